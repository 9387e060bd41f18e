/*
 * Pages the direct children horizontally: onMeasure sizes each child to exactly this view's size
 * and onLayout lines the visible ones up left to right, so page n starts at scrollX n × width.
 * Touches first pass through onInterceptTouchEvent, which takes over a gesture once it moves
 * farther sideways than the touch slop. onTouchEvent then scrolls with the finger and, on release,
 * picks a page from the fling speed or the nearest page. snapToScreen animates through the
 * Scroller, and computeScroll applies each step while the animation runs.
 */
package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pager of full-width pages: the direct children are laid out side by side, each as wide as
 * this view. A drag moves the pages with the finger; on release they snap to the nearest page,
 * or to the next or previous one after a quick fling. The listener hears the page reached.
 */
public class HorizontalScrollNavigation extends ViewGroup {

    /** Fling speed in pixels per second that turns the page. */
    private static final int SNAP_VELOCITY = 600;

    /**
     * Drives the page-turn animations; onLayout and both touch methods check whether it has
     * finished.
     */
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    /**
     * Index of the page last chosen by snapToScreen; fling decisions count from it, not from the
     * current scroll position.
     */
    private int mCurScreen;
    /**
     * Shared by both touch methods: onInterceptTouchEvent moves it when a drag starts, so the
     * first move onTouchEvent sees is measured from that point.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsBeingDragged;
    private OnViewChangeListener mOnViewChangeListener;

    public HorizontalScrollNavigation(Context context) {
        this(context, null);
    }

    public HorizontalScrollNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used whatever the mode, so this view takes all the room offered and
        // each child is forced to exactly that size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        // Keeps the current page in place when the size changes.
        if (mScroller.isFinished()) {
            scrollTo(mCurScreen * (r - l), 0);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * The listener hears every snapToScreen call, also when the page stays the same.
     */
    public void SetOnViewChangeListener(OnViewChangeListener listener) {
        mOnViewChangeListener = listener;
    }

    /**
     * Scrolls to the page, clamped to the pages there are, and tells the listener.
     */
    public void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        if (delta != 0) {
            // Duration is two milliseconds per pixel: a 540 px move takes 1080 ms.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            invalidate();
        }
        mCurScreen = whichScreen;
        if (mOnViewChangeListener != null) {
            mOnViewChangeListener.OnViewChange(mCurScreen);
        }
    }

    private void snapToDestination() {
        int width = getWidth();
        // Rounds to the nearest page: with width 1080, scrollX 1700 gives (1700 + 540) / 1080 = 2,
        // while scrollX 1500 gives 2040 / 1080 = 1.
        snapToScreen((getScrollX() + width / 2) / width);
    }

    /**
     * Taps go to the pages; a horizontal drag is taken over here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionX = ev.getX();
            mLastMotionY = ev.getY();
            // A touch landing while a snap is still animating is taken at once, so the finger can
            // catch the moving pages.
            mIsBeingDragged = !mScroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(ev.getX() - mLastMotionX);
            float dy = Math.abs(ev.getY() - mLastMotionY);
            // Only a mostly sideways move past the slop counts; vertical moves stay with the
            // children.
            if (dx > mTouchSlop && dx > dy) {
                mIsBeingDragged = true;
                mLastMotionX = ev.getX();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mIsBeingDragged = false;
            break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        float x = event.getX();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mLastMotionX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving left gives a positive delta, which scrolls towards later pages.
            int deltaX = (int) (mLastMotionX - x);
            mLastMotionX = x;
            // Not past the first or the last page.
            int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
            int newScroll = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
            scrollTo(newScroll, 0);
            break;
        case MotionEvent.ACTION_UP:
            // Units of 1000 make the velocity pixels per second, matching SNAP_VELOCITY.
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocityX = mVelocityTracker.getXVelocity();
            // Positive velocity is a finger moving right, which goes back one page; for example
            // 800 px/s on page 2 turns to page 1, while 400 px/s falls through to the nearest
            // page.
            if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                snapToScreen(mCurScreen - 1);
            } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                snapToScreen(mCurScreen + 1);
            } else {
                snapToDestination();
            }
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            mIsBeingDragged = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            snapToDestination();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            mIsBeingDragged = false;
            break;
        }
        // Returning true keeps the rest of the gesture coming here even when no child handled the
        // down event.
        return true;
    }

    public interface OnViewChangeListener {
        void OnViewChange(int position);
    }

}
