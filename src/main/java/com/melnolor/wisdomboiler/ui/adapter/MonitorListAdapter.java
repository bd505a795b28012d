/*
 * Shows EZDeviceInfo records as rows of list_moniter_item, each with the device's cover image and
 * its name; BaseQuickAdapter calls convert for every visible row.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolor.wisdomboiler.R;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public class MonitorListAdapter extends BaseQuickAdapter<EZDeviceInfo, BaseViewHolder> {
    private static final int DEVICE_RESPONSE_IMAGE = 3;
    private static final int DEVICE_RESPONSE_NO_IMAGE = 4;
    Handler mHandler;
    String url = null;

    public MonitorListAdapter() {
        super(R.layout.list_moniter_item);
    }

    public MonitorListAdapter(@Nullable List<EZDeviceInfo> data) {
        super(R.layout.list_moniter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EZDeviceInfo ezDeviceInfo) {
        // Glide loads the cover address asynchronously into the row's image and shows default_img
        // until the image arrives.
        Glide.with(mContext).load(ezDeviceInfo.getDeviceCover()).placeholder(R.drawable.default_img).into((ImageView) holder.getView(R.id.iv_video_monitor));
        holder.setText(R.id.tv_video_monitor, ezDeviceInfo.getDeviceName());
    }
}
