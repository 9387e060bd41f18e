/*
 * Text view that shows a countdown, with the remaining time formatted as hours, minutes and
 * seconds inside a caller-supplied pattern. init must run before start, because only init creates
 * the timer. start counts allTime down in steps of interval. On finish the optional
 * CountDownFinish callback runs and the last shown text is left in place.
 */
package com.talrinor.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CountdownView extends TextView
{

	private TimeCount timeCount;
	String formarts = " 重新发送( %s ) ";
	long allTime =1000*60,interval = 1000;
	CountDownFinish mCountDownFinish;
    StringBuilder builder = new StringBuilder();
	
	/**
	 * 完成后的回调
	 * */
	public void setCountDownFinish(CountDownFinish mf){
	    this.mCountDownFinish = mf;
	}
	
	public CountdownView(Context context)
	{
		this(context,null);
	}
	
	public CountdownView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	public void init(long allTime , long interval , String formarts ){
		this.allTime = allTime;
		this.interval = interval;
		this.formarts = formarts;
		timeCount =new TimeCount(allTime, interval);
	}
	
	/**
	 * should show 
	 * **/
	public void start(boolean isShow)
	{
		 // This only ever reveals a GONE view; an INVISIBLE view, or isShow false, leaves
		 // visibility unchanged.
		 if (isShow == true&&this.getVisibility()==View.GONE) {
			 this.setVisibility(View.VISIBLE);
		 }
		  timeCount.start();
	}
	
	/** 
	 * 时间格式化
	 * */
	private String getTimeFormat(long time){
		 // The builder field is shared, so it is cleared on each call. time counts whole
		 // intervals, which are seconds when interval is 1000, and the modulo drops whole days.
		 // For 3725 this gives 01时02分05秒 and for 65 it gives 01分05秒, since a zero hour or minute
		 // part is left out while seconds always appear, padded to two digits.
		 builder.delete(0, builder.length());
		 long hours =time%86400/3600,
			 munutes = time%86400%3600/60,
			 seconds = time%86400%3600%60;

		if (hours==0) {
		}else if (hours<10) {
			builder.append("0").append(hours).append("时");
		} else {
			builder.append(hours).append("时");
		}
		
		if (munutes==0) {
		}else if (munutes <10) {
			builder.append("0").append(munutes).append("分");
		}else {
			builder.append(munutes).append("分");
		}
		
		if (seconds <10) {
			builder.append("0").append(seconds).append("秒");
		}else {
			builder.append(seconds).append("秒");
		}

		return builder.toString();
		
	}

	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished)
		{// 计时过程显示
			setText(String.format(formarts, getTimeFormat(millisUntilFinished / interval)));
		}
		
		@Override
		public void onFinish()
		{
		   if (mCountDownFinish != null) {
			   mCountDownFinish.finish();
		   }
		}
	}
	
	public interface CountDownFinish{
		void finish();
	}

}
