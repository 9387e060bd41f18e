package com.talrinor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.talrinor.R;

import java.util.Timer;
import java.util.TimerTask;

public class SendMsgDialog extends Dialog {

	private TextView sendNum;

	private int rondNum = 30;
	private int maxNum = 100;

	private Context context;
	private String randNumText = "当前呼叫已经发送到%d位%s";
	private String who;// 被呼叫对象名称

	private Timer timer;
	private TimerTask timerTask;

	public SendMsgDialog(Context context, String who) {
		super(context, R.style.tokenlist_dialog);
		this.context = context;
		this.who = who;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_send_msg);
		sendNum = (TextView) findViewById(R.id.sendNum);

		// Only Back or reaching maxNum closes the dialog.
		setCanceledOnTouchOutside(false);
	}

	public void start() {
		if (timer == null)
			timer = new Timer();

		timerTask = new task();
		// First tick runs at once, then every 350 ms.
		timer.schedule(timerTask, 0, 350);
	}

	class task extends TimerTask {
		@Override
		public void run() {
			// The compound assignment truncates to int, adding 0 to 9 per tick; from 30, at least
			// 8 ticks are needed to reach 100.
			rondNum += (Math.random() * 10);
			handler.sendEmptyMessage(1);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (rondNum < maxNum) {
				sendNum.setText(String.format(randNumText, rondNum, who));
			} else {
				// Reset so a later start() counts from 30 again.
				rondNum = 30;
				timerTask.cancel();
				timer.cancel();
				timer = null;
				sendNum.setText("");
				dismiss();
			}
		}
	};

	@Override
	public void onBackPressed() {
		rondNum = 30;
		// Assumes start() was called; otherwise timerTask is null here.
		timerTask.cancel();
		timer.cancel();
		timer = null;
		sendNum.setText("");
		super.onBackPressed();
	}
}
