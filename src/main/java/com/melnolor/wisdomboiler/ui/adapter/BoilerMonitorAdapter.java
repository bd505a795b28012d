/*
 * Shows each EquipmentRequest in a ListView row of list_monitor_item with its equipment name and
 * model, each falling back to "--" when empty.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.EquipmentRequest;

import java.util.List;

public class BoilerMonitorAdapter extends BaseAdapter {
    public String TAG = "BoilerMonitorAdapter";
    private List<EquipmentRequest> list;
    private Context mContext;
    /**
     * The list is held by reference; getCount reads its current size each time.
     */
    public BoilerMonitorAdapter(List<EquipmentRequest> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Rows are inflated only when no view is offered for reuse; the holder stored as the
            // tag saves the lookups on later calls.
            view = LayoutInflater.from(mContext).inflate(R.layout.list_monitor_item, null);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_number = view.findViewById(R.id.tv_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        EquipmentRequest equipment = (EquipmentRequest) getItem(position);
        // Both branches set the text, so a reused row never keeps the previous item's name or
        // model.
        if (!TextUtils.isEmpty(equipment.getEquipmentName())) {
            viewHolder.tv_name.setText(equipment.getEquipmentName());
        }else {
            viewHolder.tv_name.setText("--");
        }
        if (!TextUtils.isEmpty(equipment.getModel())) {
            viewHolder.tv_number.setText(equipment.getModel());
        }else {
            viewHolder.tv_number.setText("--");
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_name;
        TextView tv_number;
    }
}
