package com.talrinor.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * TabHost whose tabs show fragments in a separate container. Changing the tab does NOT switch
 * the fragment: the activity's OnTabChangeListener decides (login gate) and calls runChange,
 * which is the only place the fragment is switched. Each tab's fragment is the singleton its
 * class returns from getInstance; fragments are added once and then hidden and shown.
 */
public class FragmentTabHost extends TabHost {

    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabInfo mLastTab;

    static final class TabInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * Tab content is an empty view; the real content is the fragment in the container.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // Needs @android:id/tabs and @android:id/tabcontent in the layout.
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    /**
     * The tab is recorded before super.addTab, because the first addTab selects tab 0 at once,
     * and the listener then calls runChange for it.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);

        // A fragment restored with the activity is reused and hidden until its tab is shown.
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        if (info.fragment != null && !info.fragment.isHidden()) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.hide(info.fragment);
            ft.commitAllowingStateLoss();
        }

        mTabs.add(info);
        super.addTab(tabSpec);
    }

    /**
     * Shows the fragment of the tab with this tag and hides the one shown before. Nothing happens
     * for an unknown tag or for the tab already shown.
     */
    public void runChange(String tabTag) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabTag)) {
                newTab = tab;
                break;
            }
        }
        if (newTab == null || newTab == mLastTab) {
            return;
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = getInstance(newTab.clss);
            if (newTab.args != null) {
                newTab.fragment.setArguments(newTab.args);
            }
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        mLastTab = newTab;
        // runChange also comes from other activities (TalriNor.changeCall), when this one is
        // stopped; hiding and showing loses nothing worth saving. Executed at once so that the
        // fragment is attached when the caller goes on using it.
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    /**
     * Calls the class's static getInstance(), or getInstance(Context) for fragments that take
     * one, so the tab shows the same object the rest of the app reaches.
     */
    private Fragment getInstance(Class<?> clss) {
        try {
            for (Method method : clss.getMethods()) {
                if (!method.getName().equals("getInstance")) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 0) {
                    return (Fragment) method.invoke(null);
                }
                if (types.length == 1 && types[0].isAssignableFrom(Context.class)) {
                    return (Fragment) method.invoke(null, mContext);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new IllegalArgumentException(clss.getName() + " has no getInstance()");
    }

}
