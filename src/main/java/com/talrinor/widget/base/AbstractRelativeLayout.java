/*
 * Abstract RelativeLayout base that requires initLayout from ILayoutInit. Its constructors do not
 * call initLayout, so a subclass must call it itself.
 */
package com.talrinor.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talrinor.interfaces.ILayoutInit;

public abstract class AbstractRelativeLayout extends RelativeLayout implements ILayoutInit {

	public AbstractRelativeLayout(Context context) {
		this(context, null);
	}

	public AbstractRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
