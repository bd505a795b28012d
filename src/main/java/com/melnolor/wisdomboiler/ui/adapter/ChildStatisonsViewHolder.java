/*
 * Holds a RecyclerView row view and its context; bindView finds child_left_text in that view and
 * shows the DataBean's left text in it.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.DataBean;

public class ChildStatisonsViewHolder extends BaseViewHolder {
    private TextView childLeftText;
    private TextView childRightText;
    private View view;
    private Context mContext;

    public ChildStatisonsViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        view = itemView;

    }

    /**
     * 实现数据与view绑定
     * @param dataBean 对应的数据bean
     * @param position 放到哪个位置上
     */
    public void bindView(DataBean dataBean, int position) {
        // The lookup runs on every bind, so childLeftText is set only after the first bindView
        // call.
        childLeftText = view.findViewById(R.id.child_left_text);
        childLeftText.setText(dataBean.getChildLeftTxt());

    }
}
