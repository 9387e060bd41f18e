/*
 * Shows three text views and a bottom divider, inflated from a layout and filled by ViewUtils
 * injection. It reads the same img_text2_img attributes as the edit-row widget: indexes 1, 2, 4,
 * 6, 7, 9 and 10 set the texts, hint, color, background and divider. initLayout must run before
 * the attributes are read, because they write into the injected fields.
 */
package com.talrinor.widget;

import android.content.Context;
import android.content.res.TypedArray;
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

public class UEText3V extends RelativeLayout implements ILayoutInit {

	private View view;

	@ViewInject(R.id.text1)
	private TextView text1;

	@ViewInject(R.id.text2)
	private TextView text2;

	@ViewInject(R.id.text3)
	private TextView text3;

	@ViewInject(R.id.bottom_line)
	private ImageView bottom_line;

	public UEText3V(Context context) {
		this(context, null, 0);
	}

	public UEText3V(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UEText3V(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();

		TypedArray mArray = getContext().obtainStyledAttributes(attrs, R.styleable.img_text2_img, defStyle, 0);
		// title
		String title = mArray.getString(1);
		if (title != null) {
			text1.setText(title);
		}

		// title text color
		int textColor = mArray.getResourceId(2, -1);
		if (textColor != -1) {
			text1.setTextColor(getResources().getColor(textColor));
		}
		// sub title labels.
		String titleHint = mArray.getString(7);
		if (titleHint != null) {
			text2.setHint(titleHint);
		}
		String subTitle = mArray.getString(4);
		if (subTitle != null) {
			text2.setText(subTitle);
		}

		// Attribute index 6 is the only source for the third text's initial value.
		String text_3 = mArray.getString(6);
		if (text_3 != null) {
			text3.setText(text_3);
		}

		int bg1 = mArray.getResourceId(9, -1);
		if (bg1 != -1) {
			// The background goes on the inflated child, not on this layout.
			view.setBackgroundResource(bg1);
		}
		// The default of true keeps the divider visible unless the attribute is set to false. The
		// local name hides the field, so the field is reached through this.
		boolean bottom_line = mArray.getBoolean(10, true);
		if (!bottom_line) {
			this.bottom_line.setVisibility(View.GONE);
		} else {
			this.bottom_line.setVisibility(View.VISIBLE);
		}
		mArray.recycle();
	}

	@Override
	public void initLayout() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.item_text3_v, null);

		ViewUtils.inject(this, view);

		addView(view);
	}

	public void setText2(String text) {
		text2.setText(text);
	}

	public String getText2() {
		// Returns the real text only, so a field that shows just its hint returns an empty string.
		return text2.getText().toString();
	}

	public void setText3(String text) {
		text3.setText(text);
	}

	public String getText3() {
		return text3.getText().toString();
	}

}
