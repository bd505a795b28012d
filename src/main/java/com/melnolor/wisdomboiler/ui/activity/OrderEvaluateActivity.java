/*
 * Lets the user rate an order with stars and optional text, then submits the rating through
 * EvaluateSubscribe. The user id comes from MMKV, the order id from the starting Intent, and the
 * time is taken at the moment of the tap. onCreate calls initListener after initView, because
 * initListener needs the RatingBar that initView looks up. The rating field is written only by
 * that listener and is read by the publish handler. A successful submit shows a dialog whose
 * button opens MainActivity and finishes this page.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.EvaluateSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单评价
 */
public class OrderEvaluateActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView img_back_title, img_edit_title;
    private LinearLayout ll_boril_break;//返回
    private TextView tv_back_title, tv_edit_title, tv_title_title;
    public String TAG = "OrderEvaluateActivity";
    private RatingBar ratingBar;
    private EditText et_text;
    private CheckBox cb_box;
    private String rating;
    private MMKV kv;
    private Integer UserId, orderId;
    /**
     * The pattern ends with a space, so every time string this formatter makes, including the one
     * sent, ends with one.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    /**
     * The time the page opened; publish takes the time again at its tap and sends that.
     */
    Date date = new Date(System.currentTimeMillis());
    String time = simpleDateFormat.format(date);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        kv = MMKV.defaultMMKV();
        // When nothing is stored under "UserId", MMKV returns its default int, and that value is
        // sent as the user id.
        UserId = kv.decodeInt("UserId");
        Intent intent = getIntent();
        if (intent != null) {
            orderId = (Integer) intent.getSerializableExtra("order_id");
        }
        System.out.print("data" + orderId);
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_edit_title = findViewById(R.id.tv_edit_title);
        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);

        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_edit_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("订单评价");
        tv_edit_title.setText("发布");
        // et_text is also looked up in initView, and both lookups return the same view.
        et_text = findViewById(R.id.et_text);
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim removes spaces around the text. The text may be empty, because only the
                // rating is checked.
                String content = et_text.getText().toString().trim();
                // rating is set only by its listener, so submitting without touching the stars
                // is blocked, and so is a rating dragged back to 0.
                if (TextUtils.isEmpty(rating) || ratingBar.getRating() == 0) {
                    NToast.shortToast(OrderEvaluateActivity.this, "请评价");
                    return;
                }
                time = simpleDateFormat.format(new Date());//点击时的时间
                // The rating goes as its float text, for example "4.0" or "3.5". An empty string
                // fills the fourth argument.
                EvaluateSubscribe.getAddEvaluate(UserId, rating, orderId, "", content, time,
                        new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(HttpResponse data) {
                                MessageDialog.show(OrderEvaluateActivity.this, "提交成功", "信息已提交", "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 页面跳转
                                                Intent intent = new Intent(OrderEvaluateActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                NToast.shortToast(OrderEvaluateActivity.this, errorMsg);
                            }
                        }, OrderEvaluateActivity.this, true));
            }
        });
    }

    private void initView() {
        ratingBar = findViewById(R.id.ratingBar);
        et_text = findViewById(R.id.et_text);
        cb_box = findViewById(R.id.cb_box_box);
    }

    private void initData() {

    }

    private void initListener() {
        // The fromUser flag is ignored, so a change made in code also updates rating.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // String.valueOf on a float always gives a decimal form, so three stars becomes
                // "3.0".
                rating = String.valueOf(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁所有dialog
        DialogSettings.unloadAllDialog();
    }
}
