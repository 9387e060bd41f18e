// Stand-in for Umeng social share: the platform list of the share panel. The stand-in panel is the
// system chooser, which lists what the device offers, so the platforms are not kept.
package com.umeng.socialize.bean;

public class SocializeConfig {
    private static final SocializeConfig config = new SocializeConfig();

    public static SocializeConfig getSocializeConfig() {
        return config;
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }
}
