/*
 * Lists workshops in a ListView. Each row shows the workshop name and a CheckBox that mirrors the
 * item's isChecked flag. The box is set from the model on every bind, so the model decides what is
 * displayed. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.WorkshopRequest;

import java.util.List;

public class SelectionAdapter extends BaseAdapter {
    public boolean flage = false;
    private List<WorkshopRequest> list;
    private Context mContext;

    public SelectionAdapter(List<WorkshopRequest> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return list.size();  /*返回值是整个数据源的长度*/
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);  /*这里是将数据源中指定下标数据进行返回*/
    }

    @Override
    public long getItemId(int position) {
        return position; /*返回值是传入的指定下标，用来获取被点击的是哪个item*/
    }

    @Override
    /*用来返回每个item的视图。这个函数意味着将holder加载到了item上  ，将集合中的数据添加进去。

     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;              /*拿来装载item*/
        ViewHolder holder;      /*拿来装载集合中的数据*/
        if (convertView == null) {    /*如果不存在就创建一个新的*/
            holder = new ViewHolder();
            // Inflated with no parent, so the parent's layout params are not applied to the row
            // root.
            view = LayoutInflater.from(mContext).inflate(R.layout.list_workshop_item, null);

            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.cb_box = view.findViewById(R.id.cb_box);
            view.setTag(holder);  /*在视图上设置tag*/
        } else {                            /*如果存在就复用*/
            view = convertView;
            holder = (ViewHolder) view.getTag();  /*tag在view上，所以又将tag重新设置到holder，这样相当于捕获了tag*/
        }
        WorkshopRequest work = (WorkshopRequest) getItem(position);   /*获取指定位置的数据*/

        holder.tv_name.setText(work.getWorkshopName());


        // Both states are set explicitly because a recycled row's CheckBox still holds the state
        // of the item it showed before.
        if (list.get(position).isChecked()) {
            holder.cb_box.setChecked(true);
        } else {
            holder.cb_box.setChecked(false);
        }
        return view;  /*返回这个值是写在listview上的*/
    }

    /**
     * Holds the name view and CheckBox of one row between reuses.
     */
    public class ViewHolder {
        TextView tv_name;
        CheckBox cb_box;
    }
}
