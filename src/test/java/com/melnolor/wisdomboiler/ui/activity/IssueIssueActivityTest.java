/*
 * Walks through asking expert 1 a question. The screen shows the expert's rating, refuses an empty
 * description, loads a type menu, adds a photo and submits. The new question then appears third in
 * the user's list with its type and photo, and second in the expert's question list. setUp seeds
 * MMKV as logged-in user 1.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 向专家提问：问题、类型和图片，提交后出现在专家的问题和我的问答中 */
@RunWith(RobolectricTestRunner.class)
public class IssueIssueActivityTest {
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
        kv.encode("UserId", 1);
        kv.encode("UserType", 2);
        kv.encode("Telephone", "13800000001");
        kv.encode("Token", "13800000001@t");
    }

    /** 如 InterWenAdapter 的提问按钮：李工 */
    private static Intent askExpertOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueIssueActivity.class);
        intent.putExtra("expertId", 1);
        intent.putExtra("expertName", "李工");
        intent.putExtra("name", "锅炉本体");
        intent.putExtra("beGoodat", "蒸发器、安全阀门检修");
        intent.putExtra("expertAddress", "贵州遵义");
        // favorableRate is an int and consultationCount a string; the header joins them as 好评率98%
        // 咨询量36.
        intent.putExtra("favorableRate", 98);
        intent.putExtra("consultationCount", "36");
        return intent;
    }

    private static View row(ListView list, int position) {
        // Passing null as the view builds a fresh row, so no earlier binding can leak into it.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aQuestionWithTypeAndPhotoIsSentAndShowsInBothLists() throws Exception {
        IssueIssueActivity ask = open(IssueIssueActivity.class, askExpertOne());
        assertEquals("好评率98% 咨询量36", ask.<TextView>findViewById(R.id.tv_praise_issue).getText().toString());

        // tv_edit_title works as the submit control; with no description it only toasts.
        ask.findViewById(R.id.tv_edit_title).performClick();
        assertEquals("请输入问题描述", toast());

        // The type menu is filled from loaded types. Until both entries are present, the partial
        // menu is dismissed and the click is repeated.
        waitUntil(() -> {
            ask.findViewById(R.id.ll_type_issue).performClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            boolean loaded = menu.getListView().getCount() == 2;
            if (!loaded) {
                menu.dismiss();
            }
            return loaded;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("锅炉", ask.<TextView>findViewById(R.id.tv_type_issue).getText().toString());

        GridView photos = ask.findViewById(R.id.gv_photo_issue);
        // Confirming the photo dialog from cell 0 adds one picture, so the grid grows to two cells
        // while the question later carries a single image.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.piv_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(2, photos.getAdapter().getCount());

        ask.<EditText>findViewById(R.id.et_content_issue).setText("锅炉水位计看不清怎么办");
        ask.findViewById(R.id.tv_edit_title).performClick();
        // The wait is on the message text, because another dialog may still be the latest until
        // the reply arrives.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "问题已提交，请等待专家回复".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the message finishes the screen.
        waitUntil(ask::isFinishing);

        // 我的问答
        InterActivity mine = open(InterActivity.class);
        ListView list = mine.findViewById(R.id.lv_list_iner_item);
        // Three questions: the two seeded ones plus the new one at position 2.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View asked = row(list, 2);
        assertEquals("锅炉水位计看不清怎么办", asked.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals("类型 :锅炉", asked.<TextView>findViewById(R.id.tv_type).getText().toString());
        assertEquals("很快就会有回复~", asked.<TextView>findViewById(R.id.tv_content).getText().toString());

        // 问答详情里是提问时选的图片
        asked.findViewById(R.id.ll_dao_details).performClick();
        IntersDetailsActivity details = open(IntersDetailsActivity.class, nextStarted(mine));
        GridView images = details.findViewById(R.id.gv_list_img);
        waitUntil(() -> images.getAdapter() != null);
        assertEquals(1, images.getAdapter().getCount());
        // The stored image path ends with the picked file's name.
        assertTrue(((String) images.getAdapter().getItem(0)).endsWith("photo.png"));

        // 专家的问题列表
        Intent expert = new Intent(RuntimeEnvironment.getApplication(), InterDetailsActivity.class);
        expert.putExtra("expertId", 1);
        InterDetailsActivity expertScreen = open(InterDetailsActivity.class, expert);
        ListView questions = expertScreen.findViewById(R.id.lv_list_inter);
        // Expert 1 now has two questions, with the new one second.
        waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
        assertEquals("锅炉水位计看不清怎么办", row(questions, 1).<TextView>findViewById(R.id.tv_list_name).getText().toString());
    }
}
