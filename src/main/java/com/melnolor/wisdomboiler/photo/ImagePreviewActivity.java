/*
 * Shows one image in its own screen. onCreate reads a path string from the launching intent under
 * IMGS, loads it into the preview view through ImageLoaderUtil, and closes the screen when the
 * back image is tapped.
 */
package com.melnolor.wisdomboiler.photo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.photo.utils.ImageLoaderUtil;

/**
 * @Description: 图片预览
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * Intent extra key. PhotoUtils.previewByInfos puts the image path under this key, and onCreate
     * reads it back with getStringExtra.
     */
    public static final String IMGS = "imgs";

    private Context mContext;
    private ImageView iv_preview;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_preview);

        mContext = this;
        String imagePath = getIntent().getStringExtra(IMGS);
        iv_preview = findViewById(R.id.iv_preview);
        iv_back = findViewById(R.id.iv_back);

        ImageLoaderUtil.load(iv_preview, imagePath, mContext);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
