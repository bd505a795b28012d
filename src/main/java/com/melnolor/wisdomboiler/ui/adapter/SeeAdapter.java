/*
 * Fills a ListView with one row per BoilersRequest. Each row shows the item's name and a status
 * word chosen from its vname. Rows are recycled through a ViewHolder stored in the view tag, so
 * findViewById runs only for newly inflated rows. getBoilerItemMapList returns the adapter's own
 * HashMap field.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.BoilersRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeeAdapter extends BaseAdapter {
    public String TAG = "BoilerAdapter";
    private List<BoilersRequest> list;
    private Context mContext;
    private List<HashMap<String, Integer>> BoilerItemList = new ArrayList<HashMap<String, Integer>>();
    private HashMap<String, Integer> BoilerItemMap = new HashMap<String, Integer>();

    public SeeAdapter(List<BoilersRequest> list, Context mContext) {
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
            // Passing a null root means the row's root layout_ attributes are not applied from the
            // parent ListView.
            view = LayoutInflater.from(mContext).inflate(R.layout.list_see_item, null);
            holder.tv_name_name = view.findViewById(R.id.tv_name_name);
            holder.tv_iphone_details = view.findViewById(R.id.tv_iphone_details);
            view.setTag(holder);  /*在视图上设置tag*/
        } else {                            /*如果存在就复用*/
            view = convertView;
            holder = (ViewHolder) view.getTag();  /*tag在view上，所以又将tag重新设置到holder，这样相当于捕获了tag*/
        }
        BoilersRequest boiler = (BoilersRequest) getItem(position);   /*获取指定位置的数据*/

        // Only a vname of exactly "2" shows the normal label; any other value shows the abnormal
        // one. equals is called on getVname(), so it must not return null. Both branches overwrite
        // both texts, so a recycled row keeps nothing from its previous item.
        if (boiler.getVname().equals("2")){
            holder.tv_name_name.setText(boiler.getName());  /*获取数据，并且装载数据*/
            holder.tv_iphone_details.setText("正常");
        }else {
            holder.tv_name_name.setText(boiler.getName());  /*获取数据，并且装载数据*/
            holder.tv_iphone_details.setText("异常");
        }

        return view;  /*返回这个值是写在listview上的*/
    }

    /**
     * Returns the map object itself, not a copy, so changes made by the caller are visible in this
     * adapter.
     */
    public HashMap<String, Integer> getBoilerItemMapList() {
        return BoilerItemMap;
    }

    /**
     * Caches the two TextViews of one row so getView can skip the lookups when it reuses a view.
     */
    public class ViewHolder {
        TextView tv_name_name;
        TextView tv_iphone_details;
    }
}
