/*
 * Drives the 呼叫 tab's outgoing, incoming and answered pages under Robolectric against a backend
 * reset at the start of each test. Each test first sets up the other side through backend posts
 * made as one of two phone numbers, then logs in with callTab, finds a page's list by its pager
 * fragment tag, and clicks rows that the list's adapter builds. It then waits for toasts, row
 * counts or row texts. The row helpers skip one header row, so row i is adapter position i + 1.
 * Two-user tests call closeAll between sides, so the second login starts its own main screen.
 */
package com.talrinor;

import static com.talrinor.AppHarness.advance;
import static com.talrinor.AppHarness.back;
import static com.talrinor.AppHarness.content;
import static com.talrinor.AppHarness.lastToast;
import static com.talrinor.AppHarness.latestPopup;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.pickTime;
import static com.talrinor.AppHarness.post;
import static com.talrinor.AppHarness.postSound;
import static com.talrinor.AppHarness.pullUp;
import static com.talrinor.AppHarness.tab;
import static com.talrinor.AppHarness.texts;
import static com.talrinor.AppHarness.type;
import static com.talrinor.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.UsrInfoForHouseActivity;
import com.talrinor.ui.mycall.MyCallAgain;
import com.talrinor.ui.mycall.hsinfo.UEMyCallHouseSourceInfo;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 呼叫 tab, its outgoing, incoming and answered calls, played by two users. */
@RunWith(RobolectricTestRunner.class)
public class CallTabJobsTest {

    /**
     * The two users; the phone number given to post, content or callTab picks which side acts.
     */
    private static final String ZHANG = "13800000001", LI = "13800000002";
    /**
     * Key/value pairs for a text buy call in area 2011, passed as varargs to every
     * addBuyCalloutOfText post.
     */
    static final String[] BUY = {"areaId", "2011", "apartmentId", "12", "priceId", "23"};

    @After
    public void tearDown() {
        // The two-user tests also call this between sides, before the second login starts its
        // screens.
        AppHarness.closeAll();
    }

    /** My calls page by page; 结束呼叫 stops one; a row re-dials; a voice row's name opens its caller. */
    @Test
    public void outgoingCallsPageStopAndRedial() {
        AppHarness.freshBackend();
        // Eleven text calls plus the voice call below make 12, so the first page shows 10 and the
        // pull-up below fetches the remaining 2.
        for (int i = 0; i < 11; i++) {
            post(LI, "buycallout!addBuyCalloutOfText", BUY);
        }
        postSound(LI, "buycallout!addBuyCalloutOfSound", "areaId", "2011");
        TalriNor main = callTab(LI);
        ListView list = list(main, 0);
        waitUntil(() -> rows(list) == 10);
        // The ListView sits two levels inside its PullToRefreshListView, which is the view the
        // pull-up acts on.
        pullUp((PullToRefreshListView) list.getParent().getParent());
        waitUntil(() -> rows(list) == 12);

        // Row 0 is the voice call, the last one posted, as the RentSoundDetailFragment check below
        // shows.
        row(list, 0).findViewById(R.id.releaseUserName).performClick();
        assertEquals(LI, next(main, UsrInfoForHouseActivity.class).getIntent().getStringExtra("calloutUser"));
        row(list, 0).findViewById(R.id.hs_img).performClick();
        assertTrue(next(main, UEMyCallHouseSourceInfo.class).getIntent().getStringExtra("fragment_name")
                .endsWith("RentSoundDetailFragment"));

        // submit ends the call, so the list and the backend's own count both drop from 12 to 11.
        row(list, 0).findViewById(R.id.submit).performClick();
        waitUntil(() -> "成功结束呼叫".equals(lastToast()));
        assertEquals(11, rows(list));
        assertEquals(11, content(LI, "mycallout!getPagedMyCallout").size());

        // Position 1 is the first row after the header; a row tap opens MyCallAgain rather than
        // ending the call.
        list.performItemClick(row(list, 0), 1, 1);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(6686, next(main, MyCallAgain.class).getIntent().getIntExtra("flag", 0));
    }

