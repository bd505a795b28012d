/*
 * Adapts GalleryFinal's result callback to a pair of abstract methods. The final overrides forward
 * success and failure unchanged to onSuccess and onFailure, so subclasses implement only those.
 */
package com.melnolor.wisdomboiler.photo.utils;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public abstract class OnImageCallback implements GalleryFinal.OnHanlderResultCallback {
    @Override
    public final void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        onSuccess(reqeustCode, resultList);
    }

    @Override
    public final void onHanlderFailure(int requestCode, String errorMsg) {
        onFailure(requestCode, errorMsg);
    }

    public abstract void onFailure(int reqeustCode, String errorMsg);
    public abstract void onSuccess(int reqeustCode, List<PhotoInfo> resultList);

}
