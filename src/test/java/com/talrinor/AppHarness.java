package com.talrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test support: the backend replacement in-process, and the app's screens driven as a person would. */
public final class AppHarness {

    private AppHarness() {
    }

    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    public static BackendServer backend() {
        return BackendServer.start(8080);
    }

    /** A backend replacement seeded anew, so that a test sees no other test's changes. */
    public static BackendServer freshBackend() {
        backend().stop();
        return backend();
    }

    /** Logs the user in as a login's answer does: the saved name and the app's user. */
    public static void loginAs(String phone) {
        SharePreferenceKeeper.keepStringValue(UEApp.getApp(), "user_Name", phone);
        UEApp.getApp().setUserName(phone);
    }

    /** Starts the screen with the extras, as another screen of the app would. */
    public static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(UEApp.getApp(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return setup(Robolectric.buildActivity(type, intent));
    }

    /**
     * Destroys the screens that the test started, newest first, so that the app's single
     * fragments are free for the next test, as after a person leaves the app.
     */
    public static void closeAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                // Finished first, as when a person leaves: fragments then keep no view state.
                controllers.get(i).get().finish();
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        controllers.clear();
    }

    private static <T extends Activity> T setup(ActivityController<T> c) {
        controllers.add(c);
        return c.setup().get();
    }

    /** The text of the last toast. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper, where the app's requests answer, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the app's clock run on, with its delayed messages. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the screen that the given one started last, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return setup(Robolectric.buildActivity(type, intent));
    }

    /** The texts that the view shows, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** The texts that the screen shows, one a line. */
    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The popup window shown last. */
    public static PopupWindow latestPopup() {
        return shadowOf(UEApp.getApp()).getLatestPopupWindow();
    }

    /** The main tabs' tab: 0 首页, 1 呼叫, 2 交易, 3 我的. */
    public static View tab(Activity main, int i) {
        return ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(i);
    }

    /** Types the text into the field: a text view, or a TNEditTextDel. */
    public static void type(View in, int id, String text) {
        View field = in.findViewById(id);
        if (field instanceof TNEditTextDel) {
            ((TNEditTextDel) field).setText(text);
        } else {
            ((TextView) field).setText(text);
        }
    }

    /** Types the text into the screen's field. */
    public static void type(Activity in, int id, String text) {
        type(in.getWindow().getDecorView(), id, text);
    }

    /** Opens the time picker of the field and confirms the time it offers (one minute from now). */
    public static void pickTime(Activity screen, int field) {
        screen.findViewById(field).performClick();
        latestPopup().getContentView().findViewById(R.id.button5).performClick();
    }

    /** Hands the closed screen's result back to the screen that started it, as the system does. */
    public static void back(Activity to, Activity closed) {
        assertTrue(closed.isFinishing());
        shadowOf(to).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
                shadowOf(closed).getResultIntent());
    }

    /** A finger's touch on the view at (x, y). */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Scrolls to the list's end and drags it up, as a person pulls for the next page. */
    public static void pullUp(PullToRefreshListView list) {
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        advance(0);
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y - i * 40);
        }
        touch(list, MotionEvent.ACTION_UP, x, y - 400);
    }

    /** Posts the form to the backend replacement as the user's app does; the reply must succeed. */
    public static JsonObject post(String phone, String action, String... kv) {
        return succeeded(action, answer(phone, action, kv));
    }

    /** The rows (data.content) of the reply to the form, posted as by post. */
    public static JsonArray content(String phone, String action, String... kv) {
        return post(phone, action, kv).getAsJsonObject("data").getAsJsonArray("content");
    }

    /** The backend replacement's reply to the form posted as the user, whatever its flag. */
    public static JsonObject answer(String phone, String action, String... kv) {
        StringBuilder form = new StringBuilder("phonenumber=" + phone);
        for (int i = 0; i < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return send(action, "application/x-www-form-urlencoded", form);
    }

    /** Posts the form multipart, as the app sends a voice call, with a short AMR as its soundFile; it must succeed. */
    public static JsonObject postSound(String phone, String action, String... kv) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append("--b0\r\nContent-Disposition: form-data; name=\"").append(kv[i]).append("\"\r\n\r\n")
                    .append(kv[i + 1]).append("\r\n");
        }
        body.append("--b0\r\nContent-Disposition: form-data; name=\"phonenumber\"\r\n\r\n").append(phone)
                .append("\r\n--b0\r\nContent-Disposition: form-data; name=\"soundFile\"; filename=\"temp.amr\"\r\n\r\n")
                .append("#!AMR\n\r\n--b0--\r\n");
        return succeeded(action, send(action, "multipart/form-data; boundary=b0", body));
    }

    private static JsonObject send(String action, String type, CharSequence body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.example:8080/housems/appclient/" + action
                    + ".action").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject succeeded(String action, JsonObject reply) {
        assertEquals(action + ": " + reply, "S000", reply.get("flag").getAsString());
        return reply;
    }
}
