package com.melnolor.wisdomboiler.photo;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.photo.utils.PhotoUtils;
import com.melnolor.wisdomboiler.ui.activity.NotificationActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 图片预览：PhotoUtils.previewByInfos 给的一张图片，返回键关闭
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void theGivenPhotoIsShownAndBackCloses() throws Exception {
        NotificationActivity host = open(NotificationActivity.class);
        PhotoUtils.previewByInfos(host, new File("stubs/gallery/photo.png").getAbsolutePath());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());

        ImagePreviewActivity preview = open(ImagePreviewActivity.class, next);
        ImageView image = preview.findViewById(R.id.iv_preview);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        preview.findViewById(R.id.iv_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
