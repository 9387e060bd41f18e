/*
 * Checks widget behaviours that the app's screens depend on: which way a pull reports its mode,
 * the date-time text WheelMain gives, that TitleNavigate hands its own views to the listener, and
 * that FragmentTabHost shows a fragment only through runChange. Widgets are hosted in a bare
 * Robolectric Activity, except the tab host, which needs the real main activity while logged out.
 * The drag helper feeds touch events to a widget in order, so a mode can be checked without a real
 * finger.
 */
package com.talrinor;

import static com.talrinor.AppHarness.next;
import static com.talrinor.AppHarness.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.widget.FragmentTabHost;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshBase.Mode;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;
import com.talrinor.widget.select_time.JudgeDate;
import com.talrinor.widget.select_time.WheelMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The widget rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @After
    public void tearDown() {
        AppHarness.closeAll();
    }

    /** A pull down refreshes (PULL_FROM_START), a pull up loads more (PULL_FROM_END); a mode allows only its own end. */
    @Test
    public void pullDirectionReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView pull = new PullToRefreshListView(activity);
        // The explicit 480x800 size gives the list a height, so drags at x 240, y 400 land inside
        // it.
        activity.setContentView(pull, new ViewGroup.LayoutParams(480, 800));
        pull.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        List<Mode> heard = new ArrayList<>();
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                heard.add(refreshView.getCurrentMode());
                // Completing at once resets the widget, so the next drag can start a new refresh.
                refreshView.onRefreshComplete();
            }
        });
        pull.setMode(Mode.BOTH);
        AppHarness.advance(10);
        // A positive dy pulls down from the top, which reports PULL_FROM_START; the negative one
        // pulls up and reports PULL_FROM_END.
        drag(pull, 300);
        drag(pull, -300);
        assertEquals(Arrays.asList(Mode.PULL_FROM_START, Mode.PULL_FROM_END), heard);

        // Each drag below goes against the mode just set, so neither reaches the listener and the
        // count stays at 2.
        pull.setMode(Mode.PULL_FROM_END);
        drag(pull, 300);
        pull.setMode(Mode.PULL_FROM_START);
        drag(pull, -300);
        assertEquals(2, heard.size());
    }

    /** WheelMain gives "yyyy-MM-dd HH:mm", the form SelectTimePopup checks and parses back. */
    @Test
    public void wheelMainTimeFormat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View picker = activity.getLayoutInflater().inflate(R.layout.timepicker, null).findViewById(R.id.timePicker1);
        WheelMain wheel = new WheelMain(picker, true);
        // The month is zero-based: 1 gives 02, and hour 9 and minute 5 come out zero-padded as
        // 09:05.
        wheel.initDateTimePicker(2024, 1, 29, 9, 5);
        assertEquals("2024-02-29 09:05", wheel.getTime());
        // The string passes JudgeDate's check for the same pattern, so what WheelMain gives can be
        // parsed back.
        assertTrue(JudgeDate.isDate(wheel.getTime(), "yyyy-MM-dd HH:mm"));
    }

    /** The listener gets the very views the getters return, as screens compare them with ==. */
    @Test
    public void titleNavigateHandsItsOwnViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleNavigate title = new TitleNavigate(activity);
        List<View> heard = new ArrayList<>();
        // The list's add method serves as the listener, recording each view it is handed in order.
        title.setNavigateListener(heard::add);
        title.getLeftView().performClick();
        title.getRightView().performClick();
        title.getRightView1().performClick();
        assertEquals(3, heard.size());
        assertSame(title.getLeftView(), heard.get(0));
        assertSame(title.getRightView(), heard.get(1));
        assertSame(title.getRightView1(), heard.get(2));
    }

    /** A logged-out tap on 我的 changes the tab but not the fragment (login opens); only runChange shows it. */
    @Test
    public void tabHostSwitchesOnlyThroughRunChange() {
        TalriNor main = start(TalriNor.class, null);
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        // Child 3 is the 我的 tab; this test never logs in, so the tap opens the login screen
        // instead.
        host.getTabWidget().getChildAt(3).performClick();
        assertEquals("我的", host.getCurrentTabTag());
        next(main, LoginAndRegist.class);
        AppHarness.advance(0);
        // The tag changed, but no 我的 fragment was added and 首页 stays visible.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("我的"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页").isVisible());

        // Only runChange makes the 我的 fragment shown and hides 首页.
        host.runChange("我的");
        AppHarness.advance(0);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("我的");
        assertTrue(my.isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("首页").isVisible());
    }

    /** Down, past the touch slop, on by dy, and up. */
    private static void drag(View view, float dy) {
        // All four events share one down time t and are spaced 20 ms apart.
        long t = SystemClock.uptimeMillis();
        float y = 400;
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        // The first move goes 40 px in the direction of dy to pass the touch slop, then the
        // pointer moves to y + dy and is lifted there.
        float[] ys = { y, y + Math.signum(dy) * 40, y + dy, y + dy };
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 240, ys[i], 0);
            view.dispatchTouchEvent(event);
            // Each event obtained from the pool is recycled once it has been dispatched.
            event.recycle();
        }
    }
}
