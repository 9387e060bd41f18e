/*
 * Extends the input row with a second text watcher on the inner field that calls the EmptyListener
 * after each text change, including changes made by setText and by the clear icon.
 */
package com.talrinor.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * TNEditTextDel that tells an EmptyListener about every change of the text, so the screen can
 * recompute totals from getContent().
 */
public class TNEmptyEditTextDel extends TNEditTextDel {

    private EmptyListener emptyListener;

    public TNEmptyEditTextDel(Context context) {
        this(context, null, 0);
    }

    public TNEmptyEditTextDel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TNEmptyEditTextDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Added after the base constructor, so it runs after the watcher that updates the clear
        // icon; it fires for every edit, not only when the field turns empty or non-empty.
        middleText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (emptyListener != null) {
                    emptyListener.changeStatus();
                }
            }
        });
    }

    /**
     * Can be set at any time; changes made before it is set are not reported.
     */
    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public interface EmptyListener {
        void changeStatus();
    }

}
