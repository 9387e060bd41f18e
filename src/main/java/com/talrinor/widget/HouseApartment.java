/*
 * Compound view that inflates an apartment-entry layout holding three numeric text fields and an
 * image, and adds it as its only child. The constructor runs initLayout, so every field lookup is
 * done before any getter is called. Callers read each field through the getters, test emptiness
 * with the is checks, and can swap the image with setLeftImg.
 */
package com.talrinor.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

public class HouseApartment extends RelativeLayout implements ILayoutInit {

	private ImageView img_1;
	private UEEditText editText1, editText2, editText3;
	private View view;

	public HouseApartment(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	@Override
	public void initLayout() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.item_house_apartment, null);

		editText1 = (UEEditText) view.findViewById(R.id.edit_1);
		editText2 = (UEEditText) view.findViewById(R.id.edit_2);
		editText3 = (UEEditText) view.findViewById(R.id.edit_3);
		img_1 = (ImageView) view.findViewById(R.id.img_1);

		editText1.setNum();
		// One filter array is shared by all three fields, so each field holds at most three
		// characters, meaning entries run up to 999.
		InputFilter[] filter = {new InputFilter.LengthFilter(3)};
		editText1.setFilters(filter);
		editText2.setNum();
		editText2.setFilters(filter);
		editText3.setNum();
		editText3.setFilters(filter);
		
		addView(view);
	}
	
	/**
	 * Returns true when the first field's text is empty or null, not when it holds a number.
	 */
	public boolean isApartmentNuma(){
		return TextUtils.isEmpty(getApartmentNuma());
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException on empty or non-numeric text, so this should
	 * only be called after isApartmentNuma returns false.
	 */
	public boolean isMoreThanZore(){
		return Integer.parseInt(editText1.getContent()) > 0;
	}
	
	public boolean isApartmentNumb(){
		return TextUtils.isEmpty(getApartmentNumb());
	}
	
	public boolean isApartmentNumc(){
		return TextUtils.isEmpty(getApartmentNumc());
	}
	
	public String getApartmentNuma(){
		return editText1.getContent();
	}
	
	public String getApartmentNumb(){
		return editText2.getContent();
	}
	
	public String getApartmentNumc(){
		return editText3.getContent();
	}
	
	public void setLeftImg(int drawable){
		img_1.setImageResource(drawable);
	}

}
