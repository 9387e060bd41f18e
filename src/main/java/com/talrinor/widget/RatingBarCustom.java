package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The star bar inside UERatingBar (item_rating_bar). Its look comes from the layout's style.
 */
public class RatingBarCustom extends RatingBar {

    public RatingBarCustom(Context context) {
        super(context);
    }

    // Each constructor calls its own super, so the RatingBar default style is kept.
    public RatingBarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBarCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
