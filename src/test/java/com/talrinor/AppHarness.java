package com.talrinor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.talrinor.utils.SharePreferenceKeeper;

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
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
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
}
