/*
 * Lists experts in ListView rows, recycling row views through a ViewHolder tag. Each bind loads
 * the expert's photo with Glide and fills the name, title and region text. It then attaches two
 * listeners: tapping the row opens the expert detail screen, and the question button either sends
 * the user to log in or opens the question screen with the expert's fields as extras. Login state
 * comes from the Token value in the default MMKV store, which is cached in a field.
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

import cn.finalteam.toolsfinal.ActivityManager;

import com.bumptech.glide.Glide;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.ExpertsRequest;
import com.melnolor.wisdomboiler.ui.activity.InterDetailsActivity;
import com.melnolor.wisdomboiler.ui.activity.IssueIssueActivity;
import com.melnolor.wisdomboiler.ui.activity.LoginActivity;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class InterAdapter extends BaseAdapter {
    public String TAG = "InterAdapter";
    private Context mContext;
    private List<ExpertsRequest> list;
    private MMKV kv;
    /**
     * userId and Token are filled from MMKV only in the inflation branch of getView. They
     * therefore hold what was stored when the most recent row view was created, not what is stored
     * when a button is tapped.
     */
    private int userId;
    private String Token;
    private List<String> membersList = new ArrayList<String>();




    public InterAdapter(List<ExpertsRequest> list, Context mContext) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for new views. The MMKV read also sits here, so
        // scrolling through recycled rows does not re-read the login state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_inter_item, null);
            holder.ll_layout_inter =  convertView.findViewById(R.id.ll_layout_inter);
            holder.iv_header_inter = convertView.findViewById(R.id.iv_header_inter);
            holder.tv_name_inter = convertView.findViewById(R.id.tv_name_inter);
            holder.tv_number_inter = convertView.findViewById(R.id.tv_number_inter);
            holder.tv_region_inter = convertView.findViewById(R.id.tv_region_inter);
            holder.tv_quiz_inter = convertView.findViewById(R.id.tv_quiz_inter);
            holder.tv_praise_inter = convertView.findViewById(R.id.tv_praise_inter);
            holder.tv_reply_inter = convertView.findViewById(R.id.tv_reply_inter);
            //验证是否登录
            kv = MMKV.defaultMMKV();
            userId = kv.decodeInt("UserId");
            Token = kv.decodeString("Token");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExpertsRequest expert = (ExpertsRequest)getItem(position);
        // Glide loads the expert image URL into the holder's ImageView. Targeting the same
        // recycled view lets Glide replace the request made for that view's previous row.
        Glide.with(mContext).load(expert.getExpertImage()).into(holder.iv_header_inter);
        holder.tv_name_inter.setText(expert.getExpertName());
        holder.tv_number_inter.setText(expert.getName());
        // The region is prefixed with a label; for example, address "X" shows "来自 : X".
        holder.tv_region_inter.setText("来自 : " + expert.getExpertAddress());

        // Listeners are reattached on every bind so they capture this position's expert.
        holder.ll_layout_inter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the image, id, expertName, name, address and beGoodat
                // under the keys shown.
                Intent intent = new Intent(mContext, InterDetailsActivity.class);
                intent.putExtra("expertImage",expert.getExpertImage());
                intent.putExtra("expertId",expert.getExpertId());
                intent.putExtra("expertName",expert.getExpertName());
                intent.putExtra("name",expert.getName());
                intent.putExtra("expertAddress",expert.getExpertAddress());
                intent.putExtra("beGoodat",expert.getBeGoodat());
                mContext.startActivity(intent);
            }
        });
        //提问按钮
        holder.tv_quiz_inter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a null Token counts as logged out. In that case the user is told to log in,
                // every activity tracked by ActivityManager is finished, and then LoginActivity is
                // started from this adapter's context.
                if (Token == null) {
                    NToast.shortToast(mContext, "请登录查看更多");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ActivityManager.getActivityManager().finishAllActivity();
                    mContext.startActivity(intent);
                } else {
                    // Logged-in users go to the question screen with the same six expert extras
                    // that the detail screen receives.
                    Intent intent = new Intent(mContext, IssueIssueActivity.class);
                    intent.putExtra("expertImage",expert.getExpertImage());
                    intent.putExtra("expertId",expert.getExpertId());
                    intent.putExtra("expertName",expert.getExpertName());
                    intent.putExtra("name",expert.getName());
                    intent.putExtra("beGoodat",expert.getBeGoodat());
                    intent.putExtra("expertAddress",expert.getExpertAddress());
                    mContext.startActivity(intent);
                }
            }
        });


        return convertView;
    }

    public class ViewHolder {
        LinearLayout ll_layout_inter;
        ImageView iv_header_inter;
        TextView tv_name_inter;
        TextView tv_number_inter;
        TextView tv_region_inter;
        TextView tv_quiz_inter;
        TextView tv_praise_inter;
        TextView tv_reply_inter;
    }
}
