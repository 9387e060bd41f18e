// Stand-in for 47deg SwipeListView: a ListView whose rows slide their front view to the left on a
// sideways swipe, revealing the back view beneath it. Only this left reveal is supported.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.talrinor.R;

public class SwipeListView extends ListView {
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;

    private final int frontViewId;
    private final int touchSlop;
    private int swipeMode = SWIPE_MODE_BOTH;
    private long animationTime;
    /**
     * Part of the row width the front view keeps covering when open, so an open front view sits at
     * -(width - offsetLeft).
     */
    private float offsetLeft;
    private BaseSwipeListViewListener listener;

    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private View downFront;
    private float startTranslation;
    private boolean swiping;
    private int openPosition = INVALID_POSITION;

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The back view needs no id here: it is whatever the sliding front view uncovers.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeListView);
        frontViewId = a.getResourceId(R.styleable.SwipeListView_swipeFrontView, R.id.front);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    /**
     * Only the reveal action (0) exists here, so the value is not kept.
     */
    public void setSwipeActionLeft(int swipeActionLeft) {
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    /**
     * Rows never open on a long press here, so the value is not kept.
     */
    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Slides the row's front view back over its back view.
     */
    public void closeAnimate(int position) {
        if (position == openPosition) {
            openPosition = INVALID_POSITION;
        }
        View front = frontViewAt(position);
        if (front != null) {
            front.animate().translationX(0).setDuration(animationTime);
        }
    }

    /**
     * Reports the row to the listener's onDismiss, which removes it from the data.
     */
    public void dismiss(int position) {
        openPosition = INVALID_POSITION;
        if (listener != null) {
            listener.onDismiss(new int[] { position });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!swiping && !(action == MotionEvent.ACTION_MOVE && checkSwipe(ev))) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float x = startTranslation + ev.getX() - downX;
            downFront.setTranslationX(Math.max(openTranslation(), Math.min(0, x)));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // Past half way the row snaps open, otherwise it snaps shut.
            if (downFront.getTranslationX() < openTranslation() / 2) {
                openPosition = downPosition;
                downFront.animate().translationX(openTranslation()).setDuration(animationTime);
            } else {
                closeAnimate(downPosition);
            }
        }
        return true;
    }

    /**
     * Rows are reused for other positions, so each laid-out row's front view is put where its
     * position's state says.
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            View front = getChildAt(i).findViewById(frontViewId);
            if (front != null) {
                front.setTranslationX(getFirstVisiblePosition() + i == openPosition ? openTranslation() : 0);
            }
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        downPosition = pointToPosition((int) downX, (int) downY);
        downFront = frontViewAt(downPosition);
        // One row open at a time: touching any other row closes the open one.
        if (openPosition != INVALID_POSITION && openPosition != downPosition) {
            closeAnimate(openPosition);
        }
        if (downFront != null) {
            final int position = downPosition;
            downFront.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == openPosition) {
                        closeAnimate(position);
                    } else if (listener != null) {
                        listener.onClickFrontView(position);
                    }
                }
            });
        }
    }

    /**
     * Starts a swipe once the finger has moved sideways past the touch slop. A vertical move
     * instead closes the open row and leaves the gesture to the list's scrolling.
     */
    private boolean checkSwipe(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        if (downFront == null || swipeMode == SWIPE_MODE_NONE) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            startTranslation = downFront.getTranslationX();
            // The list and the row see a cancel, so neither scrolls nor clicks for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        if (Math.abs(dy) > touchSlop) {
            if (openPosition != INVALID_POSITION) {
                closeAnimate(openPosition);
            }
            downFront = null;
        }
        return false;
    }

    private float openTranslation() {
        return -(getWidth() - offsetLeft);
    }

    private View frontViewAt(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        return row == null ? null : row.findViewById(frontViewId);
    }
}
