/*
 * A BaseQuickAdapter for StudentModel rows. It writes the name into tv_name, greys it when the
 * item has no content, and otherwise shows it in black.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.StudentModel;

import java.util.List;

public class StudentAdapter extends BaseQuickAdapter<StudentModel, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * The layout comes from the caller. data is a raw List, so its element type is not checked at
     * compile time.
     */
    public StudentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, StudentModel item) {
        // TextUtils.isEmpty treats null and "" alike. Both branches set a colour so a reused
        // holder never keeps the previous item's colour.
        if (TextUtils.isEmpty(item.getContent())){
            helper.setTextColor(R.id.tv_name,Color.parseColor("#95A0AE"));
            helper.setText(R.id.tv_name,item.getName());
        }else {
            helper.setText(R.id.tv_name,item.getName());
            helper.setTextColor(R.id.tv_name,Color.parseColor("#000000"));
        }
    }
}
