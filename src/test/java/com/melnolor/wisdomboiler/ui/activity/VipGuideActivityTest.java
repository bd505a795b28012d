/*
 * Starts the VIP guide from an explicit intent, the way the system would launch it, after checking
 * that the package manager resolves it as a declared activity. Then it checks the title and that
 * the back view starts MainActivity and finishes the guide.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipGuideActivityTest {

    @Test
    public void startedAsAndroidWouldItShowsTheGuideAndBackOpensTheMainScreen() {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), VipGuideActivity.class));
        // resolveActivity returns null for an activity that is not declared in the manifest, so a
        // missing declaration fails here before the screen is built.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        VipGuideActivity guide = Robolectric.buildActivity(VipGuideActivity.class, intent).setup().get();
        assertEquals("如何成为VIP", guide.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        guide.findViewById(R.id.ll_boril_break).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
