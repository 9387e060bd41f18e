package com.talrinor.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the 交易 and 呼叫 tabs. Its adapter takes effect at its first measure, as in later
 * ViewPagers: this one builds the pages at once, and the tab fragment sets the adapter in its own
 * onActivityCreated, inside the transaction that adds it, where the FragmentPagerAdapter's
 * transaction may not run.
 */
public class UETabViewPager extends ViewPager {

    private boolean measured;
    private PagerAdapter pending;

    public UETabViewPager(Context context) {
        super(context);
    }

    public UETabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (measured) {
            super.setAdapter(adapter);
        } else {
            pending = adapter;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!measured) {
            measured = true;
            if (pending != null) {
                super.setAdapter(pending);
                pending = null;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
