/*
 * Thin Glide wrappers that load a drawable resource id, a path or URL string, or a File into an
 * ImageView. Each request is tied to the lifecycle of the given context or activity.
 */
package com.melnolor.wisdomboiler.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * @Description: 图片加载
 */
public class ImageLoaderUtil {


    public static void load(@NonNull ImageView imageView, @NonNull int resId, @NonNull Context context) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Center-crops and caches both the source and the transformed image on disk. The resource-id
     * overload uses Glide's defaults, and the File overload does not crop.
     */
    public static void load(@NonNull ImageView imageView, @NonNull String path, @NonNull Context context) {
        Glide.with(context)
                .load(path).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void load(@NonNull ImageView imageView, @NonNull File file, @NonNull Activity activity) {
        Glide.with(activity)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

}
