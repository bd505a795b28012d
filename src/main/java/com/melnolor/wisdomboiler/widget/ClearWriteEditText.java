/*
 * An EditText whose setShakeAnimation shakes it sideways as a visual cue.
 */
package com.melnolor.wisdomboiler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 输入框：输入有误时左右晃动提示
 */
public class ClearWriteEditText extends EditText {

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShakeAnimation() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(5) turns the 10-pixel translation into five swings each way over the
        // 1000 ms duration.
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }
}
