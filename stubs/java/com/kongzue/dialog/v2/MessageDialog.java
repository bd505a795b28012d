/*
 * Stand-in for the kongzue dialog v2 library's MessageDialog: an Android alert with a title, a
 * message and one button that calls the listener given.
 */
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog {
    public static void show(Context context, String title, String content, String buttonCaption,
                            DialogInterface.OnClickListener onOkButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(buttonCaption, onOkButtonClickListener)
                .create();
        DialogSettings.keep(dialog).show();
    }
}
