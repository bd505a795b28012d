/*
 * Shows a data-analysis report as a web page inside the app. onCreate reads ThirdId from the
 * default MMKV store and sets up the title bar, whose back area closes the screen. It then
 * configures a WebView and loads a report URL ending in that ThirdId, and links clicked in the
 * page stay in the same WebView.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.tencent.mmkv.MMKV;

public class DataAnalysisActivity extends BaseActivity {

    private LinearLayout ll_boril_break;
    private WebView wv_produce;
    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_title_title;
    private MMKV kv;
    private String ThirdId;
    private String CompanyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis);
        kv = MMKV.defaultMMKV();
        // ThirdId has to be read before initView runs, because initView appends it to the report
        // URL.
        ThirdId = kv.decodeString("ThirdId");
        CompanyId = kv.decodeString("CompanyId");

        intTitle();
        initView();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("数据分析");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        wv_produce = findViewById(R.id.wv_produce);

        // The settings and the client are applied before loadUrl so that the first page already
        // runs with JavaScript and DOM storage, and its links are caught by the client.
        setWebViewSettings();
        setWebClient();
        // The part after # is a route that only the page's own script reads, which is why
        // JavaScript is enabled.
        wv_produce.loadUrl("http://203.0.113.10/#/report1/"+ThirdId);
    }

    private void setWebViewSettings() {
        WebSettings webSettings = wv_produce.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置js交互
        webSettings.setDisplayZoomControls(false);//设置不显示缩放按钮
        webSettings.setSupportZoom(true);//设置支持缩放
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        // DOM storage lets the page keep data in localStorage or sessionStorage, which
        // script-driven pages often rely on.
        webSettings.setDomStorageEnabled(true);

    }
    private void setWebClient() {
        wv_produce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView rather than handing it to an external browser app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initListener() {

    }
}
