/*
 * Launches the splash activity with the backend replacement running. The test waits for the city
 * to load, moves the clock forward, and checks that the main tabs show 首页 and 我的. When the
 * start.screen system property names a file, the root view is also drawn into a PNG there.
 */
package com.talrinor;

import static com.talrinor.AppHarness.advance;
import static com.talrinor.AppHarness.next;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrinor.ui.login.SplashActivity;
import com.talrinor.utils.SharePreferenceKeeper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** The start: the launcher activity, with the backend replacement running, reaches the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        AppHarness.closeAll();
    }

    @Test
    public void launcherReachesMainTabs() throws Exception {
        // Starts the backend without the fresh reset used by other tests; only the city load and
        // the labels are checked here.
        AppHarness.backend();
        // This activity is built but not set up. It only supplies the Application, so the
        // preference can be written before the real launch.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // isFirst is set to true before the activity that is actually launched reads it.
        SharePreferenceKeeper.keepBooleanValue(splash.getApplication(), "isFirst", true);
        // setup() runs the activity's create, start and resume.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The test waits until UEApp holds a city bean, which the launch loads.
        AppHarness.waitUntil(() -> UEApp.getApp().getCityBean() != null);
        // Moving the clock 2000 ms forward lets a delayed start of the main tabs run.
        advance(2000);
        TalriNor main = next(splash, TalriNor.class);
        View root = main.getWindow().getDecorView();
        String texts = AppHarness.texts(root);
        // The collected labels are printed, so a failing run shows what the screen held.
        System.out.println(texts);
        assertTrue(texts, texts.contains("首页") && texts.contains("我的"));
        // Without the start.screen property, no image is written.
        String png = System.getProperty("start.screen");
        if (png != null) {
            // The bitmap is sized to the laid-out decor view, and the view is drawn into it
            // through a Canvas.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
