/*
 * UI tests of agent listings, recommendations and their detail screens under Robolectric. Each
 * test calls begin to get a backend and a logged-in user in 上海. It then seeds data with backend
 * posts, opens lists with start, and picks filters through the popups opened by pick. Details are
 * reached by openRow and checked by polling their text. Besides screen text, the tests check
 * started intents, toasts, a fetched share page and a sound played by the shadow media player.
 */
package com.talrinor;

import static com.talrinor.AppHarness.backend;
import static com.talrinor.AppHarness.freshBackend;
import static com.talrinor.AppHarness.content;
import static com.talrinor.AppHarness.lastToast;
import static com.talrinor.AppHarness.latestPopup;
import static com.talrinor.AppHarness.loginAs;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.post;
import static com.talrinor.AppHarness.postSound;
import static com.talrinor.AppHarness.pullUp;
import static com.talrinor.AppHarness.start;
import static com.talrinor.AppHarness.tab;
import static com.talrinor.AppHarness.texts;
import static com.talrinor.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.ui.common_part.releases_info.PortInfo;
import com.talrinor.ui.housebuyorsell.AgentHouse;
import com.talrinor.ui.housebuyorsell.SelectedRecommended;
import com.talrinor.ui.housebuyorsell.UEHouseBuyOrSellList;
import com.talrinor.ui.housebuyorsell.UEHouseBuyOrSellMap;
import com.talrinor.ui.housebuyorsell.hsinfo.PotoViewPager;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.UsrInfoForHouseActivity;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.mycall.hsinfo.UEMyCallHouseSourceInfo;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TitleNavigate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** Agent listings, recommendations, the details and what is done from them. */
@RunWith(RobolectricTestRunner.class)
public class ListingJobsTest {

    /**
     * Phone numbers that serve as user identities for backend posts, logins and the tel: data that
     * is checked.
     */
    private static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003";

    @After
    public void tearDown() {
        AppHarness.closeAll();
        // estateCbdId is a static field that tests set as the area. Resetting it to -1 keeps a
        // later test from inheriting the last area set here.
        UEHouseBuyOrSellMap.estateCbdId = -1;
    }

    /**
     * The agents' listings, filtered by kind and area, paged, a row
     * opens its detail, and an empty page ends the paging.
     */
    @Test
    public void agentListingsFilterPageAndOpen() {
        begin(ZHANG);
        // Ten sales by WANG plus the one already seeded come to 11 sales. That is why the sale
        // filter shows 10 rows and then 11 after one pull.
        for (int i = 0; i < 10; i++) {
            post(WANG, "salecallout!addSaleCalloutOfText", "areaId", "2011", "communityId", "501",
                    "usertype", "01", "price", "60000", "areaNum", "70", "totalPrice", "420");
        }
        AgentHouse agent = start(AgentHouse.class, null);
        // Before any filter is picked, the list holds a single row.
        waitUntil(() -> rows(agent) == 1);
        // Row 1 of the type popup is 出售, the same pick that agentSale uses.
        pick(agent, R.id.houseTypeSpinner, 1);
        waitUntil(() -> rows(agent) == 10);
        pullUp(agent.findViewById(R.id.agentHouseLists));
        waitUntil(() -> rows(agent) == 11);
        // A pull at 11 rows loads nothing more and must raise the load_all toast once.
        pullUpToEnd(agent, R.id.agentHouseLists);
        // Row 1 of the area popup's first list, then row 0 of its second list, narrows the list to
        // one sale.
        pick(agent, R.id.areaIdSpinner, 1, 0);
        waitUntil(() -> rows(agent) == 1);
        UEHouseSourceInfo detail = openRow(agent, 1);
        waitUntil(() -> texts(detail).contains("陆家嘴江景三房"));
        // This second-level pick yields 0 rows, and a pull on the empty list must still raise
        // load_all.
        pick(agent, R.id.areaIdSpinner, 1, 1);
        waitUntil(() -> rows(agent) == 0);
        pullUpToEnd(agent, R.id.agentHouseLists);
    }

