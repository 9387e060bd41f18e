package com.talrinor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.talrinor.UEApp;

/**
 * 提供当前可用的 Context 与 LayoutInflater,供弹窗等没有 Context 的类使用
 */
public class AppSettings {

    private static AppSettings instance;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * The activity in front, so that popups are themed like it; the application before any
     * activity has started.
     */
    public Context getContext() {
        Activity activity = UEApp.getApp().getCurrentRunningActivity();
        if (activity != null) {
            return activity;
        }
        return UEApp.getApp();
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

}
