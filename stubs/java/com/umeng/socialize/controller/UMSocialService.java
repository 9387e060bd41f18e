// Stand-in for Umeng social share: the share panel is the system chooser for the share text, and a
// share posted to one platform hands the text to the system's send action and succeeds at once.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    /**
     * HTTP-style code Umeng reports for a successful share.
     */
    private static final int SUCCESS = 200;

    private SocializeConfig config = SocializeConfig.getSocializeConfig();
    private String shareContent;

    UMSocialService() {
    }

    public void setConfig(SocializeConfig config) {
        this.config = config;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /**
     * Only text is shared, so the image is not kept.
     */
    public void setShareMedia(UMImage image) {
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void openShare(Activity activity, boolean forceStaticSSO) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, shareContent);
        activity.startActivity(Intent.createChooser(send, null));
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, shareContent);
        context.startActivity(send);
        listener.onComplete(platform, SUCCESS, new SocializeEntity());
    }
}