    /** The pay rule: a recommendation opens in pay mode and closes on the unpaid answer. */
    @Test
    public void recommendationsOpenInPayModeAndCloseUnpaid() {
        begin(ZHANG);
        SelectedRecommended fine = start(SelectedRecommended.class, null);
        waitUntil(() -> rows(fine) == 1);
        pick(fine, R.id.houseTypeSpinner, 1);
        // The name is waited for as well as the count, so the row tapped next is the one that was
        // filtered.
        waitUntil(() -> rows(fine) == 1 && texts(fine).contains("陆家嘴花苑"));
        // The user has not paid yet, so the detail opens, shows the system_busy toast and finishes
        // itself.
        UEHouseSourceInfo unpaid = openRow(fine, 1);
        waitUntil(unpaid::isFinishing);
        assertEquals(fine.getString(R.string.system_busy), lastToast());
        // The unpaid detail keeps the estate name it got from the list but not the text from the
        // detail answer.
        assertTrue(texts(unpaid).contains("陆家嘴花苑"));
        assertFalse(texts(unpaid).contains("陆家嘴江景三房"));
        // After markPaid, the same row opens normally and stays open.
        BackendServer.markPaid(ZHANG);
        UEHouseSourceInfo paid = openRow(fine, 1);
        waitUntil(() -> texts(paid).contains("陆家嘴江景三房"));
        assertFalse(paid.isFinishing());
    }

