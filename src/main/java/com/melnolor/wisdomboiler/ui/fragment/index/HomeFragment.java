/*
 * Builds the home screen: it reads login and user data stored in MMKV, wires the feature tiles and
 * banners, runs a four-page first-use guide, and sends network requests whose callbacks fill the
 * banners, the background image, the info list, the title and the member icon. Control starts in
 * onCreateView, which reads stored values, finds views, starts the guide and fires the loaders.
 * onViewCreated and onResume then settle the title from the stored workshop name, the company name
 * or a fixed default. Token, UserState and UserLevel decide which tiles open and which icon shows,
 * and workshop callbacks write the first returned boiler room back to MMKV.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.toolsfinal.ActivityManager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.App;
import com.melnolor.wisdomboiler.app.BaseFragment;
import com.melnolor.wisdomboiler.bean.AccessToken;
import com.melnolor.wisdomboiler.bean.News;
import com.melnolor.wisdomboiler.netsubscribe.BoilerSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.PlatformInfoSubsribe;
import com.melnolor.wisdomboiler.netsubscribe.TokenSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.VipSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.request.PlatfromInfoRequest;
import com.melnolor.wisdomboiler.request.VipRequest;
import com.melnolor.wisdomboiler.request.WorkshopRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.activity.BoilerMonitorActivity;
import com.melnolor.wisdomboiler.ui.activity.BoilerRoomActivity;
import com.melnolor.wisdomboiler.ui.activity.CollegeActivity;
import com.melnolor.wisdomboiler.ui.activity.DataAnalysisActivity;
import com.melnolor.wisdomboiler.ui.activity.DeviceInspectionActivity;
import com.melnolor.wisdomboiler.ui.activity.NewsActivity;
import com.melnolor.wisdomboiler.ui.activity.OnlineConsultationActivity;
import com.melnolor.wisdomboiler.ui.activity.OnlineMallActivity;
import com.melnolor.wisdomboiler.ui.activity.PlatfromInfoDetailsActivity;
import com.melnolor.wisdomboiler.ui.activity.RegisterActivity;
import com.melnolor.wisdomboiler.ui.activity.ReleaseActivity;
import com.melnolor.wisdomboiler.ui.activity.SignInActivity;
import com.melnolor.wisdomboiler.ui.activity.UserInformationActivity;
import com.melnolor.wisdomboiler.ui.activity.monitor.MonitorListActivity;
import com.melnolor.wisdomboiler.ui.adapter.PlatformInfoAdapter;
import com.melnolor.wisdomboiler.ui.adapter.XunAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.MyListView;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.videogo.openapi.EZOpenSDK;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Lint's ValidFragment check is suppressed because of the constructor that takes a Context; when
 * Android recreates a fragment it calls the no-argument constructor, so mContext is then null.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag passed to every NLog and Log call in this fragment.
     */
    public String TAG = "HomeFragment";
    private App app;
    /**
     * Default MMKV store, assigned in onCreateView; every method that reads or writes kv relies on
     * that having run first.
     */
    private MMKV kv;
    private Context mContext;
    private View view;
    private LinearLayout ll_layout_home;
    private LinearLayout ll_boril_home_all;
    private LinearLayout ll_video_monitor_home;
    private MyListView lv_hone_list;
    private ImageView img_sign_in_home;
    private TextView tv_bill_home;
    private RelativeLayout rl_icon_state_home;
    private TextView tv_title_home;
    private LinearLayout ll_consultation_home;
    private LinearLayout ll_remote_diagnosis_home;
    private LinearLayout ll_shopping_mall_home;
    private LinearLayout ll_device_inspection_home;
    private LinearLayout ll_knowledge_home;
    private LinearLayout ll_icon_state_home;
    private RelativeLayout rl_consultation_home;
    private RelativeLayout rl_boiler_monitor_home;
    private RelativeLayout rl_data_analysis_home;
    private RelativeLayout rl_remote_diagnosis_home;
    private RelativeLayout rl_knowledge_home;
    private RelativeLayout rl_shopping_mall_home;
    private RelativeLayout rl_device_inspection_home;
    private RelativeLayout rl_video_monitor_home;
    private BGABanner mAlphaBanner;
    private BGABanner banner_main_alpha_two;
    private ImageView img_bill_home;
    private ImageView img_news_home;
    private WorkshopRequest workshop;
    private XunAdapter xunAdapter;
    private PlatformInfoAdapter platfromInfoAdapter;
    /**
     * Filled by each workshop callback; entries are appended and the list is not cleared here, so
     * element 0, which is stored and shown, is the first room added since the fragment was
     * created.
     */
    private List<WorkshopRequest> workshopList = new ArrayList<>();
    private List<News> newsList = new ArrayList<>();
    private List<PlatfromInfoRequest> platfromInfoList = new ArrayList<>();
    /**
     * bannerList and bannerUrl are appended together in getBanner, so a banner position given to
     * the click delegate indexes the matching entry in both lists.
     */
    private List<PlatfromInfoRequest> bannerList = new ArrayList<>();
    private List<String> bannerUrl = new ArrayList<>();
    /**
     * Background image urls from getPlatform; loadDataBanner displays only the first one.
     */
    private List<String> infoBannerUrl = new ArrayList<>();
    private QBadgeView qBadgeView;
    /**
     * Decided in init from Token and handed to the guide builder's alwaysShow.
     */
    private boolean alwaysShowGuide;
    /**
     * Null when no token is stored, which every gated tile in onClick and the title logic read as
     * not logged in.
     */
    private String Token;
    private int UserType;
    /**
     * Read as 0 or non-zero: 0 picks the plain user icon with no badge, uses the fixed company in
     * initData and blocks the remote diagnosis tile.
     */
    private int UserState;
    /**
     * Values 0 to 5 choose the member icon; 0 also triggers the VIP lookups. findUser overwrites
     * it from the server and stores it back.
     */
    private int UserLevel;
    private String UserName;
    private String data;
    private Long ExpireTime;
    private String CompanyName;
    private String CompanyId;
    //视频监控使用的accessToken
    private String accesToken = "";
    private LinearLayout ll_layout_guidePage;
    private LinearLayout ll_layout_head;
    private TextView tv_monitor;
    /**
     * Badge bound to the monitor label; it gets number 1 for users whose UserState is not 0 and is
     * hidden once the boiler monitor tile is tapped.
     */
    private QBadgeView badgeView;
    private String Telephone;
    /**
     * Text shown as the first bottom-menu item in getFindVip; getFindVipMsg, getFindVip and getVip
     * replace it as the application state changes.
     */
    private String vipMsg = "成为VIP会员";
    /**
     * Last VIP application state parsed from the server; it is a field, so a response with no
     * entries leaves the previous value in place.
     */
    private int state;
    private RelativeLayout rl_service_diagnosis_home;
    private ImageView iv_back_img;

    /**
     * Keeps the given context in mContext; the no-argument constructor below leaves it null.
     */
    public HomeFragment(Context c) {
        this.mContext = c;
    }

    public HomeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment returns the view for the
        // framework to attach.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must be set before the reads below and before any callback touches kv.
        kv = MMKV.defaultMMKV();
        //Token 判断用户是否登录
        Token = kv.decodeString("Token");
        //UserType 判断是那种用户
        UserType = kv.decodeInt("UserType");
        // MMKV decodeInt returns 0 for a missing key, so a user with nothing stored is treated as
        // UserState 0.
        UserState = kv.decodeInt("UserState");
        //UserLevel 判断会员等级
        UserLevel = kv.decodeInt("UserLevel");
        //CompanyName 公司名称
        CompanyName = kv.decodeString("CompanyName");
        //UserName 用户名称
        UserName = kv.decodeString("UserName");
        //Telephone 用户手机号
        Telephone = kv.decodeString("Telephone");
        // Application object cast to App; onResume reads the badge count from it.
        app = (App) getContext().getApplicationContext();

        // All views are looked up before init runs, because the guide pages highlight
        // ll_icon_state_home, ll_layout_head and ll_layout_guidePage.
        img_bill_home = view.findViewById(R.id.img_bill_home);
        tv_bill_home = view.findViewById(R.id.tv_bill_home);
        tv_title_home = view.findViewById(R.id.tv_title_home);
        ll_icon_state_home = view.findViewById(R.id.ll_icon_state_home);
        ll_layout_home = view.findViewById(R.id.ll_layout_home);
        ll_consultation_home = view.findViewById(R.id.ll_consultation_home);
        ll_remote_diagnosis_home = view.findViewById(R.id.ll_remote_diagnosis_home);
        ll_knowledge_home = view.findViewById(R.id.ll_knowledge_home);
        ll_shopping_mall_home = view.findViewById(R.id.ll_shopping_mall_home);
        ll_device_inspection_home = view.findViewById(R.id.ll_device_inspection_home);
        ll_layout_head = view.findViewById(R.id.ll_layout_head);
        ll_video_monitor_home = view.findViewById(R.id.ll_video_monitor_home);
        ll_layout_guidePage = view.findViewById(R.id.ll_layout_guidePage);
        rl_consultation_home = view.findViewById(R.id.rl_consultation_home);
        rl_boiler_monitor_home = view.findViewById(R.id.rl_boiler_monitor_home);
        rl_data_analysis_home = view.findViewById(R.id.rl_data_analysis_home);
        ll_boril_home_all = view.findViewById(R.id.ll_boril_home_all);
        rl_remote_diagnosis_home = view.findViewById(R.id.rl_remote_diagnosis_home);
        rl_knowledge_home = view.findViewById(R.id.rl_knowledge_home);
        rl_shopping_mall_home = view.findViewById(R.id.rl_shopping_mall_home);
        rl_device_inspection_home = view.findViewById(R.id.rl_device_inspection_home);
        rl_video_monitor_home = view.findViewById(R.id.rl_video_monitor_home);
        rl_service_diagnosis_home = view.findViewById(R.id.rl_service_diagnosis_home);
        rl_icon_state_home = view.findViewById(R.id.rl_icon_state_home);
        mAlphaBanner = view.findViewById(R.id.banner_main_alpha);
        tv_monitor = view.findViewById(R.id.tv_monitor);
        lv_hone_list = view.findViewById(R.id.lv_hone_list);
        iv_back_img=view.findViewById(R.id.iv_back_img);
        img_sign_in_home = view.findViewById(R.id.img_sign_in_home);
        img_news_home = view.findViewById(R.id.img_news_home);


        tv_title_home.setOnClickListener(this);

        // bindTarget returns the Badge interface, so the result is cast back to QBadgeView to keep
        // the concrete type in the fields.
        badgeView = (QBadgeView) new QBadgeView(getContext()).bindTarget(tv_monitor);
        qBadgeView = (QBadgeView) new QBadgeView(getContext()).bindTarget(ll_icon_state_home);
        rl_consultation_home.setOnClickListener(this);
        ll_icon_state_home.setOnClickListener(this);
        rl_remote_diagnosis_home.setOnClickListener(this);
        rl_device_inspection_home.setOnClickListener(this);
        rl_video_monitor_home.setOnClickListener(this);
        rl_knowledge_home.setOnClickListener(this);
        rl_shopping_mall_home.setOnClickListener(this);
        rl_boiler_monitor_home.setOnClickListener(this);
        rl_data_analysis_home.setOnClickListener(this);
        rl_service_diagnosis_home.setOnClickListener(this);
        img_sign_in_home.setOnClickListener(this);
        img_news_home.setOnClickListener(this);
        StatusBarUtil.darkMode(getActivity());
        // Runs after Token is read and the views are found; the guide needs both to choose
        // alwaysShow and its highlight targets.
        init();
        //判断用户是否登录，登录时显示会员等级，否则显示未登录icon
        if (Token == null) {
            rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.tourist_icon));
        } else {
            // Logged-in users with UserState 0 get the plain icon and no badge; any other state
            // gets badge number 1 on the monitor label plus an icon chosen by level.
            if (UserState == 0) {
                rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.user_icon));
            } else {
                badgeView.setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgeNumber(1)
                        .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                            @Override
                            public void onDragStateChanged(int dragState, Badge badge, View targetView) {

                            }
                        });
                // Example: UserLevel 3 sets the v3 drawable; a value outside 0 to 5 leaves the
                // background from the layout.
                switch (UserLevel) {
                    case 0:
                        rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.user_icon));
                        break;
                    case 1:
                        rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v1));
                        break;
                    case 2:
                        rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v2));
                        break;
                    case 3:
                        rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v3));
                        break;
                    case 4:
                        rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v4));
                        break;
                    case 5:
                        rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v5));
                        break;
                    default:
                        break;
                }
            }
        }

        // The banner click delegate is registered before banner data arrives; the delegate reads
        // bannerList only at click time.
        initListener();
        // Four requests start here and each callback updates only its own part of the screen:
        // carousel, background image, info list and video token.
        getBanner();
        getPlatform();
        getPlatformInfo();
        getAccessToken();
        // Only level 0 users fetch their VIP application state at start, since vipMsg matters only
        // on their service-tile path.
        if (UserLevel == 0) {
            getFindVipMsg();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the intent of the host activity, not one addressed to this fragment.
        Intent intent = getActivity().getIntent();
        String name = kv.decodeString("WorkshopName");
        // Title priority: fixed default for guests, then the stored WorkshopName, then
        // CompanyName, then the fixed default.
        if (Token == null) {
            tv_title_home.setText("智慧锅炉");
        } else {
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(CompanyName)) {
                    tv_title_home.setText("智慧锅炉");
                } else {
                    tv_title_home.setText(CompanyName);
                }
            } else {
                tv_title_home.setText(name);
            }
        }
        if (intent != null) {
            // A missing "login" extra reads as 200, so a logged-in user opened without that extra
            // goes into initData and reloads boiler rooms.
            int login = intent.getIntExtra("login", 200);
            String workshopName = intent.getStringExtra("WorkshopName");
            // This text stays only on the login-200 path with a token; there it shows until
            // initData or its callback sets the title, and a null extra shows an empty title.
            tv_title_home.setText(workshopName);
            if (Token == null) {
                tv_title_home.setText("智慧锅炉");
            } else {
                if (login == 200) {
                    initData();
                } else {
                    if (TextUtils.isEmpty(workshopName)) {
                        if (TextUtils.isEmpty(CompanyName)) {
                            tv_title_home.setText("智慧锅炉");
                        } else {
                            tv_title_home.setText(CompanyName);
                        }
                    } else {
                        tv_title_home.setText(name);
                    }
                }
            }

        }
    }

    //加载轮播图
    private void loadData() {
        // Each carousel page loads its url through Glide, showing the banner drawable while
        // loading and when loading fails.
        mAlphaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String url, int postion) {
                Glide.with(getActivity())
                        .load(url)
                        .placeholder(R.drawable.banner)
                        .error(R.drawable.banner)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        // Passing null for the second argument sets the images with no tip texts.
        mAlphaBanner.setData(bannerUrl, null);
    }

    /**
     * Shows the first background url and so needs infoBannerUrl to hold at least one entry;
     * getPlatform calls it only after filling that list.
     */
    private void loadDataBanner() {
        Glide.with(getContext())
                .load(infoBannerUrl.get(0))
                .into(iv_back_img);
    }

    public void initListener() {
        // Clicks use the position to pick the matching PlatfromInfoRequest from bannerList, which
        // lines up with bannerUrl.
        mAlphaBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // Banners whose content is empty open nothing; others pass the whole item as the
                // "platfromInfo" extra to the details screen.
                if (!TextUtils.isEmpty(bannerList.get(position).getContent())) {
                    Intent intent = new Intent(getActivity(), PlatfromInfoDetailsActivity.class);
                    intent.putExtra("platfromInfo", bannerList.get(position));
                    getActivity().startActivity(intent);
                }

            }
        });
    }

    //加载数据
    @Override
    public void onResume() {
        super.onResume();
        // The badge on the user icon is refreshed from the App count on each resume, so it follows
        // changes made on other screens.
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeNumber(app.getBaseNumber())
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {

                    }
                });
        // Refreshes UserLevel and the member icon from the server each time the screen returns.
        findUser();
        // Same title priority as onViewCreated; the first setText is replaced by the branch below
        // in every case.
        String name = kv.decodeString("WorkshopName");
        if (Token == null) {
            tv_title_home.setText("智慧锅炉");
        } else {
            tv_title_home.setText(name);
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(CompanyName)) {
                    tv_title_home.setText("智慧锅炉");
                } else {
                    tv_title_home.setText(CompanyName);
                }
            } else {
                tv_title_home.setText(name);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //初始化数据
    private void initList() {
        News news = new News("全自动超净排放多燃料数控锅炉", "1、装有KLV2触摸式操作板，可以调整4个泵的工作状态。\n" +
                "2、任意设定启停sh时间，实现锅炉自动运行。\n" +
                "3、具有自动点火、自动进料功能，自动水熄灭控制阀门，自动回火控制关闭系统\n" +
                "4、安装有可链接GSM或互联网的远程售后服务系统。\n" +
                "5、具有自动除灰，出灰功能\n" +
                "热效率可达88.9%\n" +
                "1、安装有高效燃烧器炉膛和稳定助燃的陶瓷催化燃烧系统。\n" +
                "2、通过电脑芯片和配套检测探头，线性控制推进器送料量和鼓风机送风量，保证最佳节能状态下的充分燃烧。\n" +
                "目前世界燃烧煤炭排放最环保的民用锅炉，满足5级排放标准\n" +
                "1、装有高导热y烟气再回头燃烧l利用系统，超标烟气返回炉内再次循环，保证烟气超净排放。\n" +
                "2、具有烟气排放温度检测监控系统，控制烟气排放温度。", "2019-04-10", "示例公司", R.drawable.yuchang, "0");
        newsList.add(news);

        xunAdapter = new XunAdapter(newsList, getContext());
        lv_hone_list.setAdapter(xunAdapter);
    }

    //初始化数据
    private void initData() {
        // CompanyId is read fresh here, so a value stored by another screen is used.
        CompanyId = kv.decodeString("CompanyId");
        // Both branches send the same workshop request; UserState 0 also sets a fixed title and
        // stores the fixed company id when none is stored.
        if (UserState == 0) {
            tv_title_home.setText("杭州物联网演示");
            if (TextUtils.isEmpty(CompanyId)) {
                // Stored as well as assigned, so later reads of "CompanyId" see the same company.
                kv.encode("CompanyId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
                CompanyId = "4f4da944-49eb-11e9-b1d5-000c2926be35";
            }
            // Only the company id is given; the six nulls leave the other filters unset.
            BoilerSubscribe.getFindWorkshop(CompanyId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(HttpResponse httpResponse) {

                            NLog.d(TAG, httpResponse.getData());
                            // The response data is turned back into JSON text and read as an
                            // array, so each element can be parsed by Gson into a WorkshopRequest.
                            String dataJsons = GsonUtil.toJsonFromBean(httpResponse.getData());
                            JsonArray dataarr = GsonUtil.StringToJsonArray(dataJsons);
                            Gson g = new Gson();
                            for (JsonElement i : dataarr) {
                                workshop = g.fromJson(i, WorkshopRequest.class);
                                workshopList.add(workshop);
                            }
                            // The first room is shown and its name, id, third id and coordinates
                            // are stored, which is what onResume and onViewCreated later read for
                            // the title.
                            if (workshopList.size() > 0) {
                                tv_title_home.setText(workshopList.get(0).getWorkshopName());
                                kv.encode("WorkshopName", workshopList.get(0).getWorkshopName());
                                kv.encode("WorkshopId", workshopList.get(0).getWorkshopId());
                                kv.encode("ThirdId", workshopList.get(0).getThirdId());
                                kv.encode("Latitude", workshopList.get(0).getLatitude());
                                kv.encode("Longitude", workshopList.get(0).getLongitude());
                            } else {
                                // An empty result switches to the fixed company and asks once more
                                // through getWorkshop, which has no fallback of its own, so the
                                // requests stop there.
                                kv.encode("CompanyId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
                                CompanyId = "4f4da944-49eb-11e9-b1d5-000c2926be35";
                                getWorkshop(CompanyId);
                            }

                        }

                        @Override
                        public void onFault(String errorMsg) {
                            NLog.d(TAG, errorMsg);
                            // A failed request keeps a stored company and its boiler room; only
                            // without one does the fixed company take its place.
                            if (TextUtils.isEmpty(CompanyId)) {
                                kv.encode("CompanyId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
                                CompanyId = "4f4da944-49eb-11e9-b1d5-000c2926be35";
                                getWorkshop(CompanyId);
                            }
                        }
                    })
            );
        } else {
            // Uses the stored CompanyId as is; if nothing is stored it is null and onFault's empty
            // check applies the fixed company.
            BoilerSubscribe.getFindWorkshop(CompanyId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(HttpResponse httpResponse) {

                            NLog.d(TAG, httpResponse.getData());
                            String dataJsons = GsonUtil.toJsonFromBean(httpResponse.getData());
                            JsonArray dataarr = GsonUtil.StringToJsonArray(dataJsons);
                            Gson g = new Gson();
                            for (JsonElement i : dataarr) {
                                workshop = g.fromJson(i, WorkshopRequest.class);
                                workshopList.add(workshop);
                            }
                            if (workshopList.size() > 0) {
                                tv_title_home.setText(workshopList.get(0).getWorkshopName());
                                kv.encode("WorkshopName", workshopList.get(0).getWorkshopName());
                                kv.encode("WorkshopId", workshopList.get(0).getWorkshopId());
                                kv.encode("ThirdId", workshopList.get(0).getThirdId());
                                kv.encode("Latitude", workshopList.get(0).getLatitude());
                                kv.encode("Longitude", workshopList.get(0).getLongitude());
                            } else {
                                kv.encode("CompanyId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
                                CompanyId = "4f4da944-49eb-11e9-b1d5-000c2926be35";
                                getWorkshop(CompanyId);
                            }

                        }

                        @Override
                        public void onFault(String errorMsg) {
                            NLog.d(TAG, errorMsg);
                            // A failed request keeps a stored company and its boiler room; only
                            // without one does the fixed company take its place.
                            if (TextUtils.isEmpty(CompanyId)) {
                                kv.encode("CompanyId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
                                CompanyId = "4f4da944-49eb-11e9-b1d5-000c2926be35";
                                getWorkshop(CompanyId);
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void onClick(View v) {
        kv.decodeString("CompanyId");
        // Every gated case except device inspection leaves with return after the toast; device
        // inspection uses else, and both end the method the same way.
        switch (v.getId()) {
            //用户信息界面
            case R.id.ll_icon_state_home:
                // Hides the user-icon badge before opening the profile screen.
                qBadgeView.hide(true);
                Intent intent_ico = new Intent(getActivity(), UserInformationActivity.class);
                startActivity(intent_ico);
                break;
            //锅炉房信息
            case R.id.tv_title_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                Intent intent_Room = new Intent(getActivity(), BoilerRoomActivity.class);
                startActivity(intent_Room);
                break;
            //锅炉监测
            case R.id.rl_boiler_monitor_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                badgeView.hide(true);
                Intent intent_B = new Intent(getActivity(), BoilerMonitorActivity.class);
                startActivity(intent_B);
                break;
            //数据分析
            case R.id.rl_data_analysis_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                startActivity(new Intent(getActivity(), DataAnalysisActivity.class));
                break;
            //在线咨询
            case R.id.rl_consultation_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                // Opens the Rong customer-service chat with a fixed nickname and title through
                // RongIM.
                CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                        .nickName("融云")
                        .build();
                RongIM.getInstance().startCustomerServiceChat(getActivity(), "YOUR_CUSTOMER_SERVICE_ID", "在线客服", csInfo);
                break;
            //智能设备
            case R.id.rl_device_inspection_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                } else {
                    startActivity(new Intent(getActivity(), DeviceInspectionActivity.class));
                }

                break;
            //知识大学
            case R.id.rl_knowledge_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                startActivity(new Intent(getActivity(), CollegeActivity.class));
                break;
            //远程诊断
            case R.id.rl_remote_diagnosis_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                // Logged-in users with UserState 0 get a toast instead of the diagnosis screen.
                if (UserState == 0) {
                    NToast.shortToast(getContext(), "需要VIP权限才可进入");
                } else {
                    startActivity(new Intent(getActivity(), OnlineConsultationActivity.class));
                }

                break;
            //综合服务
            case R.id.rl_service_diagnosis_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                // Level 0 users go through getFindVip, which shows a menu based on their VIP
                // application; members get a menu with only the maintenance service item.
                if (UserLevel == 0) {
                    getFindVip();
                } else {
                    List<String> actions = new ArrayList<>();
                    actions.add("维保改造服务");
                    // The context is cast to AppCompatActivity, so the host activity must be one;
                    // the only item opens ReleaseActivity with releaseType "2".
                    BottomMenu.show((AppCompatActivity) getContext(), actions, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {

                            Intent intent_ = new Intent(getContext(), ReleaseActivity.class);
                            intent_.putExtra("releaseType", "2");
                            startActivity(intent_);

                        }
                    }, true);
                }

                break;
            //商城
            case R.id.rl_shopping_mall_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                startActivity(new Intent(getActivity(), OnlineMallActivity.class));
                break;
            //在线监控
            case R.id.rl_video_monitor_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                // accesToken starts empty and is filled by getAccessToken, so a tap before that
                // response arrives does nothing.
                if (!TextUtils.isEmpty(accesToken)) {
                    // The token is stored and handed to EZOpenSDK before the monitor list opens,
                    // so that screen can use the SDK at once.
                    kv.encode("accesToken", accesToken);
                    EZOpenSDK.getInstance().setAccessToken(accesToken);
                    Intent intent_monitor = new Intent(getActivity(), MonitorListActivity.class);
                    startActivity(intent_monitor);
                }

                break;
            //签到
            case R.id.img_sign_in_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
            //消息
            case R.id.img_news_home:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                    return;
                }
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
        }
    }

    /**
     * Guests (alwaysShowGuide true) see the guide on every start. Logged-in users get the library's
     * show-once behaviour for the label "page".
     */
    public void init() {
        // Guests get alwaysShow true so the guide appears on every start; logged-in users get the
        // library's show-once handling for the label "page".
        if (Token == null) {
            alwaysShowGuide = true;
        } else {
            alwaysShowGuide = false;
        }

        // One fade-in and one fade-out of 600 ms are shared by all four pages; fillAfter keeps the
        // final alpha after each animation ends.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        // Four pages are added in order with indexes 0 to 3; none can be closed by tapping
        // elsewhere, so only the buttons move through them.
        NewbieGuide.with(getActivity())
                .setLabel("page")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        Log.e(TAG, "NewbieGuide onShowed: ");
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        Log.e(TAG, "NewbieGuide  onRemoved: ");

                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .alwaysShow(alwaysShowGuide)  //未登录时总是显示引导
                .addGuidePage(GuidePage.newInstance()

                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_diagnosis)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                // The skip image on each of the first three pages moves to the
                                // next index: 0 to 1, 1 to 2, 2 to 3.
                                final ImageView skip = view.findViewById(R.id.iv);
                                skip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        controller.showPage(1);
                                    }
                                });

                            }
                        })
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLight(ll_icon_state_home, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.view_sign)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {

                                final ImageView skip = view.findViewById(R.id.iv);
                                skip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.showPage(2);
                                    }
                                });

                            }

                        })
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLight(ll_layout_head, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_inspection)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                final ImageView skip = view.findViewById(R.id.iv);
                                skip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.showPage(3);
                                    }
                                });

                            }

                        })
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLight(ll_layout_guidePage, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_boiler)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                final ImageView see = view.findViewById(R.id.iv_see);
                                final ImageView register = view.findViewById(R.id.iv_register);
                                final ImageView login = view.findViewById(R.id.iv_login);
                                // Guests see the image that leads to registration; logged-in users
                                // see the one that just closes the guide.
                                if (Token == null) {
                                    see.setVisibility(View.VISIBLE);
                                    login.setVisibility(View.INVISIBLE);
                                } else {
                                    see.setVisibility(View.INVISIBLE);
                                    login.setVisibility(View.VISIBLE);
                                }
                                // Closes the guide without opening another screen.
                                login.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                    }
                                });
                                // Removes the guide, finishes the activities tracked by
                                // ActivityManager, then opens RegisterActivity with the "Register"
                                // extra.
                                see.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        Intent intent = new Intent(getContext(), RegisterActivity.class);
                                        intent.putExtra("Register", "Register");
                                        ActivityManager.getActivityManager().finishAllActivity();
                                        startActivity(intent);
                                    }
                                });
                                // This image's visibility is not changed here, and tapping it
                                // returns to page 0.
                                register.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.showPage(0);
                                    }
                                });

                            }

                        })
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                )
                .show();

    }

    //获取轮播图
    public void getBanner() {
        // getBanner, getPlatform and getPlatformInfo send the same request and differ only in the
        // third and fifth numbers; the results feed the carousel, background and list.
        PlatformInfoSubsribe.getFindPlatformInfo(null, null, 1, 1, 6,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        String dataJsons = GsonUtil.toJsonFromBean(httpResponse.getData());
                        JsonArray dataarr = GsonUtil.StringToJsonArray(dataJsons);
                        Gson g = new Gson();
                        for (JsonElement i : dataarr) {
                            PlatfromInfoRequest platfromInfo = g.fromJson(i, PlatfromInfoRequest.class);
                            bannerList.add(platfromInfo);
                            bannerUrl.add(platfromInfo.getPicturePath());

                        }
                        // Binds the adapter after the urls are collected, so the carousel gets the
                        // full list in one setData.
                        loadData();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                    }
                }));
    }

    //获取背景图
    public void getPlatform() {
        // Result goes to infoBannerUrl, of which only the first url is shown.
        PlatformInfoSubsribe.getFindPlatformInfo(null, null, 2, 1, 1,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        String dataJsons = GsonUtil.toJsonFromBean(httpResponse.getData());

                        JsonArray dataarr = GsonUtil.StringToJsonArray(dataJsons);
                        Gson g = new Gson();
                        for (JsonElement i : dataarr) {
                            PlatfromInfoRequest platfromInfo = g.fromJson(i, PlatfromInfoRequest.class);
                            infoBannerUrl.add(platfromInfo.getPicturePath());

                        }
                        // Runs even when the array was empty, and loadDataBanner reads index 0.
                        loadDataBanner();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                    }
                }));
    }

    //热点资讯
    public void getPlatformInfo() {
        // Parsed items go into platfromInfoList for the home list view.
        PlatformInfoSubsribe.getFindPlatformInfo(null, null, 3, 1, 6,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        String dataJsons = GsonUtil.toJsonFromBean(httpResponse.getData());

                        JsonArray dataarr = GsonUtil.StringToJsonArray(dataJsons);
                        Gson g = new Gson();
                        for (JsonElement i : dataarr) {
                            PlatfromInfoRequest platfromInfo = g.fromJson(i, PlatfromInfoRequest.class);
                            platfromInfoList.add(platfromInfo);
                        }
                        // A new adapter is made for each response and replaces whatever the list
                        // view held before.
                        platfromInfoAdapter = new PlatformInfoAdapter(platfromInfoList, getContext());
                        lv_hone_list.setAdapter(platfromInfoAdapter);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                    }
                }));
    }

    //视频监控token
    public void getAccessToken() {
        // Fills accesToken, which the video monitor tile needs.
        TokenSubscribe.getFindToken(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                String accessjson = GsonUtil.toJsonFromBean(httpResponse.getData());

                JsonArray accessarr = GsonUtil.StringToJsonArray(accessjson);
                Gson g = new Gson();
                // Each element overwrites accesToken, so the last token in the array is kept; an
                // empty array leaves it empty.
                for (JsonElement b : accessarr) {
                    AccessToken accessToken = g.fromJson(b, AccessToken.class);
                    accesToken = accessToken.getAccessToken();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);

            }
        }));
    }

    /**
     * Only updates state and vipMsg and shows nothing; level 0 users reach it from onCreateView.
     */
    public void getFindVipMsg() {
        VipSubscribe.getFindVip(Telephone, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                String vipjson = GsonUtil.toJsonFromBean(httpResponse.getData());
                JsonArray vipArr = GsonUtil.StringToJsonArray(vipjson);
                Gson g = new Gson();
                for (JsonElement i : vipArr) {
                    VipRequest vipRequest = g.fromJson(i, VipRequest.class);
                    // state ends as the last element's state; vipMsg changes only for an element
                    // with state 1.
                    state = vipRequest.getState();
                    if (vipRequest.getState() == 1) {
                        vipMsg = "您已申请,请等待";
                        state = vipRequest.getState();
                    }


                }
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
                vipMsg = "成为VIP会员";
            }
        }));
    }

    /**
     * Asks for the user's VIP application and shows a bottom menu built from the answer: both
     * items when applied or on failure, only the service item otherwise.
     */
    public void getFindVip() {
        VipSubscribe.getFindVip(Telephone, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                String vipjson = GsonUtil.toJsonFromBean(httpResponse.getData());
                JsonArray vipArr = GsonUtil.StringToJsonArray(vipjson);
                Gson g = new Gson();
                for (JsonElement i : vipArr) {
                    VipRequest vipRequest = g.fromJson(i, VipRequest.class);
                    state = vipRequest.getState();
                    if (state == 1) {
                        vipMsg = "您已申请VIP,请等待";
                    }


                }
                // Tested after the loop, so with an empty array the state left by an earlier call
                // decides the menu.
                if (state == 1) {
                    List<String> actions = new ArrayList<>();
                    actions.add(vipMsg);
                    actions.add("维保改造服务");
                    BottomMenu.show((AppCompatActivity) getContext(), actions, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Index 0 is the VIP item and index 1 the maintenance service item,
                            // following the order they were added.
                            if (index == 0) {
                                // When the item shows the already-applied text, the tap does
                                // nothing; any other text asks for confirmation and then calls
                                // getVip.
                                if (text.equals("您已申请VIP,请等待")) {

                                } else {
                                    SelectDialog.show(getContext(), "提示", "是否确定成为VIP", "是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            getVip();

                                        }
                                    }, "否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                }
                            } else if (index == 1) {
                                Intent intent_ = new Intent(getContext(), ReleaseActivity.class);
                                intent_.putExtra("releaseType", "2");
                                startActivity(intent_);
                            }

                        }
                    }, true);
                } else {
                    // A user with no pending application has their level refreshed, which may
                    // switch the member icon and change the next service-tile path.
                    findUser();

                    List<String> actions = new ArrayList<>();
                    actions.add("维保改造服务");
                    BottomMenu.show((AppCompatActivity) getContext(), actions, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            Intent intent_ = new Intent(getContext(), ReleaseActivity.class);
                            intent_.putExtra("releaseType", "2");
                            startActivity(intent_);

                        }
                    }, true);

                }
            }

            // On failure vipMsg is reset and both items are shown, so the user can still apply or
            // request service.
            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
                vipMsg = "成为VIP会员";
                List<String> actions = new ArrayList<>();
                actions.add(vipMsg);
                actions.add("维保改造服务");
                BottomMenu.show((AppCompatActivity) getContext(), actions, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if (index == 0) {
                            if (text.equals("您已申请VIP,请等待")) {

                            } else {
                                SelectDialog.show(getContext(), "提示", "是否确定成为VIP", "是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getVip();

                                    }
                                }, "否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                            }
                        } else if (index == 1) {
                            Intent intent_ = new Intent(getContext(), ReleaseActivity.class);
                            intent_.putExtra("releaseType", "2");
                            startActivity(intent_);
                        }

                    }
                }, true);
            }
        }));
    }

    /**
     * Sends the phone number and user name as a VIP application; on success vipMsg takes the text
     * that the menu checks to block a second application.
     */
    public void getVip() {
        VipSubscribe.getAddVip(Telephone, UserName, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NToast.showCenterToast(getContext(), "客服人员将与您联系，请等待！");
                vipMsg = "您已申请VIP,请等待";
            }

            @Override
            public void onFault(String errorMsg) {
                NLog.d(TAG, errorMsg);
                NToast.shortToast(getContext(), "申请失败");
            }
        }));
    }

    /**
     * Same request and parsing as initData but with no fallback, so an empty or failed answer
     * leaves the title and stored room unchanged.
     */
    public void getWorkshop(String companyId) {
        BoilerSubscribe.getFindWorkshop(companyId,
                null,
                null,
                null,
                null,
                null,
                null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {

                        NLog.d(TAG, httpResponse.getData());
                        String dataJsons = GsonUtil.toJsonFromBean(httpResponse.getData());
                        JsonArray dataarr = GsonUtil.StringToJsonArray(dataJsons);
                        Gson g = new Gson();
                        for (JsonElement i : dataarr) {
                            workshop = g.fromJson(i, WorkshopRequest.class);
                            workshopList.add(workshop);
                        }
                        // Only a non-empty list updates the title and the stored room fields.
                        if (workshopList.size() > 0) {
                            tv_title_home.setText(workshopList.get(0).getWorkshopName());
                            kv.encode("WorkshopName", workshopList.get(0).getWorkshopName());
                            kv.encode("WorkshopId", workshopList.get(0).getWorkshopId());
                            kv.encode("ThirdId", workshopList.get(0).getThirdId());
                            kv.encode("Latitude", workshopList.get(0).getLatitude());
                            kv.encode("Longitude", workshopList.get(0).getLongitude());
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);

                    }
                })
        );
    }

    /**
     * Looks up the user by the stored phone number, with every other filter null, and refreshes
     * UserLevel.
     */
    public void findUser() {
        UserSubscribe.getFindUser(null,
                null,
                Telephone,
                null,
                null,
                null,
                null,
                null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {

                        NLog.d(TAG, httpResponse.getData());
                        String dataJsons = GsonUtil.toJsonFromBean(httpResponse.getData());

                        JsonArray dataarr = GsonUtil.StringToJsonArray(dataJsons);
                        Gson g = new Gson();
                        for (JsonElement i : dataarr) {

                            // Each element overwrites UserLevel and its stored copy, so the last
                            // element wins; an empty array keeps the current level.
                            LoginRequest loginRequest = g.fromJson(i, LoginRequest.class);
                            UserLevel = loginRequest.getUserLevel();
                            kv.encode("UserLevel", UserLevel);

                        }
                        // Same level-to-icon map as onCreateView; values outside 0 to 5 leave the
                        // icon unchanged.
                        switch (UserLevel) {
                            case 0:
                                rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.user_icon));
                                break;
                            case 1:
                                rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v1));
                                break;
                            case 2:
                                rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v2));
                                break;
                            case 3:
                                rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v3));
                                break;
                            case 4:
                                rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v4));
                                break;
                            case 5:
                                rl_icon_state_home.setBackground(getResources().getDrawable(R.drawable.v5));
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);

                    }
                }));
    }
}
