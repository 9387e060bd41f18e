package com.talrinor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list and never puts their indicators in the
 * TabWidget, which TalriNor reads back. This shadow lets the platform's TabHost run as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** The same for the tab specs, so that the real TabHost finds their indicator and content. */
    @Implements(className = "android.widget.TabHost$TabSpec")
    public static class RealTabSpecShadow {
    }
}
