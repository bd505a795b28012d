/*
 * Shows QuestionRequest entries as chat rows in a ListView. Each row has a time, an outgoing
 * bubble with getDescribes, and an incoming icon and bubble with getContext. Views are looked up
 * once per inflated row and kept in the holder tag for reuse.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.QuestionRequest;

import java.util.List;

public class ChatItemListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<QuestionRequest> mData;

    public ChatItemListViewAdapter(Context context, List<QuestionRequest> list) {
        this.mData = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position.
        return i;
    }

    @Override
    public View getView(int i, View convrView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convrView == null) {
            holder = new ViewHolder();
            convrView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_iteint, null);
            holder.img = convrView.findViewById(R.id.icon_in);
            holder.text_in =  convrView.findViewById(R.id.text_in);
            holder.text_out = convrView.findViewById(R.id.text_out);
            holder.ll_lift =  convrView.findViewById(R.id.ll_lift);
            holder.ll_right =  convrView.findViewById(R.id.ll_right);
            holder.tv_time = convrView.findViewById(R.id.tv_time);
            convrView.setTag(holder);
        } else {
            holder = (ViewHolder) convrView.getTag();
        }
        QuestionRequest entity = (QuestionRequest) getItem(i);
        // setText with a null time shows an empty label.
        holder.tv_time.setText(entity.getQuestionTime());
        if (entity.getDescribes() == null) {
            // INVISIBLE keeps the bubble's space, unlike GONE. Every branch sets visibility, so a
            // reused row never keeps another entry's state.
            holder.text_out.setVisibility(View.INVISIBLE);
        }else {
            holder.text_out.setVisibility(View.VISIBLE);
            holder.text_out.setText(entity.getDescribes());
        }
        // Only null hides a side; an empty string still shows an empty, visible bubble. The icon
        // and the incoming text always share one visibility.
        if (entity.getContext() == null) {
            holder.img.setVisibility(View.INVISIBLE);
            holder.text_in.setVisibility(View.INVISIBLE);
        }else {
            holder.img.setVisibility(View.VISIBLE);
            holder.text_in.setVisibility(View.VISIBLE);
            holder.text_in.setText(entity.getContext());
        }
        return convrView;
    }

    public final class ViewHolder {
        private LinearLayout ll_lift;
        private LinearLayout ll_right;
        public ImageView img;
        public TextView text_in;
        public TextView text_out;
        public TextView tv_time;
    }

}
