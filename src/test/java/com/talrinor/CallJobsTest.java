/*
 * Drives the house call flows end to end against the in-process backend. Each screen is reached
 * from the main tabs, and forms are filled by typing, tapping and picking from lists. Results are
 * then checked both on screen and by querying the backend through AppHarness.post and plain HTTP
 * fetches. Every test begins with map(), which resets the backend, stores the city preference and
 * logs in ZHANG or LI, and tearDown closes all screens. A screen opened for a result is followed
 * with next(), and its result is handed back with back(), as the system would do.
 */
package com.talrinor;

import static com.talrinor.AppHarness.advance;
import static com.talrinor.AppHarness.back;
import static com.talrinor.AppHarness.lastToast;
import static com.talrinor.AppHarness.latestPopup;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.post;
import static com.talrinor.AppHarness.pullUp;
import static com.talrinor.AppHarness.texts;
import static com.talrinor.AppHarness.touch;
import static com.talrinor.AppHarness.type;
import static com.talrinor.AppHarness.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.talrinor.ui.common_part.ReleasesInfo;
import com.talrinor.ui.common_part.releases_info.SelectPorts;
import com.talrinor.ui.housebuyorsell.CallAgain;
import com.talrinor.ui.housebuyorsell.TalriNorBuyCallText;
import com.talrinor.ui.housebuyorsell.UEHouseBuyOrSellList;
import com.talrinor.ui.housebuyorsell.UEHouseBuyOrSellMap;
import com.talrinor.ui.housebuyorsell.UEHouseSellCallText;
import com.talrinor.ui.housebuyorsell.UElivesHiringCallText;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.my.personalcore.AdverPayCenter;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** The map, voice and text calls, estates, features, promotion and CallAgain. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /**
     * These are the two users the tests log in as. One user's call is checked from the other
     * user's side; for example, LI's voice call is read back from ZHANG's call-ins.
     */
    private static final String ZHANG = "13800000001", LI = "13800000002";
    /**
     * addPhoto decodes these Base64 bytes, writes them to a temp file and returns them. A test can
     * then compare them with the image the backend serves later.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @After
    public void tearDown() {
        AppHarness.closeAll();
    }

    /** Nearby estates on the map, the first one's area kept; marker → text call; list mode. */
    @Test
    public void mapShowsNearbyEstatesAndOpensTextCallAndList() {
        // LI opens the map from the buy tile.
        UEHouseBuyOrSellMap map = map(LI, R.id.livesBuyRoom);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The estate markers come from a request that answers on the main looper, so waitUntil
        // idles the looper until at least two markers are on the map.
        waitUntil(() -> markers(baidu).size() >= 2);
        // By this point the map has stored an area id in preferences under areaId, and it reads
        // back as the string 2011.
        assertEquals("2011", SharePreferenceKeeper.getStringValue(map, "areaId"));
        // A marker tap starts the text buy form. next() asserts that class and builds the screen
        // from the started intent, which carries flag 6686.
        assertTrue(baidu.performMarkerClick(markers(baidu).get(0)));
        TalriNorBuyCallText text = next(map, TalriNorBuyCallText.class);
        assertEquals(6686, text.getIntent().getIntExtra("flag", 0));

        ((TitleNavigate) map.findViewById(R.id.title_navigate)).getRightView().performClick();
        UEHouseBuyOrSellList list = next(map, UEHouseBuyOrSellList.class);
        waitUntil(() -> texts(list(list, R.id.hyList)).contains("金陵公寓"));
    }

    /** Hold the call button in voice mode and release; the recording goes up and CallAgain opens. */
    @Test
    public void voiceCallUploadsRecordingAndOpensCallAgain() throws Exception {
        UEHouseBuyOrSellMap map = map(LI, R.id.livesBuyRoom);
        // The call is made only after areaId is stored, and the checks on CallAgain below expect
        // 2011.
        waitUntil(() -> "2011".equals(SharePreferenceKeeper.getStringValue(map, "areaId")));
        // callMic switches the call button to voice mode, where a press and a later release make a
        // recorded call. Without it, a release opens the text form instead.
        map.findViewById(R.id.callMic).performClick();
        View call = map.findViewById(R.id.callBtn);
        touch(call, MotionEvent.ACTION_DOWN, 5, 5);
        byte[] audio = "#!AMR\nvoice".getBytes(StandardCharsets.ISO_8859_1);
        // The file is written to the recording path while the button is still held, so the upload
        // carries these known bytes. The test later compares them with what the backend serves.
        Files.write(Paths.get("/sdcard/kuaizhuyoufang/Record/temp.amr"), audio);
        Thread.sleep(2600);
        touch(call, MotionEvent.ACTION_UP, 5, 5);
        // peekNextStartedActivity leaves the started intent in place, so next() can still take it
        // below.
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        assertEquals("语音求购呼出成功", lastToast());
        CallAgain again = next(map, CallAgain.class);
        assertEquals(1, again.getIntent().getIntExtra("type", -1));
        // areaId is sent as a long extra, so it is read with getLongExtra and the 0 default would
        // show if it were missing.
        assertEquals(2011, again.getIntent().getLongExtra("areaId", 0));
        // the seller in the area is rung with the recording
        Matcher m = Pattern.compile("\"soundUrl\":\"([^\"]+)\"")
                .matcher(post(ZHANG, "mycallout!getPagedMyCallin").toString());
        // The first soundUrl in ZHANG's call-ins is fetched from the backend and must equal the
        // recorded bytes exactly.
        assertTrue(m.find());
        assertArrayEquals(audio, get(m.group(1)));
    }

    /** A text buy call (its required fields first), then CallAgain: responses, countdown, again, detail, map. */
    @Test
    public void textBuyCallOpensCallAgainWhichCountsDownListsAndCallsAgain() {
        UEHouseBuyOrSellMap map = map(LI, R.id.livesBuyRoom);
        // Without callMic the button stays in text mode, where a single ACTION_UP opens the text
        // buy form.
        touch(map.findViewById(R.id.callBtn), MotionEvent.ACTION_UP, 5, 5);
        TalriNorBuyCallText form = next(map, TalriNorBuyCallText.class);
        // Submitting the empty form tests the required-area rule: no screen is started, and the
        // toast asks for an area.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择区域", lastToast());
        // The form's two lists are reused. The first holds the districts, then the price options
        // after the price tap, then the layouts after the layout tap. The second holds the chosen
        // district's sub-areas.
        ListView first = form.findViewById(R.id.list_1), second = form.findViewById(R.id.list_2);
        pick(first, "黄浦区");
        pick(second, "人民广场");
        form.findViewById(R.id.price).performClick();
        pick(first, "5-8万元/平米");
        form.findViewById(R.id.houseType).performClick();
        pick(first, "二室");
        form.findViewById(R.id.submit).performClick();
        // The call request answers asynchronously, so the test waits for the next screen before it
        // checks the success toast.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("文字求购呼出成功", lastToast());
        CallAgain again = next(form, CallAgain.class);

        ListView rows = list(again, R.id.hyList);
        // CallAgain fills its list of estates from the backend, and 金陵公寓 is one of them.
        waitUntil(() -> texts(rows).contains("金陵公寓"));
        TextView countdown = again.findViewById(R.id.countDownView);
        // After one simulated second the countdown text is shown. While it runs, pressing submit
        // again is refused with a toast.
        advance(1000);
        assertTrue(countdown.getText().toString().startsWith("距离该呼叫结束还剩"));
        again.findViewById(R.id.submit).performClick();
        assertEquals("请呼叫结束后再次呼叫！", lastToast());
        // Another 61 simulated seconds end the call, so the countdown is hidden. The next press
        // sends a new call, and the countdown text returns.
        advance(61000);
        assertEquals(View.GONE, countdown.getVisibility());
        again.findViewById(R.id.submit).performClick();
        waitUntil(() -> countdown.getText().length() > 0);

        // The detail screen opened from row 1 gets the busy toast from its request. 600 simulated
        // ms later it has finished itself.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        UEHouseSourceInfo detail = next(again, UEHouseSourceInfo.class);
        waitUntil(() -> "系统繁忙，请稍后再试".equals(lastToast()));
        advance(600);
        assertTrue(detail.isFinishing());

        ((TitleNavigate) again.findViewById(R.id.title_navigate)).getRightView().performClick();
        // The right title button opens the map again with flag 6686, the same flag the buy text
        // form received from the map.
        assertEquals(6686, next(again, UEHouseBuyOrSellMap.class).getIntent().getIntExtra("flag", 0));
    }

    /**
     * Sell my house — role, estate, layout, ticked features, price, area, photos and a
     * promotion plan — with the checks for no photo, a price that isn't a number and a balance below the budget.
     */
    @Test
    public void sellCallTakesEstateFeaturesPhotosAndPromotion() throws Exception {
        // ZHANG opens the map from the sell tile, and a release of the call button opens the sell
        // form.
        UEHouseBuyOrSellMap map = map(ZHANG, R.id.haveRoomSell);
        touch(map.findViewById(R.id.callBtn), MotionEvent.ACTION_UP, 5, 5);
        UEHouseSellCallText form = next(map, UEHouseSellCallText.class);
        form.findViewById(R.id.rentalRole).performClick();
        // The role is chosen from a popup list rather than from a new screen.
        pick(popupList(), "个人");
        // SelectPorts is opened for a result, and back() later returns the picked estate to the
        // form.
        SelectPorts ports = open(form, R.id.selectPort, SelectPorts.class);
        ListView estates = list(ports, R.id.selectPortList);
        waitUntil(() -> estates.getCount() > 1);
        type(ports, R.id.searchButton, "外滩");
        // The search narrows the list to two rows that contain 外滩花园, and the row at position 1 is
        // the one tapped below.
        waitUntil(() -> estates.getCount() == 2 && texts(estates).contains("外滩花园"));
        estates.performItemClick(estates.getChildAt(1), 1, 0);
        back(form, ports);
        type(form, R.id.edit_1, "3");
        type(form, R.id.edit_2, "2");
        type(form, R.id.edit_3, "1");
        ReleasesInfo features = open(form, R.id.houseCha, ReleasesInfo.class);
        // tick() waits for the features to load and clicks each named checkbox. button5 then
        // confirms, and the form shows the picks joined by a comma.
        tick(features, "学区房", "近地铁");
        features.findViewById(R.id.button5).performClick();
        back(form, features);
        assertTrue(texts(form.findViewById(R.id.houseCha)).contains("学区房,近地铁"));
        // A unit price that is not a number is typed on purpose. The missing-photo check comes
        // first, so the price error is reported only after photos are added.
        type(form.findViewById(R.id.unitPrice), R.id.middleText, "九万八");
        type(form.findViewById(R.id.area), R.id.middleText, "120");
        form.findViewById(R.id.submit).performClick();
        assertEquals("请至少传一张图片！", lastToast());
        byte[] png = addPhoto(form, R.id.addPortGridViewId);
        // Two photos are added, but only the first one's bytes are kept for the later comparison.
        addPhoto(form, R.id.addPortGridViewId);
        form.findViewById(R.id.submit).performClick();
        waitUntil(() -> "价格和面积须为数字".equals(lastToast()));
        // Both refusals leave the form where it is, because no CallAgain was started.
        assertNull(shadowOf(form).peekNextStartedActivity());

        // The balance is credited before the promotion page opens, so that page's balance label
        // reads 150 from the backend.
        BackendServer.creditBalance(ZHANG, 150);
        ReleasesInfo plan = open(form, R.id.extension, ReleasesInfo.class);
        waitUntil(() -> texts(plan.findViewById(R.id.accountMoney)).contains("150"));
        plan.findViewById(R.id.protocolCheck).performClick();
        // With both plans ticked, submit refuses with the recharge toast and starts MyHome on
        // AdverPayCenter.
        plan.findViewById(R.id.FPMoney1).findViewById(R.id.img_1).performClick();
        plan.findViewById(R.id.FPMoney2).findViewById(R.id.img_1).performClick();
        plan.findViewById(R.id.submit).performClick();
        assertEquals("请先充值后再发布广告！", lastToast());
        MyHome recharge = next(plan, MyHome.class);
        assertEquals(AdverPayCenter.class.getName(), recharge.getIntent().getStringExtra("fragment_name"));
        // Unticking the second plan makes submit succeed. The page closes, and the form then shows
        // the chosen plan.
        plan.findViewById(R.id.FPMoney2).findViewById(R.id.img_1).performClick();
        plan.findViewById(R.id.submit).performClick();
        back(form, plan);
        assertTrue(texts(form.findViewById(R.id.extension)).contains("精选推荐"));

        // Now that the price is numeric, the same submit goes through.
        type(form.findViewById(R.id.unitPrice), R.id.middleText, "98000");
        form.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("文字出售呼叫成功", lastToast());
        CallAgain again = next(form, CallAgain.class);
        // This CallAgain carries areaId 2012, while the buy tests get 2011.
        assertEquals(2012, again.getIntent().getLongExtra("areaId", 0));
        String sale = post(ZHANG, "fine!getPageFineData", "houseType", "01", "cityId", "1", "page", "1", "pagesize", "10")
                .toString();
        // The backend's listing for houseType 01 in city 1 must show the estate, the comma-joined
        // features and the price. Its first small image must also be the first uploaded photo.
        assertTrue(sale, sale.contains("外滩花园") && sale.contains("学区房,近地铁") && sale.contains("98000"));
        Matcher img = Pattern.compile("\"smallImageUrl\":\"([^\"]+)\"").matcher(sale);
        assertTrue(img.find());
        assertArrayEquals(png, get(img.group(1)));
    }

    /** Rent out my house with ticked facilities and a photo. */
    @Test
    public void rentOutCallTakesFacilitiesAndPhoto() throws Exception {
        // The same path as selling, but from the rent tile and into UElivesHiringCallText.
        UEHouseBuyOrSellMap map = map(ZHANG, R.id.haveRoomsRent);
        touch(map.findViewById(R.id.callBtn), MotionEvent.ACTION_UP, 5, 5);
        UElivesHiringCallText form = next(map, UElivesHiringCallText.class);
        form.findViewById(R.id.rentalRole).performClick();
        pick(popupList(), "个人");
        SelectPorts ports = open(form, R.id.selectPort, SelectPorts.class);
        ListView estates = list(ports, R.id.selectPortList);
        waitUntil(() -> texts(estates).contains("金陵公寓"));
        estates.performItemClick(estates.getChildAt(1), 1, 0);
        back(form, ports);
        type(form, R.id.edit_1, "2");
        type(form, R.id.edit_2, "1");
        type(form, R.id.edit_3, "1");
        type(form.findViewById(R.id.rent), R.id.middleText, "5000");
        // The backend check at the end expects rentType 01 after this tap.
        form.findViewById(R.id.rentType_id01).performClick();
        form.findViewById(R.id.showMore).performClick();
        ReleasesInfo facilities = open(form, R.id.housePZ, ReleasesInfo.class);
        tick(facilities, "空调", "冰箱");
        ((TitleNavigate) facilities.findViewById(R.id.title_navigate)).getRightView().performClick();
        // Facilities are confirmed with the title's right button, not with button5 as the features
        // are. The form joins them with a comma, but the backend detail stores them joined by a
        // semicolon.
        back(form, facilities);
        assertTrue(texts(form.findViewById(R.id.housePZ)).contains("空调,冰箱"));
        addPhoto(form, R.id.addPortGridViewId);
        form.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("文字出租呼叫成功", lastToast());
        // CallAgain gets flag 6689 for a rent call, while the buy calls use 6686.
        assertEquals(6689, next(form, CallAgain.class).getIntent().getIntExtra("flag", 0));
        Matcher id = Pattern.compile("\"id\":(\\d+)")
                .matcher(post(LI, "hirecallout!getHireCallbackHouses", "areaid", "2011").toString());
        // LI's call-back houses for area 2011 include the new rental, and the first id found there
        // fetches its detail.
        assertTrue(id.find());
        String house = post(LI, "hirecallout!getRentTextDetailById", "rentingId", id.group(1)).toString();
        assertTrue(house, house.contains("空调;冰箱") && house.contains("\"rentType\":\"01\""));
    }

    /** Pick an estate — paged and searched — and add a new one with photos. */
    @Test
    public void selectPortsPagesSearchesAndAddsEstate() throws Exception {
        UEHouseBuyOrSellMap map = map(ZHANG, R.id.haveRoomSell);
        // Six more estates in area 2011 are added through the backend before the form opens, so
        // the estate list spans more than one load.
        for (int i = 0; i < 6; i++) {
            post(ZHANG, "estateManage!addNewEstate", "estatename", "静安新苑" + i, "estatecbdid", "2011");
        }
        touch(map.findViewById(R.id.callBtn), MotionEvent.ACTION_UP, 5, 5);
        UEHouseSellCallText form = next(map, UEHouseSellCallText.class);
        SelectPorts ports = open(form, R.id.selectPort, SelectPorts.class);
        ListView estates = list(ports, R.id.selectPortList);
        // The first load shows 11 rows, and pulling up for the next page gives 12. The test
        // depends on these exact counts.
        waitUntil(() -> estates.getCount() == 11);
        pullUp(ports.findViewById(R.id.selectPortList));
        waitUntil(() -> estates.getCount() == 12);
        type(ports, R.id.searchButton, "陆家嘴");
        // The search narrows the list to two rows that contain 陆家嘴花苑.
        waitUntil(() -> estates.getCount() == 2 && texts(estates).contains("陆家嘴花苑"));

        ((TitleNavigate) ports.findViewById(R.id.title_navigate)).getRightView().performClick();
        // The right title button of SelectPorts opens the add-estate page.
        ReleasesInfo add = next(ports, ReleasesInfo.class);
        // Submitting with no name is refused with a toast before the other fields are filled.
        add.findViewById(R.id.addPortSubmit).performClick();
        assertEquals("请输入小区名称！", lastToast());
        type(add.findViewById(R.id.portName), R.id.middleText, "静安花园");
        add.findViewById(R.id.portCatory).performClick();
        // The category popup holds two lists, district and then sub-area, and each is found by its
        // id.
        pick(popupList(R.id.firstCatory), "黄浦区");
        pick(popupList(R.id.twoCatory), "外滩");
        type(add, R.id.portAddress, "上海市黄浦区北京东路1号");
        type(add, R.id.portDescript, "近外滩");
        byte[] png = addPhoto(add, R.id.addPortGridViewId);
        add.findViewById(R.id.addPortSubmit).performClick();
        // Success closes both the add page and SelectPorts, and the sell form's static name field
        // takes the new estate's name.
        waitUntil(() -> "添加小区成功".equals(lastToast()));
        assertTrue(add.isFinishing() && ports.isFinishing());
        assertEquals("静安花园", UEHouseSellCallText.name);
        String estate = post(ZHANG, "estateManage!getPagedEstateList", "estatename", "静安花园", "cityId", "1")
                .toString();
        // The estate's stored picture path is found in the listing and fetched, and it must equal
        // the uploaded bytes.
        Matcher pic = Pattern.compile("housems_upload/image/estate/[^\"]+").matcher(estate);
        assertTrue(estate, estate.contains("北京东路1号") && pic.find());
        assertArrayEquals(png, get(pic.group()));
    }

    // ---- helpers ----

    /** Logs in, starts the main tabs in Shanghai and taps the home tile. */
    private static UEHouseBuyOrSellMap map(String phone, int tile) {
        // Every test goes through here, so each one starts from the seeded backend data alone.
        AppHarness.freshBackend();
        // The city record is stored before TalriNor starts. Its first field, 1, is the cityId that
        // the tests' backend queries use.
        SharePreferenceKeeper.keepStringValue(UEApp.getApp(), "city", "1,上海,上海,31.2304,121.4737,0");
        AppHarness.loginAs(phone);
        TalriNor main = AppHarness.start(TalriNor.class, null);
        main.findViewById(tile).performClick();
        return next(main, UEHouseBuyOrSellMap.class);
    }

    /**
     * Only Marker overlays are kept, in the map's overlay order, so get(0) is the first marker in
     * that order.
     */
    private static List<Marker> markers(BaiduMap map) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    /** Taps the view and follows the screen it starts for a result. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return next(from, type);
    }

    private static ListView list(Activity in, int id) {
        // These layout ids refer to PullToRefreshListView wrappers, and the inner ListView is what
        // holds the rows and the adapter.
        return ((PullToRefreshListView) in.findViewById(id)).getRefreshableView();
    }

    private static ListView popupList(int... id) {
        View popup = latestPopup().getContentView();
        // With no id the popup's default list is used. Otherwise the first id names a list inside
        // the popup, and any further ids are ignored.
        return (ListView) (id.length == 0 ? popup.findViewById(R.id.item_pop_listview) : popup.findViewById(id[0]));
    }

    /** Ticks the boxes with the texts on the features / facilities page. */
    private static void tick(ReleasesInfo page, String... names) {
        ListView boxes = page.findViewById(R.id.listview_mf);
        // Only the first name is awaited, so all the names must be present in the same load.
        waitUntil(() -> texts(boxes).contains(names[0]));
        for (String name : names) {
            for (int i = 0; i < boxes.getChildCount(); i++) {
                // Each row has two boxes, so both are matched against every name, and a name found
                // in several rows is clicked in each of them.
                for (int box : new int[] {R.id.checkbox1, R.id.checkbox2}) {
                    CheckBox b = boxes.getChildAt(i).findViewById(box);
                    if (name.contentEquals(b.getText())) {
                        b.performClick();
                    }
                }
            }
        }
    }

    /** Taps the grid's add tile, picks 相册 and returns a small PNG from the gallery stand-in. */
    private static byte[] addPhoto(Activity screen, int grid) throws Exception {
        GridView photos = screen.findViewById(grid);
        advance(0);
        // advance(0) lets the grid lay out its children first. The add tile is taken as the grid's
        // last child.
        int last = photos.getChildCount() - 1;
        photos.performItemClick(photos.getChildAt(last), last, last);
        latestPopup().getContentView().findViewById(R.id.pop_add_pic_from_photo).performClick();
        byte[] png = Base64.getDecoder().decode(PNG);
        File file = File.createTempFile("pick", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), png);
        // The picker intent that the popup started is answered with RESULT_OK and a file URI, as a
        // gallery app would return it.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return png;
    }

    /** Taps the row of the list that shows the text. */
    private static void pick(ListView list, String text) {
        // The wait covers adapters that a request fills. The position is then looked up again,
        // because the lambda's result is not kept.
        waitUntil(() -> position(list, text) >= 0);
        int i = position(list, text);
        // The row's view is built fresh from the adapter, since the row may be off screen and have
        // no child view in the list.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static int position(ListView list, String text) {
        // Rows are matched through their adapter views rather than the visible children, so
        // off-screen rows count. The result is -1 when there is no adapter or no match.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] get(String path) throws Exception {
        // Backend paths are fetched from the local server on port 8080, the port on which
        // AppHarness starts it.
        return new URL("https://127.0.0.1:8080/" + path).openStream().readAllBytes();
    }
}
