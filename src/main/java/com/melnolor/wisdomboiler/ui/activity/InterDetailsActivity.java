/*
 * Shows one expert's profile, the questions already put to that expert, and a button that leads to
 * asking a new question. The profile fields arrive as intent extras and initView shows them
 * unchanged. initData then starts two independent requests: one for the expert's questions
 * filtered by expertId, and one for the current user's record, whose points value lands in
 * integral. The submit handler reads Token and integral to choose between a toast and a
 * confirmation dialog, and on confirm it forwards the same extras to IssueIssueActivity. Because
 * both requests are asynchronous, the button can be tapped before integral has been filled.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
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
import com.melnolor.wisdomboiler.ui.adapter.InterListAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class InterDetailsActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "InterDetailsActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private ImageView iv_header_details;
    private TextView tv_name_details;
    private TextView tv_region_details;
    private TextView tv_number_details;
    private TextView tv_ssc;
    private TextView tv_praise_details;
    private Button btn_submit_details;
    private ListView lv_list_inter;
    private TextView tv_edit_title;
    private String Token;
    private int userId;
    /**
     * Starts at 0 and is set only by getUserData's success callback, so until that response
     * arrives the submit button treats the user as having no points.
     */
    private int integral;
    private String name;
    private String expertAddress;
    private String expertImage;
    private Integer favorableRate;
    private String expertName;
    private String consultationCount;
    private Integer expertId;
    private String beGoodat;
    private InterListAdapter interAdapter;
    private int currentPage = 1;
    private int pageNum = 10;
    private List<QuestionRequest> interList = new ArrayList<>();
    private MMKV kv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_details);
        kv = MMKV.defaultMMKV();
        // decodeString yields null for a missing key, which onClick treats as lacking access;
        // userId reads as 0 when it is absent.
        Token = kv.decodeString("Token");
        userId = kv.decodeInt("UserId");
        Intent intent = getIntent();
        if (intent != null) {
            // expertId and favorableRate are read as Serializable and cast to Integer, so the
            // sender must have put Integer values. A missing extra leaves either one null.
            expertId = (Integer) intent.getSerializableExtra("expertId");
            expertName = intent.getStringExtra("expertName");
            name = intent.getStringExtra("name");
            beGoodat = intent.getStringExtra("beGoodat");
            expertAddress = intent.getStringExtra("expertAddress");
            expertImage = intent.getStringExtra("expertImage");
            favorableRate = (Integer) intent.getSerializableExtra("favorableRate");
            consultationCount = intent.getStringExtra("consultationCount");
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

        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("专家详情");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        iv_header_details = findViewById(R.id.iv_header_details);
        btn_submit_details = findViewById(R.id.btn_submit_details);
        tv_region_details = findViewById(R.id.tv_region_details);
        tv_name_details = findViewById(R.id.tv_name_details);
        tv_number_details = findViewById(R.id.tv_number_details);
        tv_praise_details = findViewById(R.id.tv_praise_details);
        tv_ssc = findViewById(R.id.tv_ssc);
        // A null or empty image URL falls back to the bundled avatar drawable; a real URL is
        // loaded and cropped to a circle.
        if (TextUtils.isEmpty(expertImage)) {
            Glide.with(this).load(R.drawable.toux).into(iv_header_details);
        } else {
            Glide.with(this).load(expertImage)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_header_details);
        }
        tv_name_details.setText(expertName);
        // String concatenation shows a missing extra as the text "null", while plain setText with
        // a null string shows nothing.
        tv_region_details.setText("来自:" + expertAddress);
        tv_ssc.setText("擅长 : " + beGoodat);
        tv_number_details.setText(name);
        // Example: favorableRate 95 and consultationCount "12" produce 好评率95% 咨询量12.
        tv_praise_details.setText("好评率" + favorableRate + "%" + " 咨询量" + consultationCount);
        // Bound here, before initData, because getListData's callback sets its adapter.
        lv_list_inter = findViewById(R.id.lv_list_inter);
    }

    private void initData() {
        getListData(expertId);
        getUserData();
    }

    private void initListener() {
        btn_submit_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_details:
                // The checks run in order: no token first, then points below 10. The confirmation
                // appears only with a token and at least 10 points. For example, integral 7 shows
                // the insufficient-points toast and integral 10 opens the dialog.
                if (Token == null) {
                    NToast.shortToast(this, "需要VIP权限才可进入");
                } else if (integral == 0) {
                    NToast.shortToast(this, "积分不足");
                } else if (integral < 10) {
                    NToast.shortToast(this, "积分不足");
                } else {
                    // Confirming only opens IssueIssueActivity with the same profile extras. This
                    // handler deducts no points and leaves integral unchanged.
                    SelectDialog.show(this, "消息提示", "提问需要使用10积分",
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(InterDetailsActivity.this, IssueIssueActivity.class);
                                    intent.putExtra("expertImage", expertImage);
                                    // expertId and favorableRate have static type Integer, so they
                                    // are put as Serializable, and the receiver can read them back
                                    // with the same cast used in onCreate.
                                    intent.putExtra("expertId", expertId);
                                    intent.putExtra("expertName", expertName);
                                    intent.putExtra("name", name);
                                    intent.putExtra("beGoodat", beGoodat);
                                    intent.putExtra("expertAddress", expertAddress);
                                    intent.putExtra("favorableRate", favorableRate);
                                    intent.putExtra("consultationCount", consultationCount);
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

    private void getListData(Integer expertId) {
        // Only the third filter, the expert id, is set. Unlike the other requests here, this one
        // uses the one-argument OnSuccessAndFaultSub constructor.
        QuestionSubscribe.getFindQuestion(null, null, expertId, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse o) {
                NLog.d(TAG, o.getData());
                JsonArray jsonElements = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(o.getData()));
                currentPage = o.getPageModel().getCurrentPage();
                pageNum = o.getPageModel().getPageNum();
                Gson gson = new Gson();
                // Each mapped question is appended to interList and the adapter is rebuilt over
                // it, so the list view shows all of them after the loop; an empty result leaves no
                // adapter set.
                for (JsonElement jsonElement : jsonElements) {
                    QuestionRequest questionRequest = gson.fromJson(jsonElement, QuestionRequest.class);
                    interList.add(questionRequest);
                    interAdapter = new InterListAdapter(interList, InterDetailsActivity.this);
                    lv_list_inter.setAdapter(interAdapter);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }));
    }

    public void getUserData() {
        // Queries by the stored userId alone; the result data is parsed as an array of
        // LoginRequest records.
        UserSubscribe.getFindUser(userId, null, null, null, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse o) {
                NLog.d(TAG, o.getData());
                JsonArray jsonElements = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(o.getData()));
                Gson gson = new Gson();
                // If several records come back, integral ends up as the last one's points; with
                // none, it keeps its previous value.
                for (JsonElement jsonElement : jsonElements) {
                    LoginRequest loginRequest = gson.fromJson(jsonElement, LoginRequest.class);
                    //积分
                    integral = loginRequest.getIntegral();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }, this, true));
    }
}
