/*
 * TextView whose content is built in a StringBuilder. Only setValueUnit clears the buffer and puts
 * it on screen; setValue and setUnit edit the buffer without displaying it.
 */
package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnitTextView extends TextView {
	
	private StringBuilder builder;
	
	public UnitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		builder=new StringBuilder();
	}
			
	public UnitTextView(Context context){
		
		this(context,null);
	}
	
	public void setUnit(String unit){
		// This appends without clearing, so calling setUnit("kg") twice leaves "kgkg" in the
		// buffer.
		builder.append(unit);
	}
	public void setValue(Object value){
		// This inserts at the front, so setUnit("kg") then setValue(5) gives "5kg", still not
		// shown.
		builder.insert(0,value);
	}
	public void clearContext(){
		builder.delete(0, builder.length());
	}
	public void setValueUnit(Object value,String unit){
		clearContext();
		builder.append(value).append(unit);
		setText(builder.toString());
	}
	
}
