/*
 * Loads group and user lists from the server and registers itself with RongIM as the source of
 * group and user details, which RongIM then asks for by ID through getGroupInfo and getUserInfo.
 * The constructor reads the stored telephone from MMKV before calling initData, because the group
 * request is filtered by it. Both server requests are asynchronous, so until their callbacks
 * append to the in-memory lists, every lookup returns null.
 */
package com.melnolor.wisdomboiler;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.netsubscribe.GroupSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.GroupRequest;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class IMAPPContext implements RongIM.GroupInfoProvider ,RongIM.UserInfoProvider {

    private static final String TAG = "IMAPPContext";
    private Context context;
    private static IMAPPContext imcontext;
    /**
     * Filled only by the initData callbacks and never cleared, so a second successful response
     * would add duplicate entries.
     */
    private List<GroupRequest> groupList=new ArrayList<>();
    private List<LoginRequest> userList=new ArrayList<>();
    private MMKV kv;
    /**
     * Read once from the "Telephone" key in MMKV when the instance is built.
     */
    private String Telephone;
    UserInfo userInfo;
    //初始化部分数据
    private void initData() {
        // Fetches the groups for the current telephone; the response data is turned back into a
        // JSON string and parsed as an array, and each element becomes one GroupRequest.
        GroupSubscribe.getFindGroupUser(Telephone,null,null
                , new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG,response.getData());
                        //转换成可使用的json数组文件然后再进行转换
                        JsonArray jsonArray=GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson = new Gson();
                        for (JsonElement group : jsonArray) {
                            GroupRequest groupBean = gson.fromJson(group, GroupRequest.class);
                            groupList.add(groupBean);
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG,errorMsg);
                    }
                }));

        // Requests users with all filters null, passing 1 and 500, so getUserInfo can only resolve
        // users contained in that single result.
        UserSubscribe.getFindUser(null,null,null
                ,null,null,null,1,500, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG,response.getData());
                        //转换成可使用的json数组文件然后再进行转换
                        JsonArray jsonArray=GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                        Gson gson = new Gson();
                        for (JsonElement user : jsonArray) {
                            LoginRequest userBean = gson.fromJson(user, LoginRequest.class);
                            userList.add(userBean);
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG,errorMsg);
                    }
                }));

    }

    public IMAPPContext(Context context) {
        this.context = context;
        kv = MMKV.defaultMMKV();
        // This must come before initData, since the group request reads Telephone.
        Telephone=kv.decodeString("Telephone");
        initData();
        initListener();
    }

    /**
     * Double-checked locking builds at most one instance; later calls are ignored, even if they
     * pass a different context.
     */
    public static void init(Context context) {
        if (imcontext == null) {
            synchronized (IMAPPContext.class) {
                if (imcontext == null) {
                    imcontext = new IMAPPContext(context);
                }
            }
        }
    }

    private void initListener() {
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setUserInfoProvider(this,true);
    }



    @Override
    public Group getGroupInfo(String groupid) {
        //根据 groupId 去你的数据源获取对应的 Group 对象。
        if (groupList != null) {
            for (GroupRequest g : groupList) {
                // A linear scan where the first matching ID wins; the Group is built with a null
                // portrait.
                if (g.getGroupId().equals(groupid)) {
                    return new Group(g.getGroupId(), g.getGroupName(), null);
                }
            }
        }
        return null;
    }

    @Override
    public UserInfo getUserInfo(String userTelephone) {
        //根据 Telephone 号去你的数据源获取对应的 UserInfo 对象。
        if (userList != null) {
            for (LoginRequest u : userList) {
                if (u.getTelephone().equals(userTelephone)) {
                    // A missing image yields a UserInfo without a portrait Uri, rather than
                    // passing null to Uri.parse.
                    if (u.getUserImage()==null){
                        userInfo= new UserInfo(u.getTelephone(), u.getUserName(),null);
                    }else {
                        userInfo= new UserInfo(u.getTelephone(), u.getUserName(), Uri.parse(u.getUserImage()));
                    }
                    // The userInfo field is overwritten on every match, so it always holds the
                    // most recent result.
                    return userInfo;
                }
            }
        }
        // Also reached while the user request is still pending, when userList is still empty.
        return null;
    }

}
