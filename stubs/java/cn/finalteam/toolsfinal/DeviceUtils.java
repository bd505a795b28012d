/*
 * Stand-in for toolsfinal's DeviceUtils: whether external storage (the SD card) is mounted.
 */
package cn.finalteam.toolsfinal;

import android.os.Environment;

public class DeviceUtils {
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
