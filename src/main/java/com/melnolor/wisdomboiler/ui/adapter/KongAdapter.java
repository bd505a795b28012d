/*
 * Binds order records to rows of a recycler list through BaseQuickAdapter, which inflates
 * list_order_item and calls convert once for each visible row with that row's OrderRequest.
 * convert picks one of five branches by the order's state. Every branch fills the same seven views
 * and differs only in the status text, its colour, the button label and where a button tap leads.
 * States 1 and 2 open OrderDetailsActivity, state 3 opens OrderEvaluateActivity, and every other
 * state leaves the button without a listener. Both tap paths pass the order id as the "order_id"
 * extra.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.OrderRequest;
import com.melnolor.wisdomboiler.ui.activity.OrderDetailsActivity;
import com.melnolor.wisdomboiler.ui.activity.OrderEvaluateActivity;

import java.util.List;

public class KongAdapter extends BaseQuickAdapter<OrderRequest, BaseViewHolder> {

    /**
     * The list may be null, as the annotation allows, and it is handed to the base class together
     * with the row layout.
     */
    public KongAdapter(@Nullable List<OrderRequest> data) {
        super(R.layout.list_order_item, data);
    }

    /**
     * The base class gets only the row layout here, so the adapter starts with no rows of its own.
     */
    public KongAdapter() {
        super(R.layout.list_order_item);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OrderRequest order) {
        // Every branch sets each text field again, because holders are reused between rows. States
        // outside 1 to 4, including 0 and negatives, fall through to the last branch.
        // The layout's colour, which state 1 replaces.
        holder.setTextColor(R.id.tv_companyName_order,
                ContextCompat.getColor(mContext, R.color.black));
        // State 1 shows a fixed status label instead of the equipment type name and paints it
        // orange-red, overriding the black set above. If a holder used for this row is later bound
        // to a state 2 order, it gets black back from that earlier line.
        if (order.getState() == 1) {
            holder.setText(R.id.tv_time_order, order.getOrderTime());
            // TextUtils.isEmpty is true for both null and "", so either case shows "--" in place
            // of the content.
            if (TextUtils.isEmpty(order.getContent())) {
                holder.setText(R.id.tv_context_order, "--");
            } else {
                holder.setText(R.id.tv_context_order, order.getContent());
            }
            holder.setText(R.id.tv_company_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_companyName_order, "维保派单中");
            // The colour is written as ARGB with alpha FF, so it is fully opaque.
            holder.setTextColor(R.id.tv_companyName_order, Color.parseColor("#FFFF4D14"));
            holder.setText(R.id.tv_name_order, order.getNames());
            holder.setText(R.id.tv_phone_order, order.getTelephone());
            holder.setText(R.id.tv_button_order, "查看订单");
            // The anonymous listener keeps the final order parameter, so a tap opens the order
            // bound at that moment. It is set again on every bind and replaces the listener left
            // by the holder's previous row.
            holder.setOnClickListener(R.id.tv_button_order, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_id", order.getOrderId());
                    mContext.startActivity(intent);
                }
            });
        } else if (order.getState() == 2) {
            holder.setText(R.id.tv_time_order, order.getOrderTime());
            if (TextUtils.isEmpty(order.getContent())) {
                holder.setText(R.id.tv_context_order, "--");
            } else {
                holder.setText(R.id.tv_context_order, order.getContent());
            }
            holder.setText(R.id.tv_company_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_companyName_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_name_order, order.getNames());
            holder.setText(R.id.tv_phone_order, order.getTelephone());
            holder.setText(R.id.tv_button_order, "申请售后");
            // The destination is the same as for state 1; only the button label differs.
            holder.setOnClickListener(R.id.tv_button_order, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_id", order.getOrderId());
                    mContext.startActivity(intent);
                }
            });
        } else if (order.getState() == 3) {
            holder.setText(R.id.tv_time_order, order.getOrderTime());
            if (TextUtils.isEmpty(order.getContent())) {
                holder.setText(R.id.tv_context_order, "--");
            } else {
                holder.setText(R.id.tv_context_order, order.getContent());
            }
            holder.setText(R.id.tv_company_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_companyName_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_name_order, order.getNames());
            holder.setText(R.id.tv_phone_order, order.getTelephone());
            holder.setText(R.id.tv_button_order, "去评价");
            holder.setOnClickListener(R.id.tv_button_order, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 3 is the only state that sends the user to OrderEvaluateActivity, with
                    // the same "order_id" extra.
                    Intent intent = new Intent(mContext, OrderEvaluateActivity.class);
                    intent.putExtra("order_id", order.getOrderId());
                    mContext.startActivity(intent);
                }
            });
        } else if (order.getState() == 4) {
            holder.setText(R.id.tv_time_order, order.getOrderTime());
            if (TextUtils.isEmpty(order.getContent())) {
                holder.setText(R.id.tv_context_order, "--");
            } else {
                holder.setText(R.id.tv_context_order, order.getContent());
            }
            holder.setText(R.id.tv_company_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_companyName_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_name_order, order.getNames());
            holder.setText(R.id.tv_phone_order, order.getTelephone());
            holder.setText(R.id.tv_button_order, "已处理");
            // Passing null clears any listener left on this reused holder by a state 1 to 3 row,
            // so the button does nothing.
            holder.setOnClickListener(R.id.tv_button_order, null);
        } else {
            holder.setText(R.id.tv_time_order, order.getOrderTime());
            if (TextUtils.isEmpty(order.getContent())) {
                holder.setText(R.id.tv_context_order, "--");
            } else {
                holder.setText(R.id.tv_context_order, order.getContent());
            }
            holder.setText(R.id.tv_company_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_companyName_order, order.getEquipmentTypeName());
            holder.setText(R.id.tv_name_order, order.getNames());
            holder.setText(R.id.tv_phone_order, order.getTelephone());
            holder.setText(R.id.tv_button_order, "联系客服");
            holder.setOnClickListener(R.id.tv_button_order, null);
        }
    }
}
