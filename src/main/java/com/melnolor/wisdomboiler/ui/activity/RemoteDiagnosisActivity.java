/*
 * Provides the remote diagnosis screen. On creation it reads the stored telephone, company id and
 * company name from the default MMKV store, labels the screen and requests the equipment type
 * list, filling two index-aligned lists. Tapping the equipment row shows the type names in a
 * bottom menu, and the chosen index picks the matching type object. The title-bar icon runs
 * init(), which loads groups for the stored telephone and a user list, then opens the sub
 * conversation list. The activity is also RongIM's group and user info provider, answering lookups
 * from those two lists, so the lookups return null until init()'s responses have arrived.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentTypeSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.GroupSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.EquipmentTypeRequest;
import com.melnolor.wisdomboiler.request.GroupRequest;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.EquipmentTypePopupAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteDiagnosisActivity extends BaseActivity implements View.OnClickListener,RongIM.GroupInfoProvider,RongIM.UserInfoProvider{

    public String TAG = "RemoteDiagnosisActivity";

    private ImageView img_back_title;
    private TextView tv_back_title;
    private ImageView img_edit_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;
    private Toolbar toolbar;
    private LinearLayout ll_equipmentType_remote;
    private TextView tv_equipmentType_remote;
    private Button btn_launch_diagnosis;
    private TextView tv_companyName_remote;
    /**
     * Read from MMKV in initData; nothing else in this class uses it.
     */
    private int companyId;
    /**
     * Third id of the type picked in the bottom menu or the popup; null until a pick is made.
     */
    private String equipmentTypeId;

    private MMKV kv;
    /**
     * Stored login telephone, sent as the filter of the group request in init().
     */
    private String Telephone;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_remote_diagnosis);
         // The store must be opened before intTitle and initData, since both need the values it
         // holds.
         kv = MMKV.defaultMMKV();
         Telephone =kv.decodeString("Telephone");
         // The views must be looked up before initData writes the company name into one of them
         // and before initListener attaches handlers to them.
         intTitle();
         initView();
         initData();
         initListener();
    }

     private void intTitle() {
         toolbar = findViewById(R.id.toolbar);
         ll_boril_break = findViewById(R.id.ll_boril_break);
         img_back_title = findViewById(R.id.img_back_title);
         tv_back_title = findViewById(R.id.tv_back_title);
         img_edit_title = findViewById(R.id.img_edit_title);
         tv_title_title = findViewById(R.id.tv_title_title);
         tv_back_title.setVisibility(View.VISIBLE);
         img_edit_title.setVisibility(View.VISIBLE);
         img_edit_title.setImageResource(R.drawable.record);
         tv_title_title.setVisibility(View.VISIBLE);
         tv_title_title.setText("远程诊断");
         ll_boril_break.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });

         img_edit_title.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Each tap re-runs both requests, and their results append to the same lists.
                 init();
             }
         });

     }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_equipmentType_remote = findViewById(R.id.ll_equipmentType_remote);
        tv_equipmentType_remote = findViewById(R.id.tv_equipmentType_remote);
        btn_launch_diagnosis = findViewById(R.id.btn_launch_diagnosis);
        tv_companyName_remote = findViewById(R.id.tv_companyName_remote);
    }

    /**
     * Kept index-aligned with equipmentList: both are appended in the same loop, so a menu index
     * picks the matching object here.
     */
    private List<EquipmentTypeRequest> equipmentTypeList = new ArrayList<>();
    private List<String> equipmentList = new ArrayList<>();
     private void initData() {
        companyId=kv.decodeInt("CompanyId");
        String CompanyName = kv.decodeString("CompanyName");
         tv_companyName_remote.setText(CompanyName);

        // The lists fill only when the response arrives, so a bottom menu opened earlier shows
        // whatever names have arrived so far, possibly none.
        EquipmentTypeSubscribe.getFindEquipmentType("","","",null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The response data is turned into JSON text and reparsed as an array, so each
                // element can be mapped to an EquipmentTypeRequest.
                JsonArray data = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for(JsonElement obj:data){
                    EquipmentTypeRequest task=gson.fromJson(obj, EquipmentTypeRequest.class);
                    equipmentTypeList.add(task);
                    equipmentList.add(task.getEquipmentTypeName());
                }
            }
            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG,errorMsg);
            }
        }));
     }

    private void initListener() {
        btn_launch_diagnosis.setOnClickListener(this);
        ll_equipmentType_remote.setOnClickListener(this);
        // Registering this activity makes RongIM call getGroupInfo and getUserInfo below when it
        // needs names for group ids and user ids.
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setUserInfoProvider(this, true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteDiagnosisActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_equipmentType_remote:
                // The menu lists the names, and the callback's index is used on equipmentTypeList.
                // For example, picking the third name (index 2) sets the label and id from the
                // third object, which is correct because both lists were appended in step.
                BottomMenu.show(this, equipmentList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_equipmentType_remote.setText(equipmentTypeList.get(index).getEquipmentTypeName());
                        equipmentTypeId =equipmentTypeList.get(index).getThirdId();
                    }
                }, true);
                break;
            case R.id.btn_launch_diagnosis:
                Intent intent = new Intent(this, SelectionExpertActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Offers the same choice as the bottom menu: a modal list anchored to the type label, backed
     * by EquipmentTypePopupAdapter. A tap sets the label and equipmentTypeId from the tapped
     * position, then closes the popup.
     */
    private void showEquipmentTypePopulWindow(){
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new EquipmentTypePopupAdapter(this,equipmentTypeList));
        listPopupWindow.setAnchorView(tv_equipmentType_remote);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_equipmentType_remote.setText(equipmentTypeList.get(position).getEquipmentTypeName());
                equipmentTypeId =equipmentTypeList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Filled by init() and read by the two RongIM provider callbacks; neither list is ever
     * cleared.
     */
    private List<GroupRequest> groupList = new ArrayList<>();
    private List<LoginRequest> userList = new ArrayList<>();
    private void init() {
        // Both requests are sent together and finish in either order, so the conversation list can
        // open before userList is filled.
        GroupSubscribe.getFindGroupUser(Telephone,null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG,response.getData());
                JsonArray data = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for(JsonElement obj:data){
                    GroupRequest task=gson.fromJson(obj, GroupRequest.class);
                    groupList.add(task);
                }

                // The conversation list opens on success and on failure alike. After a failure,
                // groupList keeps whatever earlier calls added.
                Intent intent = new Intent(RemoteDiagnosisActivity.this, SubConversationListActivtiy.class);
                startActivity(intent);
            }
            @Override
            public void onFault(String errorMsg) {
                Intent intent = new Intent(RemoteDiagnosisActivity.this, SubConversationListActivtiy.class);
                startActivity(intent);
                NLog.d(TAG,errorMsg);
            }
        },RemoteDiagnosisActivity.this,true));

        // Results are appended to userList, which getUserInfo searches.
        UserSubscribe.getFindUser(null,null,null,null,null,null,1,500,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG,response.getData());
                JsonArray data = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for(JsonElement obj:data){
                    LoginRequest task=gson.fromJson(obj, LoginRequest.class);
                    userList.add(task);
                }
            }
            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG,errorMsg);
            }
        },RemoteDiagnosisActivity.this,true));
    }

    /**
     * Holds the last Group returned by getGroupInfo.
     */
    Group group;
    @Override
    public Group getGroupInfo(String groupId) {
        // Linear scan that returns the first entry whose group id matches, so duplicates from
        // repeated init() calls do not change the answer. With no match, or before any response,
        // it returns null. The portrait is always null.
        if(groupList!=null) {
            for (GroupRequest request : groupList) {
                if (request.getGroupId().equals(groupId)) {
                    group = new Group(request.getGroupId(), request.getGroupName(), null);
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Holds the last UserInfo returned by getUserInfo.
     */
    UserInfo userInfo;
    @Override
    public UserInfo getUserInfo(String userId) {
        if (userList != null) {
            for (LoginRequest request : userList) {
                // RongIM user ids are matched against each user's telephone, and the telephone
                // also becomes the id of the returned UserInfo.
                if (request.getTelephone().equals(userId)) {
                    // A portrait Uri is built only when the user has an image string; otherwise
                    // the UserInfo carries no portrait.
                    if (request.getUserImage() == null) {
                        userInfo = new UserInfo(request.getTelephone(), request.getUserName(), null);
                    } else {
                        userInfo = new UserInfo(request.getTelephone(), request.getUserName(), Uri.parse(request.getUserImage()));
                    }
                    return userInfo;
                }
            }
        }
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialogs kept by the dialog library, such as the bottom menu, when this
        // screen goes away.
        DialogSettings.unloadAllDialog();
    }

}
