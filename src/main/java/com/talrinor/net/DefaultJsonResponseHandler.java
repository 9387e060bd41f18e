/*
 * Handles text HTTP responses: a loading dialog is shown over the current running activity while
 * the request runs, and the reply body is parsed with Gson into a ResponseBean. A reply whose flag
 * equals one of four accepted strings goes to onResult(int, DataBean). Any other flag, a network
 * failure, or a body that cannot be parsed goes to onError(String). The other onResult and onError
 * overloads are empty hooks that nothing here calls. The dialog is created at most once per
 * handler and is cancelled in onFinish.
 */
package com.talrinor.net;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.ResponseBean;
import com.talrinor.ui.dialog.LoadingDialog;
import com.talrinor.utils.AppLog;

import org.apache.http.Header;
import org.json.JSONObject;

public class DefaultJsonResponseHandler extends TextHttpResponseHandler {

	private LoadingDialog loadingDialog;
	/**
	 * Defaults to true, and the boolean constructor lets a caller turn the dialog off; onFinish
	 * checks the same flag before it cancels the dialog.
	 */
	private boolean showDialog = true;

	public DefaultJsonResponseHandler() {
	};

	public DefaultJsonResponseHandler(boolean showDialog) {
		this.showDialog = showDialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// If creating or showing the dialog fails, the error is printed and swallowed, so the
		// request still proceeds without a dialog.
		try {
			if (showDialog) {
				if (loadingDialog == null)
					loadingDialog = new LoadingDialog(UEApp.getApp()
							.getCurrentRunningActivity());
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		try {
			if (showDialog && loadingDialog != null)
				loadingDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		// The status code and body are ignored; subclasses only receive the text of the net_error
		// string resource.
		error.printStackTrace();
		onError(UEApp.getApp().getString(R.string.net_error));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		AppLog.w(responseBody);
		ResponseBean response = null;
		try {
			Gson gson = new Gson();
			response = gson.fromJson(responseBody,
					ResponseBean.class);
			// The constant is put first in each comparison, so a null flag simply fails every test
			// and the reply falls through to onError with its error message.
			if ("S000".equals(response.getFlag())
					|| "LS00".equals(response.getFlag())
					|| "CALLERR001".equals(response.getFlag())
					|| "REG00".equals(response.getFlag())) {
				onResult(statusCode, response.getData());
			} else {
				onError(response.getErrorMsg());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An empty or unreadable reply still reaches onError; a fault in onResult does not.
			if (response == null) {
				onError(UEApp.getApp().getString(R.string.system_busy));
			}
		}
	}

	public void onResult(int statusCode, DataBean dataBean) {

	}

	public void onResult(int statusCode, ResponseBean response) {

	}

	public void onResult(int statusCode, ResponseBean response, JSONObject obj) {

	}

	public void onError(String flag, ResponseBean response) {

	}

	public void onError(String flag) {

	}
}
