/*
 * A fixed-size popup whose two items share one click listener, so the caller's listener must tell
 * them apart by view id.
 */
package com.melnolor.wisdomboiler.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.melnolor.wisdomboiler.R;

/**
 * 监控页右上角的弹出菜单：横屏（layout_share）和刷新（layout_copy）
 */
public class PopWinShare extends PopupWindow {

    public PopWinShare(Activity context, View.OnClickListener onClickListener, int width, int height) {
        // Inflated with a null root, so the size comes only from setWidth and setHeight below.
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_share, null);
        view.findViewById(R.id.layout_share).setOnClickListener(onClickListener);
        view.findViewById(R.id.layout_copy).setOnClickListener(onClickListener);
        setContentView(view);
        setWidth(width);
        setHeight(height);
        // 有背景时点外部才能关闭
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
