/*
 * Runs the sign-up screen and keeps every choice in fields on the activity. On creation it asks
 * the server for provinces; picking a province loads that province's cities, and picking a city
 * loads its companies and opens CompanyActivity for the final company choice, which comes back
 * through onActivityResult. The SMS button stores the phone number, starts a 60-second countdown
 * and requests a code. The register button accepts the typed code only if it equals the stored one
 * and the password is non-empty. It then sends the collected name, type, phone, region ids and
 * company id in one request. Choices must go province, then city, then company, and the SMS step
 * must come before registering.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.AreaSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.CompanySubscribe;
import com.melnolor.wisdomboiler.netsubscribe.LoginSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.SendSmsSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.CompanyRequest;
import com.melnolor.wisdomboiler.request.ProvinceRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.CompnyPopupAdapter;
import com.melnolor.wisdomboiler.ui.adapter.ProvincePopupAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.melnolor.wisdomboiler.widget.ClearWriteEditText;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used when starting CompanyActivity; onActivityResult only handles results
     * carrying this value.
     */
    public static final int REQUESTCODE = 111;
    /**
     * Result code CompanyActivity must return for the chosen company to be read from the returned
     * intent.
     */
    public static final int REQUESTCODEDATA = 112;
    public String TAG = "RegisterActivity";
    /**
     * Counts down 60000 ms in 1000 ms steps, so the SMS button shows 59, 58 and so on down to 0
     * seconds before it re-enables. It is built with the activity but only touches the button
     * after start(), by which time initView has found it.
     */
    final SendSmsTime sendSmsTime = new SendSmsTime(60000, 1000);
    private int currentPage = 1;
    private int pageNum = 10;
    private Toolbar toolbar;
    private LinearLayout ll_boril_break;
    private TextView tv_back_title;
    private ImageView img_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_province_register;
    private TextView tv_province_register;
    private LinearLayout ll_company_register;
    private TextView tv_company_register;
    private TextView btn_sendSms_register;
    private ClearWriteEditText cwet_phoneNumber_register;
    private Button btn_register_register;
    /**
     * Each object list is kept in step with a plain-name list below it (provinceList with
     * provincesList, cityList with citysList, companyList with companysList). The names feed the
     * bottom menus, and the index the user taps is used to read the matching object.
     */
    private List<ProvinceRequest> provinceList = new ArrayList<>();
    private List<CompanyRequest> companyList = new ArrayList<>();
    private List<ProvinceRequest> cityList = new ArrayList<>();
    private List<String> provincesList = new ArrayList<>();
    private List<String> companysList = new ArrayList<>();
    private List<String> citysList = new ArrayList<>();
    private List<String> userTypeList = new ArrayList<>();
    /**
     * Code returned by the SMS request; it stays null until that response arrives, so any typed
     * code fails the match before then.
     */
    private String code;
    private ClearWriteEditText cwet_name_register;
    private ClearWriteEditText cwet_pwd_register;
    private ClearWriteEditText cwet_sms_register;
    private String name;
    private String pwd;
    private String ecode;
    private MMKV kv;
    private TextView tv_city_register;
    private LinearLayout ll_city_register;
    private LinearLayout ll_userType_register;
    private TextView tv_userType_register;
    private Integer cityId;
    private Integer cityIds;
    private Integer userType;//类型1司炉人员，2管理人员，4专家
    private Integer provinceId;
    private String thirdId;
    /**
     * Intent extra read in onCreate. When it is absent or empty, the back control just finishes
     * this screen; otherwise back starts LoginActivity.
     */
    private String Register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Intent intent = getIntent();
        // The extra is read only when an intent is present, so Register stays null otherwise and
        // back behaves as a plain finish.
        if (null != intent) {
            Register = intent.getStringExtra("Register");
        }
        // Views must be found before listeners are attached, so initView precedes initListener.
        // initData only starts an asynchronous request, and the province list stays empty until it
        // answers.
        intTitle();
        initView();
        initData();
        initListener();
    }

    //初始化头部
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        img_back_title = findViewById(R.id.img_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title.setText("立即注册");
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);

        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the launch extra: no value closes the screen, any value opens the
                // login screen while leaving this one on the stack.
                if (TextUtils.isEmpty(Register)) {
                    finish();
                } else {
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        ll_province_register = findViewById(R.id.ll_province_register);
        tv_province_register = findViewById(R.id.tv_province_register);
        ll_company_register = findViewById(R.id.ll_company_register);
        tv_company_register = findViewById(R.id.tv_company_register);
        btn_sendSms_register = findViewById(R.id.btn_sendSms_register);
        cwet_phoneNumber_register = findViewById(R.id.cwet_phoneNumber_register);
        btn_register_register = findViewById(R.id.btn_register_register);
        cwet_name_register = findViewById(R.id.cwet_name_register);
        cwet_pwd_register = findViewById(R.id.cwet_pwd_register);
        cwet_sms_register = findViewById(R.id.cwet_sms_register);
        ll_city_register = findViewById(R.id.ll_city_register);
        tv_city_register = findViewById(R.id.tv_city_register);
        ll_userType_register = findViewById(R.id.ll_userType_register);
        tv_userType_register = findViewById(R.id.tv_userType_register);

    }

    private void initData() {
        // Fetches provinces with empty filters. It is called once from onCreate, so the two
        // province lists fill once without clearing.
        AreaSubscribe.getFindProvince("", "", "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse data) {
                NLog.d(TAG, data.getData());
                // The response payload is turned back into JSON text and parsed as an array, and
                // each element is mapped to a ProvinceRequest. The object and its name are added
                // at the same position in both lists.
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(data.getData()));
                NLog.d(TAG, jsonArray);
                Gson gson = new Gson();
                for (JsonElement json : jsonArray) {
                    ProvinceRequest provinceRequest = gson.fromJson(json, ProvinceRequest.class);
                    provinceList.add(provinceRequest);
                    provincesList.add(provinceRequest.getName());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the lists stay empty, so the province menu opens with no entries.
                NLog.d(TAG, errorMsg);
                NToast.shortToast(RegisterActivity.this, errorMsg);
            }
        }));
    }

    /**
     * 根据所选区域获取区域内的企业
     */
    private void initprovince() {
        // Loads companies for the currently selected cityId; it is called after each city pick,
        // once cityId has been set.
        CompanySubscribe.getFindCompany(null, "", cityId, "", null,
                "500", "1",
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse data) {
                        NLog.d(TAG, data.getData());
                        // Same array mapping as the province load, appending each CompanyRequest
                        // and its company name in matching order.
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.
                                toJsonFromBean(data.getData()));
                        Gson gson = new Gson();
                        for (JsonElement json : jsonArray) {
                            CompanyRequest companyRequest = gson.fromJson(json,
                                    CompanyRequest.class);
                            companyList.add(companyRequest);
                            companysList.add(companyRequest.getCompanyName());
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                        NToast.shortToast(RegisterActivity.this, errorMsg);
                    }
                }));
    }

    /**
     * 地址
     */
    public void initCity() {
        // Loads the cities of the selected province, with provinceId passed as text. It only runs
        // after a province pick has set provinceId, and that pick clears both city lists first, so
        // the new cities replace the old ones.
        AreaSubscribe.getFindCity(null, provinceId + "", null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse data) {
                NLog.d(TAG, data.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(data.getData()));
                Gson gson = new Gson();
                // Each element becomes a ProvinceRequest whose name is shown in the city menu and
                // whose id later becomes cityId.
                for (JsonElement json : jsonArray) {
                    ProvinceRequest provinceRequest = gson.fromJson(json, ProvinceRequest.class);
                    cityList.add(provinceRequest);
                    citysList.add(provinceRequest.getName());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
                NToast.shortToast(RegisterActivity.this, errorMsg);
            }
        }));
    }


    private void initLogin() {

    }

    private void initListener() {
        ll_province_register.setOnClickListener(this);
        ll_company_register.setOnClickListener(this);
        btn_sendSms_register.setOnClickListener(this);
        btn_register_register.setOnClickListener(this);
        ll_city_register.setOnClickListener(this);
        ll_userType_register.setOnClickListener(this);

    }

    private String phoneNumber;


    @Override
    public void onClick(View v) {
        // The handler is shared by every clickable view registered in initListener, and the view
        // id picks the action.
        switch (v.getId()) {
            case R.id.ll_userType_register:
                // The list is rebuilt on each tap, so repeated taps never show duplicate entries.
                userTypeList.clear();
                userTypeList.add("司炉人员");
                userTypeList.add("管理人员");
                userTypeList.add("专家");
                BottomMenu.show(RegisterActivity.this, userTypeList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_userType_register.setText(userTypeList.get(index));
                        // Maps menu position to the stored type code: the first entry gives 1, the
                        // second 2 and the third 4, so no position yields 3.
                        if (index == 0) {
                            userType = 1;
                        } else if (index == 1) {
                            userType = 2;
                        } else if (index == 2) {
                            userType = 4;
                        }
                    }
                }, true);
                BottomMenu.unloadAllDialog();
                break;
            case R.id.ll_city_register:
                // Cities are keyed by province, so the menu is refused until a province is chosen.
                // It may still open empty if the city request has not answered.
                if (provinceId == null) {
                    NToast.shortToast(this, "区域不能为空");
                    return;
                } else {
                    BottomMenu.show(this, citysList, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // The tapped index reads the same position in cityList, because
                            // citysList was filled in step with it.
                            tv_city_register.setText(cityList.get(index).getName());
                            cityId = cityList.get(index).getId();
                            // A company picked for the city before is not the new city's.
                            tv_company_register.setText("请选择");
                            thirdId = null;
                            // Starts the company fetch for the newly chosen city.
                            initprovince();
                        }
                    }, true);
                }

                break;
            case R.id.btn_register_register:
                // All three inputs are trimmed, so a value of only spaces counts as empty.
                name = cwet_name_register.getText().toString().trim();
                pwd = cwet_pwd_register.getText().toString().trim();
                ecode = cwet_sms_register.getText().toString().trim();
                if (TextUtils.isEmpty(ecode)) {
                    NToast.shortToast(this, "验证码不能为空");
                    cwet_sms_register.setShakeAnimation();
                    return;
                } else if (!ecode.equals(code)) {
                    NToast.shortToast(this, "验证码有误");
                    cwet_sms_register.setShakeAnimation();
                    return;
                }

                // Only the code and password are validated. Name, userType, provinceId, cityId and
                // thirdId go into the registration request as they stand, and any of them may
                // still be null. phoneNumber is the value captured when the SMS was sent, not the
                // field's current text.
                if (TextUtils.isEmpty(pwd)) {
                    NToast.shortToast(this, "密码不能为空");
                    cwet_pwd_register.setShakeAnimation();
                    return;
                } else {
                    //用户注册
                    LoginSubscribe.getRegister(name, userType, 0, 0, false, "0", pwd,
                            name, phoneNumber, provinceId, cityId, thirdId, "0",
                            new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                        @Override
                                        public void onSuccess(HttpResponse data) {
                                            NLog.d(TAG, data.getMessage());
                                            // On success a dialog reports the registration. Its
                                            // confirm button opens the login screen and finishes
                                            // this one, so back from login does not return here.
                                            MessageDialog.show(RegisterActivity.this, "注册成功",
                                                    "等待系统后台认证24小时内通过", "确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(final DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(RegisterActivity.this
                                                                    , LoginActivity.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onFault(String errorMsg) {
                                            NToast.shortToast(RegisterActivity.this, errorMsg);
                                        }
                                    }, RegisterActivity.this, true)
                    );
                }

                break;
            case R.id.btn_sendSms_register:
                // The number is captured only here; the later registration uses this copy even if
                // the field is edited afterwards.
                phoneNumber = cwet_phoneNumber_register.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNumber)) {
                    NToast.shortToast(this, "手机号不能为空");
                    cwet_phoneNumber_register.setShakeAnimation();
                    return;
                } else {
                    // The countdown starts before the request is sent, so the button is locked for
                    // the full minute whether or not the SMS request succeeds.
                    sendSmsTime.start();
                    SendSmsSubscribe.getSendSms(phoneNumber, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(HttpResponse data) {
                            NLog.d(TAG, data.getData());
                            // Saves the code from the response so the register step can compare
                            // the user's input against it.
                            code = data.getCode();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            NToast.shortToast(RegisterActivity.this, errorMsg);
                        }
                    }));
                }
                break;
            case R.id.ll_company_register:
                // Company choice needs a city, since CompanyActivity gets cityId as an extra and
                // the selection returns through onActivityResult.
                if (cityId != null) {
                    Intent intent = new Intent(this, CompanyActivity.class);
                    intent.putExtra("cityId", cityId);
                    startActivityForResult(intent, REQUESTCODE);
                } else {
                    NToast.shortToast(RegisterActivity.this, "市区域不能为空");
                }

                break;
            case R.id.ll_province_register:
                // Choosing a province anew resets the city and company shown and stored before the
                // menu opens, so a city or company from the old province cannot reach the request.
                tv_company_register.setText("请选择");
                tv_city_register.setText("请选择");
                cityList.clear();
                citysList.clear();
                cityId = null;
                thirdId = null;
                // The province menu lists whatever initData has loaded so far; the tap index reads
                // the matching ProvinceRequest.
                BottomMenu.show(this, provincesList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_province_register.setText(provinceList.get(index).getName());
                        provinceId = provinceList.get(index).getId();
                        cityIds = provinceList.get(index).getParentId();
                        // Fetches the cities for the newly picked province into the freshly
                        // cleared lists.
                        initCity();
                    }
                }, true);
                break;
        }
    }

    //展示省下拉框
    private void showProvincePopulWindow() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ProvincePopupAdapter(this, provinceList));
        listPopupWindow.setAnchorView(tv_province_register);
        listPopupWindow.setModal(true);
        //设置条目的点击监听
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_province_register.setText(provinceList.get(position).getName());
                provinceId = provinceList.get(position).getId();
                cityIds = provinceList.get(position).getParentId();
                listPopupWindow.dismiss();
                initCity();
            }
        });
        listPopupWindow.show();
    }

    //展示区域下拉框
    private void showCityPopulWindow() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ProvincePopupAdapter(this, cityList));
        listPopupWindow.setAnchorView(tv_city_register);
        listPopupWindow.setModal(true);
        //设置条目的点击监听
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_city_register.setText(cityList.get(position).getName());
                cityId = cityList.get(position).getId();
                listPopupWindow.dismiss();
                initprovince();
            }
        });
        listPopupWindow.show();
    }

    //展示企业下拉框
    private void showCompanyPopulWindow() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new CompnyPopupAdapter(this, companyList));
        listPopupWindow.setAnchorView(tv_company_register);
        listPopupWindow.setModal(true);
        //设置条目的点击监听
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_company_register.setText(companyList.get(position).getCompanyName());
                thirdId = companyList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match, so a cancelled or different result
        // leaves the previous company untouched.
        if (requestCode == REQUESTCODE && resultCode == REQUESTCODEDATA) {
            //所选企业
            thirdId = data.getExtras().getString("thirdId");
            companyName = data.getExtras().getString("companyName");
            tv_company_register.setText(companyName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks touch the button after the activity is gone.
        sendSmsTime.cancel();
        DialogSettings.unloadAllDialog();
    }

    /**
     * Drives the SMS button's lockout: each tick disables it and shows the whole seconds left, and
     * finishing restores it.
     */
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
            btn_sendSms_register.setClickable(false);
            // Integer division drops the remainder, so 59500 ms left is shown as 59 seconds.
            btn_sendSms_register.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the minute ends the label changes to a retry prompt and taps work again.
            btn_sendSms_register.setText("重新获取");
            btn_sendSms_register.setClickable(true);
        }
    }

    /**
     * Holds the last company name returned from CompanyActivity, which is also written to the
     * company label.
     */
    private String companyName;
}
