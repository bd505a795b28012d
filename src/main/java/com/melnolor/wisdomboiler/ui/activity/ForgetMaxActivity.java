/*
 * Drives a password reset screen: a phone number triggers an SMS request and a 60 second countdown
 * on the send button, then the typed verification code and new password are checked before a reset
 * request is sent. The send handler stores the code value from the SMS response in the code field,
 * and the reset handler compares the typed code against it, so validation can only pass after an
 * SMS response has arrived. On reset success the login screen opens and this one finishes, and
 * onDestroy cancels the countdown.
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

public class ForgetMaxActivity extends BaseActivity implements View.OnClickListener {
  public String TAG = "ValidateActivity";
  /**
   * Counts down 60000 ms in 1000 ms steps; one instance is created with the activity and restarted
   * on each send tap.
   */
  final SendSmsTime sendSmsTime = new SendSmsTime(60000, 1000);
  private Toolbar toolbar;
  private TextView tv_back_title, btn_sendSms_forget;
  private ImageView img_back_title;
  private Button btn_forget_forget;
  private ClearWriteEditText cwet_phoneNumber_forget, cwet_sendSms_forget, cwet_pwd_forget;
  private LinearLayout ll_boril_break;
  /**
   * code holds the value from the SMS response, ecode and pwd are read from their fields on each
   * reset tap, and phoneNumber is set by the send tap and reused by the reset request.
   */
  private String code, ecode, phoneNumber, pwd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_max_forget);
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
        } else {
          // The countdown starts before the request returns, so the button stays locked even if
          // the request fails.
          sendSmsTime.start();
          SendSmsSubscribe.getSendSms(phoneNumber, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
              NLog.d(TAG, result.getData());
              // Saved for the comparison in the reset branch; until this runs code is null, and
              // equals against null is false, so any typed code is rejected.
              code = result.getCode();
            }

            @Override
            public void onFault(String errorMsg) {
              NToast.shortToast(ForgetMaxActivity.this, errorMsg);
            }
          }));
        }
        break;
      case R.id.btn_forget_forget:
        // Checks run in order: code empty, code mismatch, password empty; the first failure shakes
        // its field and returns.
        ecode = cwet_sendSms_forget.getText().toString().trim();
        pwd = cwet_pwd_forget.getText().toString().trim();
        if (TextUtils.isEmpty(ecode)) {
          NToast.shortToast(this, "验证码不能为空");
          cwet_sendSms_forget.setShakeAnimation();
          return;
        } else if (!ecode.equals(code)) {
          NToast.shortToast(this, "验证码有误");
          cwet_sendSms_forget.setShakeAnimation();
          return;
        } else if (TextUtils.isEmpty(pwd)) {
          NToast.shortToast(this, "密码不能为空");
          cwet_pwd_forget.setShakeAnimation();
          return;
        } else {
          // Sends the phoneNumber captured at the last send tap, not the current text of the phone
          // field.
          LoginSubscribe.getReset(phoneNumber, pwd, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
              NLog.d(TAG, result.getMessage());
              Intent intent = new Intent(ForgetMaxActivity.this, LoginActivity.class);
              startActivity(intent);
              // Finishing removes this screen, so going back from the login screen does not return
              // here.
              finish();
            }

            @Override
            public void onFault(String errorMsg) {
              NToast.shortToast(ForgetMaxActivity.this, errorMsg);
            }
          }, this, true));
        }
        break;
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels the timer so onTick and onFinish stop changing the button after the activity is
    // destroyed.
    sendSmsTime.cancel();
  }

  /**
   * Locks the send button while counting and shows the seconds left, then re-enables it with a
   * retry label when time runs out.
   */
  private class SendSmsTime extends CountDownTimer {

    public SendSmsTime(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      btn_sendSms_forget.setClickable(false);
      // Integer division drops the remainder, so 45500 ms left shows as 45.
      btn_sendSms_forget.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
      btn_sendSms_forget.setText("重新获取");
      btn_sendSms_forget.setClickable(true);
    }
  }
}
