/*
 * A plain RecyclerView holder that keeps only the given item view, for subclasses such as
 * ChildStatisonsViewHolder to extend.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
