/*
 * Shows a monthly sign-in calendar with the user's sign-in count and points, and lets the user
 * sign in. onCreate reads UserId and Integral from MMKV and reads integralState and countNum from
 * the launching intent. initData then sets the sign button state, works out the month layout and
 * calls getFind to load this month's signed days into the grid. A successful signIn stores the
 * returned points, disables the row, plays a ringtone, shows an animated dialog and reloads the
 * grid. The info field is returned to the caller from the title-bar back row.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.CustomDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.SinginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.SigninReuest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.activity.calendar.RegistrationAdapter;
import com.melnolor.wisdomboiler.ui.activity.calendar.SpecialCalendar;
import com.melnolor.wisdomboiler.ui.activity.calendar.ThreeDRotateAnimation;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarClockActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_boril_break;
    private ImageView img_back_title;
    private ImageView img_edit_title;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private Toolbar toolbar;
    private ImageView mCoinIv;
    private ImageView mWalletIv;
    private LinearLayout ll_sign_calendar;
    private TextView tv_sign_calendar;
    private TextView tv_text_calendar;
    private GridView registration_calendar_gv;
    private TextView tv_today_calendar;
    private RegistrationAdapter adapter;

    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    /**
     * Number of days in the current month, obtained from SpecialCalendar using the one-based
     * month.
     */
    private int mDays;
    private int week;
    /**
     * Day numbers parsed from fetched sign-in records. getFind only appends to this list and
     * nothing clears it, so a later fetch adds to the days already held.
     */
    private List<Integer> signedDays = new ArrayList<>();
    private MMKV kv;
    private Integer userId;
    /**
     * Points balance, read from MMKV at start and sent by signIn. The success handler stores the
     * server's new value in MMKV without updating this field.
     */
    private Integer Integral;
    private TextView tv_integral_calendar;
    private String integralState;
    private String countNum;
    /**
     * Starts at "0" and becomes "1" once a sign-in is known; it is sent back as the info extra
     * from the back row.
     */
    private String info = "0";
    /**
     * Static, so playSound builds the ringtone once and every instance reuses it.
     */
    private static Ringtone mRingtone;
    private static final String TAG = "CalendarClockActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_clock);
        kv = MMKV.defaultMMKV();
        userId = kv.decodeInt("UserId");
        // decodeInt gives 0 for an unset key, so a missing balance is displayed and sent as 0.
        Integral = kv.decodeInt("Integral");
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent, but initData calls equals on integralState, so the
            // caller must supply it.
            integralState = intent.getStringExtra("integralState");
            countNum = intent.getStringExtra("countNum");
        }
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("每日签到");
        /**------------修改toolbar主题------------**/
        img_back_title.setImageResource(R.drawable.left_white);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_back_title.setTextColor(getResources().getColor(R.color.white));
        tv_title_title.setTextColor(getResources().getColor(R.color.white));
        //状态栏颜色
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);


        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("info",info);
                // The result code is REQUESTSIGIN and the intent carries info, so the caller can
                // tell whether a sign-in happened here.
                setResult(UserInformationActivity.REQUESTSIGIN,intent);
                finish();
            }
        });
    }

    private void initView() {
        ll_sign_calendar = findViewById(R.id.ll_sign_calendar);
        tv_sign_calendar = findViewById(R.id.tv_sign_calendar);
        tv_text_calendar = findViewById(R.id.tv_text_calendar);
        tv_integral_calendar = findViewById(R.id.tv_integral_calendar);
        registration_calendar_gv = findViewById(R.id.registration_calendar_gv);
        tv_today_calendar = findViewById(R.id.tv_today_calendar);

    }

    private void initData() {
        // Any value other than "0" counts as already signed in and disables the sign row, so
        // signIn cannot be triggered again.
        if (integralState.equals("0")) {
            tv_sign_calendar.setText("去签到");
            info = "0";
        } else {
            tv_sign_calendar.setText("已签到");
            ll_sign_calendar.setEnabled(false);
            info = "1";
        }
        // The countNum from the intent is shown first; getFind replaces this text with the
        // server's count when records come back.
        tv_text_calendar.setText("已签到"+countNum+"天，继续加油！");
        tv_integral_calendar.setText(Html.fromHtml("您当前积分<font color='#FE5320'>"+Integral+"</font>"));

        Calendar c = Calendar.getInstance();
        // 得到年,月,日的值
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        /** 创建时间对象,并获得天属性与周属性 */
        SpecialCalendar sc = new SpecialCalendar();
        // Calendar.MONTH is zero-based, so mMonth + 1 is passed. In March mMonth is 2 and
        // getDaysOfMonth receives 3, while getWeekdayOfMonth takes the zero-based value as it is.
        mDays = sc.getDaysOfMonth(sc.isLeapYear(mYear), mMonth + 1);
        week = sc.getWeekdayOfMonth(mYear, mMonth);
        tv_today_calendar.setText(TimeUilt.getTimeYearMonth());
        getFind();
    }

    private void initListener(){
        ll_sign_calendar.setOnClickListener(this);
    }

    /**
     * Needs mCoinIv and mWalletIv, which are assigned only in the sign-in dialog's onBind, so this
     * may run only after that dialog has bound its view.
     */
    private void setAnimation () {
        startCoin();
        setWallet();
    }

    private void startCoin () {
        Animation coinDownAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
        ThreeDRotateAnimation coinAnimation = new ThreeDRotateAnimation();
        coinAnimation.setRepeatCount(10);
        // The true flag makes the children share the set's interpolator, and the set's 800 ms
        // duration applies to both children.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(800);
        animationSet.addAnimation(coinAnimation);
        animationSet.addAnimation(coinDownAnimation);
        mCoinIv.startAnimation(animationSet);
    }
    private void setWallet () {
        final ValueAnimator valueAnimator= ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once three quarters of the 0-to-1 run is reached, the animator is cancelled and
                // the wallet bounce starts before the 800 ms coin animation has finished.
                if (animation.getAnimatedFraction() >= 0.75) {
                    valueAnimator.cancel();
                    startWallet();
                }
            }
        });
        valueAnimator.start();
    }
    private void startWallet () {
        // X and Y scale move in opposite directions (1.1 against 0.75, then 0.9 against 1.25) and
        // both end at 1, giving a squash-and-stretch over 600 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mWalletIv, "scaleX", 1, 1.1f, 0.9f, 1);
        scaleX.setDuration(600);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mWalletIv, "scaleY", 1, 0.75f, 1.25f, 1);
        scaleY.setDuration(600);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }
    private void signIn() {
        // Sends the user id and the locally held points; the response key carries the new balance.
        SinginSubscribe.getAddSigninInteger(userId, Integral, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG,httpResponse.getData());
                info = "1";
                tv_sign_calendar.setText("已签到");
                ll_sign_calendar.setEnabled(false);

                String key = httpResponse.getKey();
                // The key must be numeric text, because Integer.parseInt turns it into the stored
                // Integral.
                kv.encode("Integral", Integer.parseInt(key));
                String integralStr = "您当前积分<font color='#FE5320'>"+key+"</font>";
                tv_integral_calendar.setText(Html.fromHtml(integralStr));
                //单击显示弹窗
                /** 播放铃声 */
                playSound(CalendarClockActivity.this);
                // onBind assigns the coin and wallet views that setAnimation below uses, so this
                // show call must come first.
                CustomDialog.show(CalendarClockActivity.this, R.layout.layout_integral_dialog, new CustomDialog.BindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ImageView ok = v.findViewById(R.id.btn_ok);
                        ImageView cancel = v.findViewById(R.id.btn_cancel);
                        mCoinIv= v.findViewById(R.id.coin_iv);
                        mWalletIv = v.findViewById(R.id.wallet_iv);

                        mCoinIv.setVisibility(View.VISIBLE);
                        // With cancelling turned off, the dialog closes only through its ok or
                        // cancel button.
                        dialog.setCanCancel(false);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });
                    }
                });
                setAnimation();
                // Reloads the month so that today's sign-in appears. The fetched records are
                // appended to signedDays, which still holds the earlier ones.
                getFind();
            }

            @Override
            public void onFault(String message) {
                NLog.d(TAG, message);
            }
        }, this,true));
    }

    private void getFind() {
        // Requests the current user's sign-in records for the month that TimeUilt.getTimeYearMonth
        // returns.
        SinginSubscribe.getFindSignin(null,userId,null,null,null, TimeUilt.getTimeYearMonth(),new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG, httpResponse.getData());
                // A key of "0" builds the grid from the current signedDays list without parsing the
                // data.
                if (httpResponse.getKey().equals("0")) {
                    adapter = new RegistrationAdapter(CalendarClockActivity.this, mDays, week, mDay, signedDays);
                    registration_calendar_gv.setAdapter(adapter);
                } else {
                    JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                    Gson gson = new Gson();
                    for (JsonElement object : jsonArray) {
                        SigninReuest signinReuest = gson.fromJson(object, SigninReuest.class);
                        // Characters 8 and 9 of signinTime are taken as the day. With a yyyy-MM-dd
                        // prefix, a day part of 07 becomes the integer 7.
                        signedDays.add(Integer.valueOf(signinReuest.getSigninTime().substring(8,10)));
                    }
                    // The server's count replaces the count that came with the intent.
                    tv_text_calendar.setText("已签到"+httpResponse.getPageModel().getCountNum()+"天，继续加油！");
                    adapter = new RegistrationAdapter(CalendarClockActivity.this, mDays, week, mDay, signedDays);
                    registration_calendar_gv.setAdapter(adapter);
                }
            }

            @Override
            public void onFault(String message) {
                NLog.d(TAG, message);
            }
        }, this,true));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 积分领取 */
            case R.id.ll_sign_calendar:
                signIn();
                break;
        }
    }

    /**
     * 播放铃声
     * @param context
     */
    public synchronized void playSound(Context context) {
        // The ringtone is built on the first call only, from an android.resource URI made of the
        // package name and the raw resource id.
        if (mRingtone == null) {
            Log.d(TAG, "----------初始化铃声----------");
            // 铃声的 raw 资源
            String SchemeRingtone = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.ringtone;
            Uri uri = Uri.parse(SchemeRingtone);
            mRingtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
        }
        // A ringtone that is already playing is left alone, so repeated sign-ins do not restart
        // it.
        if (!mRingtone.isPlaying()) {
            Log.d(TAG, "--------------播放铃声---------------" + mRingtone.isPlaying());
            mRingtone.play();
        }

    }
}
