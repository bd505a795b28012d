/*
 * Exercises the question-and-answer screens. The user's list opens IntersDetailsActivity with its
 * images and an admire dialog that spends points, the expert sees the questions put to them, and
 * WenDetailsActivity shows the thread between user 1 and expert 1. setUp seeds MMKV as user 1 with
 * type 2, and the expert test overrides this with user 2 and type 4. Several tests rebind one row
 * view to another position to check that the adapters set each row's state afresh rather than
 * carrying it over.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import boilerserver.BoilerServer;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.QuestionSubscribe;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 我的问答：问题详情、赞赏，和与专家的问答记录 */
@RunWith(RobolectricTestRunner.class)
public class InterActivityTest {
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
        kv.encode("UserId", 1);
        kv.encode("UserType", 2);
        kv.encode("Telephone", "13800000001");
        kv.encode("Token", "13800000001@t");
    }

    /**
     * The wait is on the adapter count, not child count, because the tests build rows with getView
     * directly.
     */
    private static ListView loaded(ListView list, int count) throws InterruptedException {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }

    /** 用户向专家 1（李工）提的新问题，还没有回答 */
    private static void ask(int userId, String describes) throws Exception {
        // The "[]" image list gives the new question no pictures.
        call(sub -> QuestionSubscribe.getAddQuestion(userId, describes, 0, 1, 1, "", "[]", "", sub));
    }

    private static Dialog admire(IntersDetailsActivity details, String points) throws InterruptedException {
        // The reset stops the wait below from matching a dialog left over from an earlier admire.
        ShadowDialog.reset();
        details.findViewById(R.id.ll_admire).performClick();
        // Requiring et_integral makes sure the latest dialog is the admire dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_integral) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message carries the current balance, which lets the second admire confirm that 5
        // points were spent (100 becomes 95).
        assertEquals("当前积分" + points, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        return dialog;
    }

    @Test
    public void aQuestionOpensItsDetailsAndItsAdmireDialogSendsPoints() throws Exception {
        InterActivity mine = open(InterActivity.class);
        ListView list = loaded(mine.findViewById(R.id.lv_list_iner_item), 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("循环泵噪音变大是什么原因？", text(row, R.id.tv_title));
        row.findViewById(R.id.ll_dao_details).performClick();
        Intent next = nextStarted(mine);
        assertEquals(IntersDetailsActivity.class.getName(), next.getComponent().getClassName());

        IntersDetailsActivity details = open(IntersDetailsActivity.class, next);
        assertEquals("循环泵噪音变大是什么原因？", details.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals("很快就会有回复~", details.<TextView>findViewById(R.id.tv_content).getText().toString());
        assertEquals("辅机", details.<TextView>findViewById(R.id.tv_type).getText().toString());
        GridView images = details.findViewById(R.id.gv_list_img);
        waitUntil(() -> images.getAdapter() != null);
        assertEquals("http://boiler.example/img/pump.png", images.getAdapter().getItem(0));

        // An empty amount, 0, and an amount above the balance are each refused with a toast; 5 is
        // accepted.
        Dialog dialog = admire(details, "100");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("不能为空", toast());
        ((EditText) dialog.findViewById(R.id.et_integral)).setText("0");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("积分不足", toast());
        ((EditText) dialog.findViewById(R.id.et_integral)).setText("5");
        dialog.findViewById(R.id.btn_ok).performClick();
        waitForToast("赞赏成功~");
        dialog = admire(details, "95");
        ((EditText) dialog.findViewById(R.id.et_integral)).setText("99999999999");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("积分不足", toast());

        // 没有图片的问题（"[]"）：没有空的图片格
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_dao_details).performClick();
        IntersDetailsActivity bare = open(IntersDetailsActivity.class, nextStarted(mine));
        GridView none = bare.findViewById(R.id.gv_list_img);
        waitUntil(() -> none.getAdapter() != null);
        // An empty image list yields no grid cells at all.
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void theExpertSeesTheQuestionsPutToThem() throws Exception {
        // Logged in as user 2 with type 4, the list holds only the one question put to this
        // expert.
        kv.encode("UserId", 2);
        kv.encode("UserType", 4);
        kv.encode("Telephone", "13800000002");
        InterActivity mine = open(InterActivity.class);
        ListView list = loaded(mine.findViewById(R.id.lv_list_iner_item), 1);
        assertEquals("锅炉安全阀起跳压力偏低怎么办？", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
    }

    @Test
    public void theExpertsQuestionOpensItsOwnThreadThoughOtherRowsAreShownMeanwhile() throws Exception {
        // User 3's new question gives expert 1 a second row.
        ask(3, "燃烧机点火失败");
        InterDetailsActivity expert = open(InterDetailsActivity.class, new Intent().putExtra("expertId", 1));
        ListView list = loaded(expert.findViewById(R.id.lv_list_inter), 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("锅炉安全阀起跳压力偏低怎么办？", text(row, R.id.tv_list_name));
        // The click is retried until an AlertDialog is the latest dialog.
        waitUntil(() -> {
            row.findViewById(R.id.ll_wen_details).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        // 确定之后、服务器（一次答一个请求）应答之前，列表又显示了另一行
        synchronized (BoilerServer.class) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            list.getAdapter().getView(1, row, list);
        }
        Intent thread = nextStarted(expert);
        assertEquals(WenDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1, thread.getIntExtra("userId", 0));
    }

    @Test
    public void aThreadRowShownForAnAnsweredQuestionShowsItsAnswer() throws Exception {
        // User 1's new, unanswered question gives the thread a second row.
        ask(1, "排污阀关不严");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WenDetailsActivity.class);
        intent.putExtra("userId", 1);
        intent.putExtra("expertId", 1);
        ListView list = loaded(open(WenDetailsActivity.class, intent).findViewById(R.id.lv_list_inter), 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("排污阀关不严", text(row, R.id.text_out));
        // An unanswered row hides the answer bubble.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.text_in).getVisibility());
        // Rebinding the same view to the answered row must show the answer again, so each bind
        // sets visibility instead of only hiding it.
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_in).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon_in).getVisibility());
        assertEquals("先校验压力表，再由有资质单位重新整定安全阀。", text(row, R.id.text_in));
    }

    @Test
    public void theThreadWithTheExpertShowsTheAnswersAndAsksAgain() throws Exception {
        // 如 InterListAdapter 付过积分后
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WenDetailsActivity.class);
        // These extras fill the expert header; only the address is checked, shown with the 来自:
        // prefix.
        intent.putExtra("userId", 1);
        intent.putExtra("expertId", 1);
        intent.putExtra("expertName", "李工");
        intent.putExtra("name", "锅炉本体");
        intent.putExtra("beGoodat", "蒸发器、安全阀门检修");
        intent.putExtra("expertAddress", "贵州遵义");
        intent.putExtra("expertImage", "http://boiler.example/img/expert1.png");
        WenDetailsActivity thread = open(WenDetailsActivity.class, intent);
        assertEquals("来自:贵州遵义", thread.<TextView>findViewById(R.id.tv_region_inter).getText().toString());
        ListView list = loaded(thread.findViewById(R.id.lv_list_inter), 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("锅炉安全阀起跳压力偏低怎么办？", text(row, R.id.text_out));
        assertEquals("先校验压力表，再由有资质单位重新整定安全阀。", text(row, R.id.text_in));

        // The click is retried until the confirm dialog appears.
        waitUntil(() -> {
            thread.findViewById(R.id.btn_submit_details).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent ask = nextStarted(thread);
        assertEquals(IssueIssueActivity.class.getName(), ask.getComponent().getClassName());
        // expertId is read as a Serializable, so the int 1 comes back boxed and equals Integer 1.
        assertEquals(1, ask.getSerializableExtra("expertId"));
        assertEquals("李工", ask.getStringExtra("expertName"));
    }
}
