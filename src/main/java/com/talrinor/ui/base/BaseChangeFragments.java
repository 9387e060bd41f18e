package com.talrinor.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talrinor.R;
import com.talrinor.utils.AppLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 在 R.id.container 中切换多个fragment的Activity基类。子类在initData中把fragment放入mapFragments(键为类名),
 * 再调用switchFragmen显示第一个页面。每个fragment只添加一次,之后切换只做显示/隐藏,所以返回时页面保持原有数据。
 */
public abstract class BaseChangeFragments extends BaseActivity {

    protected Map<String, BaseFragment> mapFragments = new HashMap<String, BaseFragment>();
    // Names of the fragments already added to this activity's container.
    private Set<String> addedNames = new HashSet<String>();
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored from saved state: the pages are shared instances that
        // initData adds again, and restored copies would lie on top of them.
        super.onCreate(null);
    }

    /**
     * Shows the fragment registered under name after calling its updateNet().
     */
    protected void switchFragmen(String name) {
        BaseFragment to = getFragment(name);
        if (to == null) {
            return;
        }
        to.updateNet();
        showFragment(name, to);
    }

    /**
     * Shows the fragment registered under name after handing it bundle through updateNet(bundle).
     * On its first show the fragment has no view yet when updateNet runs.
     */
    protected void switchFragmen(String name, Bundle bundle) {
        BaseFragment to = getFragment(name);
        if (to == null) {
            return;
        }
        to.updateNet(bundle);
        showFragment(name, to);
    }

    /**
     * The registered fragment, or null for an unknown name. The registered fragments are shared
     * instances; when one is still shown by another activity (an earlier copy of this screen, or
     * the main tabs) this activity gets its own new instance of that class instead.
     */
    private BaseFragment getFragment(String name) {
        BaseFragment fragment = mapFragments.get(name);
        if (fragment == null) {
            AppLog.e("no fragment registered for " + name);
            return null;
        }
        if (!addedNames.contains(name) && fragment.isAdded() && fragment.getActivity() != this) {
            fragment = (BaseFragment) Fragment.instantiate(this, fragment.getClass().getName());
            mapFragments.put(name, fragment);
        }
        return fragment;
    }

    /**
     * Hides the current page and adds (first time) or shows the target. No back stack: leaving a
     * page is always an explicit switch or finish. State loss is allowed because switches also
     * come from network callbacks.
     */
    private void showFragment(String name, BaseFragment to) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != to) {
            ft.hide(currentFragment);
        }
        if (addedNames.add(name)) {
            ft.add(R.id.container, to, name);
        } else {
            ft.show(to);
        }
        ft.commitAllowingStateLoss();
        currentFragment = to;
    }

}
