/*
 * Changes the login password for the account whose phone number is cached in MMKV under
 * "Telephone". The 提交 text in the title bar submits the trimmed password from the edit field
 * through LoginSubscribe.getReset. That call is keyed by the phone number, not by the user id that
 * is also read. On success a dialog says the change applies from the next login and closes the
 * screen when confirmed; nothing is stored locally and no result is set. On failure the server
 * message is toasted and the screen stays open.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.MessageDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.LoginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

/**
 * @package: com.melnolor.wisdomboiler.ui.activity
 * @Description: 修改密码
 */

public class UpdatePwdActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout ll_boril_break;
    private ImageView img_back_title;
    private TextView tv_edit_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private EditText update_pwd;
    private MMKV kv;
    private Integer UserId;
    public String TAG = "UpdatePwdActivity";
    private String Telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        //初始化mmkv
        kv = MMKV.defaultMMKV();
        //用户库关键数据
        UserId = kv.decodeInt("UserId");
        // decodeString returns null when "Telephone" was never stored, and that null is passed to
        // getReset unchanged.
        Telephone = kv.decodeString("Telephone");

        // The submit listener set up in intTitle uses update_pwd, which initView assigns just
        // after. Clicks only arrive once onCreate has finished, so both are ready by then.
        intTitle();
        initView();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        img_back_title = findViewById(R.id.img_back_title);
        tv_edit_title = findViewById(R.id.tv_edit_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);

        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_edit_title.setVisibility(View.VISIBLE);
        tv_edit_title.setText("提交");
        tv_title_title.setText("修改登录密码");

        // Leaving through the back area finishes without sending any request.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of trim, leading and trailing spaces never become part of the new
                // password, and an entry of only spaces is refused with a toast.
                String pwd = update_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)){
                    NToast.shortToast(UpdatePwdActivity.this,"修改密码不能为空");
                }else {
                    //提交信息 判断是否成功
                    LoginSubscribe.getReset(Telephone, pwd,
                            new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                @Override
                                public void onSuccess(HttpResponse response) {

                                    NLog.d(TAG,response.getMessage());

                                    // finish() runs only from the dialog button, so the success
                                    // message stays on screen until the user acknowledges it.
                                    MessageDialog.show(UpdatePwdActivity.this, "修改成功", "信息已修改,下次登录生效.", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                          finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFault(String errorMsg) {

                                    // The typed password is kept, so the user can correct it or
                                    // simply submit again after a failure.
                                    NToast.shortToast(UpdatePwdActivity.this,errorMsg);
                                }
                            },UpdatePwdActivity.this, true));
                }

            }
        });
    }

    private void initView() {
        update_pwd = findViewById(R.id.update_pwd);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unloads all dialogs held by the dialog library, since the success MessageDialog was
        // shown with this activity.
        DialogSettings.unloadAllDialog();
    }

    private void initListener() {



    }

}
