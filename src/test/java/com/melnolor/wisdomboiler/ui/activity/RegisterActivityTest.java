/*
 * Drives registration the way a user does: pick province and city from menus filled by the server,
 * choose a company on the company list (searching it or registering a new company), request an SMS
 * code, submit, then log in and read what MMKV stored. Results between screens built separately
 * are handed over with receiveResult, using code 112 for a picked company and 110 for a registered
 * one. The private helpers hide the asynchrony: they re-tap or re-read inside waitUntil until the
 * server's answer is on screen. Further cases cover validation messages, a company that must be
 * dropped when province or city changes, and a company list that must not double up while its
 * answers are held back.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import boilerserver.BoilerServer;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.CompanyRequest;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 注册：区域、公司（CompanyActivity 及其搜索、CompanyRegisterActivity）、短信验证码、提交。 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Id of the company listed as 示例热力有限公司; after login with it picked it must come back as
     * CompanyId, and it is passed as the thirdId extra to fake a pick without opening the list.
     */
    private static final String COMPANY = "4f4da944-49eb-11e9-b1d5-000c2926be35";

    @Before
    public void setUp() throws Exception {
        // Every case starts from the same empty state, since registrations and stored MMKV values
        // would otherwise carry over between cases.
        freshStart();
    }

    /** Taps the row until its menu lists the entry (the list comes from the server), then picks it. */
    private static void pick(Activity screen, int row, String entry) throws InterruptedException {
        // Each pass taps the row again, because the first taps can open a menu before the server's
        // list arrives.
        waitUntil(() -> {
            screen.findViewById(row).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // No dialog, a different dialog type or a hidden one counts as "not yet", and the next
            // pass taps again.
            if (!(d instanceof AlertDialog) || !d.isShowing()) {
                return false;
            }
            ShadowAlertDialog menu = shadowOf((AlertDialog) d);
            // A menu without items yields -1, the same as a menu that lacks the entry.
            int i = menu.getItems() == null ? -1 : Arrays.asList(menu.getItems()).indexOf(entry);
            if (i < 0) {
                // The wrong or incomplete menu is closed so that the next tap opens a fresh one
                // rather than stacking on it.
                d.dismiss();
                return false;
            }
            menu.clickOnItem(i);
            return true;
        });
    }

    private static void type(Activity screen, int id, String text) {
        screen.<EditText>findViewById(id).setText(text);
    }

    private static String text(Activity screen, int id) {
        return screen.<TextView>findViewById(id).getText().toString();
    }

    /** The shown alert with this title, once it shows. */
    private static AlertDialog alert(String title) throws InterruptedException {
        // String.valueOf turns a missing title into the text "null", so a dialog without a title
        // fails the comparison instead of throwing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The code comes by SMS; taps until the screen has the server's answer and stops refusing it. */
    private static void submitWithSms(Activity screen, String phone, int codeField, int button) throws InterruptedException {
        // smsCode stays null until the server has issued a code for this phone, so the send-SMS
        // button must have been tapped before this helper is called.
        waitUntil(() -> BoilerServer.smsCode(phone) != null);
        type(screen, codeField, BoilerServer.smsCode(phone));
        waitUntil(() -> {
            // The toast is cleared on each pass so that toast() reports only this tap; any other
            // message, or none, ends the loop. For example, with the password still empty the loop
            // ends on "密码不能为空".
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            return !"验证码有误".equals(toast());
        });
    }

    private static ListView rowsShown(CompanyActivity screen, int count) throws InterruptedException {
        ListView list = screen.findViewById(R.id.mlv_company_list);
        // The count must match exactly, so a list that briefly shows more or fewer rows keeps the
        // wait going.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String row(ListView list, int i) {
        // Returns null instead of throwing when the list has no row i, so it can sit inside
        // waitUntil conditions while the list is still empty.
        return list.getAdapter().getCount() > i ? ((CompanyRequest) list.getAdapter().getItem(i)).getCompanyName() : null;
    }

    private static void search(CompanyActivity screen, String text) {
        type(screen, R.id.et_search, text);
        // An empty search text brings the full list of the city back, as the first case checks.
        screen.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void aNewUserPicksAreaAndCompanyRegistersAndThenLogsIn() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        pick(register, R.id.ll_province_register, "贵州省");
        pick(register, R.id.ll_city_register, "贵阳市");
        register.findViewById(R.id.ll_company_register).performClick();
        Intent toCompany = nextStarted(register);
        // 5201 is the city id the register screen hands to the company list for the picked 贵阳市.
        assertEquals(5201, toCompany.getIntExtra("cityId", 0));

        CompanyActivity company = open(CompanyActivity.class, toCompany);
        ListView list = rowsShown(company, 1);
        assertEquals("示例热力有限公司", row(list, 0));
        search(company, "维保");
        waitUntil(() -> "贵州锅炉房维保方".equals(row(list, 0)));
        search(company, "");
        waitUntil(() -> "示例热力有限公司".equals(row(list, 0)));
        // Clicking a row ends the company screen with result code 112, which the register screen
        // reads as a picked company.
        list.performItemClick(null, 0, 0);
        assertEquals(112, shadowOf(company).getResultCode());
        // The two screens were built separately, so the company screen's result is delivered to
        // the register screen by hand.
        shadowOf(register).receiveResult(toCompany, 112, shadowOf(company).getResultIntent());
        assertEquals("示例热力有限公司", text(register, R.id.tv_company_register));

        pick(register, R.id.ll_userType_register, "管理人员");
        type(register, R.id.cwet_phoneNumber_register, "13900000009");
        type(register, R.id.cwet_name_register, "wangwu");
        type(register, R.id.cwet_pwd_register, "654321");
        register.findViewById(R.id.btn_sendSms_register).performClick();
        submitWithSms(register, "13900000009", R.id.cwet_sms_register, R.id.btn_register_register);
        alert("注册成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.de_login_phone, "13900000009");
        type(login, R.id.de_login_password, "654321");
        login.findViewById(R.id.de_login_sign).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        MMKV kv = MMKV.defaultMMKV();
        assertEquals("wangwu", kv.decodeString("UserName"));
        // The user type picked as 管理人员 is stored as 2.
        assertEquals(2, kv.decodeInt("UserType"));
        assertEquals(COMPANY, kv.decodeString("CompanyId"));
    }

    @Test
    public void aCompanyRegisteredFromTheListShowsInIt() throws Exception {
        // Opens the company list directly with the city id the register screen would pass.
        Intent toCompany = new Intent().putExtra("cityId", 5201);
        CompanyActivity company = open(CompanyActivity.class, toCompany);
        rowsShown(company, 1);
        company.findViewById(R.id.tv_edit_title).performClick();
        Intent toRegister = nextStarted(company);

        CompanyRegisterActivity add = open(CompanyRegisterActivity.class, toRegister);
        assertEquals("单位注册", text(add, R.id.tv_title_title));
        assertEquals("返回", text(add, R.id.tv_back_title));
        type(add, R.id.et_companyName_company, "新建热力公司");
        type(add, R.id.et_phone_company, "085100000009");
        type(add, R.id.et_companyAddress_company, "贵阳市示例路9号");
        pick(add, R.id.ll_difference_company, "维保方");
        pick(add, R.id.ll_province_register, "贵州省");
        pick(add, R.id.ll_city_register, "贵阳市");
        add.findViewById(R.id.btn_register_company).performClick();
        alert("注册成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(add::isFinishing);
        // Confirming the success alert finishes the company register screen with code 110.
        assertEquals(110, shadowOf(add).getResultCode());

        shadowOf(company).receiveResult(toRegister, 110, shadowOf(add).getResultIntent());
        // After the 110 result the list reloads from the server and now has two rows, with the new
        // company last.
        ListView list = rowsShown(company, 2);
        assertEquals("新建热力公司", row(list, 1));
        CompanyRequest added = (CompanyRequest) list.getAdapter().getItem(1);
        assertEquals("贵阳市示例路9号", added.getCompanyAddress());
    }

    @Test
    public void theCompanyListStaysInStepWhileItsAnswersAreAwaited() throws Exception {
        CompanyActivity company;
        AtomicInteger answered = new AtomicInteger();
        // Every observer that is an OnSuccessAndFaultSub is wrapped so that each onNext is counted
        // after it reaches the screen; all other observers pass through unchanged.
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> !(observer instanceof OnSuccessAndFaultSub) ? observer
                : new Observer<Object>() { // counts the answers that reach the screen
                    public void onSubscribe(Disposable d) { observer.onSubscribe(d); }
                    public void onNext(Object t) { observer.onNext(t); answered.incrementAndGet(); }
                    public void onError(Throwable e) { observer.onError(e); }
                    public void onComplete() { observer.onComplete(); }
                });
        try {
            synchronized (BoilerServer.class) { // the server stand-in answers nothing while this is held
                // Both the opening load and the reload that a 110 result with success triggers are
                // requested inside the lock, so two requests are pending before either is
                // answered.
                company = open(CompanyActivity.class, new Intent().putExtra("cityId", 5201));
                company.findViewById(R.id.tv_edit_title).performClick();
                shadowOf(company).receiveResult(nextStarted(company), 110, new Intent().putExtra("success", "success"));
            }
            // Two counted answers means both loads have reached the list.
            waitUntil(() -> answered.get() == 2);
        } finally {
            // The hook is global to RxJava, so it is removed even when the wait fails, keeping it
            // out of later cases.
            RxJavaPlugins.reset();
        }
        // After both answers the list must hold one row, not the same company twice.
        ListView list = rowsShown(company, 1);
        search(company, "维保");
        // The search empties the list at once, and only the search's own answer fills it, with
        // exactly one row.
        assertEquals(0, list.getCount());
        waitUntil(() -> "贵州锅炉房维保方".equals(row(list, 0)));
        assertEquals(1, list.getCount());
    }

    @Test
    public void aCompanyPickedBeforeAnotherProvinceOrCityIsNotRegistered() throws Exception {
        // Each entry is {phone, new province or null, new city or null}; a distinct phone per pass
        // keeps the second registration from hitting a taken number.
        for (String[] move : new String[][]{{"13900000007", "四川省", null}, {"13900000008", null, "遵义市"}}) {
            RegisterActivity register = open(RegisterActivity.class);
            pick(register, R.id.ll_province_register, "贵州省");
            pick(register, R.id.ll_city_register, "贵阳市");
            register.findViewById(R.id.ll_company_register).performClick();
            shadowOf(register).receiveResult(nextStarted(register), 112,
                    new Intent().putExtra("thirdId", COMPANY).putExtra("companyName", "示例热力有限公司"));
            if (move[1] != null) {
                pick(register, R.id.ll_province_register, move[1]);
            }
            if (move[2] != null) {
                pick(register, R.id.ll_city_register, move[2]);
            }
            // Changing province or city after the pick resets the company field to its prompt.
            assertEquals("请选择", text(register, R.id.tv_company_register));
            type(register, R.id.cwet_phoneNumber_register, move[0]);
            type(register, R.id.cwet_name_register, "u" + move[0]);
            type(register, R.id.cwet_pwd_register, "654321");
            register.findViewById(R.id.btn_sendSms_register).performClick();
            submitWithSms(register, move[0], R.id.cwet_sms_register, R.id.btn_register_register);
            alert("注册成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            LoginActivity login = open(LoginActivity.class);
            type(login, R.id.de_login_phone, move[0]);
            type(login, R.id.de_login_password, "654321");
            login.findViewById(R.id.de_login_sign).performClick();
            nextStarted(login);
            // The account was registered with no company, so login stores no CompanyId.
            assertNull(MMKV.defaultMMKV().decodeString("CompanyId"));
        }
    }

    @Test
    public void aMissingFieldWrongCodeOrTakenPhoneShowsItsMessage() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        // Each tap fails its first check in turn: city before province, company before city, SMS
        // without phone, submit without code.
        register.findViewById(R.id.ll_city_register).performClick();
        assertEquals("区域不能为空", toast());
        register.findViewById(R.id.ll_company_register).performClick();
        assertEquals("市区域不能为空", toast());
        register.findViewById(R.id.btn_sendSms_register).performClick();
        assertEquals("手机号不能为空", toast());
        register.findViewById(R.id.btn_register_register).performClick();
        assertEquals("验证码不能为空", toast());

        type(register, R.id.cwet_phoneNumber_register, "13800000001");
        type(register, R.id.cwet_name_register, "zhangsan2");
        register.findViewById(R.id.btn_sendSms_register).performClick();
        waitUntil(() -> BoilerServer.smsCode("13800000001") != null);
        // The x prefix makes the code wrong while the server has already issued the real one.
        type(register, R.id.cwet_sms_register, "x" + BoilerServer.smsCode("13800000001"));
        register.findViewById(R.id.btn_register_register).performClick();
        assertEquals("验证码有误", toast());
        submitWithSms(register, "13800000001", R.id.cwet_sms_register, R.id.btn_register_register);
        // With the code accepted, the next check is the password, so the code is checked before
        // it.
        assertEquals("密码不能为空", toast());
        type(register, R.id.cwet_pwd_register, "654321");
        register.findViewById(R.id.btn_register_register).performClick();
        // 13800000001 already has an account; the refusal comes back from the server, so the toast
        // is waited for.
        waitForToast("该手机号已注册");
    }

    @Test
    public void anotherProvinceDropsTheCityAndCompanyPickedBefore() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        pick(register, R.id.ll_province_register, "贵州省");
        pick(register, R.id.ll_city_register, "贵阳市");
        register.findViewById(R.id.ll_company_register).performClick();
        shadowOf(register).receiveResult(nextStarted(register), 112,
                new Intent().putExtra("thirdId", COMPANY).putExtra("companyName", "示例热力有限公司"));
        pick(register, R.id.ll_province_register, "四川省");
        // A new province clears the city, and the company needs a city again.
        assertEquals("请选择", text(register, R.id.tv_city_register));
        register.findViewById(R.id.ll_company_register).performClick();
        assertEquals("市区域不能为空", toast());

        // Opened without an intent; its checks come in the order name, phone, area, address.
        CompanyRegisterActivity add = open(CompanyRegisterActivity.class);
        add.findViewById(R.id.btn_register_company).performClick();
        assertEquals("单位名称不能为空", toast());
        type(add, R.id.et_companyName_company, "新建热力公司");
        add.findViewById(R.id.btn_register_company).performClick();
        assertEquals("联系电话不能为空", toast());
        type(add, R.id.et_phone_company, "085100000009");
        add.findViewById(R.id.btn_register_company).performClick();
        assertEquals("区域不能为空", toast());
        pick(add, R.id.ll_province_register, "贵州省");
        pick(add, R.id.ll_city_register, "贵阳市");
        add.findViewById(R.id.btn_register_company).performClick();
        assertEquals("单位地址不能为空", toast());
        // Picking a province again clears the city, so the area check now fails on the city.
        pick(add, R.id.ll_province_register, "四川省");
        add.findViewById(R.id.btn_register_company).performClick();
        assertEquals("市区域不能为空", toast());
    }
}
