/*
 * Shows the boiler room management layout and does nothing more: it has no listeners, no data
 * loading and no state.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melnolor.wisdomboiler.R;

public class BoilerRoomManagementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boiler_room_management);
    }
}
