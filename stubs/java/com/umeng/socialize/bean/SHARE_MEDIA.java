// Stand-in for Umeng social share: the platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    TENCENT, SINA, WEIXIN, WEIXIN_CIRCLE, SMS
}
