/*
 * Shows the activity_scan layout and nothing more: it holds no state and sets no listeners.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melnolor.wisdomboiler.R;

public class ScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

    }
}
