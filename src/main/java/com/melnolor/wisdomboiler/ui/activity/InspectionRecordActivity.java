/*
 * Shows the current user's patrol inspection records in a list. onCreate opens the default MMKV
 * store, wires the title bar and binds the list view, then requests patrol records filtered only
 * by the stored "UserId". The success callback turns each element of the response data into a
 * PatrolRequest, appends it to patrolRequestsList and binds an InspectionRecordAdapter over that
 * list. Failures are only logged.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.PatrolSubsribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.PatrolRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.InspectionRecordAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class InspectionRecordActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private TextView tv_edit_title;
    private ListView lv_list_order;
    private MMKV kv;
    private InspectionRecordAdapter recordAdapter;
    private List<PatrolRequest> patrolRequestsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_record);
        // The store must be open before initData, which reads "UserId" from it; with no stored id,
        // MMKV's decodeInt yields 0 and that value is what gets sent.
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
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_edit_title = findViewById(R.id.tv_edit_title);

        //设置右边标题的字体颜色
        tv_title_title.setVisibility(View.VISIBLE);
        tv_edit_title.setVisibility(View.INVISIBLE);
        tv_edit_title.setText("报警记录");
        tv_edit_title.setTextColor(getResources().getColor(R.color.black));
        tv_title_title.setText("巡检记录");
        // The back area closes this screen and returns to whichever activity started it.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InspectionRecordActivity.this, InspectionRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        lv_list_order = findViewById(R.id.lv_list_order);
    }

    private void initData() {
        // Only the second argument, the user id, is set; every other filter is passed as null. The
        // call is asynchronous, so initView must have bound lv_list_order before any callback
        // arrives.
        PatrolSubsribe.getFindPatrol(null,kv.decodeInt("UserId"),null,null,null,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse o) {
                NLog.d("InspectionRecordActivity",o.getData());
                // The data object is serialized back to JSON and parsed as an array, so that a
                // plain Gson instance can map each element to PatrolRequest.
                JsonArray jsonElements = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(o.getData()));
                Gson gson = new Gson();
                for (JsonElement jsonElement : jsonElements) {
                    PatrolRequest patrolRequest = gson.fromJson(jsonElement, PatrolRequest.class);
                    patrolRequestsList.add(patrolRequest);
                    // The adapter is rebound inside the loop over the same growing list, so once
                    // the loop finishes the view shows every appended record; an empty array
                    // leaves the list without an adapter.
                    recordAdapter = new InspectionRecordAdapter(patrolRequestsList, InspectionRecordActivity.this);
                    lv_list_order.setAdapter(recordAdapter);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d("InspectionRecordActivity",errorMsg);
            }
        },this,true));
    }

    private void initListener() {
    }
}
