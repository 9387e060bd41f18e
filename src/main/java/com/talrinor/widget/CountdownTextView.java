/*
 * Text view that, once start is called, disables itself and counts down sixty seconds. On each
 * one-second tick it shows the whole seconds left through formarts. When the timer ends it
 * re-enables itself and sets a fixed prompt text, so it can be started again.
 */
package com.talrinor.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownTextView extends TextView
{

	private TimeCount timeCount;
	String formarts = " 重新发送( %s ) ";

	public  CountdownTextView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		
		initView();
	}
	
	public CountdownTextView(Context context)
	{
		this(context,null);
		initView();
	}

	private void initView()
	{
		 timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	public void start()
	{
		setEnabled(false) ;
		timeCount.start();
	}

	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish()
		{// 计时完毕时触发
			setEnabled(true);
			setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished)
		{// 计时过程显示
			// At 59,400 ms left this shows 59, because the integer division drops the fraction.
			setText(String.format(formarts, millisUntilFinished / 1000));
		}
	}

}
