/*
 * A dialog that sets its layout and fills the title and message in onCreate, then forwards OK and
 * cancel clicks to listeners set on it. Subclasses pass their own layout through the protected
 * constructor, and that layout must contain tv_title, tv_message, btn_ok and btn_cancel. Listeners
 * may be set before or after showing, because the click handlers read the fields at click time.
 */
package com.melnolor.wisdomboiler.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

/**
 * 带标题、确定和取消按钮的提示框；有 message 时标题下显示它
 */
public class CustomAlertDialog extends Dialog {
    private String title;
    private String message;
    private int layout;
    /**
     * Receives clicks on the OK button.
     */
    private onOnclickListener noOnclickListener;
    private cannelClickListener cannelClickListener;

    public CustomAlertDialog(Context context, String title) {
        this(context, title, null, R.layout.dialog_ok_cancel);
    }

    protected CustomAlertDialog(Context context, String title, String message, int layout) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.message = message;
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tv_message = findViewById(R.id.tv_message);
        tv_message.setText(message);
        // A null message hides the view; an empty string still leaves it visible.
        tv_message.setVisibility(message == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing and the dialog stays open, since
                // nothing here calls dismiss.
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
