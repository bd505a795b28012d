/*
 * Hosts a chat screen opened through a URI: its query carries title and targetId, and its last
 * path segment names the conversation type. onCreate stops right after setting the layout when the
 * intent or its data is missing. Otherwise it sets up the title bar, parses the type, and
 * registers a call-kit provider that answers every group-member query with ids read from MMKV. For
 * one specific title the bar offers a phone button that, after a confirm dialog and a granted
 * CALL_PHONE permission, calls a fixed number.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.utils.CustomAlertDialog;
import com.tencent.mmkv.MMKV;

import io.rong.callkit.RongCallKit;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * @detail: 会话界面
 */
public class ConversationActivity extends FragmentActivity {
    /**
     * Filled once in onCreate from MMKV and handed out by the group-member provider; the same list
     * instance is returned for every group id.
     */
    ArrayList<String> userIds = new ArrayList<>();
    public String TAG = "ConversationActivity";
    private LinearLayout ll_boril_break;
    private Toolbar toolbar;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private ImageView img_back_title,img_edit_title;
    private String title, mTargetId;
    private Intent intent;
    private Conversation.ConversationType mConversationType;
    private MMKV kv;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        kv = MMKV.defaultMMKV();
        intent = getIntent();
        mContext = this;
        // Without a data URI no views are bound and no member provider is set, so the screen shows
        // only the bare layout.
        if (intent == null || intent.getData() == null) {
            return;
        }
        //获取会话界面传递过来的前面的title名称
        title = intent.getData().getQueryParameter("title");
        mTargetId = intent.getData().getQueryParameter("targetId");

        intTitle();
        initView();
        initData();
        initListener();
        //读取缓存的群成员Id
        Set<String> memberIds = kv.decodeStringSet("list");
        if (memberIds !=null){
            for (String memberId : memberIds) {
                System.out.println(memberId);
                userIds.add(memberId);
            }
        }
        // 会话页面这样实现接口设置群成员列表数据
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult result) {
                return userIds;
            }
        });
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        img_edit_title = findViewById(R.id.img_edit_title);

        // The back text and title are always shown. The phone button is made visible here only for
        // the one title checked below, and a null title falls back to the group-chat label.
        tv_title_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        img_edit_title.setImageResource(R.drawable.telephone);
        if (title != null) {
            tv_title_title.setText(title);
            if (title.equals("在线客服")){
                img_edit_title.setVisibility(View.VISIBLE);
                tv_back_title.setVisibility(View.VISIBLE);
            }
        } else {
            tv_title_title.setText("群聊");
        }
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomAlertDialog allDialog = new CustomAlertDialog(ConversationActivity.this,"客服电话");
                // Outside touches do not close the dialog; the two button listeners set below
                // handle the choice.
                allDialog.setCanceledOnTouchOutside(false);
                allDialog.show();
                //确定的点击事件
                allDialog.setNoOnclickListener(new CustomAlertDialog.onOnclickListener() {
                    @Override
                    public void onNoClick() {
                        // ACTION_CALL needs CALL_PHONE granted at run time: ask for it first, the
                        // user taps again once it is granted.
                        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 tags this permission request.
                            ActivityCompat.requestPermissions(ConversationActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        Intent intent = new Intent();
                        //意图：想干什么事
                        intent.setAction(Intent.ACTION_CALL);
                        //数据：给对应应用提供的具体数据
                        intent.setData(Uri.parse("tel:000-00000000"));  //注意，此处拨打电话号码必须在tel:后面加上 号码
                        // ACTION_CALL starts the call directly instead of opening the dialer with
                        // the number filled in.
                        startActivity(intent);

                    }
                });
                //取消的点击事件
                allDialog.setcannelClickListener(new CustomAlertDialog.cannelClickListener() {
                    @Override
                    public void cannelClick() {
                        allDialog.dismiss();
                    }
                });
            }
        });
    }

    private void initView() {
        // The upper-cased last path segment must exactly match a ConversationType name. Otherwise
        // valueOf throws IllegalArgumentException. Locale.US keeps the names' letters in any
        // device language.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().
                toUpperCase(Locale.US));
    }

    private void initData() {
    }

    private void initListener() {
    }

}
