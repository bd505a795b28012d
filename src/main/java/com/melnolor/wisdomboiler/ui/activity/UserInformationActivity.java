/*
 * Shows the user's profile page from login data cached in the default MMKV store and from counters
 * held on the App object. A null "Token" marks a guest: the header shows the default avatar and
 * 点击登录, and most entries answer with a toast instead of opening their screen. onCreate reads the
 * cached values, then binds views, fills them and wires clicks, in that order, because initData
 * writes to views and badges that initView creates. Today's sign-in state is queried
 * asynchronously and passed to the calendar screen. The calendar's answer and a new avatar from
 * the profile screen come back through onActivityResult.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.ActivityManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.SelectDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.App;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.SinginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.SigninReuest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.melnolor.wisdomboiler.utils.headiamge.view.CircleImageView;
import com.tencent.mmkv.MMKV;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * @package: com.melnolor.wisdomboiler.ui.activity
 * @Description:  用户信息
 */

public class UserInformationActivity extends BaseActivity implements View.OnClickListener {


    private CircleImageView iv_header_me;
    private TextView tv_name_me;
    private TextView tv_info_me;
    private TextView tv_vip_me;
    private TextView tv_position_me;
    private LinearLayout ll_user_me;
    private LinearLayout ll_order_me;
    private LinearLayout ll_inter_me;
    private LinearLayout ll_online_service_me;
    private LinearLayout ll_setting_me;
    private Toolbar toolbar;
    private LinearLayout ll_boril_break;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_msg_user_information;
    private TextView tv_msg_user_information;
    private TextView tv_integral_user_information;
    private LinearLayout ll_integral_user_information;
    private LinearLayout ll_guide_user_information;
    private LinearLayout ll_feedback_user_information;
    /**
     * Badge attached to the system-message row's text; its count comes from App.getBadge and is
     * cleared when that row is opened.
     */
    private QBadgeView badgeView;
    private TextView tv_inter_me;
    /**
     * Badge attached to tv_inter_me; its count comes from App.getMessageNumber and is cleared when
     * ll_inter_me is opened.
     */
    private QBadgeView qbadgeView;

    public String TAG = "UserInformationActivity";
    private MMKV kv;
    //用户登录的凭证关键数据
    private String Token;
    //用户状态，非0时显示消息角标
    private int UserState;
    //用户ID
    private int userId;
    //消息条数
    private int BadgeNumber = 1;
    //头像
    private String UserImage;
    //会员等级
    private int UserLevel;
    //会员类型
    private int UserType;

    /**
     * Application object whose badge counters this screen reads in initData and resets when the
     * message entries are opened.
     */
    private App app;
    //签到结果码
    public static final int REQUESTSIGIN = 121;
    //签到页面请求码
    private static final int REQUESINFO = 212;
    /**
     * Request code for InfoActivity. A RESULT_OK reply carries the new avatar in the
     * "head_portrait" extra.
     */
    private static final int UPDATE_HEAH_PORTRAIT = 9527;
    /**
     * Today's sign-in state as a string: "0" means not yet signed and "1" means signed. It is kept
     * in step with the label text and sent to CalendarClockActivity.
     */
    private String integralState = "0";
    /**
     * Count from the sign-in query's page model, sent to CalendarClockActivity. It stays "0" when
     * the query returns key "0", returns an empty array, or fails.
     */
    private String countNum = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        kv = MMKV.defaultMMKV();

        //用户登录的凭证关键数据
        Token = kv.decodeString("Token");
        //用户状态
        UserState = kv.decodeInt("UserState");
        //用户ID
        userId = kv.decodeInt("UserId");
        // UserImage and UserLevel are read only here, so later changes show only after the
        // activity is recreated. The exception is the avatar, which onActivityResult reloads
        // directly.
        UserImage = kv.decodeString("UserImage");
        UserLevel = kv.decodeInt("UserLevel");
        // The cast requires the application class declared for the app to be App; otherwise a
        // ClassCastException is thrown here.
        app = (App) getApplicationContext();
        // initData fills views and badges that initView creates, and initListener wires the same
        // views, so this order must be kept.
        intTitle();
        initView();
        initData();
        initListener();

    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("用户信息");
        // Back only finishes this screen; no result is returned to the caller.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initView() {
        ll_msg_user_information = findViewById(R.id.ll_msg_user_information);
        tv_msg_user_information = findViewById(R.id.tv_msg_user_information);
        tv_integral_user_information = findViewById(R.id.tv_integral_user_information);
        ll_integral_user_information = findViewById(R.id.ll_integral_user_information);
        ll_guide_user_information = findViewById(R.id.ll_guide_user_information);
        ll_feedback_user_information = findViewById(R.id.ll_feedback_user_information);

