package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * ScrollView nested in the page's ScrollView. While it can still scroll in the direction of the
 * drag it keeps the touch; at its top or bottom edge it lets the outer ScrollView take over.
 * The outer one is parentScrollView when set, else the direct parent (the request travels up
 * to every ancestor).
 */
public class InnerScrollView extends ScrollView {

    public ScrollView parentScrollView;

    private float lastY;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            setParentScrollAble(false);
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            // A finger moving down scrolls towards the top, moving up towards the bottom.
            if ((dy > 0 && !canScrollVertically(-1)) || (dy < 0 && !canScrollVertically(1))) {
                setParentScrollAble(true);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setParentScrollAble(true);
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * true lets the outer ScrollView intercept the touch again.
     */
    private void setParentScrollAble(boolean able) {
        ViewParent parent = parentScrollView != null ? parentScrollView : getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!able);
        }
    }

}
