/*
 * Shows a daily attendance screen where the user signs in and signs back at the current map
 * position. A Baidu LocationClient sends a fix about every two seconds to locationListener, which
 * posts it to mHandler. The handler stores the fix, redraws a single marker and re-zooms the map.
 * initData loads the user's records for the date from TimeUilt and sets the button label. onClick
 * picks signIn or signBack from that label, and their success callbacks update the label and the
 * time views, while mHandler also drives a one-second clock that onDestroy stops together with the
 * client and the map.
 */
package com.melnolor.wisdomboiler.ui.fragment.signin;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.Point;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.SinginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.SigninReuest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.activity.CalenderActivity;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements SensorEventListener so compass readings can turn the location arrow, and
 * OnClickListener for the sign button; the other views get anonymous listeners.
 */
public class SignInFragment extends Fragment implements SensorEventListener, View.OnClickListener {


    public String TAG = "SignInFragment";

    private EditText editText;
    private TextView distance_tv1;
    private TextView distance_tv2;
    private TextView tv_time_sign_in;
    private TextView distance_tv;
    private TextView arriver_timetv;
    private RelativeLayout btn_play_card;
    /**
     * signinTime, signbackTime and signinId hold the last record read by initData, or the values
     * returned by signIn and signBack; the label branching and the time texts read them.
     */
    private String signinTime;
    private String signbackTime;
    private TextView tv_cname;
    private TextView tv_cname2;
    private TextView tv_time;
    private TextView tv_sigin;
    private View view;
    private MMKV kv;
    /**
     * decodeInt gives 0 when no UserId key is stored; the value goes to both the record query and
     * signIn.
     */
    private Integer userId;
    private String signinId;
    private MapView mMapView;
    private LatLng mDestinationPoint;
    private InfoWindow mInfoWindow;
    private MyLocationData locData;
    private LocationClient client;
    private LocationClientOption mOption;
    private BaiduMap mBaiduMap;

    /**
     * Used as the circle radius in setCircleOptions, and Baidu circle radii are in meters.
     */
    private int DISTANCE = 200;// 目标点与当前位置之间的距离是否处于可签到的范围内

    /**
     * Coordinates of the last fix from locationListener; onSensorChanged reuses them so a
     * direction update keeps the position. Both are 0.0 before the first fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private int mCurrentDirection = 0;

    private double mDistance = 0.0f;
    /**
     * Overwritten by getZoomScale with a level from 4 to 22 before it is used.
     */
    private float mZoomScale = 500;
    /**
     * Midpoint of the current and destination points, set by getZoomScale and read by
     * setMapZoomScale.
     */
    private LatLng mCenterPos;
    private SensorManager mSensorManager;

    private TextView tv_back_title;
    private TextView tv_title_title;
    private TextView tv_edit_title;
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;

    /**
     * Last fix stored by mHandler; onClick sends these with each sign-in or sign-back.
     */
    double fixLatitude;
    double fixLongitude;
    private String Latitude;
    private String Longitude;
    /**
     * Collects every record parsed by initData; only its size is read, to detect the no-record
     * case.
     */
    private List<SigninReuest> siginList = new ArrayList<>();

    //获取当前位置的点
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs on the looper of the thread that built the fragment, so the map and view
            // changes for each fix happen there rather than in the location callback. msg.obj is
            // the BDLocation posted by locationListener.
            BDLocation location = (BDLocation) msg.obj;
            LatLng currentPoint = new LatLng(location.getLatitude(),
                    location.getLongitude());
            fixLatitude = location.getLatitude();
            fixLongitude = location.getLongitude();
            // clear removes the previous fix's marker and every other overlay, so with a fix every
            // two seconds only one marker stays on the map.
            mBaiduMap.clear();
            // The destination is the fix itself, so getZoomScale sees two equal points, measures 0
            // m, returns level 22 and centers on the fix.
            mDestinationPoint = new LatLng(location.getLatitude(), location.getLongitude());
            // 设置目标点覆盖物
            setMarkerOptions(mDestinationPoint, R.drawable.qiandao);

            // The button takes its signin background once any fix has arrived.
            btn_play_card.setBackgroundDrawable(getResources().getDrawable(R.drawable.signin));

            // Turns off the location layer that locationListener has just fed, so the marker alone
            // shows the fix.
            mBaiduMap.setMyLocationEnabled(false);

