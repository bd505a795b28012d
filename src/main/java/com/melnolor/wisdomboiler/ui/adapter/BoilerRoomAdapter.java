/*
 * Feeds a ListView with one row per item, inflating the row layout once and keeping its TextViews
 * in an array stored as the row's tag, so recycled rows skip findViewById. The public constructor
 * fixes the workshop layout and three ids. Subclasses pass their own layout and ids through the
 * protected constructor and override bind to fill the same array, whose order follows the order of
 * ids.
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
import com.melnolor.wisdomboiler.request.WorkshopRequest;

import java.util.List;

/**
 * 锅炉房列表：名称、地址，ThirdId 为空的显示“待审核中”。
 * 一行三个文字：子类给出行布局、三个文字的 id 和 bind，列别的数据（DeviceRoomAdapter）。
 */
public class BoilerRoomAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Raw element type so subclasses can hold other row types; bind casts each item back to its
     * own class.
     */
    private List<?> list;
    private int layout;
    private int[] ids;

    public BoilerRoomAdapter(Context context, List<WorkshopRequest> list) {
        this(context, list, R.layout.list_boiler_room_item, R.id.tv_name_room, R.id.tv_adds_room, R.id.tv_state_room);
    }

    /**
     * ids fixes the holder order: holder[i] is the view found for ids[i], so bind indexes views by
     * that position.
     */
    protected BoilerRoomAdapter(Context context, List<?> list, int layout, int... ids) {
        this.mContext = context;
        this.list = list;
        this.layout = layout;
        this.ids = ids;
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
        TextView[] holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            holder = new TextView[ids.length];
            for (int i = 0; i < ids.length; i++) {
                holder[i] = convertView.findViewById(ids[i]);
            }
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the array set as its tag when it was first inflated.
            holder = (TextView[]) convertView.getTag();
        }
        bind(list.get(position), holder);
        return convertView;
    }

    protected void bind(Object item, TextView[] holder) {
        WorkshopRequest workshop = (WorkshopRequest) item;
        holder[0].setText(workshop.getWorkshopName());
        holder[1].setText(workshop.getWorkshopAddress());
        // GONE rather than INVISIBLE, so a recycled row that showed the label before gives up its
        // space when the new item does not need it.
        holder[2].setVisibility(TextUtils.isEmpty(workshop.getThirdId()) ? View.VISIBLE : View.GONE);
    }
}
