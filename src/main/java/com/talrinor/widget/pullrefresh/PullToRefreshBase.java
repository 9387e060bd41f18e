package com.talrinor.widget.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrinor.R;

/**
 * A vertical layout of a header, the refreshable view (in a FrameLayout) and a footer. The
 * refreshable view fills this layout and the header and footer sit just outside it. Pulling
 * down while the view is at its top scrolls the header in, pulling up at its bottom scrolls the
 * footer in; released past the header's (footer's) height, it refreshes: the header (footer)
 * stays visible and the listener is called, with getCurrentMode() telling which end it was.
 * onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Finger distance per pixel of pull. */
    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    public static enum Mode {
        /** Pull down at the top. */
        PULL_FROM_START,
        /** Pull up at the bottom. */
        PULL_FROM_END,
        /** Either; the current mode follows the pull. */
        BOTH
    }

    public static interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    protected FrameLayout mRefreshableViewWrapper;

    private View mHeaderLayout;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private View mFooterLayout;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;
    private OnRefreshListener<T> mOnRefreshListener;

    private int mTouchSlop;
    private float mLastMotionY;
    private float mInitialMotionY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // ptrMode in the layout: pullFromEnd 2, both 3; anything else pulls from the start.
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        int mode = mArray.getInteger(R.styleable.PullToRefresh_ptrMode, 1);
        mArray.recycle();
        setMode(mode == 2 ? Mode.PULL_FROM_END : mode == 3 ? Mode.BOTH : Mode.PULL_FROM_START);

        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderLayout = inflater.inflate(R.layout.pull_to_refresh_header_vertical, this, false);
        mHeaderText = (TextView) mHeaderLayout.findViewById(R.id.pull_to_refresh_text);
        mHeaderProgress = (ProgressBar) mHeaderLayout.findViewById(R.id.pull_to_refresh_progress);
        mFooterLayout = inflater.inflate(R.layout.pull_to_refresh_header_vertical, this, false);
        mFooterText = (TextView) mFooterLayout.findViewById(R.id.pull_to_refresh_text);
        mFooterProgress = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_refresh_progress);

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        addView(mHeaderLayout);
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mFooterLayout);
        resetLabels();
    }

    /**
     * The view that is pulled, e.g. a ListView.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first content at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last content at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    /**
     * PULL_FROM_START after a pull down, PULL_FROM_END after a pull up.
     */
    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends a refresh. Safe to call when none runs.
     */
    public void onRefreshComplete() {
        if (mState != STATE_RESET) {
            mState = STATE_RESET;
            scrollTo(0, 0);
            resetLabels();
        }
    }

    /**
     * The refreshable view is as tall as this layout; the negative padding puts the header
     * above and the footer below the visible area.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderLayout.measure(widthMeasureSpec, unspecified);
        mFooterLayout.measure(widthMeasureSpec, unspecified);
        setPadding(0, -mHeaderLayout.getMeasuredHeight(), 0, -mFooterLayout.getMeasuredHeight());
        mRefreshableViewWrapper.getLayoutParams().height = height;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionY = mInitialMotionY = event.getY();
            mIsBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            startDragIfPulled(event.getY());
            break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Reached when nothing below takes the touch, e.g. an empty list.
            mLastMotionY = mInitialMotionY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!mIsBeingDragged) {
                startDragIfPulled(event.getY());
            }
            if (mIsBeingDragged) {
                mLastMotionY = event.getY();
                pullEvent();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mIsBeingDragged) {
                mIsBeingDragged = false;
                if (mState == STATE_RELEASE_TO_REFRESH) {
                    setRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Starts a pull when the finger moved past the touch slop in a direction the mode allows,
     * and the view is at that end. Nothing starts while refreshing.
     */
    private void startDragIfPulled(float y) {
        if (mState == STATE_REFRESHING) {
            return;
        }
        float dy = y - mLastMotionY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            // Not at that end: follow the finger, so a later pull starts from here.
            mLastMotionY = y;
            return;
        }
        mLastMotionY = mInitialMotionY = y;
        mIsBeingDragged = true;
    }

    private void pullEvent() {
        int newScroll;
        int size;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            size = mFooterLayout.getHeight();
        } else {
            newScroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            size = mHeaderLayout.getHeight();
        }
        scrollTo(0, newScroll);

        int state = Math.abs(newScroll) >= size ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
        if (state != mState) {
            mState = state;
            TextView text = mCurrentMode == Mode.PULL_FROM_END ? mFooterText : mHeaderText;
            if (state == STATE_RELEASE_TO_REFRESH) {
                text.setText(mCurrentMode == Mode.PULL_FROM_END ? R.string.pull_to_refresh_from_bottom_release_label
                        : R.string.pull_to_refresh_release_label);
            } else {
                text.setText(mCurrentMode == Mode.PULL_FROM_END ? R.string.pull_to_refresh_from_bottom_pull_label
                        : R.string.pull_to_refresh_pull_label);
            }
        }
    }

    /**
     * Keeps the header (footer) in view and calls the listener.
     */
    private void setRefreshing() {
        mState = STATE_REFRESHING;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            scrollTo(0, mFooterLayout.getHeight());
            mFooterText.setText(R.string.pull_to_refresh_from_bottom_refreshing_label);
            mFooterProgress.setVisibility(View.VISIBLE);
        } else {
            scrollTo(0, -mHeaderLayout.getHeight());
            mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
            mHeaderProgress.setVisibility(View.VISIBLE);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void resetLabels() {
        mHeaderText.setText(R.string.pull_to_refresh_pull_label);
        mHeaderProgress.setVisibility(View.GONE);
        mFooterText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
        mFooterProgress.setVisibility(View.GONE);
    }

}
