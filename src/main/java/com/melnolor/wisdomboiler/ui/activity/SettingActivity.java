/*
 * Settings screen that shows the installed version and the stored phone number, and handles
 * logout, password change and a server version check. onCreate reads the MMKV store and package
 * info before building views, because initData and the version check read those fields. Tapping
 * the version row fetches update info, stores it in fields and compares it with the installed
 * version. Only then does it open the download dialog, which reads those same fields. Logout
 * clears the stored token, finishes the tracked activities and starts OpnActivity.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.ActivityManager;

import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.bean.AppUpdateInfo;
import com.melnolor.wisdomboiler.netsubscribe.AppUpdateSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.AppDownloadManager;
import com.melnolor.wisdomboiler.utils.CompareUtils;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.PackageUtils;
import com.tencent.mmkv.MMKV;

/**
 * Row and button clicks go through onClick; the back row in the title bar uses its own anonymous
 * listener instead.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SettingActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private MMKV kv;
    /**
     * Read once in onCreate; initData treats null as logged out, and logout removes the stored
     * value but leaves this field as it was.
     */
    private String Token;

    private LinearLayout ll_phone_setting;
    private LinearLayout ll_pwd_setting;
    private LinearLayout ll_v_setting;
    private LinearLayout ll_pwd_update;
    private LinearLayout ll_name_info;
    private TextView tv_phone_setting;
    private TextView tv_v_setting;
    private Button btn_break_app;


    private Context context;
    /**
     * Installed version, held as strings so CompareUtils can compare them with the server's
     * VersionCode and VersionName.
     */
    private String vCode;
    private String vName;
    private AppDownloadManager mDownloadManager;
    /**
     * Filled only by a successful version check and read later by showUpdateDialog, so the dialog
     * must not open before that callback has run.
     */
    private String UpdateUrl;
    private String AppName;
    private String AppDesc;
    private String UpdateMessage;
    private String VersionName;
    private String VersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        kv = MMKV.defaultMMKV();
        context = this;
        Token = kv.decodeString("Token");
        // The numeric version code is turned into a string so it has the same type as the
        // VersionCode received from the server.
        vCode = String.valueOf(PackageUtils.getVersionCode(this));
        vName = PackageUtils.getVersionName(this);
        // Created once per activity and used only by the update dialog's confirm button.
        mDownloadManager = new AppDownloadManager(this);
        //标题
        intTitle();
        //初始化控件
        initView();
        //赋值
        initData();
        //初始化监听
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        //设置标题
        tv_title_title.setText("设置");
        // The back row just finishes this activity and returns to whatever started it.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        ll_phone_setting = findViewById(R.id.ll_phone_setting);
        ll_pwd_setting = findViewById(R.id.ll_pwd_setting);
        ll_v_setting = findViewById(R.id.ll_v_setting);
        tv_phone_setting = findViewById(R.id.tv_phone_setting);
        tv_v_setting = findViewById(R.id.tv_v_setting);
        btn_break_app = findViewById(R.id.btn_break_app);
        ll_name_info = findViewById(R.id.ll_name_info);
    }

    /**
     * Relies on onCreate having set vName, Token and kv first. With no token the phone text is
     * blank; otherwise it shows whatever is stored under Telephone.
     */
    private void initData() {
        //当前版本号
        tv_v_setting.setText("V " + vName);
        //当前手机号
        if (Token == null) {
            tv_phone_setting.setText("");
        } else {
            tv_phone_setting.setText(kv.decodeString("Telephone"));
        }
    }

    private void showUpdateDialog() {
        // Shows the server's version name and update notes; setCanCancel(false) stops back presses
        // and outside taps from closing it, so only the two buttons dismiss it.
        CustomDialog.show(this, R.layout.layout_download_dialog, new CustomDialog.BindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView btn_ok = v.findViewById(R.id.btn_ok);
                ImageView btn_cancel = v.findViewById(R.id.btn_cancel);
                TextView tv_versionName = v.findViewById(R.id.tv_versionName_dialog);
                TextView tv_updateMessage = v.findViewById(R.id.tv_updateMessage_dialog);
                tv_versionName.setText(VersionName);
                tv_updateMessage.setText(UpdateMessage);
                // Confirm starts the download with the URL, name and description from the last
                // version check, then closes the dialog.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //下载
                        mDownloadManager.downloadApk(UpdateUrl, AppName, AppDesc);
                        dialog.doDismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                    }
                });
            }
        }).setCanCancel(false);
    }

    /**
     * Only these four views are routed to onClick; the phone row gets no listener.
     */
    private void initListener() {
        btn_break_app.setOnClickListener(this);
        ll_pwd_setting.setOnClickListener(this);
        ll_name_info.setOnClickListener(this);
        ll_v_setting.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击退出登录
            case R.id.btn_break_app:
                // Logout resets WorkshopName to a fixed default string and removes Token from the
                // store.
                kv.encode("WorkshopName", "智慧锅炉");
                kv.remove("Token");
                Intent intent = new Intent(this, OpnActivity.class);
                // Every activity tracked by ActivityManager is finished before OpnActivity is
                // started from this context.
                ActivityManager.getActivityManager().finishAllActivity();
                startActivity(intent);
                break;
            //点击修改密码
            case R.id.ll_pwd_setting:
                startActivity(new Intent(this, ForgetMaxActivity.class));
                break;
            case R.id.ll_v_setting:
                // The success callback stores the server's values in fields, then decides between
                // the update dialog and an up-to-date toast.
                AppUpdateSubscribe.appUpdate(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        NLog.d(TAG, response.getData());
                        // The generic payload is serialized back to JSON and parsed as
                        // AppUpdateInfo to get typed fields.
                        String s = GsonUtil.toJsonFromBean(response.getData());
                        AppUpdateInfo appUpdateInfo = new Gson().fromJson(s, AppUpdateInfo.class);
                        AppName = appUpdateInfo.getAppName();
                        UpdateMessage = appUpdateInfo.getUpdateMessage();
                        UpdateUrl = appUpdateInfo.getUpdateUrl();
                        VersionCode = appUpdateInfo.getVersionCode();
                        VersionName = appUpdateInfo.getVersionName();
                        //开始比较
                        String codeCompare = CompareUtils.compare(vCode, VersionCode);
                        String nameCompare = CompareUtils.compare(vName, VersionName);
                        if (codeCompare.equals("<")) {
                            //版本号低于最新版本
                            showUpdateDialog();
                        } else if (codeCompare.equals("==")) {
                            //版本相等
                            if (nameCompare.equals("<")) {
                                //versioNname低于最新
                                showUpdateDialog();
                            } else {
                                //已经是最新版本
                                NToast.shortToast(context, "已经是最新版本");
                            }
                        } else {
                            //无需提示（高于最新版本）
                            NToast.shortToast(context, "已经是最新版本");
                        }

                    }

                    @Override
                    public void onFault(String message) {
                        // A failed check is only logged; the user sees no message.
                        NLog.d(TAG, message);
                    }
                }));
                break;
            //点击修改名字
            case R.id.ll_name_info:
                // The name row only shows a not-yet-available toast.
                NToast.shortToast(this, "暂未开通");
                break;
        }
    }
}
