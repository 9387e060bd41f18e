package com.talrinor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home banner pager. Everything it does is ViewPager's, including OnPageChangeListener.
 */
public class UEViewPager extends ViewPager {

    public UEViewPager(Context context) {
        super(context);
    }

    public UEViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
