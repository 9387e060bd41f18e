package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talrinor.R;

/**
 * A read-only row: optional icon, label and value, inflated from item_img_text2_img_2, where the
 * right image shows only when the layout names one. It reads the img_text2_img attributes as
 * UEImgText2Img1 does; code sets the value.
 */
public class UEImgText2Img2 extends UEImgText2Img1 {

    public UEImgText2Img2(Context context) {
        super(context);
    }

    public UEImgText2Img2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEImgText2Img2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_img_text2_img_2;
    }

    /**
     * Hides the whole row.
     */
    public void setGone() {
        setVisibility(View.GONE);
    }

}
