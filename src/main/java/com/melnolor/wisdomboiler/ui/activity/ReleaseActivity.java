/*
 * Lets a logged-in user build and submit a service order. onCreate reads the order type from the
 * intent, builds the title bar and form, starts two requests that fill the service-type and
 * equipment-type lists, and then attaches click handlers. Each type row opens a modal popup over
 * its loaded list; picking an item stores its id in a field and shows its name. The title's action
 * text checks the form and submits the order with the user id and phone read from MMKV, the chosen
 * ids, the text and the photo paths. A dialog confirms success and then closes the screen. Camera
 * and gallery results are passed to the photo adapter.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentTypeSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.OrderSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.ServiceTypeSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.photo.adapter.PhotoAdapter;
import com.melnolor.wisdomboiler.photo.bean.BasePhotos;
import com.melnolor.wisdomboiler.photo.utils.OnImageCallback;
import com.melnolor.wisdomboiler.photo.utils.PhotoUtils;
import com.melnolor.wisdomboiler.photo.widge.NoScrollGridView;
import com.melnolor.wisdomboiler.request.EquipmentTypeRequest;
import com.melnolor.wisdomboiler.request.ServiceTypeRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.EquipmentTypePopupAdapter;
import com.melnolor.wisdomboiler.ui.adapter.ServiceTypePopupAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布服务订单（首页"维保改造服务"，releaseType 为订单类型）
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "ReleaseActivity";

    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private TextView tv_edit_title;
    private LinearLayout ll_boril_break;

    private LinearLayout ll_serviceType_release;
    private TextView tv_serviceType_release;
    private LinearLayout ll_equipmentType_release;
    private TextView tv_equipmentType_release;
    private EditText et_content_release;
    private NoScrollGridView gv_photo_release;
    private PhotoAdapter photoAdapter;

    /**
     * The app's default MMKV store, read only at submit time for "UserId" and "Telephone".
     */
    private MMKV kv;
    /**
     * Kept as the intent string and converted to an Integer only when the order is sent.
     */
    private String releaseType;
    /**
     * Null until a service type is picked; release() refuses to submit while it is null.
     */
    private Integer serviceTypeId;
    /**
     * Optional: if no equipment type is picked it stays null and is sent as null.
     */
    private String equipmentTypeId;

    /**
     * Both lists are filled asynchronously, so a popup opened before its request returns, or after
     * the request fails, shows only what has arrived so far.
     */
    private List<ServiceTypeRequest> serviceTypeList = new ArrayList<>();
    private List<EquipmentTypeRequest> equipmentTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        kv = MMKV.defaultMMKV();
        releaseType = getIntent().getStringExtra("releaseType");
        // initView must run before initListener, because the listeners attach to views that
        // initView looks up.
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
        tv_edit_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("维保改造服务");
        // This text acts as the submit button: initListener routes its clicks to release().
        tv_edit_title.setText("发布");
        // The back row closes the screen straight away, discarding any typed text and chosen
        // photos.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        ll_serviceType_release = findViewById(R.id.ll_serviceType_release);
        tv_serviceType_release = findViewById(R.id.tv_serviceType_release);
        ll_equipmentType_release = findViewById(R.id.ll_equipmentType_release);
        tv_equipmentType_release = findViewById(R.id.tv_equipmentType_release);
        et_content_release = findViewById(R.id.et_content_release);
        gv_photo_release = findViewById(R.id.gv_photo_release);
        // 图片：相册多选或拍照，最多9张
        photoAdapter = new PhotoAdapter(new ArrayList<BasePhotos>(), this, 9);
        // The request code is ignored on both paths: successful picks are added to the adapter's
        // photos, and failures only show the error message.
        photoAdapter.setUtils(new PhotoUtils(new ArrayList<PhotoInfo>(), new OnImageCallback() {
            @Override
            public void onFailure(int reqeustCode, String errorMsg) {
                NToast.shortToast(ReleaseActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                photoAdapter.addReportPhotos(resultList);
            }
        }, this));
        gv_photo_release.setAdapter(photoAdapter);
    }

    private void initData() {
        //服务类别
        ServiceTypeSubscribe.getFindServiceType(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // The response data is turned back into a JSON string and parsed as an array, and
                // then each element is mapped to a ServiceTypeRequest. The list is appended to,
                // not replaced, and this request runs once per onCreate.
                JsonArray data = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement obj : data) {
                    serviceTypeList.add(gson.fromJson(obj, ServiceTypeRequest.class));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failure is only logged, so the service-type popup stays empty.
                NLog.d(TAG, errorMsg);
            }
        }));
        //设备类型
        EquipmentTypeSubscribe.getFindEquipmentType("", "", "", null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // Uses the same re-serialise-and-map step as the service types, producing
                // EquipmentTypeRequest items.
                JsonArray data = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement obj : data) {
                    equipmentTypeList.add(gson.fromJson(obj, EquipmentTypeRequest.class));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failure is only logged, so the equipment popup stays empty.
                NLog.d(TAG, errorMsg);
            }
        }));
    }

    private void initListener() {
        ll_serviceType_release.setOnClickListener(this);
        ll_equipmentType_release.setOnClickListener(this);
        tv_edit_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three clickable views share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.ll_serviceType_release:
                showServiceTypePopulWindow();
                break;
            case R.id.ll_equipmentType_release:
                showEquipmentTypePopulWindow();
                break;
            case R.id.tv_edit_title:
                release();
                break;
        }
    }

    private void showServiceTypePopulWindow() {
        // A new popup is built on each open over the live list, so items loaded since the last
        // open appear.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new ServiceTypePopupAdapter(this, serviceTypeList));
        listPopupWindow.setAnchorView(tv_serviceType_release);
        // Modal, so touches outside close the popup and do not reach the form behind it.
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes serviceTypeList directly, because the adapter was built on
                // that same list.
                tv_serviceType_release.setText(serviceTypeList.get(position).getName());
                serviceTypeId = serviceTypeList.get(position).getServiceTypeId();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    private void showEquipmentTypePopulWindow() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new EquipmentTypePopupAdapter(this, equipmentTypeList));
        listPopupWindow.setAnchorView(tv_equipmentType_release);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_equipmentType_release.setText(equipmentTypeList.get(position).getEquipmentTypeName());
                // Unlike the numeric service type id, the equipment id is the string from
                // getThirdId.
                equipmentTypeId = equipmentTypeList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    private void release() {
        // Trimming makes content of only spaces count as empty.
        String content = et_content_release.getText().toString().trim();
        // The checks run in order and stop at the first failure, so if both type and content are
        // missing only the service-type toast appears.
        if (serviceTypeId == null) {
            NToast.shortToast(this, "请选择服务类别");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            NToast.shortToast(this, "请输入服务内容");
            return;
        }
        // 图片地址按 "[a, b]" 保存，订单详情按此拆分；新订单状态为1（派单中）
        OrderSubscribe.getAddOrder(kv.decodeInt("UserId"), null, kv.decodeString("Telephone"), serviceTypeId,
                equipmentTypeId, content, photoAdapter.getPhotoPaths().toString(), 1, Integer.valueOf(releaseType), null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG, response.getData());
                        // The screen closes only when the user taps the dialog's button, not when
                        // the request succeeds.
                        MessageDialog.show(ReleaseActivity.this, "发布成功", "信息已提交", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the form is kept as entered, so the user can tap submit
                        // again.
                        NToast.shortToast(ReleaseActivity.this, errorMsg);
                    }
                }, this, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the adapter; the returned Intent is not passed
        // on.
        photoAdapter.onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the dialog library's open dialogs so none stays tied to this activity after it is
        // destroyed.
        DialogSettings.unloadAllDialog();
    }
}
