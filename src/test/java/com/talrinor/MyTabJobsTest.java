/*
 * Drives the app's 我的 tab under Robolectric against the test backend. Each test logs in as one of
 * three seeded phone numbers, taps an entry that opens a MyHome activity, and waits for the
 * fragment shown there to contain expected text before it acts. Pages are found through each
 * fragment class's static getInstance, so page and view always read the current instance. Outcomes
 * are checked on screen and also by asking the backend directly through post, content and answer.
 * The field main is set by myTab and read by open, logOut and aboutAndHelp, so myTab must run
 * first in any test that uses them.
 */
package com.talrinor;

import static com.talrinor.AppHarness.answer;
import static com.talrinor.AppHarness.content;
import static com.talrinor.AppHarness.lastToast;
import static com.talrinor.AppHarness.latestPopup;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.post;
import static com.talrinor.AppHarness.tab;
import static com.talrinor.AppHarness.texts;
import static com.talrinor.AppHarness.type;
import static com.talrinor.AppHarness.waitUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.talrinor.ui.fragment.MainFragment;
import com.talrinor.ui.fragment.MyFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.my.personalcore.AboutUs;
import com.talrinor.ui.my.personalcore.AdvPayoutDetail;
import com.talrinor.ui.my.personalcore.AdverAccount;
import com.talrinor.ui.my.personalcore.AdverPayCenter;
import com.talrinor.ui.my.personalcore.CashAccount;
import com.talrinor.ui.my.personalcore.CashAccountUpdate;
import com.talrinor.ui.my.personalcore.MyCollection;
import com.talrinor.ui.my.personalcore.PersonalData;
import com.talrinor.ui.my.personalcore.PersonalDataUpdate;
import com.talrinor.ui.my.personalcore.PersonalEvaluation;
import com.talrinor.ui.my.personalcore.WantRecommend;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;

