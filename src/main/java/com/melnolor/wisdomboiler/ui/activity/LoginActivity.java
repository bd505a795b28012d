/*
 * Runs the login screen. It pre-fills the phone and password fields from the default MMKV store
 * and routes taps to the validation, password-reset, registration, guest or network-login paths.
 * onCreate sets things up in order: views, then stored data, then listeners, and each step uses
 * fields the one before it filled. A successful login writes the profile fields and the response
 * token into MMKV, connects RongIM with that token, and opens MainActivity. Guest entry instead
 * removes the stored workshop name and token before opening MainActivity.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.App;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.LoginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.request.WorkshopRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.AMUtils;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.widget.ClearWriteEditText;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate. The text watcher uses it, along with toasts, because inside an
     * anonymous class "this" would not be the activity.
     */
    protected Context mContext;
    /**
     * Taken from the runtime class when the instance is built, and used as the log tag for both
     * login callbacks.
     */
    public String TAG = LoginActivity.this.getClass().getSimpleName();
    private ClearWriteEditText mPhoneEdit, mPasswordEdit;
    private TextView tv_validate_login, tv_forgetpwd_login, tv_register_login, tv_tourist_login;
    private Button mConfirm;
    /**
     * A trimmed snapshot taken when the sign button is tapped. passwordString is read again later,
     * inside the asynchronous success callback, where it is saved.
     */
    private String phoneString;
    private String passwordString;
    /**
     * The default MMKV instance. Keys written here, such as "Telephone", "Password" and "Token",
     * are read back by initData on the next launch.
     */
    private MMKV kv;
    private List<WorkshopRequest> loginList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        // Must be assigned before initData runs, because initData reads from it.
        kv = MMKV.defaultMMKV();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mPhoneEdit = findViewById(R.id.de_login_phone);
        mPasswordEdit = findViewById(R.id.de_login_password);
        tv_validate_login = findViewById(R.id.tv_validate_login);
        tv_forgetpwd_login = findViewById(R.id.tv_forgetpwd_login);
        tv_register_login = findViewById(R.id.tv_register_login);
        tv_tourist_login = findViewById(R.id.tv_tourist_login);
        mConfirm = findViewById(R.id.de_login_sign);
    }

    private void initData() {
        // These keys are written only by the login success callback below, so the fields show the
        // credentials from the last successful login.
        mPhoneEdit.setText(kv.decodeString("Telephone"));
        mPasswordEdit.setText(kv.decodeString("Password"));
    }

    private void initListener() {
        tv_validate_login.setOnClickListener(this);
        tv_forgetpwd_login.setOnClickListener(this);
        tv_register_login.setOnClickListener(this);
        tv_tourist_login.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        mPhoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every edit that leaves exactly 11 characters, including replacing
                // a digit in the middle of a full number, not only when the 11th character is
                // typed.
                if (s.length() == 11) {
                    AMUtils.onInactive(mContext, mPhoneEdit);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The five ids handled here are the five views registered in initListener.
        switch (view.getId()) {
            case R.id.tv_validate_login:
                startActivity(new Intent(this, ValidateActivity.class));
                // Only this branch closes the login screen. The forget and register screens leave
                // it on the back stack, so Back returns here.
                finish();
                break;
            case R.id.tv_forgetpwd_login:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.tv_register_login:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_tourist_login:
                // Guest entry clears the workshop name and token so MainActivity starts without
                // the session values. The login screen stays on the back stack.
                kv.remove("WorkshopName");
                kv.remove("Token");
                startActivity(new Intent(this, MainActivity.class));

                break;
            case R.id.de_login_sign:
                // Trimming drops leading and trailing spaces, so the space check below catches
                // only inner spaces. For example, " abc " becomes "abc" and is accepted, while "ab
                // c" is rejected.
                phoneString = mPhoneEdit.getText().toString().trim();
                passwordString = mPasswordEdit.getText().toString().trim();

                // The checks run in order. The first one that fails shows a toast, shakes its
                // field, and returns without sending a request.
                if (TextUtils.isEmpty(phoneString)) {
                    NToast.shortToast(mContext, R.string.phone_number_is_null);
                    mPhoneEdit.setShakeAnimation();
                    return;
                }


                if (TextUtils.isEmpty(passwordString)) {
                    NToast.shortToast(mContext, R.string.password_is_null);
                    mPasswordEdit.setShakeAnimation();
                    return;
                }

                if (passwordString.contains(" ")) {
                    NToast.shortToast(mContext, R.string.password_cannot_contain_spaces);
                    mPasswordEdit.setShakeAnimation();
                    return;
                }


                /**
                 * 登录
                 */
                LoginSubscribe.getLogin(phoneString, passwordString, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    // Runs when LoginSubscribe.getLogin reports success for the phone and password
                    // sent with it.
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        NLog.d(TAG, httpResponse.getData());
                        // The data object is serialized back to JSON and re-parsed as an array, so
                        // each element can be mapped to a LoginRequest with Gson.
                        String jsonFromBean = GsonUtil.toJsonFromBean(httpResponse.getData());
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(jsonFromBean);
                        Gson gson = new Gson();
                        String token = httpResponse.getToken();
                        // Each element writes to the same keys, so if the array holds several
                        // entries the last one wins. An empty array writes nothing, but the code
                        // still goes on to connect and opens MainActivity.
                        for (JsonElement jsonElement : jsonArray) {
                            LoginRequest request = gson.fromJson(jsonElement, LoginRequest.class);

                            kv.encode("Telephone", request.getTelephone());
                            kv.encode("UserName", request.getUserName());
                            kv.encode("UserId", request.getUserId());
                            kv.encode("Names", request.getNames());
                            // The password saved is the one the user typed, not a value from the
                            // response; initData uses it to refill the field next time.
                            kv.encode("Password", passwordString);
                            kv.encode("CompanyId", request.getCompanyId());
                            kv.encode("CompanyName", request.getCompanyName());
                            kv.encode("Integral", request.getIntegral());
                            kv.encode("UserLevel", request.getUserLevel());
                            kv.encode("CompanyAddress", request.getCompanyAddress());
                            kv.encode("UserType", request.getUserType());
                            kv.encode("Role", request.getRole());
                            // The token comes from the response envelope rather than the element,
                            // so every pass through the loop stores the same value.
                            kv.encode("Token", token);
                            kv.encode("UserState", request.getUserState());
                            kv.encode("UserImage", request.getUserImage());
                            kv.encode("CompanyThirdId", request.getCompanyThirdId());
                        }


                        // connect returns at once, and the navigation below does not wait for its
                        // RongIM callbacks.
                        connect(token);
                        kv.encode("abnormal", "0");
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // The guest path starts MainActivity without this extra, so the value 200
                        // separates a real login from guest entry.
                        intent.putExtra("login", 200);
                        startActivity(intent);
                        // Finishing here removes the login screen, so Back from MainActivity does
                        // not return to it.
                        finish();

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the fields and the MMKV store are left unchanged, so the user
                        // can correct the input and tap sign again.
                        NLog.d(TAG, errorMsg);
                        NToast.shortToast(LoginActivity.this, errorMsg);
                    }
                }, this, true));


                break;
        }
    }

    /**
     * RongIM.connect is called only when the current process name equals the package name; in any
     * other process of the app this method does nothing. Every callback below only logs, so
     * neither a bad token nor a connection error changes what the user sees.
     */
    private void connect(String token) {
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Logger.i("token失效");

                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Logger.i("登陆成功!");

                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.i("连接融云失败!");
                }
            });
        }
    }


}