    /** The re-dialled call counts down, lists the houses that answer it, and calls again when it ends. */
    @Test
    public void callAgainCountsDownListsResponsesAndCallsAgain() {
        AppHarness.freshBackend();
        post(LI, "buycallout!addBuyCalloutOfText", BUY);
        TalriNor main = callTab(LI);
        ListView list = list(main, 0);
        waitUntil(() -> rows(list) == 1);
        list.performItemClick(row(list, 0), 1, 1);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        MyCallAgain again = next(main, MyCallAgain.class);
        ListView houses = ((PullToRefreshListView) again.findViewById(R.id.hyList)).getRefreshableView();
        waitUntil(() -> texts(houses).contains("金陵公寓"));
        TextView countdown = again.findViewById(R.id.countDownView);
        // The countdown is running, so the submit below is refused.
        assertTrue(countdown.getText().toString().startsWith("距离该呼叫结束还剩"));

        again.findViewById(R.id.submit).performClick();
        assertEquals("请呼叫结束后再次呼叫！", lastToast());
        // 61 s of the fake clock takes the call past its end; the GONE check confirms it.
        advance(61000);
        assertEquals(View.GONE, countdown.getVisibility());
        // Once the call has ended, submit dials again and brings the countdown back.
        again.findViewById(R.id.submit).performClick();
        assertEquals(View.VISIBLE, countdown.getVisibility());
        advance(1000);
        assertTrue(countdown.getText().toString().startsWith("距离该呼叫结束还剩"));

        // Child 1 is the first house after the list's header row.
        houses.performItemClick(houses.getChildAt(1), 1, 1);
        assertTrue(next(again, UEHouseSourceInfo.class).getIntent().getBooleanExtra("isPayMoney", false));
    }

    /**
     * Zhang sees Li's calls, opens one, ignores one and answers the other, and
     * books a viewing; Li confirms it from the row, and the list drops the confirmed call.
     */
    @Test
    public void incomingAnsweredBookedAndConfirmed() {
        AppHarness.freshBackend();
        post(LI, "buycallout!addBuyCalloutOfText", BUY);
        post(LI, "buycallout!addBuyCalloutOfText", BUY);
        TalriNor main = callTab(ZHANG);
        // Zhang sees Li's two calls on page 1; a row tap opens the caller's detail, named 李娜.
        ListView in = page(main, R.id.callIn, 1);
        waitUntil(() -> rows(in) == 2);
        in.performItemClick(row(in, 0), 1, 1);
        UEMyCallHouseSourceInfo person = next(main, UEMyCallHouseSourceInfo.class);
        waitUntil(() -> texts(person).contains("李娜"));

        // submit_1 ignores a call and submit answers it; each removes one row, taking the list
        // from 2 to 1 to 0.
        row(in, 0).findViewById(R.id.submit_1).performClick();
        waitUntil(() -> "成功忽略".equals(lastToast()) && rows(in) == 1);
        row(in, 0).findViewById(R.id.submit).performClick();
        waitUntil(() -> "成功应答".equals(lastToast()) && rows(in) == 0);

        // The answered call now sits on page 2 and offers a booking.
        ListView ans = page(main, R.id.callAns, 2);
        waitUntil(() -> rows(ans) == 1 && first(ans, "预约看房"));
        row(ans, 0).findViewById(R.id.submit).performClick();
        UEMyCallHouseSourceInfo book = next(main, UEMyCallHouseSourceInfo.class);
        pickTime(book, R.id.seeHouseTime);
        pickTime(book, R.id.rentHouseTime);
        type(book, R.id.applyRemark, "周末看房");
        book.findViewById(R.id.submit).performClick();
        waitUntil(() -> "预约成功".equals(lastToast()));
        // The row only shows the new status after returning from the booking screen.
        back(main, book);
        waitUntil(() -> first(ans, "待对方确认"));

        AppHarness.closeAll();
        TalriNor li = callTab(LI);
        ListView liAns = page(li, R.id.callAns, 2);
        // On Li's side the same booking reads 待确认 instead of Zhang's 待对方确认.
        waitUntil(() -> rows(liAns) == 1 && first(liAns, "待确认"));
        liAns.performItemClick(row(liAns, 0), 1, 1);
        UEMyCallHouseSourceInfo confirm = next(li, UEMyCallHouseSourceInfo.class);
        waitUntil(() -> texts(confirm).contains("周末看房"));
        // button3 confirms, and the confirmed call leaves Li's answered list.
        confirm.findViewById(R.id.button3).performClick();
        waitUntil(() -> "确认看房成功".equals(lastToast()));
        back(li, confirm);
        waitUntil(() -> rows(liAns) == 0);
    }

