/*
 * Row with an icon and two text labels, inflated from a layout and filled by ViewUtils injection.
 * The constructor only builds the views, so content is set afterwards through the setters. The
 * only constructor takes an AttributeSet, which suits XML inflation.
 */
package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

public class UEImgTextText extends RelativeLayout implements ILayoutInit {

	private View view;

	@ViewInject(R.id.img_1)
	private ImageView img_1;

	@ViewInject(R.id.text_1)
	private TextView text_1;

	@ViewInject(R.id.text_2)
	private TextView text_2;

	public UEImgTextText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	@Override
	public void initLayout() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.item_img_text_text, null);

		ViewUtils.inject(this, view);

		addView(view);
	}

	public void setText(String text) {
		text_2.setText(text);
	}

	public void setNumTextVisiable(int visibility) {
		// Pass View.VISIBLE, INVISIBLE or GONE; the value is applied to the second label as is.
		text_2.setVisibility(visibility);
	}
	
	public String getText() {
		return text_2.getText().toString();
	}

	public void setLeftText(String text) {
		text_1.setText(text);
	}

	public void setLeftBg(int res) {
		// This sets the icon's background, not its image source, so an image set in the layout
		// draws on top of it.
		img_1.setBackgroundResource(res);
	}
}