    /**
     * Each detail of UEHouseSourceInfo shows what its endpoint answers, its
     * 联系 calls the publisher, and a voice plays on the host's media player.
     */
    @Test
    public void detailsShowTheirAnswersAndCallThePublisher() throws Exception {
        begin(WANG);
        postSound(ZHANG, "salecallout!addSaleCalloutOfSound", "areaId", "2011",
                "usertype", "00", "soundFileName", "temp.amr");
        // WANG is the logged-in user, marked paid so that details stay open instead of closing as
        // in the pay test.
        BackendServer.markPaid(WANG);
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the media player the app creates, so the last step can check its
        // state.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        // map flag, area the map located, row, a text of the answer, the publisher
        Object[][] details = {
                {6686, 2011, 2, "南北通透两房，业主自住，拎包入住", ZHANG},
                {6688, 2021, 1, "江景两房，家电齐全", ZHANG},
                {6687, 2011, 1, "上海某设计院", LI},
                {6689, 2021, 1, "上海某设计院", LI},
                {6686, 2011, 1, "张伟", ZHANG}};
        UEHouseSourceInfo last = null;
        UEHouseBuyOrSellList list = null;
        for (Object[] d : details) {
            // The area is set before the list starts, so the list loads the rows for that area.
            UEHouseBuyOrSellMap.estateCbdId = (Integer) d[1];
            Bundle flag = new Bundle();
            flag.putInt("flag", (Integer) d[0]);
            // The last list started is kept in list, because the sound URL below is read from its
            // row 1.
            UEHouseBuyOrSellList rows = list = start(UEHouseBuyOrSellList.class, flag);
            // The count is compared with >= because the test needs only enough rows to reach the
            // row it taps.
            waitUntil(() -> rows(rows) >= (Integer) d[2]);
            UEHouseSourceInfo detail = last = openRow(rows, (Integer) d[2]);
            waitUntil(() -> texts(detail).contains((String) d[3]));
            detail.findViewById(R.id.contact).performClick();
            // 联系 must start an intent whose data is tel: followed by the publisher's phone from
            // the table.
            assertEquals("tel:" + d[4], shadowOf(detail).getNextStartedActivity().getDataString());
        }
        // The row's bean holds a relative soundUrl, which is prefixed with the file host to get a
        // URL to fetch.
        String sound = "https://files.example:8080/" + ((SaleHouseForShowBean) list(list).getItemAtPosition(1)).getSoundUrl();
        // ISO_8859_1 maps each byte to one char, so the check compares the file's raw bytes with
        // the AMR header "#!AMR\n".
        assertEquals("#!AMR\n", new String(new URL(sound).openStream().readAllBytes(), StandardCharsets.ISO_8859_1));
        // Registers 1000 ms of media with no preparation delay for that URL, so the shadow player
        // has media to play from it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // last is the detail from the final table row, the 张伟 listing.
        last.findViewById(R.id.call_sound).performClick();
        waitUntil(() -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
    }

    /**
     * A detail opened again while the server is out of reach: without its answer, its taps do
     * nothing, neither on the listing seen before.
     */
    @Test
    public void detailTapsWithoutTheirAnswerDoNothing() {
        begin(WANG);
        // map flag, area the map located, row, a text of the answer, the taps
        Object[][] details = {
                {6686, 2011, 2, "南北通透两房，业主自住，拎包入住", new int[] {R.id.contact, R.id.chat,
                        R.id.estateDetail, R.id.userName1, R.id.userIconContact, R.id.catEvaluation}},
                {6686, 2011, 1, "张伟", new int[] {R.id.userName, R.id.userIconContact, R.id.contact,
                        R.id.chat, R.id.catEvaluation}},
                {6688, 2021, 1, "江景两房，家电齐全", new int[] {R.id.userIconContact, R.id.userName1,
                        R.id.chat, R.id.contact, R.id.catEvaluation}},
                {6689, 2021, 1, "上海某设计院", new int[] {R.id.chat, R.id.evaluation}}};
        for (Object[] d : details) {
            // Each pass posts another sound sale and marks WANG paid before its two openings.
            postSound(ZHANG, "salecallout!addSaleCalloutOfSound", "areaId", "2011",
                    "usertype", "00", "soundFileName", "temp.amr");
            BackendServer.markPaid(WANG);
            UEHouseBuyOrSellMap.estateCbdId = (Integer) d[1];
            Bundle flag = new Bundle();
            flag.putInt("flag", (Integer) d[0]);
            // The first opening, with the server up, loads the list and detail so the same listing
            // has been seen before.
            UEHouseBuyOrSellList first = start(UEHouseBuyOrSellList.class, flag);
            waitUntil(() -> rows(first) >= (Integer) d[2]);
            UEHouseSourceInfo seen = openRow(first, (Integer) d[2]);
            waitUntil(() -> texts(seen).contains((String) d[3]));
            // All screens are closed, so the second list and detail are new activities.
            AppHarness.closeAll();
            UEHouseBuyOrSellList rows = start(UEHouseBuyOrSellList.class, flag);
            waitUntil(() -> rows(rows) >= (Integer) d[2]);
            // The server is stopped after the second list has its rows but before the detail is
            // opened, so the detail never gets its answer.
            backend().stop();
            UEHouseSourceInfo detail = openRow(rows, (Integer) d[2]);
            // Taps every view listed for this row, then the two title buttons, and expects none of
            // them to start an activity.
            for (int id : (int[]) d[4]) {
                detail.findViewById(id).performClick();
            }
            title(detail).getRightView().performClick();
            title(detail).getRightView1().performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
            // The backend is started again so the next pass can post and load.
            backend();
        }
    }

    /** The estate of a listing, and its photo full-screen. */
    @Test
    public void estateDetailsAndFullScreenPhoto() {
        begin(ZHANG);
        UEHouseSourceInfo detail = agentSale();
        detail.findViewById(R.id.estateDetail).performClick();
        PortInfo port = next(detail, PortInfo.class);
        waitUntil(() -> texts(port).contains("上海市浦东新区东方路200弄"));
        assertTrue(texts(port).contains("地铁2号线陆家嘴站"));
        ((ViewGroup) port.findViewById(R.id.vp)).getChildAt(0).performClick();
        PotoViewPager photo = next(port, PotoViewPager.class);
        // The full-screen title shows the estate name with the photo's index and count.
        assertTrue(texts(photo).contains("陆家嘴花苑(1/1)"));
    }

    /** The publisher's profile, and a call to them from it. */
    @Test
    public void publisherProfileAndCall() {
        begin(ZHANG);
        UsrInfoForHouseActivity user = publisher(agentSale());
        assertTrue(texts(user).contains("王强") && texts(user).contains("经纪人"));
        user.findViewById(R.id.contact).performClick();
        // The profile places the call with ACTION_CALL to the publisher's number.
        Intent call = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + WANG, call.getDataString());
    }