    /**
     * Li refuses Zhang's booking with a remark; Zhang reads the refusal, changes
     * the booking, and his list shows it waiting again. Its viewing time has passed, so the
     * picker refuses it and stays open for another.
     */
    @Test
    public void refusedViewingIsModified() {
        AppHarness.freshBackend();
        // Books through the API with the remark 工作日看房 and a viewing time that has passed, which
        // the picker check below depends on.
        apply(answered(1).get(0).getAsJsonObject());
        TalriNor li = callTab(LI);
        ListView liAns = page(li, R.id.callAns, 2);
        waitUntil(() -> first(liAns, "待确认"));
        row(liAns, 0).findViewById(R.id.submit).performClick();
        UEMyCallHouseSourceInfo confirm = next(li, UEMyCallHouseSourceInfo.class);
        waitUntil(() -> texts(confirm).contains("工作日看房"));
        // button1 opens the refuse dialog, where the remark is typed.
        confirm.findViewById(R.id.button1).performClick();
        Dialog refuse = ShadowDialog.getLatestDialog();
        ((TextView) refuse.findViewById(R.id.refuseRemark)).setText("那天出差");
        refuse.findViewById(R.id.submit).performClick();
        waitUntil(() -> "拒绝成功".equals(lastToast()));
        back(li, confirm);
        waitUntil(() -> first(liAns, "已拒绝"));

        AppHarness.closeAll();
        TalriNor main = callTab(ZHANG);
        ListView ans = page(main, R.id.callAns, 2);
        waitUntil(() -> first(ans, "对方拒绝"));
        row(ans, 0).findViewById(R.id.submit).performClick();
        UEMyCallHouseSourceInfo modify = next(main, UEMyCallHouseSourceInfo.class);
        waitUntil(() -> texts(modify).contains("那天出差"));
        // button5 shows the Reservations fragment; advance(0) lets the fragment be added before it
        // is looked up by its tag.
        modify.findViewById(R.id.button5).performClick();
        advance(0);
        View form = modify.getSupportFragmentManager()
                .findFragmentByTag("com.talrinor.ui.mycall.hsinfo.Reservations").getView();
        form.findViewById(R.id.seeHouseTime).performClick();
        // The picker opens on the booking's passed viewing time, so accepting it brings the toast
        // and leaves the popup open.
        latestPopup().getContentView().findViewById(R.id.button5).performClick();
        assertEquals("日期小于今天，请重新选择", lastToast());
        assertTrue(latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.button4).performClick();
        type(form, R.id.applyRemark, "改到下周");
        form.findViewById(R.id.submit).performClick();
        waitUntil(() -> "修改预约成功".equals(lastToast()));
        back(main, modify);
        waitUntil(() -> first(ans, "待对方确认"));
    }

    /** Each order status opens its screen, from the row and from its button, for both sides. */
    @Test
    public void orderStatusRouting() {
        AppHarness.freshBackend();
        // Three answered orders: order 0 unbooked, order 1 booked, order 2 booked then refused.
        JsonArray orders = answered(3);
        apply(orders.get(1).getAsJsonObject());
        refuse(apply(orders.get(2).getAsJsonObject()));
        // For each side, the fragment each of rows 0..2 must open. The order is unbooked, booked,
        // refused, as the rows follow the backend's order.
        String[][] expected = {{ZHANG, "Reservations", "LastConfirmSeeHouse", "ModifyReservations"},
                {LI, "Reservations", "ConfirmSeeHouse", "LastConfirmSeeHouse"}};
        for (String[] side : expected) {
            AppHarness.closeAll();
            TalriNor main = callTab(side[0]);
            ListView ans = page(main, R.id.callAns, 2);
            waitUntil(() -> rows(ans) == 3);
            for (int i = 0; i < 3; i++) {
                // Position i + 1 skips the header. opened() takes each started intent off the
                // queue, so the row tap and the button tap are checked separately.
                ans.performItemClick(row(ans, i), i + 1, i + 1);
                // The message names the side and the row, to show which of the six cases failed.
                assertTrue(side[0] + i, opened(main).endsWith("." + side[i + 1]));
                row(ans, i).findViewById(R.id.submit).performClick();
                assertTrue(side[0] + i, opened(main).endsWith("." + side[i + 1]));
            }
        }
    }

