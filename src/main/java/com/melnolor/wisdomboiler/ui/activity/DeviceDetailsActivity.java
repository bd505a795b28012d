/*
 * Shows the read-only details of one piece of equipment. onCreate reads WorkshopId and ThirdId
 * from the default MMKV store and the EquipmentId passed by the launching Intent. It then sets up
 * the title bar, looks up the detail views and requests the equipment record through
 * EquipmentSubscribe.getFindEquipment, filtered only by that id. The success callback turns the
 * response data into EquipmentRequest objects and writes their fields into the views, while a
 * failure is logged and shown as a short toast.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.EquipmentRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailsActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;
    /**
     * Log tag passed to NLog in both request callbacks.
     */
    public String TAG = "AddDeviceActivity";
    private LinearLayout ll_equipmentType_add_device;
    private TextView tv_equipmentType_add_device;
    private String equipmentTypeId;
    private String equipmentTypeSubtpeId;
    private LinearLayout ll_equipmentSubtype_add_device;
    private TextView tv_equipmentSubtype_add_device;
    private LinearLayout ll_grouping_add_device;
    private TextView tv_grouping_add_device;
    private String groupingId;
    private TextView et_name_add_devcie;
    private TextView et_situation_add_device;
    private MMKV kv;
    private String WorkshopId;
    private String ThirdId;
    private TextView tv_Company_add_devcie;
    private TextView tv_equipmentType_devcie;
    private TextView tv_start_add_devcie;
    private TextView tv_end_add_devcie;
    private TextView tv_designLife_add_devcie;
    private TextView tv_number_add_device;
    private Button btn_submit_add_device;
    /**
     * This is a boxed Integer so it can stay null when the Intent carries no EquipmentId, and that
     * null is then passed to the request unchanged.
     */
    private Integer EquipmentId;
    /**
     * Filled only in onSuccess and never cleared, so it holds each record from the response in the
     * order the array lists them.
     */
    private List<EquipmentRequest> equipmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_device);
        kv = MMKV.defaultMMKV();
        WorkshopId = kv.decodeString("WorkshopId");
        ThirdId = kv.decodeString("ThirdId");
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, and a cast of null to
            // Integer is allowed, so EquipmentId stays null instead of throwing; an extra of
            // another type would throw ClassCastException here.
            EquipmentId = (Integer) intent.getSerializableExtra("EquipmentId");
        }
        intTitle();
        // initView must run before initData because the response callback writes straight into the
        // views that initView looks up.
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
        tv_title_title.setText("设备详情");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_equipmentType_add_device = findViewById(R.id.tv_equipmentType_add_device);
        ll_equipmentType_add_device = findViewById(R.id.ll_equipmentType_add_device);
        ll_equipmentSubtype_add_device = findViewById(R.id.ll_equipmentSubtype_add_device);
        tv_equipmentSubtype_add_device = findViewById(R.id.tv_equipmentSubtype_add_device);
        ll_grouping_add_device = findViewById(R.id.ll_grouping_add_device);
        tv_grouping_add_device = findViewById(R.id.tv_grouping_add_device);
        et_name_add_devcie = findViewById(R.id.et_name_add_devcie);
        et_situation_add_device = findViewById(R.id.et_situation_add_device);
        tv_Company_add_devcie = findViewById(R.id.tv_Company_add_devcie);
        tv_equipmentType_devcie = findViewById(R.id.tv_equipmentType_devcie);
        tv_start_add_devcie = findViewById(R.id.tv_start_add_devcie);
        tv_end_add_devcie = findViewById(R.id.tv_end_add_devcie);
        tv_designLife_add_devcie = findViewById(R.id.tv_designLife_add_devcie);
        tv_grouping_add_device = findViewById(R.id.tv_grouping_add_device);
        tv_number_add_device = findViewById(R.id.tv_number_add_device);
        btn_submit_add_device = findViewById(R.id.btn_submit_add_device);
    }

    //请求设备详情接口
    private void initData() {
        // Only the equipment id is given as a filter; the seven arguments after it are passed as
        // null.
        EquipmentSubscribe.getFindEquipment(EquipmentId, null, null, null, null, null, null, null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse result) {
                        NLog.d(TAG, result);
                        // The response data is serialised back to JSON and parsed again as an
                        // array, so each element can be mapped to EquipmentRequest whatever object
                        // type getData returned.
                        JsonArray objects = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                        Gson gson = new Gson();
                        // Every element overwrites the same views, so with three records the
                        // screen shows the third; with an empty array the views keep their layout
                        // defaults and the list stays empty.
                        for (JsonElement element : objects) {
                            EquipmentRequest equipmentRequest = gson.fromJson(element, EquipmentRequest.class);
                            equipmentList.add(equipmentRequest);
                            et_name_add_devcie.setText(equipmentRequest.getEquipmentName());
                            tv_equipmentType_add_device.setText(equipmentRequest.getEquipmentTypeName());
                            tv_equipmentSubtype_add_device.setText(equipmentRequest.getEquipmentSubtypeName());
                            tv_Company_add_devcie.setText(equipmentRequest.getManufacturer());
                            tv_equipmentType_devcie.setText(equipmentRequest.getModel());
                            tv_start_add_devcie.setText(equipmentRequest.getProductionDate());
                            tv_end_add_devcie.setText(equipmentRequest.getUseDate());
                            tv_designLife_add_devcie.setText(equipmentRequest.getDesignLife());
                            tv_grouping_add_device.setText(equipmentRequest.getCommunicName());
                            tv_number_add_device.setText(equipmentRequest.getDataGroupName());
                            et_situation_add_device.setText(equipmentRequest.getRemarks());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the list and the views are left unchanged, and the error text
                        // is both logged and shown to the user.
                        NLog.d(TAG, errorMsg);
                        NToast.shortToast(DeviceDetailsActivity.this, errorMsg);
                    }
                }));
    }

    private void initListener() {

    }
}
