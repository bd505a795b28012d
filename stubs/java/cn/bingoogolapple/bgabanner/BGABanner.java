/*
 * Stand-in for BGABanner: a paging banner (a ViewPager of ImageViews), one page per model; each
 * page is filled by the adapter set (or shows its local image) and a tap on it goes to the delegate.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the banner is only a ViewPager with one ImageView per model; the library's
 * BGABanner also draws page indicators and can auto-play and loop, and none of that happens here.
 */
public class BGABanner extends RelativeLayout {
    private final ViewPager viewPager;
    private List<?> models = new ArrayList<>();
    private List<Integer> localImages;
    private BGALocalImageSize localImageSize;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private Adapter adapter;
    private Delegate delegate;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** tips 是每页的说明文字，这里不显示。 */
    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : models;
        this.localImages = null;
        refresh();
    }

    /** 本地图片：按 localImageSize 缩小解码（不超过最大宽高，不小于最小宽高）。 */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        this.localImageSize = localImageSize;
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
        this.localImages = new ArrayList<>();
        for (int resId : resIds) {
            localImages.add(resId);
        }
        this.models = localImages;
        refresh();
    }

    private void refresh() {
        viewPager.setAdapter(new Pages());
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView page = new ImageView(getContext());
            page.setScaleType(scaleType);
            final Object model = models.get(position);
            if (localImages != null) {
                page.setImageBitmap(decode(localImages.get(position)));
            } else if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, page, model, position);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, page, model, position);
                    }
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private Bitmap decode(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        int sample = 1;
        int w = options.outWidth;
        int h = options.outHeight;
        while ((w / sample > localImageSize.maxWidth || h / sample > localImageSize.maxHeight)
                && w / (sample * 2f) >= localImageSize.minWidth && h / (sample * 2f) >= localImageSize.minHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
