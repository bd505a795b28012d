/*
 * Stand-in for the kongzue dialog v2 library's DialogSettings: keeps the dialogs the other
 * stand-ins show, and unloadAllDialog() releases them.
 */
package com.kongzue.dialog.v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DialogSettings {
    private static final List<Dialog> dialogs = new ArrayList<>();

    static Dialog keep(Dialog dialog) {
        dialogs.add(dialog);
        return dialog;
    }

    /** 释放已关闭的对话框；其界面正在关闭的对话框先关掉，仍在用的界面上的保留。 */
    public static void unloadAllDialog() {
        Iterator<Dialog> it = dialogs.iterator();
        while (it.hasNext()) {
            Dialog dialog = it.next();
            if (!dialog.isShowing()) {
                it.remove();
            } else if (isClosing(dialog.getContext())) {
                dialog.dismiss();
                it.remove();
            }
        }
    }

    private static boolean isClosing(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations();
    }
}
