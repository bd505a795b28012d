/*
 * Shows a list of alarm messages, taking its source from the "Alarm" intent extra. With "0" it
 * uses the CallMessage list passed in the "AlarmMessage" extra; with "1" it parses the JSON array
 * stored in MMKV under "monitorMsg". Both paths attach an AlarmMessageAdapter on a vertical
 * LinearLayoutManager, and the title bar links to the inspection record screen. onCreate reads the
 * extras before initData, which depends on Alarm and cList.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.bean.CallMessage;
import com.melnolor.wisdomboiler.ui.adapter.AlarmMessageAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class AlarmMessageActivity extends BaseActivity implements View.OnClickListener {

    public String TAG = "AlarmMessageActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private LinearLayout ll_layout_alrm;
    private RecyclerView recyclerView;
    private ArrayList<CallMessage> cList = new ArrayList<>();
    private AlarmMessageAdapter adapter;
    private TextView tv_back_title;
    private TextView tv_edit_title;
    private MMKV kv;
    /**
     * Selects the data source in initData: "0" for the intent list, "1" for the stored JSON.
     */
    private String Alarm = "";
    private String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_message);
        Intent intent = getIntent();
        kv = MMKV.defaultMMKV();
        if (intent != null) {
            // The extra is cast back to an ArrayList of CallMessage; a missing extra leaves cList
            // null, which initData handles by attaching no adapter.
            cList = (ArrayList<CallMessage>) intent.getSerializableExtra("AlarmMessage");
            Alarm = intent.getStringExtra("Alarm");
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
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_edit_title = findViewById(R.id.tv_edit_title);

        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_edit_title.setVisibility(View.VISIBLE);

        tv_title_title.setText("报警记录");
        // The title is drawn in red, and the right-hand label opens InspectionRecordActivity on
        // top of this screen, leaving this one in the back stack.
        tv_title_title.setTextColor(Color.parseColor("#E2212B"));
        tv_edit_title.setText("巡检记录");
        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlarmMessageActivity.this, InspectionRecordActivity.class);
                startActivity(intent);
            }
        });
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initView() {
        ll_layout_alrm = findViewById(R.id.ll_layout_alrm);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        data = kv.decodeString("monitorMsg");
        // The recycler view is made visible in every branch, but an adapter is attached only when
        // there is at least one message; with no adapter the list shows nothing. Any Alarm value
        // other than "0" or "1" also attaches none.
        if (Alarm.equals("0")) {
            if (cList == null) {
                recyclerView.setVisibility(View.VISIBLE);
            } else if (cList.size() == 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new AlarmMessageAdapter(cList);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
            }

        } else if (Alarm.equals("1")) {
            // An empty or missing stored string skips parsing; otherwise each array element is
            // mapped to a CallMessage and kept in stored order.
            if (TextUtils.isEmpty(data)) {
                recyclerView.setVisibility(View.VISIBLE);
            } else if (data == null) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                ArrayList<CallMessage> list = new ArrayList<>();
                JsonArray datas = GsonUtil.StringToJsonArray(data);
                Gson gson = new Gson();
                for (JsonElement s : datas) {
                    CallMessage resultBean = gson.fromJson(s, CallMessage.class);
                    list.add(resultBean);
                }
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new AlarmMessageAdapter(list);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
            }

        }
    }

    private void initListener() {
        // Clicks on the alarm layout are routed to onClick below, whose switch has no cases, so
        // they have no effect.
        ll_layout_alrm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
