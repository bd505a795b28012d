/*
 * Shows the HTML content of one platform news item in a WebView. The item arrives as a Parcelable
 * PlatfromInfoRequest in the starting Intent. onCreate runs initView before initData, because
 * initData configures and loads the WebView that initView finds. Before loading, getHtmlContent
 * uses Jsoup to give every img tag a style that fits it to the screen width.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.PlatfromInfoRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 平台资讯详情
 */
public class PlatfromInfoDetailsActivity extends AppCompatActivity {
    public String TAG = "PlatfromInfoDetailsActivity";
    private Handler handler = null;
    private WebView webView;
    private PlatfromInfoRequest platfromInfo;
    private Toolbar toolbar;
    private ImageView img_back_title, img_edit_title;
    private LinearLayout ll_boril_break;//返回
    private TextView tv_back_title, tv_title_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platfrom_info_details);
        Intent intent = getIntent();
        if (intent != null) {
            // getParcelableExtra returns null when the extra is absent, and initData reads this
            // object without checking.
            platfromInfo = intent.getParcelableExtra("platfromInfo");
        }
        intTitle();
        initView();
        initData();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        img_edit_title.setVisibility(View.GONE);
        tv_title_title.setText("平台资讯");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        webView = findViewById(R.id.webView);
    }

    private void initData(){
        WebSettings webSettings = webView.getSettings();
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        String content = platfromInfo.getContent();
        // With a null base URL the page loads as about:blank, so only absolute links and image
        // sources in the content resolve.
        webView.loadDataWithBaseURL(null, getHtmlContent(content), "text/html", "UTF-8", null);
    }

    /*** 在String里面添加content自适应屏幕的样式,设置图片自适应大小
     * @param htmlContent 从服务端请求到的原生htmlContent*/
    public static String getHtmlContent(String htmlContent) {
        // Jsoup wraps a fragment in html, head and body tags, so the returned string is a full
        // document. For example, "<p>a</p><img src=x>" comes back with both tags inside body.
        Document document = Jsoup.parse(htmlContent);
        Elements elements = document.getElementsByTag("img");
        if (elements.size() != 0) {
            for (Element element : elements) {
                // attr replaces any style the img already had, so inline sizes sent by the server
                // are lost and max-width 100% with auto height applies instead.
                element.attr("style", "max-width:100%;height:auto;");
            }
        }
        // toString gives the outer HTML of the whole document, head included.
        return document.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