/** The 我的 tab and the MyHome pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

    /**
     * Seeded accounts, keyed by phone. ZHANG's profile shows 张伟 and has one saved Alipay account.
     * LI has a count on tab 3's badge. WANG's ad account is charged when the promoted listing is
     * viewed.
     */
    private static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003";
    /**
     * The main tabs activity of the current test; it is null until myTab has run.
     */
    private TalriNor main;

    @After
    public void tearDown() {
        AppHarness.closeAll();
    }

    @Test
    public void profileAndRatings() {
        // Starts from reset backend data, since other tests in this class edit ZHANG's profile and
        // accounts.
        AppHarness.freshBackend();
        View my = myTab(ZHANG);
        assertTrue(texts(my), texts(my).contains("张伟"));
        open(my, R.id.persionInfo);
        // Waiting for the company name means the profile request has answered and filled the page.
        String shown = texts(page(PersonalData.class, "上海某科技公司"));
        assertTrue(shown, shown.contains("个人") && shown.contains("男") && shown.contains("38")
                && shown.contains("zhangwei@example.com"));
        // No wait is needed here, since page has just returned this same fragment view.
        view(PersonalData.class).findViewById(R.id.evaluation).performClick();
        // The wait is the whole check: the evaluation page must come to show this review text.
        page(PersonalEvaluation.class, "房东很热情");
    }

    @Test
    public void editProfileAvatarAndPassword() throws Exception {
        // editPage resets the backend itself.
        MyHome home = editPage(ZHANG);
        View edit = view(PersonalDataUpdate.class);
        edit.findViewById(R.id.modifyIcon).performClick();
        // Choosing the photo option starts a picker activity for a result; the result is delivered
        // by hand below.
        latestPopup().getContentView().findViewById(R.id.pop_add_pic_from_photo).performClick();
        File png = File.createTempFile("head", ".png");
        // The temp file only needs to exist with a .png name and the PNG signature bytes at its
        // start.
        Files.write(png.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
        // Robolectric never answers the picker, so the test hands MyHome the started intent back
        // with RESULT_OK and the file's Uri.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The avatar upload finishes asynchronously, so the form is filled only after the app
        // reports the icon change.
        waitUntil(() -> UEApp.getApp().isUserIconChange());
        // choose waits for a new popup each time, so these selections must run one after another.
        choose(edit, R.id.education, "本科");
        choose(edit, R.id.household, "本地");
        choose(edit, R.id.userType, "公司");
        type(edit, R.id.userAliace, "张大伟");
        type(edit, R.id.identityCards, "310101199003071230");
        type(edit, R.id.companyName, "伟业地产");
        type(edit, R.id.modifyPwd, "654321");
        type(edit, R.id.modifyPwdRy, "654321");
        // The title bar's right button saves the form.
        title(edit).getRightView().performClick();
        // PersonalData showing the new alias means the save succeeded and the app has returned to
        // the profile page.
        String shown = texts(page(PersonalData.class, "张大伟"));
        // The saved ID card number is displayed with its last six digits masked.
        assertTrue(shown, shown.contains("本科") && shown.contains("本地") && shown.contains("公司")
                && shown.contains("伟业地产") && shown.contains("310101199003******"));
        // Choosing 公司 as user type leaves "02" in the app's stored user type.
        assertEquals("02", UEApp.getApp().getUser_Type());
        assertTrue(me(ZHANG).get("headImg").getAsString().contains("usrpic"));
        // Logging in with the new password checks that the password change reached the backend.
        assertEquals("LS00", answer(ZHANG, "usrlogin!loginPD", "userpwd", "654321").get("flag").getAsString());
    }

    @Test
    public void profileRejectsInvalidIdCardAndUnequalPasswords() {
        editPage(ZHANG);
        View edit = view(PersonalDataUpdate.class);
        // This number differs from the accepted one only in its final check digit.
        type(edit, R.id.identityCards, "310101199003071231");
        title(edit).getRightView().performClick();
        assertEquals("无效的身份证号，请重新填写！", lastToast());
        // The ID card is checked before the passwords, so a valid number is restored first;
        // otherwise the password check is never reached.
        type(edit, R.id.identityCards, "310101199003071230");
        type(edit, R.id.modifyPwd, "654321");
        type(edit, R.id.modifyPwdRy, "654320");
        title(edit).getRightView().performClick();
        assertEquals("两次密码不一致，请重新填写！", lastToast());
        // One second is allowed for any stray request; the stored idCard is still empty, so
        // neither rejected save wrote anything.
        AppHarness.advance(1000);
        assertEquals("", me(ZHANG).get("idCard").getAsString());
    }

    @Test
    public void payoutAccounts() {
        MyHome home = editPage(ZHANG);
        View edit = view(PersonalDataUpdate.class);
        // Tapping the Alipay field opens a second MyHome that holds the cash account list.
        edit.findViewById(R.id.alipayAcct).performClick();
        // This activity is kept so that its result can be handed back to home after the list is
        // closed.
        MyHome accounts = next(home, MyHome.class);
        // The seeded account is listed before any change is made.
        View list = page(CashAccount.class, "zhangwei@example.com");
        list.findViewById(R.id.addCashAccount).performClick();
        View popup = latestPopup().getContentView();
        type(popup, R.id.accountName, "张伟");
        type(popup, R.id.accountHank, "zw2@example.com");
        // button5 submits the new account.
        popup.findViewById(R.id.button5).performClick();
        page(CashAccount.class, "zw2@example.com");
        // row searches only the rows the list currently has as children; tapping one opens the
        // update page for that account.
        row(list.findViewById(R.id.cashAccountList), "zhangwei@example.com").performClick();
        View update = page(CashAccountUpdate.class, "zhangwei@example.com");
        type(update, R.id.accountHank, "zw1@example.com");
        // Saving with set-as-default stores the edited number and returns to the list.
        update.findViewById(R.id.setDefaultCashAccount).performClick();
        page(CashAccount.class, "zw1@example.com");
        row(list.findViewById(R.id.cashAccountList), "zw2@example.com").performClick();
        page(CashAccountUpdate.class, "zw2@example.com").findViewById(R.id.delAccount).performClick();
        // After the delete, the list must be visible again and must no longer contain the removed
        // account.
        waitUntil(() -> list.isShown() && !texts(list).contains("zw2@example.com"));
        title(list).getLeftView().performClick();
        // Robolectric does not deliver the finished activity's result by itself, so its result
        // code and intent are passed to home here.
        shadowOf(home).receiveResult(accounts.getIntent(), shadowOf(accounts).getResultCode(),
                shadowOf(accounts).getResultIntent());
        // The edit form shows the new default account, and the backend stores it as alipayAcct.
        assertTrue(texts(edit), texts(edit).contains("zw1@example.com"));
        assertEquals("zw1@example.com", me(ZHANG).get("alipayAcct").getAsString());
    }

    @Test
    public void accountNeedsNameAndNumber() {
        MyHome home = editPage(ZHANG);
        view(PersonalDataUpdate.class).findViewById(R.id.alipayAcct).performClick();
        next(home, MyHome.class);
        page(CashAccount.class, "zhangwei@example.com").findViewById(R.id.addCashAccount).performClick();
        PopupWindow window = latestPopup();
        View popup = window.getContentView();
        // With both fields empty, the name is reported first; the number is checked only once a
        // name is present.
        popup.findViewById(R.id.button5).performClick();
        assertEquals("请输入姓名", lastToast());
        type(popup, R.id.accountName, "张伟");
        popup.findViewById(R.id.button5).performClick();
        assertEquals("请输入账号", lastToast());
        // A rejected submit leaves the popup open.
        assertTrue(window.isShowing());
        AppHarness.advance(1000);
        // The total is still 1, the seeded account, so neither rejected submit created an account.
        assertEquals(1, post(ZHANG, "usrInfo!getAliAccountList", "page", "1", "pagesize", "10")
                .getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void adAccountAndRecharge() {
        AppHarness.freshBackend();
        // WANG starts with a balance of 50.
        BackendServer.creditBalance(WANG, 50);
        // ZHANG viewing the promoted listing charges WANG 1.0, so the balance shown later is 50 −
        // 1 = 49.0.
        post(ZHANG, "buycallout!getSaleHouseOfText", "saleHouseOfTextId", String.valueOf(promotedSale()));
        MyHome home = open(myTab(WANG), R.id.adAccount);
        // Day rows are labelled with today's date in yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        View account = page(AdverAccount.class, today);
        waitUntil(() -> texts(account).contains("49.0"));
        // Item positions are counted on the ListView inside the pull-to-refresh wrapper.
        ListView days = ((PullToRefreshListView) account.findViewById(R.id.adverAccoutsList)).getRefreshableView();
        days.performItemClick(null, 1, 1); // the balance row above the days opens nothing
        assertTrue(account.isShown());
        // Position 2 is the first day row; tapping it opens the payout detail for the listing that
        // was viewed.
        days.performItemClick(null, 2, 2);
        View detail = page(AdvPayoutDetail.class, "陆家嘴花苑");
        // The detail shows the 1.0 charge and a single click.
        assertTrue(texts(detail), texts(detail).contains("1.0") && texts(detail).contains("点击次数：1次"));
        title(detail).getLeftView().performClick();
        waitUntil(account::isShown);
        // The right title button opens the pay center, which shows the current balance of 49.0.
        title(account).getRightView().performClick();
        View pay = page(AdverPayCenter.class, "49.0");
        type(pay, R.id.payCharge, "100");
        pay.findViewById(R.id.submit).performClick();
        // The payment is never completed, so the app reports that; it has also started an Alipay
        // VIEW intent.
        waitUntil(() -> "未完成支付".equals(lastToast()));
        Intent alipay = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertTrue(alipay.getDataString().contains("alipay"));
        // The backend balance stays 49.0, since the recharge of 100 was never paid.
        assertEquals(49.0, content(WANG, "advAccount!getAdvAccountLeftAmount").get(0).getAsJsonObject()
                .get("leftAmount").getAsDouble(), 0.001);
    }

    @Test
    public void favourites() {
        AppHarness.freshBackend();
        // ZHANG favourites the promoted listing through the backend, so the list has exactly one
        // row when it opens.
        long id = promotedSale();
        post(ZHANG, "buycallout!collectSaleHouse", "saleHouseOfTextId", String.valueOf(id));
        MyHome home = open(myTab(ZHANG), R.id.collection);
        View list = page(MyCollection.class, "陆家嘴花苑");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.hyList)).getRefreshableView();
        // Position 1 is the first favourite; the house page receives the listing id as
        // saleHouseOfTextId.
        rows.performItemClick(null, 1, 1);
        UEHouseSourceInfo house = next(home, UEHouseSourceInfo.class);
        assertEquals(id, house.getIntent().getLongExtra("saleHouseOfTextId", 0));
        // The title's right button is tapped before the row's delete control is used.
        title(list).getRightView().performClick();
        row(rows, "陆家嘴花苑").findViewById(R.id.delete).performClick();
        waitUntil(() -> "删除收藏成功".equals(lastToast()) && !texts(list).contains("陆家嘴花苑"));
        // The backend confirms the favourite is gone, with a total of 0.
        assertEquals(0, post(ZHANG, "collection!getPagedMyCollection", "page", "1", "pagesize", "10")
                .getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void recommendTheApp() {
        AppHarness.freshBackend();
        MyHome home = open(myTab(ZHANG), R.id.wantRecommnd);
        // The invite code shown is the user's phone number. Tapping the share entry starts an
        // intent whose EXTRA_TEXT carries a link with that number.
        page(WantRecommend.class, "邀请码 " + ZHANG).findViewById(R.id.friendZoon).performClick();
        String shared = shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("邀请码") && shared.contains("getMyRecommendInfoForShare.action?phonenumber=" + ZHANG));
    }

    @Test
    public void aboutAndHelp() throws Exception {
        AppHarness.freshBackend();
        open(myTab(ZHANG), R.id.aboutUs);
        // Only the fragment's presence is awaited, since its content is in WebViews rather than
        // text views.
        waitUntil(() -> view(AboutUs.class) != null);
        View about = view(AboutUs.class);
        WebView us = about.findViewById(R.id.aboutus_webview), help = about.findViewById(R.id.helpus_webview);
        assertEquals("file:///android_asset/aboutus.html", shadowOf(us).getLastLoadedUrl());
        // The page's JavaScript interface is registered under the name showVersion. It is called
        // reflectively, and setAccessible allows the call even when the bridge class is not
        // public.
        Object bridge = shadowOf(us).getJavascriptInterface("showVersion");
        java.lang.reflect.Method showVersion = bridge.getClass().getMethod("showVersion");
        showVersion.setAccessible(true);
        showVersion.invoke(bridge);
        // The advance lets the app's response to showVersion run, which loads a replaceVcode
        // JavaScript URL into the page.
        AppHarness.advance(100);
        assertTrue(shadowOf(us).getLastLoadedUrl().startsWith("javascript:replaceVcode('"));
        // The right radio button swaps the visible WebView from about to help.
        about.findViewById(R.id.radio_right).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals(View.GONE, us.getVisibility());
        assertEquals("file:///android_asset/helpus.html", shadowOf(help).getLastLoadedUrl());
        // The help asset is read from the APK assets to check that it is the help page.
        try (InputStream in = main.getAssets().open("helpus.html")) {
            assertTrue(new String(in.readAllBytes(), UTF_8).contains("帮助"));
        }
    }

    @Test
    public void logOut() {
        AppHarness.freshBackend();
        // LI is used because LI's tab 3 badge becomes visible, so logging out can be seen to hide
        // it.
        View my = myTab(LI);
        View badge = tab(main, 3).findViewById(R.id.info);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The submit button on the 我的 page logs out.
        my.findViewById(R.id.submit).performClick();
        // Logging out clears the user name both in the app object and in shared preferences.
        assertNull(UEApp.getApp().getUserName());
        assertNull(SharePreferenceKeeper.getStringValue(main, "user_Name"));
        assertEquals(View.GONE, badge.getVisibility());
        // The app returns to the 首页 tab and hides the 我的 page.
        assertEquals("首页", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertTrue("main", MainFragment.getInstance().getView().isShown());
        assertTrue("my", !my.isShown());
        // With no user, tabs 3 and 1 now start LoginAndRegist instead of showing their pages.
        tab(main, 3).performClick();
        assertEquals(LoginAndRegist.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab(main, 1).performClick();
        assertEquals(LoginAndRegist.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** Logs in as the phone, opens the main tabs and taps 我的; the 我的 page. */
    private View myTab(String phone) {
        // The login is stored before the activity starts, so TalriNor starts as that user.
        AppHarness.loginAs(phone);
        main = AppHarness.start(TalriNor.class, null);
        // The user name is loaded asynchronously; the tabs are used only after it is set.
        waitUntil(() -> UEApp.getApp().getUser_Name() != null);
        // Tab index 3 is 我的.
        tab(main, 3).performClick();
        waitUntil(() -> MyFragment.getInstance().getView() != null);
        return MyFragment.getInstance().getView();
    }

    /** Taps the entry of the 我的 page and follows to the MyHome it opens. */
    private MyHome open(View my, int entry) {
        my.findViewById(entry).performClick();
        // next returns the MyHome that main started.
        return next(main, MyHome.class);
    }

    /** 我的 → 个人资料 → 修改, with the profile loaded into the form. */
    private MyHome editPage(String phone) {
        AppHarness.freshBackend();
        MyHome home = open(myTab(phone), R.id.persionInfo);
        // The right title button on PersonalData opens the update form inside the same MyHome.
        title(page(PersonalData.class, "上海某科技公司")).getRightView().performClick();
        // The form is ready once the company name has been loaded into it.
        page(PersonalDataUpdate.class, "上海某科技公司");
        return home;
    }

    /** The view of the page (a MyHome fragment, by its shared instance) once it shows the text. */
    private static View page(Class<?> type, String text) {
        // view is looked up again on every poll, and isShown rejects a fragment that exists but is
        // hidden.
        waitUntil(() -> view(type) != null && view(type).isShown() && texts(view(type)).contains(text));
        return view(type);
    }

    private static View view(Class<?> type) {
        try {
            // getInstance is a static method, so it is invoked with a null target. The returned
            // view is null while the fragment has none. Reflection errors are rethrown unchecked
            // so callers need no throws clause.
            return ((Fragment) type.getMethod("getInstance").invoke(null)).getView();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static TitleNavigate title(View page) {
        return page.findViewById(R.id.title_navigate);
    }

    /** The row of the list that shows the text. */
    private static View row(ViewGroup rows, String text) {
        // Only rows the list currently has as children are searched; off-screen rows are not
        // found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        fail("no row " + text);
        // This line is not reached after fail; the compiler needs it.
        return null;
    }

    /** Taps the field that opens an option list and picks the option with the label. */
    private static void choose(View page, int field, String label) {
        // The popup open before the tap is remembered, so the wait can tell when a new one
        // appears.
        PopupWindow before = latestPopup();
        page.findViewById(field).performClick();
        waitUntil(() -> latestPopup() != before);
        ListView list = latestPopup().getContentView().findViewById(R.id.item_pop_listview);
        for (int i = 0; i < list.getCount(); i++) {
            // Each option's row is built from the adapter, because the list may not have laid out
            // its children yet.
            if (texts(list.getAdapter().getView(i, null, list)).contains(label)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no option " + label);
    }

    private static JsonObject me(String phone) {
        // The user record is the first element of the viewUsrInfo content.
        return content(phone, "usrInfo!viewUsrInfo").get(0).getAsJsonObject();
    }

    /** The id of 王强's promoted sale listing (陆家嘴花苑), whose views are charged to his ad account. */
    private static long promotedSale() {
        // The id is the first row of the first page of houseType 01 listings, queried as ZHANG.
        return content(ZHANG, "fine!getPageFineData", "houseType", "01", "page", "1", "pagesize", "10").get(0)
                .getAsJsonObject().get("id").getAsLong();
    }
}
