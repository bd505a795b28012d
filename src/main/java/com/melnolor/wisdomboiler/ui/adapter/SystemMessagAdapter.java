/*
 * A BaseQuickAdapter that binds a SystemMessageRequest to the list_system_item layout. Title, time
 * and content each go into their own TextView, and "--" stands in for any field that is null or
 * empty.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.SystemMessageRequest;

import java.util.List;

public class SystemMessagAdapter extends BaseQuickAdapter<SystemMessageRequest, com.chad.library.adapter.base.BaseViewHolder> {


    public SystemMessagAdapter(@Nullable List<SystemMessageRequest> data) {
        super(R.layout.list_system_item,data);
    }

    /**
     * Starts with no data; items are supplied later through the base class.
     */
    public SystemMessagAdapter() {
        super(R.layout.list_system_item);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SystemMessageRequest item) {
        // Each of the three fields is checked on its own, so one missing value does not affect the
        // others.
        if (TextUtils.isEmpty(item.getSystemTitle())){
            helper.setText(R.id.tv_title_system,"--");
        }else {
            helper.setText(R.id.tv_title_system,item.getSystemTitle());
        }

        if (TextUtils.isEmpty(item.getSystemTime())){
            helper.setText(R.id.tv_time_system,"--");
        }else {
            helper.setText(R.id.tv_time_system,item.getSystemTime());
        }
        if (TextUtils.isEmpty(item.getSystemContent())){
            helper.setText(R.id.tv_content_system,"--");
        }else {
            helper.setText(R.id.tv_content_system,item.getSystemContent());
        }
    }
}
