/*
 * Backs an image grid with one cell per URL string, loading each URL into the cell's ImageView
 * through Glide, with the default image as placeholder and on error.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnolor.wisdomboiler.R;

import java.util.List;

/**
 * 详情页的图片九宫格
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> imageUrls;

    public ImageAdapter(Context context, List<String> imageUrls) {
        this.mContext = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a new cell is inflated; a recycled one keeps its layout and just gets a new
            // load below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_image_item, parent, false);
        }
        ImageView iv_image = convertView.findViewById(R.id.iv_list_image);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_img).error(R.drawable.default_img);
        // Glide's into replaces any load already bound to a recycled ImageView, so a scrolled cell
        // does not end up showing the previous URL's image.
        Glide.with(mContext).load(imageUrls.get(position)).apply(options).into(iv_image);
        return convertView;
    }
}
