/*
 * Shows a list of QuestionRequest entries with their type, description, time and reply text.
 * Tapping a row's details area opens IntersDetailsActivity with that question's fields as extras.
 * Rows are recycled through a tagged ViewHolder that also keeps the content view's layout colours.
 * A row that showed the no-reply placeholder can therefore be reset when it is reused for an
 * answered question.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.QuestionRequest;
import com.melnolor.wisdomboiler.ui.activity.IntersDetailsActivity;

import java.util.List;

public class WenAdapter extends BaseAdapter {
    public String TAG = "InterAdapter";
    private List<QuestionRequest> list;
    private Context mContext;

    public WenAdapter(List<QuestionRequest> list, Context mContext) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.list_wen_item, null);
            /* view (item)本身是一个视图。在这个视图上，我们再取item上的里面的组件*/
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.ll_dao_details = view.findViewById(R.id.ll_dao_details);
            holder.tv_type = view.findViewById(R.id.tv_type);
            // Read right after inflation, before any placeholder colour is applied, so it holds
            // the layout's own colours for the reuse case below.
            holder.contentColors = holder.tv_content.getTextColors();  /*回复的原色*/
            view.setTag(holder);  /*在视图上设置tag*/
        } else {                            /*如果存在就复用*/
            view = convertView;
            holder = (ViewHolder) view.getTag();  /*tag在view上，所以又将tag重新设置到holder，这样相当于捕获了tag*/
        }
        final QuestionRequest question = (QuestionRequest) getItem(position);   /*获取指定位置的数据*/
        holder.tv_type.setText("类型 :"+question.getConsultationName());
        holder.tv_title.setText(question.getDescribes());  /*获取数据，并且装载数据*/
        holder.tv_time.setText(question.getQuestionTime());
        // A null reply means none has arrived yet and shows the placeholder. An empty string is
        // not null and is shown as is.
        if (question.getContext() == null){
            holder.tv_content.setText("很快就会有回复~");
            holder.tv_content.setTextColor(Color.parseColor("#808c9b"));
            // The float overload of setTextSize uses sp, so this is 14sp.
            holder.tv_content.setTextSize(14);
        }else {
            holder.tv_content.setText(question.getContext());
            // the layout's colour again, as a reused row may show the placeholder's (its size,
            // 14, is the layout's too)
            holder.tv_content.setTextColor(holder.contentColors);
        }


        // A new listener is set on every bind and replaces the one left by the row's previous
        // item. question is final, so the listener captures this position's item.
        holder.ll_dao_details.setOnClickListener(new View.OnClickListener() {  /* 给一个item的视图添加响应事件   当item被点击的时候触发*/
            @Override
            public void onClick(View v) {
                // Each field goes into its own String extra under the key shown. A null reply is
                // passed as a null extra.
                Intent intent = new Intent(mContext, IntersDetailsActivity.class);
                intent.putExtra("questionId",question.getQuestionId());
                intent.putExtra("describes",question.getDescribes());
                intent.putExtra("context",question.getContext());
                intent.putExtra("consultationName",question.getConsultationName());
                intent.putExtra("questionTime",question.getQuestionTime());
                intent.putExtra("expertId",question.getExpertId());
                mContext.startActivity(intent);

            }
        });
        return view;  /*返回这个值是写在listview上的*/
    }

    /**
     * contentColors is the only field not a view. It is captured once per inflated row and reused
     * for every item bound to that row.
     */
    public class ViewHolder {
        TextView tv_time;
        TextView tv_title;
        TextView tv_content;
        LinearLayout ll_dao_details;
        TextView tv_type;
        ColorStateList contentColors;
    }
}
