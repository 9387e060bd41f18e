/*
 * Number stepper built from an inflated layout: an EditText between a minus image and a plus
 * image. currentValue holds the value the buttons act on. Each click moves it by interval within
 * minNum and maxNum, rounds it to two decimals, writes it to the text and reports it to the
 * CurrentNumInterface listener if one is set. Text typed by hand reaches currentValue only when
 * getIntValue parses it, because the text watcher does nothing.
 */
package com.talrinor.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

import java.text.DecimalFormat;

/** 自定义数量选择Edit */
public class EditAddSub extends RelativeLayout implements ILayoutInit,
		View.OnClickListener {
	private EditText item_add_sub_id;
	private ImageView moneySub, moneyAdd;
	
	private CurrentNumInterface mCurrentNumInterface;

	/**
	 * All four start at 0.1, so until setMoneyRang or the setters change them, the plus button can
	 * only hold the value at 0.1.
	 */
	private double minNum = 0.1, currentValue = minNum, maxNum = 0.1,
			interval = 0.1;
	private TextWatcher mTextWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {

		}

	};
	DecimalFormat df = new DecimalFormat("#.#");

	/** 当前选择的值发生变化 */
	interface CurrentNumInterface {
		void setCurrentNum(double num);
	}
	
	/** 当前选择的值发生变化 */
	public void setCurrentNumClick(CurrentNumInterface mCurrentNumInterface) {
		this.mCurrentNumInterface = mCurrentNumInterface;
	}

	public EditAddSub(Context context) {
		super(context, null);
		initLayout();
	}

	public EditAddSub(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();

	}

	@Override
	public void initLayout() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_add_sub, null);
		item_add_sub_id = (EditText) view.findViewById(R.id.item_add_sub_id);
		item_add_sub_id.setText(String.valueOf(minNum));
		moneySub = (ImageView) view.findViewById(R.id.moneySub);
		moneyAdd = (ImageView) view.findViewById(R.id.moneyAdd);
		moneySub.setOnClickListener(this);
		moneyAdd.setOnClickListener(this);
		item_add_sub_id.addTextChangedListener(mTextWatcher);

		addView(view);
	}

	public String getValue() {
		return item_add_sub_id.getText().toString();
	}

	public double getIntValue() {
		// Double.parseDouble throws NumberFormatException on empty or non-numeric text. A
		// successfully parsed value also becomes the new currentValue.
		currentValue = Double.parseDouble(item_add_sub_id.getText().toString());
		return currentValue;
	}

	public void setMinValue(double minNum) {
		// Only the bound changes; the current value and text are not clamped to it, and
		// setMaxValue behaves the same way.
		this.minNum = minNum;
	}

	public void setInitValue(double initValue) {
		this.currentValue = initValue;
		item_add_sub_id.setText(String.valueOf(initValue));
	}

	public void setMaxValue(double maxNum) {
		this.maxNum = maxNum;
	}

	/** 设置开始步数对应的金额范围 */
	public void setMoneyRang(double minNum, double maxNum, double initValue,
			double interval) {
		this.minNum = minNum;
		this.maxNum = maxNum;
		setInitValue(initValue);
		this.interval = interval;
	}

	public void setEditEnable(boolean opt) {
		item_add_sub_id.setEnabled(opt);
	}

	/** 设置步进,最低为整数 */
	public void setStep(int step) {
		this.interval = step;
	}

	public void subValue() {
		// At or below minNum nothing happens and the listener is not called. A step that would
		// reach or pass the minimum clamps to it: with minNum 1, interval 0.5 and value 1.3, the
		// result 0.8 is not above 1, so the value becomes 1.
		if (currentValue > minNum) {
			if (currentValue - interval > minNum) {
				currentValue -= interval;
				currentValue = convert(currentValue);
				item_add_sub_id.setText(String.valueOf(currentValue));
			} else {
				currentValue = minNum;
				item_add_sub_id.setText(String.valueOf(minNum));
			}
			if (mCurrentNumInterface != null) {
				mCurrentNumInterface.setCurrentNum(currentValue);
			}
		 }
	}

	double convert(double value) {
		// Rounds to two decimals to remove binary float error: 0.1 + 0.2 = 0.30000000000000004
		// becomes 30 hundredths, which is 0.3.
		long l1 = Math.round(value * 100); // 四舍五入
		double ret = l1 / 100.0; // 注意：使用 100.0 而不是 100
		return ret;
	}

	public void addValue() {
		// Unlike subValue, this rewrites the text and notifies the listener even when the value
		// already sits at maxNum.
		if (currentValue + interval <= maxNum) {
			// From a minimum of 1, a step above 1 lands on its multiples: 1 goes to 10 with
			// step 10.
			if (currentValue == 1.0 && interval > 1.0) {
				currentValue = 0.0;
			}
			currentValue += interval;
			currentValue = convert(currentValue);
		} else {
			currentValue = maxNum;
		}
		item_add_sub_id.setText(String.valueOf(currentValue));
		if (mCurrentNumInterface != null) {
			mCurrentNumInterface.setCurrentNum(currentValue);
		}
	}

	@Override
	public void onClick(View v) {
		if (moneyAdd == v) {
			addValue();
		} else if (moneySub == v) {
			subValue();
		}
	}
}
