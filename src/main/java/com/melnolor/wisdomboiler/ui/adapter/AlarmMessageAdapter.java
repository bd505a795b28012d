/*
 * Binds each CallMessage to a call_message_item row through BaseQuickAdapter, writing every text
 * field on every bind so reused rows keep nothing from earlier items. Missing values show "--",
 * except a missing confirming person, which shows a prompt to contact maintenance staff.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.CallMessage;
import com.melnolor.wisdomboiler.utils.TimeUilt;

import java.util.List;

public class AlarmMessageAdapter extends BaseQuickAdapter<CallMessage, com.chad.library.adapter.base.BaseViewHolder> {
    public AlarmMessageAdapter(@Nullable List<CallMessage> data) {
        super(R.layout.call_message_item, data);
    }
    public AlarmMessageAdapter() {
        super(R.layout.call_message_item);
    }
    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, CallMessage item) {
        if (TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.tv_name_message, "--");
        }else {
            helper.setText(R.id.tv_name_message, item.getName());
        }
        // The start time is checked only for null and is otherwise formatted with
        // TimeUilt.longToDate.
        if (item.getStartTime() == null) {
            helper.setText(R.id.tv_time_message, "--");
        }else {
            helper.setText(R.id.tv_time_message, TimeUilt.longToDate(item.getStartTime()));
        }
        // The text "null" counts as missing, like null or empty. isEmpty is tested first, so
        // equals is never reached with a null value.
        if (TextUtils.isEmpty(item.getDescription()) ||  item.getDescription().equals("null")){
            helper.setText(R.id.tv_reason_message, "--");
        }else {
            helper.setText(R.id.tv_reason_message, item.getDescription());
        }
        if (TextUtils.isEmpty(item.getConfirmPerson()) || item.getConfirmPerson().equals("null")){
            helper.setText(R.id.tv_programme_message, "请联系维保人员处理");
        }else {
            helper.setText(R.id.tv_programme_message, item.getConfirmPerson());
        }
        if (TextUtils.isEmpty(item.getConfirmTime()) || item.getConfirmTime().equals("null")){
            helper.setText(R.id.tv_times_message, "--");
        }else {
            helper.setText(R.id.tv_times_message, item.getConfirmTime());
        }

        helper.setOnClickListener(R.id.ll_layout_alrm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
