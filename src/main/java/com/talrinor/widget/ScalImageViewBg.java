package com.talrinor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a drawable as its background and keeps that drawable's aspect ratio:
 * the width comes from the layout, the height follows from it.
 */
public class ScalImageViewBg extends ImageView {

    public ScalImageViewBg(Context context) {
        super(context);
    }

    public ScalImageViewBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void MearsureView(int drawable) {
        setBackgroundResource(drawable);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable bg = getBackground();
        if (bg == null || bg.getIntrinsicWidth() <= 0 || bg.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width * bg.getIntrinsicHeight() / bg.getIntrinsicWidth());
    }

}
