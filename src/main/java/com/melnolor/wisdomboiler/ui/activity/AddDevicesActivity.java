/*
 * Collects the fields for a new device and submits them to the add-equipment call. onCreate reads
 * the boiler-room id from MMKV and starts three asynchronous requests. These fill parallel object
 * and name lists for equipment types, subtypes and groupings. Each selection menu shows a name
 * list and stores the matching object's ThirdId. Submit checks the name, type id and subtype id,
 * sends everything, and on success shows a dialog that returns RESULT_OK with a "Success" extra to
 * the caller.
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
 * Implements View.OnClickListener itself, so one onClick switch handles the three picker rows and
 * the submit button that initListener registers.
 */
public class AddDevicesActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private LinearLayout ll_equipmentType_add_device;
    private TextView tv_equipmentType_add_device;
    private LinearLayout ll_equipmentSubtype_add_device;
    private TextView tv_equipmentSubtype_add_device;
    private LinearLayout ll_grouping_add_device;
    private TextView tv_grouping_add_device;
    private TextView tv_number_add_device;
    private Button btn_submit_add_device;
    private EditText et_name_add_devcie;
    private EditText et_situation_add_device;
    private EditText tv_Company_add_devcie;
    private EditText tv_equipmentType_devcie;
    private EditText tv_start_add_devcie;
    private EditText tv_end_add_devcie;
    private EditText tv_designLife_add_devcie;
    public String TAG = "AddDeviceActivity";
    /**
     * Each object list and its name list are filled in the same loop, so index i of one matches
     * index i of the other. onClick relies on that to map a menu index back to its object.
     */
    private List<EquipmentTypeRequest> equipmentTypeList = new ArrayList<>();
    private List<CommunicRequest> ConmmList = new ArrayList<>();
    private List<EquipmentSubtypeRequest> equipmentSubtypeList = new ArrayList<>();
    private List<String> typesList = new ArrayList<>();
    private List<String> ConmmsList = new ArrayList<>();
    private List<String> equipmentSubtypesList = new ArrayList<>();
    /**
     * These three ids stay null until the user picks from a menu. Submit rejects a null type or
     * subtype id, but passes groupingId on even when no grouping was chosen.
     */
    private String equipmentTypeId;
    private String equipmentTypeSubtpeId;
    private String groupingId;
    private MMKV kv;
    /**
     * Both fields are read from the same MMKV key "ThirdId". WorkshopId filters the grouping
     * query, and ThirdId is sent as the first argument of the add call.
     */
    private String WorkshopId;
    private String ThirdId;

    /**
     * The timestamp is formatted once, when the activity instance is built, not when submit is
     * pressed. The submitted time is therefore the screen's creation time. The pattern ends with a
     * space, so the string does too.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    Date date = new Date(System.currentTimeMillis());
    String time = simpleDateFormat.format(date);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        kv = MMKV.defaultMMKV();
        // MMKV's decodeString gives null when the key was never stored, so both ids can reach the
        // requests as null.
        WorkshopId = kv.decodeString("ThirdId");//分组按锅炉房的 ThirdId 查
        ThirdId = kv.decodeString("ThirdId");
        // intTitle and initView must run before initListener, because listeners are attached to
        // views found there. initData only starts requests and does not wait for them.
        intTitle();
        initView();
        initData();
        initListener();
    }

    /**
     * Sets the title text and makes the back row finish the activity without setting a result.
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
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
     * Binds every view this screen reads or updates; each id must exist in activity_add_device or
     * later calls on the field fail.
     */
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

    /**
     * Fires three independent requests whose callbacks append to the shared lists. If a menu is
     * opened before its reply arrives, or after a failure, it shows an empty list.
     */
    private void initData() {

        // The type query passes only empty strings and nulls, unlike the grouping query, which
        // passes WorkshopId.
        EquipmentTypeSubscribe.getFindEquipmentType("", "", "", null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
                // result.getData() is turned back into JSON text and parsed as an array, so that
                // Gson can map each element to EquipmentTypeRequest.
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                Gson gson = new Gson();
                // Lists are appended, never cleared; initData runs only from onCreate, so each
                // list is filled once per activity instance.
                for (JsonElement equipmentType : jsonArray) {
                    EquipmentTypeRequest equipmentTypeRequest = gson.fromJson(equipmentType, EquipmentTypeRequest.class);
                    equipmentTypeList.add(equipmentTypeRequest);
                    typesList.add(equipmentTypeRequest.getEquipmentTypeName());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failure is only logged. The list stays empty, so no type can be chosen and
                // submit keeps stopping at the type check.
                NLog.d(TAG, errorMsg);
            }
        }));
        EquipmentSubtypeSubscribe.getFindEquipmentSubtype(null, "", "", "", null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                Gson gson = new Gson();
                for (JsonElement equipmentSubtype : jsonArray) {
                    EquipmentSubtypeRequest equipmentSubtypeRequest = gson.fromJson(equipmentSubtype, EquipmentSubtypeRequest.class);
                    equipmentSubtypeList.add(equipmentSubtypeRequest);
                    equipmentSubtypesList.add(equipmentSubtypeRequest.getEquipmentSubtypeName());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }));

        // Groupings are filtered by WorkshopId in the second argument. Each CommunicRequest
        // supplies the display name and the ThirdId stored as groupingId.
        CommunicSubscribe.getFindCommunic(null, WorkshopId, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                Gson gson = new Gson();
                for (JsonElement communic : jsonArray) {
                    CommunicRequest communicRequest = gson.fromJson(communic, CommunicRequest.class);
                    ConmmList.add(communicRequest);
                    ConmmsList.add(communicRequest.getCommunicName());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }));
    }

    private void initListener() {
        ll_equipmentType_add_device.setOnClickListener(this);
        ll_equipmentSubtype_add_device.setOnClickListener(this);
        ll_grouping_add_device.setOnClickListener(this);
        btn_submit_add_device.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_equipmentType_add_device:
                // The menu shows typesList, and the returned index is used on equipmentTypeList.
                // For example, tapping the third name gives index 2, so equipmentTypeList.get(2)
                // sets both the label and equipmentTypeId.
                BottomMenu.show(this, typesList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_equipmentType_add_device.setText(equipmentTypeList.get(index).getEquipmentTypeName());
                        equipmentTypeId = equipmentTypeList.get(index).getThirdId();
                    }
                }, true);
                break;
            case R.id.ll_equipmentSubtype_add_device:
                // Same mapping as the type menu: the index into equipmentSubtypesList selects the
                // object in equipmentSubtypeList, whose ThirdId becomes equipmentTypeSubtpeId.
                BottomMenu.show(this, equipmentSubtypesList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_equipmentSubtype_add_device.setText(equipmentSubtypeList.get(index).getEquipmentSubtypeName());
                        equipmentTypeSubtpeId = equipmentSubtypeList.get(index).getThirdId();
                    }
                }, true);
                break;
            case R.id.ll_grouping_add_device:
                // Choosing a grouping sets groupingId; skipping this menu leaves it null for the
                // add call.
                BottomMenu.show(this, ConmmsList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_grouping_add_device.setText(ConmmList.get(index).getCommunicName());
                        groupingId = ConmmList.get(index).getThirdId();
                    }
                }, true);
                break;
            case R.id.btn_submit_add_device:
                // All text fields are trimmed before use, so input of only spaces counts as empty.
                // Only the name is validated; the others may be sent as empty strings.
                String name = et_name_add_devcie.getText().toString().trim();
                String situation = et_situation_add_device.getText().toString().trim();
                String company = tv_Company_add_devcie.getText().toString().trim();
                String type = tv_equipmentType_devcie.getText().toString().trim();
                String start = tv_start_add_devcie.getText().toString().trim();
                String end = tv_end_add_devcie.getText().toString().trim();
                String designLife = tv_designLife_add_devcie.getText().toString().trim();
                String number = tv_number_add_device.getText().toString().trim();
                // Checks run in order, and the first failure shows a toast and returns before any
                // request. With an empty name and no type, only the name message appears.
                if (TextUtils.isEmpty(name)) {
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

                // Arguments must follow getAddEquipment's parameter order. time is the
                // creation-time string, and the literal false is passed as given.
                EquipmentSubscribe.getAddEquipment(ThirdId, name, equipmentTypeId, equipmentTypeSubtpeId, company, type, start, end, false, designLife, groupingId, situation, time, number, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse result) {
                        // On success the result is set only when the dialog's button is pressed,
                        // so the activity stays open while the dialog is showing.
                        MessageDialog.show(AddDevicesActivity.this, "提交成功", "信息已提交", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                String content = "Success";
                                intent.putExtra("Success", content);
                                // The caller receives RESULT_OK and an extra keyed "Success" whose
                                // value is also "Success".
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the server's message is shown as a toast and the form keeps
                        // its input, so the user can submit again.
                        NToast.shortToast(AddDevicesActivity.this, errorMsg);
                    }
                }));
                break;
        }
    }
    /**
     * Offers an anchored ListPopupWindow for types, built straight from equipmentTypeList. Here
     * position indexes the object list directly, and selection gives the same label and
     * equipmentTypeId as the BottomMenu branch.
     */
    private void showEquipmentTypePopulWindow() {
        //这行代码实例化了Android的一个弹窗ListPopupWindow
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        //设置弹窗的适配器
        listPopupWindow.setAdapter(new EquipmentTypePopupAdapter(this, equipmentTypeList));
        listPopupWindow.setAnchorView(tv_equipmentType_add_device);
        // 设置弹窗是模式窗口
        listPopupWindow.setModal(true);
        //设置弹窗显示列表项点击监听
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这个方法里面的position变量就是弹窗列表中每一项的位置
                tv_equipmentType_add_device.setText(equipmentTypeList.get(position).getEquipmentTypeName());
                equipmentTypeId = equipmentTypeList.get(position).getThirdId();
                // The popup is dismissed only after the choice is stored, so the label and id are
                // set before it closes.
                listPopupWindow.dismiss();
            }
        });
        // 显示弹窗。
        listPopupWindow.show();
    }

    /**
     * Works like the type popup, anchored under the subtype label; position indexes
     * equipmentSubtypeList and sets equipmentTypeSubtpeId.
     */
    private void showEquipmentSubtypPopulWindow() {
        //这行代码实例化了Android的一个弹窗ListPopupWindow
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        //设置弹窗的适配器
        listPopupWindow.setAdapter(new EquipmentTypeSubPopupAdapter(this, equipmentSubtypeList));
        listPopupWindow.setAnchorView(tv_equipmentSubtype_add_device);
        // 设置弹窗是模式窗口
        listPopupWindow.setModal(true);
        //设置弹窗显示列表项点击监听
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这个方法里面的position变量就是弹窗列表中每一项的位置
                tv_equipmentSubtype_add_device.setText(equipmentSubtypeList.get(position).getEquipmentSubtypeName());
                equipmentTypeSubtpeId = equipmentSubtypeList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        // 显示弹窗。
        listPopupWindow.show();
    }

    /**
     * Works like the type popup, anchored under the grouping label; position indexes ConmmList and
     * sets groupingId.
     */
    private void showGroupingPopulWindow() {
        //这行代码实例化了Android的一个弹窗ListPopupWindow
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        //设置弹窗的适配器
        listPopupWindow.setAdapter(new ConmmPopupAdapter(this, ConmmList));
        listPopupWindow.setAnchorView(tv_grouping_add_device);
        // 设置弹窗是模式窗口
        listPopupWindow.setModal(true);
        //设置弹窗显示列表项点击监听
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这个方法里面的position变量就是弹窗列表中每一项的位置
                tv_grouping_add_device.setText(ConmmList.get(position).getCommunicName());
                groupingId = ConmmList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        // 显示弹窗。
        listPopupWindow.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unloads the dialog library's dialogs when the screen is destroyed, after the base class
        // has run its own teardown.
        DialogSettings.unloadAllDialog();
    }
}
