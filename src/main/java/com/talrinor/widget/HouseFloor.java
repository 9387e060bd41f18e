/*
 * Compound view that inflates a floor-entry layout with two numeric text fields and adds it as its
 * only child. initLayout runs from the constructor, so both fields exist before any getter is
 * used.
 */
package com.talrinor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

public class HouseFloor extends RelativeLayout implements ILayoutInit {

	private UEEditText editText1, editText2;
	private View view;

	public HouseFloor(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	@Override
	public void initLayout() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.item_house_floor, null);

		editText1 = (UEEditText) view.findViewById(R.id.edit_1);
		editText1.setNum();
		editText2 = (UEEditText) view.findViewById(R.id.edit_2);
		editText2.setNum();
		addView(view);
	}
	
	public String getLocalFloor(){
		return editText1.getContent();
	}
	
	/**
	 * Returns true when the first field's text is empty or null; isAllFloor does the same check
	 * for the second field.
	 */
	public boolean isLocalEmpty(){
		return TextUtils.isEmpty(getLocalFloor());
	}
	
	public boolean isAllFloor(){
		return TextUtils.isEmpty(getAllFloor());
	}
	
	public String getAllFloor(){
		return editText2.getContent();
	}

}
