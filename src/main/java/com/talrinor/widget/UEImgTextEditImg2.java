/*
 * Builds a form row with a leading icon, a label, an editable field and a trailing image, and sets
 * them up from XML attributes. The constructor calls initLayout first because every attribute step
 * writes into fields that ViewUtils.inject fills from the inflated layout. After construction, the
 * public methods read or change only the editable field.
 */
package com.talrinor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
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

public class UEImgTextEditImg2 extends RelativeLayout implements ILayoutInit {

	private View view;

	@ViewInject(R.id.img_1)
	private ImageView img_1;

	@ViewInject(R.id.img_2)
	private ImageView img_2;

	@ViewInject(R.id.text_1)
	private TextView text_1;

	@ViewInject(R.id.text_2)
	private UEEditText text_2;

	@ViewInject(R.id.bgRe)
	private RelativeLayout relativeLayout;

	public UEImgTextEditImg2(Context context) {
		this(context, null, 0);
	}

	public UEImgTextEditImg2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UEImgTextEditImg2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();

		// Attributes are read by position in the img_text2_img styleable, so indexes 0, 1, 2, 4,
		// 7, 8 and 9 must match that declaration order. -1 marks a resource that was not set.
		TypedArray mArray = getContext().obtainStyledAttributes(attrs, R.styleable.img_text2_img, defStyle, 0);
		// title
		String title = mArray.getString(1);
		if (title != null) {
			text_1.setText(title);
		}

		// title text color
		int textColor = mArray.getResourceId(2, -1);
		// Only a color given as a resource reference is applied, because getResourceId returns -1
		// for a literal such as a hex color, and that value is skipped.
		if (textColor != -1) {
			text_1.setTextColor(getResources().getColor(textColor));
		}
		// sub title labels.
		String titleHint = mArray.getString(7);
		if (titleHint != null) {
			text_2.setHint(titleHint);
		}
		String subTitle = mArray.getString(4);
		if (subTitle != null) {
			text_2.setText(subTitle);
		}
		// color has to be black
		text_2.setTextColor(getResources().getColor(android.R.color.black));
		// Same -1 rule for the leading icon: without a resource it is set to GONE and takes no
		// space in the row.
		int resId = mArray.getResourceId(0, -1);

		if(resId!=-1){
			img_1.setImageResource(resId);
			img_1.setVisibility(View.VISIBLE);
		}else {
			img_1.setVisibility(View.GONE);
		}
		int bg1 = mArray.getResourceId(9, -1);
		if(bg1!=-1){
			relativeLayout.setBackgroundResource(bg1);
		}

		int img2 = mArray.getResourceId(8, -1);
		if(img2!=-1){
			img_2.setImageResource(img2);
		}
		mArray.recycle();
	}

	@Override
	public void initLayout() {
		// The layout is inflated without a parent, so its root layout params are dropped; it is
		// then added as this widget's child.
		view = LayoutInflater.from(getContext()).inflate(R.layout.item_img_text_edit_img_2, null);

		// This must run before any field is used, or the injected views stay null.
		ViewUtils.inject(this, view);

		addView(view);
	}

	public void setReadOnly() {
		text_2.setEnabled(false);
		// Turning off focus as well as enabled keeps the field from taking keyboard focus.
		text_2.setFocusable(false);
	}

	public void setText(String text) {
		text_2.setText(text);
	}

	public String getText() {
		return text_2.getText().toString();
	}

	public boolean isEmpty() {
		// Returns true only for zero-length text, because getText converts the content to a
		// String.
		return TextUtils.isEmpty(getText());
	}

	public void setLines(int lines) {
		text_2.setLines(lines);
	}

	public void setMaxEms(int maxems) {
		text_2.setMaxEms(maxems);
	}

	public void setNumber() {
		text_2.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

}
