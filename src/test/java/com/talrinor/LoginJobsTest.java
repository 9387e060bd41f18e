/*
 * UI tests of login and registration reached from tabs that require a login. Each test opens the
 * main tabs with no one logged in and taps a gated tab to get LoginAndRegist. It then fills in
 * that screen's fragment pages and submits, waiting for the answer's toast. backTo hands the
 * closed login screen back to main and checks which tab and fragment are shown. BackendServer
 * supplies the SMS codes, and the user is read back from preferences and UEApp.
 */
package com.talrinor;

import static com.talrinor.AppHarness.back;
import static com.talrinor.AppHarness.lastToast;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.tab;
import static com.talrinor.AppHarness.type;
import static com.talrinor.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import com.talrinor.ui.common_part.ReleasesInfo;
import com.talrinor.ui.common_part.releases_info.HighQualityHousingPlan;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.ui.login.LoginWidthPwdFragment;
import com.talrinor.ui.login.RegistWithCaptcha;
import com.talrinor.ui.login.UserProtocol;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.my.personalcore.PersonalDataUpdate;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TitleNavigate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Log in by SMS code or password, register and read the agreements, from a gated tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * loginFromTab sets this field and backTo uses it, so every test calls loginFromTab first.
     */
    private TalriNor main;

    @After
    public void tearDown() {
        AppHarness.closeAll();
    }

    @Test
    public void smsLoginFromMyTab() {
        AppHarness.freshBackend();
        // Tab 3 is 我的; the test expects to return to it after logging in.
        LoginAndRegist login = loginFromTab(3);
        View page = page(login, LoginWidthCaptchaFragment.class);
        requestCode(page, "13800000001");
        assertEquals("短信发送成功", lastToast());
        // The code typed is the one the backend last issued for this phone.
        type(page, R.id.userCaptcha, BackendServer.lastCode("13800000001"));
        CheckBox agree = (CheckBox) page.findViewById(R.id.protocolCheck);
        // The agreement box starts unchecked and must be ticked before submitting.
        assertFalse(agree.isChecked());
        agree.performClick();
        tap(page.findViewById(R.id.submit));
        assertTrue(login.isFinishing());
        assertEquals("13800000001", SharePreferenceKeeper.getStringValue(login, "user_Name"));
        // The stored user type for this account is "00".
        assertEquals("00", SharePreferenceKeeper.getStringValue(login, "user_Type"));
        assertEquals("13800000001", UEApp.getApp().getUserName());
        assertEquals("张伟", UEApp.getApp().getUser_Name());
        // a first login goes on to the profile form
        MyHome home = next(login, MyHome.class);
        assertTrue(fragment(home, PersonalDataUpdate.class).isVisible());
        // The login's result must bring main back to tab 3, with the 我的 fragment visible.
        assertEquals(3, backTo(login).getCurrentTab());
        assertTrue(fragment(main, "我的").isVisible());
    }

    @Test
    public void passwordLoginFromTransTab() {
        AppHarness.freshBackend();
        LoginAndRegist login = loginFromTab(2);
        // The password page is reached from a link on the SMS page.
        page(login, LoginWidthCaptchaFragment.class).findViewById(R.id.loginCaptchaLoginPwd).performClick();
        View page = page(login, LoginWidthPwdFragment.class);
        type(page, R.id.userId, "13800000001");
        type(page, R.id.userPwd, "123456");
        page.findViewById(R.id.protocolCheck).performClick();
        tap(page.findViewById(R.id.submit));
        assertEquals("13800000001", UEApp.getApp().getUserName());
        assertEquals(2, backTo(login).getCurrentTab());
        assertTrue(fragment(main, "交易").isVisible());
    }

    @Test
    public void registerFromCallsTab() {
        AppHarness.freshBackend();
        LoginAndRegist login = loginFromTab(1);
        page(login, LoginWidthCaptchaFragment.class).findViewById(R.id.loginCaptchaRegist).performClick();
        View page = page(login, RegistWithCaptcha.class);
        requestCode(page, "13900000009");
        type(page, R.id.userCaptcha, BackendServer.lastCode("13900000009"));
        // The inviting user is given by phone number.
        type(page, R.id.userInvited, "13800000001");
        page.findViewById(R.id.protocolCheck).performClick();
        tap(page.findViewById(R.id.submit));
        assertEquals("注册成功", lastToast());
        assertEquals("13900000009", SharePreferenceKeeper.getStringValue(login, "user_Name"));
        assertEquals("13900000009", UEApp.getApp().getUserName());
        assertEquals(1, backTo(login).getCurrentTab());
        assertTrue(fragment(main, "呼叫").isVisible());
    }

    @Test
    public void agreementsFromLoginAndPromotion() {
        AppHarness.freshBackend();
        LoginAndRegist login = loginFromTab(3);
        page(login, LoginWidthCaptchaFragment.class).findViewById(R.id.kzProtocol).performClick();
        assertTrue(agreement(next(login, UserProtocol.class)).contains("使用本应用即表示您同意"));

        // The promotion screen is opened by a logged-in user.
        AppHarness.loginAs("13800000001");
        Bundle extras = new Bundle();
        // With flag 6670, ReleasesInfo shows the HighQualityHousingPlan page that the next line
        // reads.
        extras.putInt("flag", 6670);
        ReleasesInfo plan = AppHarness.start(ReleasesInfo.class, extras);
        page(plan, HighQualityHousingPlan.class).findViewById(R.id.kzProtocol).performClick();
        assertTrue(agreement(next(plan, UserProtocol.class)).contains("推广费用从广告账户余额中扣除"));
    }

    @Test
    public void loginChecksAndServerMessages() {
        AppHarness.freshBackend();
        LoginAndRegist login = loginFromTab(3);
        View page = page(login, LoginWidthCaptchaFragment.class);
        View submit = page.findViewById(R.id.submit);
        // The checks run in order. An empty phone is rejected first, then the code, then the
        // agreement, each with its own toast.
        submit.performClick();
        assertEquals("请先输入手机号!", lastToast());
        // A seven-digit number is refused at the code request.
        requestCode(page, "1380000");
        assertEquals("请输入正确的手机号", lastToast());
        type(page, R.id.userId, "13800000002");
        submit.performClick();
        assertEquals("请填写验证码!", lastToast());
        // "000000" is a wrong code, so the server answers 验证码有误 and the login screen stays open.
        type(page, R.id.userCaptcha, "000000");
        submit.performClick();
        assertEquals("请先同意快住用户协议!", lastToast());
        page.findViewById(R.id.protocolCheck).performClick();
        tap(submit);
        assertEquals("验证码有误", lastToast());
        assertFalse(login.isFinishing());
        // an unknown user is sent to register
        type(page, R.id.userId, "13900000009");
        // A number with no account makes the server send the user to the register page.
        tap(submit);
        assertEquals("用户不存在，请先注册", lastToast());
        assertTrue(fragment(login, RegistWithCaptcha.class).isVisible());
        // cancelling returns to 首页
        View regist = page(login, RegistWithCaptcha.class);
        ((TitleNavigate) regist.findViewById(R.id.title_navigate)).getLeftView().performClick();
        // Cancelling registration returns to tab 0, 首页, not to the tab that asked for the login.
        assertEquals(0, backTo(login).getCurrentTab());
        assertTrue(fragment(main, "首页").isVisible());
    }

    /** Opens the main tabs with no one logged in and taps a gated tab, which asks for a login. */
    private LoginAndRegist loginFromTab(int tab) {
        main = AppHarness.start(TalriNor.class, null);
        // Nobody is logged in, so tapping this tab starts LoginAndRegist instead of showing the
        // tab.
        tab(main, tab).performClick();
        return next(main, LoginAndRegist.class);
    }

    /** Hands the closed login screen's result back to the main tabs, as the system does. */
    private TabHost backTo(Activity login) {
        // back hands the login's result to main. The main looper is then idled, so the result and
        // the tab switch it causes have run before the tab is read.
        back(main, login);
        shadowOf(Looper.getMainLooper()).idle();
        return (TabHost) main.findViewById(android.R.id.tabhost);
    }

    private static Fragment fragment(FragmentActivity screen, String tag) {
        // The looper is idled first, so pending fragment transactions are committed before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment fragment(FragmentActivity screen, Class<?> type) {
        // Fragment pages are tagged with their class's full name.
        return fragment(screen, type.getName());
    }

    /** The view of the screen's page of that class. */
    private static View page(FragmentActivity screen, Class<?> type) {
        return fragment(screen, type).getView();
    }

    /** Types the phone and taps 获取验证码, waiting for the answer. */
    private static void requestCode(View page, String phone) {
        type(page, R.id.userId, phone);
        tap(page.findViewById(R.id.getCaptcha));
    }

    /** Taps the view and waits for the toast that the answer brings. */
    private static void tap(View view) {
        // Clearing earlier toasts means the wait ends only on the toast that this tap's answer
        // brings.
        ShadowToast.reset();
        view.performClick();
        waitUntil(() -> lastToast() != null);
    }

    /** The agreement text, once it has arrived. */
    private static String agreement(UserProtocol screen) {
        TextView content = (TextView) screen.findViewById(R.id.contentPo);
        // The agreement text loads after the screen opens, so the test waits until it is not
        // empty.
        waitUntil(() -> content.getText().length() > 0);
        return content.getText().toString();
    }
}
