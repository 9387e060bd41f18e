/*
 * One popup serves five filter dropdowns, chosen by the spinner view id passed in. That id decides
 * which columns appear and where the first column's rows come from: local model lists, the city's
 * area list, or option values fetched by key code. It also decides what a tap reports to
 * SelectedRecommended.popSelect. House type, apartment and price close on the first tap. Area and
 * "more" open a second column, and a tap there reports both positions and closes. Every dismissal
 * calls checkReset on the activity. houseTypeBeans is shared by several cases and holds whatever
 * was loaded last.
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
import com.talrinor.ui.housebuyorsell.SelectedRecommended;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择推荐的popwindow
 * 
 */
public class SelectRecommPop extends UEBasePopup {
	private List<TblAreaBean> firstAreaBeans;
	private List<TblAreaBean> twoAreaBeans;
	/**
	 * Shared by the house type, apartment, price and "more" second-column cases; taps index into
	 * whichever list was loaded or fetched last.
	 */
	private List<HouseTypeBean>houseTypeBeans;
	private SelectRecommPopAdapter list1Adapter;
	private SelectRecommPopAdapter list2Adapter;
	private SelectedRecommended activity;
	private ListView list_1, list_2;
	private View selectLine;
	private String flag;
	private int houseType = -1;
	/**
	 * Resource id of the spinner that opened the popup; it selects the branch in initPopView and
	 * in both click listeners.
	 */
	private int id;
	private int cityId;
	/**
	 * Previous selections handed to the adapters when the columns are built; -1 means no
	 * selection.
	 */
	private int firstPosition=-1,twoPosition=-1;
	/**
	 * First-column row tapped during this showing; it is passed to the second column's data and to
	 * popSelect.
	 */
	private int currentFirstPos=-1;
	public SelectRecommPop(SelectedRecommended context,String transType,int id,int firstPos,int twoPos) {
		this.activity = context;
		this.flag=transType;
		this.id = id;
		// The city id is read once here and reused by both area requests.
		cityId = UEApp.getApp().getCityId(2); // 默认城市id
		this.firstPosition=firstPos;
		this.twoPosition=twoPos;
	}
	/**
	 * 设置初始 
	 */
	public void setInit(String transType,int id){
		this.id=id;
		this.flag=transType;
	}
	/**
	 * 选择框
	 */
	@Override
	public void initPopView(View view) {
		super.initPopView(view);
		this.view = mSettings.getInflater().inflate(
				R.layout.item_selec_recomm_pop, null);
		list_1 = (ListView) this.view.findViewById(R.id.list_1);
		list_2 = (ListView) this.view.findViewById(R.id.list_2);
		selectLine = this.view.findViewById(R.id.selectLine);
		switch (id) {
		case R.id.houseTypeSpinner:
			list1Adapter = new SelectRecommPopAdapter(mSettings.getContext(),
					mSettings.getInflater(), 0,id,firstPosition);
			findViewById(R.id.tri_1).setVisibility(View.VISIBLE);
			// The house type rows come from a local list, so no request is made.
			houseTypeBeans=ModelListData.gethouseTypeList(4);
			list1Adapter.setData(houseTypeBeans);
			list_1.setAdapter(list1Adapter);
			break;
		case R.id.areaIdSpinner:// 区域
			list1Adapter = new SelectRecommPopAdapter(mSettings.getContext(),
					mSettings.getInflater(), 0,id,firstPosition);
			list2Adapter = new SelectRecommPopAdapter(mSettings.getContext(),
					mSettings.getInflater(), 1,id,twoPosition,firstPosition);
			list_1.setAdapter(list1Adapter);
			list_2.setAdapter(list2Adapter);
			findViewById(R.id.tri_2).setVisibility(View.VISIBLE);
			getCityCatory();
			break;
		case R.id.aparmentIdSpinner:// 户型
			list1Adapter = new SelectRecommPopAdapter(mSettings.getContext(),
					mSettings.getInflater(), 0,id,firstPosition);
			list_1.setAdapter(list1Adapter);
			findViewById(R.id.tri_3).setVisibility(View.VISIBLE);
			// The apartment case uses a fixed key code, while the price case below uses the
			// transaction type as the key code.
			getServerData("FYHX");
			break;
		case R.id.priceIdSpinner:// 价格
			list1Adapter = new SelectRecommPopAdapter(mSettings.getContext(),
					mSettings.getInflater(), 0,id,firstPosition);
			list_1.setAdapter(list1Adapter);
			findViewById(R.id.tri_4).setVisibility(View.VISIBLE);
			getServerData(flag);
			break;
		case R.id.moreIdSpinner:// 更多
			// temp records which previous selections exist: 0 none, 1 first only, 2 second only, 3
			// both. For example firstPos 2 and twoPos -1 give 1.
			int temp=0;
			if(firstPosition!=-1){
				temp++;
			}
			if(twoPosition!=-1){
				temp+=2;
			}
			list1Adapter = new SelectRecommPopAdapter(mSettings.getContext(),
					mSettings.getInflater(), 0,id,temp);
			list2Adapter = new SelectRecommPopAdapter(mSettings.getContext(),
					mSettings.getInflater(), 1,id,firstPosition,twoPosition);
			list_1.setAdapter(list1Adapter);
			list_2.setAdapter(list2Adapter);
			findViewById(R.id.tri_5).setVisibility(View.VISIBLE);
			list1Adapter.setData(ModelListData.getRecommMore());
			break;
		default:
			break;
		}
		list_1.setOnItemClickListener(firstListener);
		list_2.setOnItemClickListener(twoListener);
		// The -1 passed as the last argument takes the place of the animation style given by the
		// other popups.
		initPopWindow(
				LayoutParams.MATCH_PARENT,
				(int) (UEApp.getApp().getScreenHight() * 0.6),
				-1);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether a row was chosen or not.
				activity.checkReset();
			}
		});
		startPopDown();
	}

	AdapterView.OnItemClickListener firstListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The qualified name is needed because the listener's own id parameter hides the
			// field.
			switch (SelectRecommPop.this.id) {
			case R.id.houseTypeSpinner:
				HouseTypeBean houseTypeBean = houseTypeBeans.get(position);
				// Only house type reports remark and value name; the apartment and price cases
				// send empty strings plus the bean id, and house type sends -1 for the id.
				activity.popSelect(R.id.houseTypeSpinner, position,-1,houseTypeBean.getRemark(), houseTypeBean.getValueName(),-1);
				mPopupWindow.dismiss();
				break;
			case R.id.areaIdSpinner:// 区域
				if (list_2.getVisibility() == View.GONE) {
					list_2.setVisibility(View.VISIBLE);
					selectLine.setVisibility(View.VISIBLE);
				}
				// The tapped row is stored before the request so the response and twoListener can
				// report it.
				currentFirstPos=position;
				getBusinessListByArea(cityId,firstAreaBeans.get(position).getAreaName());
				break;
			case R.id.aparmentIdSpinner:// 户型
				activity.popSelect(R.id.aparmentIdSpinner, position,-1,"", "",houseTypeBeans.get(position).getId());
				mPopupWindow.dismiss();
				break;
			case R.id.priceIdSpinner:// 价格
				activity.popSelect(R.id.priceIdSpinner, position,-1,"", "",houseTypeBeans.get(position).getId());
				mPopupWindow.dismiss();
				break;
			case R.id.moreIdSpinner:// 更多
				if (list_2.getVisibility() == View.GONE) {
					list_2.setVisibility(View.VISIBLE);
					selectLine.setVisibility(View.VISIBLE);
				}
				currentFirstPos=position;
				// Row 0 fetches option values whose key code depends on the transaction type. Row
				// 1 loads a local list chosen by the same type. Any other row only reveals the
				// second column.
				if(position==0){
					if("00".equals(flag)||"02".equals(flag)){//出租与求租
						getServerData("CZFYTS");
					}else{
						getServerData("CSFYTS");
					}
				}else if(position==1){
					if("00".equals(flag)){
						houseTypeBeans=ModelListData.getHirList();
					}else if("01".endsWith(flag)){
						houseTypeBeans=ModelListData.getSellList();
					}else if("02".equals(flag)){
						houseTypeBeans=ModelListData.getRentList1();
					}else if("03".equals(flag)){
						houseTypeBeans=ModelListData.getBuyList();
					}
					// If flag matches none of the codes above, houseTypeBeans keeps the list it
					// already held.
					list2Adapter.setData(houseTypeBeans,currentFirstPos);
				}
				break;
			default:
				break;
			}
		}
	};
	AdapterView.OnItemClickListener twoListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (SelectRecommPop.this.id) {
			case R.id.areaIdSpinner:// 区域
				// The area choice reports the first-column row, then the tapped row and the
				// district id; closing happens after the switch.
				activity.popSelect(R.id.areaIdSpinner, currentFirstPos,position, "", "",twoAreaBeans.get(position).getId());
				break;
			case R.id.moreIdSpinner:
				// Row 0 options come from the server and report their id. Row 1 options report
				// their remark with -1. Both put the tapped row first and currentFirstPos second,
				// the reverse of the area case.
				if(currentFirstPos==0){
					activity.popSelect(R.id.moreIdSpinner,position, currentFirstPos, "","",houseTypeBeans.get(position).getId());
				}else{
					activity.popSelect(R.id.moreIdSpinner,position, currentFirstPos, houseTypeBeans.get(position).getRemark(),"",-1);
				}
				break;
			default:
				break;
			}
			// Dismissal happens for every id, including ones without a case above.
			mPopupWindow.dismiss();
		
		}
	};
	/**
	 * 查询所有分区
	 */
	private void getCityCatory(){
		RequestParams params=new RequestParams();
		params.put("cityId", cityId);
		UEHttpClient.postA("appclient/area!getAreaListByCity.action", params, new DefaultJsonResponseHandler() {
			
			@Override
			public void onResult(int code, DataBean dataBean) {
				super.onResult(code, dataBean);
				Gson gson = new Gson();
				Type lt = new TypeToken<List<TblAreaBean>>(){}.getType();
				firstAreaBeans = gson.fromJson(dataBean.getContent(), lt);
				list1Adapter.setData(firstAreaBeans);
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
				twoAreaBeans = gson.fromJson(dataBean.getContent(), lt);
				// The second column receives the districts together with the area row they belong
				// to.
				list2Adapter.setData(twoAreaBeans,currentFirstPos);
			}
			
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
			}
		});
	}
	/**
	 * 按编码查询选项值
	 * @param flag 选项编码
	 */
	private void getServerData(String flag){
		RequestParams params=new RequestParams();
		// The parameter hides the field flag, so the key code sent is the argument, not the
		// transaction type.
		params.put("keyCode", flag);
		UEHttpClient.postA("appclient/optionvalue!getOptionValueByKeyCode.action", params, new DefaultJsonResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody,
					Throwable throwable) {
				// Overridden without calling super; a transport failure only shows the network
				// error message.
				showInfo(R.string.net_error);
			}
			@Override
			public void onResult(int code, DataBean dataBean) {
				super.onResult(code, dataBean);
				Gson gson = new Gson();
				Type lt = new TypeToken<List<HouseTypeBean>>(){}.getType();
				houseTypeBeans = gson.fromJson(dataBean.getContent(), lt);
				// The two "more" key codes feed the second column; every other key code fills the
				// first column.
				if("CZFYTS".equals(flag)||"CSFYTS".equals(flag))
					list2Adapter.setData(houseTypeBeans,currentFirstPos);
				else
					list1Adapter.setData(houseTypeBeans);
			}
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
}
