package com.talrinor.ui.share;

import android.content.Context;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * 分享面板的配置
 */
public class CoalSocializeConfig {

    private CoalSocializeConfig() {
    }

    /**
     * The shared share-panel config; callers set its platforms before opening the panel.
     */
    public static SocializeConfig getSocialConfig(Context context) {
        return SocializeConfig.getSocializeConfig();
    }

}
