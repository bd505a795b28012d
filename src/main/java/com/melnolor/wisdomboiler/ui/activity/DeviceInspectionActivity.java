/*
 * Entry screen for equipment inspection with two buttons. The record button opens
 * DeviceRoomActivity with a "Record" extra. The inspection button offers scan or manual mode. Scan
 * mode starts CaptureActivity for a result and passes its "result" string to
 * InspectionDetailsActivity under SACAN_DATA. Manual mode sends the stored ThirdId under the same
 * key together with the workshop name, then closes this screen.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:设备巡检
 */
public class DeviceInspectionActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private RelativeLayout rl_title_title;
    private LinearLayout ll_boril_break;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private TextView tv_edit_title;
    private ImageView img_edit_title;
    private ImageView btn_launch_device;
    private ImageView btn_launchs_device;
    private MMKV kv;
    /**
     * Read from MMKV in onCreate and used only as the SACAN_DATA value on the manual path.
     */
    private String thirdId;
    /**
     * Sent only on the manual path as "workName"; the scan path sends no workshop name.
     */
    private String workshopName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_inspection);
        kv=MMKV.defaultMMKV();
        thirdId= kv.decodeString("ThirdId");
        workshopName=kv.decodeString("WorkshopName");
        intTitle();
        initView();
        initData();
        initListener();
    }


    private void intTitle() {
        toolbar= findViewById(R.id.toolbar);
        rl_title_title= findViewById(R.id.rl_title_title);
        ll_boril_break= findViewById(R.id.ll_boril_break);
        img_back_title= findViewById(R.id.img_back_title);
        tv_back_title= findViewById(R.id.tv_back_title);
        tv_edit_title= findViewById(R.id.tv_edit_title);
        img_edit_title= findViewById(R.id.img_edit_title);
        tv_title_title= findViewById(R.id.tv_title_title);
        // The title text view is hidden here, so the text set on it below is not displayed.
        tv_title_title.setVisibility(View.GONE);
        img_edit_title.setVisibility(View.GONE);
        tv_back_title.setTextColor(getResources().getColor(R.color.white));
        img_back_title.setImageResource(R.drawable.back_white);
        // INVISIBLE keeps the view's layout space; its click listener below does nothing.
        tv_edit_title.setVisibility(View.INVISIBLE);
        tv_edit_title.setTextColor(getResources().getColor(R.color.white));
        tv_title_title.setText("设备管理");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void initView() {
        //巡查记录
        btn_launch_device= findViewById(R.id.btn_launch_device);
        //设备巡检
        btn_launchs_device= findViewById(R.id.btn_launchs_device);
    }

    private void initData() {

    }

    private void initListener() {
        btn_launch_device.setOnClickListener(this);
        btn_launchs_device.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.btn_launch_device:
                //巡查记录
                Intent intent=new Intent(DeviceInspectionActivity.this, DeviceRoomActivity.class);
                // Extra key and value are both the string "Record".
                intent.putExtra("Record","Record");
                startActivity(intent);
                break;
            case  R.id.btn_launchs_device:
                List<String> inspectionWays=new ArrayList<>();
                inspectionWays.add("扫码巡检");
                inspectionWays.add("手动巡检");
                //设备巡检
                BottomMenu.show(DeviceInspectionActivity.this,inspectionWays, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Indexes follow the order of the entries added to inspectionWays: 0 is
                        // scan and 1 is manual.
                        if ( index==0){
                            Intent intent=new Intent(DeviceInspectionActivity.this, CaptureActivity.class);
                            // Request code 0 is the code onActivityResult checks before reading
                            // the scan result.
                            startActivityForResult(intent,0);

                        }else if (index==1){
                            Intent intent=new Intent(DeviceInspectionActivity.this, InspectionDetailsActivity.class);
                            // Reuses the scan-result key, so InspectionDetailsActivity receives
                            // the ThirdId where the scan path would supply scanned text.
                            intent.putExtra(SACAN_DATA,thirdId);
                            intent.putExtra("workName",workshopName);
                            startActivity(intent);
                            // Only the manual path finishes this activity; after a scan this
                            // screen stays on the back stack.
                            finish();
                        }

                    }
                },true);

                break;


        }

    }
    /**
     * Intent extra key shared by both inspection paths into InspectionDetailsActivity.
     */
    public static final String SACAN_DATA = "ScanData";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for request code 0, non-null data and RESULT_OK, so a cancelled scan does
        // nothing.
        if (requestCode == 0) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    // Reads the scanned text from the "result" extra of the returned intent.
                    String result = data.getExtras().getString("result");
                    Intent mIntent=new Intent(DeviceInspectionActivity.this, InspectionDetailsActivity.class);
                    mIntent.putExtra(SACAN_DATA,result);
                    startActivity(mIntent);
                }
            }
        }
    }

}
