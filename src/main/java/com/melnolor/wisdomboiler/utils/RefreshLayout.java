/*
 * Adds nothing to SwipeRefreshLayout beyond the constructor used when inflating from XML.
 */
package com.melnolor.wisdomboiler.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局（页面只声明了此类型的字段）
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
