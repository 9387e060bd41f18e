/*
 * Date-time picker popup that returns the chosen time to the fragment that opened it. On show it
 * builds WheelMain wheels that start from oldTime if it parses as yyyy-MM-dd HH:mm, otherwise from
 * now, plus one minute. Confirm compares the picked time with the moment the popup opened. An
 * earlier time is refused and the popup stays open. Otherwise the time string goes to the
 * fragment's returnPop, with the fragment cast to the class chosen by flag, and type passed
 * through unchanged.
 */
package com.talrinor.popup;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.mycall.hsinfo.Reservations;
import com.talrinor.ui.transrecord.hsinfo.ApplyBuyHouseFragment;
import com.talrinor.ui.transrecord.hsinfo.ModifyReservations;
import com.talrinor.widget.select_time.JudgeDate;
import com.talrinor.widget.select_time.ScreenInfo;
import com.talrinor.widget.select_time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 * 
 */
@SuppressLint("SimpleDateFormat")
public class SelectTimePopup extends UEBasePopup implements View.OnClickListener{
	private WheelMain wheelMain;
	private TextView cancel, submit;
	/**
	 * Captured in initPopView, so confirm compares against when the popup opened, not when the
	 * button is pressed.
	 */
	private Date curreTime;
	private BaseFragment fragment;
	private String oldTime;
	@SuppressLint("SimpleDateFormat") 
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * flag picks which fragment class onClick casts to; type is forwarded to returnPop unchanged.
	 */
	private int flag;
	private int type;
	/**
	 * 带初始值的时间选择器。父class的id不一样也不同
	 */
	public SelectTimePopup(BaseFragment fragment,String oldTime,int falg,int type){
		this.oldTime = oldTime;
		this.fragment = fragment;
		this.flag=falg;
		this.type=type;
	}
	/**
	 * 时间选择框
	 */
	@Override
	public void initPopView(View view) {
		super.initPopView(view);
		this.view = mSettings.getInflater().inflate(R.layout.timepicker, null);
		cancel =(TextView) this.view.findViewById(R.id.button4);
		submit = (TextView) this.view.findViewById(R.id.button5);
		cancel.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		ScreenInfo screenInfo = new ScreenInfo(fragment.getActivity());
		LinearLayout timePickerLayout = (LinearLayout) findViewById(R.id.timePicker1);
		wheelMain = new WheelMain(timePickerLayout,true);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// curreTime is taken before oldTime is applied, so it always holds the current time.
		curreTime = calendar.getTime();
		// The format check comes before parsing; if the check passes but parsing fails, the
		// calendar stays at now.
		if (JudgeDate.isDate(oldTime,"yyyy-MM-dd HH:mm")) {
			try {
				calendar.setTime(dateFormat.parse(oldTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} 
		/* 页面显示时间加一分钟 */
		calendar.add(Calendar.MINUTE, 1);
		// Calendar.MONTH is zero-based, so March is passed to the wheels as 2. A start of 10:59
		// appears as 11:00 after the added minute.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day, h, m);
		// Full width with wrapped height, anchored to the bottom of the screen.
		initPopWindow(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		startPop(Gravity.BOTTOM, 0, 0);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button4:
			this.mPopupWindow.dismiss();
			break;
		case R.id.button5:
			// The time string is read here for the check; each returnPop call reads it from the
			// wheels again.
			String times=wheelMain.getTime();
			// A rejected earlier time keeps the popup open for reselection.
			if(compare_date(times)==1){
				showInfo("日期小于今天，请重新选择");
				break;
			}else if(flag==6670){//预约邀约
				((Reservations) fragment).returnPop(type,wheelMain.getTime());
			}else if(flag==6675){//查看添加预约
				((ApplyBuyHouseFragment) fragment).returnPop(type,wheelMain.getTime());
			}else if(flag==6676){//修改预约
				((ModifyReservations) fragment).returnPop(type,wheelMain.getTime());
			}else if(flag==6671){
				((com.talrinor.ui.mycall.hsinfo.ModifyReservations) fragment).returnPop(type,wheelMain.getTime());
				
			}
			// Any accepted time closes the popup, even when flag matches no branch and nothing is
			// returned.
			mPopupWindow.dismiss();
			break;

		default:
			break;
		}

	}
	@SuppressLint("SimpleDateFormat")
	public int compare_date(String DATE2){
		// Result is 1 for earlier than curreTime, -1 for later, and 0 for equal or unparsable.
		int i = 0;//0等于 1小于 -1大于
		 DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		  try{
		   // Parsing keeps only minutes, while curreTime has seconds. Opening at 10:30:20 and
		   // picking 10:30 gives 10:30:00, which is earlier, so the result is 1 and the pick is
		   // refused.
		   Date dt2 = df.parse(DATE2);
		   if(dt2.compareTo(curreTime) <0){
		    i = 1;
		   } else if(dt2.compareTo(curreTime) >0){
			   i = -1;
		   }
		  }catch(Exception e){
		    // On a parse failure i stays 0, so onClick accepts the time.
		    e.printStackTrace();
		   }
		 return i;
	}
}
