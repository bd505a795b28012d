/*
 * Collects a new company's details, submits them to the server and reports success back to the
 * activity that started it. On creation it loads the province list. Picking a province clears any
 * chosen city and fetches that province's cities, and the city menu opens only once a province is
 * chosen and its cities have arrived. Each pick list is kept twice, as ProvinceRequest beans for
 * ids and names and as a parallel list of names for the bottom menus, matched by index. Submitting
 * checks the fields in a fixed order, sends them with the picked ids and names, and after a
 * confirm dialog returns result code 110.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.ProvinceRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * @detail: 公司注册
 */
public class CompanyRegisterActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "CompanyRegisterActivity";
    private Toolbar toolbar;
    private LinearLayout ll_boril_break, ll_difference_company,ll_province_register,ll_city_register;
    private TextView tv_back_title, tv_title_title,tv_difference_company,tv_province_register,tv_city_register;
    private ImageView img_back_title;
    private Button btn_register_company;
    private EditText et_companyName_company,et_companyAddress_company,et_remarks_company,et_phone_company;
    /**
     * provinceList and provincesList are filled together in initData, so menu name i belongs to
     * provinceList.get(i).
     */
    private List<ProvinceRequest> provinceList = new ArrayList<>();
    /**
     * cityList and citysList are paired the same way. Both are cleared when the province menu
     * opens and are refilled by initCity.
     */
    private List<ProvinceRequest> cityList = new ArrayList<>();
    private  List<String> provincesList = new ArrayList<>();
    private  List<String> citysList = new ArrayList<>();
    /**
     * Rebuilt on each tap with the two type labels; the picked index then maps to difference 1 or
     * 2.
     */
    private  List<String> differenceList = new ArrayList<>();
    private String companyName ,companyAddress ,remarks,phone , provinceName , cityName;
    /**
     * difference stays null until a type is picked and is then sent as null. provinceId and cityId
     * being null is what the city menu and the submit checks test for.
     */
    private Integer difference ,provinceId ,provinceParentId,cityId;
    private MMKV kv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_register);
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        img_back_title = findViewById(R.id.img_back_title);
        tv_title_title.setText("单位注册");
        tv_title_title.setVisibility(View.VISIBLE);
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 绑定组件
     */
    private void initView() {
        ll_difference_company = findViewById(R.id.ll_difference_company);
        ll_province_register = findViewById(R.id.ll_province_register);
        ll_city_register = findViewById(R.id.ll_city_register);
        tv_difference_company =findViewById(R.id.tv_difference_company);
        tv_province_register =findViewById(R.id.tv_province_register);
        tv_city_register =findViewById(R.id.tv_city_register);
        btn_register_company =findViewById(R.id.btn_register_company);
        et_companyName_company = findViewById(R.id.et_companyName_company);
        et_companyAddress_company = findViewById(R.id.et_companyAddress_company);
        et_remarks_company = findViewById(R.id.et_remarks_company);
        et_phone_company = findViewById(R.id.et_phone_company);
    }

    /**
     * Fetches provinces once per activity creation and appends them to both province lists; until
     * this answers, provincesList is empty.
     */
    private void initData() {
        AreaSubscribe.getFindProvinces("","","",
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse result) {
                        NLog.d(TAG, result.getData());
                        // Same round trip as elsewhere: the payload is turned back into JSON text
                        // and parsed as an array of ProvinceRequest elements.
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                        NLog.d(TAG, jsonArray);
                        Gson gson = new Gson();
                        for (JsonElement element : jsonArray) {
                            ProvinceRequest bean = gson.fromJson(element, ProvinceRequest.class);
                            provinceList.add(bean);
                            provincesList.add(bean.getName());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                        NToast.shortToast(CompanyRegisterActivity.this, errorMsg);
                    }
                }));
    }

    private void initListener() {
        ll_difference_company.setOnClickListener(this);
        ll_province_register.setOnClickListener(this);
        ll_city_register.setOnClickListener(this);
        btn_register_company.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_difference_company:
                // Cleared before adding so that repeated taps do not stack the labels.
                differenceList.clear();
                differenceList.add("运营公司");
                differenceList.add("维保方");
                BottomMenu.show(this, differenceList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_difference_company.setText(differenceList.get(index));
                        // BottomMenu's index is the position in differenceList: index 0 gives
                        // difference 1, and index 1 gives 2.
                        if (index == 0) {
                            difference = 1;
                        } else if (index == 1) {
                            difference = 2;
                        }
                    }
                }, true);
                break;
            case R.id.ll_province_register:
                // The earlier city choice is dropped as soon as this menu opens, even if no
                // province is then picked, so a city has to be picked again after each visit to
                // this menu.
                tv_city_register.setText("请选择");
                cityList.clear();
                citysList.clear();
                cityId = null;
                BottomMenu.show(this, provincesList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // index selects from provinceList, which lines up with the provincesList
                        // names shown in the menu.
                        tv_province_register.setText(provinceList.get(index).getName());
                        provinceId = provinceList.get(index).getId();
                        provinceName = provinceList.get(index).getName();
                        provinceParentId = provinceList.get(index).getParentId();
                        // Loads the new province's cities into the lists cleared above.
                        initCity();
                    }
                }, true);
                break;
            case R.id.ll_city_register:
                // A province is required first. A chosen province whose cities have not arrived,
                // or came back empty, gets the no-data toast instead of a menu.
                if (provinceId == null) {
                    NToast.shortToast(CompanyRegisterActivity.this, "区域不能为空");
                } else {
                    if (citysList.size() != 0) {
                        BottomMenu.show(this, citysList, new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                // cityList.get(index) pairs with the citysList name the user
                                // tapped.
                                tv_city_register.setText(cityList.get(index).getName());
                                cityName = cityList.get(index).getName();
                                cityId = cityList.get(index).getId();
                            }
                        }, true);
                    } else {
                        NToast.shortToast(CompanyRegisterActivity.this, "暂无数据");
                    }
                }
                break;
            case R.id.btn_register_company:
                companyName = et_companyName_company.getText().toString().trim();
                companyAddress = et_companyAddress_company.getText().toString().trim();
                remarks = et_remarks_company.getText().toString().trim();
                phone = et_phone_company.getText().toString().trim();
                // Taken at tap time and sent as the registration time.
                String registerTime = TimeUilt.getDateTimeBranchSecond();

                // Checks run in this order and stop at the first failure: name, phone, province,
                // city, address. Remarks may be empty and difference may be null.
                if (TextUtils.isEmpty(companyName)){
                    NToast.shortToast(CompanyRegisterActivity.this, "单位名称不能为空");
                }else if (TextUtils.isEmpty(phone)){
                    NToast.shortToast(CompanyRegisterActivity.this, "联系电话不能为空");
                }else if (provinceId == null){
                    NToast.shortToast(CompanyRegisterActivity.this, "区域不能为空");
                }else if (cityId == null){
                    NToast.shortToast(CompanyRegisterActivity.this, "市区域不能为空");
                }else if (TextUtils.isEmpty(companyAddress)){
                    NToast.shortToast(CompanyRegisterActivity.this, "单位地址不能为空");
                }else {
                    // Both ids are non-null at this point, so String.valueOf sends real numbers,
                    // for example 12 becomes "12", never the text "null".
                    CompanySubscribe.getAddCompany(companyName,phone,difference,null,null,null,
                            String.valueOf(provinceId),provinceName,String.valueOf(cityId),cityName,
                            null,null,remarks,registerTime,companyAddress,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(HttpResponse result) {
                            NLog.d(TAG, result.getData());

                            MessageDialog.show(CompanyRegisterActivity.this, "注册成功", "信息已提交"
                                    , "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            // CompanyActivity reloads only for result code 110
                                            // with a non-empty "success" extra, so both parts are
                                            // needed.
                                            intent.putExtra("success","success");
                                            // 将结果数据和返回码回传给启动方
                                            setResult(110, intent);
                                            finish();
                                        }
                                    });
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            NLog.d(TAG, errorMsg);
                            NToast.shortToast(CompanyRegisterActivity.this, errorMsg);
                        }
                    }));
                }

                break;
        }
    }

    public void initCity() {
        // Runs only after a province pick, so provinceId is set; it is sent as text, for example
        // 12 becomes "12".
        AreaSubscribe.getFindCitys(null,""+provinceId,null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse result) {
                        NLog.d(TAG, result.getData());
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                        Gson gson = new Gson();
                        // Appends without clearing and relies on the province tap having emptied
                        // both city lists just before.
                        for (JsonElement element : jsonArray) {
                            ProvinceRequest bean = gson.fromJson(element, ProvinceRequest.class);
                            cityList.add(bean);
                            citysList.add(bean.getName());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                        NToast.shortToast(CompanyRegisterActivity.this, errorMsg);
                    }
                }));
    }


    /**
     * 释放Dialog资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogSettings.unloadAllDialog();
    }
}
