/*
 * Shows the name of one subsystem, looked up by the "thirdId" argument. onCreateView reads the
 * argument and starts the request, and the success callback writes the name into tv_name_one.
 * Without arguments, thirdId stays null and the request is sent with a null id.
 */
package com.melnolor.wisdomboiler.ui.fragment.tabdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseFragment;
import com.melnolor.wisdomboiler.netsubscribe.SingleSystemSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.SingleSystemRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;

/**
 * 锅炉监控页的子系统页签：参数 "thirdId" 为子系统 ThirdId
 */
public class One_Fragment extends BaseFragment {
    public String TAG = "One_Fragment";

    private View view;
    private TextView tv_name_one;
    private String thirdId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_one, container, false);
        tv_name_one = view.findViewById(R.id.tv_name_one);
        if (getArguments() != null) {
            thirdId = getArguments().getString("thirdId");
        }
        initData();
        return view;
    }

    /**
     * 查询该子系统
     */
    private void initData() {
        // Only thirdId is given and the other query fields are null; unlike StatisticsFragment, no
        // Context is passed to OnSuccessAndFaultSub.
        SingleSystemSubscribe.getFindSingleSystem(null, thirdId, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray data = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                // Each element overwrites the same TextView, so with several results the last name
                // shows, and with an empty array the layout's text stays.
                for (JsonElement obj : data) {
                    SingleSystemRequest singleSystem = gson.fromJson(obj, SingleSystemRequest.class);
                    tv_name_one.setText(singleSystem.getSingleSystemName());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures are only logged; the user sees no message.
                NLog.d(TAG, errorMsg);
            }
        }));
    }
}
