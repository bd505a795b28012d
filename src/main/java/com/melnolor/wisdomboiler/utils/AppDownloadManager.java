/*
 * Queues an APK download with the system DownloadManager into the app's external Downloads
 * directory, then waits for the completion broadcast and opens the installer for that file.
 * downloadApk stores the queue id that the receiver checks, so broadcasts for other downloads are
 * ignored.
 */
package com.melnolor.wisdomboiler.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统 DownloadManager 下载新版安装包，下载完成后打开安装
 */
public class AppDownloadManager {
    private Activity mActivity;
    private DownloadManager mDownloadManager;
    /**
     * Stays -1 until downloadApk runs; a broadcast counts only when its id equals this.
     */
    private long mDownloadId = -1;

    public AppDownloadManager(Activity activity) {
        mActivity = activity;
        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void downloadApk(String apkUrl, String title, String desc) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the title plus ".apk", so a title of "update" saves update.apk.
        request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        mDownloadId = mDownloadManager.enqueue(request);
        // Registered on the application context, which outlives the activity.
        mActivity.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != mDownloadId) {
                return;
            }
            // Unregistered as soon as this download completes, before the file check, so a missing
            // file still ends the listening.
            context.unregisterReceiver(this);
            Uri apk = mDownloadManager.getUriForDownloadedFile(id);
            if (apk == null) {
                return;
            }
            // 下载完成，打开安装界面
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, "application/vnd.android.package-archive");
            // NEW_TASK because the receiver's context need not be an activity; the read grant lets
            // the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    };
}
