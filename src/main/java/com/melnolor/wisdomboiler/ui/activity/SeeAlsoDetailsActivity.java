/*
 * Shows the details of one patrol record. The record id comes from the launching intent and is
 * sent as the filter of a patrol request. Each returned record fills the text views, so later
 * records overwrite earlier ones. Each record also adds its image names to imageList and leaves
 * its boiler and auxiliaries state strings in fields. After the loop, each state string is
 * expanded into name/value rows for its own list view, and the images go to the grid. A failed
 * request is only logged, so the views keep their layout defaults.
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

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.PatrolSubsribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.BoilersRequest;
import com.melnolor.wisdomboiler.request.OrderRequest;
import com.melnolor.wisdomboiler.request.PatrolRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.ImageAdapter;
import com.melnolor.wisdomboiler.ui.adapter.SeeAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.MyGridView;
import com.melnolor.wisdomboiler.utils.MyListView;
import com.melnolor.wisdomboiler.utils.NLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SeeAlsoDetailsActivity extends AppCompatActivity {
    public String TAG = "OrderDetailsActivity";
    private ImageView img_back_title;
    private TextView tv_back_title;
    private ImageView img_edit_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;
    private Toolbar toolbar;
    private TextView tv_campany_details;
    private TextView tv_time_details;
    private TextView tv_user_details;
    private TextView tv_device_details;
    private TextView tv_remark_details;
    private TextView tv_state_details;
    private MyGridView gv_list_img;
    private MyListView mlv_boiler_list;
    private MyListView mlv_auxiliaries_list;
    /**
     * Set once in onCreate and passed as the first filter of the patrol request.
     */
    private String patrolId;
    private OrderRequest order;

    private TextView tv_serviceTtype_details;
    private TextView tv_iphone_details;
    private TextView tv_useriphone_details;
    private TextView tv_address_details;
    private TextView tv_companyName_details;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_also_details);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be a String or the cast throws. Without an intent, patrolId stays
            // null and is sent as the filter unchanged.
            patrolId = (String) intent.getSerializableExtra("patrol_id");
        }
        System.out.print("data" + patrolId);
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
        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        img_edit_title.setImageResource(R.drawable.dianhua);

        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        // INVISIBLE hides the phone icon but keeps its space in the title bar.
        img_edit_title.setVisibility(View.INVISIBLE);

        tv_title_title.setText("巡检详情");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeAlsoDetailsActivity.this.finish();
            }
        });
    }

    private void initView() {
        tv_campany_details = findViewById(R.id.tv_campany_details); //所属锅炉房
        tv_time_details = findViewById(R.id.tv_time_details);   //开始时间
        tv_user_details = findViewById(R.id.tv_user_details);//巡检人
        tv_serviceTtype_details = findViewById(R.id.tv_serviceTtype_details);

        tv_device_details = findViewById(R.id.tv_device_details);   //设备详情
        tv_remark_details = findViewById(R.id.tv_remark_details);   //备注详情
        tv_state_details = findViewById(R.id.tv_state_details);//巡检状态

        gv_list_img = findViewById(R.id.gv_list_img);//工单图片
        mlv_boiler_list = findViewById(R.id.mlv_boiler_list);
        mlv_auxiliaries_list = findViewById(R.id.mlv_auxiliaries_list);
    }


    private ImageAdapter adapter;
    private List<PatrolRequest> patrolRequestsList = new ArrayList<>();

    private List<String> imageList = new ArrayList<>();
    /**
     * Reassigned for each list view it builds, so it ends up referring to the adapter of the last
     * list set.
     */
    private SeeAdapter seeAdapter;

    /**
     * Written inside the response loop and read after it; each holds the state JSON of the last
     * record returned.
     */
    private String boilerState;
    private String auxiliariesState;

    private void initData() {

        PatrolSubsribe.getFindPatrol(patrolId, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d("SeeAlsoDetailsActivity", response.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement obj : jsonArray) {
                    PatrolRequest task = gson.fromJson(obj, PatrolRequest.class);
                    JSON.parseObject(task.getBoilerState());
                    // Every record shows the same fixed state text rather than a value from the
                    // record.
                    tv_state_details.setText("巡检单");
                    tv_campany_details.setText(task.getWorkshopName());
                    // Shows the inspector's name and telephone separated by one space.
                    tv_user_details.setText(task.getUserName() + " " + task.getTelephone());
                    tv_user_details.setTextColor(getResources().getColor(R.color.black));
                    tv_time_details.setText(task.getPatrolTime());
                    boilerState=task.getBoilerState();
                    auxiliariesState=task.getAuxiliariesState();
                    tv_remark_details.setText(task.getRemarks());
                    // The image field is a bracketed list. For example, "[a.jpg, b.jpg]" loses its
                    // spaces, then its first and last characters, then splits into "a.jpg" and
                    // "b.jpg". A record without images (a null, empty or "[]" field) adds none.
                    String replaceAll = task.getImage() == null ? "" : task.getImage().replaceAll(" ", "");
                    String str = replaceAll.length() < 2 ? "" : replaceAll.substring(1, replaceAll.length() - 1);
                    String[] arr = str.isEmpty() ? new String[0] : str.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        System.out.println("url:" + arr[i]);
                        imageList.add(arr[i]);
                    }
                }

                // Created fresh for each response, so the rows reflect only that response's state
                // objects.
                List<BoilersRequest> boilerslist=new ArrayList<>();
                List<BoilersRequest> auxiliariesList=new ArrayList<>();

                Map<String, String> gdMap = new HashMap<String, String>();
                // boilerState and auxiliariesState hold the last record's values. With no records
                // they stay null, and both lists are skipped.
                if(boilerState!=null) {
                    // Each key/value pair of the BoilerState JSON object becomes one row. Gson
                    // reads each value as its text (numbers and true/false too) into a HashMap.
                    gdMap = gson.fromJson(boilerState, new TypeToken<HashMap<String, String>>() {}.getType());
                    // A HashMap does not keep JSON key order, so the rows may appear in any order.
                    Set<String> sets = gdMap.keySet();
                    for (String set : sets) {
                        BoilersRequest boilersRequest = new BoilersRequest();
                        boilersRequest.setName(set);
                        boilersRequest.setVname(gdMap.get(set));
                        boilerslist.add(boilersRequest);
                    }
                }


                Map<String, String> gdMap1 = new HashMap<String, String>();
                if(auxiliariesState!=null) {
                    // Built the same way as the boiler rows, from the auxiliaries state object.
                    gdMap1 = gson.fromJson(auxiliariesState, new TypeToken<HashMap<String, String>>() {}.getType());
                    Set<String> sets = gdMap1.keySet();
                    for (String set : sets) {
                        BoilersRequest boilersRequest1 = new BoilersRequest();
                        boilersRequest1.setName(set);
                        boilersRequest1.setVname(gdMap1.get(set));
                        auxiliariesList.add(boilersRequest1);
                    }
                }

                // When a state string is null, the list view gets no adapter and stays empty.
                if(boilerState!=null) {
                    seeAdapter = new SeeAdapter(boilerslist, SeeAlsoDetailsActivity.this);
                    mlv_boiler_list.setAdapter(seeAdapter);
                }

                if(auxiliariesState!=null){
                    seeAdapter = new SeeAdapter(auxiliariesList, SeeAlsoDetailsActivity.this);
                    mlv_auxiliaries_list.setAdapter(seeAdapter);
                }
                // The grid is always given an adapter, even when imageList is empty.
                adapter = new ImageAdapter(SeeAlsoDetailsActivity.this, imageList);
                gv_list_img.setAdapter(adapter);
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d("InspectionRecordActivity", errorMsg);
            }
        }, SeeAlsoDetailsActivity.this, true));
    }

    private void initListener() {

    }
}
