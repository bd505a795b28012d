/*
 * Lists the boiler-room workshops of a company and lets the user pick one as the current workshop.
 * onCreate binds the title bar and views, then initData fetches workshops through BoilerSubscribe
 * and fills workshopList. That list backs both the adapter and the item click handler, so list
 * positions map directly to entries. Choosing an entry with a non-empty ThirdId writes its details
 * to the default MMKV store, opens MainActivity and closes this screen; the add button opens
 * AddingBoilerActivity. The calls in onCreate must keep their order, because the listeners and the
 * fetch callback use views found in the earlier steps.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.BoilerSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.EquipmentRequest;
import com.melnolor.wisdomboiler.request.WorkshopRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.BoilerRoomAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class BoilerRoomActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView img_back_title;
    private ImageView img_edit_title;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private LinearLayout ll_boril_break;
    private ListView listView;
    /**
     * Filled only by the fetch callback. The adapter and the click handler read this same list, so
     * a clicked item's position is also its index here.
     */
    private List<WorkshopRequest> workshopList = new ArrayList<>();
    private BoilerRoomAdapter roomAdapter;
    private Button btn_launch_device;
    public String TAG = "HomeFragment";
    /**
     * Read from MMKV in initData. A value of 0 selects the request that falls back to a fixed
     * company id when none is stored.
     */
    private int UserState;
    private MMKV kv;
    private List<EquipmentRequest> equipmentList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boiler_room);
        // MMKV must be ready before initData, which reads UserState and CompanyId from it.
        kv = MMKV.defaultMMKV();
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("锅炉房管理");
        // The back row in the title bar simply closes the screen without setting a result.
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
        // MMKV's decodeInt yields 0 for a key that was never stored, so a missing state also takes
        // the first branch.
        UserState = kv.decodeInt("UserState");
        String company = kv.decodeString("CompanyId");//获取本地CompanyId
        if (UserState == 0) {
            BoilerSubscribe.getFindWorkshop(TextUtils.isEmpty(company) ? "4f4da944-49eb-11e9-b1d5-000c2926be35" : company,
                    null,null,null,null,null,null,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(HttpResponse httpResponse) {
                            NLog.d(TAG,httpResponse.getData());
                            // The data object is serialized back to JSON text and reparsed as an
                            // array, so that Gson can map each element to a WorkshopRequest.
                            JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                            Gson gson = new Gson();
                            for (JsonElement object : jsonArray) {
                                WorkshopRequest workshop = gson.fromJson(object, WorkshopRequest.class);
                                workshopList.add(workshop);
                            }
                            // A new adapter is built over the whole list after each successful
                            // fetch.
                            roomAdapter = new BoilerRoomAdapter(BoilerRoomActivity.this,workshopList);
                            listView.setAdapter(roomAdapter);
                        }

                        @Override
                        public void onFault(String message) {
                            NLog.d(TAG, message);
                        }
                    },this, true));
        } else {
            // String concatenation turns a null company into the text null, whereas the first
            // branch substitutes a fixed id.
            BoilerSubscribe.getFindWorkshop(""+company,null,
                    null,null,null,null, null,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(HttpResponse httpResponse) {
                            NLog.d(TAG,httpResponse.getData());
                            JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                            Gson gson = new Gson();
                            for (JsonElement object : jsonArray) {
                                WorkshopRequest workshop = gson.fromJson(object, WorkshopRequest.class);
                                workshopList.add(workshop);
                            }
                            roomAdapter = new BoilerRoomAdapter(BoilerRoomActivity.this,workshopList);
                            listView.setAdapter(roomAdapter);
                        }

                        @Override
                        public void onFault(String message) {
                            NLog.d(TAG, message);
                        }
                    },this, true));
        }

    }
    private void initListener(){
        btn_launch_device.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four values come from the entry at the clicked position, which exists
                // because the adapter was built over this same list.
                String thirdId = workshopList.get(position).getThirdId();
                String workshopName = workshopList.get(position).getWorkshopName();
                String CompanyId = workshopList.get(position).getCompanyId();
                Integer workshopId = workshopList.get(position).getWorkshopId();
                // An empty ThirdId keeps the user on this list and shows a toast instead of
                // opening MainActivity; only an approved workshop is stored as the current one.
                if (!TextUtils.isEmpty(thirdId)) {
                kv.encode("WorkshopName",workshopName);
                kv.encode("ThirdId",thirdId);
                kv.encode("CompanyId",CompanyId);
                // intValue unboxes the Integer, so the stored WorkshopId is a plain int.
                kv.encode("WorkshopId",workshopId.intValue());
                kv.encode("Latitude",workshopList.get(position).getLatitude());
                kv.encode("Longitude",workshopList.get(position).getLongitude());

                    // The extras work/state and login/404 go to MainActivity along with the
                    // workshop name. The finish call afterwards removes this list from the back
                    // stack.
                    Intent intent = new Intent(BoilerRoomActivity.this,MainActivity.class);
                    intent.putExtra("work", "state");
                    intent.putExtra("login",404);
                    intent.putExtra("WorkshopName",workshopName);
                    System.out.println(" workshopName: "+workshopName+ " thirdId :"+
                            thirdId+ " CompanyId: "+CompanyId+"WorkshopId:"+workshopId);
                    startActivity(intent);
                    finish();
                } else {
                    NToast.shortToast(BoilerRoomActivity.this, "待审核中");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add-device button is routed here; any other id falls through the switch with no
        // action.
        switch (v.getId()) {
            case R.id.btn_launch_device:
                startActivity(new Intent(this, AddingBoilerActivity.class));
                break;
        }
    }
}
