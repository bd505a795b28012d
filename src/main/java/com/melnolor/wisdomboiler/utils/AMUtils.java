/*
 * Hides the soft keyboard for the window holding the given EditText, and does nothing if the input
 * method service is unavailable.
 */
package com.melnolor.wisdomboiler.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入完成后收起软键盘
 */
public class AMUtils {
    public static void onInactive(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
