/*
 * Keeps UEApp's current-activity record pointing at the activity in front. The record is set in
 * onCreate and onResume, and cleared in onDestroy only while it still points here. Subclasses
 * override the empty hooks that onCreate calls in turn. The start helpers build an explicit Intent
 * for a class and copy an optional Bundle in as extras; some can also finish this activity
 * afterwards. One startActivityForResult overload starts nothing at all: it sets a result and
 * closes this activity.
 */
package com.talrinor.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.talrinor.UEApp;
import com.talrinor.interfaces.IActivity;

/**
 * Activity的基类: 依次调用 beforeCreate、注入布局(@ContentView/@ViewInject)、initView、initListener、initData
 */
public class BaseActivity extends FragmentActivity implements IActivity {

    /**
     * Created on the first showInfo call and reused after that.
     */
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded first, because requests fired from beforeCreate show their loading dialog over
        // the current activity.
        UEApp.getApp().setCurrentRunningActivity(this);
        beforeCreate();
        // Injection must come before the hooks, because initView and the later hooks read the
        // injected fields, which are null until then.
        ViewUtils.inject(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another activity points the record back here.
        UEApp.getApp().setCurrentRunningActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Example: A starts B, so B's onCreate records B; when A is destroyed later, the record
        // still shows B and is left alone.
        if (UEApp.getApp().getCurrentRunningActivity() == this) {
            UEApp.getApp().setCurrentRunningActivity(null);
        }
        super.onDestroy();
    }

    /**
     * 布局注入之前调用,用于读取传入的数据
     */
    protected void beforeCreate() {
    }

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 设置监听,在initView之后调用
     */
    protected void initListener() {
    }

    /**
     * 初始化数据,在initListener之后调用
     */
    protected void initData() {
    }

    /**
     * One Toast is reused so quick messages replace each other.
     */
    public void showInfo(String text) {
        // The first message creates the Toast with this activity as context; later messages change
        // its text and show it again.
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void showInfo(int resId) {
        showInfo(getString(resId));
    }

    @Override
    public void startActivity(Class<?> tarActivity) {
        startActivity(new Intent(this, tarActivity));
    }

    @Override
    public void startActivity(Class<?> tarActivity, boolean isFinishCrtActivity) {
        startActivity(tarActivity, null, isFinishCrtActivity);
    }

    @Override
    public void startActivity(Class<?> tarActivity, Bundle bundle, boolean isFinishCrtActivity) {
        Intent intent = new Intent(this, tarActivity);
        // With a null bundle the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // finish runs only after the new activity has been started.
        if (isFinishCrtActivity) {
            finish();
        }
    }

    /**
     * The current activity stays open and receives the result.
     */
    @Override
    public void startActivityForResult(int requestCodeOutside, Class<?> tarActivity) {
        startActivityForResult(requestCodeOutside, tarActivity, null);
    }

    /**
     * Closes the current activity with requestCodeOutside as its result code.
     */
    @Override
    public void startActivityForResult(int requestCodeOutside) {
        // setResult(int) sends no data, so the caller's onActivityResult receives a null Intent.
        setResult(requestCodeOutside);
        finish();
    }

    /**
     * The current activity stays open and receives the result in onActivityResult.
     */
    @Override
    public void startActivityForResult(int requestCodeOutside, Class<?> tarActivity, Bundle bundle) {
        Intent intent = new Intent(this, tarActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCodeOutside);
    }

    @Override
    public void startActivityForResult(int requestCodeOutside, Class<?> tarActivity,
            boolean isFinishCrtActivity) {
        startActivityForResult(requestCodeOutside, tarActivity, null);
        if (isFinishCrtActivity) {
            finish();
        }
    }

}
