/*
 * Hosts the login and registration fragments and swaps between them by class name. initData fills
 * mapFragments with the three singleton fragments and then shows the one chosen in beforeCreate.
 * Child fragments request a switch through IFragmentChange.setId(String), and three public
 * View-taking methods do the same for their own targets.
 */
package com.talrinor.ui.login;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.talrinor.R;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.ui.base.BaseChangeFragments;

@ContentView(R.layout.activity_login_regist)
public class LoginAndRegist extends BaseChangeFragments implements IFragmentChange {

	/**
	 * Key of the fragment shown first. It is the captcha login unless beforeCreate finds an intent
	 * extra.
	 */
	private String selectId = LoginWidthCaptchaFragment.class.getName();

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		// This replaces the default. If the intent has no "fragment_name" extra, the default stays.
		String fragmentName = getIntent().getStringExtra("fragment_name");
		if (fragmentName != null) {
			selectId = fragmentName;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The map must be filled before switchFragmen runs, or the selected key would have no
		// fragment behind it.
		initFragments();
		switchFragmen(selectId);
	}

	private void initFragments() {
		mapFragments.put(LoginWidthCaptchaFragment.class.getName(), LoginWidthCaptchaFragment.getInstance());
		mapFragments.put(LoginWidthPwdFragment.class.getName(), LoginWidthPwdFragment.getInstance());
		mapFragments.put(RegistWithCaptcha.class.getName(), RegistWithCaptcha.getInstance());
	}

	@Override
	public void setId(int id) {
	}

	@Override
	public void setId(String id) {
		// Only this overload switches fragments. The int and Bundle overloads do nothing.
		switchFragmen(id);
	}

	@Override
	public void setId(String id, Bundle bundle) {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Each of these three handlers routes through setId(String), so every switch uses the same map
	 * lookup.
	 */
	public void RegistLayout(View view) {
		setId(RegistWithCaptcha.class.getName());
	}

	public void LoginCaptchaLayout(View view) {
		setId(LoginWidthCaptchaFragment.class.getName());
	}

	public void LoginPwdLayout(View view) {
		setId(LoginWidthPwdFragment.class.getName());
	}
}
