/*
 * Covers start-up and the main tabs under Robolectric. This includes splash routing to the intro
 * on first run and to the tabs later, the intro and city picker, the home tiles and advert banner,
 * the update prompt, tab badges, back-twice exit, and login gating of tabs. Tests that need
 * explicit lifecycle steps build activities with an ActivityController, and the others use
 * AppHarness.start. Navigation is checked by reading the next started activity from the
 * Robolectric shadow. Tests that change the backend's app version restore it to 1.0 in a finally
 * block, so later tests see the default.
 */
package com.talrinor;

import static com.talrinor.AppHarness.advance;
import static com.talrinor.AppHarness.latestPopup;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.start;
import static com.talrinor.AppHarness.tab;
import static com.talrinor.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.talrinor.bean.CityBean;
import com.talrinor.ui.LocationCity;
import com.talrinor.ui.fragment.MyFragment;
import com.talrinor.ui.housebuyorsell.AgentHouse;
import com.talrinor.ui.housebuyorsell.SelectedRecommended;
import com.talrinor.ui.housebuyorsell.UEHouseBuyOrSellMap;
import com.talrinor.ui.login.HSNavigation;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.ui.login.SplashActivity;
import com.talrinor.utils.FileUtils;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.HorizontalScrollNavigation;
import com.talrinor.widget.TitleNavigate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The start, the intro, the city, the home page, the update prompt, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @After
    public void tearDown() {
        AppHarness.closeAll();
    }

    @Test
    public void firstRunGoesToIntroOnceAndLaterRunsToTabs() {
        AppHarness.freshBackend();
        // A controller is used so that the splash can be paused and resumed partway through its
        // delay.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        advance(1000);
        c.pause().resume(); // a pause during the splash must not route a second time
        // The remaining splash time runs out; it must route exactly once, to the intro.
        advance(3000);
        next(c.get(), HSNavigation.class);
        assertNull("routed twice", shadowOf(c.get()).getNextStartedActivity());

        // With isFirst true, the value the intro leaves behind in
        // introLeadsThroughLocationCityToTabs, the splash routes to the tabs instead.
        SharePreferenceKeeper.keepBooleanValue(UEApp.getApp(), "isFirst", true);
        SplashActivity splash = start(SplashActivity.class, null);
        // The advert list is loaded during the splash, before it routes.
        waitUntil(() -> UEApp.getApp().getListAdverts() != null);
        advance(2000);
        next(splash, TalriNor.class);
        // The stored city defaults to Shanghai, saved as a comma-separated string that begins with
        // id and names.
        assertTrue(SharePreferenceKeeper.getStringValue(UEApp.getApp(), "city").startsWith("1,上海,上海,"));
        // Three advert images are saved under "imgs".
        assertEquals(3, FileUtils.getDataList("imgs", UEApp.getApp()).size());
    }

    @Test
    public void introLeadsThroughLocationCityToTabs() {
        AppHarness.freshBackend();
        HSNavigation intro = start(HSNavigation.class, null);
        intro.findViewById(R.id.nav_1_img_click).performClick();
        ((HorizontalScrollNavigation) intro.findViewById(R.id.ScrollLayout)).snapToScreen(2);
        intro.findViewById(R.id.nav_3_hide).performClick();
        // Leaving the intro has set isFirst, so later runs skip it.
        assertTrue(SharePreferenceKeeper.getBooleanValue(UEApp.getApp(), "isFirst"));
        LocationCity city = next(intro, LocationCity.class);
        assertEquals(6683, city.getIntent().getIntExtra("flag", 0));
        TextView located = city.findViewById(R.id.localCity);
        // Location is asynchronous; saving waits until the located city shows.
        waitUntil(() -> located.getText().toString().equals("上海"));
        save(city);
        // From the intro route, saving the city goes on to the tabs.
        next(city, TalriNor.class);
        assertEquals("上海", UEApp.getApp().getCityBean().getValueName());
    }

    @Test
    public void cityChosenFromMyTabIsSavedAndReturns() {
        AppHarness.freshBackend();
        AppHarness.loginAs("13800000001");
        TalriNor main = start(TalriNor.class, null);
        tap(main, 3);
        // The change-city entry on the 我的 page opens LocationCity.
        MyFragment.getInstance().getView().findViewById(R.id.changCity).performClick();
        LocationCity city = next(main, LocationCity.class);
        ListView list = city.findViewById(R.id.otherCity_id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int i = 0;
        // The index of 北京 is searched among the loaded cities, since its position in the list is
        // not fixed here.
        while (!((CityBean) list.getAdapter().getItem(i)).getValueName().equals("北京")) {
            i++;
        }
        // A freshly built row view is passed, because the list may have no laid-out children.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        save(city);
        // From the 我的 tab, saving only finishes the city page and starts nothing, unlike the intro
        // route.
        assertTrue(city.isFinishing());
        assertNull(shadowOf(city).getNextStartedActivity());
        // The stored string begins with id 2 and the name twice, and the app's city bean follows
        // it.
        assertTrue(SharePreferenceKeeper.getStringValue(UEApp.getApp(), "city").startsWith("2,北京,北京,"));
        assertEquals(2, UEApp.getApp().getCityBean().getId());
    }

    @Test
    public void homeTilesOpenTheirScreensAndAdvertOpensBrowser() {
        AppHarness.freshBackend();
        TalriNor main = start(TalriNor.class, null);
        View home = main.findViewById(R.id.realtabcontent);
        // tiles, screens and flags are parallel arrays. Tapping tiles[i] must start screens[i]
        // with flags[i]. A 0 also matches a tile that passes no flag, since 0 is getIntExtra's
        // default.
        int[] tiles = { R.id.livesBuyRoom, R.id.haveRoomSell, R.id.livesRentsRoom, R.id.haveRoomsRent,
                R.id.managerHousing, R.id.selectionRecomm };
        Class<?>[] screens = { UEHouseBuyOrSellMap.class, UEHouseBuyOrSellMap.class, UEHouseBuyOrSellMap.class,
                UEHouseBuyOrSellMap.class, AgentHouse.class, SelectedRecommended.class };
        int[] flags = { 6686, 6687, 6688, 6689, 0, 0 };
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(flags[i], intent.getIntExtra("flag", 0));
        }
        ViewPager banner = home.findViewById(R.id.vp);
        // The banner fills asynchronously; three adverts are loaded.
        waitUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(3, banner.getAdapter().getCount());
        // Tapping a banner page opens its image URL with ACTION_VIEW; the URL must be one of the
        // three seeded advert images.
        banner.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().matches(
                "https://share\\.example:8080/housems_upload/image/seed/ad[123]\\.png"));
    }

    /** Back on the home screen after the network was lost, an advert tap waits for the reloaded list. */
    @Test
    public void advertTapWhileItsListReloadsOpensNothing() {
        AppHarness.freshBackend();
        ActivityController<TalriNor> c = Robolectric.buildActivity(TalriNor.class).setup();
        ViewPager banner = c.get().findViewById(R.id.vp);
        waitUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        ConnectivityManager net = (ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = net.getActiveNetworkInfo();
        // A resume with no active network is followed by restoring the network and stopping the
        // backend. The next resume then tries to reload the adverts and fails with the network
        // toast.
        shadowOf(net).setActiveNetworkInfo(null);
        c.pause().resume();
        shadowOf(net).setActiveNetworkInfo(connected);
        AppHarness.backend().stop();
        c.pause().resume();
        waitUntil(() -> "网络连接失败，请检查网络后重试".equals(AppHarness.lastToast()));
        // A banner tap during the failed reload must start nothing.
        banner.getChildAt(0).performClick();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        AppHarness.backend();
        // The controller takes the activity down through its lifecycle at the end.
        c.pause().stop().destroy();
    }

    @Test
    public void newerVersionPromptsAndConfirmOpensDownload() {
        AppHarness.freshBackend();
        // Backend version 2.2 must make the app show the update popup.
        BackendServer.setAppVersion("2.2");
        try {
            TalriNor main = start(TalriNor.class, null);
            waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
            // Confirming opens the APK download with ACTION_VIEW and closes the popup.
            latestPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://api.app-server.example:8080/housems_upload/app/latest.apk", intent.getDataString());
            assertFalse(latestPopup().isShowing());
        } finally {
            BackendServer.setAppVersion("1.0");
        }
    }

    @Test
    public void tabsShowCountsAndBackTwiceExits() {
        AppHarness.freshBackend();
        AppHarness.loginAs("13800000002");
        TalriNor main = start(TalriNor.class, null);
        // The badge appears only after LI's count has loaded, and it shows 1; tab 1's badge stays
        // hidden.
        waitUntil(() -> badge(main, 3).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(main, 3).getText().toString());
        assertEquals(View.GONE, badge(main, 1).getVisibility());
        // Logged in, tab 3 opens MyFragment directly and starts no login.
        tap(main, 3);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(MyFragment.getInstance().isVisible());
        // The first back press only shows the toast. A second press with no time advanced finishes
        // the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("连续双击退出！", AppHarness.lastToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void badgeHidesAtZeroAndShowsPositiveCount() {
        TalriNor main = start(TalriNor.class, null);
        // setCallNum drives tab 1's badge: a positive count shows it as text, and 0 hides it and
        // clears the text.
        main.setCallNum(5);
        assertEquals(View.VISIBLE, badge(main, 1).getVisibility());
        assertEquals("5", badge(main, 1).getText().toString());
        main.setCallNum(0);
        assertEquals(View.GONE, badge(main, 1).getVisibility());
        assertEquals("", badge(main, 1).getText().toString());
    }

    @Test
    public void gatedTabWithNoUserOpensLoginAndOpensAfterLogin() {
        AppHarness.freshBackend();
        TalriNor main = start(TalriNor.class, null);
        // codes is indexed by tab number; tab 0 is not gated, so its entry is unused. Each gated
        // tab opens the captcha login fragment with its own request code.
        int[] codes = { 0, 6676, 6678, 6668 };
        for (int i = 1; i <= 3; i++) {
            tap(main, i);
            ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginAndRegist.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(LoginWidthCaptchaFragment.class.getName(), login.intent.getStringExtra("fragment_name"));
            assertEquals(codes[i], login.requestCode);
            if (i < 3) {
                // A cancelled login leaves the tab host on tab 0.
                shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
                assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
            } else {
                // The user is stored before RESULT_OK is delivered, and the advance lets the tab
                // switch run, so tab 3 ends up selected with MyFragment visible.
                AppHarness.loginAs("13800000001");
                shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
                advance(0);
                assertTrue(MyFragment.getInstance().isVisible());
                assertTrue(tab(main, 3).isSelected());
            }
        }
    }

    @Test
    public void malformedCityPreferenceKeepsTheFieldsReadSoFar() {
        // The fourth field is not a number. The id and name read before it are kept, and latitude
        // and longitude stay 0.
        SharePreferenceKeeper.keepStringValue(UEApp.getApp(), "city", "2,北京,北京,north,116.4,0");
        CityBean city = UEApp.getApp().getCityBean();
        assertEquals(2, city.getId());
        assertEquals("北京", city.getValueName());
        assertEquals(0.0, city.getLatitude(), 0);
        assertEquals(0.0, city.getLongitude(), 0);
        // A valid value written afterwards does not change the result: getCityBean keeps returning
        // the bean it read first.
        SharePreferenceKeeper.keepStringValue(UEApp.getApp(), "city", "1,上海,上海,31.2,121.4,0");
        assertEquals("北京", UEApp.getApp().getCityBean().getValueName());
    }

    @Test
    public void versionIsComparedAsNumber() {
        AppHarness.freshBackend();
        // Parallel to prompts: of these backend versions, only 10 is expected to open the update
        // popup.
        String[] versions = { "10", "2.1", "2.10", "2.1.1" };
        boolean[] prompts = { true, false, false, false };
        try {
            for (int i = 0; i < versions.length; i++) {
                BackendServer.setAppVersion(versions[i]);
                // The current popup and loading dialog are remembered, so the waits detect the
                // ones this start creates.
                PopupWindow popup = latestPopup();
                Dialog loading = ShadowDialog.getLatestDialog();
                start(TalriNor.class, null);
                // A new loading dialog that has been dismissed means the version check has
                // answered.
                waitUntil(() -> ShadowDialog.getLatestDialog() != loading && !ShadowDialog.getLatestDialog().isShowing());
                // A prompt shows as a popup different from the remembered one.
                assertEquals(versions[i], prompts[i], latestPopup() != popup);
                // Each start is closed before the next version is tried.
                AppHarness.closeAll();
            }
        } finally {
            BackendServer.setAppVersion("1.0");
        }
    }

    /** Taps the tab; the tab host shows its fragment on the next pass of the main looper. */
    private static void tap(TalriNor main, int i) {
        tab(main, i).performClick();
        advance(0);
    }

    private static TextView badge(TalriNor main, int i) {
        // Each tab indicator holds its own count badge.
        return tab(main, i).findViewById(R.id.info);
    }

    private static void save(LocationCity city) {
        ((TitleNavigate) city.findViewById(R.id.title_navigate)).getRightView().performClick();
    }
}
