/*
 * Loads one equipment record, identified by the "EquipmentId" intent extra, into an edit form, and
 * lets the user change it and send it back to the server. initData fires four independent
 * requests: one for the record itself, and three that fill the type, subtype and
 * communication-group pick lists. Each pick list is a pair of parallel lists: names shown in a
 * BottomMenu and request objects looked up by the chosen index. The record callback and the menu
 * selections both write the shared id fields. The "修改" title action reads those fields and the
 * text inputs, checks name, type and subtype, and calls the update service.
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
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.CommunicSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentSubtypeSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentTypeSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.CommunicRequest;
import com.melnolor.wisdomboiler.request.EquipmentRequest;
import com.melnolor.wisdomboiler.request.EquipmentSubtypeRequest;
import com.melnolor.wisdomboiler.request.EquipmentTypeRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:设备编辑
 */

public class DeviceEditActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag passed to every NLog call in this activity.
     */
    public String TAG = "DeviceEditActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private TextView tv_edit_title;
    /**
     * Read from the intent as a serializable Integer and passed unchanged to both the find and the
     * update calls, so it stays null if the extra is missing.
     */
    private Integer EquipmentId;
    private LinearLayout ll_equipmentType_add_device;
    private LinearLayout ll_equipmentSubtype_add_device;
    private TextView tv_equipmentType_add_device;
    private TextView tv_equipmentSubtype_add_device;
    private LinearLayout ll_grouping_add_device;
    private EditText et_name_add_devcie;
    private EditText et_situation_add_device;
    private EditText tv_Company_add_devcie;
    private EditText tv_equipmentType_devcie;
    private EditText tv_start_add_devcie;
    private EditText tv_end_add_devcie;
    private EditText tv_designLife_add_devcie;
    private TextView tv_grouping_add_device;
    private TextView tv_number_add_device;
    private Button btn_submit_add_device;
    //设备类型ID
    private String equipmentTypeId;
    //设备子类型ID
    private String equipmentTypeSubtpeId;
    //通讯组ID
    private String groupingId;
    /**
     * Default MMKV store; both ThirdId-keyed values below come from it.
     */
    private MMKV kv;
    /**
     * Stays equal to the stored "ThirdId" for the activity's life and is only used to filter the
     * communication-group query.
     */
    private String WorkshopId;
    /**
     * Receives every record parsed from the find response but is never read back in this class.
     */
    private List<EquipmentRequest> equipmentList=new ArrayList<>();
    /**
     * Filled in the same loop iteration as equipmentTypeList, so position i in the menu always
     * names element i of the object list; the other two name/object pairs follow the same rule.
     */
    private List<String>typesList=new ArrayList<>();//设备类型集合
    private List<String>conmmsList=new ArrayList<>();//通讯组集合
    private List<String>equipmentSubtypesList=new ArrayList<>();//设备子类型集合
    private List<EquipmentTypeRequest>equipmentTypeList=new ArrayList<>();//设备类型集合
    private List<CommunicRequest>conmmList=new ArrayList<>();//通讯组集合
    private List<EquipmentSubtypeRequest>equipmentSubtypeList=new ArrayList<>();//设备子类型集合;
    /**
     * Starts as the stored "ThirdId" but is overwritten with the loaded record's workshop id, and
     * that value is what the update request sends.
     */
    private String ThirdId;
    /**
     * Copied from the loaded record and sent back unchanged on update, since no control here edits
     * it; stays false if the record never loads.
     */
    private  boolean enable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_device);
        // Must run before the decodeString calls below.
        kv=MMKV.defaultMMKV();
        //车间id
        WorkshopId=kv.decodeString("ThirdId");//分组按锅炉房的 ThirdId 查
        // Same key as WorkshopId, but this copy is later replaced by the record's workshop id, so
        // the two fields can diverge.
        ThirdId=kv.decodeString("ThirdId");
        Intent intent=getIntent();
        if (intent!=null){
            //设备id
            EquipmentId= (Integer) intent.getSerializableExtra("EquipmentId");
        }
        // Views are bound before initData starts the requests because the record callback writes
        // straight into them; listeners go last.
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar= findViewById(R.id.toolbar);
        img_back_title= findViewById(R.id.img_back_title);
        ll_boril_break= findViewById(R.id.ll_boril_break);
        tv_title_title= findViewById(R.id.tv_title_title);
        tv_edit_title= findViewById(R.id.tv_edit_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("设备编辑");
        tv_edit_title.setVisibility(View.VISIBLE);
        // Routes the "修改" title text to this activity's onClick, where the tv_edit_title case
        // performs validation and submit.
        tv_edit_title.setOnClickListener(this);
        tv_edit_title.setText("修改");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        tv_equipmentType_add_device= findViewById(R.id.tv_equipmentType_add_device);
        ll_equipmentType_add_device= findViewById(R.id.ll_equipmentType_add_device);
        ll_equipmentSubtype_add_device= findViewById(R.id.ll_equipmentSubtype_add_device);
        tv_equipmentSubtype_add_device= findViewById(R.id.tv_equipmentSubtype_add_device);
        ll_grouping_add_device= findViewById(R.id.ll_grouping_add_device);
        tv_grouping_add_device= findViewById(R.id.tv_grouping_add_device);
        //设备名称
        et_name_add_devcie= findViewById(R.id.et_name_add_devcie);
        //设备状况
        et_situation_add_device= findViewById(R.id.et_situation_add_device);
        //生产厂家
        tv_Company_add_devcie= findViewById(R.id.tv_Company_add_devcie);
        //规格型号
        tv_equipmentType_devcie= findViewById(R.id.tv_equipmentType_devcie);
        //生产日期
        tv_start_add_devcie= findViewById(R.id.tv_start_add_devcie);
        //使用日期
        tv_end_add_devcie= findViewById(R.id.tv_end_add_devcie);
        //设计寿命
        tv_designLife_add_devcie= findViewById(R.id.tv_designLife_add_devcie);
        //通讯组
        tv_grouping_add_device= findViewById(R.id.tv_grouping_add_device);
        //设备编号
        tv_number_add_device= findViewById(R.id.tv_number_add_device);
        //保存
        btn_submit_add_device= findViewById(R.id.btn_submit_add_device);
    }

    /**
     * The four requests are started back to back without waiting on each other, so the pick lists
     * may still be empty when the user first opens a menu. Only the record request passes the
     * activity and the extra flag to OnSuccessAndFaultSub.
     */
    private void initData() {
        //获取设备信息
        EquipmentSubscribe.getFindEquipment(EquipmentId, null,
                null, null, null, null,
                null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG,response);
                        // Re-serializes the untyped response data to JSON and parses it as an
                        // array so each element can be mapped to EquipmentRequest with Gson.
                        JsonArray jsonElements=GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson=new Gson();
                        // If the array holds several records, each pass overwrites the form and
                        // ids, so the last one wins. An empty array leaves the form blank and the
                        // type ids null, which later stops submit at the type check.
                        for (JsonElement jsonElement: jsonElements) {
                            EquipmentRequest equipmentRequest= gson.fromJson(jsonElement, EquipmentRequest.class);
                            equipmentList.add(equipmentRequest);
                            //设备名称
                            et_name_add_devcie.setText(equipmentRequest.getEquipmentName());
                            //设备类型
                            tv_equipmentType_add_device.setText(equipmentRequest.getEquipmentTypeName());
                            //设备子类型名称
                            tv_equipmentSubtype_add_device.setText(equipmentRequest.getEquipmentSubtypeName());
                            //生产厂家
                            tv_Company_add_devcie.setText(equipmentRequest.getManufacturer());
                            //规格型号
                            tv_equipmentType_devcie.setText(equipmentRequest.getModel());
                            //生产日期
                            tv_start_add_devcie.setText(equipmentRequest.getProductionDate());
                            //使用日期
                            tv_end_add_devcie.setText(equipmentRequest.getUseDate());
                            //设计寿命
                            tv_designLife_add_devcie.setText(equipmentRequest.getDesignLife());
                            //通讯组
                            tv_grouping_add_device.setText(equipmentRequest.getCommunicName());
                            //设备编号
                            tv_number_add_device.setText(equipmentRequest.getDataGroupName());
                            //设备状况
                            et_situation_add_device.setText(equipmentRequest.getRemarks());
                            //设备类型id
                            equipmentTypeId=equipmentRequest.getEquipmentType();
                            //设备子类型id
                            equipmentTypeSubtpeId=equipmentRequest.getEquipmentType2();
                            //通讯组id
                            groupingId=equipmentRequest.getPostal();
                            // Replaces the MMKV value, so the update is sent with the record's own
                            // workshop id rather than the stored one.
                            ThirdId=equipmentRequest.getWorkshopId();
                            // Used only as a pass-through value for the update call.
                            enable=equipmentRequest.isEnable();

                        }


                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG,errorMsg);
                        // Only a record load failure is shown to the user; the three list loads
                        // below only log their errors.
                        NToast.shortToast(DeviceEditActivity.this,errorMsg);
                    }
                },this,true));
        EquipmentTypeSubscribe.getFindEquipmentType("", "", "",
                null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        JsonArray jsonElements=GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson=new Gson();
                        for (JsonElement jsonElement: jsonElements) {
                            EquipmentTypeRequest equipmentTypeRequest= gson.fromJson(jsonElement, EquipmentTypeRequest.class);
                            equipmentTypeList.add(equipmentTypeRequest);
                            // Adds to both lists together to keep menu indexes aligned with
                            // equipmentTypeList.
                            typesList.add(equipmentTypeRequest.getEquipmentTypeName());
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG,errorMsg);
                    }
                }));
        EquipmentSubtypeSubscribe.getFindEquipmentSubtype(null, "",
                "", "", null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        JsonArray jsonElements=GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson=new Gson();
                        for (JsonElement jsonElement: jsonElements) {
                            EquipmentSubtypeRequest equipmentSubtypeRequest= gson.fromJson(jsonElement, EquipmentSubtypeRequest.class);
                            equipmentSubtypeList.add(equipmentSubtypeRequest);
                            // Same parallel-list rule as the type list; the subtype list is not
                            // filtered by the currently chosen type.
                            equipmentSubtypesList.add(equipmentSubtypeRequest.getEquipmentSubtypeName());
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG,errorMsg);
                    }
                }));
        // Communication groups are filtered by the room ThirdId from MMKV, not by the ThirdId of
        // the loaded record's workshop.
        CommunicSubscribe.getFindCommunic(null, WorkshopId, null,
                null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        JsonArray jsonElements=GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson=new Gson();
                        for (JsonElement jsonElement: jsonElements) {
                            CommunicRequest communicRequest= gson.fromJson(jsonElement, CommunicRequest.class);
                            conmmList.add(communicRequest);
                            // Same parallel-list rule; the group names come only from the
                            // WorkshopId-filtered query.
                            conmmsList.add(communicRequest.getCommunicName());
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG,errorMsg);
                    }
                }));

    }

    private void initListener() {
        // The title action is registered in intTitle, so only the three picker rows are wired
        // here.
        ll_equipmentType_add_device.setOnClickListener(this);
        ll_equipmentSubtype_add_device.setOnClickListener(this);
        ll_grouping_add_device.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three picker cases only change local state, and the tv_edit_title case is the only
        // one that calls the server.
        switch (v.getId()){
            case R.id.ll_equipmentType_add_device:
                //设备类型
                BottomMenu.show(DeviceEditActivity.this,typesList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The menu index is used to look up the object list, relying on the two
                        // lists being built in step. For example, picking the third name reads
                        // equipmentTypeList.get(2).
                        tv_equipmentType_add_device.setText(equipmentTypeList.get(index).getEquipmentTypeName());
                        // The chosen type's ThirdId is stored in the same field that the loaded
                        // record fills from getEquipmentType, and the update sends whichever value
                        // was written last.
                        equipmentTypeId=equipmentTypeList.get(index).getThirdId();
                    }
                },true);
                break;
            case R.id.ll_equipmentSubtype_add_device:
                //设备子类型
                BottomMenu.show(DeviceEditActivity.this,equipmentSubtypesList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_equipmentSubtype_add_device.setText(equipmentSubtypeList.get(index).getEquipmentSubtypeName());
                        // Written independently of the type choice, so any subtype can be paired
                        // with any type.
                        equipmentTypeSubtpeId=equipmentSubtypeList.get(index).getThirdId();
                    }
                },true);

                break;
            case R.id.ll_grouping_add_device:
                //通讯组
                BottomMenu.show(DeviceEditActivity.this,conmmsList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_grouping_add_device.setText(conmmList.get(index).getCommunicName());
                        // groupingId is not checked on submit and may be sent as null if neither
                        // the record nor the user set it.
                        groupingId=conmmList.get(index).getThirdId();
                    }
                },true);
                break;
            case R.id.tv_edit_title:
                // Every text field is trimmed before it is checked or sent; only the name is
                // required to be non-empty.
                String name=et_name_add_devcie.getText().toString().trim();
                String situation=et_situation_add_device.getText().toString().trim();
                String manufacturer=tv_Company_add_devcie.getText().toString().trim();//生产厂家
                String specificationModels=tv_equipmentType_devcie.getText().toString().trim();//规格型号
                String start=tv_start_add_devcie.getText().toString().trim();//生产日期
                String end=tv_end_add_devcie.getText().toString().trim();//使用日期
                String designLife=tv_designLife_add_devcie.getText().toString().trim();//设计寿命
                String number=tv_number_add_device.getText().toString().trim();//设备编号
                if (TextUtils.isEmpty(name)){
                    NToast.shortToast(DeviceEditActivity.this,"名称不能为空");
                    return;
                }
                // A type id is null only when the record did not supply one and the user has not
                // picked from the menu.
                if (equipmentTypeId==null){
                    NToast.shortToast(DeviceEditActivity.this,"设备类型不能为空");
                    return;
                }
                if (equipmentTypeSubtpeId==null){
                    NToast.shortToast(DeviceEditActivity.this,"设备子类别不能为空");
                    return;
                }

                //修改设备信息
                EquipmentSubscribe.getUpdEquipment(EquipmentId,ThirdId, name,
                        equipmentTypeId, equipmentTypeSubtpeId,manufacturer,
                        specificationModels, start,end,
                        enable, designLife, groupingId,
                        situation, number, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(HttpResponse response) {
                                // Success opens a dialog, and the screen only closes once the user
                                // confirms it.
                                MessageDialog.show(DeviceEditActivity.this, "修改成功", "信息已提交", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                // On failure the form stays open with all its edits, so the user
                                // can tap "修改" again.
                                NToast.shortToast(DeviceEditActivity.this,errorMsg);
                            }
                        }));
                break;
        }

    }
}
