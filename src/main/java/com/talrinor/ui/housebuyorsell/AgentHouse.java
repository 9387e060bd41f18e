/*
 * Shows a paged, pull-to-refresh list of agent house listings and lets the user narrow it with
 * five checkbox tabs that open filter popups. Toggling a tab in onCheckedChanged opens an
 * AgentHousePopup seeded with the positions chosen last time. The popup's choice comes back
 * through popSelect, which stores the filter ids and reloads page 1. getPageAgentHouse sends the
 * current filters to the server and either replaces or appends to listBeans, which the adapter and
 * the item-click routing share. The flag field ties these together: it picks the adapter mode and,
 * with each item's resource type, which detail fragment UEHouseSourceInfo opens.
 */
package com.talrinor.ui.housebuyorsell;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.CallAgainAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.popup.AgentHousePopup;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.housebuyorsell.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.LivesRentFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

@ContentView(R.layout.activity_agent_house)
public class AgentHouse extends BaseActivity implements TitleNavigate.NavigateListener, CompoundButton.OnCheckedChangeListener{

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	/**
	 * Each filter tab is a CheckBox: checked means its popup has been opened, and checkReset
	 * unchecks whichever tab checkedId names.
	 */
	@ViewInject(R.id.houseTypeSpinner)
	private CheckBox houseTypeSpinner;
	@ViewInject(R.id.areaIdSpinner)
	private CheckBox areaIdSpinner;
	@ViewInject(R.id.aparmentIdSpinner)
	private CheckBox aparmentIdSpinner;
	@ViewInject(R.id.priceIdSpinner)
	private CheckBox priceIdSpinner;
	@ViewInject(R.id.moreIdSpinner)
	private CheckBox moreIdSpinner;
	@ViewInject(R.id.agentHouseLists)
	private PullToRefreshListView agentHouseLists;
	private CallAgainAdapter adapter;
	/**
	 * Holds every loaded row across pages. It stays null until the first response, is replaced on
	 * a filter reload and is appended to on a pull refresh; item clicks index into it.
	 */
	private List<SaleHouseForShowBean> listBeans;
	/**
	 * total is the server's row count and page the last page it returned; pull-up loading
	 * continues only while listBeans.size() is below total.
	 */
	private int total = 0;
	private int page = 1;
	private int pageSize = 10;
	/**
	 * These defaults are sent with every request; popSelect replaces houseType from the first tab
	 * and orderType from the sort row of the last tab.
	 */
	private String houseType = "00";
	private String orderType = "01";
	/**
	 * Selects the adapter mode and the detail screen opened on a click. It starts at 6688, and
	 * popSelect only ever sets 6688 (houseType "00") or 6686 (houseType "01").
	 */
	private int flag = 6688;
	/**
	 * houseTypeId and the _1/_2 fields are positions inside the popups, passed back in so a
	 * reopened popup shows the previous choice; -1 means nothing chosen.
	 */
	private int houseTypeId = 0;
    private int cityId=4;
    /**
     * areaId, aparmentId, priceId and featureId are the ids sent to the server; a value of -1
     * leaves that parameter out of the request.
     */
    private int areaId=-1;
    private int areaId_1=-1;
    private int areaId_2=-1;
    private int aparmentId=-1;
    private int aparmentId_1=-1;
    private int priceId=-1;
    private int priceId_1=-1;
    private int featureId=-1;
    private int featureId_1=-1;
    private int orderTypeId_1 = 0;
	private ListView listView;

