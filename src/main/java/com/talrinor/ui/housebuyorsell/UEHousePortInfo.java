/*
 * Shows a web page whose address, title and listing id come from the launching Intent's extras,
 * with a share button in the title bar. beforeCreate reads the extras before initData uses them;
 * with no extras the address and title stay null and the id stays 0. The share action builds a
 * link from a fixed base address plus saleHouseOfTextId. toServerData posts to any given path and
 * shows a confirmation only when type is 0, reporting errors either way.
 */
package com.talrinor.ui.housebuyorsell;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.bean.DataBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseShareActivity;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.webkit.UEWebView;

@ContentView(R.layout.activity_house_port_info)
public class UEHousePortInfo extends BaseShareActivity implements TitleNavigate.NavigateListener {
	
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.hs_webview)
	private UEWebView hs_webView;
	private String port_url; // 从上个页面接收进来的映射地址（房源）
	private long saleHouseOfTextId;
	private String hs_title;
	
	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// 房源Id
			saleHouseOfTextId = bundle.getLong("saleHouseOfTextId");
			hs_title = bundle.getString("hs_title");
			port_url = bundle.getString("port_url");
		}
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
		titleNavigate.setMiddleText(hs_title);
		titleNavigate.setRightImg(R.drawable.share_send, 2);
		hs_webView.loadUrl(port_url);
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		} else if (titleNavigate.getRightView() == view) {
			// The id is appended last because it fills the saleHouseOfTextId query parameter that
			// ends the fixed path.
			StringBuffer buffer = new StringBuffer();
			buffer.append("https://share.example:8080/housems/");
			buffer.append("appclient/buycallout!getSaleHouseDetailByShareUrl.action?saleHouseOfTextId=");
			buffer.append(saleHouseOfTextId);
			uMengShare("安家好屋", "安家好屋", buffer.toString());
		}
	}

	private void toServerData(String methodPath, RequestParams params,
			final int type) {
		UEHttpClient.postA(methodPath, params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				// Only type 0 shows the success message; other types succeed silently, while
				// errors still reach showInfo.
				if (type == 0) {
					showInfo("收藏成功");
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
