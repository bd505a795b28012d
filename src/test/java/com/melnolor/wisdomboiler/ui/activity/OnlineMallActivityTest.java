/*
 * Builds the online mall screen through its full lifecycle and checks three things: the title
 * text, that the banner's pager holds exactly one page, and that the latest toast reports the mall
 * as under construction.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melnolor.wisdomboiler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineMallActivityTest {

    @Test
    public void theMallShowsItsBannerAndItsUnderConstructionMessage() {
        OnlineMallActivity mall = Robolectric.buildActivity(OnlineMallActivity.class).setup().get();
        assertEquals("在线商城", mall.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        BGABanner banner = mall.findViewById(R.id.banner_guide_background);
        // The banner's first child is cast to its ViewPager, so an adapter count of 1 means one
        // banner page.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("正在建设中……", ShadowToast.getTextOfLatestToast());
    }
}
