/*
 * Supplies a popup list of service types, one TextView row per ServiceTypeRequest showing its
 * name. Views are recycled through a holder kept in the row's tag.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.ServiceTypeRequest;

import java.util.List;

public class ServiceTypePopupAdapter extends BaseAdapter {

    private List<ServiceTypeRequest> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    public ServiceTypePopupAdapter(Context context, List<ServiceTypeRequest> list){
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = list;
    }

    public int getCount(){
        return mDatas.size();
    }

    /**
     * Narrows the return type to ServiceTypeRequest so callers need no cast.
     */
    public ServiceTypeRequest getItem(int position){
        return mDatas.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        // Reuses convertView when the list offers one and looks the TextView up only on first
        // inflation.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.editpopup,null);
            holder = new ViewHolder();

            holder.mTextView = convertView.findViewById(R.id.tv_edit_popup);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        ServiceTypeRequest service = mDatas.get(position);

        holder.mTextView.setText(service.getName());

        return convertView;
    }

    /**
     * Caches the single TextView of a popup row.
     */
    private final class ViewHolder{
        TextView mTextView;
    }
}
