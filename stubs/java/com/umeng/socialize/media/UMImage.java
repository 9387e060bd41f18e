// Stand-in for Umeng social share: an image attached to a share. The stand-in shares text only.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
