/*
 * Consultation detail screen for one expert. onCreate reads the logged-in user's id from MMKV and
 * the expert and asker details from the intent, then fills the header from them. Two independent
 * requests follow: one loads this expert's questions for that asker into the list view, the other
 * loads the logged-in user's points into integral. The submit button checks integral and, at 10 or
 * more, shows a confirm dialog that opens IssueIssueActivity with the expert extras. Both requests
 * are asynchronous, so a tap before the points reply arrives sees integral as 0 and is refused.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.SelectDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.QuestionSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.request.QuestionRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.ChatItemListViewAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class WenDetailsActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "WenDetailsActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;
    private TextView tv_region_inter;
    private TextView tv_name_inter;
    private TextView tv_number_inter;
    private TextView tv_edit_title;
    private ImageView iv_header_inter;
    private ListView lv_list_inter;
    private Button btn_submit_details;
    /**
     * Default to 1 and 10, then overwritten from the page model of the list reply.
     */
    private int currentPage = 1;
    private int pageNum = 10;
    /**
     * Every question from the list reply is appended here and never cleared.
     */
    private List<QuestionRequest> interList = new ArrayList<>();
    private ChatItemListViewAdapter adapter;
    private MMKV kv;
    private int userId;
    /**
     * Boxed Integers read as Serializable extras; if the caller passed no value they stay null,
     * and null is forwarded to the question query.
     */
    private Integer questionUserId;
    private Integer expertId;
    private String expertName;
    private String name;
    private String beGoodat;
    private String expertAddress;
    private String expertImage;
    /**
     * The logged-in user's points, 0 until the reply in getUserData sets it.
     */
    private int integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_details);
        kv = MMKV.defaultMMKV();
        userId = kv.decodeInt("UserId");
        Intent intent = getIntent();
        if (intent != null) {
            // The asker id comes from the intent and is distinct from the logged-in userId read
            // from MMKV above.
            questionUserId = (Integer) intent.getSerializableExtra("userId");
            expertId = (Integer) intent.getSerializableExtra("expertId");
            expertName = intent.getStringExtra("expertName");
            name = intent.getStringExtra("name");
            beGoodat = intent.getStringExtra("beGoodat");
            expertAddress = intent.getStringExtra("expertAddress");
            expertImage = intent.getStringExtra("expertImage");
        }
        intTitle();
        initView();
        initData();
        initListener();
    }

    /**
     * 设置toolbar
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("问诊详情");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WenDetailsActivity.this.finish();
            }
        });
    }

    private void initView() {
        btn_submit_details = findViewById(R.id.btn_submit_details);
        tv_region_inter = findViewById(R.id.tv_region_inter);
        tv_name_inter = findViewById(R.id.tv_name_inter);
        tv_number_inter = findViewById(R.id.tv_number_inter);
        iv_header_inter = findViewById(R.id.iv_header_inter);
        tv_name_inter.setText(expertName);
        Glide.with(this).load(expertImage).into(iv_header_inter);
        tv_region_inter.setText("来自:" + expertAddress);
        // The view named for a number is given the name extra.
        tv_number_inter.setText(name);
        lv_list_inter = findViewById(R.id.lv_list_inter);
    }

    private void initData() {
        // The list query uses the asker id from the intent, while getUserData uses the logged-in
        // user's id.
        getListData(expertId, questionUserId);
        getUserData();
    }

    private void initListener() {
        btn_submit_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_details:
                // Zero and anything below 10 both get the insufficient-points toast: 9 is refused,
                // while 10 opens the dialog.
                if (integral == 0) {
                    NToast.shortToast(WenDetailsActivity.this, "积分不足");
                } else if (integral < 10) {
                    NToast.shortToast(WenDetailsActivity.this, "积分不足");
                } else {
                    // Confirming opens IssueIssueActivity with the expert extras and keeps this
                    // screen underneath; no points are deducted in this class.
                    SelectDialog.show(WenDetailsActivity.this, "消息提示", "提问需要使用10积分", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(WenDetailsActivity.this, IssueIssueActivity.class);
                            intent.putExtra("expertId", expertId);
                            intent.putExtra("expertName", expertName);
                            intent.putExtra("name", name);
                            intent.putExtra("beGoodat", beGoodat);
                            intent.putExtra("expertAddress", expertAddress);
                            intent.putExtra("expertImage", expertImage);

                            startActivity(intent);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 获取问询详情数据
     */
    private void getListData(Integer expertId, Integer userId) {
        // Only userId and expertId are given; every other filter is passed as null. This wrapper
        // gets no context, unlike the one in getUserData.
        QuestionSubscribe.getFindQuestion(null, userId, expertId, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray array = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                // Paging values are taken from the reply's page model.
                currentPage = response.getPageModel().getCurrentPage();
                pageNum = response.getPageModel().getPageNum();
                Gson gson = new Gson();
                for (JsonElement element : array) {
                    QuestionRequest interDTO = gson.fromJson(element, QuestionRequest.class);
                    interList.add(interDTO);
                    // A new adapter is built and set for each element, so the last one covers the
                    // whole list. For example, three questions create three adapters, and the
                    // third shows all three. An empty array sets no adapter, and the list stays
                    // blank.
                    adapter = new ChatItemListViewAdapter(WenDetailsActivity.this, interList);
                    lv_list_inter.setAdapter(adapter);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }));
    }

    /**
     * 获取用户数据
     */
    public void getUserData() {


        // The user is looked up by the logged-in id alone; if several records come back, the last
        // one's points end up in integral.
        UserSubscribe.getFindUser(userId, null, null, null, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray array = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement element : array) {
                    LoginRequest userDTO = gson.fromJson(element, LoginRequest.class);
                    integral = userDTO.getIntegral();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }, this, true));
    }

}
