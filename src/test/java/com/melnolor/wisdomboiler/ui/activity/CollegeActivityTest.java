/*
 * Robolectric test of the college screen's two linked lists. Pressing iv_img_btn shows the
 * content, where rv_class lists five categories and rv_student the courses of the shown category.
 * Clicking a category replaces the course list.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollegeActivityTest {

    private static String name(RecyclerView list, int n, int id) {
        // A RecyclerView binds only rows near its visible area, so the list is scrolled to the row
        // and the main looper idled before the view holder is read.
        list.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theCategoriesAndTheirCoursesShowAndPickingACategoryShowsItsCourses() {
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        college.findViewById(R.id.iv_img_btn).performClick();
        assertEquals(View.VISIBLE, college.findViewById(R.id.ll_layout_content).getVisibility());
        RecyclerView classes = college.findViewById(R.id.rv_class);
        RecyclerView courses = college.findViewById(R.id.rv_student);
        assertEquals(5, classes.getAdapter().getItemCount());
        assertEquals("标准及规范", name(classes, 0, R.id.tv_class_name));
        // Twelve courses show before any click, while the category at position 4 holds four.
        assertEquals(12, courses.getAdapter().getItemCount());
        assertEquals("安全运行", name(courses, 0, R.id.tv_name));

        classes.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        classes.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, courses.getAdapter().getItemCount());
        assertEquals("司炉工评级", name(courses, 0, R.id.tv_name));
        assertEquals("集团客户评级", name(courses, 3, R.id.tv_name));
    }
}
