/*
 * Lets the user pick people for a remote group chat. It loads a user list and an expert tree from
 * the network, shows the experts as an expandable tree with check circles, and collects the chosen
 * phone numbers in membersList. That list starts with the user's own stored telephone, then the
 * three fixed default entries found by name, then each row the user checks, up to five entries.
 * The submit button dedupes those numbers, creates a group whose id and name are a time string
 * plus the user id, and opens a group chat on success. The activity also acts as the chat
 * library's user-info provider, resolving a phone number to a name and avatar from the loaded user
 * list.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.bean.TreeBean;
import com.melnolor.wisdomboiler.netsubscribe.GroupSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.SelectionExpertSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.ExpertRequest;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.RefreshLayout;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.melnolor.wisdomboiler.utils.treeview.TreeAdapter;
import com.melnolor.wisdomboiler.utils.treeview.TreeViewHolder;
import com.melnolor.wisdomboiler.utils.treeview.entity.Node;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 選擇专家
 */
public class SelectionExpertActivity extends BaseActivity implements View.OnClickListener, RongIM.UserInfoProvider {

    public String TAG = "SelectionExpertActivity";
    private TreeAdapter<TreeBean> mAdapter;
    /**
     * Flat list of tree rows, one per expert, built in the expert request's callback. Rows are
     * matched to tree nodes by comparing id strings.
     */
    private List<TreeBean> dataList = new ArrayList<>();
    private List<ExpertRequest> expertList = new ArrayList<>();
    /**
     * Phone numbers of the chosen members. It can hold duplicates, because dedupe only ever
     * happens on copies, and its size drives both the count labels and the five-entry cap.
     */
    private List<String> membersList = new ArrayList<>();
    private LinearLayout ll_boril_break;

    private MMKV kv;
    private SharedPreferences.Editor editor;
    private Button btn_submits_expert;
    private int userId;
    /**
     * Rebuilt on every submit from the deduped member list.
     */
    private HashSet<String> set;
    /**
     * Filled asynchronously by the user-list request. getUserInfo reads it, so lookups before that
     * request returns find nothing.
     */
    private List<LoginRequest> userList = new ArrayList<>();
    private RefreshLayout swipeLayout;
    private String telephone;

    private Toolbar toolbar;
    private TextView tv_back_title;
    private ImageView img_back_title;
    private TextView tv_title_title;
    private ImageView img_edit_title;
    private ListView lv_list_expert;
    private TextView tv_submit_expert;