	/**
	 * Any message, whatever its what value, ends the pull-to-refresh animation; both the request's
	 * onFinish and the nothing-more-to-load branch rely on this.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			agentHouseLists.onRefreshComplete();
		}
	};
	private AgentHousePopup mSelectRecommPop;
	@Override
	protected void initView() {
		super.initView();
		// Mode.BOTH enables pull-down to reload and pull-up to load the next page, both handled in
		// onRefresh.
		listView = agentHouseLists.getRefreshableView();
		agentHouseLists.setMode(PullToRefreshBase.Mode.BOTH);
	}
	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		agentHouseLists.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down empties the list first, so loading page 1 with refresh true appends
				// into an empty list and old rows never show beside the new ones.
				if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
					if (listBeans != null) {
						listBeans.clear();
					}
					adapter.notifyDataSetChanged();
					getPageAgentHouse(1, true);
				}else{
					// Pull-up asks for page + 1 while fewer rows are held than the server's total;
					// e.g. total 25 with 20 rows loaded after page 2 requests page 3 of size 10.
					if (listBeans != null && listBeans.size() < total) {
						getPageAgentHouse(page + 1, true);
					} else {
						showInfo(R.string.load_all);
						// No request is sent on this branch, so the refresh animation has to be
						// stopped here.
						handler.sendEmptyMessage(0);
					}
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one before indexing listBeans, so a click at position 1
				// opens element 0.
				SaleHouseForShowBean bean = listBeans.get(position - 1);
				Bundle bundle = new Bundle();
				// Routing depends on flag and the item's resType: resType "01" opens
				// RentSoundDetailFragment with the flag in every case, "00" opens a type-specific
				// fragment, and any other value opens nothing.
				switch (flag) {
				case 6686://在售
					if ("00".equals(bean.getResType())) { // 文字合作
						bundle.putLong("saleHouseOfTextId", bean.getId());
						bundle.putString("houseName", bean.getCommunityName());
						bundle.putString("fragment_name", SaleHouseOfTextFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					} else if ("01".equals(bean.getResType())) {// 房源合作
						bundle.putLong("rentingId", bean.getId());
						bundle.putInt("flag", flag);
						bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					}
					break;
				case 6687://求购
					if ("00".equals(bean.getResType())) { // 文字合作
						bundle.putLong("buyCalloutOfTextId", bean.getId());
						bundle.putString("buyCalloutOfTextSysNumber", bean.getSysNumber());
						bundle.putString("buyCalloutOfTextCalloutUser", bean.getReleaseUserPhone());
						bundle.putString("fragment_name", BuyHousePersonInfo.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					} else if ("01".equals(bean.getResType())) {// 房源合作
						bundle.putLong("rentingId", bean.getId());
						bundle.putInt("flag", flag);
						bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					}
					break;
				case 6688://出租
					if ("00".equals(bean.getResType())) { // 文字合作
						bundle.putLong("rentingId", bean.getId());
						bundle.putString("houseName", bean.getCommunityName());
						bundle.putString("fragment_name", RentTextDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					} else if ("01".equals(bean.getResType())) {// 房源合作
						bundle.putLong("rentingId", bean.getId());
						bundle.putInt("flag", flag);
						bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					}
					break;
				case 6689://求租
					if ("00".equals(bean.getResType())) { // 文字合作
						bundle.putString("usrphone", bean.getReleaseUserPhone());
						bundle.putString("hireCalloutOfTextSysNumber", bean.getSysNumber());
						bundle.putString("fragment_name", LivesRentFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					} else if ("01".equals(bean.getResType())) {// 房源合作
						bundle.putLong("rentingId", bean.getId());
						bundle.putInt("flag", flag);
						bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					}
					break;
				default:
					break;
				}
				
			}
		});
	}
	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("经纪人房源");
		// The adapter starts with the default flag 6688 and is handed the current flag again on
		// every setData call.
		adapter = new CallAgainAdapter(getApplicationContext(), flag);
		listView.setAdapter(adapter);
		// The first load uses refresh false, so the response replaces listBeans.
		getPageAgentHouse(1, false);
	}

	@Override
	public void navigateOnClick(View view) {
		if (view == titleNavigate.getLeftView()) {
			finish();
		} 
	}
	
	/**
	 * Builds the request from the current filter fields and posts it; mypage is the page to fetch,
	 * and refresh chooses append (true) or replace (false).
	 */
	private void getPageAgentHouse(int mypage,final boolean refresh) {
		RequestParams params = new RequestParams();
		params.put("page", mypage);
		params.put("pagesize", pageSize);
		// The city id is read from the application object on each call.
		params.put("cityId", UEApp.getApp().getCityId(0));
		params.put("houseType", houseType);
		params.put("orderType", orderType);
		// Filters still at -1 are omitted, so the server gets no restriction for them.
		if(areaId!=-1){
		params.put("areaId",areaId);
		}
		if(priceId!=-1){
		params.put("priceId", priceId);
		}
		if(featureId!=-1){
		params.put("featureId", featureId);
		}
		if(aparmentId!=-1){
		params.put("aparmentId", aparmentId);
		}
		UEHttpClient.postA("appclient/agent!getPageAgentHouse.action", params, new DefaultJsonResponseHandler(){
			@Override
			public void onFailure(int statusCode,Header[] headers, String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				// page and total are taken from the response rather than from mypage, so the next
				// pull-up follows the server's page number.
				page = dataBean.getPage();
				total = dataBean.getTotal();
				Type listType = new TypeToken<List<SaleHouseForShowBean>>(){}.getType();
				// A refresh appends to the held list, creating it if nothing has loaded yet; a
				// non-refresh load replaces it, which is how a filter change discards the old
				// rows.
				if(refresh){
					if(listBeans==null){
						listBeans = gson.fromJson(dataBean.getContent(), listType);
					}else{
						List<SaleHouseForShowBean> tempList = gson.fromJson(dataBean.getContent(), listType);
						listBeans.addAll(tempList);
					}
				}else{
					listBeans = gson.fromJson(dataBean.getContent(), listType);
				}
				adapter.setData(listBeans,flag);
			}
			
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the refresh animation once the request finishes.
				handler.sendEmptyMessage(1);
			}
		});
		
	}
    /**
     * checkedId names the tab whose popup was last opened (-1 if none); id is the tab toggled most
     * recently.
     */
    int checkedId=-1;
    int id=-1;
	@Override
	@OnCompoundButtonCheckedChange({R.id.houseTypeSpinner,R.id.areaIdSpinner,R.id.aparmentIdSpinner,R.id.priceIdSpinner,R.id.moreIdSpinner})
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking a tab builds a new AgentHousePopup with a list key and the saved positions and
		// shows it for that tab; unchecking clears checkedId.
		id = buttonView.getId();
		switch (id) {
		case R.id.houseTypeSpinner:
			// The house type and apartment tabs do not reopen when checkedId already names them,
			// so a repeated checked event for the same tab builds no second popup.
			if(isChecked && id != checkedId){
				checkedId = id;
				mSelectRecommPop = new AgentHousePopup(this,"houseType",R.id.houseTypeSpinner,houseTypeId,-1);
				mSelectRecommPop.initPopView(houseTypeSpinner);
			}else
				checkedId = -1;
			break;
		case R.id.areaIdSpinner:
			if (isChecked) {
				checkedId = id;
				mSelectRecommPop = new AgentHousePopup(this,"22",R.id.areaIdSpinner,areaId_1,areaId_2);
				mSelectRecommPop.initPopView(areaIdSpinner);
			}else
				checkedId = -1;
			break;
		case R.id.aparmentIdSpinner:
			if (isChecked) {
				if(checkedId != id){
					checkedId = id;
					mSelectRecommPop = new AgentHousePopup(this,"FYHX",R.id.aparmentIdSpinner,aparmentId_1,-1);
					mSelectRecommPop.initPopView(aparmentIdSpinner);
				}
			}else
				checkedId = -1;
			break;
		case R.id.priceIdSpinner:
			if (isChecked) {
				checkedId = id;
				// Sale types ("01", "03") use the CSJG price list and all others CZJG, the same
				// split popSelect uses when deciding to reset prices.
				if("01".equals(houseType) || "03".equals(houseType))
					mSelectRecommPop = new AgentHousePopup(this,"CSJG",R.id.priceIdSpinner,priceId_1,-1);
				else
					mSelectRecommPop = new AgentHousePopup(this,"CZJG",R.id.priceIdSpinner,priceId_1,-1);
				mSelectRecommPop.initPopView(priceIdSpinner);
			}else
				checkedId = -1;
			break;
		case R.id.moreIdSpinner:
			if (isChecked) {
				checkedId = id;
				// The more tab passes houseType as the list key, plus both the feature and sort
				// positions.
				mSelectRecommPop = new AgentHousePopup(this,houseType,R.id.moreIdSpinner,featureId_1,orderTypeId_1);
				mSelectRecommPop.initPopView(moreIdSpinner);
			}else
				checkedId = -1;
			break;
		}
	}
	
	/**重置取消弹框view的选中状态
	 * 
	 */
	public void checkReset(){
		// Unchecks only the tab named by checkedId; with -1 no case matches and nothing changes.
		setCheckedStateForView(checkedId,false);	
	}
	
	/** 获取弹框选项
	 * @param viewId 控件ID
	 * @param position_1 控件的position值,用于下次弹框打开时的选中定位
	 * @param position_2 控件的position值,用于下次弹框打开时的选中定位
	 * @param houseType 接口需要传递的参数
	 * @param text  在选项卡上所显示的文字
	 * @param flag  选中项对应的ID值
	 */
	public void popSelect(int viewId,int position_1,int position_2,String houseType, String text,int flag){
		// The flag parameter here is the chosen item's id and shadows the field, so the field is
		// reached through this.flag.
		switch (viewId) {
		case R.id.houseTypeSpinner:
			// Only "00" and "01" change the list mode; any other type keeps the previous flag.
			if ("00".equals(houseType)) {
				this.flag = 6688;
			} else if ("01".equals(houseType)) {
				this.flag = 6686;
			} 
			// A price or feature chosen from the other type's list does not apply to the new one.
			boolean oldSalePrice = "01".equals(this.houseType) || "03".equals(this.houseType);
			boolean newSalePrice = "01".equals(houseType) || "03".equals(houseType);
			// E.g. going from "00" to "01" makes oldSalePrice false and newSalePrice true, so the
			// price and feature ids and positions all return to -1; going from "01" to "03" keeps
			// them.
			if (oldSalePrice != newSalePrice) {
				priceId=-1;
				priceId_1=-1;
				featureId=-1;
				featureId_1=-1;
			}
			houseTypeId=position_1;
			this.houseType=houseType;
			houseTypeSpinner.setText(text);
			break;
		case R.id.areaIdSpinner:
			areaId_1=position_1;
			areaId_2=position_2;
			areaId=flag;
			break;
		case R.id.aparmentIdSpinner:
			aparmentId=flag;
			aparmentId_1= position_1;
			break;
		case R.id.priceIdSpinner:
			priceId_1=position_1;
			priceId=flag;
			break;
		case R.id.moreIdSpinner:
			// position_2 tells the two rows apart: 0 means a feature was chosen, and any other
			// value means a sort order, whose code arrives in the houseType argument.
			if(position_2==0){
				featureId_1=position_1;
				featureId=flag;
			}else{
				orderTypeId_1=position_1;
				orderType=houseType;
			}
			break;
		}
		// Any choice restarts at page 1 with refresh false, replacing the list under the new
		// filters.
		page=1;
		getPageAgentHouse(page, false);
	}
	
	/**设置选项卡的checked状态
	 * @param viewId 控件ID
	 * @param checked 要设置的选中状态
	 */
	private void setCheckedStateForView(int viewId,boolean checked){
		// Ids other than the five tabs are ignored.
		switch (viewId) {
		case R.id.houseTypeSpinner:
			houseTypeSpinner.setChecked(checked);
			break;
		case R.id.areaIdSpinner:
			areaIdSpinner.setChecked(checked);
			break;
		case R.id.aparmentIdSpinner:
			aparmentIdSpinner.setChecked(checked);
			break;
		case R.id.priceIdSpinner:
			priceIdSpinner.setChecked(checked);
			break;
		case R.id.moreIdSpinner:
			moreIdSpinner.setChecked(checked);
			break;
		}
	}
}
