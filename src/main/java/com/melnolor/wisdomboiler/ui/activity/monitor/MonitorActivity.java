/*
 * Shows the details of one camera device handed over by the list screen. onCreate reads the device
 * as a Parcelable extra and sets up the shared title bar with its back action. initView then loads
 * the cover image with Glide and fills in the name, the serial number and an online or offline
 * label. Nothing here talks to the device or the network except the image load, so the page only
 * reflects the state at the moment the list screen sent it.
 */
package com.melnolor.wisdomboiler.ui.activity.monitor;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 单个摄像头页面：显示列表页传来的设备名称、序列号和在线状态
 */
public class MonitorActivity extends BaseActivity {
    public String TAG = "MonitorActivity";

    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;

    private ImageView iv_cover_monitor;
    private TextView tv_name_monitor;
    private TextView tv_serial_monitor;
    private TextView tv_state_monitor;

    private EZDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        // Must be read before initView, which uses deviceInfo without a null check, so the
        // launching screen has to put a device under "EZDeviceInfo".
        deviceInfo = getIntent().getParcelableExtra("EZDeviceInfo");
        intTitle();
        initView();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("视频监控");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        iv_cover_monitor = findViewById(R.id.iv_cover_monitor);
        tv_name_monitor = findViewById(R.id.tv_name_monitor);
        tv_serial_monitor = findViewById(R.id.tv_serial_monitor);
        tv_state_monitor = findViewById(R.id.tv_state_monitor);
        // Glide loads the cover asynchronously, tied to this activity's lifecycle, and shows the
        // default image until the load finishes or if it fails.
        Glide.with(this).load(deviceInfo.getDeviceCover()).placeholder(R.drawable.default_img).into(iv_cover_monitor);
        tv_name_monitor.setText(deviceInfo.getDeviceName());
        // The serial is shown with a fixed prefix; the name is shown exactly as the device reports
        // it.
        tv_serial_monitor.setText("序列号：" + deviceInfo.getDeviceSerial());
        // 状态1为在线
        tv_state_monitor.setText(deviceInfo.getStatus() == 1 ? "在线" : "离线");
    }
}
