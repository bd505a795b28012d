/*
 * Records the current user taking over a shift handover, then shows that handover. The handover id
 * comes from the Succession_data extra, and the user's id and name come from the MMKV store.
 * initData picks the morning or evening shift from the clock and sends the takeover with the
 * current date and time. Only after the server accepts it does getListData fetch the handover
 * record. The record fills the handover and takeover text views. Its boilerState and
 * auxiliariesState JSON objects are flattened into name and value rows for the two lists. A
 * failure in either request is logged and shown as a toast.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.HandoverSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.BoilersRequest;
import com.melnolor.wisdomboiler.request.HandoverRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.SeeAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.MyListView;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SuccessionActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private MMKV kv;
    /**
     * Key of the handover being taken over; passed to both the update request and the fetch
     * request.
     */
    private String handoverId;
    private SeeAdapter seeAdapter;
    /**
     * JSON object strings from the fetched record, each mapping an item name to its state; null
     * until a record providing them has been read.
     */
    private String boilerState;
    private String auxiliariesState;
    /**
     * 1 for morning and 2 for evening, set in initData before the update request is sent.
     */
    private Integer successionType;
    private String thirdId;
    private String UserName;
    private Integer UserId;
    private TextView tv_title_title;
    private TextView tv_back_title;
    public String TAG = "SuccessionActivity";
    private TextView tv_handoverType_succession;
    private TextView tv_handoverDate_succession;
    private TextView tv_handoverTime_succession;
    private TextView tv_handoverName_succession;
    private TextView tv_successionType_succession;
    private TextView tv_successionDate_succession;
    private TextView tv_successionTime_succession;
    private TextView tv_successionName_succession;
    private MyListView mlv_boiler_list;
    private MyListView mlv_auxiliaries_list;
    private TextView tv_remark_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succession);
        kv = MMKV.defaultMMKV();
        thirdId = kv.decodeString("ThirdId");
        UserName = kv.decodeString("UserName");
        // UserId and UserName identify who takes over the shift in the update request.
        UserId = kv.decodeInt("UserId");
        Intent intent = getIntent();
        // Without an intent, handoverId stays null and is passed unchanged to both requests.
        if (intent != null) {
            handoverId = (String) intent.getSerializableExtra("Succession_data");
        }
        //标题
        intTitle();
        //初始化控件
        initView();
        //赋值
        initData();
        //初始化监听
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        //设置标题
        tv_title_title.setText("交接班信息");
        //监听
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        tv_handoverType_succession = findViewById(R.id.tv_handoverType_succession);
        tv_handoverDate_succession = findViewById(R.id.tv_handoverDate_succession);
        tv_handoverTime_succession = findViewById(R.id.tv_handoverTime_succession);
        tv_handoverName_succession = findViewById(R.id.tv_handoverName_succession);
        tv_successionType_succession = findViewById(R.id.tv_successionType_succession);
        tv_successionDate_succession = findViewById(R.id.tv_successionDate_succession);
        tv_successionTime_succession = findViewById(R.id.tv_successionTime_succession);
        tv_successionName_succession = findViewById(R.id.tv_successionName_succession);
        mlv_boiler_list = findViewById(R.id.mlv_boiler_list);
        mlv_auxiliaries_list = findViewById(R.id.mlv_auxiliaries_list);
        tv_remark_details = findViewById(R.id.tv_remark_details);
    }

    private void initData() {
        //先判断当前是早班还是晚班
        GregorianCalendar gc = new GregorianCalendar();
        // AM_PM is 0 before noon and 1 from noon on, so amPm holds only that flag. At 09:30 it
        // is 0, giving 早班 and type 1. At 15:00 it is 1, giving 晚班 and type 2.
        int amPm = gc.get(Calendar.AM_PM);
        if (amPm == 0) {
            //上午 早班
            tv_successionType_succession.setText("早班");
            successionType = 1;
        } else {
            //晚班
            tv_successionType_succession.setText("晚班");
            successionType = 2;
        }
        // The takeover is sent first and the record is loaded only in its success callback, so the
        // fetch runs only after the server has accepted the takeover. The date and time come from
        // TimeUilt at the moment of this call.
        HandoverSubscribe.getUpdSuccession(handoverId, successionType, TimeUilt.getTimeYearMonthDay(), TimeUilt.getTimeBranch(), UserId, UserName,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG, response.getData());
                        getListData(handoverId);
                    }

                    @Override
                    public void onFault(String message) {
                        NLog.d(TAG, message);
                        NToast.shortToast(SuccessionActivity.this, message);
                    }
                }, this, true));
    }

    /**
     * Empty; the only listener on this screen is the back row set in intTitle.
     */
    private void initListener() {

    }


    /**
     * 请求成功下来的处理
     */
    private void getListData(String handoverId) {
        // Only handoverId is given; every other filter argument is null.
        HandoverSubscribe.getFindHandover(handoverId, null, null, null, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                String s = GsonUtil.toJsonFromBean(response.getData());
                JsonArray array = GsonUtil.StringToJsonArray(s);
                Gson gson = new Gson();
                // Every element writes to the same views and fields, so with several records the
                // last one wins. An empty array leaves the views as they were and boilerState and
                // auxiliariesState unset.
                for (JsonElement o : array) {
                    HandoverRequest bean = gson.fromJson(o, HandoverRequest.class);
                    // Type codes 1 and 2 map to morning and evening; any other value shows --.
                    if (bean.getHandoverType() == 1) {
                        tv_handoverType_succession.setText("早班");
                    } else if (bean.getHandoverType() == 2) {
                        tv_handoverType_succession.setText("晚班");
                    } else {
                        tv_handoverType_succession.setText("--");
                    }
                    tv_handoverDate_succession.setText(bean.getHandoverDate());
                    tv_handoverTime_succession.setText(bean.getHandoverTime());
                    tv_handoverName_succession.setText(bean.getHandoverUserName());
                    // The server's takeover type replaces the label that initData set from the
                    // clock.
                    if (bean.getSuccessionType() == 1) {
                        tv_successionType_succession.setText("早班");
                    } else if (bean.getSuccessionType() == 2) {
                        tv_successionType_succession.setText("晚班");
                    } else {
                        tv_successionType_succession.setText("--");
                    }
                    tv_successionDate_succession.setText(bean.getSuccessionDate());
                    tv_successionTime_succession.setText(bean.getSuccessionTime());
                    tv_successionName_succession.setText(bean.getSuccessionUserName());
                    tv_remark_details.setText(bean.getRemarks());
                    boilerState = bean.getBoilerState();
                    auxiliariesState = bean.getAuxiliariesState();
                }

                List<BoilersRequest> boilerList = new ArrayList<BoilersRequest>();
                List<BoilersRequest> auxiliariesList = new ArrayList<BoilersRequest>();
                // Gson parses into a HashMap, so the rows follow the map's hash order rather than
                // the JSON order. Each value is cast to String, so every state must be a JSON
                // string. Example: {"A":"on","B":"off"} yields two rows, name A with vname on and
                // name B with vname off.
                HashMap map0 = new HashMap();
                if (boilerState != null) {
                    map0 = gson.fromJson(boilerState, map0.getClass());
                    Set<String> keys = map0.keySet();
                    Iterator it = keys.iterator();
                    while (it.hasNext()) {
                        BoilersRequest bean = new BoilersRequest();
                        String key = (String) it.next(); // 获得key
                        bean.setName(key);
                        String value = (String) map0.get(key); // 通过key找到value
                        bean.setVname(value);
                        boilerList.add(bean);
                    }
                }
                // Same flattening for the auxiliary equipment states, into auxiliariesList.
                HashMap map1 = new HashMap();
                if (auxiliariesState != null) {
                    map1 = gson.fromJson(auxiliariesState, map1.getClass());
                    Set<String> keys = map1.keySet();
                    Iterator it = keys.iterator();
                    while (it.hasNext()) {
                        BoilersRequest bean = new BoilersRequest();
                        String key = (String) it.next(); // 获得key
                        bean.setName(key);
                        String value = (String) map1.get(key); // 通过key找到value
                        bean.setVname(value);
                        auxiliariesList.add(bean);
                    }
                }
                // A list gets a new adapter only when its state string was present; otherwise it
                // keeps whatever adapter it had. When both are set, the seeAdapter field ends up
                // holding the auxiliaries adapter.
                if (boilerState != null) {
                    seeAdapter = new SeeAdapter(boilerList, SuccessionActivity.this);
                    mlv_boiler_list.setAdapter(seeAdapter);
                }
                if (auxiliariesState != null) {
                    seeAdapter = new SeeAdapter(auxiliariesList, SuccessionActivity.this);
                    mlv_auxiliaries_list.setAdapter(seeAdapter);
                }

            }

            @Override
            public void onFault(String message) {
                // If the fetch fails after a successful takeover, only the shift label set by
                // initData is filled in.
                NLog.d(TAG, message);
                NToast.shortToast(SuccessionActivity.this, message);
            }
        }, this, true));
    }


}
