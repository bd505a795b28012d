/*
 * Backs a grid of picked photos that ends in an add tile while the list is below max. Tapping the
 * add tile opens a two-button dialog. One button opens the gallery picker through the PhotoUtils
 * given to setUtils, and the other starts the camera through takePhotoAction. Photos only enter
 * the list when the host calls addReportPhotos, addPhotoses, setPhotoses or onActivityResult.
 * Tapping a photo opens a preview, and its delete badge removes it and posts an EventBus event.
 * Every method works on the one shared photoses list, which getPhotoPaths and getLocalPhotos read
 * back.
 */
package com.melnolor.wisdomboiler.photo.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.utils.ILogger;
import cn.finalteam.toolsfinal.DateUtils;
import cn.finalteam.toolsfinal.DeviceUtils;
import cn.finalteam.toolsfinal.io.FileUtils;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.photo.bean.BasePhotos;
import com.melnolor.wisdomboiler.photo.event.MyEvent;
import com.melnolor.wisdomboiler.photo.utils.DialogUtils;
import com.melnolor.wisdomboiler.photo.utils.ImageLoaderUtil;
import com.melnolor.wisdomboiler.photo.utils.PhotoUtils;
import com.melnolor.wisdomboiler.photo.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends BaseAdapter {


    /**
     * Null counts as empty: getCount then reports just the add tile. addPhotoses replaces this
     * reference with the list it is given, so the caller's original list stops being the one
     * shown.
     */
    private ArrayList<BasePhotos> photoses = null;
    private Context mContext;
    private boolean isLocalPhoto = false;
    /**
     * getCount hides the add tile only when the list size equals this value exactly.
     */
    private int max;//可以上传的最大张数
    private Activity activity;
    /**
     * Set on every camera attempt that gets past the SD card check, even when the method ends up
     * only asking for permission.
     */
    private File cameraFile;


    public static final int TAKE_REQUEST_CODE = 1001;
    private static final int REQUEST_CODE_CAMERA_PERMISSIONS = 1001;

    /**
     * Written by the add tile's click just before the dialog opens, and read later by the gallery
     * button, so the picker gets the slot count from the moment of that tap.
     */
    private int remainMax;



    /**
     * While this is null, getView returns cells without loading any image or click handler, so
     * setUtils has to be called before the grid is shown.
     */
    private PhotoUtils utils = null;

    /**
     * Set only when the camera is actually launched. onActivityResult reads it to find the file
     * the camera wrote.
     */
    private Uri mTakePhotoUri;

    public PhotoAdapter(ArrayList<BasePhotos> photoses, Activity mContext, int max) {
        this.photoses = photoses;
        this.mContext = mContext;
        this.activity = mContext;
        this.max = max;
    }

    @Override
    public int getCount() {
        // Cell count: with max 4, a null list gives 1 (add tile only), 2 photos give 3, and 4
        // photos give 4 with no add tile.
        if (photoses == null) {
            return 1;
        } else if (photoses.size() == max) {
            return photoses.size();
        }

        return photoses.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        ImageView img;
        ImageView iv_del;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = convertView.findViewById(R.id.piv_img);
            viewHolder.iv_del = convertView.findViewById(R.id.iv_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Square tile a quarter of the screen width less 12dp. On a 1080px-wide screen that is
        // 270px minus the pixel size of 12dp from Utils.dip2px.
        FrameLayout.LayoutParams tileParams =
                new FrameLayout.LayoutParams(Utils.getScreenWidthPx(mContext) / 4 - Utils.dip2px(mContext, 12),
                        Utils.getScreenWidthPx(mContext) / 4 - Utils.dip2px(mContext, 12));
        viewHolder.img.setLayoutParams(tileParams);
        viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);


        if (utils != null) {
            if (photoses != null && photoses.size() > 0) {
                // Positions below the list size are photos, and the position equal to the size is
                // the trailing add tile.
                if (position <= photoses.size() - 1) {//如果有数据
                    ImageLoaderUtil.load(viewHolder.img, photoses.get(position).getImg_small(), mContext);
                    // Photo cells preview the small image path when tapped.
                    viewHolder.img.setOnClickListener(new ImageClick(photoses.get(position).getImg_small(), position, false));
                    viewHolder.iv_del.setVisibility(View.VISIBLE);
                    viewHolder.iv_del.setOnClickListener(new ImageDelClick(position));
                } else {
                    ImageLoaderUtil.load(viewHolder.img, R.mipmap.ic_add_opinion, mContext);
                    viewHolder.img.setOnClickListener(new ImageClick(null, position, true));
                    viewHolder.iv_del.setVisibility(View.GONE);
                }
            } else if (position == 0) {
                ImageLoaderUtil.load(viewHolder.img, R.mipmap.ic_add_opinion, mContext);
                viewHolder.img.setOnClickListener(new ImageClick(null, position, true));
                viewHolder.iv_del.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ImageClick implements View.OnClickListener {
        private int position;

        private boolean isAdd;
        private String imagePath;

        public ImageClick(String imagePath, int position, boolean isAdd) {
            this.position = position;
            this.isAdd = isAdd;
            this.imagePath = imagePath;
        }

        @Override
        public void onClick(View view) {

            if (isAdd) {
                // Remaining slots: with max 9 and 3 photos, remainMax is 6, which becomes the
                // gallery picker's selection limit.
                if (photoses == null || photoses.size() < max) {

                    remainMax = max - (photoses == null ? 0 : photoses.size());

                    if (remainMax > 0) {

                        // The ok button is labelled with the photos string and opens the gallery,
                        // and the cancel button is labelled with the camera string and takes a
                        // picture. DialogUtils closes the dialog before either runs.
                        DialogUtils.okAndCancel(mContext, R.string.tip, R.string.msg, R.string.photos, R.string.camera, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                utils.getMorePhotoFormGallery1(remainMax);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                takePhotoAction();
                            }
                        });

                    }

                }
            } else if (!TextUtils.isEmpty(imagePath)) {
                // Only photo cells carry a path, so a non-add tap with an empty path does nothing.
                PhotoUtils.previewByInfos(getContext(), imagePath);
            }
        }
    }

    /**
     * Stops with a toast when DeviceUtils reports no SD card. If the folder cannot be created, it
     * ends silently.
     */
    protected void takePhotoAction() {
        if (!DeviceUtils.existSDCard()) {
            Toast.makeText(mContext, "No SD card", Toast.LENGTH_LONG).show();
            return;
        }
        File takePhotoFolder = GalleryFinal.getCoreConfig().getTakePhotoFolder();
        boolean isCreateSuccess = FileUtils.mkdirs(takePhotoFolder);

        // Name is IMG plus the current time to the second, placed in GalleryFinal's configured
        // take-photo folder.
        File file = new File(takePhotoFolder, "IMG" + DateUtils.format(new Date(), "yyyyMMddHHmmss") + ".jpg");
        cameraFile = file;
        ILogger.d("create folder=" + file.getAbsolutePath());

        if(isCreateSuccess) {
            // Without camera permission it only asks for it and returns; this method does not
            // retry after the grant, so the user has to tap again.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions((Activity)mContext, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_CAMERA_PERMISSIONS);
            } else {
                // The camera app writes the full picture to this file URI. onActivityResult later
                // turns it back into a filesystem path.
                mTakePhotoUri = Uri.fromFile(cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
                activity.startActivityForResult(intent, TAKE_REQUEST_CODE);
            }
        }
    }

    /**
     * The position is captured when the cell is bound. notifyDataSetChanged after each delete
     * rebinds the cells, so the positions stay in step with the list.
     */
    private class ImageDelClick implements View.OnClickListener {
        private int position;

        public ImageDelClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            delLocalPhoto(position);
        }
    }


    private Context getContext() {
        return mContext;
    }

    public void setUtils(PhotoUtils utils) {
        this.utils = utils;
    }

    /**
     * Replaces the list outright and redraws. Null is allowed and shows only the add tile.
     */
    public void setPhotoses(ArrayList<BasePhotos> photoses) {
        this.photoses = photoses;
        notifyDataSetChanged();
    }

    /**
     * 增加选择的图片
     */
    public void addPhotoses(ArrayList<BasePhotos> photoses) {
        // Prepends the new photos, newest first. Existing [A, B] plus incoming [C, D] becomes [D,
        // C, A, B], and a single incoming [E] gives [E, A, B]. The incoming list itself is
        // reversed, extended and kept as the adapter's list.
        if (this.photoses == null) {
            this.photoses = new ArrayList<>();
        }

        //做了反转
        if(photoses.size() > 1){
            Collections.reverse(photoses);
            photoses.addAll(this.photoses);
        }else{
            photoses.addAll(this.photoses);
        }


        this.photoses = photoses;
        notifyDataSetChanged();

    }

    /**
     * 新增图片
     */
    public void addReportPhotos(List<PhotoInfo> photoInfos) {
        // Appends at the end, unlike addPhotoses, and uses the same path for both the small and
        // full image.
        ArrayList<BasePhotos> addPhotos = new ArrayList<BasePhotos>();
        for (final PhotoInfo photoInfo : photoInfos) {
            BasePhotos photo = new BasePhotos();
            photo.setImg_small(photoInfo.getPhotoPath());
            photo.setImg(photoInfo.getPhotoPath());
            addPhotos.add(photo);
        }
        if (photoses == null) {
            photoses = new ArrayList<>();
        }
        photoses.addAll(addPhotos);
        this.notifyDataSetChanged();
    }

    //删除本地图片
    public void delLocalPhoto(int position) {
        // Removes the item at position if it is in range. Only an actual removal posts the MyEvent
        // of type "1"; an out-of-range position changes nothing, but the grid is still redrawn.
        if(photoses != null) {
            for (int i = 0; i < photoses.size(); i++) {
                if (i == position) {
                    photoses.remove(i);
                    MyEvent event = new MyEvent();
                    event.setType("1");
                    EventBus.getDefault().post(event);
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public Uri getmTakePhotoUri() {
        return mTakePhotoUri;
    }

    public void setmTakePhotoUri(Uri mTakePhotoUri) {
        this.mTakePhotoUri = mTakePhotoUri;
    }

    /**
     * 图片地址列表，提交时按 "[a, b]" 保存
     */
    public List<String> getPhotoPaths() {
        // Uses the small image path of each photo in list order, and returns an empty list when
        // nothing is held.
        List<String> paths = new ArrayList<>();
        if (photoses != null) {
            for (BasePhotos photo : photoses) {
                paths.add(photo.getImg_small());
            }
        }
        return paths;
    }

    /**
     * 拍照返回：照片写在 mTakePhotoUri 给出的文件里
     */
    public void onActivityResult(int requestCode, int resultCode) {
        // A cancelled capture, another request code or a camera that was never launched is
        // ignored. A taken photo goes through addPhotoses, so it lands at the front of the grid.
        if (requestCode == TAKE_REQUEST_CODE && resultCode == Activity.RESULT_OK && mTakePhotoUri != null) {
            BasePhotos photo = new BasePhotos();
            photo.setImg_small(mTakePhotoUri.getPath());
            photo.setImg(mTakePhotoUri.getPath());
            ArrayList<BasePhotos> photos = new ArrayList<>();
            photos.add(photo);
            addPhotoses(photos);
        }
    }

    /**
     * 获得图片集合
     */
    public ArrayList<BasePhotos> getLocalPhotos() {
        // Returns the live list, not a copy, and may return null.
        return photoses;
    }

}
