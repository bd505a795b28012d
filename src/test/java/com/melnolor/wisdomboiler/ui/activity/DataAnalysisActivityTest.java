/*
 * Robolectric test that DataAnalysisActivity loads the report for the room stored as ThirdId into
 * a WebView with JavaScript and DOM storage on, keeps page links inside that WebView, and finishes
 * when ll_boril_break is clicked.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 数据分析：当前锅炉房的报表页，页内跳转留在 WebView 里。 */
@RunWith(RobolectricTestRunner.class)
public class DataAnalysisActivityTest {
    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @Test
    public void theCurrentRoomsReportLoadsAndItsLinksStayInside() throws Exception {
        // ROOM comes from DeviceInspectionActivityTest, so both test classes use the same room id.
        MMKV.defaultMMKV().encode("ThirdId", DeviceInspectionActivityTest.ROOM);
        DataAnalysisActivity screen = open(DataAnalysisActivity.class);
        assertEquals("数据分析", screen.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        WebView page = screen.findViewById(R.id.wv_produce);
        assertEquals("http://203.0.113.10/#/report1/" + DeviceInspectionActivityTest.ROOM, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getDomStorageEnabled());
        String link = "http://203.0.113.10/#/report2/" + DeviceInspectionActivityTest.ROOM;
        // shouldOverrideUrlLoading returning true, with the link then being the last loaded URL,
        // shows that the client loads the link in this WebView itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        screen.findViewById(R.id.ll_boril_break).performClick();
        assertTrue(screen.isFinishing());
    }
}
