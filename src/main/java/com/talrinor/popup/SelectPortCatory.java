/*
 * Shows a two-level picker for choosing an area and then a business district inside it, and passes
 * the choice back to AddPorts. The constructor posts the current city id to fetch the area list.
 * The response fills the left list through firstCatoryAdapter, which exists only after initPopView
 * has run initData. Tapping an area reveals the right list and fetches that area's business
 * districts by name. Tapping a district hands its TblAreaBean to AddPorts and dismisses the
 * window.
 */
package com.talrinor.popup;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.AddPortCatoryAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblAreaBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.common_part.releases_info.AddPorts;
import com.talrinor.utils.AppLog;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 区域与商圈选择
 */
public class SelectPortCatory extends UEBasePopup {
	/**
	 * Area list from the last getCityCatory response; left-list positions index straight into it.
	 */
	private List<TblAreaBean> firstAreaBeans;
	/**
	 * Business districts of the most recently tapped area; twoListener reads the tapped position
	 * from it.
	 */
	private List<TblAreaBean> twoAreaBeans;
	private ListView firstCatory,twoCatory;
	private AddPortCatoryAdapter firstCatoryAdapter;
	private AddPortCatoryAdapter twoCatoryAdapter2;
	private AddPorts addPorts;

	public SelectPortCatory(AddPorts addPort) {
		this.addPorts = addPort;
		// The area request starts at construction, before the popup view exists, so it runs while
		// the window is still being set up.
		getCityCatory();
	}

	/**
	 * 选择框	
	 */
	@Override
	public void initPopView(View view) {
		super.initPopView(view);
		this.view = mSettings.getInflater().inflate(
				R.layout.pop_select_catory, null);
		// The view must be inflated before initView and initData look up the two lists, and
		// listeners and adapters must be attached before the window is shown.
		initView();
		initData();
		// Height is 70% of the screen, truncated by the int cast; a 1920-pixel screen gives 1344.
		initPopWindow(LayoutParams.MATCH_PARENT, (int) (UEApp.getApp()
				.getScreenHight() * 0.7), R.style.popupAnimationFromTop);
		startPopDown();
	}

	private void initView() {
		firstCatory = (ListView) view.findViewById(R.id.firstCatory);
		twoCatory = (ListView) view.findViewById(R.id.twoCatory);
		
		firstCatory.setOnItemClickListener(firstListener);
		twoCatory.setOnItemClickListener(twoListener);
	}

	AdapterView.OnItemClickListener firstListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Reveals the right list on the first area tap if it is hidden; later taps leave
				// it as it is.
				if(twoCatory.getVisibility()==View.GONE)
					twoCatory.setVisibility(View.VISIBLE);
			int cityId = UEApp.getApp().getCityId(2); // 默认城市id
			AppLog.e("eee:"+cityId);
			// The area is sent by name, not id, and the city id is read again on each tap.
			getBusinessListByArea(cityId,firstAreaBeans.get(pos).getAreaName());
		}
	};
	AdapterView.OnItemClickListener twoListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// The bean goes back to the caller before the window closes.
			addPorts.setArea(twoAreaBeans.get(pos));
			mPopupWindow.dismiss();
		}
	};
	private void initData(){
		// The two adapters differ only in the second constructor argument, 0 for the area column
		// and 1 for the district column.
		firstCatoryAdapter = new AddPortCatoryAdapter(mSettings.getContext(), 0);
		twoCatoryAdapter2 = new AddPortCatoryAdapter(mSettings.getContext(), 1);
		firstCatory.setAdapter(firstCatoryAdapter);
		twoCatory.setAdapter(twoCatoryAdapter2);
	}
	/**
	 * 查询所有分区
	 */
	private void getCityCatory(){
		RequestParams params=new RequestParams();
		params.put("cityId", UEApp.getApp().getCityId(2)); // 默认城市id
		UEHttpClient.postA("appclient/area!getAreaListByCity.action", params, new DefaultJsonResponseHandler() {
			
			@Override
			public void onResult(int code, DataBean dataBean) {
				super.onResult(code, dataBean);
				Gson gson = new Gson();
				Type lt = new TypeToken<List<TblAreaBean>>(){}.getType();
				// The generic list type is captured through a TypeToken so Gson can build a List
				// of TblAreaBean from the JSON content.
				firstAreaBeans = gson.fromJson(dataBean.getContent(), lt);
				firstCatoryAdapter.setData(firstAreaBeans);
			}
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
			}
		});
	}
	/**
	 * 查询分区下所有商圈
	 */
	private void getBusinessListByArea(long cityId,String firstName){
		RequestParams params=new RequestParams();
		params.put("cityId", cityId);
		params.put("areaName", firstName);
		UEHttpClient.postA("appclient/area!getBusinessListByArea.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int code, DataBean dataBean) {
				super.onResult(code, dataBean);
				Gson gson = new Gson();
				Type lt = new TypeToken<List<TblAreaBean>>(){}.getType();
				// Each response replaces both the stored list and the adapter's data.
				twoAreaBeans = gson.fromJson(dataBean.getContent(), lt);
				twoCatoryAdapter2.setData(twoAreaBeans);
			}
			
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
			}
		});
	}
}
