/*
 * Shows the details of one question that another screen passes in through intent extras: its
 * description, its answer or a waiting placeholder, its time, and a grid of its images fetched
 * from the server. onCreate reads the extras and the stored user id, then binds the header, binds
 * the body, starts the image fetch and attaches the click listener, in that order. Tapping the
 * reward area fetches the user's points, shows them in a dialog, and sends the amount typed there
 * as a reward from the user to the question's expert. Results and errors from each request arrive
 * through listener callbacks.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.ExpertSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.QuestionSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.request.QuestionRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.ImageAdapter;
import com.melnolor.wisdomboiler.utils.CustomAdmireDialog;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Is its own click listener, but only the reward area is registered with it; the back area in the
 * header has its own anonymous listener.
 */
public class IntersDetailsActivity extends BaseActivity implements View.OnClickListener{

    public String TAG = "IntersDetailsActivity";

    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_back_title;
    private TextView tv_title_title,tv_title,tv_content,tv_type,tv_time;
    private GridView gv_list_img;
    /**
     * questionId and expertId come from intent extras and stay null if those extras are absent;
     * userId is the one sent both to look up points and as the giver of a reward.
     */
    private Integer userId,UserId,expertId,questionId;
    private MMKV kv;
    private ListView lv_list_inter;
    private TextView tv_edit_title,tv_name_inter,tv_region_inter,tv_number_inter;
    private ImageAdapter adapter;
    private String beGoodat,expertName,consultationName,expertAddress,questionTime;
    private String describes, answer;
    private LinearLayout ll_admire;
    private int integral;

    private int currentPage = 1;//表示当前是第几页，默认值是1表示第一页
    private int pageNum = 10;//表示一页显示10条数据
    private String name;


