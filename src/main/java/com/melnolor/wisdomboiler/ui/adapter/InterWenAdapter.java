/*
 * Binds expert records into a BaseQuickAdapter list, showing a round avatar, names, region, and a
 * line with the favourable rate and consultation count. Each convert call re-reads the user id and
 * token from MMKV and starts a user lookup, whose success stores the user's points in integral.
 * Tapping the row opens the expert detail screen. Tapping the question button checks the token and
 * points, asks for confirmation, and on confirm opens the question screen with the expert's fields
 * as extras.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.kongzue.dialog.v2.SelectDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.UserSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.ExpertsRequest;
import com.melnolor.wisdomboiler.request.LoginRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.activity.InterDetailsActivity;
import com.melnolor.wisdomboiler.ui.activity.IssueIssueActivity;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class InterWenAdapter extends BaseQuickAdapter<ExpertsRequest, com.chad.library.adapter.base.BaseViewHolder> {
    private MMKV kv;
    private int userId;
    /**
     * Holds the points from the last successful lookup. It stays 0 until a response arrives, which
     * blocks the question button.
     */
    private int integral;
    private String Token;

    /**
     * Passes the row layout to the base adapter along with the initial data. The no-argument
     * constructor leaves the data to be set later.
     */
    public InterWenAdapter(@Nullable List<ExpertsRequest> data) {
        super(R.layout.list_inter_item, data);
    }

    public InterWenAdapter() {
        super(R.layout.list_inter_item);
    }



    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ExpertsRequest item) {
        // These are read on every convert call, so a tap uses the login stored as of the latest
        // bind. Each call also starts a new network lookup.
        kv = MMKV.defaultMMKV();
        userId = kv.decodeInt("UserId");
        Token = kv.decodeString("Token");
        //查询用户数据
        getUserData();
        // A null or empty image falls back to the bundled avatar without cropping, while a URL is
        // loaded with a circle crop.
        if (TextUtils.isEmpty(item.getExpertImage())) {
            Glide.with(mContext).load(R.drawable.toux).into((ImageView) helper.getView(R.id.iv_header_inter));
        } else {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(mContext).load(item.getExpertImage()).apply(options).into((ImageView) helper.getView(R.id.iv_header_inter));
        }
        helper.setText(R.id.tv_name_inter, item.getExpertName());
        // For example, a rate of 98 and a count of 12 show "好评率98% 咨询量12".
        helper.setText(R.id.tv_praise_inter, "好评率" + item.getFavorableRate() + "% 咨询量" + item.getConsultationCount());
        helper.setText(R.id.tv_number_inter, item.getName());
        helper.setText(R.id.tv_region_inter, "来自 : " + item.getExpertAddress());

        // The row's listener is replaced on each bind, so the captured item is always the one this
        // row currently shows.
        helper.setOnClickListener(R.id.ll_layout_inter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the identity fields, these extras carry favorableRate and
                // consultationCount.
                Intent intent = new Intent(mContext, InterDetailsActivity.class);
                intent.putExtra("expertImage", item.getExpertImage());
                intent.putExtra("expertId", item.getExpertId());
                intent.putExtra("expertName", item.getExpertName());
                intent.putExtra("name", item.getName());
                intent.putExtra("expertAddress", item.getExpertAddress());
                intent.putExtra("beGoodat", item.getBeGoodat());
                intent.putExtra("favorableRate", item.getFavorableRate());
                intent.putExtra("consultationCount", item.getConsultationCount());
                mContext.startActivity(intent);
            }
        });
        //提问按钮
        helper.setOnClickListener(R.id.tv_quiz_inter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is checked first, so a null token shows the VIP message before the
                // points are looked at. After that, anything under 10 (including 0) is refused.
                if (Token == null) {
                    NToast.shortToast(mContext, "需要VIP权限才可进入");
                }  else if (integral == 0) {
                    NToast.shortToast(mContext, "积分不足");
                } else if (integral <10){
                    NToast.shortToast(mContext, "积分不足");
                }else {
                    // Confirming only starts IssueIssueActivity with the expert extras, and this
                    // adapter sends no points request. Cancel just dismisses the dialog.
                    SelectDialog.show(mContext, "消息提示", "提问需要使用10积分", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext, IssueIssueActivity.class);
                                    intent.putExtra("expertImage", item.getExpertImage());
                                    intent.putExtra("expertId", item.getExpertId());
                                    intent.putExtra("expertName", item.getExpertName());
                                    intent.putExtra("name", item.getName());
                                    intent.putExtra("beGoodat", item.getBeGoodat());
                                    intent.putExtra("expertAddress", item.getExpertAddress());
                                    intent.putExtra("favorableRate", item.getFavorableRate());
                                    intent.putExtra("consultationCount", item.getConsultationCount());
                                    mContext.startActivity(intent);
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

    }

    /**
     * Looks the user up by id, with every other filter null. Each array element overwrites
     * integral, so the last element wins and an empty array leaves the value unchanged. Faults are
     * only logged.
     */
    public void getUserData() {
        UserSubscribe.getFindUser(userId, null, null, null, null, null,null,null,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse t) {
                        NLog.d(InterWenAdapter.TAG, t.getData());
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
                        NLog.d(InterWenAdapter.TAG, errorMsg);
                    }
                }, mContext,true));
    }
}