    /** The ratings of the house and of its publisher, each paged. */
    @Test
    public void houseAndPersonRatingsPaged() {
        begin(ZHANG);
        // The chain builds one house rating: LI posts a buy call in area 2021, WANG answers his
        // first call-in, and LI rates that answer.
        post(LI, "buycallout!addBuyCalloutOfText", "areaId", "2021");
        // firstId reads the id of the first item from the user's list action.
        post(WANG, "mycallout!answerMyCallin", "callinInfoId", firstId(WANG, "mycallout!getPagedMyCallin"));
        post(LI, "mycallout!addCommentMyAnswerCall", "callAnswerId", firstId(LI, "mycallout!getPagedMyAnswerCall"),
                "commentContent", "房子和描述一致", "commentLevel", "5");
        UEHouseSourceInfo detail = agentSale();
        detail.findViewById(R.id.catEvaluation).performClick();
        UEMyCallHouseSourceInfo house = next(detail, UEMyCallHouseSourceInfo.class);
        waitUntil(() -> texts(house).contains("房子和描述一致"));
        // The house ratings must not include 经纪人很专业, which appears only among the publisher's
        // ratings.
        assertFalse(texts(house).contains("经纪人很专业"));
        // Both rating lists are short enough that one pull reaches the end and raises load_all.
        pullUpToEnd(house, R.id.recyclerView);
        UsrInfoForHouseActivity user = publisher(detail);
        user.findViewById(R.id.evaluation).performClick();
        UEHouseSourceInfo person = next(user, UEHouseSourceInfo.class);
        waitUntil(() -> texts(person).contains("经纪人很专业") && texts(person).contains("房子和描述一致"));
        pullUpToEnd(person, R.id.recyclerView);
    }

