/*
 * A TextView that works as a dropdown. setData puts the item names in a modal ListPopupWindow
 * anchored to this view and shows the first name. A click opens the popup only when there is data.
 * Choosing an item shows its name, closes the popup and passes its position to the listener.
 */
package com.melnolor.wisdomboiler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.melnolor.wisdomboiler.bean.DropBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选按钮：显示当前选项，点击弹出选项列表，选中后回调位置
 */
public class DropdownButton extends TextView {
    /**
     * Starts empty, so a click before setData opens nothing. Item clicks index into this list, so
     * positions must line up with the adapter's names.
     */
    private List<DropBean> mData = new ArrayList<>();
    private ListPopupWindow mPopup;
    private OnDropItemSelectListener onDropItemSelectListener;

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        // As a modal window, the popup receives all touch and key input while it is shown.
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position comes from the adapter built in setData, whose rows follow the order of
                // mData.
                setText(mData.get(position).getName());
                mPopup.dismiss();
                if (onDropItemSelectListener != null) {
                    onDropItemSelectListener.onDropItemSelect(position);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.isEmpty()) {
                    mPopup.show();
                }
            }
        });
    }

    /** 第一项为默认显示的标题 */
    public void setData(List<DropBean> data) {
        mData = data;
        // The adapter gets its own list of names built here, one per item and in the same order.
        List<String> names = new ArrayList<>();
        for (DropBean bean : data) {
            names.add(bean.getName());
        }
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        if (!data.isEmpty()) {
            // An empty list leaves the current text unchanged.
            setText(data.get(0).getName());
        }
    }

    public void setOnDropItemSelectListener(OnDropItemSelectListener listener) {
        this.onDropItemSelectListener = listener;
    }

    public interface OnDropItemSelectListener {
        void onDropItemSelect(int position);
    }
}
