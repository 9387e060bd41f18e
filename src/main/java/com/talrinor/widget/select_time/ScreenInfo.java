package com.talrinor.widget.select_time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen height of an activity's display, in pixels.
 */
public class ScreenInfo {

    private int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        height = metrics.heightPixels;
    }

    public int getHeight() {
        return height;
    }

}