    /** The share stand-in gets the listing's share link, whose page shows the listing. */
    @Test
    public void shareSendsTheListingLink() throws Exception {
        begin(ZHANG);
        UEHouseSourceInfo detail = agentSale();
        // The second right button of the title bar shares; the first one saves a favourite.
        title(detail).getRightView1().performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser intent wraps the send intent under EXTRA_INTENT, and that inner intent
        // carries the text.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("https://"));
        assertTrue(link, link.contains("buycallout!getSaleHouseDetailByShareUrl.action?saleHouseOfTextId="));
        // The link is fetched and read as UTF-8, and the page must name the estate.
        String page = new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("陆家嘴花苑"));
    }

    /** A favourite added twice shows once in 我的 › 我的收藏. */
    @Test
    public void favouriteTwiceShowsOnceInMyCollection() {
        begin(ZHANG);
        UEHouseSourceInfo detail = agentSale();
        for (int i = 1; i <= 2; i++) {
            // The toast count is read before each tap, so the wait ends only on a new toast.
            int toasts = ShadowToast.shownToastCount();
            title(detail).getRightView().performClick();
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            // The second save also reports success, yet 我的收藏 must list the listing once.
            assertEquals("房源收藏成功", lastToast());
        }
        TalriNor main = start(TalriNor.class, null);
        tab(main, 3).performClick();
        // The collection button exists only after the 我的 tab has built its view.
        waitUntil(() -> main.findViewById(R.id.collection) != null);
        main.findViewById(R.id.collection).performClick();
        MyHome my = next(main, MyHome.class);
        // rows subtracts the header, so 1 means one saved listing.
        waitUntil(() -> rows(my) == 1);
        assertTrue(texts(my).contains("陆家嘴花苑"));
    }

    // ---- helpers ----

    /** A fresh backend, the user logged in and 上海 as the chosen city. */
    private static void begin(String phone) {
        freshBackend();
        loginAs(phone);
        // Stores the city preference for 上海, so screens that read the city use it.
        SharePreferenceKeeper.keepStringValue(UEApp.getApp(), "city", "1,上海,上海,31.2304,121.4737,1");
    }

    /** Opens the agent's sale listing from 经纪人房源 › 出售. */
    private static UEHouseSourceInfo agentSale() {
        // Opens the 出售 filter and then the first row. The test waits for the detail's description,
        // so callers receive a loaded detail.
        AgentHouse agent = start(AgentHouse.class, null);
        waitUntil(() -> rows(agent) == 1);
        pick(agent, R.id.houseTypeSpinner, 1);
        waitUntil(() -> texts(agent).contains("陆家嘴花苑"));
        UEHouseSourceInfo detail = openRow(agent, 1);
        waitUntil(() -> texts(detail).contains("陆家嘴江景三房"));
        return detail;
    }

    /** Taps the publisher's name on the detail: their profile. */
    private static UsrInfoForHouseActivity publisher(UEHouseSourceInfo detail) {
        detail.findViewById(R.id.userName1).performClick();
        UsrInfoForHouseActivity user = next(detail, UsrInfoForHouseActivity.class);
        // The company name is waited for because it shows only once the profile answer has loaded.
        waitUntil(() -> texts(user).contains("安家地产"));
        return user;
    }

    private static ListView list(Activity a) {
        return a.findViewById(android.R.id.list);
    }

    /** The rows of the screen's list, less its header row. */
    private static int rows(Activity a) {
        ListView list = list(a);
        // A list that is absent or has no adapter counts as 0. Otherwise the header row is
        // subtracted, so an adapter count of 11 gives 10 rows.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    private static UEHouseSourceInfo openRow(Activity a, int position) {
        // Positions follow the adapter, including the header, so position 1 is the first data row.
        tap(list(a), position);
        return next(a, UEHouseSourceInfo.class);
    }

    private static void tap(ListView list, int position) {
        // A row view is built through the adapter to pass as the clicked view, and the position is
        // also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the filter tab's popup and taps the given row of its first list, then of its second. */
    private static void pick(Activity a, int tab, int... positions) {
        // Tapping the filter tab opens a popup window, and the latest popup is read for its two
        // lists.
        a.findViewById(tab).performClick();
        View popup = latestPopup().getContentView();
        int[] lists = {R.id.list_1, R.id.list_2};
        // Handles at most two positions, one for each list in lists.
        for (int i = 0; i < positions.length; i++) {
            ListView list = popup.findViewById(lists[i]);
            int position = positions[i];
            // Each list fills asynchronously, so the test waits until it has more items than the
            // position it will tap.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
            tap(list, position);
        }
    }

    /** The title bar of the fragment that the screen shows. */
    private static TitleNavigate title(UEHouseSourceInfo detail) {
        return detail.findViewById(R.id.title_navigate);
    }

    /** Pulls the list up and checks that it says all is loaded. */
    private static void pullUpToEnd(Activity a, int id) {
        // Exactly one new toast must follow the pull, and it must be load_all.
        int toasts = ShadowToast.shownToastCount();
        pullUp(a.findViewById(id));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.load_all), lastToast());
    }

    private static String firstId(String phone, String action) {
        // Reads the id of the first item in the content that the action answers for that user.
        return content(phone, action).get(0).getAsJsonObject().get("id").getAsString();
    }
}
