/*
 * Shows a list of option values for a key code and lets the user select up to three of them, then
 * returns the adapter's data to the caller. The key code comes from the "FYTS" entry of the bundle
 * given to updateNet, which posts it to the option-value endpoint and puts the parsed list into
 * the adapter created in initData. The confirm button finishes with adapter.getData() under
 * "result"; the cancel button and the title's left view finish without data. The host activity
 * must implement IFragmentChange, because onAttach casts it.
 */
package com.talrinor.ui.common_part.releases_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.MatchingFacilitiesAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HouseCharacteristicBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 房源特色
 */
public class HouseCharacteristic extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {
	/*** 单例对象 */
	private static HouseCharacteristic instance;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.listview_mf)
	private ListView gridviewMf;

	/*** 取消、确定按钮 */
	private TextView cancel, ok;

	/*** 数据适配器 */
	private MatchingFacilitiesAdapter adapter;

	/*** 数据源 */
	private List<HouseCharacteristicBean> listBeans;

	/**
	 * Reads the key code from the bundle's "FYTS" entry and fetches the options for it. The
	 * adapter must already exist when the response arrives, since onResult calls adapter.setData.
	 */
	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		getServerData(bundle.getString("FYTS"));
	}

	/**
	 * Returns the one shared instance, created on the first call and reused afterwards.
	 */
	public static HouseCharacteristic getInstance() {
		if (instance == null) {
			instance = new HouseCharacteristic();
		}
		return instance;
	}

	/*** 注册代理 */
	private IFragmentChange mFragmentChange;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// IFragmentChange. onDetach clears the reference again.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_house_characteristic, null);
		ViewUtils.inject(this, view);
		// Inflating the stub replaces it with its layout, and the button lookups that follow
		// search the resulting tree.
		ViewStub mViewStub = (ViewStub) view.findViewById(R.id.viewStub_2);
		mViewStub.inflate();
		cancel = (TextView) view.findViewById(R.id.button4);
		ok = (TextView) view.findViewById(R.id.button5);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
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
		titleNavigate.setMiddleText("房源特色");
		adapter = new MatchingFacilitiesAdapter();
		gridviewMf.setAdapter(adapter);
		// Caps the adapter's selection at three items.
		adapter.setMaxSelect(3);
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button4:
			finish();
			break;
		case R.id.button5:
			Bundle args = new Bundle();
			// Returns whatever adapter.getData() holds. Unlike the facilities page, an empty list
			// is returned without a prompt.
			args.putParcelableArrayList("result", adapter.getData());
			Intent intent = new Intent();
			intent.putExtras(args);
			finish(intent);
			break;
		default:
			break;
		}
	}

	// 按 keyCode 获取选项数据
	private void getServerData(String keyCode) {
		RequestParams params = new RequestParams();
		params.put("keyCode", keyCode);
		UEHttpClient.postA("appclient/optionvalue!getOptionValueByKeyCode.action", params, new DefaultJsonResponseHandler() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(int statusCode, DataBean data) {
						super.onResult(statusCode, data);
						Gson gson = new Gson();
						Type listType = new TypeToken<List<HouseCharacteristicBean>>() {
						}.getType();
						// The content is parsed as a list of HouseCharacteristicBean and passed as
						// is to the adapter, which replaces the previous data source.
						listBeans = (List<HouseCharacteristicBean>) gson.fromJson(data.getContent(),
								listType);
						adapter.setData(listBeans);
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}
				});
	}
}
