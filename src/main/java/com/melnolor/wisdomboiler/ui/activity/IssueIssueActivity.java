/*
 * Lets the user send one question to a chosen expert. onCreate reads the expert's details from
 * Intent extras and shows them, while initData loads the equipment types that serve as
 * consultation types. Tapping the type row picks one type from a bottom menu. Tapping the title's
 * submit text runs addQuestion, which checks the description and posts it with the expert id, the
 * chosen type and the photo paths, then closes the screen once the user dismisses the success
 * dialog.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentTypeSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.QuestionSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.photo.adapter.PhotoAdapter;
import com.melnolor.wisdomboiler.photo.bean.BasePhotos;
import com.melnolor.wisdomboiler.photo.utils.OnImageCallback;
import com.melnolor.wisdomboiler.photo.utils.PhotoUtils;
import com.melnolor.wisdomboiler.photo.widge.NoScrollGridView;
import com.melnolor.wisdomboiler.request.EquipmentTypeRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 向专家提问：问题描述、咨询类型（设备类型）和图片
 */
public class IssueIssueActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "IssueIssueActivity";

    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private TextView tv_edit_title;
    private LinearLayout ll_boril_break;

    private ImageView iv_header_issue;
    private TextView tv_name_issue, tv_number_issue, tv_region_issue, tv_ssc_issue, tv_praise_issue;
    private LinearLayout ll_type_issue;
    private TextView tv_type_issue;
    private EditText et_content_issue;
    private NoScrollGridView gv_photo_issue;
    private PhotoAdapter photoAdapter;

    private MMKV kv;
    /**
     * These are boxed Integers because they come from getSerializableExtra; an absent extra leaves
     * them null.
     */
    private Integer expertId;
    private String expertImage, expertName, name, beGoodat, expertAddress, consultationCount;
    private Integer favorableRate;
    /**
     * consultationType stays null until a menu item is chosen, and addQuestion sends it as it is.
     */
    private Integer consultationType;

    /**
     * The two lists are kept in step: each reply element adds its object to equipmentTypeList and
     * its name to equipmentList at the same position, so a menu index from equipmentList selects
     * the matching type.
     */
    private List<EquipmentTypeRequest> equipmentTypeList = new ArrayList<>();
    private List<String> equipmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_issue);
        kv = MMKV.defaultMMKV();
        Intent intent = getIntent();
        // Casting a null extra yields null rather than throwing, so these can be read without a
        // containsKey check.
        expertId = (Integer) intent.getSerializableExtra("expertId");
        expertImage = intent.getStringExtra("expertImage");
        expertName = intent.getStringExtra("expertName");
        name = intent.getStringExtra("name");
        beGoodat = intent.getStringExtra("beGoodat");
        expertAddress = intent.getStringExtra("expertAddress");
        favorableRate = (Integer) intent.getSerializableExtra("favorableRate");
        consultationCount = intent.getStringExtra("consultationCount");
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_edit_title = findViewById(R.id.tv_edit_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        // The right-hand title text acts as the submit button, and its click handler is attached
        // in initListener.
        tv_edit_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("提问");
        tv_edit_title.setText("提交");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        iv_header_issue = findViewById(R.id.iv_header_issue);
        tv_name_issue = findViewById(R.id.tv_name_issue);
        tv_number_issue = findViewById(R.id.tv_number_issue);
        tv_region_issue = findViewById(R.id.tv_region_issue);
        tv_ssc_issue = findViewById(R.id.tv_ssc_issue);
        tv_praise_issue = findViewById(R.id.tv_praise_issue);
        ll_type_issue = findViewById(R.id.ll_type_issue);
        tv_type_issue = findViewById(R.id.tv_type_issue);
        et_content_issue = findViewById(R.id.et_content_issue);
        gv_photo_issue = findViewById(R.id.gv_photo_issue);

        //专家信息
        if (TextUtils.isEmpty(expertImage)) {
            // A missing image shows the bundled default drawable without cropping; a real one is
            // loaded with a circle crop.
            Glide.with(this).load(R.drawable.toux).into(iv_header_issue);
        } else {
            Glide.with(this).load(expertImage)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_header_issue);
        }
        tv_name_issue.setText(expertName);
        tv_number_issue.setText(name);
        // A missing address or specialty extra prints as the text null after its label, because
        // string concatenation turns null into null.
        tv_region_issue.setText("来自 : " + expertAddress);
        tv_ssc_issue.setText("擅长 : " + beGoodat);
        // 从问答详情进入时没有好评率和咨询量
        if (favorableRate != null) {
            // For example, favorableRate 95 and consultationCount 12 give 好评率95% 咨询量12.
            tv_praise_issue.setText("好评率" + favorableRate + "%" + " 咨询量" + consultationCount);
        }

        // 图片：相册多选或拍照，最多9张
        photoAdapter = new PhotoAdapter(new ArrayList<BasePhotos>(), this, 9);
        // Camera and album results are appended to the grid's adapter through addReportPhotos; a
        // failure shows its message as a toast.
        photoAdapter.setUtils(new PhotoUtils(new ArrayList<PhotoInfo>(), new OnImageCallback() {
            @Override
            public void onFailure(int reqeustCode, String errorMsg) {
                NToast.shortToast(IssueIssueActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                photoAdapter.addReportPhotos(resultList);
            }
        }, this));
        gv_photo_issue.setAdapter(photoAdapter);
    }

    private void initData() {
        //咨询类型即设备类型
        EquipmentTypeSubscribe.getFindEquipmentType("", "", "", null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // data is turned back into JSON and parsed as an array before Gson maps each
                // element to EquipmentTypeRequest.
                JsonArray data = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement obj : data) {
                    EquipmentTypeRequest task = gson.fromJson(obj, EquipmentTypeRequest.class);
                    equipmentTypeList.add(task);
                    equipmentList.add(task.getEquipmentTypeName());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed load is only logged, so the type menu then opens with no entries and no
                // type can be chosen.
                NLog.d(TAG, errorMsg);
            }
        }));
    }

    private void initListener() {
        ll_type_issue.setOnClickListener(this);
        tv_edit_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type_issue:
                // The menu lists whatever names have loaded so far; a tap before the reply arrives
                // shows an empty menu.
                BottomMenu.show(this, equipmentList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_type_issue.setText(equipmentTypeList.get(index).getEquipmentTypeName());
                        // The id, not the display name, is what gets submitted as the consultation
                        // type.
                        consultationType = equipmentTypeList.get(index).getEquipmentTypeId();
                    }
                }, true);
                break;
            case R.id.tv_edit_title:
                addQuestion();
                break;
        }
    }

    private void addQuestion() {
        // Trimming first means a description made only of spaces is rejected just like an empty
        // one.
        String describes = et_content_issue.getText().toString().trim();
        if (TextUtils.isEmpty(describes)) {
            NToast.shortToast(this, "请输入问题描述");
            return;
        }
        // 图片地址按 "[a, b]" 保存，问答详情按此拆分
        QuestionSubscribe.getAddQuestion(kv.decodeInt("UserId"), describes, null, expertId, consultationType,
                null, photoAdapter.getPhotoPaths().toString(), null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG, response.getData());
                        // The screen closes only after the user confirms this dialog.
                        MessageDialog.show(IssueIssueActivity.this, "提交成功", "问题已提交，请等待专家回复", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(IssueIssueActivity.this, errorMsg);
                    }
                }, this, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the photo adapter handles camera and
        // album returns without the data Intent.
        photoAdapter.onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears dialogs the dialog library still holds, such as the type menu or the success
        // dialog.
        DialogSettings.unloadAllDialog();
    }
}
