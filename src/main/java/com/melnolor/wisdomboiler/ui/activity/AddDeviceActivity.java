/*
 * Lets the user enter a new device and send it to the server. onCreate reads the stored ThirdId,
 * wires the title bar and views, then fires three asynchronous requests. For equipment types,
 * subtypes and groups, each request fills a list of objects plus a parallel list of their names.
 * Tapping a row opens a bottom menu over the names, and the chosen index looks up the object in
 * the matching list and keeps its ThirdId in a field. Submit checks name, type and subtype, then
 * posts everything through EquipmentSubscribe. On success it shows a dialog whose button opens
 * DeviceRoomActivity and closes this screen.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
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
import com.melnolor.wisdomboiler.request.EquipmentSubtypeRequest;
import com.melnolor.wisdomboiler.request.EquipmentTypeRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.ConmmPopupAdapter;
import com.melnolor.wisdomboiler.ui.adapter.EquipmentTypePopupAdapter;
import com.melnolor.wisdomboiler.ui.adapter.EquipmentTypeSubPopupAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles its own row and button clicks in onClick; the picked ids live in fields until submit
 * reads them.
 */
public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name_add_devcie,
            et_situation_add_device,
            tv_Company_add_devcie,
            tv_equipmentType_devcie,
            tv_start_add_devcie, tv_end_add_devcie, tv_designLife_add_devcie;
    private TextView tv_equipmentSubtype_add_device;
    private TextView tv_equipmentType_add_device;
    private TextView tv_grouping_add_device,
            tv_number_add_device;
    private LinearLayout ll_equipmentType_add_device, ll_equipmentSubtype_add_device, ll_grouping_add_device;
    public String TAG = "AddDeviceActivity";
    private MMKV kv;
    private String WorkshopId;
    private String ThirdId;
    /**
     * Each object list is paired with a name list below it. Both are appended in the same loop
     * step, so index i of a name list refers to index i of its object list, which the menu
     * callbacks depend on.
     */
    private List<EquipmentTypeRequest> equipmentTypeList = new ArrayList<>();
    private List<CommunicRequest> conmmList = new ArrayList<>();
    private List<EquipmentSubtypeRequest> equipmentSubtypeList = new ArrayList<>();
    /**
     * Name lists handed to BottomMenu. They start empty and stay empty until the matching request
     * succeeds, so a menu opened earlier, or after a failed request, has no items.
     */
    private List<String> typesList = new ArrayList<>();
    private List<String> conmmsList = new ArrayList<>();
    private List<String> equipmentSubtypesList = new ArrayList<>();
    /**
     * ThirdId values of the picked type, subtype and group. They stay null until the user picks.
     * The type and subtype ones must be non-null before submit goes on, while groupingId may be
     * sent as null.
     */
    private String equipmentTypeId, equipmentTypeSubtpeId, groupingId;

    private Button btn_submit_add_device;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    Date date = new Date(System.currentTimeMillis());
    /**
     * time is formatted once, when the activity object is built. The submitted timestamp is
     * therefore the screen's opening time, not the submit time: two minutes of typing still sends
     * the earlier value.
     */
    String time = simpleDateFormat.format(date);

    // 创建一个添加设备的页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        // The MMKV instance is fetched first because the two ids below are read from it, and
        // initData needs WorkshopId.
        kv = MMKV.defaultMMKV();
        WorkshopId = kv.decodeString("ThirdId");//分组按锅炉房的 ThirdId 查
        ThirdId = kv.decodeString("ThirdId");
        // Order matters: views must be found before initListener attaches listeners to them, and
        // initData only needs WorkshopId, which is already set.
        intTitle();
        initView();
        initData();
        initListener();
    }
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private Toolbar toolbar;
    private ImageView img_back_title;
    /**
     * Sets up the shared title bar: shows the title text and makes the back area close this screen
     * without sending anything.
     */
    private void intTitle(){
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break=findViewById(R.id.ll_boril_break);
        tv_title_title=findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("添加设备");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * 初始化控件
     */
    private void initView() {
        // Binds every view the form reads; the ids come from activity_add_device, so a rename
        // there needs a change here.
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

    /**
     * 每个选择列表的数据请求
     */
    private void initData() {
        // 获取设备类别
        EquipmentTypeSubscribe.getFindEquipmentType("", "", "", null, null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // The response data is turned back into JSON text and parsed as an array,
                        // then each element is mapped with Gson; an empty array leaves both lists
                        // empty.
                        JsonArray jsonList = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson = new Gson();
                        for (JsonElement l : jsonList) {
                            EquipmentTypeRequest equipmentTypeSprinner = gson.fromJson(l, EquipmentTypeRequest.class);
                            equipmentTypeList.add(equipmentTypeSprinner);
                            // Adding the name in the same step keeps typesList aligned with
                            // equipmentTypeList by index.
                            typesList.add(equipmentTypeSprinner.getEquipmentTypeName());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // Failures are only logged, so the type menu stays empty and submit is
                        // later stopped by the null type check.
                        NLog.d(TAG, errorMsg);
                    }
                }));
        // 获取设备子类别
        EquipmentSubtypeSubscribe.getFindEquipmentSubtype(null, "", "", "", null, null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // Same conversion as the type request, filling the subtype object and name
                        // lists in step.
                        JsonArray jsonList = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson = new Gson();
                        for (JsonElement l : jsonList) {
                            EquipmentSubtypeRequest equipmentSubtypeRequest = gson.fromJson(l, EquipmentSubtypeRequest.class);
                            equipmentSubtypeList.add(equipmentSubtypeRequest);
                            equipmentSubtypesList.add(equipmentSubtypeRequest.getEquipmentSubtypeName());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                    }
                }));
        // 获取分组
        CommunicSubscribe.getFindCommunic(null, WorkshopId, null, null, null, null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // Groups are requested with WorkshopId; results fill conmmList and
                        // conmmsList in the same order.
                        JsonArray jsonList = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson = new Gson();
                        for (JsonElement listJson : jsonList) {
                            CommunicRequest communicRequest = gson.fromJson(listJson, CommunicRequest.class);
                            conmmList.add(communicRequest);
                            conmmsList.add(communicRequest.getCommunicName());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                    }
                }));
    }

    /**
     * 给每个设置添加监听
     */
    private void initListener() {
        // All four views share this activity's onClick, which tells them apart by view id.
        ll_equipmentType_add_device.setOnClickListener(this);
        ll_equipmentSubtype_add_device.setOnClickListener(this);
        ll_grouping_add_device.setOnClickListener(this);
        btn_submit_add_device.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 弹出设备类别的底部菜单
            case R.id.ll_equipmentType_add_device:
                // BottomMenu shows typesList as it is at this moment. Picking, say, the second
                // name gives index 1, and equipmentTypeList.get(1) supplies both the label and the
                // ThirdId kept in equipmentTypeId.
                BottomMenu.show(this, typesList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_equipmentType_add_device.setText(equipmentTypeList.get(index).getEquipmentTypeName());
                        equipmentTypeId = equipmentTypeList.get(index).getThirdId();
                    }
                },true);
                break;
            // 弹出设备子类别的底部菜单
            case R.id.ll_equipmentSubtype_add_device:
                BottomMenu.show(this, equipmentSubtypesList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Types and subtypes are picked independently; nothing here limits the
                        // subtype list to the chosen type.
                        tv_equipmentSubtype_add_device.setText(equipmentSubtypeList.get(index).getEquipmentSubtypeName());
                        equipmentTypeSubtpeId = equipmentSubtypeList.get(index).getThirdId();
                    }
                },true);

                break;
            // 弹出分组类别的底部菜单
            case R.id.ll_grouping_add_device:

                BottomMenu.show(this, conmmsList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_grouping_add_device.setText(conmmList.get(index).getCommunicName());
                        groupingId = conmmList.get(index).getThirdId();
                    }
                },true);
                break;
            case R.id.btn_submit_add_device:
                // All text fields are trimmed. Only the name is checked, so the other text values
                // can be sent as empty strings.
                String deviceName = et_name_add_devcie.getText().toString().trim();
                String deviceDeScription = et_situation_add_device.getText().toString().trim();
                String company = tv_Company_add_devcie.getText().toString().trim();
                String deviceModel = tv_equipmentType_devcie.getText().toString().trim();
                String productDate = tv_start_add_devcie.getText().toString().trim();
                String factoryDate = tv_end_add_devcie.getText().toString().trim();
                String designLife = tv_designLife_add_devcie.getText().toString().trim();
                // The text of tv_number_add_device is what goes out in the grouping position of
                // the request, separate from groupingId.
                String grouping = tv_number_add_device.getText().toString().trim();
                // Checks run in the order name, type, subtype. The first failure shows a toast and
                // returns without sending.
                if (TextUtils.isEmpty(deviceName)) {
                    NToast.shortToast(this, "名称不能为空");
                    return;
                }
                if (equipmentTypeId == null) {
                    NToast.shortToast(this, "设备类型不能为空");
                    return;
                }
                if (equipmentTypeSubtpeId == null) {
                    NToast.shortToast(this, "设备子类别不能为空");
                    return;
                }
                // Arguments go out by position, so their order must match getAddEquipment's
                // parameter list; time is the value captured at construction.
                EquipmentSubscribe.getAddEquipment(ThirdId, deviceName, equipmentTypeId, equipmentTypeSubtpeId, company, deviceModel, productDate, factoryDate, false, designLife, groupingId, deviceDeScription, time, grouping,
                        new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(HttpResponse response) {
                                // Navigation waits for the dialog button, so the user sees the
                                // confirmation before leaving.
                                MessageDialog.show(AddDeviceActivity.this, "提交成功", "信息已提交", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(AddDeviceActivity.this, DeviceRoomActivity.class);
                                        startActivity(intent);
                                        // Calling finish after startActivity removes the form from
                                        // the back stack, so going back from the device list does
                                        // not return to an already submitted form.
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                // On failure the server's message is toasted and the form keeps
                                // its input, so the user can submit again.
                                NToast.shortToast(AddDeviceActivity.this, errorMsg);
                            }
                        }));
                break;
        }
    }

    /**
     * 弹出设备类别的PopuWindow
     */
    private void showEquipmentTypePopulWindow() {
        // A ListPopupWindow alternative to the bottom menu. It lists the equipmentTypeList objects
        // directly through an adapter, so no name list is needed, and it anchors under the type
        // label.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new EquipmentTypePopupAdapter(this, equipmentTypeList));
        listPopupWindow.setAnchorView(tv_equipmentType_add_device);
        // Modal, so the popup takes all touches and a tap outside it dismisses it instead of
        // reaching the views below.
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_equipmentType_add_device.setText(equipmentTypeList.get(position).getEquipmentTypeName());
                // The adapter position indexes equipmentTypeList directly, and the popup is
                // dismissed by hand after the pick.
                equipmentTypeId = equipmentTypeList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * 弹出设备子类别的PopuWindow
     */
    private void showEquipmentSubtypPopulWindow() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new EquipmentTypeSubPopupAdapter(this, equipmentSubtypeList));
        listPopupWindow.setAnchorView(tv_equipmentSubtype_add_device);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_equipmentSubtype_add_device.setText(equipmentSubtypeList.get(position).getEquipmentSubtypeName());
                equipmentTypeSubtpeId = equipmentSubtypeList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * 弹出分组类别的PopuWindow
     */
    private void showGroupingPopulWindow() {
        // Same pattern as the type popup, backed by conmmList and filling groupingId.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ConmmPopupAdapter(this, conmmList));
        listPopupWindow.setAnchorView(tv_grouping_add_device);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_grouping_add_device.setText(conmmList.get(position).getCommunicName());
                groupingId = conmmList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the dialog library to unload the dialogs it still holds, after the base class has
        // run its own cleanup.
        DialogSettings.unloadAllDialog();
    }
}
