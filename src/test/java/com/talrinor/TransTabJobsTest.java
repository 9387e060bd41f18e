/*
 * Drives the 交易 tab end to end under Robolectric, with both sides of each deal played by two phone
 * numbers. The private helpers post straight to the in-process backend to reach a starting state:
 * a confirmed viewing, or a confirmed rental. Each test then logs in as one side, opens the tab
 * and clicks through list rows, dialogs and UETransHouseSourceInfo screens. It checks toasts and
 * labels on screen, then reads the backend back through content/first. The callin field links
 * viewingStage to confirm, so confirm only works after viewingStage in the same test.
 */
package com.talrinor;

import static com.talrinor.AppHarness.back;
import static com.talrinor.AppHarness.content;
import static com.talrinor.AppHarness.lastToast;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.pickTime;
import static com.talrinor.AppHarness.post;
import static com.talrinor.AppHarness.tab;
import static com.talrinor.AppHarness.texts;
import static com.talrinor.AppHarness.type;
import static com.talrinor.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.ui.transrecord.BusinessFragment;
import com.talrinor.ui.transrecord.SeeHouseFragment;
import com.talrinor.ui.transrecord.TransLeaseFragment;
import com.talrinor.ui.transrecord.hsinfo.RentfeePay;
import com.talrinor.ui.transrecord.hsinfo.UETransHouseSourceInfo;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 交易 tab: 李娜 calls, 张伟 answers and a viewing is agreed through the backend;
 * then the two play the buy/rent application, its answer, the rent payment and the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class TransTabJobsTest {

    /**
     * OWNER receives and answers the call-in; BUYER sends the call-out and makes every
     * application.
     */
    private static final String OWNER = "13800000001", BUYER = "13800000002";
    /**
     * Id of the owner's call-in, set by viewingStage and read by confirm to find applications on
     * it.
     */
    private String callin;

    @After
    public void tearDown() {
        AppHarness.closeAll();
    }

    /** The buyer applies to buy from the 看房 page; the list reloads, the owner is asked. */
    @Test
    public void applyToBuyFromSeeHouseTab() {
        // With true the call-out is a buy one, so after the confirmed viewing the buyer's row
        // offers 申请买房 rather than a rent action.
        viewingStage(true);
        TalriNor main = transTab(BUYER);
        // Waits for exactly one data row, so the assertions below always look at the single deal
        // made by viewingStage.
        ListView list = list(SeeHouseFragment.getInstance(), 1);
        View row = row(list);
        assertEquals("申请买房", text(row, R.id.submit));
        row.findViewById(R.id.submit).performClick();
        UETransHouseSourceInfo apply = next(main, UETransHouseSourceInfo.class);
        assertTrue(texts(apply).contains("预约买房"));
        // Picking only the viewing time is not enough: submit is refused with a toast until the
        // expected buy time is picked as well.
        pickTime(apply, R.id.seeHouseTime);
        apply.findViewById(R.id.submit).performClick();
        assertEquals("请选择预计买房时间!", lastToast());
        pickTime(apply, R.id.rentHouseTime);
        apply.findViewById(R.id.submit).performClick();
        waitUntil(apply::isFinishing);
        assertEquals("预约成功", lastToast());
        // Returning to the main activity is what makes the 看房 list reload, so the row below is
        // re-bound rather than reused.
        back(main, apply);
        // row(list) binds a fresh view on each poll, because the view taken earlier still holds
        // the old label.
        waitUntil(() -> "待对方确认".equals(text(row(list), R.id.submit)));
        // The owner sees the same order as status 20, which is the status ownerAcceptsApplication
        // shows as 待确认.
        assertEquals("20", first(OWNER, "mytrans!getPagedMyTransSeeHouse").get("orderStatus").getAsString());
    }

    /** The owner accepts the buy application (status 20); the deal leaves the 看房 page. */
    @Test
    public void ownerAcceptsApplication() {
        viewingStage(true);
        // Type 03 is the buy application; its timeOne, 2030-03-01 10:00, is what the confirm
        // screen is awaited on.
        apply(BUYER, "03");
        TalriNor main = transTab(OWNER);
        ListView list = list(SeeHouseFragment.getInstance(), 1);
        assertEquals("待确认", text(row(list), R.id.submit));
        list.performItemClick(null, 1, 0);
        UETransHouseSourceInfo confirm = next(main, UETransHouseSourceInfo.class);
        // Waiting for the applied time ensures the screen's data has arrived before button3 is
        // pressed.
        waitUntil(() -> texts(confirm).contains("2030-03-01 10:00"));
        assertTrue(texts(confirm).contains("确认买房"));
        confirm.findViewById(R.id.button3).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals("确认买房成功", lastToast());
        back(main, confirm);
        // The accepted deal leaves the 看房 list, and the buyer's 成交 list then holds it.
        waitUntil(() -> count(list) == 0);
        assertEquals(1, content(BUYER, "mytrans!getPagedMyTransDeal").size());
    }

    /** Status routing on the 看房 page, for both sides, through an application and its refusal. */
    @Test
    public void orderStatusRouting() {
        viewingStage(true);
        // The (?s) flag lets . cross the newline between the fragment name and the screen text, so
        // one pattern checks both the routing and the heading.
        assertTrue(openRow(BUYER, "00", "2030-01-01 10:00").matches("(?s).*LastConfirmSeeHouse.*预约看房.*"));
        // After this buy application the buyer's row moves from status 00 to 10.
        apply(BUYER, "03");
        assertTrue(openRow(BUYER, "10", "2030-03-01 10:00").matches("(?s).*LastConfirmSeeHouse.*预约买房.*"));
        TalriNor main = transTab(OWNER);
        ListView list = list(SeeHouseFragment.getInstance(), 1);
        list.performItemClick(null, 1, 0);
        UETransHouseSourceInfo confirm = next(main, UETransHouseSourceInfo.class);
        waitUntil(() -> texts(confirm).contains("2030-03-01 10:00"));
        // button1 is refuse; it opens a dialog that takes the reason, and that reason later shows
        // on both sides.
        confirm.findViewById(R.id.button1).performClick();
        Dialog refuse = ShadowDialog.getLatestDialog();
        ((EditText) refuse.findViewById(R.id.refuseRemark)).setText("价格不合适");
        refuse.findViewById(R.id.submit).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals("拒绝成功", lastToast());
        back(main, confirm);
        waitUntil(() -> "已拒绝".equals(text(row(list), R.id.submit)));
        // Each openRow logs in anew, so the owner's session is closed first.
        AppHarness.closeAll();
        // After the refusal the owner sees 21 and the buyer sees 11; only the buyer is routed to
        // ModifyReservations with a 修改 action.
        assertTrue(openRow(OWNER, "21", "价格不合适").matches("(?s).*LastConfirmSeeHouse.*拒绝买房.*"));
        String modify = openRow(BUYER, "11", "价格不合适");
        assertTrue(modify.matches("(?s).*ModifyReservations.*拒绝买房.*修改.*"));
        // The newlines on both sides make this match a whole text entry, not part of a longer one.
        assertTrue(modify.contains("\n学区房,近地铁,精装(出售)\n"));
    }

    /** The tenant pays rent from the 租赁 page; it is recorded unpaid and goes to the browser. */
    @Test
    public void payRentFromLeaseTab() {
        // Rent call-out, confirmed viewing, then a rent application (type 02) confirmed, so the
        // deal sits on the 租赁 page.
        leaseStage();
        TalriNor main = transTab(BUYER);
        UETransHouseSourceInfo pay = rentfeePay(main);
        assertTrue(texts(pay).contains("zhangwei@example.com"));
        // The payable total includes the deposit; emptyPayAmount shows 19500.00 for the rent
        // alone, so the deposit here is 6500.00.
        assertEquals("26000.00", field(pay, R.id.rentPayAmount));
        // payPage is used because the history page's 交房租 button shares this id.
        payPage(pay).findViewById(R.id.submit).performClick();
        Intent browser = waitForStarted(pay);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().contains("alipay"));
        assertTrue(texts(pay).contains("租金记录"));
        JsonObject lease = first(BUYER, "mytrans!getPagedMyTransLease");
        // saveRent stores the payment unpaid and the history lists only paid ones, so the lease
        // keeps rentStatus 00 and the history stays empty.
        assertEquals("00", lease.get("rentStatus").getAsString());
        assertEquals(0, content(BUYER, "rentFeePay!getPagedRentfeePayHistory",
                "houseId", lease.get("sfkId").getAsString()).size());
    }

    /** An empty or unreadable deposit leaves the rent alone in the total; an empty amount to pay is refused. */
    @Test
    public void emptyPayAmount() {
        leaseStage();
        TalriNor main = transTab(BUYER);
        UETransHouseSourceInfo pay = rentfeePay(main);
        // With no deposit the total falls back to the rent alone: 26000.00 less the 6500.00
        // deposit gives 19500.00.
        type(pay, R.id.rentDeposit, "");
        assertEquals("19500.00", field(pay, R.id.rentPayAmount));
        // A deposit that does not parse counts as none, giving the same 19500.00.
        type(pay, R.id.rentDeposit, "12..5");
        assertEquals("19500.00", field(pay, R.id.rentPayAmount));
        type(pay, R.id.realPayAmount, "");
        payPage(pay).findViewById(R.id.submit).performClick();
        // The toast is the message saveRent fails with when realPayAmount is not above zero.
        waitUntil(() -> "请填写实际支付金额".equals(lastToast()));
        // The browser intent is never started when the amount is refused.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** A closed deal opens from the 成交 page and is rated through EvaluationDialog. */
    @Test
    public void rateClosedDeal() {
        leaseStage();
        TalriNor main = transTab(OWNER);
        main.findViewById(R.id.transDeal).performClick();
        ListView list = list(BusinessFragment.getInstance(), 1);
        list.performItemClick(null, 1, 0);
        UETransHouseSourceInfo deal = next(main, UETransHouseSourceInfo.class);
        waitUntil(() -> texts(deal).contains("2030-03-01 10:00"));
        assertTrue(texts(deal).contains("租房交易"));
        // The detail screen is closed directly, so the test returns to the list without going
        // through any button on that screen.
        deal.finish();
        back(main, deal);
        rate(list);
        // The rating is stored against the buyer's number, with the comment typed in rate as its
        // content.
        assertEquals("租客守约", content(OWNER, "usrInfo!viewUsrCommentInfo", "userPhoneNumber", BUYER)
                .get(0).getAsJsonObject().get("commentContent").getAsString());
    }

    /** The app left with a double back on the 成交 page and opened again: a rating there updates its row. */
    @Test
    public void rateClosedDealAfterReopening() {
        leaseStage();
        TalriNor first = transTab(OWNER);
        first.findViewById(R.id.transDeal).performClick();
        // Waits for the 成交 rows to load before leaving, so the exit happens from a loaded page.
        list(BusinessFragment.getInstance(), 1);
        // Two backs in a row exit the app; the assertion below checks that the activity is
        // finishing.
        first.onBackPressed();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        AppHarness.closeAll();
        TalriNor main = transTab(OWNER);
        main.findViewById(R.id.transDeal).performClick();
        // The page is taken from the new activity's pager slot 2 by its ViewPager tag, so the
        // rating runs on the page on screen.
        ListView list = list(main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.trans_viewpager + ":2"), 1);
        rate(list);
    }

    /** Rates the first row through EvaluationDialog; the row then offers 修改评价. */
    private static void rate(ListView list) {
        View row = row(list);
        // A deal not yet rated offers 未评价; after rating, the same button reads 修改评价.
        assertEquals("未评价", text(row, R.id.submit));
        row.findViewById(R.id.submit).performClick();
        // The rating dialog is the latest one shown after the click.
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rationDel)).setRating(4);
        ((EditText) rate.findViewById(R.id.evaluationContent)).setText("租客守约");
        rate.findViewById(R.id.submit).performClick();
        waitUntil(() -> "修改评价".equals(text(row(list), R.id.submit)));
        assertEquals("评价成功", lastToast());
    }

    // ---- the two sides through the backend ----

    /** 李娜 calls (buy in 2011, rent in 2021), 张伟 answers, a viewing is booked and confirmed. */
    private void viewingStage(boolean buy) {
        // Starts each test from an empty backend, so every list count and first() below sees only
        // this test's data.
        AppHarness.freshBackend();
        if (buy) {
            post(BUYER, "buycallout!addBuyCalloutOfText", "areaId", "2011", "apartmentId", "12", "priceId", "23");
        } else {
            post(BUYER, "hirecallout!createHireHouseCallout", "areaId", "2021", "apartmentid", "12", "priceid", "33");
        }
        // The buyer's call-out arrives at the owner as a call-in; its id is kept for confirm.
        callin = first(OWNER, "mycallout!getPagedMyCallin").get("id").getAsString();
        post(OWNER, "mycallout!answerMyCallin", "callinInfoId", callin);
        // Answering turns the call-in into an order on the buyer's side, which the viewing
        // application refers to by fkId.
        String order = first(BUYER, "mycallout!getPagedMyAnswerCall").get("id").getAsString();
        // Type 01 is the viewing application, offering two times; the first, 2030-01-01 10:00, is
        // what the buyer's row later shows.
        post(BUYER, "mycallout!addApplySee", "fkId", order, "applyType", "01",
                "timeOne", "2030-01-01 10:00", "timeTwo", "2030-02-01 10:00");
        confirm("01");
    }

    private void leaseStage() {
        viewingStage(false);
        apply(BUYER, "02");
        confirm("02");
    }

    private void apply(String phone, String type) {
        // Applies on the phone's first 看房 order, with 2030-03-01 10:00 as the first offered time.
        post(phone, "mycallout!addApplySee", "fkId", first(phone, "mytrans!getPagedMyTransSeeHouse").get("id")
                .getAsString(), "applyType", type, "timeOne", "2030-03-01 10:00", "timeTwo", "2030-04-01 10:00");
    }

    private void confirm(String type) {
        // Finds the application of this type on the kept call-in, so confirm needs viewingStage to
        // have set callin.
        String id = first(OWNER, "mycallout!getApplySee", "fkCallinId", callin, "applyType", type).get("id").getAsString();
        post(OWNER, "mycallout!confirmApplySee", "applyInfoId", id, "applyType", type);
    }

    private static JsonObject first(String phone, String action, String... kv) {
        return content(phone, action, kv).get(0).getAsJsonObject();
    }

    // ---- the screens ----

    /** Logs in, starts the main tabs and taps 交易, as a person would. */
    private static TalriNor transTab(String phone) {
        AppHarness.loginAs(phone);
        TalriNor main = AppHarness.start(TalriNor.class, null);
        tab(main, 2).performClick();
        // Tapping the tab does not create the page at once, and callers read
        // SeeHouseFragment.getInstance().getView(), so they need it non-null.
        waitUntil(() -> SeeHouseFragment.getInstance().getView() != null);
        return main;
    }

    /** Opens the first row of the 看房 page: the fragment it routes to, then what it shows. */
    private static String openRow(String phone, String status, String shows) {
        TalriNor main = transTab(phone);
        ListView list = list(SeeHouseFragment.getInstance(), 1);
        // Position 1 is the first data item, because position 0 of the list adapter is the
        // pull-to-refresh header.
        assertEquals(status, ((CalloutForShowBean) list.getItemAtPosition(1)).getOrderStatus());
        list.performItemClick(null, 1, 0);
        UETransHouseSourceInfo screen = next(main, UETransHouseSourceInfo.class);
        waitUntil(() -> texts(screen).contains(shows));
        // The fragment_name extra names the screen the row was routed to, and the text below shows
        // what it displays.
        String shown = screen.getIntent().getStringExtra("fragment_name") + "\n" + texts(screen);
        // Closes everything so the next openRow can log in as the other side.
        AppHarness.closeAll();
        return shown;
    }

    private static UETransHouseSourceInfo rentfeePay(TalriNor main) {
        main.findViewById(R.id.transLease).performClick();
        ListView list = list(TransLeaseFragment.getInstance(), 1);
        View row = row(list);
        assertEquals("交房租", text(row, R.id.submit));
        row.findViewById(R.id.submit).performClick();
        UETransHouseSourceInfo pay = next(main, UETransHouseSourceInfo.class);
        assertTrue(texts(pay).contains("租金记录"));
        // The history page's 交房租 opens the RentfeePay page inside the same activity.
        pay.findViewById(R.id.submit).performClick();
        // A prefilled 26000.00 shows that the payment information has arrived, so the caller can
        // edit the fields safely.
        waitUntil(() -> pay.findViewById(R.id.realPayAmount) != null
                && "26000.00".equals(field(pay, R.id.realPayAmount)));
        return pay;
    }

    /** The RentfeePay page (its 支付 button shares its id with the history's 交房租). */
    private static View payPage(UETransHouseSourceInfo pay) {
        // The RentfeePay fragment is tagged with its class name; searching only its view avoids
        // the history page's button with the same id.
        return pay.getSupportFragmentManager().findFragmentByTag(RentfeePay.class.getName()).getView();
    }

    private static ListView list(Fragment page, int rows) {
        ListView list = ((PullToRefreshListView) page.getView()
                .findViewById(R.id.tranLists)).getRefreshableView();
        // Waits for an exact row count, so it also serves to wait for a list to empty or to
        // reload.
        waitUntil(() -> count(list) == rows);
        return list;
    }

    private static int count(ListView list) {
        // The wrapped adapter's count leaves out header views, so it counts data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The first data row, bound as the list shows it. */
    private static View row(ListView list) {
        // Passing no convertView makes the adapter bind a new view from the current data.
        return list.getAdapter().getView(1, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String field(Activity a, int id) {
        return ((TNEditTextDel) a.findViewById(id)).getContent();
    }

    private static Intent waitForStarted(Activity a) {
        // A lambda cannot assign a local, so a one-slot array holds the result;
        // getNextStartedActivity hands each intent out once, so it is kept on the call that
        // returns it.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }
}
