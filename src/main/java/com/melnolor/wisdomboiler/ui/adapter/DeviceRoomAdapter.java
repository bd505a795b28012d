package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.EquipmentRequest;

import java.util.List;

/**
 * 锅炉房内的设备列表：名称、类型、型号
 */
public class DeviceRoomAdapter extends BaseAdapter {
    private Context mContext;
    private List<EquipmentRequest> list;

    public DeviceRoomAdapter(Context context, List<EquipmentRequest> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_device_room_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name_device = convertView.findViewById(R.id.tv_name_device);
            holder.tv_type_device = convertView.findViewById(R.id.tv_type_device);
            holder.tv_model_device = convertView.findViewById(R.id.tv_model_device);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EquipmentRequest equipment = list.get(position);
        holder.tv_name_device.setText(equipment.getEquipmentName());
        holder.tv_type_device.setText(equipment.getEquipmentTypeName());
        holder.tv_model_device.setText(equipment.getModel());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name_device;
        TextView tv_type_device;
        TextView tv_model_device;
    }
}
