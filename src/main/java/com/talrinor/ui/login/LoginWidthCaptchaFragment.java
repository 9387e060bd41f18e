/*
 * Logs a user in with a phone number and an SMS code. Each field is set up in initData, and the
 * phone field is prefilled with the last stored login name. A tap on getCaptcha posts the number
 * and starts the countdown. A tap on submit checks the inputs in order and posts the login. On
 * success, the first user record is copied into preferences and the app object, MyHome may open,
 * and the fragment finishes. A "user does not exist" error, or the links, ask the host activity,
 * which is cast to IFragmentChange in onAttach, to switch fragments.
 */
package com.talrinor.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblUsrInfoBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.my.personalcore.PersonalDataUpdate;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.CountdownTextView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class LoginWidthCaptchaFragment extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

	@ViewInject(R.id.userId)
	private TNEditTextDel userId;
	@ViewInject(R.id.userCaptcha)
	private TNEditTextDel userCaptcha;
	@ViewInject(R.id.getCaptcha)
	private CountdownTextView getCaptcha;
	@ViewInject(R.id.submit)
	private TextView submit;
	@ViewInject(R.id.protocolCheck)
	private CheckBox protocolCheck;
	@ViewInject(R.id.kzProtocol)
	private TextView kzProtocol;
	@ViewInject(R.id.loginCaptchaRegist)
	private TextView loginCaptchaRegist;
	@ViewInject(R.id.loginCaptchaLoginPwd)
	private TextView loginCaptchaLoginPwd;

	/**
	 * Host activity seen as IFragmentChange. It is set in onAttach and cleared in onDetach, which
	 * is why the response callback checks it for null before switching.
	 */
	private IFragmentChange mFragmentChange;
	/**
	 * Shared by getInstance until the fragment is destroyed, so every caller meanwhile gets the same
	 * fragment object and its field values.
	 */
	private static LoginWidthCaptchaFragment instance;
	/**
	 * Starts true and is overwritten from the "isFirstLogin" preference after each successful
	 * login. A false value opens MyHome.
	 */
	private boolean isFirst=true;

	/**
	 * Creates the fragment lazily. onDestroy resets the field, so the next call after destruction
	 * builds a new object.
	 */
	public static LoginWidthCaptchaFragment getInstance() {
		if (instance == null) {
			instance = new LoginWidthCaptchaFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement IFragmentChange.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared field only when it still points to this object, so a newer instance
		// made after this one is kept.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent. ViewUtils.inject fills the @ViewInject fields from this view,
		// so they stay null until this method runs.
		view = inflater.inflate(R.layout.fragment_login_width_captcha, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("登录");

		userId.setLeftImg(R.drawable.bg_login_user, 0);
		userId.setHint("请输入手机号码");
		// A mainland mobile number has 11 digits, so input stops at that length.
		userId.setMaxLen(11);
		userId.setNumber();
		// Prefills the phone field with the login name saved after the last successful login.
		userId.setText(SharePreferenceKeeper.getStringValue(activity, "back_User_Name"));

		userCaptcha.setLeftImg(R.drawable.bg_login_captcha, 0);
		userCaptcha.setHint("请输入验证码");
		userCaptcha.setNumber();
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		}
	}

	@Override
	@OnClick({ R.id.getCaptcha, R.id.loginCaptchaRegist, R.id.loginCaptchaLoginPwd, R.id.submit, R.id.kzProtocol })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The checks run in order: phone, then code, then the agreement box. The first one
			// that fails shows its message, and the request goes out only when all three pass.
			if (TextUtils.isEmpty(userId.getContent())) {
				showInfo("请先输入手机号!");
			} else if (TextUtils.isEmpty(userCaptcha.getContent())) {
				showInfo("请填写验证码!");
			} else if (!protocolCheck.isChecked()) {
				showInfo("请先同意快住用户协议!");
			} else {
				RequestNetLogin();
			}
			break;
		case R.id.kzProtocol:
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 0);
			startActivity(UserProtocol.class, bundle, false);
			break;
		case R.id.getCaptcha:
			if (TextUtils.isEmpty(userId.getContent())) {
				showInfo("请先输入手机号!");
			} else {
				RequestNetGetCaptcha();
				// The countdown starts as soon as the request is sent, before any reply. Its
				// handler still reports success or an error later.
				getCaptcha.start();
			}
			break;
		case R.id.loginCaptchaRegist:
			mFragmentChange.setId(RegistWithCaptcha.class.getName());
			break;
		case R.id.loginCaptchaLoginPwd:
			mFragmentChange.setId(LoginWidthPwdFragment.class.getName());
			break;

		default:
			break;
		}
	}

	private void RequestNetGetCaptcha() {
		RequestParams params = new RequestParams();
		params.put("phonenumber", userId.getContent());
		UEHttpClient.postA("appclient/usrlogin!getLoginValidateCode.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				showInfo("短信发送成功");
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	private void RequestNetLogin() {
		RequestParams params = new RequestParams();
		params.put("phonenumber", userId.getContent());
		params.put("verifycode", userCaptcha.getContent());
		UEHttpClient.postA("appclient/usrlogin!loginSMS.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				showInfo("登录成功，请在\"我的\"中添加个人信息");
				Gson gson = new Gson();
				Type lt = new TypeToken<List<TblUsrInfoBean>>() {
				}.getType();
				// Content is parsed as a JSON array of user records, and only the first is used.
				// If the list is null or empty, nothing is stored, but the screen still closes with OK.
				List<TblUsrInfoBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
				if (listBeans != null && listBeans.size() > 0) {
					TblUsrInfoBean mInfoBean = listBeans.get(0);
					// Both "back_User_Name" and "user_Name" store the login name. The first of
					// these is what initData prefills on the next visit.
					SharePreferenceKeeper.keepStringValue(activity, "user_Type", mInfoBean.getUserType());
					SharePreferenceKeeper.keepStringValue(activity, "back_User_Name", mInfoBean.getLoginName());
					SharePreferenceKeeper.keepStringValue(activity, "user_Name", mInfoBean.getLoginName());
					isFirst = SharePreferenceKeeper.getBooleanValue(activity, "isFirstLogin");
					if (!isFirst) {
						Bundle bundle = new Bundle();
						bundle.putString("fragment_name", PersonalDataUpdate.class.getName());
						startActivity(MyHome.class, bundle, false);
					}
					// App-wide user fields are set after the preferences. Note that setUser_Name
					// takes getName here, while the stored "user_Name" preference holds the login
					// name.
					UEApp.getApp().setUser_Type(mInfoBean.getUserType());
					UEApp.getApp().setUserName(mInfoBean.getLoginName());
					UEApp.getApp().setUser_Name(mInfoBean.getName());
					UEApp.getApp().setUser_Icon(mInfoBean.getHeadImg());
				}
				finish(null);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
				// Switches to registration only on an exact match after trimming, and only while
				// the fragment is still attached.
				if ("用户不存在，请先注册".equals(errorMsg.trim()) && mFragmentChange != null) {// 用户根本不存在的话
					mFragmentChange.setId(RegistWithCaptcha.class.getName());
				}
			}
		});
	}
}
