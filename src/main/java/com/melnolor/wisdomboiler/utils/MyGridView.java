/*
 * Adds nothing to NoScrollGridView; it only exposes the XML-inflation constructor under this name.
 */
package com.melnolor.wisdomboiler.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.melnolor.wisdomboiler.photo.widge.NoScrollGridView;

/**
 * 放在滚动页面里的 GridView：显示全部行（即 NoScrollGridView）
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
