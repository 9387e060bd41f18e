package com.talrinor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.bean.DataBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.mycall.hsinfo.ConfirmSeeHouse;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.UEEditText;

import org.apache.http.Header;

/**
 * 拒绝弹窗
 */
public class RefuseApplySeeDialog extends Dialog implements
		View.OnClickListener {

	private TextView cancelBtn;
	private TextView submit;
	private UEEditText refuseRemark;

	private Toast mToast;
	/**
	 * These values are posted unchanged with the refusal.
	 */
	private long applyInfoId;
	private String applyInfoSysNumber;
	private String applyType;

	// 用来判断哪个界面回调方法
	private BaseFragment fragment;
	private int flag;

	/**
	 * For flag 6671 or 6676, fragment must be the matching ConfirmSeeHouse class, or the cast in
	 * onResult fails.
	 */
	public RefuseApplySeeDialog(Context context, BaseFragment fragment,
			int flag, long applyInfoId, String applyInfoSysNumber,
			String applyType) {
		super(context, R.style.tokenlist_dialog);
		this.applyInfoId = applyInfoId;
		this.applyInfoSysNumber = applyInfoSysNumber;
		this.applyType = applyType;
		this.fragment = fragment;
		this.flag = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_refuse_apply_see);
		cancelBtn = (TextView) findViewById(R.id.cancelBtn);
		submit = (TextView) findViewById(R.id.submit);
		refuseRemark = (UEEditText) findViewById(R.id.refuseRemark);

		cancelBtn.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.submit:
			toServerData();
			break;
		case R.id.cancelBtn:
			dismiss();
			break;
		}
	}

	private void toServerData() {
		RequestParams params = new RequestParams();
		params.put("applyInfoId", applyInfoId);
		params.put("applyInfoSysNumber", applyInfoSysNumber);
		params.put("refuseRemark", refuseRemark.getContent());
		params.put("applyType", applyType);

		UEHttpClient.postA("appclient/mycallout!refuseApplySee.action", params,
				new DefaultJsonResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						showInfo(getContext().getString(R.string.net_error));
						AppLog.e(responseBody);
					}

					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						showInfo("拒绝成功");
						// Each flag maps to a different ConfirmSeeHouse class; any other flag
						// skips the refresh callback.
						if (flag == 6671) {
							((ConfirmSeeHouse) fragment).ReturnResume();
						} else if (flag == 6676) {
							((com.talrinor.ui.transrecord.hsinfo.ConfirmSeeHouse) fragment)
									.ReturnResume();
						}
						// Closes only on success; failure and error leave the dialog open for
						// another try.
						dismiss();
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}
				});
	}

	/**
	 * One Toast is reused so quick messages replace each other.
	 */
	protected void showInfo(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
}
