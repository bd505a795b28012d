/*
 * Checks the guide screen's list of three questions, where clicking a question row inserts its
 * answer row below it and clicking that question again removes the answer. The rows helper turns
 * the RecyclerView's attached children into one list of strings, so each step can be compared as a
 * whole.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 用户定义（帮助）：三个问题，点一下展开回答，再点收起
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** 列表显示的各行：问题或回答的文字 */
    private static List<String> rows(RecyclerView rv) {
        // Idling the main looper first lets queued work run, so the children match the adapter
        // state after the last click.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView question = rv.getChildAt(i).findViewById(R.id.parent_left_text);
            TextView answer = rv.getChildAt(i).findViewById(R.id.child_left_text);
            // A row counts as a question when it has parent_left_text, and otherwise as an answer
            // with a "> " prefix, so the printed list shows which questions are open.
            rows.add(question != null ? question.getText().toString() : "> " + answer.getText());
        }
        return rows;
    }

    @Test
    public void eachQuestionOpensAndClosesItsAnswer() {
        GuideActivity a = open(GuideActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_guide);
        assertEquals("用户定义", a.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        assertEquals("[什么是热家游客用户？, 什么是热家注册用户？, 什么是热家vip用户？]", rows(rv).toString());

        // Opening the third question adds its answer as a fourth row at index 3.
        rv.getChildAt(2).performClick();
        List<String> open = rows(rv);
        assertEquals(4, open.size());
        assertTrue(open.get(3).startsWith("> VIP用户是指平台的签约用户"));

        // Opening the first question inserts its answer at index 1, so the rows become Q1, A1, Q2,
        // Q3, A3.
        rv.getChildAt(0).performClick();
        assertTrue(rows(rv).get(1).startsWith("> 游客是指未经过登录使用APP"));

        // After that insert, child 3 is the third question itself. Clicking it collapses its
        // answer, which leaves four rows with that question last.
        rv.getChildAt(3).performClick();
        List<String> closed = rows(rv);
        assertEquals(4, closed.size());
        assertEquals("什么是热家vip用户？", closed.get(3));
    }
}
