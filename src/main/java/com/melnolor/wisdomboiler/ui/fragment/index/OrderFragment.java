/*
 * Online consultation screen. When the view is created it reads the telephone, company id and
 * company name from the default MMKV store and shows the company name. It then requests equipment
 * types into two parallel lists, which feed a bottom menu that shows the chosen type and keeps its
 * third id. The launch button opens expert selection. The title's record icon loads the current
 * telephone's groups and a user list, then opens the sub conversation list. The fragment registers
 * itself as the RongIM group and user info provider and answers those lookups from the loaded
 * lists.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseFragment;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentTypeSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.GroupSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.EquipmentTypeRequest;
import com.melnolor.wisdomboiler.request.GroupRequest;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.activity.SelectionExpertActivity;
import com.melnolor.wisdomboiler.ui.activity.SubConversationListActivtiy;
import com.melnolor.wisdomboiler.ui.adapter.EquipmentTypePopupAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener, RongIM.GroupInfoProvider, RongIM.UserInfoProvider {

    public String TAG = "OrderFragment";
    private View view;
    private Toolbar toolbar;
    private LinearLayout ll_boril_break, ll_equipmentType_remote;
    private ImageView img_back_title, img_edit_title;
    private TextView tv_back_title, tv_title_title, tv_companyName_remote;
    private TextView tv_equipmentType_remote;
    private MMKV kv;
    private String Telephone;
    private int companyId;
    /**
     * Filled together in one loop, so index i of equipmentList is the display name of entry i
     * here; the bottom menu relies on this alignment.
     */
    private List<EquipmentTypeRequest> equipmentTypeList = new ArrayList<>();
    private List<String> equipmentList = new ArrayList<>();
    /**
     * Appended by init() and read by getGroupInfo and getUserInfo when RongIM asks for group or
     * user details.
     */
    private List<GroupRequest> groupList = new ArrayList<>();
    private List<LoginRequest> userList = new ArrayList<>();
    private Button btn_launch_diagnosis;
    /**
     * Third id of the equipment type picked in the bottom menu; null until the user picks one.
     */
    private String equipmentTypeId;

    /**
     * Holds the last UserInfo built by getUserInfo.
     */
    UserInfo userInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        // kv must be assigned before initData, which reads CompanyId and CompanyName from it.
        kv = MMKV.defaultMMKV();
        // MMKV returns null when the key was never stored, so Telephone can be null; init() then
        // sends null as the group lookup phone.
        Telephone = kv.decodeString("Telephone");
        // intTitle runs before initListener because initListener sets the navigation listener on
        // the toolbar, and the toolbar is first looked up in intTitle.
        intTitle();
        initView();
        initData();
        initListener();
        return view;
    }

    private void intTitle() {
        toolbar = view.findViewById(R.id.toolbar);
        ll_boril_break = view.findViewById(R.id.ll_boril_break);
        img_back_title = view.findViewById(R.id.img_back_title);
        tv_back_title = view.findViewById(R.id.tv_back_title);
        img_edit_title = view.findViewById(R.id.img_edit_title);
        tv_title_title = view.findViewById(R.id.tv_title_title);

        img_back_title.setImageResource(R.drawable.back_black);
        tv_back_title.setVisibility(View.INVISIBLE);
        img_edit_title.setVisibility(View.VISIBLE);
        img_edit_title.setImageResource(R.drawable.record);
        tv_title_title.setVisibility(View.VISIBLE);
        ll_boril_break.setVisibility(View.INVISIBLE);
        tv_title_title.setText("在线咨询");
        // Makes the status bar immersive for the host activity.
        StatusBarUtil.immersive(getActivity());
        img_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two requests started here finish asynchronously, so the conversation list
                // may open before groupList and userList are filled.
                init();
                Intent intent = new Intent(getActivity(), SubConversationListActivtiy.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        toolbar = view.findViewById(R.id.toolbar);
        ll_equipmentType_remote = view.findViewById(R.id.ll_equipmentType_remote);
        tv_equipmentType_remote = view.findViewById(R.id.tv_equipmentType_remote);
        btn_launch_diagnosis = view.findViewById(R.id.btn_launch_diagnosis);
        tv_companyName_remote = view.findViewById(R.id.tv_companyName_remote);
    }

    private void initData() {
        // MMKV returns 0 for a missing int key.
        companyId = kv.decodeInt("CompanyId");
        String companyName = kv.decodeString("CompanyName");
        tv_companyName_remote.setText(companyName);
        EquipmentTypeSubscribe.getFindEquipmentType("", "", "", null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The response data is serialized back to JSON and parsed as an array, so each
                // element can be mapped to EquipmentTypeRequest with Gson.
                JsonArray objects = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement object : objects) {
                    EquipmentTypeRequest equipmentTypeRequest = gson.fromJson(object, EquipmentTypeRequest.class);
                    equipmentTypeList.add(equipmentTypeRequest);
                    // Both lists grow in the same iteration, which keeps their indices aligned.
                    equipmentList.add(equipmentTypeRequest.getEquipmentTypeName());
                }
            }

            @Override
            public void onFault(String msg) {
                // On failure the error is only logged and both lists stay as they were. If they
                // are still empty, the menu has no items.
                NLog.d(TAG, msg);
            }
        }));
    }

    private void initListener() {
        btn_launch_diagnosis.setOnClickListener(this);
        ll_equipmentType_remote.setOnClickListener(this);
        // From here on, RongIM group and user lookups are answered by this fragment from
        // groupList and userList.
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setUserInfoProvider(this, true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The case blocks end at their braces, and the break after each brace stops
            // fall-through into the next case.
            case R.id.btn_launch_diagnosis: {
                Intent intent = new Intent(getContext(), SelectionExpertActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_equipmentType_remote: {
                // Assumes the fragment's context is an AppCompatActivity. equipmentList supplies
                // the menu labels.
                BottomMenu.show((AppCompatActivity) getContext(), equipmentList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The menu index also indexes equipmentTypeList because the two lists are
                        // aligned. For example, picking the second label (index 1) reads entry 1's
                        // name and third id.
                        tv_equipmentType_remote.setText(equipmentTypeList.get(index).getEquipmentTypeName());
                        equipmentTypeId = equipmentTypeList.get(index).getThirdId();
                    }
                }, true);
            }
            break;
        }
    }

    private void showEquipmentTypePopulWindow() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
        EquipmentTypePopupAdapter equipmentTypePopupAdapter = new EquipmentTypePopupAdapter(getContext(), equipmentTypeList);
        listPopupWindow.setAdapter(equipmentTypePopupAdapter);
        listPopupWindow.setAnchorView(tv_equipmentType_remote);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_equipmentType_remote.setText(equipmentTypeList.get(position).getEquipmentTypeName());
                equipmentTypeId = equipmentTypeList.get(position).getThirdId();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    private void init() {
        // Asks for the groups tied to the stored telephone. Each returned element is parsed into a
        // GroupRequest and appended to groupList.
        GroupSubscribe.getFindGroupUser(Telephone, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray objects = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement object : objects) {
                    GroupRequest groupRequest = gson.fromJson(object, GroupRequest.class);
                    groupList.add(groupRequest);
                }
            }

            @Override
            public void onFault(String msg) {
                NLog.d(TAG, msg);
            }
        }, getContext(), true));
        // Requests users and appends each parsed LoginRequest to userList. getUserInfo later
        // matches these by telephone.
        UserSubscribe.getFindUser(null, null, null, null, null, null, 1, 500, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray objects = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement object : objects) {
                    LoginRequest loginRequest = gson.fromJson(object, LoginRequest.class);
                    userList.add(loginRequest);
                }
            }

            @Override
            public void onFault(String msg) {
                NLog.d(TAG, msg);
            }
        }, getContext(), true));
    }


    /**
     * 设置群组名称
     */
    @Override
    public Group getGroupInfo(String groupId) {

        // Returns the first entry whose group id equals groupId, with no portrait Uri. If nothing
        // matches, it returns null.
        if (groupList != null) {
            for (GroupRequest groupRequest : groupList) {
                // groupRequest.getGroupId() is the receiver of equals, so an entry with a null
                // group id throws here.
                if (groupRequest.getGroupId().equals(groupId)) {
                    return new Group(groupRequest.getGroupId(), groupRequest.getGroupName(), null);
                }
            }
        }
        return null;
    }

    /**
     * 设置用户头像和昵称
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // RongIM user ids are matched against each entry's telephone, so the telephone serves as
        // the chat user id.
        if (userList != null) {
            for (LoginRequest loginRequest : userList) {
                if (loginRequest.getTelephone().equals(userId)) {
                    // A missing image gives a UserInfo with a null portrait. Otherwise the image
                    // string is parsed as the portrait Uri.
                    if (loginRequest.getUserImage() == null) {
                        userInfo = new UserInfo(loginRequest.getTelephone(), loginRequest.getUserName(), null);
                    } else {
                        userInfo = new UserInfo(loginRequest.getTelephone(), loginRequest.getUserName(), Uri.parse(loginRequest.getUserImage()));
                    }
                    // Returns on the first matching telephone, so later entries with the same
                    // telephone are never used.
                    return userInfo;
                }
            }
        }
        return null;
    }
}
