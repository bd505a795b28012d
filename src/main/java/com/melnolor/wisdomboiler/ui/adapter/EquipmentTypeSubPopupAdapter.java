/*
 * Popup adapter for equipment subtypes: each EquipmentSubtypeRequest becomes one editpopup row
 * showing its subtype name, with rows recycled through a tag-held ViewHolder.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.EquipmentSubtypeRequest;

import java.util.List;

public class EquipmentTypeSubPopupAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Kept by reference; getCount and getView read it directly each time.
     */
    private List<EquipmentSubtypeRequest> mDatas;

    public EquipmentTypeSubPopupAdapter(Context context, List<EquipmentSubtypeRequest> data)
    {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public EquipmentSubtypeRequest getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Position is returned as the id, so an item's id changes if entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            // editpopup is the same single-text row layout the other popup adapters inflate.
            convertView = mInflater.inflate(R.layout.editpopup, null);
            holder = new ViewHolder();
            holder.mTextView = convertView.findViewById(R.id.tv_edit_popup);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        EquipmentSubtypeRequest equipmentSubtype = mDatas.get(position);
        // Set on every call so a reused row drops the previous subtype's name.
        holder.mTextView.setText(equipmentSubtype.getEquipmentSubtypeName());
        return convertView;
    }

    private final class ViewHolder
    {
        TextView mTextView;
    }
}
