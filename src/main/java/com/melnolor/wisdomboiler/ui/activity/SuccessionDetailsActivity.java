/*
 * Shows the full record of one shift handover: the handing-over and taking-over shift, date, time
 * and person, a remark, and two lists of equipment states. onCreate reads the stored user values
 * and the handover id from the launching intent, binds the title bar and detail views, then asks
 * HandoverSubscribe for that handover. The success callback fills the text views from the decoded
 * records and turns two JSON state strings into name/value rows for two SeeAdapter lists. A failed
 * request is logged and shown as a toast. Tapping the back row finishes the activity.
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
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SuccessionDetailsActivity extends BaseActivity{
    public String TAG = "SuccessionActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private MMKV kv;
    private String thirdId;
    private Integer HandoverType;
    private String UserName;
    private Integer UserId;
    private TextView tv_handoverName_succession;
    private TextView tv_handoverDate_succession;
    private TextView tv_handoverType_succession;
    private TextView tv_handoverTime_succession;
    /**
     * Id of the handover to show, taken from the "Succession_data" extra and sent as the only
     * filter of the request.
     */
    private String handoverId;
    private MyListView mlv_auxiliaries_list;
    private MyListView mlv_boiler_list;
    /**
     * JSON object text mapping a name to a state, copied from the last decoded record; it stays
     * null when no record arrives or the record has none.
     */
    private String boilerState;
    private String auxiliariesState;
    private SeeAdapter seeAdapter;
    private TextView tv_successionType_succession;
    private TextView tv_successionDate_succession;
    private TextView tv_successionTime_succession;
    private TextView tv_successionName_succession;
    private TextView tv_remark_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succession_details);
        kv = MMKV.defaultMMKV();
        thirdId = kv.decodeString("ThirdId");
        UserName = kv.decodeString("UserName");
        UserId = kv.decodeInt("UserId");

        Intent intent = getIntent();
        if (intent != null) {
            // The extra has to be a String or this cast throws. Without an intent, handoverId stays
            // null and is still passed to the request as the id.
            handoverId = (String) intent.getSerializableExtra("Succession_data");
        }

        // The order matters: intTitle and initView must bind the views before initData starts the
        // request, because its callback writes straight into those fields.
        intTitle();
        initView();
        initData();
        initListener();
    }

    /**
     * Binds the shared title bar, shows the title and back label, and makes the whole
     * ll_boril_break row act as the back button by finishing the activity.
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("交接班信息");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Only the handover id is set as a filter and every other argument is null, so the answer
        // is expected to hold the one matching record.
        HandoverSubscribe.getFindHandover(handoverId, null, null, null, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // The response data is turned back into JSON text and parsed as an array, so the
                // data must have an array shape; each element is then decoded by a plain Gson into
                // a HandoverRequest.
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                // Each element overwrites the same views and the two state fields, so
                // with several records the last one is what shows. With none, the views keep their
                // layout text and both fields stay as they were.
                for (JsonElement jsonElement : jsonArray) {
                    HandoverRequest handoverRequest = gson.fromJson(jsonElement, HandoverRequest.class);
                    // Shift code 1 shows "早班", 2 shows "晚班", and any other code shows "--"; for
                    // example a type of 3 displays "--".
                    if (handoverRequest.getHandoverType() == 1) {
                        tv_handoverType_succession.setText("早班");
                    } else if (handoverRequest.getHandoverType() == 2) {
                        tv_handoverType_succession.setText("晚班");
                    } else {
                        tv_handoverType_succession.setText("--");
                    }
                    tv_handoverDate_succession.setText(handoverRequest.getHandoverDate());
                    tv_handoverTime_succession.setText(handoverRequest.getHandoverTime());
                    tv_handoverName_succession.setText(handoverRequest.getHandoverUserName());


                    // The taking-over side uses the same code mapping as the handing-over side
                    // above, written into its own four views.
                    if (handoverRequest.getSuccessionType() == 1) {
                        tv_successionType_succession.setText("早班");
                    } else if (handoverRequest.getSuccessionType() == 2) {
                        tv_successionType_succession.setText("晚班");
                    } else {
                        tv_successionType_succession.setText("--");
                    }
                    tv_successionDate_succession.setText(handoverRequest.getSuccessionDate());
                    tv_successionTime_succession.setText(handoverRequest.getSuccessionTime());
                    tv_successionName_succession.setText(handoverRequest.getSuccessionUserName());
                    tv_remark_details.setText(handoverRequest.getRemarks());

                    // The two state strings are kept in fields so the code after the loop can
                    // build both lists from the last record.
                    boilerState = handoverRequest.getBoilerState();
                    auxiliariesState = handoverRequest.getAuxiliariesState();
                }
                List<BoilersRequest> boilerRequestList = new ArrayList<>();
                List<BoilersRequest> auxiliariesList = new ArrayList<>();

                // Gson is given the raw HashMap class, so a JSON object such as
                // {"A":"on","B":"off"} becomes two entries and then two rows, name A with value on
                // and name B with value off. Rows follow the HashMap's key order, not the order in
                // the JSON text.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // With no state string the boiler list stays empty, and an adapter is still set
                // over that empty list below.
                if (boilerState != null) {
                    hashMap = gson.fromJson(boilerState, hashMap.getClass());

                    Set<String> keys = hashMap.keySet();//返回的是 key 组成的 Collection
                    for (String key : keys) {
                        BoilersRequest boilersRequest = new BoilersRequest();
                        boilersRequest.setName(key);
                        boilersRequest.setVname(hashMap.get(key));
                        boilerRequestList.add(boilersRequest);
                    }
                }

                HashMap<String, String> hashMap2 = new HashMap<String, String>();
                // The auxiliary state is decoded the same way into its own map and row list.
                if (auxiliariesState != null) {
                    hashMap2 = gson.fromJson(auxiliariesState, hashMap2.getClass());

                    Set<String> keys2 = hashMap2.keySet();//返回的是 key 组成的 Collection
                    for (String key : keys2) {
                        BoilersRequest boilersRequest2 = new BoilersRequest();
                        boilersRequest2.setName(key);
                        boilersRequest2.setVname(hashMap2.get(key));
                        auxiliariesList.add(boilersRequest2);
                    }
                }

                // The seeAdapter field is reused: after these lines it refers to the auxiliaries
                // adapter, while each list view keeps the adapter it was given.
                seeAdapter = new SeeAdapter(boilerRequestList, SuccessionDetailsActivity.this);
                mlv_boiler_list.setAdapter(seeAdapter);
                seeAdapter = new SeeAdapter(auxiliariesList, SuccessionDetailsActivity.this);
                mlv_auxiliaries_list.setAdapter(seeAdapter);

            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
                NToast.shortToast(SuccessionDetailsActivity.this, errorMsg);
            }
        }, SuccessionDetailsActivity.this, true));
    }

    private void initListener() {

    }
}
