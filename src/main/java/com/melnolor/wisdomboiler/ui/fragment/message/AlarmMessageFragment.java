/*
 * Inflates the alarm-message layout and turns its row container into a link: tapping it starts
 * BoilerMonitorActivity and then finishes the activity hosting this fragment. onCreateView must
 * run initView before initListener, because the listener is attached to the view that initView
 * looks up.
 */
package com.melnolor.wisdomboiler.ui.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.ui.activity.BoilerMonitorActivity;

/**
 * 报警消息
 */
public class AlarmMessageFragment extends Fragment {

    /**
     * Root view stored by onCreateView; initView searches it for children, so it must be set
     * first.
     */
    private View view;
    private LinearLayout ll_layout_alrm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_alarm_message, container, false);

        initView();
        initListener();
        return view;
    }

    private void initView() {
        ll_layout_alrm = view.findViewById(R.id.ll_layout_alrm);
    }

    private void initListener() {
        ll_layout_alrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), BoilerMonitorActivity.class);
                startActivity(i);
                // Finishing after startActivity takes the host activity off the back stack, so
                // Back from the monitor screen does not land on it.
                getActivity().finish();
            }
        });
    }
}
