/*
 * Resets a password by phone. The user requests an SMS code, then enters it with a new password,
 * and the reset is sent only if the entered code matches the code kept from the send response.
 * Both buttons go through the single onClick switch, which shares phoneNumber and code between the
 * two steps, so the send step must succeed before the reset step can pass. SendSmsTime locks the
 * send button for 60 seconds with a per-second countdown and is cancelled in onDestroy. A
 * successful reset opens LoginActivity and closes this screen.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.LoginSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.SendSmsSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.melnolor.wisdomboiler.widget.ClearWriteEditText;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "ValidateActivity";
    private ImageView img_back_title;
    private Toolbar toolbar;
    private LinearLayout ll_boril_break;
    private TextView tv_back_title;

    private TextView btn_sendSms_forget;
    private ClearWriteEditText cwet_phoneNumber_forget, cwet_sendSms_forget, cwet_pwd_forget;
    private Button btn_forget_forget;

    /**
     * Runs 60000 ms in total with a tick every 1000 ms. It is created once, so each send restarts
     * the same countdown.
     */
    final SendSmsTime sendSmsTime = new SendSmsTime(60000, 1000);
    /**
     * phoneNumber is set by the send step and reused by the reset call. code stays null until a
     * send succeeds.
     */
    private String phoneNumber,code,ecode,pwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        intTitle();
        initView();
        initListener();
    }
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setText("Hi，重置密码");
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView() {
        cwet_phoneNumber_forget = findViewById(R.id.cwet_phoneNumber_forget);
        cwet_sendSms_forget = findViewById(R.id.cwet_sendSms_forget);
        cwet_pwd_forget = findViewById(R.id.cwet_pwd_forget);
        btn_sendSms_forget = findViewById(R.id.btn_sendSms_forget);
        btn_forget_forget = findViewById(R.id.btn_forget_forget);
    }

    private void initListener() {
        btn_sendSms_forget.setOnClickListener(this);
        btn_forget_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendSms_forget:
                phoneNumber = cwet_phoneNumber_forget.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    NToast.shortToast(this, "手机号不能为空");
                    cwet_phoneNumber_forget.setShakeAnimation();
                    return;
                }
                // The countdown starts before the request returns, so the button stays locked for
                // the full minute even when sending fails.
                sendSmsTime.start();
                SendSmsSubscribe.getSendSms(phoneNumber, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        NLog.d(TAG, httpResponse.getData());
                        // Kept for comparison in the reset step; a later successful send
                        // overwrites it.
                        code = httpResponse.getCode();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(ForgetActivity.this, errorMsg);
                    }
                }));
                break;
            case R.id.btn_forget_forget:
                ecode = cwet_sendSms_forget.getText().toString().trim();
                pwd = cwet_pwd_forget.getText().toString().trim();
                // The checks run in order (code empty, code mismatch, password empty), and each
                // one stops at its first failure with a toast and a shake on the offending field.
                if (TextUtils.isEmpty(ecode)) {
                    NToast.shortToast(this, "验证码不能为空");
                    cwet_sendSms_forget.setShakeAnimation();
                    return;
                }
                // With code still null, equals returns false, so resetting without a successful
                // send always stops here.
                if (!ecode.equals(code)) {
                    NToast.shortToast(this, "验证码有误");
                    cwet_sendSms_forget.setShakeAnimation();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    NToast.shortToast(this, "密码不能为空");
                    cwet_pwd_forget.setShakeAnimation();
                    return;
                }
                // Uses phoneNumber from the last send step, not the phone field's current text, so
                // editing the number after sending does not change which account is reset.
                LoginSubscribe.getReset(phoneNumber, pwd, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        NLog.d(TAG, httpResponse.getMessage());
                        Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(ForgetActivity.this, errorMsg);
                    }
                }, this, true));

                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not touch the button after the Activity is gone.
        sendSmsTime.cancel();
    }

    private class SendSmsTime extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SendSmsTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_sendSms_forget.setClickable(false);
            btn_sendSms_forget.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btn_sendSms_forget.setText("重新获取");
            btn_sendSms_forget.setClickable(true);
        }
    }
}
