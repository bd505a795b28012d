/*
 * Shows a splash layout, removes the stored Token so the user has to log in again, and after two
 * seconds opens LoginActivity and finishes itself.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.tencent.mmkv.MMKV;

public class OpnActivity extends BaseActivity {
    private MMKV kv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opn);
        kv=MMKV.defaultMMKV();
        kv.remove("Token");


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(OpnActivity.this,LoginActivity.class);
                startActivity(intent);
                // Finishing keeps Back from returning to the splash.
                finish();
            }
        },2000);


    }
}
