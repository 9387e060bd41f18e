/*
 * Inflates a layout with a single text button and keeps a reference to it by id. Callers then set
 * the button's label and click handler.
 */
package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

/**
 * 打电话控件
 */
public class UERecord extends RelativeLayout implements ILayoutInit {

	private TextView callBtn;
	private View view;

	public UERecord(Context context) {
		this(context, null);
	}

	public UERecord(Context context, AttributeSet attrs) {
		super(context, attrs);

		initLayout();
	}

	@Override
	public void initLayout() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.item_record, null);

		callBtn = (TextView) view.findViewById(R.id.callBtn);

		addView(view);
	}

	public void setText(String text) {
		callBtn.setText(text);
	}

	public void setTextCallClick(OnClickListener listener) {
		// Each call replaces the earlier listener. The listener sits on the button, not on this
		// layout, so taps elsewhere in the row do not trigger it.
		callBtn.setOnClickListener(listener);
	}
}
