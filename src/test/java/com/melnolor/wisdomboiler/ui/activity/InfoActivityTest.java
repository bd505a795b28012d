/*
 * Covers changing the avatar from the me tab. Login stores a token, the me tab starts InfoActivity
 * for a result, picking from the gallery saves the photo path, and the returned intent updates the
 * header image. A final login after clearing MMKV shows the path was stored on the server. The
 * second test opens the screen without logging in, so the save is refused and nothing is stored or
 * returned.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * 换头像：从"我的"进入（请求码 9527），相册选一张，保存到服务器，回到"我的"显示
 */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    /**
     * Absolute path of the gallery file. The same string is expected in MMKV, in the result extra
     * and after logging in again.
     */
    private final String photo = new File("stubs/gallery/photo.png").getAbsolutePath();

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    private static void login() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText("13800000001");
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        // Login finishes asynchronously, and a stored Token marks the end of it.
        waitUntil(() -> MMKV.defaultMMKV().decodeString("Token") != null);
        nextStarted(login);
    }

    private static void pickFromGallery(InfoActivity info) {
        info.findViewById(R.id.ll_header_info).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 must be the gallery choice, because the pick is made by index.
        assertEquals("从相册选择", menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(1);
    }

    @Test
    public void aPickedPhotoIsStoredAndShownOnTheMeTab() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_me_main).performClick();
        // Lets the tab switch finish so the me tab's views are attached before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_user_me).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(InfoActivity.class.getName(), started.intent.getComponent().getClassName());

        InfoActivity info = open(InfoActivity.class, started.intent);
        pickFromGallery(info);
        waitForToast("头像已更新");
        assertEquals(photo, MMKV.defaultMMKV().decodeString("UserImage"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        Intent result = shadowOf(info).getResultIntent();
        assertEquals(photo, result.getStringExtra("head_portrait"));

        ImageView header = main.findViewById(R.id.iv_header_me);
        Drawable before = header.getDrawable();
        // Delivering the result to MainActivity is what triggers the header update.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        // 种子用户的头像地址在这里取不到，返回前头像为空；选的照片解码后显示
        waitUntil(() -> header.getDrawable() instanceof BitmapDrawable && header.getDrawable() != before);

        // 服务器已保存：清空本地后重新登录，取回的头像就是它
        MMKV.defaultMMKV().edit().clear().commit();
        login();
        assertEquals(photo, MMKV.defaultMMKV().decodeString("UserImage"));
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndReturnsNothing() throws Exception {
        InfoActivity info = open(InfoActivity.class);
        pickFromGallery(info);
        waitForToast("记录不存在");
        // RESULT_CANCELED and an absent UserImage show that the refusal changes nothing locally.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());
        assertNull(MMKV.defaultMMKV().decodeString("UserImage"));
    }
}
