/*
 * Builds and submits one inspection record for a boiler house. onCreate reads the ScanData id and
 * an optional workName from the Intent and fills the header with the current time and the stored
 * user name. initData then sends two equipment queries for the same id, one for boilers and one
 * for auxiliaries, and each reply becomes a WorhopRequest list shown through its own ListView
 * adapter. The first item of a non-empty reply supplies the house name when none was passed in. On
 * submit, the adapters' selections, the remark text and the photo paths are sent with the UserId
 * and a fresh timestamp.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.PatrolSubsribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.photo.adapter.PhotoAdapter;
import com.melnolor.wisdomboiler.photo.bean.BasePhotos;
import com.melnolor.wisdomboiler.photo.utils.OnImageCallback;
import com.melnolor.wisdomboiler.photo.utils.PhotoUtils;
import com.melnolor.wisdomboiler.photo.widge.NoScrollGridView;
import com.melnolor.wisdomboiler.request.WorhopRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.BoilerInspectionAdapter;
import com.melnolor.wisdomboiler.ui.adapter.DonkeyInspectionAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/*
巡检提交界面：扫码或手动选择锅炉房后进入，ScanData 为锅炉房 ThirdId
 */
public class InspectionDetailsActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "InspectionDetailsActivity";

    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;

    private TextView tv_workName_inspection;//锅炉房
    private TextView tv_time_inspection;//巡检时间
    private TextView tv_name_inspection;//巡检人
    private ListView mlv_boiler_inspection;//锅炉列表
    private ListView mlv_auxiliaries_inspection;//辅机列表
    private EditText et_remark_inspection;//巡检情况
    private NoScrollGridView gv_photo_inspection;//图片
    private Button btn_submit_inspection;

    /**
     * Each equipment adapter is created only when its list is non-empty and stays null otherwise;
     * onClick depends on that by touching an adapter only when its list has items.
     */
    private BoilerInspectionAdapter boilerAdapter;
    private DonkeyInspectionAdapter donkeyAdapter;
    private PhotoAdapter photoAdapter;

    /**
     * These lists are only ever appended to, so they hold exactly one load's results because
     * initData runs once, from onCreate.
     */
    private List<WorhopRequest> boilerList = new ArrayList<>();
    private List<WorhopRequest> donkeyList = new ArrayList<>();

    private MMKV kv;
    /**
     * scanData is the boiler-house id used for both queries and for the submission; workName may
     * be null and is then filled by showWorkName.
     */
    private String scanData;
    private String workName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_details);
        kv = MMKV.defaultMMKV();
        // 扫码进入时只有 ScanData，锅炉房名称取自设备
        scanData = getIntent().getStringExtra("ScanData");
        workName = getIntent().getStringExtra("workName");
        // initView must create tv_workName_inspection, btn_submit_inspection and photoAdapter
        // before initData's callbacks and initListener use them.
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("巡检信息");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_workName_inspection = findViewById(R.id.tv_workName_inspection);
        tv_time_inspection = findViewById(R.id.tv_time_inspection);
        tv_name_inspection = findViewById(R.id.tv_name_inspection);
        mlv_boiler_inspection = findViewById(R.id.mlv_boiler_inspection);
        mlv_auxiliaries_inspection = findViewById(R.id.mlv_auxiliaries_inspection);
        et_remark_inspection = findViewById(R.id.et_remark_inspection);
        gv_photo_inspection = findViewById(R.id.gv_photo_inspection);
        btn_submit_inspection = findViewById(R.id.btn_submit_inspection);

        tv_workName_inspection.setText(workName);
        // This is the time shown when the screen opens; the submitted time is taken again at the
        // moment of submission, so the two can differ.
        tv_time_inspection.setText(TimeUilt.getDateTimeBranch());
        tv_name_inspection.setText(kv.decodeString("UserName"));

        // 图片：相册多选或拍照，最多9张
        photoAdapter = new PhotoAdapter(new ArrayList<BasePhotos>(), this, 9);
        // PhotoUtils results, from the camera or the album, are appended to the grid adapter
        // through addReportPhotos; a failure shows its message as a toast.
        photoAdapter.setUtils(new PhotoUtils(new ArrayList<PhotoInfo>(), new OnImageCallback() {
            @Override
            public void onFailure(int reqeustCode, String errorMsg) {
                NToast.shortToast(InspectionDetailsActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                photoAdapter.addReportPhotos(resultList);
            }
        }, this));
        gv_photo_inspection.setAdapter(photoAdapter);
    }

    private void initData() {
        //锅炉
        EquipmentSubscribe.getFindEquipment(null, null, null, 100, 1, scanData, "锅炉", null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse o) {
                NLog.d(TAG, o.getData());
                // data arrives as an untyped Object, so it is written back to JSON and parsed as
                // an array, and Gson then turns each element into a WorhopRequest.
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(o.getData()));
                Gson gson = new Gson();
                for (JsonElement jsonElement : jsonArray) {
                    boilerList.add(gson.fromJson(jsonElement, WorhopRequest.class));
                }
                // An empty reply leaves the adapter null and the list view empty; otherwise the
                // first item also offers its workshop name to the header.
                if (boilerList.size() != 0) {
                    showWorkName(boilerList.get(0));
                    boilerAdapter = new BoilerInspectionAdapter(boilerList, InspectionDetailsActivity.this);
                    mlv_boiler_inspection.setAdapter(boilerAdapter);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NToast.shortToast(InspectionDetailsActivity.this, errorMsg);
            }
        }, this, true));

        //辅机
        EquipmentSubscribe.getFindEquipment(null, null, null, 100, 1, scanData, "辅机", null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse o) {
                NLog.d(TAG, o.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(o.getData()));
                Gson gson = new Gson();
                for (JsonElement jsonElement : jsonArray) {
                    donkeyList.add(gson.fromJson(jsonElement, WorhopRequest.class));
                }
                // Same handling as the boiler reply. Whichever non-empty reply arrives first sets
                // the house name, and the later one leaves it as it is.
                if (donkeyList.size() != 0) {
                    showWorkName(donkeyList.get(0));
                    donkeyAdapter = new DonkeyInspectionAdapter(donkeyList, InspectionDetailsActivity.this);
                    mlv_auxiliaries_inspection.setAdapter(donkeyAdapter);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NToast.shortToast(InspectionDetailsActivity.this, errorMsg);
            }
        }, this, true));
    }

    private void showWorkName(WorhopRequest workshop) {
        // Fills the name only when none came from the Intent or from an earlier reply, so a name
        // passed in is never replaced.
        if (TextUtils.isEmpty(workName)) {
            workName = workshop.getWorkshopName();
            tv_workName_inspection.setText(workName);
        }
    }

    private void initListener() {
        btn_submit_inspection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_inspection:
                // Each state stays null when the house has no equipment of that kind, and the
                // request then carries null for that field.
                String boilerState = null;//锅炉
                String auxiliariesState = null;//辅机
                // 有设备就须选择其状态
                if (boilerList.size() > 0) {
                    // When boilers are listed, an empty selection from the adapter stops
                    // submission with a toast and nothing is sent.
                    if (boilerAdapter.getBoilerItemMapList().size() == 0) {
                        NToast.shortToast(this, "请选择");
                        return;
                    }
                    // fastjson serializes the adapter's selection list into one JSON string for
                    // the request.
                    boilerState = JSON.toJSONString(boilerAdapter.getBoilerItemMapList());
                }
                if (donkeyList.size() > 0) {
                    if (donkeyAdapter.getDonkeyItemMapList().size() == 0) {
                        NToast.shortToast(this, "请选择");
                        return;
                    }
                    auxiliariesState = JSON.toJSONString(donkeyAdapter.getDonkeyItemMapList());
                }
                // Remarks are trimmed and may be empty; unlike the equipment states, they are not
                // required.
                String remarks = et_remark_inspection.getText().toString().trim();
                // 图片地址按 "[a, b]" 保存，巡检详情按此拆分
                PatrolSubsribe.getAddPatrol(kv.decodeInt("UserId"), scanData, TimeUilt.getDateTimeBranchSecond(),
                        boilerState, auxiliariesState, photoAdapter.getPhotoPaths().toString(), null, remarks,
                        new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(HttpResponse o) {
                                NLog.d(TAG, o.getData());
                                // finish() runs only when the user confirms the dialog, so the
                                // screen stays open until then.
                                MessageDialog.show(InspectionDetailsActivity.this, "提交成功", "巡检信息已提交", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                NToast.shortToast(InspectionDetailsActivity.this, errorMsg);
                            }
                        }, this, true));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded, so camera and album picks reach the
        // photo adapter; the data Intent is not passed on.
        photoAdapter.onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears dialogs the dialog library still holds, including the success dialog if it is
        // still open.
        DialogSettings.unloadAllDialog();
    }
}
