/*
 * Binds a parent row's title and arrow from a DataBean. On click it tells the listener to hide or
 * show the children, then flips the bean's expand flag and redraws the arrow from the new flag.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.DataBean;

/**
 * 父行：显示标题，点击展开或收起其下的子行
 */
public class ParentViewHolder extends BaseViewHolder {
    /**
     * The row's root view; each bindView looks the children up in it again.
     */
    private View view;

    public ParentViewHolder(Context context, View itemView) {
        super(itemView);
        view = itemView;
    }

    public void bindView(final DataBean dataBean, int position, final ItemClickListener listener) {
        TextView parentLeftText = view.findViewById(R.id.parent_left_text);
        final ImageView expand = view.findViewById(R.id.iv_expand_parent);
        parentLeftText.setText(dataBean.getParentLeftTxt());
        expand.setImageResource(dataBean.isExpand() ? R.drawable.end_view : R.drawable.right_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sees the state from before the flip, so an expanded bean asks for
                // its children to be hidden.
                if (dataBean.isExpand()) {
                    listener.onHideChildren(dataBean);
                } else {
                    listener.onExpandChildren(dataBean);
                }
                dataBean.setExpand(!dataBean.isExpand());
                expand.setImageResource(dataBean.isExpand() ? R.drawable.end_view : R.drawable.right_view);
            }
        });
    }
}
