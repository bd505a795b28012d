package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.WorkshopRequest;

import java.util.List;

/**
 * 锅炉房列表：名称、地址，ThirdId 为空的显示“待审核中”
 */
public class BoilerRoomAdapter extends BaseAdapter {
    private Context mContext;
    private List<WorkshopRequest> list;

    public BoilerRoomAdapter(Context context, List<WorkshopRequest> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_boiler_room_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name_room = convertView.findViewById(R.id.tv_name_room);
            holder.tv_adds_room = convertView.findViewById(R.id.tv_adds_room);
            holder.tv_state_room = convertView.findViewById(R.id.tv_state_room);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkshopRequest workshop = list.get(position);
        holder.tv_name_room.setText(workshop.getWorkshopName());
        holder.tv_adds_room.setText(workshop.getWorkshopAddress());
        holder.tv_state_room.setVisibility(TextUtils.isEmpty(workshop.getThirdId()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name_room;
        TextView tv_adds_room;
        TextView tv_state_room;
    }
}
