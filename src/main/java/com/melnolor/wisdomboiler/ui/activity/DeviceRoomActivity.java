/*
 * Shows the equipment list for the ThirdId stored in MMKV and lets the user view, edit or delete
 * each entry, or go on to add a new one. onCreate reads the optional Record extra and the stored
 * ids, then sets up the title bar, the views, the first fetch and the listeners in that order,
 * because the fetch callback and the listeners use views that must already be found. getEquipment
 * appends each parsed item to equipmentList and binds a fresh DeviceRoomAdapter over it. getDel
 * removes one item, then clears the list and fetches again, so the list reloads only on creation
 * and after a delete.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.EquipmentRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.DeviceRoomAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class DeviceRoomActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "DeviceRoomActivity";
    //标题栏
    private LinearLayout ll_boril_break;
    private TextView tv_edit_title;
    private ImageView img_back_title;
    private TextView tv_title_title;
    private Toolbar toolbar;
    private ImageView img_edit_title;
    private TextView tv_back_title;

    private Button btn_launch_device;
    private ListView listView;
    private MMKV kv;
    /**
     * Both are read from MMKV in onCreate; ThirdId is passed to the equipment query.
     */
    private String WorkshopId, ThirdId;
    /**
     * Set only when the starting Intent carries a Record extra; it decides whether the title bar
     * shows the record action.
     */
    private String Record;
    /**
     * Backing list shared with the adapter. getEquipment only appends to it, so it must be cleared
     * before any refetch or rows would repeat.
     */
    private List<EquipmentRequest> equipmentList = new ArrayList<>();
    /**
     * Null until the first successful fetch, and replaced on every fetch after that.
     */
    private DeviceRoomAdapter roomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_boiler_room);
        kv = MMKV.defaultMMKV();
        Intent intent = getIntent();
        if (intent != null) {
            Record = intent.getStringExtra("Record");
        }
        ThirdId = kv.decodeString("ThirdId");
        WorkshopId = kv.decodeString("WorkshopId");
        intTitle();
        initView();
        initData();
        initListener();
    }


    /**
     * 标题栏标题
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_edit_title = findViewById(R.id.tv_edit_title);
        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_edit_title.setVisibility(View.INVISIBLE);
        tv_title_title.setText("锅炉房管理");
        // A missing or empty Record keeps the right-hand title action hidden. Any other value
        // shows it as the record entry, which opens AlarmMessageActivity with Alarm set to "1".
        if (TextUtils.isEmpty(Record)) {
            tv_edit_title.setVisibility(View.INVISIBLE);
        } else {
            tv_edit_title.setVisibility(View.VISIBLE);
            tv_edit_title.setText("设备记录");
        }

        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceRoomActivity.this, AlarmMessageActivity.class);
                intent.putExtra("Alarm","1");
                startActivity(intent);
            }
        });

        //返回按钮
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        btn_launch_device = findViewById(R.id.btn_launch_device);
        listView = findViewById(R.id.lv_list);
    }

    private void initData() {
        getEquipment();

    }

    private void initListener() {
        btn_launch_device.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                List<String> stringList = new ArrayList<>();
                stringList.add("查看");
                stringList.add("修改");
                stringList.add("删除");
                BottomMenu.show(DeviceRoomActivity.this, stringList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The tapped position is kept and looked up only when a menu entry is
                        // chosen. Entries map by index: 0 views the item, 1 edits it (both pass
                        // its EquipmentId) and 2 deletes it through getDel.
                        Integer equipmentId = equipmentList.get(position).getEquipmentId();
                        if (index == 0) {
                            Intent intent = new Intent(DeviceRoomActivity.this, DeviceDetailsActivity.class);
                            intent.putExtra("EquipmentId", equipmentId);
                            startActivity(intent);
                        } else if (index == 1) {
                            Intent intent = new Intent(DeviceRoomActivity.this, DeviceEditActivity.class);
                            intent.putExtra("EquipmentId", equipmentId);
                            startActivity(intent);
                        } else if (index == 2) {
                            getDel(equipmentId);
                        }
                    }
                }, true);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_launch_device:
                // Finishing takes this screen off the back stack, so this instance is not returned
                // to after adding.
                startActivity(new Intent(DeviceRoomActivity.this, AddDeviceActivity.class));
                finish();
                break;

        }
    }

    /**
     * Deletes one equipment entry and reloads the list on success. On failure the server message
     * is shown as a toast and the list is left unchanged.
     */
    public void getDel(Integer equipmentId) {
        EquipmentSubscribe.getDelEquipment(equipmentId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG, httpResponse.getData());
                NToast.shortToast(DeviceRoomActivity.this, "删除成功");
                // Clearing first is required because getEquipment appends. roomAdapter is non-null
                // here because a delete can only be chosen from a row that a completed fetch put
                // on screen.
                equipmentList.clear();
                roomAdapter.notifyDataSetChanged();
                getEquipment();
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
                NToast.shortToast(DeviceRoomActivity.this, errorMsg);
            }
        }));
    }

    /**
     * Fetches the equipment for ThirdId and appends each element of the response data to
     * equipmentList. The data is serialized back to JSON and parsed as an array, so that Gson can
     * map each element to EquipmentRequest. An empty array adds nothing but still binds an
     * adapter.
     */
    public void getEquipment() {
        EquipmentSubscribe.getFindEquipment(null, null, null, 100, 1, ThirdId, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG, httpResponse);
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                Gson gson = new Gson();
                for (JsonElement jsonElement : jsonArray) {
                    EquipmentRequest equipmentRequest = gson.fromJson(jsonElement, EquipmentRequest.class);
                    equipmentList.add(equipmentRequest);
                }
                // Every successful fetch binds a new adapter over the same list object.
                roomAdapter = new DeviceRoomAdapter(DeviceRoomActivity.this, equipmentList);
                listView.setAdapter(roomAdapter);
                roomAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
                NToast.shortToast(DeviceRoomActivity.this, errorMsg);
            }
        }));
    }
}
