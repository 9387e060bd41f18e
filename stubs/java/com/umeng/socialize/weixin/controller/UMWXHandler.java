// Stand-in for Umeng social share's WeChat platform. There is no WeChat client to hand the share
// to, so registering it and its title, link and Moments setting change nothing.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void addToSocialSDK() {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setToCircle(boolean toCircle) {
    }
}
