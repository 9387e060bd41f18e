package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a ScrollView: it is measured tall enough for every row, so it never
 * scrolls itself and the outer ScrollView scrolls the whole page.
 */
public class GridViewScrollView extends GridView {

    public GridViewScrollView(Context context) {
        super(context);
    }

    public GridViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can carry makes GridView measure all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
