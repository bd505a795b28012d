/*
 * Inflates the system-message layout and registers a click listener on its row container. initView
 * has to run before initListener because the listener is set on the view that initView finds, and
 * both depend on the root view stored in onCreateView.
 */
package com.melnolor.wisdomboiler.ui.fragment.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melnolor.wisdomboiler.R;

public class SystemMessageFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and searched by initView.
     */
    private View view;
    private LinearLayout ll_layout_system;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_system_message, container, false);

        initView();
        initListener();
        return view;
    }

    private void initView() {
        ll_layout_system = view.findViewById(R.id.ll_layout_system);
    }

    private void initListener() {
        ll_layout_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
