/*
 * Only forwards its constructor arguments to ParentViewHolder and overrides nothing.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.View;

/**
 * 统计列表的父行，与 ParentViewHolder 相同
 */
public class ParentStatisonsViewHolder extends ParentViewHolder {

    public ParentStatisonsViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
