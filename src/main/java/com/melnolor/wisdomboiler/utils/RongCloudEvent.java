package com.melnolor.wisdomboiler.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.Notification;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.GroupSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.GroupRequest;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云事件监听
 *
 */

public class RongCloudEvent implements RongIMClient.OnReceiveMessageListener, RongIMClient.ConnectionStatusListener, RongIM.OnSendMessageListener, RongIM.GroupInfoProvider, RongIM.UserInfoProvider {

    public String TAG = "RongCloudEvent";

    /**
     * Used to show notifications and start activities from the callbacks; it is the context passed
     * to the first init() call.
     */
    private final Context mContext;
    /**
     * Set once by init(); getInstance() returns null before that.
     */
    private static RongCloudEvent mRongCloudInstance;

    /**
     * Filled by the network callbacks in init() and read by getGroupInfo and getUserInfo. Entries
     * are appended, never cleared, and lookups use the first match.
     */
    private List<GroupRequest> groupList = new ArrayList<>();
    private List<LoginRequest> userList = new ArrayList<>();
    private MMKV kv;
    /**
     * Read from the default MMKV store under "Telephone" when the instance is built, and sent as
     * the key of the group request. A later change in the store is not seen by this instance.
     */
    private String Telephone;
    /**
     * Holds the last UserInfo built by getUserInfo; each match overwrites it.
     */
    UserInfo userInfo;

    private RongCloudEvent(Context context) {
        this.mContext = context;
        kv = MMKV.defaultMMKV();
        Telephone = kv.decodeString("Telephone");
        // Listener registration happens here, so it runs once per instance, when the singleton is
        // created.
        initDefaultListener();
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {

        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists. The second check inside the lock stops two threads that both saw null from
        // building two instances. Later calls change nothing, whatever context they pass.
        if (mRongCloudInstance == null) {

            synchronized (RongCloudEvent.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 获取RongCloud 实例。
     *
     * @return RongCloud。
     */
    public static RongCloudEvent getInstance() {

        return mRongCloudInstance;
    }


    /**
     * 初始化监听器。
     */
    private void initDefaultListener() {
        RongIM.getInstance();
        RongIM.setOnReceiveMessageListener(this);//设置接收消息监听器。
        RongIM.getInstance().setSendMessageListener(this);//设置发送消息监听器。
        RongIM.setConnectionStatusListener(this);//设置连接状态监听器。
    }


    @Override
    public boolean onReceived(Message message, int i) {
        NLog.d(TAG, "message" + message);
        System.out.println("ConversationType " + message.getConversationType());
        // Cases 1 and 2 run the same code: only group messages trigger a notification, and other
        // conversation types are ignored there. Any other return value launches the app.
        switch (SystemUtils.isAppAlive(mContext, "com.melnolor.wisdomboiler")) {
            case 1:
                if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                    // Posted to handler, which is bound to the main looper, so Notification.show
                    // runs on the UI thread whatever thread delivered the message.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Notification.show(mContext, 2, R.mipmap.logo, "智慧锅炉",
                                    "您有了一条新消息", 0, 0).setOnNotificationClickListener(new Notification.OnNotificationClickListener() {
                                @Override
                                public void OnClick(int i) {
                                    Intent intent = new Intent();
                                    // NEW_TASK is required to start an activity from a context
                                    // that is not an Activity, which mContext may be.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // 打开该群组的会话界面
                                    Uri.Builder builder = Uri.parse("rong://" + mContext.getPackageName()).buildUpon();
                                    builder.appendPath("conversation").appendPath(message.getConversationType().getName()).appendQueryParameter("targetId", message.getTargetId()).appendQueryParameter("title", "群聊");
                                    intent.setData(builder.build());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    });
                }
                break;
            case 2:
                if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Notification.show(mContext, 2, R.mipmap.logo, "智慧锅炉",
                                    "您有了一条新消息", 0, 0).setOnNotificationClickListener(new Notification.OnNotificationClickListener() {
                                @Override
                                public void OnClick(int i) {
                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // 打开该群组的会话界面
                                    Uri.Builder builder = Uri.parse("rong://" + mContext.getPackageName()).buildUpon();
                                    builder.appendPath("conversation").appendPath(message.getConversationType().getName()).appendQueryParameter("targetId", message.getTargetId()).appendQueryParameter("title", "群聊");
                                    intent.setData(builder.build());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    });
                }
                break;
            default:
                // The launcher intent with RESET_TASK_IF_NEEDED brings the app's existing task to
                // the front or starts it. NEW_TASK again covers a non-Activity context.
                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.melnolor.wisdomboiler");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(launchIntent);
                break;
        }
        return false;
    }

    /**
     * Main-thread handler shared by both notification branches. As a field initializer it is
     * created before the constructor body runs.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

    }

    @Override
    public Message onSend(final Message message) {
        NLog.d(TAG, "message" + message);
        //开发者根据自己需求自行处理
        return message;
    }

    @Override
    public boolean onSent(final Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室
                NLog.d(TAG, "不在聊天室不在聊天室");
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                //不在讨论组
                NLog.d(TAG, "不在讨论组不在讨论组");
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组
                NLog.d(TAG, "不在群组不在群组");
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在他的黑名单中
                NLog.d(TAG, "你在他的黑名单中你在他的黑名单中");
            }
        }

        // Checks go by concrete type; anything that is not text, image, voice or rich content
        // falls to the last branch.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }
        return false;
    }

    /**
     * Requests the groups for the stored telephone and a list of users; both requests run
     * asynchronously. Results are appended in the success callbacks, so both lists stay empty
     * until the responses arrive and grow again if this runs twice. A fault only logs the message.
     */
    private void init() {
        GroupSubscribe.getFindGroupUser(Telephone, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
                NLog.d(TAG, result.getData());
                // getData() is turned back into a JSON string and parsed as an array, so Gson can
                // read each element into a GroupRequest.
                JsonArray jsonArray = GsonUtil.StringToJsonArray(
                        GsonUtil.toJsonFromBean(result.getData()));
                Gson gson = new Gson();
                for (JsonElement group : jsonArray) {
                    //使用GSON，直接转成Bean对象
                    GroupRequest groupBean = gson.fromJson(group, GroupRequest.class);
                    groupList.add(groupBean);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }, mContext, true));
        UserSubscribe.getFindUser(null, null, null, null, null, null, 1, 500, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
                NLog.d(TAG, result.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(
                        GsonUtil.toJsonFromBean(result.getData()));
                Gson gson = new Gson();
                for (JsonElement user : jsonArray) {
                    //使用GSON，直接转成Bean对象
                    LoginRequest userBean = gson.fromJson(user, LoginRequest.class);
                    userList.add(userBean);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }, mContext, true));
    }

    @Override
    public Group getGroupInfo(String groupId) {
        if (groupList != null) {
            for (GroupRequest gInfo : groupList) {
                if (gInfo.getGroupId().equals(groupId)) {
                    return new Group(gInfo.getGroupId(), gInfo.getGroupName(), null);
                }
            }
        }
        return null;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        if (userList != null) {
            for (LoginRequest loginRequest : userList) {
                if (loginRequest.getTelephone().equals(userId)) {
                    if (loginRequest.getUserImage() == null) {
                        userInfo = new UserInfo(loginRequest.getTelephone(), loginRequest.getUserName(), null);
                    } else {
                        userInfo = new UserInfo(loginRequest.getTelephone(), loginRequest.getUserName(), Uri.parse(loginRequest.getUserImage()));
                    }
                    return userInfo;
                }
            }
        }
        return null;
    }
}
