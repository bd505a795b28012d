/*
 * Fills a ListView with order records using a plain BaseAdapter, with the same row layout and
 * state branches as KongAdapter but fewer actions. getView reuses the recycled row when the list
 * hands one back and reads its cached ViewHolder from the view tag; otherwise it inflates
 * list_order_item and caches the seven TextViews. It then picks a branch by the order's state.
 * Only states 1 and 2 give the button a tap action, both opening OrderDetailsActivity with the
 * "order_id" extra, and the other branches clear it. Content is written as it is, without the "--"
 * substitute that KongAdapter uses.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.OrderRequest;
import com.melnolor.wisdomboiler.ui.activity.OrderDetailsActivity;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, and getCount and getItem read it on each call, so
     * the caller's changes appear once the list asks again. It must not be null, because getCount
     * calls size on it.
     */
    private List<OrderRequest> list;

    private Context mContext;

    public OrderAdapter(List<OrderRequest> list, Context context) {
        super();
        this.list = list;
        this.mContext = context;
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
        // The position doubles as the id, so ids do not stay stable when rows are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means the ListView has no recycled row to offer, so the layout is inflated
        // and its views are looked up once.
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ attributes on the XML root are not applied during
            // inflation.
            view = LayoutInflater.from(mContext).inflate(R.layout.list_order_item, null);
            holder.tv_time_order = view.findViewById(R.id.tv_time_order);
            holder.tv_context_order = view.findViewById(R.id.tv_context_order);
            holder.tv_company_order = view.findViewById(R.id.tv_company_order);
            holder.tv_companyName_order = view.findViewById(R.id.tv_companyName_order);
            holder.tv_name_order = view.findViewById(R.id.tv_name_order);
            holder.tv_phone_order = view.findViewById(R.id.tv_phone_order);
            holder.tv_button_order = view.findViewById(R.id.tv_button_order);
            // Storing the holder in the tag lets later reuses of this view skip every findViewById
            // call.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getItem returns Object, so the result must be cast.
        final OrderRequest order = (OrderRequest) getItem(i);
        // A recycled view may still carry the orange-red colour of an earlier state 1 row, so
        // black is restored before the branches run.
        holder.tv_companyName_order.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        if (order.getState() == 1) {
            holder.tv_time_order.setText(order.getOrderTime());
            holder.tv_context_order.setText(order.getContent());
            holder.tv_company_order.setText(order.getEquipmentTypeName());
            holder.tv_companyName_order.setText("维保派单中");
            // Only state 1 sets another colour than the layout's on this view.
            holder.tv_companyName_order.setTextColor(Color.parseColor("#FFFF4D14"));
            holder.tv_name_order.setText(order.getNames());
            holder.tv_phone_order.setText(order.getTelephone());
            holder.tv_button_order.setText("查看订单");
            // The listener captures the final order of this call, so each tap opens the order the
            // row shows now; binding again replaces it.
            holder.tv_button_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_id", order.getOrderId());
                    mContext.startActivity(intent);
                }
            });
        } else if (order.getState() == 2) {
            holder.tv_time_order.setText(order.getOrderTime());
            holder.tv_context_order.setText(order.getContent());
            holder.tv_company_order.setText(order.getEquipmentTypeName());
            holder.tv_companyName_order.setText(order.getEquipmentTypeName());
            holder.tv_name_order.setText(order.getNames());
            holder.tv_phone_order.setText(order.getTelephone());
            holder.tv_button_order.setText("申请售后");
            // State 2 opens the same details screen as state 1.
            holder.tv_button_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_id", order.getOrderId());
                    mContext.startActivity(intent);
                }
            });
        } else if (order.getState() == 3) {
            holder.tv_time_order.setText(order.getOrderTime());
            holder.tv_context_order.setText(order.getContent());
            holder.tv_company_order.setText(order.getEquipmentTypeName());
            holder.tv_companyName_order.setText(order.getEquipmentTypeName());
            holder.tv_name_order.setText(order.getNames());
            holder.tv_phone_order.setText(order.getTelephone());
            holder.tv_button_order.setText("去评价");
            // Unlike in KongAdapter, state 3 gets no tap action here. Setting null also removes a
            // listener left by a state 1 or 2 row.
            holder.tv_button_order.setOnClickListener(null);
        } else if (order.getState() == 4) {
            holder.tv_time_order.setText(order.getOrderTime());
            holder.tv_context_order.setText(order.getContent());
            holder.tv_company_order.setText(order.getEquipmentTypeName());
            holder.tv_companyName_order.setText(order.getEquipmentTypeName());
            holder.tv_name_order.setText(order.getNames());
            holder.tv_phone_order.setText(order.getTelephone());
            holder.tv_button_order.setText("已处理");
            holder.tv_button_order.setOnClickListener(null);
        }else {
            holder.tv_time_order.setText(order.getOrderTime());
            holder.tv_context_order.setText(order.getContent());
            holder.tv_company_order.setText(order.getEquipmentTypeName());
            holder.tv_companyName_order.setText(order.getEquipmentTypeName());
            holder.tv_name_order.setText(order.getNames());
            holder.tv_phone_order.setText(order.getTelephone());
            holder.tv_button_order.setText("联系客服");
            holder.tv_button_order.setOnClickListener(null);
        }
        // Returns the fresh or recycled view, which the ListView may later hand back as the view
        // argument.
        return view;
    }

    /**
     * Caches the seven TextViews found in list_order_item so they are looked up only when a row is
     * first inflated.
     */
    public class ViewHolder {
        TextView tv_time_order, tv_context_order, tv_company_order, tv_companyName_order, tv_name_order,
                tv_phone_order, tv_button_order;
    }
}
