/*
 * Phone-number and SMS-code sign-in screen. Tapping the send button starts a 60-second lock on
 * that button and asks the server for a verification reply for the typed number. The success
 * callback keeps the returned code, the returned data and the last record's telephone, and writes
 * that user's profile fields and token into the default MMKV store. Tapping the login button
 * compares the typed code and number against those kept values. When both match and data was
 * returned, it opens MainActivity and finishes. Login therefore only gets past the code check
 * after a successful send in this same activity instance.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.LoginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.widget.ClearWriteEditText;
import com.tencent.mmkv.MMKV;

public class ValidateActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "ValidateActivity";
    private TextView tv_login_validate, tv_register_validate, tv_forgetpwd_validate, btn_sendSms_validate;
    private Button btn_login_validate;
    private ClearWriteEditText cwet_phoneNumber_validate, cwet_sendSms_validate;

    /**
     * code is the code from the server reply, ecode the code the user typed, telephone the number
     * from the last returned record, and phoneNumber the number sent for verification.
     */
    private String code, ecode, telephone, phoneNumber;
    /**
     * A 60000 ms countdown ticking every 1000 ms, created once per activity and reused by every
     * send tap.
     */
    final SendSmsTime sendSmsTime = new SendSmsTime(60000, 1000);
    /**
     * Raw data of the last successful verification reply. It is null until a send succeeds, and
     * also when the reply carried none; the login button treats both cases as not registered.
     */
    private Object data;
    private MMKV kv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);
        // The store must be ready before any click can reach the success callback that writes to
        // it.
        kv = MMKV.defaultMMKV();
        initView();
        initData();
        initListener();
    }

    /**
     * @描述 ${findView/初始化控件}
     */
    private void initView() {
        cwet_phoneNumber_validate = findViewById(R.id.cwet_phoneNumber_validate);
        cwet_sendSms_validate = findViewById(R.id.cwet_sendSms_validate);
        tv_login_validate = findViewById(R.id.tv_login_validate);
        tv_register_validate = findViewById(R.id.tv_register_validate);
        tv_forgetpwd_validate = findViewById(R.id.tv_forgetpwd_validate);
        btn_sendSms_validate = findViewById(R.id.btn_sendSms_validate);
        btn_login_validate = findViewById(R.id.btn_login_validate);
    }


    /**
     * @描述 ${control/初始化控制器}
     */
    private void initListener() {
        tv_login_validate.setOnClickListener(this);
        tv_register_validate.setOnClickListener(this);
        tv_forgetpwd_validate.setOnClickListener(this);
        btn_sendSms_validate.setOnClickListener(this);
        btn_login_validate.setOnClickListener(this);
    }

    /**
     * @描述 ${initData/初始化数据}
     */
    private void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_validate:
                // The typed code is trimmed, so " 1234 " matches a server code of "1234".
                ecode = cwet_sendSms_validate.getText().toString().trim();
                if (TextUtils.isEmpty(ecode)) {
                    NToast.shortToast(this, "验证码不能为空");
                    cwet_sendSms_validate.setShakeAnimation();
                    return;
                }
                // code stays null until a send succeeds, so before that any non-empty input ends
                // here with the wrong-code toast.
                if (!ecode.equals(code)) {
                    NToast.shortToast(this, "验证码有误");
                    cwet_sendSms_validate.setShakeAnimation();
                    return;
                }
                if (data == null) {
                    NToast.shortToast(this, "未注册");
                    return;
                } else {
                    // The number now in the field must equal the telephone from the reply, so
                    // editing the field after sending fails here even with the right code.
                    if (!cwet_phoneNumber_validate.getText().toString().trim().equals(telephone)) {
                        NToast.shortToast(this, "未注册");
                        return;
                    } else {
                        //进入主界面
                        Intent intent = new Intent(this, MainActivity.class);
                        // MainActivity receives the int extra "login" with value 200.
                        intent.putExtra("login", 200);
                        startActivity(intent);
                        finish();
                        // The break sits in the innermost else; every other path of this case
                        // returns, so control never falls into the send case below.
                        break;
                    }
                }
            case R.id.btn_sendSms_validate:
                phoneNumber = cwet_phoneNumber_validate.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    NToast.shortToast(this, "手机号不能为空");
                    cwet_phoneNumber_validate.setShakeAnimation();
                    return;
                }
                // The countdown starts before the request, so the button stays locked for the full
                // minute even if the request fails.
                sendSmsTime.start();
                LoginSubscribe.getVerifying(phoneNumber, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG, response.getData());
                        // Each successful reply overwrites code and data, so a second send
                        // replaces the values from the first.
                        code = response.getCode();
                        data = response.getData();
                        String token = response.getToken();

                        if (data != null) {
                            // data is serialized back to JSON and parsed as an array, and each
                            // element is read as a LoginRequest.
                            JsonArray array = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                            Gson gson = new Gson();
                            // Every element writes the same keys, so with several records the last
                            // one wins, both in the store and in telephone.
                            for (JsonElement element : array) {
                                LoginRequest data1 = gson.fromJson(element, LoginRequest.class);
                                kv.encode("Telephone", data1.getTelephone());
                                kv.encode("UserId", data1.getUserId());
                                telephone = data1.getTelephone();
                                kv.encode("UserName", data1.getUserName());
                                kv.encode("Names", data1.getNames());
                                kv.encode("Password", data1.getPassword());
                                kv.encode("CompanyId", data1.getCompanyId());
                                kv.encode("CompanyName", data1.getCompanyName());
                                kv.encode("Integral", data1.getIntegral());
                                kv.encode("UserLevel", data1.getUserLevel());
                                kv.encode("CompanyAddress", data1.getCompanyAddress());
                                kv.encode("UserType", data1.getUserType());
                                kv.encode("Role", data1.getRole());
                                // The token comes from the reply envelope, not the record, so
                                // every iteration writes the same value.
                                kv.encode("Token", token);
                                kv.encode("UserState", data1.getUserState());
                                kv.encode("UserImage",data1.getUserImage());
                                kv.encode("CompanyThirdId",data1.getCompanyThirdId());
                            }
                            // "abnormal" is reset to "0" once after the loop, and only when the
                            // reply carried data.
                            kv.encode("abnormal", "0");
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(ValidateActivity.this, errorMsg);
                    }
                }, this,true));
                break;
            // The login link finishes this screen, while the register and forgotten-password pages
            // leave it on the back stack.
            case R.id.tv_login_validate:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_register_validate:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgetpwd_validate:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Inner, non-static class so its callbacks can reach btn_sendSms_validate of the enclosing
     * activity.
     */
    private class SendSmsTime extends CountDownTimer {
        public SendSmsTime(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_sendSms_validate.setClickable(false);
            // Integer division gives whole seconds: 59500 ms left shows "59秒".
            btn_sendSms_validate.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the minute runs out, the button shows the retry label and can be tapped again.
            btn_sendSms_validate.setText("重新获取");
            btn_sendSms_validate.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        sendSmsTime.cancel();
    }
}
