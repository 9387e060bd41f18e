/*
 * Builds a selector row by inflating the layout that layoutId() returns, finding its icon, label,
 * value, arrow and bottom line, and adding it to this view at full width. The constructor then
 * reads the img_text2_img attributes and applies only those the layout sets: icons are set and
 * made visible, texts, colours, hint and minimum ems are set, a background replaces the row's, and
 * the bottom line is hidden when bottom_line is false. Afterwards code changes the label, value
 * and hint through the setters, and getText and isEmpty read the value back.
 */
package com.talrinor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

/**
 * A selector row: optional icon, label, value (or its hint) and an arrow on the right, inflated
 * from item_img_text2_img_1. The whole row is the click target; the inner views take no clicks.
 * Label and the rest come from the img_text2_img attributes of the layout.
 */
public class UEImgText2Img1 extends RelativeLayout implements ILayoutInit {

    private View view;
    /**
     * img_1 and img_2 are set visible here only when the layout names an image for them.
     */
    private ImageView img_1;
    private TextView text_1;
    private TextView text_2;
    private ImageView img_2;
    private View bottom_line;

    public UEImgText2Img1(Context context) {
        this(context, null, 0);
    }

    public UEImgText2Img1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UEImgText2Img1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run before the attributes are read, because the fields are found here.
        initLayout();

        // Each read below uses -1 to mark an attribute that was not set, leaving the inflated
        // layout's own value in place.
        TypedArray mArray = getContext().obtainStyledAttributes(attrs, R.styleable.img_text2_img, defStyle, 0);
        int img1 = mArray.getResourceId(R.styleable.img_text2_img_img_1, -1);
        if (img1 != -1) {
            img_1.setImageResource(img1);
            img_1.setVisibility(View.VISIBLE);
        }
        String title = mArray.getString(R.styleable.img_text2_img_text1);
        if (title != null) {
            text_1.setText(title);
        }
        // Read as a resource id, so only a colour reference takes effect; a literal colour value
        // gives no id and is skipped.
        int textColor = mArray.getResourceId(R.styleable.img_text2_img_text1Color, -1);
        if (textColor != -1) {
            text_1.setTextColor(getResources().getColor(textColor));
        }
        int minEms = mArray.getInt(R.styleable.img_text2_img_text1MinEms, -1);
        if (minEms != -1) {
            text_1.setMinEms(minEms);
        }
        String subTitle = mArray.getString(R.styleable.img_text2_img_text2);
        if (subTitle != null) {
            text_2.setText(subTitle);
        }
        int text2Color = mArray.getResourceId(R.styleable.img_text2_img_text2Color, -1);
        if (text2Color != -1) {
            text_2.setTextColor(getResources().getColor(text2Color));
        }
        String hint = mArray.getString(R.styleable.img_text2_img_text2Hint);
        if (hint != null) {
            text_2.setHint(hint);
        }
        int img2 = mArray.getResourceId(R.styleable.img_text2_img_img_2, -1);
        if (img2 != -1) {
            img_2.setImageResource(img2);
            img_2.setVisibility(View.VISIBLE);
        }
        int bg = mArray.getResourceId(R.styleable.img_text2_img_bg, -1);
        if (bg != -1) {
            view.setBackgroundResource(bg);
        }
        // Defaults to true, so the line stays unless the layout sets bottom_line to false.
        if (!mArray.getBoolean(R.styleable.img_text2_img_bottom_line, true)) {
            bottom_line.setVisibility(View.GONE);
        }
        mArray.recycle();
    }

    @Override
    public void initLayout() {
        // layoutId() runs here, inside the constructor, before a subclass's own fields are set, so
        // an override must return a constant. Inflating without a root drops the layout root's own
        // layout params; the addView below gives it match-parent width and wrap-content height.
        view = LayoutInflater.from(getContext()).inflate(layoutId(), null);

        img_1 = (ImageView) view.findViewById(R.id.img_1);
        text_1 = (TextView) view.findViewById(R.id.text_1);
        text_2 = (TextView) view.findViewById(R.id.text_2);
        img_2 = (ImageView) view.findViewById(R.id.img_2);
        bottom_line = view.findViewById(R.id.bottom_line);

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The row's layout; it holds img_1, text_1, text_2, img_2 and bottom_line.
     */
    protected int layoutId() {
        return R.layout.item_img_text2_img_1;
    }

    public void setLeftText(String text) {
        text_1.setText(text);
    }

    public void setText(String text) {
        text_2.setText(text);
    }

    /**
     * Returns the shown value only; while just the hint shows it is empty, so isEmpty returns
     * true.
     */
    public String getText() {
        return text_2.getText().toString();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getText());
    }

    public void setHintText(String hint) {
        text_2.setHint(hint);
    }

}
