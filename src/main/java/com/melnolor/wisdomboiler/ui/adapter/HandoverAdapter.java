/*
 * Lists shift handover records with BaseQuickAdapter: each row shows the workshop, creation time,
 * handover and succession shift types and both employees' names, with "--" for unknown values.
 * Tapping a row opens one of two activities, depending on whether a succession employee name is
 * recorded, and passes the handover id along.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.HandoverRequest;
import com.melnolor.wisdomboiler.ui.activity.SuccessionDetailsActivity;
import com.melnolor.wisdomboiler.ui.activity.SuccessionNotActivity;

import java.util.List;

public class HandoverAdapter extends BaseQuickAdapter<HandoverRequest, com.chad.library.adapter.base.BaseViewHolder> {

    public HandoverAdapter(@Nullable List<HandoverRequest> data) {
        super(R.layout.list_handover_item, data);
    }
    /**
     * Starts with no data; rows appear once data is given to the adapter later.
     */
    public HandoverAdapter() {
        super(R.layout.list_handover_item);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final HandoverRequest item) {

        helper.setText(R.id.tv_handover,item.getWorkshopName());
        helper.setText(R.id.tv_time_handover,item.getCreationTime());
        // Types 1 and 2 pick one of two shift labels; any other number, including 0, shows "--".
        if(item.getHandoverType()==1){
            helper.setText(R.id.tv_handoverType_handover,"交班类别：早班");
        }else if(item.getHandoverType()==2){
            helper.setText(R.id.tv_handoverType_handover,"交班类别：晚班");
        }else{
            helper.setText(R.id.tv_handoverType_handover,"交班类别：--");
        }

        if(item.getSuccessionType()==1){
            helper.setText(R.id.tv_comp_handover,"接班类别：早班");
        }else if(item.getSuccessionType()==2){
            helper.setText(R.id.tv_comp_handover,"接班类别：晚班");
        }else{
            helper.setText(R.id.tv_comp_handover,"接班类别：--");
        }
        // An empty or null name shows "--" instead of a blank after the label.
        if(TextUtils.isEmpty(item.getHandoverUserName())){
            helper.setText(R.id.tv_name_handover,"交班员工：--");
        }else{
            helper.setText(R.id.tv_name_handover,"交班员工："+item.getHandoverUserName());
        }
        if(TextUtils.isEmpty(item.getSuccessionUserName())){
            helper.setText(R.id.tv_sname_handover,"接班员工：--");
        }else{
            helper.setText(R.id.tv_sname_handover,"接班员工："+item.getSuccessionUserName());
        }
        // The listener is set on each bind, so a recycled row always acts on its current item.
        helper.setOnClickListener(R.id.ll_layout_handover, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //交班
                if(TextUtils.isEmpty(item.getSuccessionUserName())){
                    // No succession employee name: SuccessionNotActivity opens with the handover
                    // id under "HandoverId".
                    Intent intent = new Intent(mContext,SuccessionNotActivity.class);
                    intent.putExtra("HandoverId",item.getHandoverId());
                    mContext.startActivity(intent);
                }else{
                    // Otherwise the details screen gets the same handover id, but under the key
                    // "Succession_data".
                    Intent intent = new Intent(mContext,SuccessionDetailsActivity.class);
                    intent.putExtra("Succession_data",item.getHandoverId());
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
