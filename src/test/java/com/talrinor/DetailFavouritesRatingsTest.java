/*
 * UI tests that run the app under Robolectric against the backend replacement. Each test first
 * seeds data by posting to backend actions as one of the phone-number users. It then opens screens
 * with start or by tapping, takes each newly started activity with next, and polls with waitUntil
 * until the loaded text or row count appears. Two helpers are shared: openCallIn reaches the
 * detail of a user's single 呼入 row, and pageToEndAndBack checks the ten-then-eleven paging of a
 * ratings list. tearDown closes every screen after each test.
 */
package com.talrinor;

import static com.talrinor.AppHarness.content;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.post;
import static com.talrinor.AppHarness.pullUp;
import static com.talrinor.AppHarness.start;
import static com.talrinor.AppHarness.tab;
import static com.talrinor.AppHarness.texts;
import static com.talrinor.AppHarness.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrinor.ui.fragment.MyFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.UsrInfoForHouseActivity;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.my.personalcore.MyCollection;
import com.talrinor.ui.mycall.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.mycall.hsinfo.PersonalEvaluation;
import com.talrinor.ui.mycall.hsinfo.UEMyCallHouseSourceInfo;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The labels of the sale detail and of 我的收藏, and the pages of the ratings, reached as the jobs reach them. */
@RunWith(RobolectricTestRunner.class)
public class DetailFavouritesRatingsTest {

    /**
     * Phone numbers that serve as the user identities for both backend posts and app logins.
     */
    private static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003";

    @After
    public void tearDown() {
        // Closes the activities this test opened, so the next test begins with no screen left
        // open.
        AppHarness.closeAll();
    }

    /** The agent's sale call rings 李娜: its detail in 呼入 shows 经纪人 and the total price with its own unit. */
    @Test
    public void agentSaleShowsAgentAndTotalPriceUnit() {
        // The counts waited on below, such as the single 呼入 row, assume only the posts made in
        // this test are present.
        AppHarness.freshBackend();
        // The figures agree with each other: price 60000 times areaNum 70 is 4,200,000, which is
        // the 420 sent as totalPrice and expected on screen as 420.0万元/套.
        post(WANG, "salecallout!addSaleCalloutOfText", "areaId", "2011", "communityId", "501", "usertype", "01",
                "price", "60000", "areaNum", "70", "totalPrice", "420");
        // Logs in as the called user, because the sale call appears in that user's 呼入 list rather
        // than the poster's.
        UEMyCallHouseSourceInfo detail = openCallIn(LI);
        // The detail fills in after its backend answer arrives, so the test waits for one label
        // first; the price assertion after it relies on that same answer.
        waitUntil(() -> texts(detail).contains("发布者：经纪人"));
        assertTrue(texts(detail).contains("总价：420.0万元/套"));
    }

    /** An agent's saved sale is titled as a sale in 我的收藏, and opens showing 经纪人. */
    @Test
    public void savedSaleTitledAsSale() {
        AppHarness.freshBackend();
        // Takes the id of the first recommended item of houseType "01", then saves it through the
        // backend action directly rather than through the UI.
        String sale = content(ZHANG, "fine!getPageFineData", "houseType", "01").get(0).getAsJsonObject()
                .get("id").getAsString();
        post(ZHANG, "buycallout!collectSaleHouse", "saleHouseOfTextId", sale);
        AppHarness.loginAs(ZHANG);
        TalriNor main = start(TalriNor.class, null);
        // Tab index 3 is the 我的 tab. MyFragment is read through getInstance, so its view exists
        // only once this tab has built it.
        tab(main, 3).performClick();
        waitUntil(() -> MyFragment.getInstance().getView() != null);
        MyFragment.getInstance().getView().findViewById(R.id.collection).performClick();
        MyHome home = next(main, MyHome.class);
        // The collection list loads asynchronously. The test waits for both the view and the
        // estate name before reading the text.
        waitUntil(() -> MyCollection.getInstance().getView() != null
                && texts(MyCollection.getInstance().getView()).contains("陆家嘴花苑"));
        String shown = texts(MyCollection.getInstance().getView());
        // Passing the whole shown text as the message puts it in the failure output.
        assertTrue(shown, shown.contains("(出售)"));
        assertFalse(shown, shown.contains("(出租)"));
        ((PullToRefreshListView) home.findViewById(R.id.hyList)).getRefreshableView().performItemClick(null, 1, 1);
        UEHouseSourceInfo detail = next(home, UEHouseSourceInfo.class);
        waitUntil(() -> texts(detail).contains("发布者：经纪人"));
    }

