/*
 * Binds one child row: the holder keeps its row view, and bindView finds the left text view there
 * and fills it from a DataBean.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.DataBean;

public class ChildViewHolder extends BaseViewHolder {
    private TextView childLeftText;//展示文字
    private TextView childRightText;
    private Context mContext;
    private View view;

    public ChildViewHolder(Context context,View itemView) {
        super(itemView);
        mContext = context;
        view = itemView;
    }

    public void bindView(DataBean dataBean, int position) {
        //展示的值
        childLeftText = view.findViewById(R.id.child_left_text);
        // Parsed as HTML, so tags in the value render as styling.
        childLeftText.setText(Html.fromHtml(dataBean.getChildLeftTxt()));
    }

}
