package com.talrinor.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.talrinor.UEApp;

/**
 * Fragment的基类: 视图创建后依次调用 initView、initListener、initData; updateNet 用于切换到该页面时刷新或接收数据
 */
public class BaseFragment extends Fragment {

    // 根视图,由子类在onCreateView中赋值
    protected View view;
    // 所在的Activity,分离后仍保留,以便迟到的回调使用
    protected FragmentActivity activity;
    private Toast mToast;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    /**
     * Runs the init hooks once for every view the fragment creates, after onCreateView and
     * onViewCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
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
     * 切换到该页面时调用,用于刷新数据
     */
    public void updateNet() {
    }

    /**
     * 切换到该页面时调用,bundle为传入的数据(可能为null);第一次显示时在视图创建之前调用
     */
    public void updateNet(Bundle bundle) {
    }

    /**
     * Searches the fragment's root view, so view must be assigned first.
     */
    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * One Toast is reused so quick messages replace each other. Works while detached too.
     */
    public void showInfo(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(UEApp.getApp(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void showInfo(int resId) {
        showInfo(UEApp.getApp().getString(resId));
    }

    public void startActivity(Class<?> tarActivity) {
        startActivity(new Intent(activity, tarActivity));
    }

    public void startActivity(Class<?> tarActivity, Bundle bundle, boolean isFinishCrtActivity) {
        Intent intent = new Intent(activity, tarActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinishCrtActivity) {
            activity.finish();
        }
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void startActivityForResult(int requestCodeOutside, Class<?> tarActivity, Bundle bundle) {
        Intent intent = new Intent(activity, tarActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCodeOutside);
    }

    /**
     * Closes the host activity without a result (RESULT_CANCELED).
     */
    public void finish() {
        activity.finish();
    }

    /**
     * Closes the host activity with RESULT_OK and data, which may be null.
     */
    public void finish(Intent data) {
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
