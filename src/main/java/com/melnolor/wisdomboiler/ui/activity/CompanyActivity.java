/*
 * Lets the user pick a company from a server-side list and returns that choice to the screen that
 * opened it. onCreate reads a city id from the launching intent and loads that city's companies.
 * The search callback reloads either by that city, for an empty query, or by name alone. Each
 * answer replaces companyList and binds a new CompanyAdapter over it, so the list view and the
 * click handler read the same list by position. The title bar's register action opens
 * CompanyRegisterActivity, and a successful registration there triggers a reload here.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.CompanySubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.CompanyRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.CompanyAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.melnolor.wisdomboiler.widget.seach.KylinSearchView;
import com.melnolor.wisdomboiler.widget.seach.OnSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @detail: 查询公司
 */
public class CompanyActivity extends BaseActivity implements OnSearchListener {
    public static final int SELECTDATA = 110;
    /**
     * Request code for CompanyRegisterActivity; onActivityResult acts only on results that carry
     * it.
     */
    private static final int ADDDATA = 210; //单位注册请求码
    public String TAG = "CompanyActivity";
    private Toolbar toolbar;
    private LinearLayout ll_boril_break;
    private TextView tv_back_title, tv_title_title,tv_edit_title;
    private ImageView img_back_title;
    private KylinSearchView searchView;
    /**
     * Boxed so it can be passed as null to findCompanies. It is set once in onCreate and reused
     * for every city-based reload.
     */
    private Integer cityId;
    private CompanyAdapter companyAdapter;
    private ListView mlv_company_list;
    /**
     * Backs the adapter and the item-click lookup. Both index it by list position, so it has to
     * hold exactly the rows on screen.
     */
    private List<CompanyRequest> companyList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        // getInt gives 0 when the extras lack "cityId". getExtras() must not be null here, so this
        // activity has to be started with extras.
        cityId = getIntent().getExtras().getInt("cityId");
        intTitle();
        initView();
        initData();
        initListener();
        // The first load filters by city only; the name filter stays null.
        findCompanies(cityId,null);

    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_edit_title =findViewById(R.id.tv_edit_title);
        img_back_title = findViewById(R.id.img_back_title);

        tv_title_title.setText("公司单位");
        tv_edit_title.setText("单位注册");
        tv_title_title.setVisibility(View.VISIBLE);
        tv_edit_title.setVisibility(View.VISIBLE);
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompanyActivity.this, CompanyRegisterActivity.class);
                // Started for a result so that onActivityResult can reload the list after a
                // registration.
                startActivityForResult(intent, ADDDATA);
            }
        });
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 绑定组件
     */
    private void initView() {
        searchView = findViewById(R.id.sv_default);
        mlv_company_list = findViewById(R.id.mlv_company_list);

    }

    private void initListener() {
        searchView.setOnSearchListener(this);
        mlv_company_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes companyList directly, which works because the adapter is built
                // over this same list instance.
                String thirdId = companyList.get(position).getThirdId();
                String companyName = companyList.get(position).getCompanyName();
                // 将结果数据和返回码回传给启动方
                Intent intent = new Intent();
                intent.putExtra("thirdId",thirdId);
                intent.putExtra("companyName",companyName);
                // The result code is RegisterActivity.REQUESTCODEDATA, so the launching screen has
                // to compare against that value to read thirdId and companyName.
                setResult(RegisterActivity.REQUESTCODEDATA, intent);
                finish();
            }
        });
    }

    private void initData() {

    }

    @Override
    public void search(String content) {
        // The shown rows are emptied (and the list told) while the new query is asked.
        companyList.clear();
        if (companyAdapter != null) {
            companyAdapter.notifyDataSetChanged();
        }
        // An empty query reloads by the current city. Otherwise the call passes a null city, so
        // the name is the only filter sent.
        if (TextUtils.isEmpty(content)){
            findCompanies(cityId,null);
        }else {
            findCompanies(null,content);
        }
    }


    /**
     * Requests companies filtered by city id and/or name; either one may be null. On success it
     * fills companyList with the answer's rows and binds a fresh adapter. On failure it only logs
     * and toasts, leaving the list as it was.
     */
    private void findCompanies(Integer cityIds,String name) {
        // Only cityIds and name vary between calls; every other argument is the same fixed value
        // on each request.
        CompanySubscribe.getFindCompany(null, "",cityIds,name,null,"500","1",
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse result) {
                        NLog.d(TAG, result.getData());
                        // The data payload is serialized back to JSON text, parsed as an array,
                        // and each element is then mapped onto a CompanyRequest.
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                        Gson gson = new Gson();
                        // The answer replaces the rows: when two queries are asked before either
                        // answers, the list would otherwise hold both answers' rows.
                        companyList.clear();
                        for (JsonElement element : jsonArray) {
                            CompanyRequest bean = gson.fromJson(element, CompanyRequest.class);
                            companyList.add(bean);
                        }
                        // A new adapter is built for each answer instead of notifying the old one;
                        // it wraps the same companyList instance.
                        companyAdapter = new CompanyAdapter(companyList,CompanyActivity. this);
                        mlv_company_list.setAdapter(companyAdapter);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                        NToast.shortToast(CompanyActivity.this, errorMsg);
                    }
                }));
    }

    /**
     * 选择数据 返回码、返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The literal 110 matches the result code CompanyRegisterActivity sets after a successful
        // registration. A return by the back button carries RESULT_CANCELED, fails this check and
        // changes nothing.
        if (requestCode == ADDDATA && resultCode== 110){
            // With result code 110 from that screen, data is present, because its only setResult
            // call attaches an intent with the "success" extra.
            String addJson = data.getStringExtra("success");
            if (!TextUtils.isEmpty(addJson)){
                companyList.clear();
                findCompanies(cityId,null);
                // This refresh runs before the asynchronous reload answers, so it redraws the
                // emptied list (there is no adapter yet if no load has answered). The new rows
                // appear when onSuccess sets a new adapter.
                if (companyAdapter != null) {
                    companyAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
