package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of a window with adjustResize that reports the soft keyboard: the layout shrinks
 * below its tallest height while the keyboard shows and grows back when it hides. The listener
 * hears only changes of state.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    private int mMaxHeight;
    private int mKeyboardState = KEYBOARD_STATE_INIT;
    private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.onKeyboardStateChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first size is the layout without keyboard.
        if (oldh == 0) {
            mMaxHeight = h;
            return;
        }
        if (h > mMaxHeight) {
            mMaxHeight = h;
        }
        int state = h < mMaxHeight ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE;
        if (state != mKeyboardState) {
            mKeyboardState = state;
            if (onKeyboardStateChangedListener != null) {
                onKeyboardStateChangedListener.onKeyboardStateChanged(state);
            }
        }
    }

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

}
