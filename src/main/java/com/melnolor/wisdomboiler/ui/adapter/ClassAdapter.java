/*
 * Lists ClassModel names with BaseQuickAdapter, colouring the row at the selected layout position
 * differently from all others.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.ClassModel;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<ClassModel, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Selected row; starts at 0, so the first row is highlighted until setSelection is called.
     */
    private int position;
    public ClassAdapter(int layoutResId, @Nullable List<ClassModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ClassModel item) {
        helper.setTextColor(R.id.tv_class_name,Color.parseColor(helper.getLayoutPosition()==position? "#5093f1":"#000000"));
        helper.setText(R.id.tv_class_name,item.getName());
    }

    public void setSelection(int position) {
        this.position = position;
        // Rebinds every row so the old selection loses its colour and the new one gains it.
        notifyDataSetChanged();
    }
}