    /** 李娜's eleven ratings, paged to the end and opened again, start on page 1 on both rating screens. */
    @Test
    public void ratingsOpenAgainOnPageOne() {
        AppHarness.freshBackend();
        // Eleven answered calls give one rating more than the ten-row first page, so the ratings
        // list has to load a second page.
        JsonArray orders = CallTabJobsTest.answered(11);
        for (Object order : orders) {
            // Each answered call gets one level-4 rating, keyed by the answer's id.
            post(ZHANG, "mycallout!addCommentMyAnswerCall", "callAnswerId", ((JsonObject) order).get("id").getAsString(),
                    "commentContent", "守约", "commentLevel", "4");
        }
        // The calloutUser extra chooses whose profile UsrInfoForHouseActivity shows.
        Bundle who = new Bundle();
        who.putString("calloutUser", LI);
        // The profile is opened twice. The second pass again waits for exactly 10 rows, so paging
        // state kept from the first pass would make it time out.
        for (int opening = 0; opening < 2; opening++) {
            UsrInfoForHouseActivity user = start(UsrInfoForHouseActivity.class, who);
            user.findViewById(R.id.evaluation).performClick();
            next(user, UEHouseSourceInfo.class);
            // The fully qualified name is needed because a class named PersonalEvaluation from the
            // mycall package is also imported.
            pageToEndAndBack(com.talrinor.ui.housebuyorsell.hsinfo.PersonalEvaluation.getInstance());
            // Closing all screens makes the second pass start a new profile activity.
            AppHarness.closeAll();
        }
        // A buy call from LI gives ZHANG one 呼入 row, whose detail holds the BuyHousePersonInfo
        // page.
        post(LI, "buycallout!addBuyCalloutOfText", CallTabJobsTest.BUY);
        openCallIn(ZHANG);
        // This loop has no closeAll: the back tap in pageToEndAndBack returns to
        // BuyHousePersonInfo, so each pass first waits for it to be visible again.
        for (int opening = 0; opening < 2; opening++) {
            waitUntil(() -> BuyHousePersonInfo.getInstance().isVisible()
                    && texts(BuyHousePersonInfo.getInstance().getView()).contains("李娜"));
            BuyHousePersonInfo.getInstance().getView().findViewById(R.id.evaluation).performClick();
            pageToEndAndBack(PersonalEvaluation.getInstance());
        }
    }

    /** The ratings page opens on its first 10, pulls up to the eleventh, and goes back. */
    private static void pageToEndAndBack(Fragment ratings) {
        // The fragment's view and list exist only once it is shown, so the test waits for that
        // before reading them.
        waitUntil(ratings::isVisible);
        View page = ratings.getView();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.recyclerView)).getRefreshableView();
        // The first page is expected to hold exactly 10 rows.
        waitUntil(() -> CallTabJobsTest.rows(list) == 10);
        // Pulling up requests the next page. It holds the one remaining rating, so the row count
        // becomes 11.
        pullUp(page.findViewById(R.id.recyclerView));
        waitUntil(() -> CallTabJobsTest.rows(list) == 11);
        ((TitleNavigate) page.findViewById(R.id.title_navigate)).getLeftView().performClick();
    }

    /** Logs in, opens 呼叫 › 呼入 and its one row. */
    private static UEMyCallHouseSourceInfo openCallIn(String phone) {
        // Both helpers come from CallTabJobsTest: the first opens the 呼叫 tab for the phone, the
        // second returns the list of its 呼入 page at index 1.
        TalriNor main = CallTabJobsTest.callTab(phone);
        ListView in = CallTabJobsTest.page(main, R.id.callIn, 1);
        waitUntil(() -> CallTabJobsTest.rows(in) == 1);
        // The row's own view is passed as the clicked view, with position and id both 1.
        in.performItemClick(CallTabJobsTest.row(in, 0), 1, 1);
        // next returns the detail activity that the row click started.
        return next(main, UEMyCallHouseSourceInfo.class);
    }
}
