/*
 * Lists News items with a title, content, time and drawable image. Tapping a row opens
 * YuChangActivity, but only when the item's code is "0"; taps on other rows do nothing. Rows are
 * recycled through a ViewHolder stored in the view tag, and the click listener is replaced on each
 * bind.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.News;
import com.melnolor.wisdomboiler.ui.activity.YuChangActivity;

import java.util.List;

public class XunAdapter extends BaseAdapter {
    public String TAG = "XunAdapter";
    private List<News> list;
    private Context mContext;

    public XunAdapter(List<News> list, Context mContext) {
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
    /*用来返回每个item的视图。这个函数意味着将holder加载到了item上  ，将集合中的数据添加进去  并且捕获响应事件。

     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;              /*拿来装载item*/
        ViewHolder holder;      /*拿来装载集合中的数据*/
        if (convertView == null) {    /*如果不存在就创建一个新的*/
            holder = new ViewHolder();
            // Inflated without a parent, so the parent's layout params are not applied to the row
            // root.
            view = LayoutInflater.from(mContext).inflate(R.layout.list_xun_item, null);
            /* view (item)本身是一个视图。在这个视图上，我们再取item上的里面的组件*/
            holder.ll_item = view.findViewById(R.id.ll_item);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_tiles = view.findViewById(R.id.tv_tiles);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.iv_image = view.findViewById(R.id.iv_image);
            view.setTag(holder);  /*在视图上设置tag*/
        } else {                            /*如果存在就复用*/
            view = convertView;
            holder = (ViewHolder) view.getTag();  /*tag在view上，所以又将tag重新设置到holder，这样相当于捕获了tag*/
        }
        final News news = (News) getItem(position);   /*获取指定位置的数据*/

        holder.tv_title.setText(news.getName());  /*获取数据，并且装载数据*/
        holder.tv_tiles.setText(news.getContent());
        holder.tv_time.setText(news.getTime());
        // getImageId() must be a valid drawable resource id; an unknown id makes setImageResource
        // fail to load an image.
        holder.iv_image.setImageResource(news.getImageId());


        // Set on the whole row on every bind, replacing the previous item's listener. The final
        // news ties the click to this position.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {  /* 给一个item的视图添加响应事件   当item被点击的时候触发*/
            @Override
            public void onClick(View v) {
                // equals is called on getCode(), so a null code throws when the row is tapped. Any
                // value other than "0" leaves the click with no effect.
                if (news.getCode().equals("0")){
                    Intent intent = new Intent(mContext, YuChangActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        return view;  /*返回这个值是写在listview上的*/
    }

    /**
     * Caches a row's views after the first inflation so that rebinding skips findViewById.
     */
    public class ViewHolder {
        LinearLayout ll_item;
        TextView tv_time;
        TextView tv_title;
        TextView tv_tiles;
        TextView tv_tile;
        ImageView iv_image;
    }
}
