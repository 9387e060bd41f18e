/*
 * Lists the options stored under the fixed key code "PTSS", lets three buttons switch the adapter
 * between states 1, 2 and 3, and returns the adapter's data when saved. Both updateNet overloads
 * run the same fetch, and the bundle's contents are ignored. The fetched list goes into the
 * adapter that initData creates. Saving through the title's right view finishes with
 * adapter.getData() under "result", but only if that list is not empty; otherwise a prompt is
 * shown and the page stays open.
 */
package com.talrinor.ui.common_part.releases_info;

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
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 配套设施
 */
public class MatchingFacilities extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {
	/*** 单例对象 */
	private static MatchingFacilities instance;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.listview_mf)
	private ListView gridviewMf;

	/*** 切换适配器状态的按钮 */
	private TextView button1, button2, button3;

	/*** 数据适配器 */
	private MatchingFacilitiesAdapter adapter;

	/*** 数据源 */
	private List<HouseCharacteristicBean> listBeans;

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// The bundle is not read, since the key code is fixed to "PTSS".
		getServerData();
	}

	/**
	 * Returns the one shared instance, created on the first call and reused afterwards.
	 */
	public static MatchingFacilities getInstance() {
		if (instance == null) {
			instance = new MatchingFacilities();
		}
		return instance;
	}

	@Override
	public void updateNet() {
		super.updateNet();
		getServerData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_matching_facilities, null);
		ViewUtils.inject(this, view);
		// Inflating the stub replaces it with its layout before the three buttons are looked up.
		ViewStub mViewStub = (ViewStub) view.findViewById(R.id.viewStub_3);
		mViewStub.inflate();
		button1 = (TextView) findViewById(R.id.button1);
		button2 = (TextView) findViewById(R.id.button2);
		button3 = (TextView) findViewById(R.id.button3);
		return view;
	}

	@Override
	protected void initListener() {
		super.initListener();
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// The title listener is attached here, not in initListener, so title clicks are handled
		// only after initData has run.
		titleNavigate.setNavigateListener(this);
		titleNavigate.setMiddleText("配套设施");
		titleNavigate.setRightText("保存");
		adapter = new MatchingFacilitiesAdapter();
		gridviewMf.setAdapter(adapter);
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		} else if (titleNavigate.getRightView() == view) {// 输出所有配套设施
			ArrayList<HouseCharacteristicBean> mHouseCharacteristicBeans=adapter.getData();
			// An empty list keeps the page open with a prompt instead of returning an empty
			// result.
			if(mHouseCharacteristicBeans.size()>0){
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putParcelableArrayList("result", mHouseCharacteristicBeans);
				intent.putExtras(bundle);
				finish(intent);
			}else{
				showInfo("请选择至少一个，再保存！");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Each button sets a different status on the adapter; the statuses mean whatever the
			// adapter's setStatus does with them.
			adapter.setStatus(1);
			break;
		case R.id.button2:
			adapter.setStatus(2);
			break;
		case R.id.button3:
			adapter.setStatus(3);
			break;
		default:
			break;
		}
	}

	// 获取配套设施选项 (PTSS)
	private void getServerData() {
		RequestParams params = new RequestParams();
		params.put("keyCode", "PTSS");
		UEHttpClient.postA("appclient/optionvalue!getOptionValueByKeyCode.action", params, new DefaultJsonResponseHandler() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(int statusCode, DataBean data) {
						super.onResult(statusCode, data);
						Gson gson = new Gson();
						Type listType = new TypeToken<List<HouseCharacteristicBean>>() {
						}.getType();
						// Parses the content as a list of HouseCharacteristicBean and hands it to
						// the adapter, replacing earlier data. A response arriving before initData
						// has created the adapter would find it null.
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
