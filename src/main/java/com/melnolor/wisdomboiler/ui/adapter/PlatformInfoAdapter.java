/*
 * Lists platform information items in a ListView, one list_platforminfo_item row each, with a
 * title, date, address and a picture loaded by Glide. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, then binds the item at that position. Tapping a row opens
 * PlatfromInfoDetailsActivity with the whole item as the "platfromInfo" extra, but only when the
 * item has content.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.PlatfromInfoRequest;
import com.melnolor.wisdomboiler.ui.activity.PlatfromInfoDetailsActivity;

import java.util.List;

public class PlatformInfoAdapter extends BaseAdapter {
    public String TAG = "PlatformInfoAdapter";
    private List<PlatfromInfoRequest> list;

    private Context mContext;

    public PlatformInfoAdapter(List<PlatfromInfoRequest> list, Context context) {
        super();
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list must not be null; it is read on each call, not copied.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_platforminfo_item, null);
            holder.ll_item = view.findViewById(R.id.ll_item);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_tiles = view.findViewById(R.id.tv_tiles);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.iv_image = view.findViewById(R.id.iv_image);
            holder.tv_tile = view.findViewById(R.id.tv_tile);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PlatfromInfoRequest platfromInfo = (PlatfromInfoRequest) getItem(i);
        holder.tv_title.setText(platfromInfo.getTitle());
        // Keeps the first ten characters, so a value laid out as "yyyy-MM-dd HH:mm:ss" shows as
        // "yyyy-MM-dd". The value must be non-null and at least ten characters long, or substring
        // throws.
        holder.tv_time.setText(platfromInfo.getDateTimes().substring(0, 10));
        holder.tv_tile.setText(platfromInfo.getAddress());
        // The placeholder shows while loading, the fallback when the picture path is null, and the
        // error image when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img)
                .fallback(R.drawable.bacb_login2)
                .error(R.drawable.bacb_login2);

        // The parent's context is used here, while the click intent below uses the adapter's own
        // context.
        Glide.with(viewGroup.getContext())
                .load(platfromInfo.getPicturePath())
                .apply(options)
                .into(holder.iv_image);

        // A new listener is set on every bind, so a recycled row opens its current item. An item
        // with null or empty content ignores the tap.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(platfromInfo.getContent())) {
                    Intent intent = new Intent(mContext, PlatfromInfoDetailsActivity.class);
                    intent.putExtra("platfromInfo", platfromInfo);
                    mContext.startActivity(intent);
                }
            }
        });
        return view;
    }

    public class ViewHolder {
        LinearLayout ll_item;
        TextView tv_title, tv_tiles, tv_time, tv_tile;
        ImageView iv_image;
    }
}
