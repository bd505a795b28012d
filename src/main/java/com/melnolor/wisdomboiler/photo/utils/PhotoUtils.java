/*
 * Opens GalleryFinal's gallery, camera and crop screens with different option sets, and reports
 * results to the OnImageCallback given at construction. The multi-select and camera configs pass
 * mPhotoList as the already-selected photos. Cropping takes two steps: getCorpPhotoFormCamera or
 * getCorpPhotoFormGallery sends the pick to an inner callback, which stores its path in photoPath
 * and calls getCorpPhoto. The crop result then goes to the constructor's callback. previewByInfos
 * is static and starts ImagePreviewActivity for one path.
 */
package com.melnolor.wisdomboiler.photo.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.melnolor.wisdomboiler.photo.ImagePreviewActivity;

import java.io.File;
import java.util.List;

public class PhotoUtils {

    /**
     * Passed to GalleryFinal and handed back with each result, so the callback's request code
     * tells whether the camera, gallery or crop screen answered.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;

    /**
     * Passed as is to setSelected in the multi-select and camera configs, so those pickers open
     * with these photos already marked.
     */
    public List<PhotoInfo> mPhotoList;
    private OnImageCallback mOnHanlderResultCallback;
    private Context context;
    /**
     * Set only by the crop pick callback and read by getCorpPhoto. Calling getCorpPhoto before any
     * pick gives new File(null), which throws NullPointerException.
     */
    private String photoPath;

    public PhotoUtils(List<PhotoInfo> mPhotoList, OnImageCallback mOnHanlderResultCallback, Context context) {
        this.mPhotoList = mPhotoList;
        this.mOnHanlderResultCallback = mOnHanlderResultCallback;
        this.context = context;
    }

    /**
     * 从相册中获取一张
     */
    public void getAlonePhotoFormGallery() {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallback);
    }

    /**
     * 从相册中获取多张
     */
    public void getMorePhotoFormGallery() {
        // Fixed limit of 9, with editing on and the picker's camera shortcut off.
        FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9) //设置最大选择数量
                .setEnableEdit(true)
                .setEnableCamera(false)
                .setEnableCrop(false)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, mFunctionConfig, mOnHanlderResultCallback);
    }

    /**
     * 从相册中获取多张
     */
    public void getMorePhotoFormGallery1() {
        // Same as getMorePhotoFormGallery but with the camera shortcut shown inside the picker.
        FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9) //设置最大选择数量
                .setEnableEdit(true)
                .setEnableCamera(true)
                .setEnableCrop(false)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, mFunctionConfig, mOnHanlderResultCallback);
    }

    public void getMorePhotoFormGallery1(int max) {
        // PhotoAdapter uses this overload with its remaining slot count, and it has editing and
        // camera off; the adapter offers the camera through its own dialog instead.
        FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(max) //设置最大选择数量
                .setEnableEdit(false)
                .setEnableCamera(false)
                .setEnableCrop(false)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, mFunctionConfig, mOnHanlderResultCallback);
    }

    public void getMorePhotoFormGallery(int max) {
        // Caller-chosen limit with editing on.
        FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(max) //设置最大选择数量
                .setEnableEdit(true)
                .setEnableCamera(false)
                .setEnableCrop(false)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, mFunctionConfig, mOnHanlderResultCallback);
    }

    public void getMorePhotoFormGallery(int max, boolean crop) {
        // One flag turns on both cropping and the square crop shape.
        FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(max) //设置最大选择数量
                .setEnableEdit(false)
                .setEnableCamera(false)
                .setEnableCrop(crop)
                .setCropSquare(crop)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, mFunctionConfig, mOnHanlderResultCallback);
    }


    /**
     * 从相机中获取一张
     */
    public void getAlonePhotoFormcamera() {
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
    }

    /**
     * 从相机中获取多张
     */
    public void getMorePhotoFormcamera() {
        // Camera capture with a limit of 9 and the shared pre-selection, reported with
        // REQUEST_CODE_CAMERA.
        FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9) //设置最大选择数量
                .setEnableCamera(true)
                .setEnableCrop(false)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .build();

        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mFunctionConfig, mOnHanlderResultCallback);
    }

    /**
     * 从相机中获取的图片进行裁剪
     */
    public void getCorpPhotoFormCamera() {
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mCropOnHanlderResultCallback);
    }

    /**
     * 从相册中获取的图片进行裁剪
     */
    public void getCorpPhotoFormGallery() {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mCropOnHanlderResultCallback);
    }


    private GalleryFinal.OnHanlderResultCallback mCropOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Only the first result is cropped. A null list is ignored.
                photoPath = resultList.get(0).getPhotoPath();
                getCorpPhoto();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Failures here only show a toast and are not forwarded to the constructor's callback.
            Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
        }
    };

    public void getCorpPhoto() {
        File file = new File(photoPath);
        // A path that no longer exists on disk ends the flow with a toast.
        if (!file.exists()) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks for a square 1000 by 1000 crop. The cropped result reaches the constructor's
        // callback with REQUEST_CODE_CROP.
        FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableCrop(false)
                .setEnablePreview(false)
                .setEnableEdit(false)
                .setCropSquare(true)
                .setCropHeight(1000)
                .setCropWidth(1000)
                .build();
        GalleryFinal.openCrop(REQUEST_CODE_CROP, mFunctionConfig, photoPath, mOnHanlderResultCallback);
    }

    /**
     * The path travels as the IMGS extra, which ImagePreviewActivity reads in onCreate.
     */
    public static void previewByInfos(Context context, String imagePath){
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMGS, imagePath);
        context.startActivity(intent);
    }

}