    /**
     * Both lists only grow, with one entry added per returned question and per parsed image URL.
     */
    private List<QuestionRequest> interList = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inters);
        //初始化MMKV,存储信息
        kv = MMKV.defaultMMKV();

        Intent intent = getIntent();
        if (intent != null){
            // getSerializableExtra returns null when the key is missing, and a null cast to
            // Integer is allowed, so no exception is thrown here.
            questionId = (Integer) intent.getSerializableExtra("questionId");
            describes = intent.getStringExtra("describes");
            answer = intent.getStringExtra("context");
            consultationName = intent.getStringExtra("consultationName");
            questionTime = intent.getStringExtra("questionTime");
            expertId = (Integer) intent.getSerializableExtra("expertId");
        }
        // MMKV.defaultMMKV() is the shared store opened above, so the key UserId is looked up
        // there.
        userId = kv.decodeInt("UserId");

        // The order matters: the views must be found before initData, because the fetch callback
        // writes into gv_list_img.
        intTitle();
        initView();
        initData();
        initListener();

    }

    private void intTitle() {
        toolbar = this.findViewById(R.id.toolbar);
        img_back_title = this.findViewById(R.id.img_back_title);
        ll_boril_break = this.findViewById(R.id.ll_boril_break);
        tv_back_title = this.findViewById(R.id.tv_back_title);
        tv_title_title = this.findViewById(R.id.tv_title_title);

        tv_title_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("问答详情");

        // Tapping the back area in the header closes this screen and returns to the one below it
        // on the stack.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        tv_title = this.findViewById(R.id.tv_title);
        tv_content = this.findViewById(R.id.tv_content);
        tv_type= this.findViewById(R.id.tv_type);
        gv_list_img = this.findViewById(R.id.gv_list_img);
        tv_time = this.findViewById(R.id.tv_time);
        ll_admire = this.findViewById(R.id.ll_admire);

        tv_title.setText(describes);
        // A null or empty answer gets a grey placeholder, and the category name is set only in
        // this branch, so tv_type keeps its layout text once an answer exists.
        if (TextUtils.isEmpty(answer)){
            tv_content.setText("很快就会有回复~");
            tv_content.setTextColor(Color.parseColor("#808c9b"));
            tv_content.setTextSize(14);
            tv_type.setText(consultationName);
        }else {
            tv_content.setText(answer);
        }
        tv_time.setText(questionTime);

    }
    private void initData() {
        // The image grid is filled later, asynchronously, when the request below succeeds.
        getListData(questionId);
    }

    private void initListener() {
        ll_admire.setOnClickListener(this);
    }

    /*获取面板提问内容*/
    private void getListData(Integer questionId) {

        // Only the question id is given as a filter; every other argument is null.
        QuestionSubscribe.getFindQuestion(questionId,null, null, null,
                null, null, null,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){
                    @Override
                    public void onSuccess(HttpResponse result) {
                        NLog.d(TAG,result.getData());

                        //先转化成String后转化成JSONArray
                        String strListArray = GsonUtil.toJsonFromBean(result.getData());

                        JsonArray listArray = GsonUtil.StringToJsonArray(strListArray);
                        // The paging values from the response replace the defaults of 1 and 10 set
                        // in the field declarations.
                        currentPage = result.getPageModel().getCurrentPage();
                        pageNum = result.getPageModel().getPageNum();
                        Gson gson = new Gson();
                        for (JsonElement comm : listArray){
                            QuestionRequest listrequest = gson.fromJson(comm,QuestionRequest.class);
                            interList.add(listrequest);

                            String str_img = listrequest.getImageUrl();
                            String replace_img = str_img == null ? "" : str_img.replaceAll(" ","");
                            // Strips one character from each end, e.g. "[a.jpg, b.jpg]" becomes
                            // "[a.jpg,b.jpg]" after removing spaces, then "a.jpg,b.jpg", which
                            // splits into two URLs. A question without images (a null, empty or
                            // "[]" field) adds none.
                            String content_img = replace_img.length() < 2 ? ""
                                    : replace_img.substring(1,replace_img.length()-1);
                            // An empty string is checked first because "".split(",") yields one
                            // empty element, which would add a blank URL; for example,
                            // "a.jpg,b.jpg," gives two URLs, since split drops trailing empty
                            // strings.
                            String[] strings_img = content_img.isEmpty() ? new String[0] : content_img.split(",");
                            for (int i = 0; i <strings_img.length; i++) {
                                System.out.println("url:" + strings_img[i]);

                                imageList.add(strings_img[i]);
                            }
                        }

                        // A single adapter is built after the loop, so the grid shows the images
                        // of every returned question together, in order.
                        adapter = new ImageAdapter(IntersDetailsActivity.this, imageList);
                        gv_list_img.setAdapter(adapter);

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG,errorMsg);
                    }
                }));
    }

    /*获取用户积分*/
    public void getUserData() {
        // Looks up the current user by userId alone, with all other filters null, and shows the
        // reward dialog only after that lookup succeeds.
        UserSubscribe.getFindUser(userId, null,null, null,
                null,null,null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG,response.getData());

                //先转化成String后转化成JSONArray
                String strListArray = GsonUtil.toJsonFromBean(response.getData());
                JsonArray listArray = GsonUtil.StringToJsonArray(strListArray);
                Gson gson = new Gson();
                // integral is overwritten for each element, so it holds the last user's value; on
                // an empty array it keeps its earlier value, 0 on the first call.
                for (JsonElement comm : listArray){
                    LoginRequest loginRequest = gson.fromJson(comm, LoginRequest.class);
                    integral = loginRequest.getIntegral();
                }

                // The point balance is shown to the user but is not checked against the amount
                // typed in the dialog.
                CustomAdmireDialog allDialog = new CustomAdmireDialog(IntersDetailsActivity.this,"赞赏鼓励一下~","当前积分" +integral);
                // Touching outside the dialog does not close it, so it is closed only through its
                // two buttons or the dismiss calls below.
                allDialog.setCanceledOnTouchOutside(false);
                allDialog.show();
                //点击事件
                allDialog.setNoOnclickListener(new CustomAdmireDialog.onOnclickListener() {
                    @Override
                    public void onNoClick() {
                        // Blank input shows a toast and returns without closing, so the user can
                        // type again.
                        if (TextUtils.isEmpty(allDialog.getEditText())){
                            NToast.shortToast(IntersDetailsActivity.this, "不能为空");
                            return;
                        }

                        Integer reward;
                        try {
                            // A numeric string such as "12" gives 12; non-numeric text also throws
                            // NumberFormatException and falls to the catch below as 0.
                            reward = Integer.valueOf(allDialog.getEditText());
                        } catch (NumberFormatException e) {
                            reward = 0; // more digits than an int holds: more than any balance
                        }
                        // Only zero (or a number too long to read) is rejected here, and the
                        // dialog closes; any other parsed number is sent as the reward.
                        if (reward == 0){
                            NToast.shortToast(IntersDetailsActivity.this, "积分不足");
                            allDialog.dismiss();
                            return;
                        }

                        // The request runs asynchronously; the dialog is closed at once, without
                        // waiting for the result.
                        updExpertBranch(userId,expertId,reward);

                        allDialog.dismiss();
                    }
                });
                //取消
                allDialog.setcannelClickListener(new CustomAdmireDialog.cannelClickListener() {
                    @Override
                    public void cannelClick() {
                        allDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG,errorMsg);
            }
        },this,true));
    }

    @Override
    public void onClick(View v) {
        // Every tap on the reward area starts a fresh points lookup and opens a new dialog.
        if (v.getId() == R.id.ll_admire){
            getUserData();
        }
    }

    /*修改专家积分*/
    public void updExpertBranch(Integer userId, Integer expertId, Integer integral) {

        /*传递参数要与后台接口对应*/
        ExpertSubscribe.getUpdExpertBranch(userId, expertId,integral,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){
            @Override
            public void onSuccess(HttpResponse postResult) {
                NLog.d(TAG,postResult.getData());

                NToast.shortToast(IntersDetailsActivity.this, "赞赏成功~");

            }

            @Override
            public void onFault(String errorMsg) {
                NToast.shortToast(IntersDetailsActivity.this, errorMsg);
            }
        },this,true));
    }

}