            setMapZoomScale(currentPoint);
        }
    };

    // 定位监听回调
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        // 定位结果回调，重写 onReceiveLocation 方法，获取对象包含的位置信息和定位结果。
        public void onReceiveLocation(BDLocation location) {
            // Kept so onSensorChanged can rebuild the location data with a new direction.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            // 设置定位数据
            locData = new MyLocationData.Builder()
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // 设置定位图层的配置
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null));

            // Hands the BDLocation to mHandler, where the marker, the zoom and the stored
            // coordinates are all updated.
            final Message message = new Message();
            message.obj = location;
            mHandler.sendMessage(message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be set before initBaiduMap and onActivityCreated, which look up child views
        // through it.
        view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        this.kv = MMKV.defaultMMKV();
        this.userId = this.kv.decodeInt("UserId");
        this.Latitude = this.kv.decodeString("Latitude");
        this.Longitude = this.kv.decodeString("Longitude");
        mMapView = view.findViewById(R.id.mapView);

        toolbar = view.findViewById(R.id.toolbar);
        tv_back_title = view.findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = view.findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_edit_title = view.findViewById(R.id.tv_edit_title);
        tv_edit_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("签到");
        tv_edit_title.setText("统计");
        editText = view.findViewById(R.id.editText);
        arriver_timetv = view.findViewById(R.id.arriver_timetv);
        distance_tv1 = view.findViewById(R.id.distance_tv1);
        distance_tv2 = view.findViewById(R.id.distance_tv2);
        tv_time_sign_in = view.findViewById(R.id.tv_time_sign_in);

        StatusBarUtil.setPaddingSmart(getActivity(), toolbar);
        //初始化百度地图
        SDKInitializer.initialize(getActivity());
        // SDKInitializer.initialize runs first because the map needs the SDK set up before use.
        initBaiduMap();

        /**
         * 查询位置
         */
        getLocationClientOption();
        // Starts the clock loop in run; it reposts itself each second until onDestroy removes it.
        mHandler.post(run); //首先调用Handler发送线程

        distance_tv = view.findViewById(R.id.distance_tv);
        btn_play_card = view.findViewById(R.id.btn_play_card);
        tv_cname = view.findViewById(R.id.tv_cname);
        tv_cname2 = view.findViewById(R.id.tv_cname2);
        tv_time = view.findViewById(R.id.tv_time);
        tv_sigin = view.findViewById(R.id.tv_sigin);
        tv_cname.setText(this.kv.decodeString("CompanyName"));
        tv_cname2.setText(this.kv.decodeString("WorkshopName"));
        // time was formatted when the fragment object was built, so this label shows that moment;
        // onClick later overwrites the field with the click time but does not refresh this label.
        tv_time.setText(time);
        btn_play_card.setOnClickListener(this);
        tv_sigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocationClientOption builds and starts a fresh client and points client at
                // it, so the old one is stopped first to avoid two running.
                client.stop();//停掉上一个定位客户端
                getLocationClientOption();
            }
        });
        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CalenderActivity.class);
                startActivity(intent);
            }
        });
        // The reply decides the button label; until it arrives the label keeps the layout text.
        initData();

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back area closes the whole host activity, not just this fragment.
        ll_boril_break = view.findViewById(R.id.ll_boril_break);
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        mMapView = view.findViewById(R.id.mapView);
        // getMap gives the BaiduMap that every overlay and camera move goes through.
        mBaiduMap = mMapView.getMap();

        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Enabled here, then turned off by mHandler on every fix after locationListener sets its
        // data.
        mBaiduMap.setMyLocationEnabled(true);
    }

    // 圈定 目标点与当前位置之间的距离是否处于可签到的范围内
    private void setCircleOptions() {
        // With no destination nothing is drawn. The circle is centered on mDestinationPoint with
        // radius DISTANCE, a 200 m ring, and has a one-pixel stroke.
        if (mDestinationPoint == null)
            return;

        CircleOptions circleOptions = new CircleOptions();
        circleOptions.fillColor(0x4057fff8).center(mDestinationPoint)
                .stroke(new Stroke(1, 0xb6ffffff)).radius(DISTANCE);

        mBaiduMap.addOverlay(circleOptions);
    }

    /**
     * 定位设置
     */
    public void getLocationClientOption() {
        // A new option object and client are built on each call, so any earlier client must be
        // stopped first, as tv_sigin's listener does.
        mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);  //设置定位模式
        mOption.setCoorType("bd09ll");  //设置返回值的坐标类型
        mOption.setScanSpan(2000);  //设置发起定位请求的间隔时间,ms
        mOption.setIsNeedAddress(true); //设置定位结果包含地址信息
        mOption.setIsNeedLocationDescribe(true);//设置定位结果包含位置描述
        mOption.setNeedDeviceDirect(true);  //设置是否需要设备方向结果
        mOption.setLocationNotify(true);  //设置是否当GPS有效时按照1s1次频率输出GPS结果
        mOption.setIgnoreKillProcess(true); //定位SDK内部是一个service,并且将其设置为常驻进程,设置是否在stop的时候杀死这个进程,默认（建议）不杀死,即setIgnoreKillProcess（true）
        // This later call sets location description back to false after the true above.
        mOption.setIsNeedLocationDescribe(false);//设置是否需要位置描述信息
        mOption.setIsNeedLocationPoiList(false); //设置是否需要返回位置POI信息
        mOption.SetIgnoreCacheException(false);  //设置是否收集CRASH信息，默认收集
        mOption.setOpenGps(true);//设置是否开启GPS
        mOption.setIsNeedAltitude(false);//设置是否需要返回海拔高度
        // 定位客户端的设置定位参数，然后启动定位
        client = new LocationClient(getActivity());
        client.setLocOption(mOption);
        client.registerLocationListener(locationListener); //实现LocationListener接口 获取位置信息
        client.start();
    }

    // 文本覆盖物
    private void setTextOption(LatLng point, String text, String bgColor) {
        // Builds a bold, centered TextView and shows it in an InfoWindow anchored at point with a
        // y offset of 160; a null point draws nothing.
        if (point == null)
            return;
        //创建InfoWindow展示的view
        TextView tv = new TextView(getActivity());
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setGravity(Gravity.CENTER);

        mInfoWindow = new InfoWindow(tv, point, 160);

        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }


    // 目标点覆盖物
    private void setMarkerOptions(LatLng point, int res) {
        // Adds a marker with drawable res at point. Markers pile up, so callers clear the map
        // first, as mHandler does.
        if (point == null)
            return;

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(res);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(
                bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    // 设置地图缩放的级别
    private void setMapZoomScale(LatLng mCurrentPos) {

        // getZoomScale runs before the update in both branches and also sets mCenterPos, which the
        // second branch reads. Without a destination the map centers on the current position; with
        // one it centers on the midpoint of both.
        if (mDestinationPoint == null) {
            mZoomScale = getZoomScale(mCurrentPos);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(mCurrentPos, mZoomScale);
            mBaiduMap.animateMapStatus(msu);
        } else {
            mZoomScale = getZoomScale(mCurrentPos);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(mCenterPos, mZoomScale);
            mBaiduMap.animateMapStatus(msu);
        }

    }

    // 获取地图缩放的级别
    private float getZoomScale(LatLng mCurrentPos) {

        // Collects the longitudes and latitudes of whichever points are non-null. At least one
        // must be non-null, because the min and max start from element 0.
        List<Double> listLg = new ArrayList<Double>();
        List<Double> listLa = new ArrayList<Double>();

        // 计算中心位置：包含定位点和签到点
        if (mCurrentPos != null) {
            listLg.add(mCurrentPos.longitude);
            listLa.add(mCurrentPos.latitude);
        }
        if (mDestinationPoint != null) {
            listLg.add(mDestinationPoint.longitude);
            listLa.add(mDestinationPoint.latitude);
        }

        double maxLgt = listLg.get(0), maxLat = listLa.get(0);
        double minLgt = listLg.get(0), minLat = listLa.get(0);

        for (int i = 0; i < listLg.size(); i++) {
            maxLgt = maxLgt > listLg.get(i) ? maxLgt : listLg.get(i);
            minLgt = minLgt < listLg.get(i) ? minLgt : listLg.get(i);
        }
        for (int i = 0; i < listLa.size(); i++) {
            maxLat = maxLat > listLa.get(i) ? maxLat : listLa.get(i);
            minLat = minLat < listLa.get(i) ? minLat : listLa.get(i);
        }

        // dis is the distance in meters between the corners of the bounding box, truncated to int.
        // A -1 from getDistance stays -1, every threshold is above it, and the level is 22.
        int dis = (int) getDistance(new LatLng(maxLat, maxLgt), new LatLng(minLat, minLgt));
        mCenterPos = new LatLng((maxLat + minLat) / 2, (maxLgt + minLgt) / 2);

        // 根据距离（米）设置范围
        int[] arr = new int[]{2500000, 2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0};
        // Returns 4 plus the index of the first threshold below dis, so wider spans give smaller
        // levels. For example, dis 300 passes 2500000 down to 500 and stops at 100, index 14,
        // giving 18; dis 0 passes all 18 thresholds and gives 22.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] < dis)
                return i + 4;
        }
        return arr.length + 4;
    }

    /**
     * 计算两点位置的距离
     *
     * @param p1
     * @param p2
     * @return 米
     */
    public double getDistance(LatLng p1, LatLng p2) {
        // Returns -1 when either point is missing or cannot be converted. Otherwise both LatLng
        // values go through CoordUtil.ll2point and the distance is measured between the projected
        // points.
        if (p1 == null || p2 == null)
            return -1;

        Point pp1 = CoordUtil.ll2point(p1);
        Point pp2 = CoordUtil.ll2point(p2);

        if (pp1 == null || pp2 == null)
            return -1;

        return CoordUtil.getDistance(pp1, pp2);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // DATA_X is index 0 of the event values and is used as the heading. The location data is
        // rebuilt only when it moves more than 1 from the previous reading, using the last fix's
        // coordinates.
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // lastX is updated on every event, so the test compares consecutive readings. For example,
        // 10.0, then 10.8, then 11.5 never passes, since each step is under 1.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 传感器回调参数
     */

    private Double lastX = 0.0;

    /**
     * The pattern ends with a space, so every time it formats, including those sent by signIn and
     * signBack, ends with one.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss "); //设置日期格式
    Date date = new Date(System.currentTimeMillis());
    String time = simpleDateFormat.format(date); // 获取当前时间

    private Runnable run = new Runnable() {

        @Override
        public void run() {
            // Formats only hours and minutes, so the text changes once a minute although it is
            // rewritten every second.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            String time = simpleDateFormat.format(date);
            tv_time_sign_in.setText(time);
            // Reposting itself keeps the loop going; removeCallbacks in onDestroy is what stops
            // it.
            mHandler.postDelayed(run, 1000);//每一秒执行一次runnable.
        }

    };

    @Override
    public void onClick(View v) {
        // The remark is read on every click but only signIn sends it.
        String remark = editText.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btn_play_card: //签到按钮
                String label = arriver_timetv.getText().toString().trim();
                time = simpleDateFormat.format(new Date());//点击时的时间
                // The action is chosen from the button label, which initData, signIn and signBack
                // set. Any other label, such as the layout's own text before initData answers,
                // makes the click do nothing.
                if (label.equals("签到")) {
                    // time is the moment of this click. The fix's longitude goes before its latitude,
                    // matching the Longtitude, Latitude parameter order. Both stay 0.0 until the
                    // first fix.
                    signIn(userId, time, "" + fixLongitude, "" + fixLatitude, remark);//上班打卡
                } else if (label.equals("签退")) {
                    // signinId comes from initData's last record or from signIn's reply. Both
                    // sign-back labels send the same request.
                    signBack(signinId, time, "" + fixLongitude, "" + fixLatitude);
                } else if (label.equals("更新签退")) {
                    signBack(signinId, time, "" + fixLongitude, "" + fixLatitude);
                }
                break;
        }
    }

    private void initData() {
        // Queries records for userId and the date string from TimeUilt; the other filters are
        // passed as null.
        SinginSubscribe.getFindSignin(null, userId, null, null, null, TimeUilt.getTimeYearMonthDay(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG, httpResponse.getData());
                //解析返回的array数组
                JsonArray returnData = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                //解析
                Gson gson = new Gson();
                // Each record overwrites signinId, signinTime and signbackTime, so the last record
                // in the array decides the label. For example, a record with in 08:00 and back
                // 17:00 followed by one with in 18:00 and no back time leaves 签退.
                for (JsonElement record : returnData) {
                    SigninReuest signinReuest = gson.fromJson(record, SigninReuest.class);
                    signinId = signinReuest.getSigninId();
                    signinTime = signinReuest.getSigninTime();
                    signbackTime = signinReuest.getSignbackTime();
                    siginList.add(signinReuest);
                    //获得最后一条数据
                }
                //设置显示
                if (siginList.size() == 0){
                    //首次签到
                    distance_tv1.setVisibility(View.INVISIBLE);
                    arriver_timetv.setText("签到");
                    distance_tv.setVisibility(View.VISIBLE);

                } else if ((!TextUtils.isEmpty(signinTime)) && TextUtils.isEmpty(signbackTime)) {
                    //已签到，未签退
                    distance_tv1.setVisibility(View.VISIBLE);
                    arriver_timetv.setText("签退");
                    distance_tv1.setText("签到时间 ：" + signinTime);
                    distance_tv.setVisibility(View.INVISIBLE);

                } else {
                    //更新签退时间
                    distance_tv1.setVisibility(View.VISIBLE);
                    distance_tv2.setVisibility(View.VISIBLE);
                    // Any other case, including a record whose sign-in time is empty, offers to
                    // update the sign-back time.
                    arriver_timetv.setText("更新签退");
                    distance_tv1.setText("签到时间 ：" + signinTime);
                    distance_tv2.setText("签退时间 ：" + signbackTime);
                    distance_tv.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onFault(String s) {
                // A failed query is only logged, and no label is set.
                NLog.d(TAG, s);

            }
        }));
    }

    /**
     * The signinTime parameter shadows the field, so the callback writes the field through
     * SignInFragment.this.
     */
    private void signIn(Integer userId, String signinTime, String Longtitude, String Latitude, String signinRemarks) {
        SinginSubscribe.getAddSignin(userId, signinTime, Longtitude, Latitude, signinRemarks,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        // The response key carries the new record id and the value carries the
                        // sign-in time. signBack later relies on this id.
                        signinId = httpResponse.getKey();
                        SignInFragment.this.signinTime = httpResponse.getValue();
                        distance_tv1.setVisibility(View.VISIBLE);
                        distance_tv2.setVisibility(View.VISIBLE);
                        distance_tv1.setText("签到时间 ：" + SignInFragment.this.signinTime);
                        arriver_timetv.setText("签退");
                        distance_tv.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onFault(String s) {
                        // On failure a toast shows the message and the label stays 签到, so another
                        // click retries.
                        NToast.shortToast(getContext(), s);
                    }
                }, getContext(), true)
        );
    }


    /**
     * The signinId and signbackTime parameters shadow the fields. In onSuccess, plain signinTime
     * still means the field, since no parameter has that name.
     */
    private void signBack(String signinId, String signbackTime, String Longtitude, String Latitude) {
        SinginSubscribe.getUpdSignback(signinId, signbackTime, Longtitude, Latitude,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        // Here the value carries the stored sign-back time, and signinTime keeps
                        // what initData or signIn set.
                        SignInFragment.this.signbackTime = httpResponse.getValue();
                        distance_tv1.setVisibility(View.VISIBLE);
                        distance_tv2.setVisibility(View.VISIBLE);
                        distance_tv1.setText("签到时间 ：" + signinTime);
                        distance_tv2.setText("签退时间 ：" + SignInFragment.this.signbackTime);
                        distance_tv1.setVisibility(View.VISIBLE);
                        // After any successful sign-back the label becomes 更新签退, so later clicks
                        // send new sign-back times for the same signinId.
                        arriver_timetv.setText("更新签退");
                        distance_tv.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onFault(String s) {
                        NToast.shortToast(getContext(), s);
                    }
                }, getContext(), true)
        );
    }


    @Override
    public void onDestroy() {
        // The listener is unregistered and the client stopped before the map view is destroyed.
        if (locationListener != null) {
            client.unRegisterLocationListener(locationListener);
        }
        if (client != null && client.isStarted()) {
            client.stop();
        }
        // 退出时销毁地图
        mMapView.onDestroy();
        mMapView = null;
        // Removing run stops the one-second clock, which would otherwise keep reposting after the
        // fragment is destroyed.
        mHandler.removeCallbacks(run);//取消线程。
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is told of resume and pause so the Baidu map follows the fragment
        // lifecycle.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        //在onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
