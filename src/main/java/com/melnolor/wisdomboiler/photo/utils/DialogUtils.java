/*
 * Builds a cancelable two-button confirm dialog from string resource ids. okAndCancel shows the
 * dialog, swaps its window content for a custom layout and fills in the title, message and button
 * labels. It wires each button to dismiss the dialog before running the caller's optional
 * listener.
 */
package com.melnolor.wisdomboiler.photo.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

public class DialogUtils {

    private static AlertDialog getAlertDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.mydialog)
                .setCancelable(true)
                .create();
    }

    public static Dialog okAndCancel(Context context, int title, int message, int ok, int cancel, final View.OnClickListener onOkListener,
                                     final View.OnClickListener onCancelListener) {
        final AlertDialog alertDialog = getAlertDialog(context);
        // Showing first lets the dialog finish building its default content. The next line then
        // replaces that content; setting the layout before show could be overwritten.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_ok_cancel);
        TextView tvTitle = window.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvMessage = window.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        Button btnOk = window.findViewById(R.id.btn_ok);
        Button btnCancel = window.findViewById(R.id.btn_cancel);

        btnCancel.setText(cancel);
        btnOk.setText(ok);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that opens another dialog or
                // screen does so with this one already closed. A null listener just closes the
                // dialog.
                alertDialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (onOkListener != null) {
                    onOkListener.onClick(v);
                }
            }
        });
        return alertDialog;
    }
}
