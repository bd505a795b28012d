package com.melnolor.wisdomboiler.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

/**
 * 带标题、确定和取消按钮的提示框
 */
public class CustomAlertDialog extends Dialog {
    private String title;
    private onOnclickListener noOnclickListener;
    private cannelClickListener cannelClickListener;

    public CustomAlertDialog(Context context, String title) {
        super(context, R.style.CustomDialog);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ok_cancel);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_message).setVisibility(View.GONE);
        Button btnOk = findViewById(R.id.btn_ok);
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cannelClickListener != null) {
                    cannelClickListener.cannelClick();
                }
            }
        });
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
