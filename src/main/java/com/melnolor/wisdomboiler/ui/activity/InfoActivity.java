/*
 * Shows the signed-in user's name and avatar from MMKV and lets the user replace the avatar.
 * Tapping the header opens a two-item bottom menu, and the chosen item asks PhotoUtils for a
 * cropped camera or gallery photo. PhotoUtils reports back through the OnImageCallback built in
 * initListener, and the first returned path goes to updUserImage. That method sends the path with
 * the stored UserId, and only after the server accepts it does it update MMKV, the image view and
 * the activity result.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.LoginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.photo.utils.OnImageCallback;
import com.melnolor.wisdomboiler.photo.utils.PhotoUtils;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人头像：拍照或相册选一张裁剪后上传，成功后以 "head_portrait" 返回 RESULT_OK
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = "InfoActivity";

    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;

    private LinearLayout ll_header_info;
    private ImageView iv_header_info;
    private TextView tv_name_info;

    /**
     * Default MMKV instance, opened in onCreate before any view code reads UserName, UserImage or
     * UserId from it.
     */
    private MMKV kv;
    private PhotoUtils photoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        kv = MMKV.defaultMMKV();
        // Views are looked up in intTitle and initView before initListener attaches handlers,
        // because initListener uses ll_header_info.
        intTitle();
        initView();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("个人头像");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        ll_header_info = findViewById(R.id.ll_header_info);
        iv_header_info = findViewById(R.id.iv_header_info);
        tv_name_info = findViewById(R.id.tv_name_info);
        tv_name_info.setText(kv.decodeString("UserName"));
        String UserImage = kv.decodeString("UserImage");
        // An empty or missing UserImage falls back to the bundled default drawable; otherwise
        // Glide loads the stored path or URL.
        if (TextUtils.isEmpty(UserImage)) {
            Glide.with(this).load(R.drawable.toux).into(iv_header_info);
        } else {
            Glide.with(this).load(UserImage).into(iv_header_info);
        }
    }

    private void initListener() {
        ll_header_info.setOnClickListener(this);
        // 裁剪后的图片回到这里
        photoUtils = new PhotoUtils(new ArrayList<PhotoInfo>(), new OnImageCallback() {
            @Override
            public void onFailure(int reqeustCode, String errorMsg) {
                NToast.shortToast(InfoActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first photo is used; a null or empty result leaves the avatar unchanged
                // and sends no request.
                if (resultList != null && resultList.size() > 0) {
                    updUserImage(resultList.get(0).getPhotoPath());
                }
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_header_info:
                BottomMenu.show(this, Arrays.asList("拍照", "从相册选择"), new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Index 0 is the first menu entry, the camera; any other index, here only
                        // the album entry, opens the gallery.
                        if (index == 0) {
                            photoUtils.getCorpPhotoFormCamera();
                        } else {
                            photoUtils.getCorpPhotoFormGallery();
                        }
                    }
                }, true);
                break;
        }
    }

    /**
     * 保存头像地址，成功后显示并带回上一页
     */
    private void updUserImage(final String userImage) {
        // decodeInt returns 0 when UserId was never stored, so in that case the request goes out
        // with id 0.
        LoginSubscribe.getUpdUserImage(kv.decodeInt("UserId"), userImage, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // MMKV is written only in the success callback, so a failed upload keeps the old
                // avatar both on screen and in storage.
                kv.encode("UserImage", userImage);
                Glide.with(InfoActivity.this).load(userImage).into(iv_header_info);
                Intent intent = new Intent();
                intent.putExtra("head_portrait", userImage);
                // setResult does not close the screen; the RESULT_OK code and head_portrait path
                // reach the caller when the user leaves, for example with the back arrow.
                setResult(RESULT_OK, intent);
                NToast.shortToast(InfoActivity.this, "头像已更新");
            }

            @Override
            public void onFault(String errorMsg) {
                NToast.shortToast(InfoActivity.this, errorMsg);
            }
        }, this, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears dialogs the dialog library still holds, so none stays tied to this destroyed
        // activity.
        DialogSettings.unloadAllDialog();
    }
}
