/*
 * Shows a drop-down filter popup for the AgentHouse screen, in which the spinner view id held in
 * `id` selects one of five modes that fill one or two ListViews. initPopView builds the adapters,
 * loads rows from local model lists or from asynchronous POSTs, wires both click listeners and
 * drops the window down. A first-column tap either reports straight to activity.popSelect and
 * dismisses, or loads the second column. A second-column tap reports the first/second pair and
 * dismisses. houseTypeBeans is shared and overwritten by whichever load ran last, currentFirstPos
 * carries the first-column choice into the second column, and every dismissal calls
 * activity.checkReset.
 */
package com.talrinor.popup;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.SelectRecommPopAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.TblAreaBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.test.data.ModelListData;
import com.talrinor.ui.housebuyorsell.AgentHouse;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class AgentHousePopup extends UEBasePopup {

	private AgentHouse activity;
	private String flag;
	/**
	 * Resource id of the spinner that opened the popup; initPopView and both listeners switch on
	 * it.
	 */
	private int id;
	private ListView list_1,list_2;
	private SelectRecommPopAdapter list1Adapter,list2Adapter;
	private List<HouseTypeBean> houseTypeBeans;
	/**
	 * 城市ID
	 */
	private int cityId,houseType=-1;
	private List<TblAreaBean> firstAreaBeans,twoAreaBeans;
	/**
	 * firstPosition and twoPosition are earlier selections handed to the adapters, with -1 meaning
	 * none; currentFirstPos is the first-column row tapped last and is read by the second-column
	 * load and by twoListener.
	 */
	private int firstPosition=-1,twoPosition=-1,currentFirstPos=-1;
	

	public AgentHousePopup(AgentHouse activity,String flag,int id, int firstPosition, int twoPosition) {
		super();
		this.activity = activity;
		this.flag = flag;
		this.id = id;
		this.cityId=UEApp.getApp().getCityId(2); // 默认城市id
		this.firstPosition=firstPosition;
		this.twoPosition=twoPosition;
	}

	/**
	 * Only stores the values; adapters and data are built in initPopView, so the change shows on
	 * the next initPopView call.
	 */
	public void setInit(String flag, int id) {
		this.id = id;
		this.flag = flag;
	}

	@Override
	public void initPopView(View parent) {
		super.initPopView(parent);
		view = mSettings.getInflater().inflate(R.layout.item_selec_recomm_pop,
				null);
		list_1=(ListView)view.findViewById(R.id.list_1);
		list_2=(ListView)view.findViewById(R.id.list_2);
		
		// Each case creates list1Adapter, but only the area and more cases create list2Adapter,
		// which every second-column load and click needs.
		switch (this.id) {
		case R.id.houseTypeSpinner://住宅类型
			list1Adapter=new SelectRecommPopAdapter(mSettings.getContext(), mSettings.getInflater(),0,id, firstPosition);
			findViewById(R.id.tri_1).setVisibility(View.VISIBLE);
			// Local list, loaded at once, so houseTypeBeans is filled before any click can read
			// it.
			houseTypeBeans=ModelListData.gethouseTypeList(2);
			list1Adapter.setData(houseTypeBeans);
			list_1.setAdapter(list1Adapter);
			break;
		case R.id.areaIdSpinner://商圈
			list1Adapter=new SelectRecommPopAdapter(mSettings.getContext(), mSettings.getInflater(),0,id, firstPosition);
			list2Adapter=new SelectRecommPopAdapter(mSettings.getContext(), mSettings.getInflater(),1,id, twoPosition, firstPosition);
			list_1.setAdapter(list1Adapter);
			list_2.setAdapter(list2Adapter);
			findViewById(R.id.tri_2).setVisibility(View.VISIBLE);
			// firstAreaBeans stays null until this request answers.
			getCityCatory();
			break;
		case R.id.aparmentIdSpinner://户型
			list1Adapter=new SelectRecommPopAdapter(mSettings.getContext(), mSettings.getInflater(),0,id, firstPosition);
			list_1.setAdapter(list1Adapter);		
			findViewById(R.id.tri_3).setVisibility(View.VISIBLE);
			// The result lands in houseTypeBeans and list_1, where firstListener reads ids from
			// it.
			getServerData("FYHX");
			break;
		case R.id.priceIdSpinner://价格
			list1Adapter=new SelectRecommPopAdapter(mSettings.getContext(), mSettings.getInflater(),0,id, firstPosition);	
			list_1.setAdapter(list1Adapter);
			findViewById(R.id.tri_4).setVisibility(View.VISIBLE);
			// The price case posts the flag given to the constructor or setInit as the key code.
			getServerData(flag);
			break;
		case R.id.moreIdSpinner://更多
			// temp packs the earlier choices as bits, 1 for the first and 2 for the second: both
			// set gives 3, only the second gives 2, neither gives 0; the first-list adapter gets
			// this instead of a row index.
			int temp=0;
			if(firstPosition!=-1)
				temp++;
			if(twoPosition!=-1)
				temp=temp+2;
			list1Adapter=new SelectRecommPopAdapter(mSettings.getContext(), mSettings.getInflater(),0,id, temp);
			list2Adapter=new SelectRecommPopAdapter(mSettings.getContext(), mSettings.getInflater(),1,id, firstPosition, twoPosition);
			list_1.setAdapter(list1Adapter);
			list_2.setAdapter(list2Adapter);
			findViewById(R.id.tri_5).setVisibility(View.VISIBLE);
			list1Adapter.setData(ModelListData.getRecommMore());
			break;
		}
		list_1.setOnItemClickListener(firstListener);
		list_2.setOnItemClickListener(twoListener);
		// Height is 60% of the screen height, truncated: a 1920 height gives 1152.
		initPopWindow(LayoutParams.MATCH_PARENT,(int)(UEApp.getApp().getScreenHight()*0.6) ,-1);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether from a selection or from outside.
				activity.checkReset();
			}
		});
		startPopDown();
	}
	
	AdapterView.OnItemClickListener firstListener=new AdapterView.OnItemClickListener() {		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int item, long itemId) {
			// Switches on the popup's id field, not on the clicked list.
			switch (id) {
			case R.id.houseTypeSpinner://住宅类型
				HouseTypeBean houseTypeBean=houseTypeBeans.get(item);
				// Reports the remark and value name, with -1 for both the second row and the item
				// id.
				activity.popSelect(id, item,-1, houseTypeBean.getRemark(), houseTypeBean.getValueName(),-1);
				mPopupWindow.dismiss();
				break;
			case R.id.areaIdSpinner://商圈
				if(list_2.getVisibility()==View.GONE)
					list_2.setVisibility(View.VISIBLE);
				currentFirstPos=item;
				// Sets currentFirstPos before the request, so the response labels the business
				// areas with this district row.
				getBusinessListByArea(cityId, firstAreaBeans.get(item).getAreaName());
				break;
			case R.id.aparmentIdSpinner://户型
				// houseTypeBeans here holds the server list loaded by getServerData("FYHX").
				activity.popSelect(id, item,-1, "","", houseTypeBeans.get(item).getId());
				mPopupWindow.dismiss();
				break;
			case R.id.priceIdSpinner://价格
				activity.popSelect(id, item,-1, "","", houseTypeBeans.get(item).getId());
				mPopupWindow.dismiss();
				break;
			case R.id.moreIdSpinner://更多
				if(list_2.getVisibility()==View.GONE)
					list_2.setVisibility(View.VISIBLE);
				currentFirstPos=item;
				// Row 0 fetches a server list that getServerData routes to the second column; row
				// 1 picks a local list by flag; other rows only reveal list_2.
				if(item==0){
					if ("00".equals(flag))
						getServerData("CZFYTS");
					else
						getServerData("CSFYTS");
				}else if(item==1){
					if ("00".equals(flag))
						houseTypeBeans=ModelListData.getHirList();
					else if ("01".endsWith(flag))
						houseTypeBeans=ModelListData.getSellList();
					else if ("02".equals(flag))
						houseTypeBeans=ModelListData.getRentList1();
					else if ("03".equals(flag))
						houseTypeBeans=ModelListData.getBuyList();
					// Replacing houseTypeBeans makes twoListener read from this list.
					list2Adapter.setData(houseTypeBeans, currentFirstPos);
				}
				break;
			}
		}
	};
	
	AdapterView.OnItemClickListener twoListener=new AdapterView.OnItemClickListener() {		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int item, long itemId) {
			switch (id) {
			case R.id.areaIdSpinner://商圈			
				// Reports the district row, the business-area row and that area's id.
				activity.popSelect(id,currentFirstPos, item, "", "", twoAreaBeans.get(item).getId());
				break;
			case R.id.moreIdSpinner://更多
				// The row 0 lists carry ids, so they are reported by id; the row 1 lists are
				// reported by remark with id -1. Here the second-column row comes before
				// currentFirstPos, the reverse of the area case.
				if (currentFirstPos == 0) {
					activity.popSelect(id, item, currentFirstPos,
							"", "", houseTypeBeans.get(item).getId());
				} else {
					activity.popSelect(id, item, currentFirstPos,
							houseTypeBeans.get(item).getRemark(),
							"", -1);
				}
				break;
			}
			// Outside the switch, so a second-column tap dismisses in every mode.
			mPopupWindow.dismiss();
		}
	};
	
	/**
	 * 获取城市行政区
	 */
	private void getCityCatory(){
		// Posts cityId and parses the response content as a TblAreaBean list into firstAreaBeans,
		// which firstListener indexes by tapped row.
		RequestParams params=new RequestParams();
		params.put("cityId", cityId);
		UEHttpClient.postA("appclient/area!getAreaListByCity.action", params, new DefaultJsonResponseHandler(){

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson=new Gson();
				Type lt=new TypeToken<List<TblAreaBean>>(){}.getType();
				firstAreaBeans=gson.fromJson(dataBean.getContent(), lt);
				list1Adapter.setData(firstAreaBeans);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
			}		
		});
	}
	
	/**
	 * 根据城市ID和行政区名称获取商圈
	 * @param cityId
	 * @param areaName
	 */
	private void getBusinessListByArea(long cityId,String areaName){
		RequestParams params=new RequestParams();
		params.put("cityId", cityId);
		params.put("areaName", areaName);
		UEHttpClient.postA("appclient/area!getBusinessListByArea.action", params, new DefaultJsonResponseHandler(){
			
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson=new Gson();
				Type lt=new TypeToken<List<TblAreaBean>>(){}.getType();
				// Each district tap replaces twoAreaBeans, and twoListener reads area ids from the
				// latest list.
				twoAreaBeans=gson.fromJson(dataBean.getContent(), lt);
				list2Adapter.setData(twoAreaBeans, currentFirstPos);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
			}					
		});
	}
	
	/**
	 * 请求服务器数据
	 * 
	 * @param flag
	 */
	private void getServerData(String flag) {
		// Posts the key code and parses the content as a HouseTypeBean list; the shared
		// houseTypeBeans is overwritten whichever column it fills.
		RequestParams params = new RequestParams();
		params.put("keyCode", flag);			
		UEHttpClient.postA("appclient/optionvalue!getOptionValueByKeyCode.action", params,
				new DefaultJsonResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						// A transport failure only shows the net_error string; no list is changed.
						showInfo(R.string.net_error);
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();
						Type lt = new TypeToken<List<HouseTypeBean>>() {
						}.getType();
						houseTypeBeans = gson.fromJson(dataBean.getContent(),
								lt);
						// flag here is the parameter, not the field. The two key codes from the
						// more mode fill the second column tagged with currentFirstPos; any other
						// code fills the first column.
						if ("CZFYTS".equals(flag) || "CSFYTS".equals(flag)) {
							list2Adapter.setData(houseTypeBeans,currentFirstPos);
						} else {
							list1Adapter.setData(houseTypeBeans);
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
