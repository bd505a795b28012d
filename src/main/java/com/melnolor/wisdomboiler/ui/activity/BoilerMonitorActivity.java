/*
 * Shows a web-based boiler monitor for the workshop saved in MMKV, and puts its alarms in a native
 * bar above the page. onCreate reads the stored ids, builds the title bar and loads the page route
 * for the workshop. The page calls back through two JavaScript bridges: "monitor" replaces the
 * alarm list and recolours the bar, and "state" records which view the page is on. The back button
 * and the drop-down menu read that state and either close the activity or run page functions. The
 * menu's room entry fetches equipment and workshop data and shows them in a dialog.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.CustomDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.bean.CallMessage;
import com.melnolor.wisdomboiler.netsubscribe.BoilerSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.BoilerMoniterRequest;
import com.melnolor.wisdomboiler.request.EquipmentRequest;
import com.melnolor.wisdomboiler.request.SingleSystemRequest;
import com.melnolor.wisdomboiler.request.WorkshopRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.BoilerMonitorAdapter;
import com.melnolor.wisdomboiler.ui.fragment.tabdata.One_Fragment;
import com.melnolor.wisdomboiler.utils.DimensionUtils;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.MarqueTextView;
import com.melnolor.wisdomboiler.utils.MyListView;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.PopWinShare;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.provider.OkHttpConnectionProvider;

public class BoilerMonitorActivity extends BaseActivity {
    private static final String TAG = "BoilerMonitorActivity";
    /**
     * Root of the monitor page. onCreate appends a hash route to it, and isBoilerPage compares
     * links against it to decide which ones stay inside the WebView.
     */
    private static final String BOILER_PAGE_BASE = "http://203.0.113.10/";
    PopWinShare popWinShare;
    BoilerMonitorAdapter boilerMonitorAdapter;
    private Toolbar toolbar;
    private ImageView img_back_title,hengpign,img_edit_title;
    private TextView tv_back_title,tv_title_title;
    private LinearLayout ll_boril_break,ll_abnormal_monitor;
    private Integer WorkshopId;
    private String ThirdId;
    private String systemThirdId;
    private int UserState;
    private MMKV kv;
    private CompositeDisposable compositeDisposable;
    private StompClient mStompClient;
    private WebView wv_produce;
    private ViewPager tl_pager_home;
    private TabLayout tl_tab_home;
    OkHttpConnectionProvider provider;
    private FragmentPagerAdapter mAdapter;
    private MarqueTextView tv_msg;
    private Disposable mRestPingDisposable;
    private List<WorkshopRequest> workshopRequestList = new ArrayList<>();
    /**
     * Replaced as a whole by the "monitor" bridge on the WebView's bridge thread and read on the
     * UI thread when the alarm bar is tapped. Marking it volatile lets the tap see the newest list
     * reference.
     */
    private volatile ArrayList<CallMessage> cList = new ArrayList<>();//告警列表
    private String content = "";
    private String jsonText;
    /**
     * Bound to the main looper so that code running on the JavaScript bridge thread can post view
     * updates to the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private int itemSelected = 0;
    public static final String LOGIN = "login";
    public static final String PASSCODE = "passcode";
    private String queueId;
    /**
     * Last non-empty view state reported by the page through the "state" bridge. It stays empty
     * until the page first reports, and the back button branches on it.
     */
    private String State="";

    /**
     * Filled elsewhere; it sets the tab count, page titles and per-tab third id in initListener,
     * and the widths in getOffsetWidth.
     */
    private List<SingleSystemRequest> singleSystemList=new ArrayList<>();
    /**
     * Equipment rows shared with the dialog's adapter. initData clears and refills it, so the
     * adapter and this field must stay the same list object.
     */
    private List<EquipmentRequest> equipmentList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boiler_monitor);
            kv = MMKV.defaultMMKV();
            ThirdId = kv.decodeString("ThirdId");
            // The workshop id read here only becomes part of the page route below; the page itself
            // loads that workshop's boilers.
            WorkshopId = kv.decodeInt("WorkshopId");
            UserState = kv.decodeInt("UserState");
            tv_msg = findViewById(R.id.tv_msg);
            tv_msg.setSelected(true);
            intTitle();

        wv_produce = findViewById(R.id.wv_produce);

        ll_abnormal_monitor = findViewById(R.id.ll_abnormal_monitor);
        setWebViewSettings();
        setWebClient();
        // The hash route is resolved by the page itself. For example, WorkshopId 7 loads the base
        // address followed by "#/boiler/7".
        wv_produce.loadUrl(BOILER_PAGE_BASE + "#/boiler/" + WorkshopId);//锅炉模块
        // A tap passes whatever list the bridge stored last, together with the "Alarm" extra set
        // to "0", so the alarm screen opens with the alarms currently shown in the bar.
        ll_abnormal_monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BoilerMonitorActivity.this,AlarmMessageActivity.class);
                intent.putExtra("AlarmMessage",cList);
                intent.putExtra("Alarm","0");
                startActivity(intent);
            }
        });
    }


    /**
     * Sets the title to the stored workshop name, then wires the back area and the menu icon. Both
     * handlers use wv_produce, so setWebViewSettings must run before the page is loaded.
     */
    private void intTitle() {
        //公司名称
        String CompanyName = kv.decodeString("CompanyName");
        String WorkshopName = kv.decodeString("WorkshopName");
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);

        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        img_edit_title.setVisibility(View.VISIBLE);
        img_edit_title.setImageResource(R.drawable.sand);
        tv_title_title.setText(WorkshopName);

        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State "1" closes the activity, and "3" asks the page to run horizontalClick. Any
                // other value asks the page to step back through callJsBoilerComeBack; this
                // includes the empty value before the page has reported anything.
                if(State.equals("1")){
                    finish();
                }else if(State.equals("3")){
                    wv_produce.loadUrl("javascript:horizontalClick()");
                }else{
                    wv_produce.loadUrl("javascript:callJsBoilerComeBack()");
                }

            }
        });
        img_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built on the first tap and reused after that. Its focus listener
                // dismisses it when the content view loses focus.
                if (null == popWinShare) {
                    popWinShare = new PopWinShare(BoilerMonitorActivity.this, new OnClickLintener(),
                            DimensionUtils.dip2px(BoilerMonitorActivity.this, 120f),
                            DimensionUtils.dip2px(BoilerMonitorActivity.this, 80f)
                    );
                    popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                popWinShare.dismiss();
                            }
                        }
                    });
                }

                // With focusable and outside-touchable set, a tap outside the popup closes it. The
                // popup opens below the menu icon, offset 20 px right and 20 px up.
                popWinShare.setFocusable(true);
                popWinShare.setOutsideTouchable(true);
                popWinShare.showAsDropDown(img_edit_title, 20, -20);//需要指定位置
                popWinShare.update();
            }
        });


    }

    /**
     * 监听popwindow取消和分享
     */
    class OnClickLintener implements View.OnClickListener {
        /**
         * The share item asks the page to run horizontalClick. The copy item closes the popup
         * before initData starts the requests, so the room dialog does not open on top of the
         * menu.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_share:
                    wv_produce.loadUrl("javascript:horizontalClick()");
                    popWinShare.dismiss();
                    break;
                case R.id.layout_copy:
                    popWinShare.dismiss();
                    initData();
                    break;
            }
        }
    }


    /**
     * Turns on JavaScript and DOM storage for the page. Pinch zoom works, but the on-screen zoom
     * buttons stay hidden. It then exposes the two callbacks to the page as window.monitor and
     * window.state.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setWebViewSettings() {
        WebSettings webSettings = wv_produce.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用支持javascript
        //启用缩放
        webSettings.setDisplayZoomControls(false);


        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);//设置适应Html5
        wv_produce.addJavascriptInterface(new Message() {
            // From API 17 on, only methods marked @JavascriptInterface can be called from the
            // page, so the mark is needed on the implementing method as well as on the interface.
            @JavascriptInterface
            @Override
            public void callMessage(String callJson) {

                // The page sends a JSON array with one object per active alarm, and each element
                // is mapped to a CallMessage.
                JsonArray jsonArray = GsonUtil.StringToJsonArray(callJson);
                // A new list is filled, then takes the old one's place, so a tap on the alarm bar
                // never sends a list that this thread is filling.
                ArrayList<CallMessage> list = new ArrayList<>();
                Gson gson = new Gson();
                for (JsonElement element : jsonArray) {
                    CallMessage cMessage = gson.fromJson(element, CallMessage.class);
                    list.add(cMessage);
                }
                cList = list;
                // Builds one ticker line from all the alarms. For alarms named A and B it gives
                // "异常报警：A,请及时查看！ 异常报警：B,请及时查看！ ".
                String msg = "";
                    if (cList.size() > 0) {
                        // Runnables posted to the main looper run in the order they were posted,
                        // so the bar is recoloured before its text changes.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ll_abnormal_monitor.setVisibility(View.VISIBLE);
                                ll_abnormal_monitor.setBackgroundColor(Color.parseColor("#FC1B18"));
                            }
                        });
                        for (int i = 0; i < cList.size(); i++) {
                            msg += "异常报警：" + cList.get(i).getName() + ",请及时查看！ ";
                        }
                        // The raw JSON is saved under "monitorMsg" only when alarms exist. An
                        // empty array leaves the last saved alarms in place.
                        kv.encode("monitorMsg", callJson);
                        // JS 回调不在主线程，需切回主线程更新界面
                        final String alarmText = msg;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_msg.setText(alarmText);
                            }
                        });

                    } else {
                        // An empty array still shows the bar, in its no-alarm colour and with the
                        // all-normal message.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ll_abnormal_monitor.setVisibility(View.VISIBLE);
                                ll_abnormal_monitor.setBackgroundColor(Color.parseColor("#117611"));
                                tv_msg.setText("当前设备数据正常,无报警！");
                            }
                        });
                    }
            }
        }, "monitor");

        wv_produce.addJavascriptInterface(new MessageState() {
            @JavascriptInterface
            @Override
            public void callState(String state) {
                // A null or empty report is ignored, so the back button keeps acting on the last
                // known view.
                if(!TextUtils.isEmpty(state)){
                    State=state;
                }
            }
        }, "state");




    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setWebClient() {
        // Links with the same scheme, host and port as the monitor page load in this WebView.
        // Every other link is passed to whichever app handles ACTION_VIEW. Both branches return
        // true, so the WebView never loads a link on its own.
        wv_produce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                if (isBoilerPage(target)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // If no app can open the link, it is only logged, and the page stays where it
                    // is.
                    Log.w(TAG, "No activity to open " + url);
                }
                return true;
            }
        });
    }

    /**
     * Only the scheme, host and port are compared, so any path, query or hash on the monitor
     * server counts as the page. A URI with no scheme or host gives null, which equalsIgnoreCase
     * treats as a mismatch. Ports are compared exactly: the base has no port and yields -1, so a
     * link with an explicit ":80" yields 80 and goes to another app.
     */
    private static boolean isBoilerPage(Uri target) {
        Uri base = Uri.parse(BOILER_PAGE_BASE);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Finds the views that initListener uses, so it has to run first; otherwise initListener
     * dereferences null views.
     */
    private void initView() {
        tl_pager_home = findViewById(R.id.tl_pager_home);
        tl_tab_home = findViewById(R.id.tl_tab_home);
        hengpign = findViewById(R.id.hengpign);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts two requests that do not depend on each other: up to 100 boiler equipment rows on
     * page 1 for ThirdId, and the workshop record for ThirdId. Both lists are cleared first, so
     * opening the menu again does not add duplicate rows. The dialog opens when the workshop
     * response arrives, and the equipment response may come before or after it.
     */
    private void initData() {
        equipmentList.clear();
        EquipmentSubscribe.getFindEquipment(null,null,null,100,1,
               ThirdId,"锅炉",
                null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG,httpResponse);
                // getData is serialised back to JSON text and then parsed as an array, so whatever
                // type the response holds ends up as a JSON array of rows.
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                Gson gson = new Gson();
                for (JsonElement element : jsonArray) {
                    EquipmentRequest equipment = gson.fromJson(element, EquipmentRequest.class);
                    equipmentList.add(equipment);
                }
                // The room's dialog may already show this list.
                if (boilerMonitorAdapter != null) {
                    boilerMonitorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failure is only logged. The equipment list stays empty, and the dialog still
                // opens if the workshop request succeeds.
                NLog.d(TAG,errorMsg);
            }
        }));
        workshopRequestList.clear();
        BoilerSubscribe.getFindWorkshop(null,null,null,null,ThirdId,
                100,1,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG,httpResponse.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                Gson gson = new Gson();
                for (JsonElement element : jsonArray) {
                    WorkshopRequest workshop = gson.fromJson(element, WorkshopRequest.class);
                    workshopRequestList.add(workshop);
                }
                // A room that the server does not return shows "--" in every field.
                if (workshopRequestList.isEmpty()) {
                    workshopRequestList.add(new WorkshopRequest());
                }
                // Only the first workshop row is shown, and the dialog can be dismissed by tapping
                // outside it or by pressing the OK button.
                CustomDialog.show(BoilerMonitorActivity.this,R.layout.layout_custom_dialog, new CustomDialog.BindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        TextView tvName = v.findViewById(R.id.tv_name);
                        TextView tv_address = v.findViewById(R.id.tv_address);
                        TextView tv_uname = v.findViewById(R.id.tv_uname);
                        TextView tv_uphone = v.findViewById(R.id.tv_uphone);
                        MyListView mlv_list = v.findViewById(R.id.mlv_list);
                        //布局赋值
                        if (!TextUtils.isEmpty(workshopRequestList.get(0).getWorkshopName())&&
                        !workshopRequestList.get(0).getWorkshopName().equals("NULL")) {
                            tvName.setText(workshopRequestList.get(0).getWorkshopName());
                        }else{
                            tvName.setText("--");
                        }
                        if (!TextUtils.isEmpty(workshopRequestList.get(0).getWorkshopAddress())&&
                        !workshopRequestList.get(0).getWorkshopAddress().equals("NULL")) {
                            tv_address.setText(workshopRequestList.get(0).getWorkshopAddress());
                        }else{
                            tv_address.setText("--");
                        }
                        if (!TextUtils.isEmpty(workshopRequestList.get(0).getContacts())&&
                                !workshopRequestList.get(0).getContacts().equals("NULL")) {
                            tv_uname.setText(workshopRequestList.get(0).getContacts());
                        }else{
                            tv_uname.setText("--");
                        }
                        if (!TextUtils.isEmpty(workshopRequestList.get(0).getContactsNumber())&&
                                !workshopRequestList.get(0).getContactsNumber().equals("NULL")) {
                            tv_uphone.setText(workshopRequestList.get(0).getContactsNumber());
                        }else{
                            tv_uphone.setText("--");
                        }
                        // Every bind creates a new adapter over the shared equipmentList and keeps
                        // it in the field, so a later equipment response can refresh the open
                        // dialog.
                        boilerMonitorAdapter = new BoilerMonitorAdapter(equipmentList, BoilerMonitorActivity.this);
                        mlv_list.setAdapter(boilerMonitorAdapter);
                        Button btn_ok = v.findViewById(R.id.btn_ok);
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });
                    }
                }).setCanCancel(true);

            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
            }
        }));
    }

    /**
     * 获取输入框宽度
     * @param position  数组下标
     * @return  前position项的总宽度
     */
    private int getOffsetWidth(int position) {
        String temp = "";
        for (int i = 0; i < position; i++) {
            temp += String.valueOf(singleSystemList.get(i));
        }
        return temp.length()*14 + position * 12;
    }

    /**
     * Disposing the old container ends every subscription added to it. A new container then takes
     * its place, so later add calls still have somewhere to go.
     */
    private void resetSubscriptions() {//    reset Subscriptions
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }



    /**
     * The ping icon opens PingActivity. Selecting a tab stores its position and third id, and then
     * gives the pager a new adapter with one page per system.
     */
    private void initListener() {
        hengpign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoilerMonitorActivity.this, PingActivity.class);
                startActivity(intent);
            }
        });
        tl_tab_home.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                itemSelected = tab.getPosition();
                systemThirdId =singleSystemList.get(itemSelected).getThirdId();
                mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Each fragment takes systemThirdId as it stands when the pager builds it,
                        // which is the id of the tab that was selected then, not the id of the
                        // page's own position.
                        One_Fragment one_fragment = new One_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("thirdId",systemThirdId);
                        one_fragment.setArguments(bundle);
                        return one_fragment;
                    }

                    @Override
                    public int getCount() {
                        return singleSystemList.size();
                    }

                    @Override
                    @Nullable
                    public CharSequence getPageTitle(int position) {
                        return (CharSequence) singleSystemList.get(position);
                    }

                };
                tl_pager_home.setAdapter(mAdapter);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Asks the server for the message queue id for thirdId and stores it in queueId. stompData
     * builds its topic from queueId, so this request has to succeed before that method runs;
     * otherwise the topic is "/amq/queue/null".
     */
    private void getData(String thirdId){
        BoilerSubscribe.getQueueId(thirdId,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG,httpResponse.getQueueId());
                queueId=httpResponse.getQueueId();
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG,errorMsg);
            }
        }));
    }

    /**
     * Builds a STOMP client over OkHttp with 1000 ms client and server heartbeats, and then
     * listens to its lifecycle and to the queue topic. Both streams are subscribed on the io
     * scheduler and delivered on the main thread.
     */
    private void stompData() {

        NLog.d(TAG,queueId);
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "ws://203.0.113.11:15674/ws");
        resetSubscriptions();
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(LOGIN,"YOUR_STOMP_LOGIN"));
        headers.add(new StompHeader(PASSCODE,"YOUR_STOMP_PASSCODE"));
        mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000);
        resetSubscriptions();
        Disposable dispLifecycle = mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // Errors are only logged. A CLOSED event disposes everything held in the
                    // container and starts a new, empty one.
                    switch (lifecycleEvent.getType()) {
                        case ERROR:
                            Log.e(TAG, "Stomp connection error", lifecycleEvent.getException());
                            break;
                        case CLOSED:
                            resetSubscriptions();
                            break;
                        default:
                            break;
                    }
                });

        compositeDisposable.add(dispLifecycle);

        final Gson gson = new GsonBuilder().create();

        mStompClient.topic("/amq/queue/"+queueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    System.out.print("dispTopicReceived");
                    Log.d(TAG, "dispTopicReceived " + topicMessage.getPayload());

                    // Each payload is parsed as a BoilerMoniterRequest, and its id is printed.
                    BoilerMoniterRequest moniterRequest=gson.fromJson(topicMessage.getPayload(), BoilerMoniterRequest.class);
                    System.out.print("------BoilerMoniterRequest---------"+moniterRequest.getId());
                    provider.messages();
                }, throwable -> {
                    System.out.print("ErrordispTopicReceived :");
                    Log.e(TAG, "Error on subscribe topic", throwable);
                });

    }

    /**
     * Reads data.txt from the external storage root line by line and appends the lines to the
     * content field. Because content is never reset, each call adds to the text from earlier
     * calls. The method then keeps the text up to the last closing brace and reads the "id" field
     * from it as a JSON object.
     */
    public void test(){
        String path= Environment.getExternalStorageDirectory().getAbsolutePath();
        File file=new File(path,"data.txt");
        try{
            FileInputStream stream = new FileInputStream(file);
            //这里再转码
            InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
            BufferedReader reader = new BufferedReader(streamReader);
            String s ="";
            while ( (s = reader.readLine()) != null) {
                content += s + "\n";
            }
            stream.close();
        }catch (FileNotFoundException e) {
            Log.d("TestFile", "The File doesn't not exist.");
        }catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        }

        Log.d("TestFile", content);

        int position = content.indexOf("{");//返回"{"第一次出现的位置
        String substring = content.substring(position - 1);

        int index = substring.lastIndexOf("}");
        jsonText = substring.substring(0, index + 1);//截取到最后一个"}"

        System.out.println("data --->" + jsonText);
        System.out.println("----------------");

        try {

            // Text that does not form valid JSON throws JSONException here, and that is only
            // printed.
            JSONObject jSONObject = new JSONObject(jsonText);
            //获取id
            String id = jSONObject.getString("id");
            System.out.println(id + "<--->" + id);



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback the page invokes as window.monitor.callMessage with the JSON array of active
     * alarms.
     */
    interface Message {
        @JavascriptInterface
        void callMessage(String callJson);
    }
    /**
     * Callback the page invokes as window.state.callState to report its current view, which the
     * back button reads.
     */
    interface MessageState {
        @JavascriptInterface
        void callState(String state);
    }
}