        tv_inter_me = findViewById(R.id.tv_inter_me);
        // bindTarget attaches each badge to its text view; the badges show nothing until initData
        // gives them a number.
        badgeView = (QBadgeView) new QBadgeView(this).bindTarget(tv_msg_user_information);
        qbadgeView = (QBadgeView) new QBadgeView(this).bindTarget(tv_inter_me);


        ll_user_me = findViewById(R.id.ll_user_me);
        ll_order_me = findViewById(R.id.ll_order_me);
        ll_inter_me = findViewById(R.id.ll_inter_me);
        ll_online_service_me = findViewById(R.id.ll_online_service_me);
        ll_setting_me = findViewById(R.id.ll_setting_me);
        tv_name_me = findViewById(R.id.tv_name_me);
        tv_info_me = findViewById(R.id.tv_info_me);
        tv_vip_me = findViewById(R.id.tv_vip_me);
        iv_header_me = findViewById(R.id.iv_header_me);
        tv_position_me = findViewById(R.id.tv_position_me);

        // Guests, and signed-in users without a stored image, both get the bundled toux drawable.
        // Otherwise the UserImage string is handed to Glide as the image source.
        if (Token == null) {
            Glide.with(this).load(R.drawable.toux).into(iv_header_me);
        }else {
            if (TextUtils.isEmpty(UserImage)) {
                Glide.with(this).load(R.drawable.toux).into(iv_header_me);
            }else {
                Glide.with(this).load(UserImage).into(iv_header_me);
            }
        }


    }

    /**
     * Fills the header from MMKV, sets the badges, then starts the sign-in query whose callback
     * may later overwrite the sign-in label.
     */
    private void initData() {

        //用户类型
        UserType = kv.decodeInt("UserType");


        //初始化数据
        if (Token == null) {
            tv_name_me.setText("点击登录");
            tv_info_me.setText("点击登录查看更多信息");
            tv_vip_me.setVisibility(View.INVISIBLE);

        } else {
            //用户名
            tv_name_me.setText(kv.decodeString("UserName"));
            //用户单位
            if (TextUtils.isEmpty(kv.decodeString("CompanyName"))) {
                tv_info_me.setText("暂无单位");
            } else {
                tv_info_me.setText(kv.decodeString("CompanyName"));
            }
            //用户职务
            if (UserType == 0) {
                tv_position_me.setText("暂无职务");
            } else if (UserType == 1) {
                tv_position_me.setText("司炉人员");
            } else if (UserType == 2) {
                tv_position_me.setText("管理人员");
            } else if (UserType == 4) {
                tv_position_me.setText("专家");
            } else {
                tv_position_me.setText("暂无职务");
            }
            //用户等级
            if (UserLevel == 0) {
                // Html.fromHtml colours only the label text. Level 0 gets the blue registered-user
                // style; any other level, for example UserLevel 3, reads Lv3会员 in gold on the
                // golden border.
                tv_vip_me.setText(Html.fromHtml("<font color='#008ED6'>注册用户</font>"));
                tv_vip_me.setBackground(getDrawable(R.drawable.textview_blues_border));
            } else {
                tv_vip_me.setText(Html.fromHtml("<font color='#d9914e'>Lv" + UserLevel + "会员</font>"));
                tv_vip_me.setBackground(getDrawable(R.drawable.textview_golden_border));
            }

        }

        //默认未签到，再通过接口查询今日签到状态
        tv_integral_user_information.setText("签到领积分");

        // Badges are set only when UserState is non-zero; with 0 both stay unset. Each badge sits
        // at the right edge, vertically centred, offset by 20 horizontally and 0 vertically, and
        // shows its App counter.
        if (UserState != 0){
            //消息数量角标
            badgeView.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL).setGravityOffset(20, 0, true).setBadgeNumber(app.getBadge()).setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                @Override
                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                }
            });
            //状态设置显示未读多少条消息
            qbadgeView.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL).setGravityOffset(20, 0, true).setBadgeNumber(app.getMessageNumber()).setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                @Override
                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                }
            });
        }
        //查询签到信息 判断是否签到
        SinginSubscribe.getFindSignin(null, userId, null, null, null,
                TimeUilt.getTimeYearMonth(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                // Key "0" is read as no sign-in records for the month, so the screen is reset to
                // the not-signed state.
                if (response.getKey().equals("0")) {
                    tv_integral_user_information.setText("签到领积分");
                    integralState = "0";

                } else {
                    // The data payload is serialized back to JSON and parsed as an array, so that
                    // each element can be mapped to a SigninReuest.
                    String toJsonFromBean = GsonUtil.toJsonFromBean(response.getData());
                    JsonArray jsonArray = GsonUtil.StringToJsonArray(toJsonFromBean);
                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonArray) {
                        SigninReuest signin = gson.fromJson(jsonElement, SigninReuest.class);
                        // A record counts as today's when the first ten characters of its sign-in
                        // time equal TimeUilt.getTimeYearMonthDay(). One match anywhere in the
                        // list is enough, because non-matching records never reset the label.
                        // substring(0, 10) throws if a time string is shorter than ten characters.
                        if (signin.getSigninTime().substring(0, 10).equals(TimeUilt.getTimeYearMonthDay())) {
                            tv_integral_user_information.setText("已领积分");
                            integralState = "1";

                        }
                        // This runs inside the loop, so it is assigned once per record with the
                        // same page-model total; an empty array leaves countNum at its previous
                        // value.
                        countNum = String.valueOf(response.getPageModel().getCountNum());
                    }

                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed query is only logged; the not-signed label and state set earlier
                // remain.
                NLog.d(TAG, errorMsg);

            }
        }));


    }

    /**
     * This activity's own onClick dispatches every registered view by id. tv_name_me and
     * ll_user_me share one branch.
     */
    private void initListener() {
        ll_msg_user_information.setOnClickListener(this);
        ll_integral_user_information.setOnClickListener(this);
        ll_guide_user_information.setOnClickListener(this);
        ll_feedback_user_information.setOnClickListener(this);
        ll_user_me.setOnClickListener(this);
        ll_order_me.setOnClickListener(this);
        ll_inter_me.setOnClickListener(this);
        ll_online_service_me.setOnClickListener(this);
        ll_setting_me.setOnClickListener(this);
        tv_name_me.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //用户信息
            case R.id.tv_name_me:
            case R.id.ll_user_me:
                // For a guest, finishAllActivity runs before startActivity, so the LoginActivity
                // being started is not among the activities that get finished.
                if (Token == null) {
                    NToast.shortToast(this, "请登录查看更多");
                    Intent intent = new Intent(this, LoginActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, InfoActivity.class);
                    // Started for a result so that a changed avatar can be applied on return; see
                    // onActivityResult.
                    startActivityForResult(intent, UPDATE_HEAH_PORTRAIT);
                }


                break;
            //我的工单
            case R.id.ll_order_me:
                if (Token == null) {
                    NToast.shortToast(this, "注册后使用本功能");
                } else {
                    Intent intent = new Intent(this, WorkOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_feedback_user_information:
                //反馈意见
                if (Token == null) {
                    NToast.shortToast(this, "注册后使用本功能");
                } else {
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    startActivity(intent);
                }

                break;
            //消息
            case R.id.ll_inter_me:
                if (Token == null) {
                    NToast.shortToast(this, "注册后使用本功能");
                } else {
                    // Opening messages hides this badge and zeroes the App's message and base
                    // counters, so a later initData reads 0 for it.
                    qbadgeView.hide(true);
                    app.setMessageNumber(0);
                    app.setBaseNumber(0);
                    Intent inter_me = new Intent(this, InterActivity.class);
                    startActivity(inter_me);
                }
                break;
            //设置
            case R.id.ll_setting_me:
                if (Token == null) {
                    NToast.shortToast(this, "注册后使用本功能");
                } else {
                    Intent setting_me = new Intent(this, SettingActivity.class);
                    startActivity(setting_me);
                }
                break;
            //客服电话
            case R.id.ll_online_service_me:
                if (Token == null) {
                    NToast.shortToast(this, "注册后使用本功能");
                } else {
                    // On Android 6.0 and later ACTION_CALL also needs CALL_PHONE granted at
                    // runtime: without it the permission is asked for, and the user taps again.
                    SelectDialog.show(this, "客服电话", "555-0100", "拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping 拨打 first checks the runtime permission; dialing proceeds
                            // only when CALL_PHONE is already granted.
                            if (ContextCompat.checkSelfPermission(UserInformationActivity.this,
                                    android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(UserInformationActivity.this,
                                        new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                return;
                            }
                            // 拨打电话需要 <uses-permission android:name="android.permission.CALL_PHONE"/>
                            Intent intent = new Intent();
                            //给一个打电话动作
                            intent.setAction(Intent.ACTION_CALL);
                            //设置电话号码
                            intent.setData(Uri.parse("tel:555-0100"));
                            //开始拨号
                            startActivity(intent);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                break;
            //签到
            case R.id.ll_integral_user_information:
                if (Token == null) {
                    NToast.shortToast(this, "注册后使用本功能");

                } else {
                    // The current sign-in state and count go along as string extras. The calendar
                    // reports back with the custom result code REQUESTSIGIN under request code
                    // REQUESINFO.
                    Intent intent = new Intent(this, CalendarClockActivity.class);
                    intent.putExtra("integralState", integralState);
                    intent.putExtra("countNum",countNum);
                    startActivityForResult(intent, REQUESINFO);
                }
                break;
            //指导举例
            case R.id.ll_guide_user_information:

                // The guide is the only entry that opens for guests as well, since this branch has
                // no Token check.
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_msg_user_information:
                if (Token == null) {
                    NToast.shortToast(this, "注册后使用本功能");

                } else {
                    //消息
                    //消除角标重新 赋值个数
                    badgeView.hide(true);
                    app.setBadge(0);
                    app.setBaseNumber(0);
                    Intent intent2 = new Intent(this, SystemMessageActivity.class);
                    startActivity(intent2);
                }


                break;

            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // Re-reading "UserName" on every resume picks up a name changed elsewhere, such as by
        // UpdateNameActivity, which stores it under the same key.
        super.onResume();
        //刷新用户名（游客仍显示"点击登录"）
        if (Token != null) {
            tv_name_me.setText(kv.decodeString("UserName"));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the custom result code REQUESTSIGIN is acted on; any other result from the
        // calendar, such as a back press, leaves the state unchanged. An "info" of "0" means not
        // signed and any other non-empty value means signed. An empty or absent value changes
        // nothing.
        if (requestCode == REQUESINFO) {
            //不为空接收
            if (resultCode == REQUESTSIGIN) {
                String info = data.getStringExtra("info");
                if (!TextUtils.isEmpty(info)) {
                    if (info.equals("0")) {
                        tv_integral_user_information.setText("签到领积分");
                        integralState = "0";

                    } else {
                        tv_integral_user_information.setText("已领积分");
                        integralState = "1";

                    }
                }

            }
        } else if (requestCode == UPDATE_HEAH_PORTRAIT && resultCode == RESULT_OK) {
            // The avatar is reloaded from the "head_portrait" extra only when InfoActivity returns
            // RESULT_OK.
            String head_portrait = data.getStringExtra("head_portrait");
            Glide.with(this).load(head_portrait).into(iv_header_me);

        }
        // super is still called for every request code, so result handling in the base classes
        // also runs.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
