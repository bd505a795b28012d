package com.melnolor.wisdomboiler.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

/**
 * 赞赏框：标题、当前积分和输入赞赏积分的输入框
 */
public class CustomAdmireDialog extends Dialog {
    private String title;
    private String message;
    private EditText et_integral;
    private onOnclickListener noOnclickListener;
    private cannelClickListener cannelClickListener;

    public CustomAdmireDialog(Context context, String title, String message) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_admire);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        et_integral = findViewById(R.id.et_integral);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cannelClickListener != null) {
                    cannelClickListener.cannelClick();
                }
            }
        });
    }

    /** 输入的积分 */
    public String getEditText() {
        return et_integral.getText().toString().trim();
    }

    public void setNoOnclickListener(onOnclickListener listener) {
        this.noOnclickListener = listener;
    }

    public void setcannelClickListener(cannelClickListener listener) {
        this.cannelClickListener = listener;
    }

    /** 确定 */
    public interface onOnclickListener {
        void onNoClick();
    }

    /** 取消 */
    public interface cannelClickListener {
        void cannelClick();
    }
}
