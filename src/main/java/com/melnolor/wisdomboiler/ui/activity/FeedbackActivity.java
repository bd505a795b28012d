/*
 * Collects feedback text and a contact number and sends them together with the UserId stored in
 * MMKV. The submit action is the title bar's right-hand text, which is wired in intTitle; the
 * inputs it reads are found in initView, which runs before the user can tap it. On success a
 * confirmation dialog closes the screen once confirmed. On failure the error message is toasted
 * and the inputs are kept for another try.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.FeedbackSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

public class FeedbackActivity extends BaseActivity {
    //标题栏
    private TextView tv_back_title;
    private ImageView img_back_title;
    private TextView tv_title_title;
    private Toolbar toolbar;
    private LinearLayout ll_boril_break;
    private TextView tv_edit_title;

    private EditText et_feedback_feedback, et_phone_feedback;
    /**
     * Default MMKV instance, read on each submit for the stored UserId.
     */
    private MMKV kv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        kv = MMKV.defaultMMKV();
        intTitle();
        initView();
        initListener();
    }

    /**
     * 标题栏
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);

        tv_title_title = findViewById(R.id.tv_title_title);
        tv_edit_title = findViewById(R.id.tv_edit_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_edit_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("意见与反馈");
        tv_edit_title.setText("提交");

        //返回按钮
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a value stored after this screen opened is still used. Both
                // inputs are trimmed, so whitespace-only text counts as empty.
                Integer UserId = kv.decodeInt("UserId");
                String feedback = et_feedback_feedback.getText().toString().trim();
                String phone = et_phone_feedback.getText().toString().trim();
                // Feedback is checked before phone. With both empty, only the feedback prompt
                // appears and nothing is sent.
                if (TextUtils.isEmpty(feedback)) {
                    NToast.shortToast(FeedbackActivity.this, "请输入您的意见");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    NToast.shortToast(FeedbackActivity.this, "请输入您的联系方式");
                    return;
                }
                FeedbackSubscribe.getAddFeedback(UserId, feedback, phone, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        // The screen closes only when the dialog's confirm button is pressed.
                        MessageDialog.show(FeedbackActivity.this, "反馈成功", "信息已提交", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(FeedbackActivity.this, errorMsg);
                    }
                }));

            }
        });
    }

    private void initView() {
        et_feedback_feedback = findViewById(R.id.et_feedback_feedback);
        et_phone_feedback = findViewById(R.id.et_phone_feedback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialogs held by the dialog library so none stays tied to this finished
        // Activity.
        DialogSettings.unloadAllDialog();
    }

    private void initListener() {

    }
}
