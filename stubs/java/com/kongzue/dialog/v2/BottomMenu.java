/*
 * Stand-in for the kongzue dialog v2 library's BottomMenu: an Android list dialog at the bottom of
 * the screen; picking an entry closes it and tells the listener the entry's text and index.
 */
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

import java.util.List;

public class BottomMenu {
    public static void show(AppCompatActivity activity, final List<String> menuText,
                            final OnMenuItemClickListener onMenuItemClickListener, boolean isShowCancelButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(menuText.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onMenuItemClickListener.onClick(menuText.get(which), which);
                    }
                });
        if (isShowCancelButton) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DialogSettings.keep(dialog).show();
    }

    public static void unloadAllDialog() {
        DialogSettings.unloadAllDialog();
    }
}
