/*
 * Lets the signed-in user change their display name. onCreate reads the user id from the default
 * MMKV store. The 提交 text in the title bar acts as the submit button and sends the trimmed text
 * from the edit field through LoginSubscribe.getUpdUserName. When the server reports success, a
 * dialog confirms it. Only when the user presses 确定 is the new name written to MMKV under
 * "UserName" and returned to the caller as the "state_name" extra with RESULT_OK. On failure a
 * toast shows the error message and the screen stays open for another try.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.LoginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

/**
 * @package: com.melnolor.wisdomboiler.ui.activity
 * @Description: 修改用户名
 */

public class UpdateNameActivity extends BaseActivity {

    private Toolbar toolbar;
    private LinearLayout ll_boril_break;
    private ImageView img_back_title;
    private TextView tv_edit_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private EditText update_name;
    private MMKV kv;
    private Integer UserId;
    public String TAG = "UpdateNameActivity";
    private String Telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        //初始化mmkv
        kv = MMKV.defaultMMKV();
        //用户库关键数据
        UserId = kv.decodeInt("UserId");
        Telephone = kv.decodeString("Telephone");

        // intTitle registers the submit listener that reads update_name, which initView assigns
        // right after. This works because no click can be delivered until onCreate has returned.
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
        tv_title_title.setText("修改会员名");

        // Back simply finishes without calling setResult, so the caller sees RESULT_CANCELED and
        // the name is left unchanged.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of trim, an entry of only spaces counts as empty and is rejected with a
                // toast before any network call is made.
                String name = update_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    NToast.shortToast(UpdateNameActivity.this,"修改名不能为空");
                }else {
                    //提交信息 判断是否成功
                    LoginSubscribe.getUpdUserName(UserId, name,
                            new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                @Override
                                public void onSuccess(HttpResponse response) {

                                    NLog.d(TAG,response.getMessage());
                                    // The result is deferred until the dialog button is pressed.
                                    // If the screen goes away before that, neither MMKV nor the
                                    // caller receives the new name, although the server already
                                    // accepted it.
                                    MessageDialog.show(UpdateNameActivity.this, "修改成功", "信息已修改", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent();
                                            intent.putExtra("state_name",name);
                                            // Storing the name under "UserName" lets screens that
                                            // re-read MMKV show it, as UserInformationActivity
                                            // does in onResume.
                                            kv.encode("UserName",name);
                                            setResult(RESULT_OK,intent);
                                            finish();
                                        }
                                    });

                                }

                                @Override
                                public void onFault(String errorMsg) {
                                    // Only the server's message is shown; the typed name stays in
                                    // the field so the user can submit again.
                                    NToast.shortToast(UpdateNameActivity.this,errorMsg);

                                }
                            },UpdateNameActivity.this, true));
                }

            }
        });
    }

    private void initView() {
        update_name = findViewById(R.id.update_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unloads every dialog the dialog library is tracking, because the MessageDialog shown
        // here was created with this activity.
        DialogSettings.unloadAllDialog();
    }

    private void initListener() {


    }


}
