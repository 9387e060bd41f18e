/*
 * Shows either the user agreement or the promotion agreement, chosen by the int extra "flag".
 * beforeCreate reads the flag, and initData then uses it to pick the title and the server
 * endpoint. The first returned record's HTML content is rendered into the text view. A static
 * reference to the open screen is set in beforeCreate and cleared in onDestroy.
 */
package com.talrinor.ui.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.talrinor.R;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TbProtocol;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 用户协议 或者开通服务协议
 */
@ContentView(R.layout.activity_user_protocol)
public class UserProtocol extends BaseActivity implements TitleNavigate.NavigateListener {
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.contentPo)
	private TextView contentPo;

	private static UserProtocol instance;
	/**
	 * 0 selects the user agreement. Any other value uses the promotion endpoint, but only 1 also
	 * sets a title; flag 2, for example, fetches the promotion text under an unset title.
	 */
	private int flag = 0;

	/**
	 * Returns the screen that is currently open, or null when none is.
	 */
	public static UserProtocol getInstance() {
		return instance;
	}

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		instance = this;
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			// Bundle.getInt returns 0 when the key is absent, so a bundle without "flag" shows the
			// user agreement.
			flag = bundle.getInt("flag");
		}
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		if (flag == 0) {
			titleNavigate.setMiddleText("快住用户协议");
		} else if (flag == 1) {
			titleNavigate.setMiddleText("快住推广协议");
		}
		getServerProtocol();
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		}
	}

	private void getServerProtocol() {
		// No request parameters are sent; the endpoint alone decides which agreement comes back.
		UEHttpClient.postA(flag == 0 ? "appclient/usrlogin!getUserContactDetail.action" : "appclient/usrlogin!getAdvContactDetail.action", null, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				Type listType = new TypeToken<List<TbProtocol>>() {
				}.getType();
				List<TbProtocol> listBeans = gson.fromJson(dataBean.getContent(), listType);
				if (null != listBeans && listBeans.size() > 0) {
					TbProtocol mProtocol = listBeans.get(0);
					// Only the first record is rendered, through Html.fromHtml. A null or empty
					// list leaves the text view unchanged.
					contentPo.setText(Html.fromHtml(mProtocol.getAgreementContent()));
				}
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
}
