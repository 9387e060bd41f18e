/*
 * Row that shows a custom star rating, a value-with-unit text and a third text, each found by id
 * in an inflated layout. The unit text is built by UnitTextView, where setValue and setUnit only
 * edit a buffer and setValueUnit is the call that displays text. setVisibility is overridden so
 * that it acts on the inflated child instead of this layout.
 */
package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

public class UERatingBar extends LinearLayout implements ILayoutInit {

	private Context context;
	private View view;
	private RatingBarCustom mRatingBar;
	private UnitTextView mUnitTextView;
	private TextView look;

	public UERatingBar(Context context) {
		this(context, null);
	}

	public UERatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		initLayout();
	}

	@Override
	public void initLayout() {
		context = getContext();
		view = LayoutInflater.from(context).inflate(R.layout.item_rating_bar, null);
		mRatingBar = (RatingBarCustom) view.findViewById(R.id.ratingBarId);
		mUnitTextView = (UnitTextView) view.findViewById(android.R.id.text1);
		look = (TextView) view.findViewById(android.R.id.text2);
		addView(view);

	}

	public void setRating(float rating) {
		mRatingBar.setRating(rating);
	}

	public void setNumStars(int num) {
		// Making the bar visible here undoes an earlier hideStars.
		mRatingBar.setVisibility(VISIBLE);
		mRatingBar.setNumStars(num);
	}

	public void hideStars() {
		// INVISIBLE keeps the stars' space, so the rest of the row does not move.
		mRatingBar.setVisibility(INVISIBLE);
	}

	public void setUnitValue(Object value) {
		// Only the buffer changes; nothing appears until setValueUnit sets the text.
		mUnitTextView.setValue(value);
	}

	public void setUnit(String unit) {
		mUnitTextView.setUnit(unit);
	}

	public void setUnitColor(int color) {
		mUnitTextView.setTextColor(color);
	}

	public void setValueUnit(Object value, String unit) {
		mUnitTextView.setValueUnit(value, unit);
	}

	public void setUnitVisiable(boolean visiable) {
		if (visiable)
			mUnitTextView.setVisibility(VISIBLE);
		else
			mUnitTextView.setVisibility(GONE);
	}

	public void setLookText(String text) {
		look.setText(text);
	}

	@Override
	public void setVisibility(int vi) {
		// The outer LinearLayout keeps its own visibility, so getVisibility on this widget does
		// not report the value set here.
		view.setVisibility(vi);

	}

}
