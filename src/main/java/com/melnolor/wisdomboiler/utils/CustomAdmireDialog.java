/*
 * Reuses CustomAlertDialog with the admire layout and reads the integral input from it.
 */
package com.melnolor.wisdomboiler.utils;

import android.content.Context;
import android.widget.EditText;

import com.melnolor.wisdomboiler.R;

/**
 * 赞赏框：标题、当前积分和输入赞赏积分的输入框
 */
public class CustomAdmireDialog extends CustomAlertDialog {

    public CustomAdmireDialog(Context context, String title, String message) {
        super(context, title, message, R.layout.dialog_admire);
    }

    /** 输入的积分 */
    public String getEditText() {
        // Works only after the dialog has been created; returns the trimmed text, which may be
        // empty.
        return ((EditText) findViewById(R.id.et_integral)).getText().toString().trim();
    }
}
