/*
 * Shows a user's attendance for a month: a calendar whose days with a check-in are marked, plus
 * two panels with the check-in and check-out times of one chosen day. onCreate reads the user id
 * from MMKV, finds the views, asks getMonth for one day's records, and then lets init build the
 * month header. init fetches the shown month through getData, which refills DayManager's marked
 * days. Picking a day calls getMonth, which fills the panels. The arrow buttons move the field
 * cal, and curDate keeps a copy of it so that answers for a month no longer shown can be told
 * apart.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.SinginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.SigninReuest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.melnolor.wisdomboiler.utils.view.CalendarView;
import com.melnolor.wisdomboiler.utils.view.DayManager;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalenderActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "CalenderActivity";
    private Toolbar toolbar;
    /**
     * The month on screen. Only onClick moves it, one month per tap, and init reads it to build
     * the labels and the month query.
     */
    private Calendar cal;
    private CalendarView calendar;
    private TextView tv_pre,tv_month,tv_next,tv_back_title,tv_title_title;
    private SimpleDateFormat formatter;
    /**
     * The time of cal when init last ran. getData's answer is used only if its month still matches
     * this value.
     */
    private Date curDate;
    //SimpleDateFormat将毫秒换封装成时间日期
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat simple=new SimpleDateFormat("d");
    private SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");
    /**
     * Label text for the day panels, shaped "MM月dd日", so the seventh of March reads "03月07日".
     */
    private SimpleDateFormat monthD=new SimpleDateFormat("MM月dd日");
    /**
     * Month key shaped "yyyy-MM". It is sent to getData as the month to query and compared again
     * when the answer arrives.
     */
    private SimpleDateFormat formatmonth = new SimpleDateFormat("yyyy-MM");

    private LinearLayout ll_month_calender,ll_boril_break,ll_month_calender2;
    private TextView tv_month_day_calender,tv_date_calender,tv_normal_calender,tv_time_calender,tv_content_calender;//正常上下班
    private TextView tv_month_day_calender2,tv_date_calender2,tv_normal_calender2,tv_time_calender2,tv_content_calender2;
    private ImageView img_back_title;
    /**
     * Records of the month last asked for. getData empties it when the request is sent and fills
     * it from the answer.
     */
    private List<SigninReuest> siginList = new ArrayList<SigninReuest>();
    private MMKV kv;
    //用户id
    private Integer userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        kv = MMKV.defaultMMKV();
        // The stored user id, sent with every request this screen makes.
        userId = kv.decodeInt("UserId");
        // initView must run before initData and init, which use the views it finds. initListener
        // hooks up day taps and the two arrows.
        intTitle();
        initView();
        initData();
        initListener();
        init();
    }

    private void intTitle() {
        toolbar  = findViewById(R.id.toolbar);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("考勤月历");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalenderActivity.this.finish();
            }
        });
    }

    private void initView(){

        tv_pre = findViewById(R.id.tv_pre);
        tv_month = findViewById(R.id.tv_month);
        tv_next = findViewById(R.id.tv_next);
        calendar = findViewById(R.id.calendar);
        cal = Calendar.getInstance();

        //上班打卡的view
        tv_month_day_calender = findViewById(R.id.tv_month_day_calender);
        tv_date_calender = findViewById(R.id.tv_date_calender);
        tv_normal_calender = findViewById(R.id.tv_normal_calender);
        tv_time_calender = findViewById(R.id.tv_time_calender);
        ll_month_calender = findViewById(R.id.ll_month_calender);
        tv_content_calender = findViewById(R.id.tv_content_calender);
        ////下班打卡的view
        tv_month_day_calender2 = findViewById(R.id.tv_month_day_calender2);
        tv_date_calender2 = findViewById(R.id.tv_date_calender2);
        tv_normal_calender2 = findViewById(R.id.tv_normal_calender2);
        tv_time_calender2 = findViewById(R.id.tv_time_calender2);
        ll_month_calender2 = findViewById(R.id.ll_month_calender2);
        tv_content_calender2 = findViewById(R.id.tv_content_calender2);

    }

    private void initData(){
        // Only the check-in panel is hidden here; init hides both panels right after.
        ll_month_calender.setVisibility(View.GONE);
       // Records for one day are requested once at start, with the TimeUilt values as the query
       // day and the panel label.
       getMonth(userId, TimeUilt.getTimeYearMonthDay(),
                TimeUilt.getMonthDay());

    }

    private void initListener(){
        calendar.setOnSelectChangeListener(new CalendarView.OnSelectChangeListener() {

            @Override
            public void selectChange(CalendarView view, Date date) {
                ll_month_calender.setVisibility(View.GONE);
                ll_month_calender2.setVisibility(View.GONE);
                String dayLabel = monthD.format(date);
                String day = simpleDateFormat.format(date);
                getMonth(userId,day,dayLabel);
            }
        });
        tv_pre.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    /**
     * Rebuilds the header for cal's month and refetches its check-in days. It runs at start and
     * after each arrow tap.
     */
    private void init() {
        ll_month_calender.setVisibility(View.GONE);
        ll_month_calender2.setVisibility(View.GONE);
        formatter = new SimpleDateFormat("yyyy年MM月");
        // Must be set before getData, so that the check in getData's callback compares against
        // this month.
        curDate = cal.getTime();
        String str = formatter.format(curDate);
        tv_month.setText(str);

        String month = formatmonth.format(curDate);
        // Old marks are cleared before the request, so the new month starts unmarked even if the
        // answer fails.
        DayManager.clearOutDays();
        getData(userId,100,1,month);
        // Calendar.MONTH is zero-based, so the raw value already names the previous month. In
        // March it is 2, which gives "2月". In January it is 0, which is replaced by "12月".
        String prevMonth = (cal.get(Calendar.MONTH)) + "月";
        if (prevMonth.equals("0月")) {
            prevMonth = "12月";
        }
        tv_pre.setText(prevMonth);
        // Adding 2 to the zero-based month gives the number of the next month. In December the
        // value is 11, which gives "13月", replaced by "1月".
        String nextMonth = (cal.get(Calendar.MONTH) + 2) + "月";
        if (nextMonth.equals("13月")) {
            nextMonth = "1月";
        }
        tv_next.setText(nextMonth);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_pre:// 往前
                // cal is moved first, then init refetches and relabels, and then the calendar view
                // is handed the new month.
                cal.add(Calendar.MONTH, -1);
                init();
                calendar.setCalendar(cal);
                break;
            case R.id.tv_next:// 往后
                cal.add(Calendar.MONTH, +1);
                init();
                calendar.setCalendar(cal);
                break;
            default:
                break;
        }
    }
    /* 获取打卡的日期 */
    public void getData(Integer userId,Integer pageSize,Integer pageNum,String date){
        siginList.clear();
        SinginSubscribe.getFindSignin(null,userId,null,pageSize,pageNum,date,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
                NLog.d(TAG,result.getData());
                // The answer for a month no longer shown (the arrows were tapped again before it
                // came) marks nothing.
                if (!date.equals(formatmonth.format(curDate))) {
                    return;
                }
                // The data is serialized back to JSON and parsed as an array, so that each element
                // can be read as a SigninReuest.
                JsonArray jArrry  = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                Gson gson = new Gson();
                for (JsonElement obj : jArrry) {
                    SigninReuest signin = gson.fromJson(obj, SigninReuest.class);
                    siginList.add(signin);
                    // The offsets assume a "yyyy-MM-dd HH:mm:ss" shaped time: characters 8–9 are
                    // the day, so "…-05 …" marks day 5. A record without a check-in time (null
                    // or shorter) marks no day.
                    String time = signin.getSigninTime();
                    if (time == null || time.length() < 10) {
                        continue;
                    }
                    System.out.print("mmmmmmmmmmmmmm:"+time.substring(8,10));
                    DayManager.addOutDays(Integer.valueOf(time.substring(8,10)));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG,errorMsg);
            }
        }));
    }


    /**
     * Fills the check-in and check-out panels from the records of one day. dayLabel is only
     * displayed and is not sent with the request.
     */
    private void getMonth(Integer userId,String day,String dayLabel){
        // No paging is sent here; day limits the query to the selected day.
        SinginSubscribe.getFindSignin(null,userId,null,null,null,day,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse result) {
                NLog.d(TAG,result.getData());
                JsonArray jArrry  = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(result.getData()));
                Gson gson = new Gson();
                // Every record rewrites the same two panels, so with several records the last one
                // decides what is shown. An empty array leaves the panels as they were.
                for (JsonElement obj : jArrry) {
                    SigninReuest signin = gson.fromJson(obj, SigninReuest.class);
                    if(signin !=null){
                        // Both a check-in and a check-out time are present, so both panels are
                        // shown.
                        if (!TextUtils.isEmpty(signin.getSigninTime()) && !TextUtils.isEmpty(signin.getSignbackTime())){
                            ll_month_calender.setVisibility(View.VISIBLE);
                            ll_month_calender2.setVisibility(View.VISIBLE);
                            String signinTime = signin.getSigninTime();
                            String signbackTime = signin.getSignbackTime();
                            // substring(11, 16) takes the HH:mm part of a "yyyy-MM-dd HH:mm:ss"
                            // time, so "… 08:30:00" gives "08:30".
                            String time1 = signinTime.substring(11, 16);
                            String time2 = signbackTime.substring(11, 16);
                            tv_month_day_calender.setText(dayLabel);
                            tv_date_calender.setText(time1);
                            tv_normal_calender.setText("正常上班");
                            // INVISIBLE rather than GONE keeps the space of the hidden row.
                            tv_time_calender.setVisibility(View.INVISIBLE);
                            tv_content_calender.setText(signin.getRemarks());
                            tv_month_day_calender2.setText(dayLabel);
                            tv_date_calender2.setText(time2);
                            tv_normal_calender2.setText("正常下班");
                            tv_time_calender2.setVisibility(View.INVISIBLE);
                        }else  if(!TextUtils.isEmpty(signin.getSigninTime()) && TextUtils.isEmpty(signin.getSignbackTime())){
                            ll_month_calender.setVisibility(View.VISIBLE);
                            ll_month_calender2.setVisibility(View.GONE);
                            String signinTime = signin.getSigninTime();
                            String time1 = signinTime.substring(11, 16);
                            tv_month_day_calender.setText(dayLabel);
                            tv_date_calender.setText(time1);
                            tv_normal_calender.setText("正常上班");
                            tv_time_calender.setVisibility(View.INVISIBLE);
                            tv_content_calender.setText(signin.getRemarks());
                        }
                        else {
                            ll_month_calender.setVisibility(View.GONE);
                            ll_month_calender2.setVisibility(View.GONE);
                        }
                    }else {
                        ll_month_calender.setVisibility(View.GONE);
                        ll_month_calender2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG,errorMsg);
            }
        }));
    }

}
