/*
 * Screen for registering a new boiler workshop under the company id stored in MMKV. On creation it
 * starts a location request, binds the views, loads the province list from the area service into
 * provinceList, and attaches the click and text listeners. The user picks a province from a popup
 * built on that list, taps the locate icon to copy the cached coordinates into the form, and fills
 * in the text fields. Submit checks the fields in order and posts them through the workshop
 * service; confirming the success dialog opens BoilerRoomActivity and closes this screen.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.AreaSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.WorhSopSubcrbe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.ProvinceRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.ProvincePopupAdapter;
import com.melnolor.wisdomboiler.utils.BDLocationUtils;
import com.melnolor.wisdomboiler.utils.Const;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the province row, locate icon and submit button share one
 * onClick dispatch.
 */
public class AddingBoilerActivity extends BaseActivity implements View.OnClickListener {

    public String TAG = "AddingBoilerActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private LinearLayout ll_province_register;
    private TextView tv_province_register;
    private EditText tv_company_release;
    private EditText et_adds_adding;
    private EditText et_name_adding;
    private EditText et_phone_adding;
    private EditText et_situation_adding;
    /**
     * Snapshot of the description text taken in beforeTextChanged; afterTextChanged compares its
     * length with maxNumSituation.
     */
    private CharSequence tempSituation;
    /**
     * Character limit for the description, also used as the denominator of the counter label, e.g.
     * "12/300".
     */
    private int maxNumSituation = 300;
    private int nowNumSituation =0;
    private TextView tv_situation_adding;
    private Button btn_submit_add;
    private ImageView iv_ding;
    private TextView tv_lag_adding;
    private TextView tv_lat_adding;
    private MMKV kv;
    private String CompanyThirdId;
    private String WorkshopName;
    /**
     * Coordinates stay 0.0 until the locate icon is tapped, which copies them from Const; submit
     * sends them as text.
     */
    private double longitude;
    private double lat;
    /**
     * Filled by the initData response, and the popup adapter reads this same list, so opening the
     * popup before the response arrives shows no rows.
     */
    private List<ProvinceRequest> provinceList = new ArrayList<>();
    /**
     * Null until a popup row is chosen; submit refuses to send while it is null.
     */
    private Integer provinceId;
    private String provinceName;
    private String CompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_boiler);
        // The company values come from the default MMKV store; CompanyThirdId is passed as the
        // first argument of the add-workshop request.
        kv = MMKV.defaultMMKV();
        CompanyName = kv.decodeString("CompanyName");
        CompanyThirdId = kv.decodeString("CompanyThirdId");
        //获取经纬度
        BDLocationUtils bdLocationUtils = new BDLocationUtils(this);
        // Starts a location request as the screen opens; tapping the locate icon starts another
        // and then reads the values held in Const.
        bdLocationUtils.doLocation();
        bdLocationUtils.mLocationClient.start();
        intTitle();
        // initView must run before initListener, which attaches listeners to the view fields that
        // initView fills.
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);

        tv_title_title.setText("添加锅炉");
        // The back area in the title bar only closes the screen.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initView() {
        tv_province_register = findViewById(R.id.tv_province_register);
        ll_province_register = findViewById(R.id.ll_province_register);
        iv_ding = findViewById(R.id.iv_ding);
        et_name_adding= findViewById(R.id.et_name_adding);
        et_phone_adding= findViewById(R.id.et_phone_adding);
        et_situation_adding= findViewById(R.id.et_situation_adding);
        tv_company_release = findViewById(R.id.tv_company_release);
        et_adds_adding = findViewById(R.id.et_adds_adding);
        tv_lag_adding = findViewById(R.id.tv_lag_adding);
        tv_lat_adding = findViewById(R.id.tv_lat_adding);
        tv_situation_adding = findViewById(R.id.tv_situation_adding);
        btn_submit_add = findViewById(R.id.btn_submit_add);
    }

    private void initData() {
        // Requests the province list with three empty filter arguments; the results arrive in the
        // callbacks below.
        AreaSubscribe.getFindProvince("",
                "",
                "",
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse bean) {
                // The response data is turned back into JSON text and reparsed as an array, then
                // each element is mapped to a ProvinceRequest and appended in response order.
                JsonArray datas = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(bean.getData()));
                NLog.d(TAG, datas);
                Gson gson = new Gson();
                for (JsonElement data : datas) {
                    ProvinceRequest resultBean = gson.fromJson(data, ProvinceRequest.class);
                    provinceList.add(resultBean);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
                // On failure provinceList stays as it was and the error text is shown as a toast.
                NToast.shortToast(AddingBoilerActivity.this, errorMsg);
            }
        }));
    }

    private void initListener() {
        ll_province_register.setOnClickListener(this);
        iv_ding.setOnClickListener(this);
        btn_submit_add.setOnClickListener(this);
        // Keeps the description counter label current and holds the text to maxNumSituation
        // characters.
        et_situation_adding.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tempSituation = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the new length, e.g. "45/300", before any trimming below.
                nowNumSituation = s.length();

                tv_situation_adding.setText(nowNumSituation + "/" + maxNumSituation);

                int selectionStart = et_situation_adding.getSelectionStart();
                int selectionEnd = et_situation_adding.getSelectionEnd();
                // When tempSituation is longer than maxNumSituation, the span from one before the
                // selection start to the selection end is deleted, the text is written back and
                // the cursor moves to the end. Example: a cursor at 301 with no selection deletes
                // index 300 to 301, dropping the character just typed.
                if (tempSituation.length() > maxNumSituation) {
                    s.delete(selectionStart - 1 , selectionEnd);
                    et_situation_adding.setText(s.toString());
                    int tempSeletion = s.length();
                    et_situation_adding.setSelection(tempSeletion);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id for the three views registered in initListener.
        switch (view.getId()) {
            case R.id.ll_province_register:
                showProvincePopulWindow();
                break;
            case R.id.iv_ding:
                // A fresh location request is started, then whatever Const.LONGITUDE and
                // Const.LATITUDE hold at this moment is copied into the fields and shown in the
                // two labels.
                BDLocationUtils bdLocationUtils = new BDLocationUtils(this);
                bdLocationUtils.doLocation();
                bdLocationUtils.mLocationClient.start();
                longitude = Const.LONGITUDE;
                lat = Const.LATITUDE;
                tv_lag_adding.setText(longitude +"");
                tv_lat_adding.setText(lat +"");
                break;
            case R.id.btn_submit_add:
                // Description, area name, image URL and area code are always sent as null from
                // this screen; the text from et_situation_adding goes in Situation.
                String WorkshopDesc = null;
                String WorkshopAreaName = null;
                String WorkshopAddr = et_adds_adding.getText().toString().trim();
                String ContactsName = et_name_adding.getText().toString().trim();
                String ContactsPhone = et_phone_adding.getText().toString().trim();
                String Situation = et_situation_adding.getText().toString().trim();
                WorkshopName = tv_company_release.getText().toString().trim();
                String imgUrl = null;
                String AreaCode = null;

                // Checks run in form order and stop at the first failure with a toast: name,
                // province, address, coordinates, contact name, phone. The situation text is not
                // checked and may be empty.
                if (WorkshopName.equals("")) {
                    NToast.shortToast(this, "请输入单位名称");
                    return;
                }
                if (provinceId == null) {
                    NToast.shortToast(this, "请输入地区");
                    return;
                }
                if (WorkshopAddr.equals("")) {
                    NToast.shortToast(this, "请输入地址");
                    return;
                }
                // Fails only when both coordinate labels are empty; the locate icon sets both
                // together, so one tap passes this check.
                if (tv_lag_adding.getText().toString().trim().equals("")&&tv_lat_adding.getText().toString().trim().equals("")) {
                    NToast.shortToast(this, "请定位经纬度");
                    return;
                }
                if (ContactsName.equals("")) {
                    NToast.shortToast(this, "请输入联系人");
                    return;
                }
                if (ContactsPhone.equals("")) {
                    NToast.shortToast(this, "请输入电话号码");
                    return;
                }
                // provinceId is sent as text. longitude and lat are sent as their double string form,
                // which is "0.0" if the locate icon was never tapped.
                WorhSopSubcrbe.getAddWorkshop(CompanyThirdId,
                        WorkshopName,
                        provinceId + "",
                        AreaCode,
                        WorkshopDesc,
                        WorkshopAreaName,
                        null,
                        WorkshopAddr,
                        ContactsName,
                        ContactsPhone,
                        Situation,
                        imgUrl,
                        longitude+"",
                        lat+"",
                        null,
                        new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse bean) {
                        // Confirming the dialog opens BoilerRoomActivity and finishes this
                        // activity, so going back does not return to the filled form.
                        MessageDialog.show(AddingBoilerActivity.this, "提交成功", "信息已提交", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(AddingBoilerActivity.this,BoilerRoomActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the form keeps its contents so the user can submit again.
                        NToast.shortToast(AddingBoilerActivity.this, errorMsg);
                    }
                },this,true));


                break;
        }
    }

    private void showProvincePopulWindow() {
        // A new modal popup anchored under the province label is built each time, listing
        // provinceList as it stands at that moment.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);

        listPopupWindow.setAdapter(new ProvincePopupAdapter(this, provinceList));
        listPopupWindow.setAnchorView(tv_province_register);
        //设置弹窗是否可点击
        listPopupWindow.setModal(true);
        //设置条目的点击事件
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row shows its name and stores its id, which the submit check
                // requires, then closes the popup.
                tv_province_register.setText(provinceList.get(position).getName());
                provinceId = provinceList.get(position).getId();
                provinceName = provinceList.get(position).getName();
                listPopupWindow.dismiss();
            }
        });
        //将PopupWindow显示出来
        listPopupWindow.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogSettings.unloadAllDialog();
    }
}
