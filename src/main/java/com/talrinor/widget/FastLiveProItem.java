/*
 * Plan item row that inflates a layout holding a title, a check box, an image button and two
 * EditAddSub steppers, startCharge and endCharge. The start stepper's listener keeps the end
 * stepper at or above it. It does this by raising the end minimum to each new start value and
 * lifting the end value when it falls below. Clicks on the image go to the BtnOnClickListenter
 * with fixed arguments. The getters read the check box and the steppers' texts.
 */
package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.HousePlanBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.interfaces.ILayoutInit;

/**
 * 服务方案选择 每个Item
 * */
public class FastLiveProItem extends RelativeLayout implements ILayoutInit{
		
	private EditAddSub startCharge,endCharge;
	private BtnOnClickListenter mBtnOnClickListenter;
	private HousePlanBean bean ;
	private TextView text_1;
	private View view;
	private ImageView img_2;
	private CheckBox img_1;
	private Context context;

    public void setBtnOnClick(BtnOnClickListenter mBtnOnClickListenter){
       this.mBtnOnClickListenter = mBtnOnClickListenter;
    }
	
	public FastLiveProItem(Context context){
		this(context,null);
	}
	
	public FastLiveProItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context =context;
		initLayout();
	}

	@Override
	public void initLayout()
	{
		
		view = LayoutInflater.from(context).inflate(R.layout.item_fast_live_promotion, null);
		bean = new HousePlanBean();
		
		text_1 = (TextView) view.findViewById(R.id.text_1);
		img_1 = (CheckBox) view.findViewById(R.id.img_1);
		img_2 = (ImageView) view.findViewById(R.id.img_2);
		img_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					if (mBtnOnClickListenter != null) {
						mBtnOnClickListenter.onClickListener(false, 0, 0);
					}
				}
		});
		
		// The steppers are looked up inside this inflated layout, so it must hold EditAddSub views
		// with these ids or the casts fail.
		startCharge = (EditAddSub) view.findViewById(R.id.startCharge);
		endCharge = (EditAddSub) view.findViewById(R.id.endCharge);
		
		/**
		 * 当前选择的值发生变化
		 */
		startCharge.setCurrentNumClick(new EditAddSub.CurrentNumInterface() {

			@Override
			public void setCurrentNum(double num) {
				endCharge.setMinValue(num);

				// getIntValue parses endCharge's text, so a non-numeric entry there throws here.
				// Example: if start moves to 5 while end reads 3, end's minimum and value both
				// become 5.
				if (num > endCharge.getIntValue()) {
					endCharge.setInitValue(num);
				}
			}
		});
		
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}
	
	public void setOneClickMoneyRang(double minNum, double maxNum, double initValue, double interval){
		startCharge.setMoneyRang(minNum, maxNum, initValue, interval);
	}
	
	public void setDayMoneyRang(double minNum, double maxNum, double initValue, double interval){
		endCharge.setMoneyRang(minNum, maxNum, initValue, interval);
	}
	
	/**
	 * 套餐类型
	 * */
	public void setTitle(String text){
		if (text_1 != null) {
			text_1.setText(text);
		}
	}


	/**
	 * 是否选中
	 * */
	public boolean isCheck(){
		return img_1.isChecked();
	}
	
	/**
	 * 获取一次充值额度
	 * */
	public String getClickMoney(){
		return startCharge.getValue();
	}
	
	/**
	 * 获取最大充值
	 * */
	public String getMaxMoney(){
		return endCharge.getValue();
	}
	
	/**
	 * 获取最大充值
	 * */
	public double getMaxMoneyDouble(){
		// This parses the text, so it can throw where getMaxMoney would return the raw string.
		return endCharge.getIntValue();
	}
	
}
