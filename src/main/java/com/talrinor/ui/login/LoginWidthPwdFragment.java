/*
 * Logs a user in with a phone number and a password. It mirrors the captcha login: a singleton
 * instance, an IFragmentChange host cast in onAttach, a phone field prefilled from the stored
 * login name, ordered input checks, and one post to the password login action. On success, the
 * first user record from the reply is written to preferences and the app object, MyHome opens when
 * "isFirstLogin" is false, and the fragment finishes. A "user does not exist" error switches the
 * host to registration, and two links switch to registration or captcha login.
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
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class LoginWidthPwdFragment extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

	@ViewInject(R.id.userId)
	private TNEditTextDel userId;
	@ViewInject(R.id.userPwd)
	private TNEditTextDel userPwd;
	@ViewInject(R.id.submit)
	private TextView submit;
	@ViewInject(R.id.protocolCheck)
	private CheckBox protocolCheck;
	@ViewInject(R.id.loginPwdRegist)
	private TextView loginPwdRegist;
	@ViewInject(R.id.loginPwdLoginCaptcha)
	private TextView loginPwdLoginCaptcha;

	/**
	 * Set in onAttach and nulled in onDetach. The click links use it directly, while the async
	 * error handler checks it for null first.
	 */
	private IFragmentChange mFragmentChange;
	/**
	 * Shared by getInstance until it is destroyed, so field values such as isFirst carry over between uses.
	 */
	private static LoginWidthPwdFragment instance;
	/**
	 * Overwritten from the "isFirstLogin" preference on each successful login before it is tested.
	 */
	private boolean isFirst=true;
	
	/**
	 * Lazy creation. After onDestroy clears the field, the next call returns a fresh fragment.
	 */
	public static LoginWidthPwdFragment getInstance() {
		if (instance == null) {
			instance = new LoginWidthPwdFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement IFragmentChange, or this cast throws ClassCastException.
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
		// Compares by identity so that destroying an older object does not reset a newer shared
		// instance.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The @ViewInject fields are null until ViewUtils.inject binds them to this inflated view.
		view = inflater.inflate(R.layout.fragment_login_width_pwd, null);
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
		userId.setMaxLen(11);
		userId.setNumber();
		
		// Uses the login name saved under "back_User_Name" by the last successful login from
		// either login fragment.
		userId.setText(SharePreferenceKeeper.getStringValue(activity, "back_User_Name"));
		userPwd.setLeftImg(R.drawable.pwd_icon, 0);
		userPwd.setHint("请输入密码");
		// Masks the input as a password.
		userPwd.setPassword();
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		}
	}

	@Override
	@OnClick({ R.id.loginPwdRegist, R.id.loginPwdLoginCaptcha, R.id.submit, R.id.kzProtocol })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The checks run in order: phone, then password, then agreement. Only the first
			// failure is shown, and the login posts only after all three pass.
			if (TextUtils.isEmpty(userId.getContent())) {
				showInfo("请先输入手机号!");
			} else if (TextUtils.isEmpty(userPwd.getContent())) {
				showInfo("请填写密码!");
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
		case R.id.loginPwdRegist:
			mFragmentChange.setId(RegistWithCaptcha.class.getName());
			break;
		case R.id.loginPwdLoginCaptcha:
			mFragmentChange.setId(LoginWidthCaptchaFragment.class.getName());
			break;

		default:
			break;
		}
	}

	private void RequestNetLogin() {
		RequestParams params = new RequestParams();
		params.put("phonenumber", userId.getContent());
		params.put("userpwd", userPwd.getContent());
		UEHttpClient.postA("appclient/usrlogin!loginPD.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				// Network failures only reach the base handler. Unlike the captcha fragment, no
				// net_error message is shown here.
				super.onFailure(statusCode, headers, responseBody, throwable);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				showInfo("登录成功，请在\"我的\"中添加个人信息");
				Gson gson = new Gson();
				Type lt = new TypeToken<List<TblUsrInfoBean>>() {
				}.getType();
				// Expects a JSON array of user records and uses the first. If the list is null or
				// empty, nothing is stored before finish(null).
				List<TblUsrInfoBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
				if (listBeans != null && listBeans.size() > 0) {
					TblUsrInfoBean mInfoBean = listBeans.get(0);
					
					SharePreferenceKeeper.keepStringValue(activity, "user_Type", mInfoBean.getUserType());
					// The login name is stored twice. The "back_User_Name" copy prefills the phone
					// field on the next visit.
					SharePreferenceKeeper.keepStringValue(activity, "back_User_Name", mInfoBean.getLoginName());
					SharePreferenceKeeper.keepStringValue(activity, "user_Name",mInfoBean.getLoginName());
					
					isFirst = SharePreferenceKeeper.getBooleanValue(activity, "isFirstLogin");
					if (!isFirst) {
						Bundle bundle = new Bundle();
						bundle.putString("fragment_name", PersonalDataUpdate.class.getName());
						startActivity(MyHome.class, bundle, false);
					}
					
					UEApp.getApp().setUser_Type(mInfoBean.getUserType());
					UEApp.getApp().setUserName(mInfoBean.getLoginName());
					// The app's user name comes from getName, while the "user_Name" preference
					// above holds getLoginName.
					UEApp.getApp().setUser_Name(mInfoBean.getName());
					UEApp.getApp().setUser_Icon(mInfoBean.getHeadImg());
				}
				finish(null);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
				// Matches the trimmed message exactly and switches only while the host is still
				// attached, because the reply may arrive after onDetach.
				if ("用户不存在，请先注册".equals(errorMsg.trim()) && mFragmentChange != null) {// 用户根本不存在的话
					mFragmentChange.setId(RegistWithCaptcha.class.getName());
				}
			}
		});
	}
}
