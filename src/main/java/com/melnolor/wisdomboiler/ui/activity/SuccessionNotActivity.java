/*
 * Shows a handover that is waiting to be taken over: the handing-over shift, date, time, person
 * and remark, two equipment state lists, and a QR code built from the handover id. onCreate reads
 * the id from the "HandoverId" extra, binds the title bar and views, then requests that handover.
 * The success callback fills the views, decodes the two JSON state strings into name/value rows
 * for SeeAdapter lists, and draws the QR code. A failed request is only logged, so the screen
 * keeps its layout content. Unlike the other screens here, this class extends AppCompatActivity
 * directly.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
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
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SuccessionNotActivity extends AppCompatActivity{
    public String TAG = "SuccessionNotActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_back_title;
    private TextView tv_title_title;
    /**
     * The handover id serves twice: as the request filter and as the text encoded into the QR
     * code.
     */
    private String handoverId;
    private ImageView iv_scan_handover;
    private TextView tv_type_succession_not;
    private TextView tv_date_succession_not;
    private TextView tv_time_succession_not;
    private TextView tv_name_succession_not;
    private TextView tv_remark_succession_not;
    private MyListView mlv_boiler_list;
    private MyListView mlv_auxiliaries_list;
    private String boilerState;
    private String auxiliariesState;
    private SeeAdapter seeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succession_not);
        Intent intent = getIntent();
        if (intent != null) {
            // A non-String extra makes this cast throw; with no intent the id stays null for both
            // the request and the QR code.
            handoverId = (String) intent.getSerializableExtra("HandoverId");
        }

        intTitle();
        initView();
        initData();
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
        tv_title_title.setText("交接班信息");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        tv_type_succession_not = findViewById(R.id.tv_type_succession_not);
        tv_date_succession_not = findViewById(R.id.tv_date_succession_not);
        tv_time_succession_not = findViewById(R.id.tv_time_succession_not);
        tv_name_succession_not = findViewById(R.id.tv_name_succession_not);
        tv_remark_succession_not = findViewById(R.id.tv_remark_succession_not);
        iv_scan_handover = findViewById(R.id.iv_scan_handover);
        mlv_boiler_list = findViewById(R.id.mlv_boiler_list);
        mlv_auxiliaries_list = findViewById(R.id.mlv_auxiliaries_list);
    }

    private void initData() {
        // The handover id is the only filter; every other one is null.
        HandoverSubscribe.getFindHandover(handoverId, null, null, null, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                // Every record overwrites the same views and state fields, so only the last
                // record's values remain on screen.
                for (JsonElement jsonElement : jsonArray) {
                    HandoverRequest handoverRequest = gson.fromJson(jsonElement, HandoverRequest.class);
                    // Code 1 shows "早班", 2 shows "晚班", and any other value shows "--".
                    if (handoverRequest.getHandoverType() == 1) {
                        tv_type_succession_not.setText("早班");
                    } else if (handoverRequest.getHandoverType() == 2) {
                        tv_type_succession_not.setText("晚班");
                    } else {
                        tv_type_succession_not.setText("--");
                    }
                    tv_date_succession_not.setText(handoverRequest.getHandoverDate());
                    tv_time_succession_not.setText(handoverRequest.getHandoverTime());
                    tv_name_succession_not.setText(handoverRequest.getHandoverUserName());
                    tv_remark_succession_not.setText(handoverRequest.getRemarks());

                    boilerState = handoverRequest.getBoilerState();
                    auxiliariesState = handoverRequest.getAuxiliariesState();
                }
                List<BoilersRequest> boilerRequestList = new ArrayList<>();
                List<BoilersRequest> auxiliariesList = new ArrayList<>();

                HashMap<String, String> hashMap = new HashMap<String, String>();
                // A state object such as {"A":"on"} becomes one row named A with value on; rows
                // follow the HashMap's key order rather than the JSON order.
                if(boilerState != null){
                        hashMap = gson.fromJson(boilerState, hashMap.getClass());
                        Set<String> keys = hashMap.keySet();//返回的是 key 组成的 Collection
                        for (String key : keys) {
                            BoilersRequest boilersRequest = new BoilersRequest();
                            boilersRequest.setName(key);
                            boilersRequest.setVname(hashMap.get(key));
                            boilerRequestList.add(boilersRequest);
                        }
                }
                // The QR code is drawn only inside the success callback, as a 300 by 300 bitmap of
                // the handover id, so a failed request leaves the image view as the layout set it.
                iv_scan_handover.setImageBitmap(EncodingUtils.createQRCode(handoverId, 300, 300, null));


                HashMap<String, String> hashMap2 = new HashMap<String, String>();
                if(auxiliariesState != null){
                    // The auxiliary state is decoded the same way into its own map and row list.
                    hashMap2 = gson.fromJson(auxiliariesState, hashMap2.getClass());
                    Set<String> keys2 = hashMap2.keySet();//返回的是 key 组成的 Collection
                    for (String key : keys2) {
                        BoilersRequest boilersRequest2 = new BoilersRequest();
                        boilersRequest2.setName(key);
                        boilersRequest2.setVname(hashMap2.get(key));
                        auxiliariesList.add(boilersRequest2);
                    }
                }


                // An adapter is attached only when the matching state string is non-null, so a
                // missing state leaves that list with no adapter at all rather than an empty one.
                if(boilerState != null){
                    seeAdapter = new SeeAdapter(boilerRequestList, SuccessionNotActivity.this);
                    mlv_boiler_list.setAdapter(seeAdapter);
                }

                // The seeAdapter field ends up pointing at the auxiliaries adapter when both
                // states are present.
                if(auxiliariesState != null){
                    seeAdapter = new SeeAdapter(auxiliariesList, SuccessionNotActivity.this);
                    mlv_auxiliaries_list.setAdapter(seeAdapter);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // No toast is shown here; the error text only goes to the log.
                NLog.d(TAG, errorMsg);
            }
        }, SuccessionNotActivity.this, true));
    }

    private void initListener() {

    }
}
