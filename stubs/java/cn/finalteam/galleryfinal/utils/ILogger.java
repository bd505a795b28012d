/*
 * Stand-in for GalleryFinal's ILogger: debug log lines under the tag "GalleryFinal".
 */
package cn.finalteam.galleryfinal.utils;

import android.util.Log;

public class ILogger {
    public static void d(String message) {
        Log.d("GalleryFinal", message);
    }
}
