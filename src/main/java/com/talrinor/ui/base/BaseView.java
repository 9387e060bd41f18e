/*
 * Base for non-activity views such as popups. A subclass fills view, and findViewById searches it.
 * showInfo shows short messages through one reused Toast built on the AppSettings context, so a
 * new message replaces the one on screen.
 */
package com.talrinor.ui.base;

import android.view.View;
import android.widget.Toast;

import com.talrinor.utils.AppSettings;

/**
 * 自定义视图(弹窗等)的基类: 持有内容视图 view 与 AppSettings
 */
public class BaseView {

    // 内容视图,由子类填充
    protected View view;
    protected AppSettings mSettings;
    private Toast mToast;

    public BaseView() {
        mSettings = AppSettings.getInstance();
    }

    /**
     * Searches the content view, so view must be assigned first.
     */
    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    public void showInfo(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(mSettings.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void showInfo(int resId) {
        // The resource id is turned into text through the same AppSettings context before it is
        // shown.
        showInfo(mSettings.getContext().getString(resId));
    }

}
