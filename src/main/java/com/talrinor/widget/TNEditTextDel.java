/*
 * Builds a labelled input row by inflating a row layout into this RelativeLayout, then applying an
 * optional label, hint and label width taken from the layout's attributes. Most setters forward to
 * the inner edit field, and getContent and isEmpty read its trimmed text. The clear icon's
 * visibility is worked out only in updateRightImg, which runs after each text change, on each
 * focus change and when the switch is toggled, so the three conditions stay in step. initLayout
 * has to run before the attributes are read, because that code writes into the views it finds.
 */
package com.talrinor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

/**
 * An input row: a label on the left, the input in the middle, and on the right a clear icon
 * and an optional unit text, inflated from item_editext_del. The clear icon shows while the
 * input has focus and text, unless RightImgStatus(false) switched it off.
 */
public class TNEditTextDel extends RelativeLayout implements ILayoutInit, View.OnClickListener {

    private View view;
    private UETextView leftText;
    protected UEEditText middleText;
    private ImageView right_img;
    private TextView rightText;

    private boolean rightImgStatus = true;

    public TNEditTextDel(Context context) {
        // The shorter constructors pass defStyle 0 on to the three-argument one, so inflation and
        // attribute reading happen in one place.
        this(context, null, 0);
    }

    public TNEditTextDel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TNEditTextDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();

        // Label, hint and label width may also come from the layout (img_text2_img).
        TypedArray mArray = getContext().obtainStyledAttributes(attrs, R.styleable.img_text2_img, defStyle, 0);
        String title = mArray.getString(R.styleable.img_text2_img_text1);
        if (title != null) {
            leftText.setText(title);
        }
        String hint = mArray.getString(R.styleable.img_text2_img_text2Hint);
        if (hint != null) {
            middleText.setHint(hint);
        }
        // -1 marks the attribute as absent; a layout value such as 4 gives the label a minimum
        // width of four ems.
        int minEms = mArray.getInt(R.styleable.img_text2_img_text1MinEms, -1);
        if (minEms != -1) {
            leftText.setMinEms(minEms);
        }
        // The TypedArray must not be used after this, so all three values are read first.
        mArray.recycle();
    }

    @Override
    public void initLayout() {
        // Inflated without a parent, so the root's own layout params from the XML are dropped;
        // addView below gives it full width and wrap-content height instead.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_editext_del, null);

        leftText = (UETextView) view.findViewById(R.id.leftText);
        middleText = (UEEditText) view.findViewById(R.id.middleText);
        right_img = (ImageView) view.findViewById(R.id.right_img);
        rightText = (TextView) view.findViewById(R.id.rightText);

        // Several rows on one screen share these ids; saving the inner state would copy one
        // row's text into all of them on restore.
        middleText.setSaveEnabled(false);
        middleText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRightImg();
            }
        });
        middleText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateRightImg();
            }
        });
        right_img.setOnClickListener(this);

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Setting empty text fires afterTextChanged, so the icon hides itself through
        // updateRightImg.
        middleText.setText("");
    }

    private void updateRightImg() {
        // All three must hold: focused with "ab" shows the icon, while focused but empty, or
        // unfocused with text, hides it.
        if (rightImgStatus && middleText.hasFocus() && middleText.length() > 0) {
            right_img.setVisibility(View.VISIBLE);
        } else {
            right_img.setVisibility(View.GONE);
        }
    }

    /**
     * false keeps the clear icon hidden.
     */
    public void RightImgStatus(boolean status) {
        rightImgStatus = status;
        updateRightImg();
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * @param orientation
     *            0,left;1,top;2,right;3,bottom;
     */
    public void setLeftImg(int drawable, int orientation) {
        leftText.setDrawable(drawable, orientation);
    }

    public void setLeftMinEms(int minEms) {
        leftText.setMinEms(minEms);
    }

    public void setHint(String hint) {
        middleText.setHint(hint);
    }

    public void setText(String text) {
        middleText.setText(text);
    }

    /**
     * The text without leading and trailing blanks.
     */
    public String getContent() {
        return middleText.getContent();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getContent());
    }

    public void setBg(int res) {
        view.setBackgroundResource(res);
    }

    public void setNumber() {
        // The number class alone accepts digits only, with no sign or decimal point.
        middleText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setPassword() {
        middleText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setInputType(int type) {
        middleText.setInputType(type);
    }

    public void setMaxLen(int maxLen) {
        // Replaces any filters already on the field with this single cap; typed or pasted text
        // beyond maxLen characters is cut off.
        middleText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
    }

    public void setLines(int lines) {
        middleText.setLines(lines);
    }

    public void setReadOnly() {
        // Disabled and unfocusable, the field can never hold focus, so the clear icon stays hidden
        // as well.
        middleText.setEnabled(false);
        middleText.setFocusable(false);
    }

    /**
     * The unit on the right; hidden while empty.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setMiddleTextColor(int color) {
        middleText.setTextColor(color);
    }

    public void setMiddleTextGravity(int gravity) {
        // Vertical centring is always added, so passing Gravity.RIGHT gives right-aligned,
        // vertically centred text.
        middleText.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

}
