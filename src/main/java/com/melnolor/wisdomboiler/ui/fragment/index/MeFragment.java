/*
 * Shows the user's profile header and a menu of entries, choosing between logged-in and logged-out
 * behaviour from the Token read from MMKV in onCreateView. initView loads the avatar and initData
 * fills the name, company and level texts, both branching on that Token. onClick then gates each
 * menu entry on it. Tapping the profile while logged in opens InfoActivity for a result, and
 * onActivityResult loads the avatar it returns.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.ActivityManager;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v2.SelectDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseFragment;
import com.melnolor.wisdomboiler.ui.activity.InfoActivity;
import com.melnolor.wisdomboiler.ui.activity.InterActivity;
import com.melnolor.wisdomboiler.ui.activity.LoginActivity;
import com.melnolor.wisdomboiler.ui.activity.SettingActivity;
import com.melnolor.wisdomboiler.ui.activity.WorkOrderActivity;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.headiamge.view.CircleImageView;
import com.tencent.mmkv.MMKV;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private LinearLayout ll_user_me, ll_order_me, ll_inter_me, ll_online_service_me, ll_setting_me;
    private TextView tv_name_me, tv_info_me, tv_vip_me,tv_inter_me;
    private CircleImageView iv_header_me;
    /**
     * Request code that links the InfoActivity launch to its result in onActivityResult.
     */
    private static final int UPDATE_HEAH_PORTRAIT = 9527;

    private MMKV kv;
    /**
     * Read once per view creation; every login check in this class treats null as logged out.
     */
    private String Token;
    private String UserImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);

        kv = MMKV.defaultMMKV();

        // Token and UserImage must be read before initView and initData, which branch on them.
        Token = kv.decodeString("Token");
        UserImage = kv.decodeString("UserImage");

        initView();
        initData();
        initListener();
        return view;
    }


    /**
     * Must run after initView, which finds these TextViews.
     */
    private void initData() {
        if (Token == null) {
            tv_name_me.setText("点击登录");
            tv_info_me.setText("点击登录查看更多信息");
            // The level badge is hidden with INVISIBLE, so it still takes up its layout space.
            tv_vip_me.setVisibility(View.INVISIBLE);
        } else {
            tv_name_me.setText(kv.decodeString("UserName"));
            tv_info_me.setText(kv.decodeString("CompanyName"));
            // The level reads Lv, then the number, then 会员; for example, UserLevel 3 gives Lv3会员.
            tv_vip_me.setText("Lv" + kv.decodeInt("UserLevel") + "会员");

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initView() {
        ll_user_me = view.findViewById(R.id.ll_user_me);
        ll_order_me = view.findViewById(R.id.ll_order_me);
        ll_inter_me = view.findViewById(R.id.ll_inter_me);
        ll_online_service_me = view.findViewById(R.id.ll_online_service_me);
        ll_setting_me = view.findViewById(R.id.ll_setting_me);

        tv_name_me = view.findViewById(R.id.tv_name_me);
        tv_info_me = view.findViewById(R.id.tv_info_me);
        tv_vip_me = view.findViewById(R.id.tv_vip_me);
        tv_inter_me=view.findViewById(R.id.tv_inter_me);

        iv_header_me = view.findViewById(R.id.iv_header_me);

        // Falls back to the bundled drawable when logged out or when no avatar URL is stored.
        if (Token == null) {
            Glide.with(getContext()).load(R.drawable.toux).into(iv_header_me);
        } else {
            if (TextUtils.isEmpty(UserImage)) {
                Glide.with(getContext()).load(R.drawable.toux).into(iv_header_me);
            } else {
                Glide.with(getContext()).load(UserImage).into(iv_header_me);
            }
        }
    }

    private void initListener() {
        ll_user_me.setOnClickListener(this);
        ll_order_me.setOnClickListener(this);
        ll_inter_me.setOnClickListener(this);
        ll_online_service_me.setOnClickListener(this);
        ll_setting_me.setOnClickListener(this);
        // The name text shares the ll_user_me handler, so tapping the name also leads to login or
        // to the profile screen.
        tv_name_me.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // While logged out, every entry except ll_user_me and tv_name_me only shows a toast. Those
        // two go to the login screen instead.
        switch (view.getId()) {
            case R.id.ll_inter_me:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                } else {
                    Intent intent = new Intent(getContext(), InterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_order_me:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                } else {
                    Intent intent = new Intent(getContext(), WorkOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_name_me:
            case R.id.ll_user_me:
                if (Token == null) {
                    NToast.shortToast(getContext(), "请登录查看更多");
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    //关闭登录页面以外的所有页面
                    ActivityManager.getActivityManager().finishAllActivity();
                    startActivity(intent);
                } else {
                    // The result comes back through onActivityResult, which updates the avatar.
                    startActivityForResult(new Intent(getContext(), InfoActivity.class), UPDATE_HEAH_PORTRAIT);
                }
                break;
            case R.id.ll_online_service_me:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                } else {
                    // Dialling uses ACTION_CALL, which places the call directly and therefore
                    // needs the CALL_PHONE runtime permission.
                    SelectDialog.show(getContext(), "客服电话", "0123-45678901", "拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without the call permission it is asked for; the user taps again
                            // once it is granted.
                            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + "0123-45678901"));
                            startActivity(intent);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                break;
            case R.id.ll_setting_me:
                if (Token == null) {
                    NToast.shortToast(getContext(), "注册后使用本功能");
                } else {
                    Intent intent1 = new Intent(getContext(), SettingActivity.class);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from InfoActivity updates the avatar, which is loaded from the
        // head_portrait extra.
        if (requestCode == UPDATE_HEAH_PORTRAIT && resultCode == Activity.RESULT_OK) {
            String head_portrait = data.getStringExtra("head_portrait");
            Glide.with(getContext()).load(head_portrait).into(iv_header_me);
        }

    }
}
