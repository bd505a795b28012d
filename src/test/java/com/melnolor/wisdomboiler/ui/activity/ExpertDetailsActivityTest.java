/*
 * Opens ExpertDetailsActivity with no extras and checks its title. It then checks that its submit
 * button starts ManualSelectionActivity and that tapping the title bar finishes the screen.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 专家详情（没有页面启动它）：如 Android 启动它，不带 extra */
@RunWith(RobolectricTestRunner.class)
public class ExpertDetailsActivityTest {
    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @Test
    public void itsButtonOpensTheManualSelectionAndTheTitleBarCloses() throws Exception {
        ExpertDetailsActivity details = open(ExpertDetailsActivity.class);
        assertEquals("专家详情", details.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        details.findViewById(R.id.btn_submit_expert).performClick();
        // nextStarted reads the intent the details screen started, so the check holds only if the
        // button tap launched ManualSelectionActivity.
        assertEquals(ManualSelectionActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        details.findViewById(R.id.rl_title_title).performClick();
        assertTrue(details.isFinishing());
    }
}
