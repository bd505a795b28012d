/*
 * Builds the shift-handover form: it works out the shift from the clock, shows the date, time and
 * handover person, and lists boilers, auxiliary machines and stock phrases loaded by three
 * separate network requests. Each request's callback fills one list field and, for equipment,
 * attaches an adapter only when the list is non-empty. The submit handler reads the adapters'
 * chosen states back as JSON strings, checks that a choice exists for each non-empty list, and
 * posts the record. On success it opens the not-yet-taken-over screen with the returned id. A text
 * watcher caps the situation text at maxNumSituation characters.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.EverydaySubscribe;
import com.melnolor.wisdomboiler.netsubscribe.HandoverSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.EveryDayRequest;
import com.melnolor.wisdomboiler.request.WorhopRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.BoilerAdapter;
import com.melnolor.wisdomboiler.ui.adapter.DonkeyAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/*
交班提交界面
 */
public class HandOverActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key-value cache read once in onCreate; it supplies thirdId, UserName and UserId for every
     * request and for the name label.
     */
    private MMKV kv;
    /**
     * Sent with every equipment query and with the submitted record.
     */
    private String thirdId;
    private Integer UserId;
    private String UserName;
    public String TAG = HandOverActivity.class.getSimpleName();

    private Toolbar toolbar;//工具栏
    private ImageView img_back_title;//返回
    private LinearLayout ll_boril_break;//返回父布局
    private TextView tv_title_title;//标题
    private TextView tv_back_title;//返回标题

    private TextView tv_handoverType_handover;//班次
    private TextView tv_date_handover;//日期
    private TextView tv_time_handover;//时间
    private TextView tv_name_handover;//交班人

    private TextView tv_situation_hand_over;//字数

    private EditText et_situation_hand_over;//交班情况
    private Button btn_submit_hand_over;//提交按钮

    private ListView lv_boiler_list;//锅炉列表
    private ListView lv_auxiliaries_list;//辅机列表
    private TextView tv_common;//弹窗

    /**
     * Character limit, used both in the counter label and in the trimming check of
     * afterTextChanged.
     */
    private int maxNumSituation = 300;
    /**
     * Set in beforeTextChanged and read in afterTextChanged to decide whether to trim.
     */
    private CharSequence tempSituation;//输入的临时数
    private int nowNumSituation = 0;//当前字数

    /**
     * 1 for the morning shift and 2 for the evening shift, fixed once in initData and sent
     * unchanged at submit.
     */
    private Integer HandoverType;
    private BoilerAdapter boilerAdapter;
    private DonkeyAdapter donkeyAdapter;

    /**
     * Both lists only grow, through the network callbacks; their size decides at submit whether
     * the matching adapter is read and validated.
     */
    private List<WorhopRequest> boilerList = new ArrayList<>();
    private List<WorhopRequest> auxiliaryList = new ArrayList<>();

    /**
     * everyList holds the parsed phrases and everysList their texts, in the same order, so a menu
     * index picks the same phrase in both.
     */
    private List<EveryDayRequest> everyList = new ArrayList<>();
    private List<String> everysList = new ArrayList<>();

    /**
     * Cached user values are read first because initData puts UserName on screen. initView must
     * run before initData, whose labels and callbacks write into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_over);
        //初始缓存
        kv = MMKV.defaultMMKV();
        thirdId = kv.decodeString("ThirdId");
        UserName = kv.decodeString("UserName");
        UserId = kv.decodeInt("UserId");

        intTitle();//初始标题
        initView();//初始控件
        initData();//初始数据
        initListener();//初始监听
    }

    //初始标题
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);

        // Clicking the back row only finishes this activity.
        tv_title_title.setText("交班信息");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //初始控件
    private void initView() {
        tv_handoverType_handover = findViewById(R.id.tv_handoverType_handover);
        tv_date_handover = findViewById(R.id.tv_date_handover);
        tv_time_handover = findViewById(R.id.tv_time_handover);
        tv_name_handover = findViewById(R.id.tv_name_handover);
        tv_situation_hand_over = findViewById(R.id.tv_situation_hand_over);
        et_situation_hand_over = findViewById(R.id.et_situation_hand_over);
        btn_submit_hand_over = findViewById(R.id.btn_submit_hand_over);
        lv_boiler_list = findViewById(R.id.lv_boiler_list);
        lv_auxiliaries_list = findViewById(R.id.lv_auxiliaries_list);
        tv_common = findViewById(R.id.tv_common);//弹窗
    }

    //初始数据
    private void initData() {
        //判断是早晚班
        Calendar cd = new GregorianCalendar();
        // AM_PM is 0 (Calendar.AM) before noon. At 09:10 this gives 早班 with type 1; at 14:30 it is
        // PM, giving 晚班 with type 2.
        if (cd.get(Calendar.AM_PM) == 0) {//得到上下午
            tv_handoverType_handover.setText("早班");
            HandoverType = 1;
        } else {
            tv_handoverType_handover.setText("晚班");
            HandoverType = 2;
        }
        tv_date_handover.setText(TimeUilt.getTimeYearMonthDay());//日期
        tv_time_handover.setText(TimeUilt.getTimeBranch());//时间
        tv_name_handover.setText(UserName);//交班人

        //锅炉
        EquipmentSubscribe.getFindEquipment(null, null, null, 100, 1, thirdId, "锅炉", null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // The response data is serialised back to a JSON string and reparsed as an array.
                // Each element is then mapped to a WorhopRequest with Gson.
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();

                for (JsonElement element : jsonArray) {
                    WorhopRequest boiler = gson.fromJson(element, WorhopRequest.class);
                    boilerList.add(boiler);
                }
                // The adapter is created only when at least one boiler came back. onClick checks
                // boilerList.size() > 0 before touching boilerAdapter, which stays null
                // otherwise.
                if (boilerList.size() != 0) {
                    boilerAdapter = new BoilerAdapter(boilerList, HandOverActivity.this);
                    lv_boiler_list.setAdapter(boilerAdapter);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure boilerList stays empty, so submit skips the boiler check and sends
                // null for the boiler field.
                NToast.shortToast(HandOverActivity.this, errorMsg);
            }
        }, this, true));

        //辅机
        EquipmentSubscribe.getFindEquipment(null, null, null, 100, 1, thirdId, "辅机", null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();

                for (JsonElement element : jsonArray) {
                    WorhopRequest auxiliary = gson.fromJson(element, WorhopRequest.class);
                    auxiliaryList.add(auxiliary);
                }
                // The same rule applies here: donkeyAdapter exists only when auxiliaryList is
                // non-empty.
                if (auxiliaryList.size() != 0) {
                    donkeyAdapter = new DonkeyAdapter(auxiliaryList, HandOverActivity.this);
                    lv_auxiliaries_list.setAdapter(donkeyAdapter);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // As with boilers, a failed query leaves the auxiliary field null at submit.
                NToast.shortToast(HandOverActivity.this, errorMsg);
            }
        }, this, true));

        //常用语
        EverydaySubscribe.getFindEveryday(null, null, 2, 50, 1, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();

                // Each phrase is appended to both lists in one step, which keeps the two lists in
                // matching order.
                for (JsonElement element : jsonArray) {
                    EveryDayRequest phrase = gson.fromJson(element, EveryDayRequest.class);
                    everyList.add(phrase);
                    everysList.add(phrase.getEverydayText());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed phrase query is only logged; tapping tv_common then shows the "no
                // phrases" toast.
                NLog.d(TAG, errorMsg);
            }
        }));
    }

    //初始监听
    private void initListener() {
        // Both the submit button and the phrase label go to this activity's onClick, which tells
        // them apart by view id.
        btn_submit_hand_over.setOnClickListener(this);
        tv_common.setOnClickListener(this);
        et_situation_hand_over.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text as it was before the change so that afterTextChanged can compare
                // its length with the limit.
                tempSituation = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against the limit, for example "120/300".
                nowNumSituation = s.length();//一共多少字符
                tv_situation_hand_over.setText(nowNumSituation + "/" + maxNumSituation);
                int selectionStart = et_situation_hand_over.getSelectionStart();
                int selectionEnd = et_situation_hand_over.getSelectionEnd();
                // If the text is over 300 characters, delete the characters past 300 just before
                // the cursor (one when typing, the rest of a paste), then write the text back.
                // setText fires this watcher again.
                if (tempSituation.length() > maxNumSituation) {
                    // Example: with 300 characters and the cursor at the end, typing one more
                    // gives length 301 and selection 301..301, so delete(300, 301) removes the new
                    // character. Pasting 5 characters gives length 305 and delete(300, 305).
                    s.delete(selectionStart - (s.length() - maxNumSituation), selectionEnd);
                    et_situation_hand_over.setText(s.toString());
                    // The cursor is placed after the last character of the trimmed text.
                    int tempSelection = s.length();
                    et_situation_hand_over.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the two ids registered in initListener are
        // handled.
        switch (v.getId()) {
            case R.id.btn_submit_hand_over://提交
                String bolierMapList = null;//锅炉
                String auxiliesMapLists = null;//辅机
                // fastjson serialises the adapter's chosen item maps. The string stays null when
                // no boilers were loaded, and the adapter is read only when the list is non-empty,
                // which is when it was created.
                if (boilerList.size() > 0) {
                    bolierMapList = JSON.toJSONString(boilerAdapter.getBoilerItemMapList());
                }

                if (auxiliaryList.size() > 0) {
                    auxiliesMapLists = JSON.toJSONString(donkeyAdapter.getDonkeyItemMapList());
                }

                String SituationText = et_situation_hand_over.getText().toString().trim();//交班情况
                // An empty map list while boilers exist means no running or stopped state was
                // chosen, so submission stops with a toast before any request is sent.
                if (boilerList.size() > 0 && boilerAdapter.getBoilerItemMapList().size() == 0) {//判断如果有锅炉就看是否选择了运行状态或停炉
                    NToast.shortToast(this, "请选择");
                    return;
                }

                if (auxiliaryList.size() > 0 && donkeyAdapter.getDonkeyItemMapList().size() == 0) {//判断如果有辅机就看是否选择了运行状态或停炉
                    NToast.shortToast(this, "请选择");
                    return;
                }

                // The shift type comes from initData, but the date and time are read again here,
                // so they reflect the moment of submission. The situation text is sent after
                // trim().
                HandoverSubscribe.getAddCreateRecord(thirdId, HandoverType, TimeUilt.getTimeYearMonthDay(), TimeUilt.getTimeBranch(), UserId, UserName, bolierMapList, auxiliesMapLists, SituationText, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG, response.getData());
                        // After a success, the user must press the dialog's confirm button before
                        // navigation happens.
                        MessageDialog.show(HandOverActivity.this, "发布成功", "信息已提交", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(HandOverActivity.this, SuccessionNotActivity.class);
                                // The id returned in the response value is passed to the next
                                // screen as HandoverId. finish() takes this form off the back
                                // stack.
                                it.putExtra("HandoverId", response.getValue());
                                startActivity(it);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(HandOverActivity.this, errorMsg);
                    }
                }));
                break;
            case R.id.tv_common://常用语
                // The menu opens only when phrases were loaded; the cancel flag true is passed to
                // BottomMenu as given.
                if (everyList.size() != 0) {
                    BottomMenu.show(HandOverActivity.this, everysList, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Picking a phrase replaces the whole situation text rather than
                            // appending to it. The text watcher then updates the counter and trims
                            // the text to the limit.
                            et_situation_hand_over.setText(everyList.get(index).getEverydayText());//位置赋值给输入
                        }
                    }, true);
                } else {
                    NToast.shortToast(HandOverActivity.this, "暂无常用语");
                }

                break;
        }
    }
}
