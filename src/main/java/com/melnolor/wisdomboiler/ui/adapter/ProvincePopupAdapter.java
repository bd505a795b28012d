/*
 * Feeds ProvinceRequest items to a list, one row per province built from the editpopup layout and
 * showing only the province's name. getView reuses recycled rows through a ViewHolder in the view
 * tag and sets the text on every call, so a reused row never keeps a stale name.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.ProvinceRequest;

import java.util.List;

public class ProvincePopupAdapter extends BaseAdapter {
    /**
     * The list is held by reference and must not be null; getCount, getItem and getView all read
     * it directly.
     */
    private List<ProvinceRequest> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    public ProvincePopupAdapter(Context context, List<ProvinceRequest> datas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Narrows the return type to ProvinceRequest, so callers need no cast.
     */
    @Override
    public ProvinceRequest getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated only when no recycled row exists, and its text view is looked up
            // once and kept in the holder.
            convertView = mInflater.inflate(R.layout.editpopup, null);
            holder = new ViewHolder();
            holder.mTextView = convertView.findViewById(R.id.tv_edit_popup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProvinceRequest province = mDatas.get(position);
        holder.mTextView.setText(province.getName());
        return convertView;
    }

    private final class ViewHolder {
        TextView mTextView;
    }
}
