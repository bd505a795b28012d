/*
 * Stand-in for GalleryFinal: the phone's gallery, camera and crop screen are devices here, so every
 * pick answers the callback with the placeholder photo that ships in stubs/ (path: system property
 * "gallery.photo", default stubs/gallery/photo.png from the project root); crop answers with the
 * photo given.
 */
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    /** 没有 init 过时用默认配置：拍照存到 DCIM/GalleryFinal。 */
    public static CoreConfig getCoreConfig() {
        if (coreConfig == null) {
            coreConfig = new CoreConfig(new File(Environment.getExternalStorageDirectory(), "DCIM/GalleryFinal"));
        }
        return coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        answer(requestCode, placeholder(), 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        answer(requestCode, placeholder(), config.maxSize, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        answer(requestCode, placeholder(), 1, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        answer(requestCode, placeholder(), 1, callback);
    }

    public static void openCrop(int requestCode, FunctionConfig config, String photoPath, OnHanlderResultCallback callback) {
        answer(requestCode, new File(photoPath), 1, callback);
    }

    private static File placeholder() {
        return new File(System.getProperty("gallery.photo", "stubs/gallery/photo.png"));
    }

    private static void answer(int requestCode, File photo, int maxSize, OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (!photo.isFile()) {
            callback.onHanlderFailure(requestCode, "图片不存在");
            return;
        }
        List<PhotoInfo> resultList = new ArrayList<>();
        // The list gets the placeholder only when maxSize is above zero, so a multi-select limit
        // of 5 still gives one photo and a limit of 0 gives an empty list; the real gallery screen
        // lets the user pick any number of photos up to maxSize.
        if (maxSize > 0) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(photo.getAbsolutePath());
            resultList.add(info);
        }
        callback.onHanlderSuccess(requestCode, resultList);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
