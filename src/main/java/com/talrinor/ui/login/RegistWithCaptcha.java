/*
 * Registers an account from a phone number, an SMS verification code and an optional invite code.
 * The host activity must implement IFragmentChange: onAttach casts it, and two click cases use it
 * to switch to the captcha-login or password-login fragment by class name. The get-code button
 * posts the phone number and starts its countdown. Submit checks its inputs and posts the
 * registration. On success, the first returned user record is written to shared preferences and to
 * the application object before the fragment finishes.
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
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.CountdownTextView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 使用手机号码注册的方式
 */
public class RegistWithCaptcha extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {
	/**
	 * These fields are filled by ViewUtils.inject in onCreateView and stay null until the view is
	 * inflated.
	 */
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	// 手机号登录
	@ViewInject(R.id.userId)
	private TNEditTextDel userId;
	// 验证码
	@ViewInject(R.id.userCaptcha)
	private TNEditTextDel userCaptcha;
	// 邀请码
	@ViewInject(R.id.userInvited)
	private TNEditTextDel userInvited;
	// 用户快住协议
	@ViewInject(R.id.protocolCheck)
	private CheckBox protocolCheck;
	// 注册按钮
	@ViewInject(R.id.submit)
	private TextView submit;
	@ViewInject(R.id.getCaptcha)
	private CountdownTextView getCaptcha;
	/**
	 * Set in onAttach and cleared in onDetach, so the login-switch cases in onClick work only
	 * while the fragment is attached.
	 */
	private IFragmentChange mFragmentChange;

	private static RegistWithCaptcha instance;

	/**
	 * Lazily creates one shared fragment and returns it on every later call until it is destroyed,
	 * so field values and view references carry over between uses.
	 */
	public static RegistWithCaptcha getInstance() {
		if (instance == null) {
			instance = new RegistWithCaptcha();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the host activity does not implement
		// IFragmentChange.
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
		// The shared reference is cleared only if it still points at this fragment, so the next
		// getInstance call builds a fresh one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so the inflater does not apply layout parameters declared on the
		// layout's root.
		view = inflater.inflate(R.layout.fragment_regist_with_captcha, null);
		// Fills every @ViewInject field and binds the @OnClick method to the five listed ids; the
		// init methods below rely on these fields.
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
		titleNavigate.setMiddleText("手机注册");

		userId.setLeftImg(R.drawable.bg_login_user, 0);
		userId.setHint("请输入手机号码");
		// Limits the phone field to 11 characters of numeric input, the length of a mainland
		// mobile number.
		userId.setMaxLen(11);
		userId.setNumber();

		userCaptcha.setLeftImg(R.drawable.bg_login_captcha, 0);
		userCaptcha.setHint("请输入验证码");
		userCaptcha.setNumber();

		userInvited.setLeftImg(R.drawable.bg_login_invited, 0);
		userInvited.setHint("如有邀请码，请输入");
		userInvited.setNumber();
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		}
	}

	@OnClick({ R.id.submit, R.id.kzProtocol, R.id.RegistLoginCaptcha, R.id.RegistLoginPwd, R.id.getCaptcha })
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.submit:
			// The checks run in order and the first failure shows its message and leaves the
			// switch without sending a request. For example, an empty phone number with a filled
			// code shows only the phone prompt. The invite code is not checked.
			if (TextUtils.isEmpty(userId.getContent())) {
				showInfo("请先输入手机号!");
				break;
			}
			if (TextUtils.isEmpty(userCaptcha.getContent())) {
				showInfo("请填写验证码!");
				break;
			}
			// The agreement box is checked last, so it is reported only once the phone number and
			// code are present.
			if (!protocolCheck.isChecked()) {
				showInfo("请先同意快住用户协议!");
				break;
			}
			RequestNetRegist();
			break;
		case R.id.getCaptcha:
			if (TextUtils.isEmpty(userId.getContent())) {
				showInfo("请先输入手机号!");
				break;
			}
			// The request is queued asynchronously, and the countdown starts right away whatever
			// the reply turns out to be.
			RequestNetGetCaptcha();
			getCaptcha.start();
			break;
		case R.id.kzProtocol:
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 0);
			// Flag 0 makes UserProtocol show the user agreement rather than the promotion
			// agreement.
			startActivity(UserProtocol.class, bundle, false);
			break;
		case R.id.RegistLoginCaptcha:
			// 验证码登录
			mFragmentChange.setId(LoginWidthCaptchaFragment.class.getName());
			break;
		case R.id.RegistLoginPwd:
			// 密码登录
			mFragmentChange.setId(LoginWidthPwdFragment.class.getName());
			break;
		default:
			break;
		}
	}

	/**
	 * 获取手机短信验证码
	 */
	private void RequestNetGetCaptcha() {
		RequestParams params = new RequestParams();
		// The server reads the number under the key "phonenumber"; the same key is used for
		// registration.
		params.put("phonenumber", userId.getContent());
		UEHttpClient.postA("appclient/usrlogin!getRegisterValidateCode.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				super.onFailure(statusCode, headers, responseBody, throwable);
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

	private void RequestNetRegist() {
		RequestParams params = new RequestParams();
		params.put("phonenumber", userId.getContent());
		// The invite code is sent even when the field is empty.
		params.put("invitecode", userInvited.getContent());
		params.put("verifycode", userCaptcha.getContent());
		params.put("deviceid", "w2323es23dfa33");
		UEHttpClient.postA("appclient/usrlogin!registerAppUser.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				super.onFailure(statusCode, headers, responseBody, throwable);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				showInfo("注册成功");
				Gson gson = new Gson();
				Type listType = new TypeToken<List<TblUsrInfoBean>>() {
				}.getType();
				// The content is parsed as a list and only the first entry is used. On a null or
				// empty list nothing is stored, but the fragment still finishes with RESULT_OK.
				List<TblUsrInfoBean> listBeans = gson.fromJson(dataBean.getContent(), listType);
				if (null != listBeans && listBeans.size() > 0) {

					TblUsrInfoBean mInfoBean = listBeans.get(0);
					// The login name is stored under both "back_User_Name" and "user_Name".
					SharePreferenceKeeper.keepStringValue(activity, "user_Type", mInfoBean.getUserType());
					SharePreferenceKeeper.keepStringValue(activity, "back_User_Name", mInfoBean.getLoginName());
					SharePreferenceKeeper.keepStringValue(activity, "user_Name", mInfoBean.getLoginName());
					// 保存在Application中
					UEApp.getApp().setUser_Type(mInfoBean.getUserType());
					UEApp.getApp().setUserName(mInfoBean.getLoginName());
					// The application's user name takes getName(), while the "user_Name"
					// preference above holds getLoginName().
					UEApp.getApp().setUser_Name(mInfoBean.getName());
					UEApp.getApp().setUser_Icon(mInfoBean.getHeadImg());
				}
				finish(null);
			}

			@Override
			public void onError(String errorMsg) {
				// The server's error text is shown unchanged.
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
}
