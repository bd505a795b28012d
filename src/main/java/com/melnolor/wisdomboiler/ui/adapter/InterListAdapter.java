/*
 * Lists submitted questions in a ListView and lets a user spend points to open a question's answer
 * details. Each bind reads the user id from MMKV and starts a user lookup, whose success callback
 * stores the user's points in integral. A row tap checks that value and asks for confirmation,
 * then calls updExpertBranch; when that request succeeds, the answer detail screen opens with the
 * question's expert fields. The shared question field links the tap to the request callback, so
 * the dialog's confirm handler points it back at its own row before making the call.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.SelectDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.ExpertSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.request.QuestionRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.activity.WenDetailsActivity;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class InterListAdapter extends BaseAdapter {
    public String TAG = "InterListAdapter";
    private Context mContext;
    private List<QuestionRequest> list;
    private MMKV kv;
    private int userId;
    /**
     * Holds the points from the last successful user lookup. It is 0 until a response arrives, so
     * taps made before then are refused.
     */
    private int integral;
    private List<String> membersList = new ArrayList<String>();
    /**
     * Shared by all rows and overwritten on every bind. updExpertBranch takes it for its success
     * callback when called, so it must point at the clicked item before that call.
     */
    QuestionRequest question;




    public InterListAdapter(List<QuestionRequest> list,Context mContext){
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
    public View getView(int position, View convertView, ViewGroup parent){
        //获取用户id
        kv = MMKV.defaultMMKV();
        // The id is re-read and the lookup restarted on every bind, so each row that binds starts
        // another network request. integral ends up with whichever response arrives last.
        userId = kv.decodeInt("UserId");
        getUserData();
        ViewHolder holder;
        // Only new views are inflated and have their child views looked up. Recycled views reuse
        // the holder kept in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_inter_list_item, null);
            holder.tv_list_name = convertView.findViewById(R.id.tv_list_name);
            holder.tv_list_conet = convertView.findViewById(R.id.tv_list_conet);
            holder.tv_list_xing = convertView.findViewById(R.id.tv_list_xing);
            holder.tv_time_list = convertView.findViewById(R.id.tv_time_list);
            holder.xing1 = convertView.findViewById(R.id.xing1);
            holder.xing2 = convertView.findViewById(R.id.xing2);
            holder.xing3 = convertView.findViewById(R.id.xing3);
            holder.xing4 = convertView.findViewById(R.id.xing4);
            holder.xing5 = convertView.findViewById(R.id.xing5);
            holder.ll_wen_details = convertView.findViewById(R.id.ll_wen_details);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        question = (QuestionRequest) getItem(position);
        // the row's own item, since the field is overwritten by later rows
        final QuestionRequest current = question;
        holder.tv_list_name.setText(question.getDescribes());
        holder.tv_list_conet.setText(question.getContext());
        holder.tv_list_xing.setText(question.getUserName());
        holder.tv_time_list.setText(question.getQuestionTime());
        // All five star images are hidden on every bind, and nothing in this adapter makes them
        // visible.
        holder.xing1.setVisibility(View.INVISIBLE);
        holder.xing2.setVisibility(View.INVISIBLE);
        holder.xing3.setVisibility(View.INVISIBLE);
        holder.xing4.setVisibility(View.INVISIBLE);
        holder.xing5.setVisibility(View.INVISIBLE);

        holder.ll_wen_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches show the same toast, so any balance under 5 (for example 0 or 4)
                // is refused. A balance of 5 or more shows the confirmation dialog.
                if (integral == 0){
                    NToast.shortToast(mContext,"积分不足");
                }else if (integral <5){
                    NToast.shortToast(mContext,"积分不足");
                }else {
                    SelectDialog.show(mContext, "消息提示", "查看需要使用积分", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Restoring the field just before the request makes the
                                    // success callback open the tapped question rather than the
                                    // last bound one. 5 is the point cost sent to the server.
                                    question = current;
                                    updExpertBranch(userId,current.getExpertId(),5);
                                }
                            }, "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        return convertView;
    }


    /**
     * Fetches the user by id alone, with every other filter null. Each element of the returned
     * array overwrites integral, so the last element's points win and an empty array leaves the
     * old value. Faults are only logged.
     */
    public void getUserData() {
        UserSubscribe.getFindUser(userId, null, null, null, null, null,null,null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse t) {
                        NLog.d(TAG, t.getData());
                        // The response data is serialised back to JSON and parsed as an array, and
                        // then each element is mapped to LoginRequest.
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(t.getData()));
                        Gson gson = new Gson();
                        for (JsonElement data : jsonArray) {
                            LoginRequest user = gson.fromJson(data, LoginRequest.class);
                            //获取积分
                            integral = user.getIntegral();

                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NLog.d(TAG, errorMsg);
                    }
                }, mContext,true));
    }

    /**
     * On success, the extras come from the shared question field as it is when the request is sent
     * (rows bound before the answer change the field), so the caller must set that field first. On
     * fault, the server's message is shown as a toast.
     */
    public void updExpertBranch(Integer userId, Integer expertId, Integer currentIntegral) {
        final QuestionRequest question = this.question;
        // Sends the user id, the question's expert id and the point cost. Only the server's
        // success reply opens the detail screen.
        ExpertSubscribe.getUpdExpertBranch(userId, expertId, currentIntegral,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse t) {
                        NLog.d(TAG, t.getData());
                        //跳到问答详情的界面
                        Intent intent = new Intent(mContext, WenDetailsActivity.class);
                        // The detail screen receives the asker's user id plus the expert's id,
                        // names, beGoodat, address and image, all read from the question captured
                        // at call time.
                        intent.putExtra("userId",question.getUserId());
                        intent.putExtra("expertId",question.getExpertId());
                        intent.putExtra("expertName",question.getExpertName());
                        intent.putExtra("name",question.getName());
                        intent.putExtra("beGoodat",question.getBeGoodat());
                        intent.putExtra("expertAddress",question.getExpertAddress());
                        intent.putExtra("expertImage",question.getExpertImage());
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(mContext,errorMsg);
                    }
                }, mContext,true));

    }


    /**
     * Holds the row's text views, the tappable details layout, and five star images that getView
     * always hides.
     */
    public class ViewHolder {
        TextView tv_list_name;
        TextView tv_list_conet;
        TextView tv_list_xing;
        TextView tv_time_list;
        LinearLayout ll_wen_details;
        ImageView xing1;
        ImageView xing2;
        ImageView xing3;
        ImageView xing4;
        ImageView xing5;
    }
}
