/*
 * Shows a full-screen layout locked to landscape, and a tap on its image closes it.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.melnolor.wisdomboiler.R;

/**
 * 横屏界面
 */
public class PingActivity extends AppCompatActivity {
    private ImageView hengpign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping);
        // Called after setContentView, this keeps the screen in landscape whichever way the device
        // is turned.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        hengpign = findViewById(R.id.hengpign);
        hengpign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing returns to the previous screen in its own orientation.
                finish();
            }
        });
    }


}