    /**
     * kv and editor are created before the init methods because initData reads UserId and
     * Telephone from kv. initView runs before initData so the list and count views exist when the
     * request callbacks fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_expert);
        kv = MMKV.defaultMMKV();
        editor = kv.edit();
        intTitle();
        initView();
        initData();
        initListener();
    }

    /**
     * The left title area shows the cancel text and closes the screen. The edit icon is hidden and
     * its click listener does nothing.
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        img_back_title = findViewById(R.id.img_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        img_edit_title = findViewById(R.id.img_edit_title);

        img_back_title.setVisibility(View.INVISIBLE);
        img_edit_title.setVisibility(View.INVISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);

        tv_back_title.setText("取消");
        tv_title_title.setText("选择2-5个人发起远程");

        //返回按钮
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initView() {
        lv_list_expert = findViewById(R.id.lv_list_expert);
        tv_submit_expert = findViewById(R.id.tv_submit_expert);
        btn_submits_expert = findViewById(R.id.btn_submits_expert);
    }

    /**
     * Starts two independent requests: the full user list, page 1 with size 500, for avatar
     * lookup, and the expert list that builds the tree and the selection logic. The selection
     * logic exists only once the second request succeeds.
     */
    private void initData() {

        //获取用户列表
        UserSubscribe.getFindUser(null, null, null, null, null, null, 1, 500, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // The response data is serialized back to JSON and parsed as an array, so each
                // element can be mapped to a LoginRequest.
                JsonArray array = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement jsonElement : array) {
                    LoginRequest userBean = gson.fromJson(jsonElement, LoginRequest.class);
                    userList.add(userBean);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }));

        // The user's own number goes in first, so it always counts toward the five. It is not a
        // tree row, so no checkbox controls it.
        userId = kv.decodeInt("UserId");
        telephone = kv.decodeString("Telephone");
        membersList.add(telephone);
        SelectionExpertSubscribe.getFindUserList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray array = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));

                Gson gson = new Gson();
                for (JsonElement jsonElement : array) {
                    ExpertRequest expert = gson.fromJson(jsonElement, ExpertRequest.class);
                    expertList.add(expert);

                    TreeBean treeBean = new TreeBean();
                    // Id and superior id are turned into strings with + "". The superior id
                    // becomes the row's parent id, which gives the tree its nesting.
                    treeBean.setId(expert.getId() + "");
                    treeBean.setName(expert.getName());
                    treeBean.setParentId(expert.getSuperiorId() + "");
                    treeBean.setTelephone(expert.getTelephone());

                    dataList.add(treeBean);
                }


                // convert picks how each row looks. Rows without a telephone are grouping rows.
                // Three fixed names are default members. Every other row is a selectable person.
                lv_list_expert.setAdapter(mAdapter = new TreeAdapter<TreeBean>(SelectionExpertActivity.this, dataList, 30, R.layout.adapter_tree_layout) {
                    @Override
                    protected void convert(TreeViewHolder holder, Node<TreeBean> node, int position, ViewGroup parent) {
                        // Grouping row: the check circle is hidden and the arrow toggles expand or
                        // collapse. The check listener is still attached, but onItemCheck ignores
                        // rows with an empty telephone.
                        if (TextUtils.isEmpty(node.getRawData().getTelephone())) {
                            holder.setImageIs(R.id.iv_checked,false);
                            holder.setImageIs(R.id.iv_expand_gps, true);
                            holder.setImageRes(R.id.iv_expand_gps,R.drawable.jiao);
                            holder.setText(R.id.tv_name, node.getRawData().getName());
                            updateCheckedNodeIcon(holder, R.id.iv_checked, node, R.drawable.icon_checked_circle, R.drawable.icon_unchecked_circle);
                            setCheckedNodeListener(holder, R.id.ll_convert_view, node);
                            updateExpendOrCollapseIcon(holder, R.id.iv_arrow, node, R.drawable.right_view, R.drawable.end_view);
                            setExpendOrCollapseListener(holder, R.id.iv_arrow, position);

                        } else {
                            // Default rows get a fixed icon, a hidden check circle and no check
                            // listener, so the user cannot toggle them. The loop after setAdapter
                            // adds them to membersList.
                            if (node.getRawData().getName().equals("示例科技在线客服(默认)")) {
                                holder.setText(R.id.tv_name, node.getRawData().getName());
                                holder.setImageIs(R.id.iv_checked, false);
                                holder.setImageIs(R.id.iv_expand_gps, true);
                                holder.setImageRes(R.id.iv_expand_gps, R.drawable.icon);
                                holder.setImageIs(R.id.iv_arrow, false);

                            } else if (node.getRawData().getName().equals("在线专家")) {
                                holder.setText(R.id.tv_name, node.getRawData().getName());
                                holder.setImageIs(R.id.iv_checked, false);
                                holder.setImageIs(R.id.iv_expand_gps, true);
                                holder.setImageIs(R.id.iv_arrow, false);
                                holder.setImageRes(R.id.iv_expand_gps, R.drawable.cucstomer);
                                holder.setImageRes(R.id.iv_arrow, R.drawable.dingwei);
                            } else if (node.getRawData().getName().equals("贵州锅炉房维保方")) {
                                holder.setText(R.id.tv_name, node.getRawData().getName());
                                holder.setImageIs(R.id.iv_checked, false);
                                holder.setImageIs(R.id.iv_expand_gps, true);
                                holder.setImageIs(R.id.iv_arrow, true);
                                holder.setImageRes(R.id.iv_expand_gps, R.drawable.repairman);
                                holder.setImageRes(R.id.iv_arrow, R.drawable.dingwei);
                            } else {
                                holder.setText(R.id.tv_name, node.getRawData().getName());
                                holder.setImageIs(R.id.iv_checked, true);
                                holder.setImageIs(R.id.iv_expand_gps, false);
                                holder.setImageRes(R.id.iv_expand_gps, R.drawable.repairman);
                                updateCheckedNodeIcon(holder, R.id.iv_checked, node, R.drawable.icon_checked_circle, R.drawable.icon_unchecked_circle);
                                setCheckedNodeListener(holder, R.id.ll_convert_view, node);
                                updateExpendOrCollapseIcon(holder, R.id.iv_arrow, node, R.drawable.right_view, R.drawable.end_view);
                                setExpendOrCollapseListener(holder, R.id.iv_arrow, position);
                            }

                        }
                    }
                });
                //默认选中在线专家、维保方和在线客服
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getName().equals("示例科技在线客服(默认)")) {
                        membersList.add(dataList.get(i).getTelephone());
                    }
                    if (dataList.get(i).getName().equals("贵州锅炉房维保方")) {
                        membersList.add(dataList.get(i).getTelephone());
                    }
                    if (dataList.get(i).getName().equals("在线专家")) {
                        membersList.add(dataList.get(i).getTelephone());
                    }
                    tv_submit_expert.setText("已选择：" + membersList.size() + "人");
                    btn_submits_expert.setText("确定(" + membersList.size() + "/5)");
                }
                // Toggling a row flips its presence in the listener's checked list and keeps
                // membersList in step by adding or removing the row's telephone.
                mAdapter.setOnItemCheckListener(new TreeAdapter.OnItemCheckListener<TreeBean>() {
                    @Override
                    public void onItemCheck(List<Node<TreeBean>> checked, Node<TreeBean> node) {
                        // An already checked row is unchecked here. A row without a telephone is
                        // left alone.
                        if (checked.contains(node)) {
                            if (TextUtils.isEmpty(node.getRawData().getTelephone())) {

                            } else {
                                checked.remove(node);
                                // Finds the data row whose id string equals the node id, to get
                                // its telephone.
                                for (TreeBean treeBean1 : dataList) {
                                    if (treeBean1.getId().equals(node.getId())) {
                                        if (!TextUtils.isEmpty(treeBean1.getTelephone())) {
                                            // ArrayList.remove(Object) drops only the first equal
                                            // entry. If a number was added twice, one copy stays
                                            // and still counts.
                                            membersList.remove(treeBean1.getTelephone());
                                        }
                                        // The deduped copy is only used for the log line;
                                        // membersList itself keeps any duplicates.
                                        List list = removeDuplicateWithOrder(membersList);
                                        System.out.println("已取消" + list.size());
                                    }
                                }
                                // membersList holds every member, the checked nodes among them.
                                tv_submit_expert.setText("已选择：" + membersList.size() + "人");
                                btn_submits_expert.setText("确定(" + membersList.size() + "/5)");
                            }
                        } else {
                            // The limit of 5 counts membersList, which holds the user's own number,
                            // any default members and the checked nodes. For example, own number
                            // plus three defaults gives 4, so only one more node can be checked.
                            if (membersList.size() < 5) {
                                // Grouping rows cannot be checked, so a click on one changes
                                // nothing and shows no toast.
                                if (TextUtils.isEmpty(node.getRawData().getTelephone())) {

                                } else {
                                    checked.add(node);
                                    for (TreeBean treeBean1 : dataList) {
                                        if (treeBean1.getId().equals(node.getId())) {
                                            System.out.println(treeBean1.getTelephone());
                                            if (!TextUtils.isEmpty(treeBean1.getTelephone())) {
                                                membersList.add(treeBean1.getTelephone());
                                            }
                                            List list = removeDuplicateWithOrder(membersList);
                                            System.out.println("已选择" + list.size());
                                        }
                                    }
                                    tv_submit_expert.setText("已选择：" + membersList.size() + "人");
                                    btn_submits_expert.setText("确定(" + membersList.size() + "/5)");
                                }
                            } else {
                                // Reached when membersList already holds five entries, duplicates
                                // included.
                                Toast.makeText(SelectionExpertActivity.this, "最多只能选择 5 个", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }, this, true));
    }

    /**
     * Registers this activity as the chat library's user-info provider, so getUserInfo answers
     * lookups by phone number.
     */
    private void initListener() {
        btn_submits_expert.setOnClickListener(this);
        RongIM.setUserInfoProvider(this, true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submits_expert:
                // The old group key is removed and then overwritten a few lines below with the new
                // one.
                kv.remove("pattern");
                set = new HashSet<String>();
                // Dedupes while keeping order. For example, [own, a, own] becomes [own, a]. This
                // list is what the group is created with.
                List list = removeDuplicateWithOrder(membersList);

                for (int i = 0; i < list.size(); i++) {
                    set.add((String) list.get(i));
                }
                editor.putStringSet("list", set);
                // The same string serves as group id and group name. The user id is appended to
                // the time string, so two users submitting at the same moment get different keys.
                String pattern = TimeUilt.getTimeSSS() + userId;
                kv.encode("pattern", pattern);
                GroupSubscribe.getCreateGroup(pattern, pattern, list, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG, response.getData());

                        // The chat opens only after the group request succeeds. Its title shows
                        // the deduped member count, for example "群聊(3)" for three numbers.
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startGroupChat(SelectionExpertActivity.this, pattern, "群聊(" + list.size() + ")");
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                    }
                }));
                break;
        }
    }

    //去除list里的重复元素
    public static List removeDuplicateWithOrder(List list) {
        List newList = new ArrayList();

        // 遍历list
        for (Object element : list) {
            // 如果新的list里面不包含该元素，则添加到新list里面
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }

        return newList;
    }

    /**
     * Holds the last UserInfo built by getUserInfo. Each successful lookup overwrites it.
     */
    UserInfo userInfo;

    /**
     * Linear search of userList for a user whose telephone equals the requested id. The avatar Uri
     * is parsed only when an image string exists. It returns null if the number is unknown or the
     * user list has not loaded yet.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        if (userList != null) {
            for (LoginRequest bean : userList) {
                if (bean.getTelephone().equals(userId)) {
                    if (bean.getUserImage() != null) {
                        userInfo = new UserInfo(bean.getTelephone(), bean.getUserName(), Uri.parse(bean.getUserImage()));
                    } else {
                        userInfo = new UserInfo(bean.getTelephone(), bean.getUserName(), null);
                    }
                    return userInfo;
                }
            }

        }
        // 不是用户的号码（如客服）没有用户信息
        return null;
    }
}
