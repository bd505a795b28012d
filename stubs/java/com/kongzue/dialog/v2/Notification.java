/*
 * Stand-in for the kongzue dialog v2 library's Notification: a system notification with the icon,
 * title and message given; tapping it calls the click listener with the notification's id.
 */
package com.kongzue.dialog.v2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

public class Notification {
    private static final String CHANNEL_ID = "kongzue.notification";
    private static final String EXTRA_ID = "id";
    private static final SparseArray<OnNotificationClickListener> listeners = new SparseArray<>();
    private static Context listeningOn;

    private final int id;

    private Notification(int id) {
        this.id = id;
    }

    /** showTime、type 只影响原库的样式，这里不用。 */
    public static Notification show(Context context, int id, int iconResId, String title, String message,
                                    int showTime, int type) {
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        listenClicks(app);
        Intent click = new Intent(clickAction(app)).setPackage(app.getPackageName()).putExtra(EXTRA_ID, id);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
            builder = new android.app.Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new android.app.Notification.Builder(app);
        }
        builder.setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(app, id, click, flags));
        manager.notify(id, builder.build());
        return new Notification(id);
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        listeners.put(id, listener);
    }

    private static synchronized void listenClicks(Context app) {
        if (listeningOn == app) {
            return;
        }
        listeningOn = app;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int id = intent.getIntExtra(EXTRA_ID, 0);
                OnNotificationClickListener listener = listeners.get(id);
                if (listener != null) {
                    listener.OnClick(id);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, new IntentFilter(clickAction(app)), Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, new IntentFilter(clickAction(app)));
        }
    }

    private static String clickAction(Context app) {
        return app.getPackageName() + ".kongzue.NOTIFICATION_CLICK";
    }

    public interface OnNotificationClickListener {
        void OnClick(int id);
    }
}
