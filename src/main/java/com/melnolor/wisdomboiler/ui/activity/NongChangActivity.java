/*
 * Shows a fixed web page in a WebView under a title bar. JavaScript and zoom are enabled, and link
 * taps stay inside the same view. onCreate sets up the title bar first, then the view's settings
 * and client, and loads the page last.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

public class NongChangActivity extends AppCompatActivity {
    private ImageView img_back_title, img_edit_title;
    private TextView tv_title_title, tv_back_title;
    private LinearLayout ll_boril_break;
    private Toolbar toolbar;

    private WebView wv_produce;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nong_chang);

        intTitle();

        wv_produce =findViewById(R.id.wv_produce);

        // The settings and the client are applied before loadUrl, so the first page already runs
        // with JavaScript and zoom enabled.
        setWebViewSettings();

        setWebClient();

        wv_produce.loadUrl("http://www.eguolu.net/news/14987.html");

    }


    private void intTitle() {

        toolbar= findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        img_edit_title.setVisibility(View.GONE);
        tv_title_title.setText("平台资讯");

        // The back area always finishes the activity; it does not step back through the WebView's
        // history.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    // 设置 WebView
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings() {
        //设置 setting
        WebSettings settings = wv_produce.getSettings();
        settings.setJavaScriptEnabled(true); //可用JS
        // The on-screen zoom buttons appear only when built-in zoom controls are also enabled, as
        // they are two lines below.
        settings.setDisplayZoomControls(true);
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。

        wv_produce.getSettings().setSupportZoom(true); //支持缩放
        wv_produce.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放

    }

    // 设置当html中超链接被点击时
    private void setWebClient() {
        // Loading the URL in the same view and returning true keeps every tapped link inside this
        // WebView instead of handing it to another app.
        wv_produce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
    }

}
