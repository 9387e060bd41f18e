package com.talrinor.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that hands out its text trimmed.
 */
public class UEEditText extends EditText {

    public UEEditText(Context context) {
        super(context);
    }

    // Each constructor calls its own super, so the EditText default style is kept.
    public UEEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The text without leading and trailing blanks; "" when empty.
     */
    public String getContent() {
        return getText().toString().trim();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getContent());
    }

    public void clear() {
        setText("");
    }

    /**
     * Replaces the whole input type, dropping any flags set before.
     */
    public void setNum() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

}
