/*
 * Backs a popup list of provinces: each row inflates the shared editpopup layout and shows the
 * name of the ProvinceRequest at that position. Rows are recycled by the list, with a ViewHolder
 * tag caching the text view so findViewById runs only when a row is first inflated.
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

public class CityPopupAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The list passed in is used as given; changes to it show after the owner calls
     * notifyDataSetChanged.
     */
    private List<ProvinceRequest> mDatas;

    public CityPopupAdapter(Context context, List<ProvinceRequest> data)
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
    public ProvinceRequest getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids aren't stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.editpopup, null);
            holder = new ViewHolder();
            holder.mTextView = convertView.findViewById(R.id.tv_edit_popup);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        ProvinceRequest province = mDatas.get(position);
        holder.mTextView.setText(province.getName());
        return convertView;
    }

    private final class ViewHolder
    {
        TextView mTextView;
    }
}
