package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height grid as GridViewScrollView, under the name the house detail layouts use.
 */
public class ScrollVewGridView extends GridViewScrollView {

    public ScrollVewGridView(Context context) {
        super(context);
    }

    public ScrollVewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollVewGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
