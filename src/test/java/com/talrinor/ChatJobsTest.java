/*
 * Exercises the chat screens under Robolectric: the conversation list, chat between two users,
 * customer service and news. Many tests switch users with loginAs while the first user's screens
 * stay open, so both sides act within one run. Messages are read straight from the chat list
 * adapter's TblImMessageBean items rather than from views. Taps and swipes are sent as touch
 * events, and laidOut runs the clock until a list has real children to touch.
 */
package com.talrinor;

import static com.talrinor.AppHarness.closeAll;
import static com.talrinor.AppHarness.freshBackend;
import static com.talrinor.AppHarness.lastToast;
import static com.talrinor.AppHarness.loginAs;
import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.start;
import static com.talrinor.AppHarness.tab;
import static com.talrinor.AppHarness.texts;
import static com.talrinor.AppHarness.touch;
import static com.talrinor.AppHarness.type;
import static com.talrinor.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talrinor.bean.TblImMessageBean;
import com.talrinor.ui.chat.FCCustomService;
import com.talrinor.ui.chat.FastChat;
import com.talrinor.ui.chat.FastChatList;
import com.talrinor.ui.chat.TblNews;
import com.talrinor.ui.fragment.MyFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UsrInfoForHouseActivity;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Conversations, chat with a user, customer service and news. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The two users; each main(…) or loginAs picks the side that acts next.
     */
    private static final String ZHANG = "13800000001";
    private static final String LI = "13800000002";

    @After
    public void tearDown() {
        // Run after each test, as some tests also do between users.
        AppHarness.closeAll();
    }

    /** 李娜's 快聊 shows the service row's unread count and 张伟's conversation; a swipe reveals delete. */
    @Test
    public void conversationsListUnreadAndSwipeDelete() {
        freshBackend();
        main(ZHANG);
        // Zhang sends 你好 to Li and closes his screens, so Li's login starts her own main screen.
        send(start(FastChatList.class, chatWith(LI)), R.id.msgSend, "你好");
        closeAll();

        FastChat chats = fromMy(main(LI), R.id.fastChat, FastChat.class);
        ListView list = chats.findViewById(R.id.fastChatList);
        laidOut(list);
        View row = list.getChildAt(0);
        assertTrue(texts(row), texts(row).contains("张伟\n你好"));
        // Row 0 is Zhang's conversation; its own chatNum holds the unread count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.chatNum)).getText().toString());
        // findViewById on the activity returns the first chatNum outside the list, the service
        // row's count.
        TextView serviceNum = chats.findViewById(R.id.chatNum);
        waitUntil(() -> "1".equals(serviceNum.getText().toString()));

        // The swipe slides the row's front view left (negative translation) to uncover delete.
        swipeLeft(list, row);
        assertTrue(row.findViewById(R.id.front).getTranslationX() < 0);
        row.findViewById(R.id.delete).performClick();
        waitUntil(() -> "删除成功".equals(lastToast()));
        // After the delete only the footer is left, so getCount() is 1.
        assertEquals("only the footer is left", 1, list.getCount());
    }

    /** 微聊 → text and voice; 李娜 sees both unread and replies; 张伟's poll brings it; she clears the history. */
    @Test
    public void chatTextVoicePollAndClear() throws Exception {
        freshBackend();
        main(ZHANG);
        Bundle extras = new Bundle();
        extras.putString("calloutUser", LI);
        // The profile opened with calloutUser = Li shows her name and a 微聊 button to her.
        UsrInfoForHouseActivity profile = start(UsrInfoForHouseActivity.class, extras);
        waitUntil(() -> texts(profile).contains("李娜"));
        profile.findViewById(R.id.chat).performClick();
        FastChatList zhang = next(profile, FastChatList.class);
        send(zhang, R.id.msgSend, "周末能看房吗");

        ((CheckBox) zhang.findViewById(R.id.mic_check)).setChecked(true);
        View mic = zhang.findViewById(R.id.msgSound);
        touch(mic, MotionEvent.ACTION_DOWN, 1, 1);
        // What the recorder would have written.
        Files.write(new File("/sdcard/kuaizhuyoufang/Record/temp.amr").toPath(), "#!AMR\n".getBytes());
        // Thread.sleep rather than the fake clock, so wall-clock time also passes between press
        // and release.
        Thread.sleep(2500);
        touch(mic, MotionEvent.ACTION_UP, 1, 1);
        waitUntil(() -> beans(zhang).size() == 2);

        // Only the login switches; Zhang's chat stays open for the poll checked later.
        loginAs(LI);
        FastChat chats = start(FastChat.class, null);
        ListView list = chats.findViewById(R.id.fastChatList);
        laidOut(list);
        // Both unread messages, text and voice, are counted on the conversation row.
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.chatNum)).getText().toString());
        // SwipeListView takes row taps from touches, so performItemClick is not used here.
        tap(list, list.getChildAt(0));
        FastChatList li = next(chats, FastChatList.class);
        waitUntil(() -> beans(li).size() == 2);
        assertEquals("周末能看房吗", beans(li).get(0).getMsgContent());
        assertTrue(beans(li).get(1).getSoundFolder().endsWith(".amr"));
        send(li, R.id.msgSend, "可以");

        loginAs(ZHANG);
        // With Zhang logged in again, his open chat picks up Li's reply.
        waitUntil(() -> messages(zhang).contains("可以"));
        loginAs(LI);
        // The right title button clears the history and closes the chat.
        li.findViewById(R.id.rightView).performClick();
        waitUntil(li::isFinishing);
        assertEquals("历史记录清除成功！", lastToast());

        loginAs(ZHANG);
        ((CheckBox) zhang.findViewById(R.id.mic_check)).setChecked(false);
        send(zhang, R.id.msgSend, "还在吗");
        loginAs(LI);
        FastChatList again = start(FastChatList.class, chatWith(ZHANG));
        waitUntil(() -> !beans(again).isEmpty());
        // Only the message sent after clearing remains, as one line with its '\n'.
        assertEquals("the history before is gone", "还在吗\n", messages(again));
    }

    /** 李娜 asks customer service, which answers; she finds the answer through 快聊's top row; a news item opens. */
    @Test
    public void customServiceAndNews() {
        freshBackend();
        FCCustomService service = fromMy(main(LI), R.id.tblNews, FCCustomService.class);
        // The screen shows both the news titles and the service's greeting.
        waitUntil(() -> texts(service).contains("语音呼叫找房上线")
                && messages(service).contains("欢迎使用，有问题随时联系客服。"));
        send(service, R.id.submit, "怎么发布房源");
        closeAll();

        // A third number logs in and replies to Li, and the reply appears in her service chat.
        main("18888");
        send(start(FastChatList.class, chatWith(LI)), R.id.msgSend, "在首页点有房出售");
        closeAll();

        FastChat chats = fromMy(main(LI), R.id.fastChat, FastChat.class);
        waitUntil(() -> "1".equals(((TextView) chats.findViewById(R.id.chatNum)).getText().toString()));
        // front here is the service row at the top of 快聊.
        chats.findViewById(R.id.front).performClick();
        FCCustomService again = next(chats, FCCustomService.class);
        waitUntil(() -> messages(again).endsWith("怎么发布房源\n在首页点有房出售\n"));
        // The news list is found inside chatsList, and item 1 is the one opened below.
        ListView news = again.findViewById(R.id.chatsList).findViewById(R.id.tblNewsList);
        laidOut(news);
        news.performItemClick(news.getChildAt(1), 1, 1);
        TblNews detail = next(again, TblNews.class);
        waitUntil(() -> texts(detail).contains("租房看房小贴士\n2024-02-15 09:30:00"));
        assertTrue(texts(detail).contains("核对房东身份"));
    }

    /** A blank message is refused by the chat screen's own check, and the next real one still goes. */
    @Test
    public void emptyMessageRefused() {
        freshBackend();
        main(ZHANG);
        FastChatList chat = start(FastChatList.class, chatWith(LI));
        // Spaces only, which the chat screen treats as empty.
        type(chat, R.id.msgContent, "  ");
        chat.findViewById(R.id.msgSend).performClick();
        assertEquals("输入的内容不能为空！", lastToast());
        send(chat, R.id.msgSend, "在吗");
        // Only the real message reached the list.
        assertEquals("在吗\n", messages(chat));
    }

    private static TalriNor main(String phone) {
        loginAs(phone);
        return start(TalriNor.class, null);
    }

    /** Taps 我的, then the entry with the id. */
    private static <T extends Activity> T fromMy(TalriNor main, int id, Class<T> type) {
        // Tab 3 is 我的; the wait covers the fragment's view being created before its entries are
        // searched.
        tab(main, 3).performClick();
        waitUntil(() -> MyFragment.getInstance().getView() != null);
        MyFragment.getInstance().getView().findViewById(id).performClick();
        return next(main, type);
    }

    /** Types the text, taps the send button and waits for its bubble. */
    private static void send(Activity chat, int button, String text) {
        type(chat, R.id.msgContent, text);
        chat.findViewById(button).performClick();
        // The check uses contains, so a text already in the chat would pass the wait at once.
        waitUntil(() -> messages(chat).contains(text));
    }

    /** The messages that the chat screen holds. */
    private static List<TblImMessageBean> beans(Activity chat) {
        Adapter adapter = ((PullToRefreshListView) chat.findViewById(R.id.chatsList)).getRefreshableView().getAdapter();
        List<TblImMessageBean> beans = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only TblImMessageBean items are kept; any other row type is skipped.
            if (adapter.getItem(i) instanceof TblImMessageBean) {
                beans.add((TblImMessageBean) adapter.getItem(i));
            }
        }
        return beans;
    }

    /** Their texts, one a line. */
    private static String messages(Activity chat) {
        StringBuilder sb = new StringBuilder();
        // Each message ends in '\n', e.g. one message "在吗" gives "在吗\n", which tests compare
        // exactly.
        beans(chat).forEach(b -> sb.append(b.getMsgContent()).append('\n'));
        return sb.toString();
    }

    /** The extras that open FastChatList with the phone. */
    private static Bundle chatWith(String phone) {
        Bundle extras = new Bundle();
        extras.putString("receivePhoneNumber", phone);
        return extras;
    }

    /** Waits, with the clock running for the layout passes, until the list shows two rows or more. */
    private static void laidOut(ListView list) {
        // Each poll moves the fake clock 20 ms, so layout passes run while waiting.
        waitUntil(() -> {
            AppHarness.advance(20);
            return list.getChildCount() > 1;
        });
    }

    /** A finger's tap on the row (SwipeListView takes row taps from touches, not item clicks). */
    private static void tap(ListView list, View row) {
        // The row's centre in list coordinates: half its width across, and its top plus half its
        // height down.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        // The 100 ms let the list's tap handling run before the next screen is looked for.
        AppHarness.advance(100);
    }

    /** A finger's swipe from the row's right edge to its left. */
    private static void swipeLeft(ListView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 5 px inside the right edge; ten moves then take one tenth of the width each. For
        // a width of 1000 they run 895, 795, … down to -5.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() - 5, y);
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, row.getWidth() - 5 - i * row.getWidth() / 10f, y);
        }
        // Lifts at x = 0, ending the swipe at the row's left edge.
        touch(list, MotionEvent.ACTION_UP, 0, y);
    }
}
