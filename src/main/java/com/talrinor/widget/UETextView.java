/*
 * TextView with helpers that place one compound drawable on a chosen side, optionally with a text
 * color.
 */
package com.talrinor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class UETextView extends TextView {

	public UETextView(Context context) {
		this(context, null);
	}

	public UETextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置drawable
	 * 
	 * @param drawable
	 * @param orientation
	 *            0,left;1,top;2,right;3,bottom;
	 */
	public void setDrawable(int drawable, int orientation) {
		Drawable img = getResources().getDrawable(drawable);
		// setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
		// minimum size; a 24x24 icon gets bounds 0,0,24,24.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		// Each case clears the other three sides. Any other orientation value leaves the current
		// drawables as they are, though the drawable is still loaded.
		switch (orientation) {
		case 0:
			this.setCompoundDrawables(img, null, null, null);
			break;
		case 1:
			this.setCompoundDrawables(null, img, null, null);
			break;
		case 2:
			this.setCompoundDrawables(null, null, img, null);
			break;
		case 3:
			this.setCompoundDrawables(null, null, null, img);
			break;
		}
	}

	/**
	 * 设置 颜色和drawable
	 * 
	 * @param color
	 * @param drawable
	 * @param orientation
	 *            0,left;1,top;2,right;3,bottom;
	 */
	public void setColorDraw(int color, int drawable, int orientation) {
		setTextColor(color);
		setDrawable(drawable, orientation);
	}
}
