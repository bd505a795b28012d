/*
 * Lists questions tied to the current user. onCreate caches UserId, UserType and Telephone from
 * the default MMKV store before initData runs. initData then picks one of two queries: users whose
 * type is 4 are matched by phone number, and all others by user id. Both success callbacks parse
 * the response data into QuestionRequest objects, append them to interList, bind a WenAdapter over
 * that list and record the page numbers the server reports. Failures are only logged.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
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
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.QuestionSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.QuestionRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.WenAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class InterActivity extends BaseActivity {
    public String TAG = "InterActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private ListView lv_list_iner_item;
    private WenAdapter wenAdapter;
    /**
     * These start at 1 and 10 and are overwritten from the response's page model on success.
     */
    private int currentPage = 1;
    private int pageNum = 10;
    /**
     * Both query branches share this list. It is cleared at the start of initData so a repeated
     * call would not stack results.
     */
    private List<QuestionRequest> interList = new ArrayList<>();
    private MMKV kv;
    private Integer UserId;
    private Integer UserType;
    private String Telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter);
        kv = MMKV.defaultMMKV();
        // decodeInt returns an int, so UserType is never null when it is unboxed later. A key that
        // was never stored reads as 0, which takes the user-id branch.
        UserId = kv.decodeInt("UserId");
        UserType = kv.decodeInt("UserType");
        // Telephone stays null if it was never stored, and it is sent unchanged in the type-4
        // query.
        Telephone = kv.decodeString("Telephone");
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

        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("我的问答");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        lv_list_iner_item = findViewById(R.id.lv_list_iner_item);

    }

    private void initData() {
        /**
         * 清空所有数据
         */
        interList.clear();
        // Worked case: UserType 4 sends Telephone as the fifth argument and leaves UserId null.
        // UserType 2, or 0, sends UserId as the second argument and leaves Telephone null.
        if (UserType == 4) {
            QuestionSubscribe.getFindQuestion(null, null, null, null, Telephone, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(HttpResponse o) {
                    NLog.d(TAG, o.getData());
                    // The data is re-serialized and then parsed as a JSON array so each element
                    // maps to QuestionRequest. The page model is read before any item is added.
                    JsonArray jsonElements = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(o.getData()));
                    currentPage = o.getPageModel().getCurrentPage();
                    pageNum = o.getPageModel().getPageNum();
                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonElements) {
                        QuestionRequest questionRequest = gson.fromJson(jsonElement, QuestionRequest.class);
                        interList.add(questionRequest);
                        // The adapter is recreated for each element over the same growing list, so
                        // after the loop the view shows all results; an empty array leaves no
                        // adapter set.
                        wenAdapter = new WenAdapter(interList, InterActivity.this);
                        lv_list_iner_item.setAdapter(wenAdapter);

                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    NLog.d(TAG, errorMsg);
                }
            }, this, true));
        } else {
            QuestionSubscribe.getFindQuestion(null, UserId, null, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(HttpResponse o) {
                    NLog.d(TAG, o.getData());
                    JsonArray jsonElements = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(o.getData()));
                    currentPage = o.getPageModel().getCurrentPage();
                    pageNum = o.getPageModel().getPageNum();
                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonElements) {
                        QuestionRequest questionRequest = gson.fromJson(jsonElement, QuestionRequest.class);
                        interList.add(questionRequest);
                        wenAdapter = new WenAdapter(interList, InterActivity.this);
                        lv_list_iner_item.setAdapter(wenAdapter);

                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    NLog.d(TAG, errorMsg);
                }
            }, this, true));
        }


    }

    private void initListener() {
    }
}
