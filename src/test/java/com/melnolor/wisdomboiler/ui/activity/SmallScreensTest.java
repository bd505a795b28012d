/*
 * Robolectric tests for small screens that are launched the Android way instead of through app
 * navigation. The news screen and the farm web page both show the 平台资讯 title; the web page loads a
 * news article with JavaScript on and follows links inside its own WebView. A photo path passed to
 * PhotoUtils.previewByInfos starts ImagePreviewActivity, which is expected to decode the file into
 * a BitmapDrawable. An XunAdapter built from two News rows opens YuChangActivity only for the row
 * coded "0".
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.News;
import com.melnolor.wisdomboiler.photo.ImagePreviewActivity;
import com.melnolor.wisdomboiler.photo.utils.PhotoUtils;
import com.melnolor.wisdomboiler.ui.adapter.XunAdapter;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 没有页面打开的小页面，按 Android 的方式启动：资讯、农场网页；资讯列表打开的资讯详情；图片预览
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /**
     * Every one of these screens shares the tv_title_title header, so one helper reads the title
     * for all of them.
     */
    private static String title(android.app.Activity a) {
        return a.<TextView>findViewById(R.id.tv_title_title).getText().toString();
    }

    @Test
    public void theNewsScreensShowTheirTitleAndGoBack() {
        NewsConentActivity news = open(NewsConentActivity.class);
        assertEquals("平台资讯", title(news));
        // The edit icon in the shared header is expected to be hidden on the news screen, and the
        // back row to finish it.
        assertEquals(View.GONE, news.findViewById(R.id.img_edit_title).getVisibility());
        news.findViewById(R.id.ll_boril_break).performClick();
        assertTrue(news.isFinishing());

        NongChangActivity farm = open(NongChangActivity.class);
        assertEquals("平台资讯", title(farm));
        WebView web = farm.findViewById(R.id.wv_produce);
        // Only the path suffix is asserted, so the host part of the loaded URL is left free.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/news/14987.html"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Calling the WebViewClient directly acts like a link tap; the client is expected to load
        // the link in the same WebView, so it becomes the last loaded URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next.html");
        assertEquals("http://127.0.0.1/next.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePreviewShowsTheGivenPhoto() throws Exception {
        NotificationActivity host = open(NotificationActivity.class);
        // The photo path is resolved against the working directory and passed in absolute form.
        PhotoUtils.previewByInfos(host, new File("stubs/gallery/photo.png").getAbsolutePath());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is replayed so that its extras reach the preview screen.
        ImagePreviewActivity preview = open(ImagePreviewActivity.class, next);
        ImageView image = preview.findViewById(R.id.iv_preview);
        // The image loads asynchronously, so the test waits until the ImageView holds a decoded
        // bitmap.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        preview.findViewById(R.id.iv_back).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void theSampleNewsRowOpensItsArticleAndOtherCodesOpenNothing() {
        NewsConentActivity host = open(NewsConentActivity.class);
        XunAdapter adapter = new XunAdapter(Arrays.asList(
                new News("全自动超净排放多燃料数控锅炉", "内容", "2019-04-10", "示例公司", R.drawable.yuchang, "0"),
                new News("其他资讯", "内容", "2019-04-11", "示例公司", R.drawable.yuchang, "1")), host);
        // A bare ListView only serves as the parent passed to getView.
        ListView list = new ListView(host);
        adapter.getView(1, null, list).findViewById(R.id.ll_item).performClick();
        // Row 1 (code "1") must start nothing; checking this first means the intent popped next
        // can only have come from row 0.
        assertNull(shadowOf(host).getNextStartedActivity());
        adapter.getView(0, null, list).findViewById(R.id.ll_item).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(YuChangActivity.class.getName(), next.getComponent().getClassName());

        YuChangActivity article = open(YuChangActivity.class, next);
        assertEquals("平台资讯", title(article));
        article.findViewById(R.id.ll_boril_break).performClick();
        assertTrue(article.isFinishing());
    }
}
