/*
 * Binds a list of patrol records into inspection-order rows of a ListView, reusing recycled row
 * views through a ViewHolder kept in each view's tag. Each row shows the record's time, remarks,
 * workshop and contact details. It hides the order button, spacer and divider. Tapping the details
 * area opens the detail screen for that record's patrol id.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.PatrolRequest;
import com.melnolor.wisdomboiler.ui.activity.SeeAlsoDetailsActivity;

import java.util.List;

public class InspectionRecordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list itself is kept, not a copy, so changes to it show up after
     * notifyDataSetChanged.
     */
    private List<PatrolRequest> list;

    public InspectionRecordAdapter(List<PatrolRequest> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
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
        // The position is used as the id, so ids follow row order rather than identifying a
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated and has its child views looked up. A recycled view returns
        // the holder saved in its tag, so the layout must keep all these ids.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_lnspection_record_item, null);
            holder.tv_time_order = convertView.findViewById(R.id.tv_time_order);
            holder.tv_inspection = convertView.findViewById(R.id.tv_inspection);
            holder.tv_context_order = convertView.findViewById(R.id.tv_context_order);
            holder.tv_company_order = convertView.findViewById(R.id.tv_company_order);
            holder.tv_companyName_order = convertView.findViewById(R.id.tv_companyName_order);
            holder.tv_name_order = convertView.findViewById(R.id.tv_name_order);
            holder.tv_phone_order = convertView.findViewById(R.id.tv_phone_order);
            holder.tv_button_order = convertView.findViewById(R.id.tv_button_order);
            holder.ll_kong_item = convertView.findViewById(R.id.ll_kong_item);
            holder.ll_see_details = convertView.findViewById(R.id.ll_see_details);
            holder.tv_line = convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PatrolRequest item = (PatrolRequest) getItem(position);

        holder.tv_inspection.setText("巡检单");
        holder.tv_time_order.setText(item.getPatrolTime());
        // Null and empty remarks both show a dash, so the cell never stays blank or keeps the text
        // of a recycled row.
        if (TextUtils.isEmpty(item.getRemarks())){
            holder.tv_context_order.setText("--");
        }else {
            holder.tv_context_order.setText(item.getRemarks());
        }
        holder.tv_company_order.setText(item.getWorkshopName());
        // The second company cell reuses the workshop name with a staff suffix; for example,
        // workshop "A" shows "A员工".
        holder.tv_companyName_order.setText(item.getWorkshopName() + "员工");
        holder.tv_name_order.setText(item.getUserName());
        holder.tv_phone_order.setText(item.getTelephone());
        // These are set on every bind. INVISIBLE keeps the button's and line's space in the row,
        // while GONE removes the spacer layout entirely.
        holder.tv_button_order.setVisibility(View.INVISIBLE);
        holder.ll_kong_item.setVisibility(View.GONE);
        holder.tv_line.setVisibility(View.INVISIBLE);

        //查看此巡检单的详情
        holder.ll_see_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so a recycled row opens the record it now
                // shows. The detail screen receives only the patrol id, under the key patrol_id.
                Intent intent = new Intent(mContext,SeeAlsoDetailsActivity.class);
                intent.putExtra("patrol_id",item.getPatrolId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView tv_time_order;
        TextView tv_inspection;
        TextView tv_context_order;
        TextView tv_company_order;
        TextView tv_companyName_order;
        TextView tv_name_order;
        TextView tv_phone_order;
        TextView tv_button_order;
        LinearLayout ll_kong_item;
        LinearLayout ll_see_details;
        TextView tv_line;
    }
}