    /** A booking without its viewing or buying time is refused, and nothing is booked. */
    @Test
    public void bookingWithTimeLeftEmpty() {
        AppHarness.freshBackend();
        answered(1);
        TalriNor main = callTab(ZHANG);
        ListView ans = page(main, R.id.callAns, 2);
        waitUntil(() -> rows(ans) == 1);
        row(ans, 0).findViewById(R.id.submit).performClick();
        UEMyCallHouseSourceInfo book = next(main, UEMyCallHouseSourceInfo.class);
        book.findViewById(R.id.submit).performClick();
        assertEquals("请选择看房时间!", lastToast());
        pickTime(book, R.id.seeHouseTime);
        book.findViewById(R.id.submit).performClick();
        assertEquals("请选择预计买房时间!", lastToast());
        // The backend still holds the "00" status that answered() left, so neither refused submit
        // booked anything.
        assertEquals("00", content(ZHANG, "mycallout!getPagedMyAnswerCall").get(0).getAsJsonObject()
                .get("orderStatus").getAsString());
    }

    /** Zhang rates Li with stars and words, then complains about her with a reason. */
    @Test
    public void rateThenComplain() {
        AppHarness.freshBackend();
        answered(1);
        TalriNor main = callTab(ZHANG);
        ListView ans = page(main, R.id.callAns, 2);
        // A fresh answered call shows 未评价; submit_1 opens the rating dialog.
        waitUntil(() -> first(ans, "未评价"));
        row(ans, 0).findViewById(R.id.submit_1).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rationDel)).setRating(4);
        ((TextView) rate.findViewById(R.id.evaluationContent)).setText("守时，沟通顺畅");
        rate.findViewById(R.id.submit).performClick();
        // After rating, the row offers 修改评价, and submit_1 then reopens the dialog with the earlier
        // rating.
        waitUntil(() -> "评价成功".equals(lastToast()) && first(ans, "修改评价"));
        String comments = post(ZHANG, "usrInfo!viewUsrCommentInfo", "userPhoneNumber", LI).toString();
        // Gson writes the rating as 4.0 right after the words, so one substring checks both.
        assertTrue(comments, comments.contains("守时，沟通顺畅\",\"commentLevel\":4.0"));

        row(ans, 0).findViewById(R.id.submit_1).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.submit).performClick(); // before the rating loads: nothing is sent
        TextView words = again.findViewById(R.id.evaluationContent);
        waitUntil(() -> "守时，沟通顺畅".contentEquals(words.getText()));
        again.findViewById(R.id.complaint).performClick();
        again.findViewById(R.id.submit).performClick(); // before the reasons load: nothing is sent
        GridView reasons = again.findViewById(R.id.complaintView);
        // Waits for the four complaint reasons; getView(1, …) builds the second reason's item for
        // the check and tick below.
        waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        CheckBox reason = reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.item_complaint);
        assertEquals("态度恶劣", reason.getText().toString());
        reason.setChecked(true);
        words.setText("约好的时间没来");
        again.findViewById(R.id.submit).performClick();
        waitUntil(() -> "投诉成功".equals(lastToast()));
        // The backend now records the complaint on the answered call as "01".
        assertEquals("01", content(ZHANG, "mycallout!getPagedMyAnswerCall").get(0).getAsJsonObject()
                .get("complaintStatus").getAsString());
    }

    /** Li opens the rental behind Zhang's call through doMyCallin and keeps it as a favourite. */
    @Test
    public void callDetailAndFavourite() {
        AppHarness.freshBackend();
        // Zhang places a rental call for estate 503, which reaches Li's incoming page.
        post(ZHANG, "rentcallout!createRentingHouseCallout", "areaId", "2021", "estateid", "503", "rentfee", "6000",
                "apartmentNuma", "2", "apartmentNumb", "1", "apartmentNumc", "1", "renttypeid", "00", "paytype", "01");
        TalriNor li = callTab(LI);
        ListView in = page(li, R.id.callIn, 1);
        waitUntil(() -> rows(in) == 1);
        in.performItemClick(row(in, 0), 1, 1);
        UEMyCallHouseSourceInfo house = next(li, UEMyCallHouseSourceInfo.class);
        waitUntil(() -> texts(house).contains("陆家嘴花苑"));
        ((TitleNavigate) house.findViewById(R.id.title_navigate)).getRightView().performClick();
        waitUntil(() -> "房源收藏成功".equals(lastToast()));
        assertTrue(post(LI, "collection!getPagedMyCollection").toString().contains("陆家嘴花苑"));
    }

    // ---- helpers ----

    /** Logs the user in, starts the main tabs and taps 呼叫. */
    static TalriNor callTab(String phone) {
        AppHarness.loginAs(phone);
        TalriNor main = AppHarness.start(TalriNor.class, null);
        // Tab 1 is 呼叫; advance(0) runs the work the click posted before the pages are looked up.
        tab(main, 1).performClick();
        advance(0);
        return main;
    }

    /** Taps the page's tab (呼入 / 应答) and answers its list. */
    static ListView page(TalriNor main, int tab, int page) {
        // The tab ids are R.id.callIn and R.id.callAns; page is the pager index that matches.
        main.findViewById(tab).performClick();
        advance(0);
        return list(main, page);
    }

    /** The list of page 0 呼出, 1 呼入 or 2 应答. */
    private static ListView list(TalriNor main, int page) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // which this lookup rebuilds.
        View v = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + page).getView();
        return ((PullToRefreshListView) v.findViewById(R.id.callLists)).getRefreshableView();
    }

    /** The rows the list holds (without its header row). */
    static int rows(ListView list) {
        // -1 before the adapter is set, so a wait for a count of 0 or more cannot pass early;
        // otherwise the header is subtracted, e.g. count 11 gives 10 rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 1;
    }

    /** True when the list's first row shows the text. */
    private static boolean first(ListView list, String text) {
        // Checks for a row first so that row() is never asked for position 1 of an empty list.
        return rows(list) > 0 && texts(row(list, 0)).contains(text);
    }

    /** The i-th row as the list's adapter binds it. */
    static View row(ListView list, int i) {
        // A fresh view from getView with a null convertView, bound to the data. Clicks on it run
        // the adapter's own listeners without needing the on-screen row.
        return list.getAdapter().getView(i + 1, null, list);
    }

    /** The fragment the screen started last opens. */
    private static String opened(Activity from) {
        // Takes the oldest started intent off the queue, so each call sees the next screen that
        // was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(UEMyCallHouseSourceInfo.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("fragment_name");
    }

    // ---- the other side, through the backend's API ----

    /** Li places n buy calls and Zhang answers each; Zhang's answered calls, newest first. */
    static JsonArray answered(int n) {
        for (int i = 0; i < n; i++) {
            post(LI, "buycallout!addBuyCalloutOfText", BUY);
        }
        // Zhang answers every call on his first incoming page, so a test calling this twice would
        // answer the leftover calls again.
        for (Object in : content(ZHANG, "mycallout!getPagedMyCallin")) {
            post(ZHANG, "mycallout!answerMyCallin", "callinInfoId", ((JsonObject) in).get("id").getAsString());
        }
        return content(ZHANG, "mycallout!getPagedMyAnswerCall");
    }

    /** Zhang books a viewing of the answered call. */
    private static JsonObject apply(JsonObject order) {
        // applyType "01" is also the type refuse() looks the booking up by; timeOne has passed and
        // timeTwo has not.
        post(ZHANG, "mycallout!addApplySee", "fkId", order.get("id").getAsString(), "applyType", "01",
                "timeOne", "2020-01-05 10:00", "timeTwo", "2030-03-01 10:00", "applyRemark", "工作日看房");
        // Returns the order, so that refuse(apply(…)) can chain.
        return order;
    }

    /** Li refuses the booking of the answered call. */
    private static void refuse(JsonObject order) {
        // Finds Li's booking by the order's fkCallinId and takes the first match.
        JsonObject apply = content(LI, "mycallout!getApplySee", "fkCallinId",
                order.get("fkCallinId").getAsString(), "applyType", "01").get(0).getAsJsonObject();
        post(LI, "mycallout!refuseApplySee", "applyInfoId", apply.get("id").getAsString(), "refuseRemark", "没空");
    }
}
