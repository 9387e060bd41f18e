package com.talrinor.ui.housebuyorsell;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.CallAgainAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.housebuyorsell.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.LivesRentFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UERecord;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.List;

import org.apache.http.Header;

/**
 * List mode of UEHouseBuyOrSellMap: the houses or requests of the area the map located, for the
 * same "flag". The call button opens the text call screen as the map's text mode does, and the
 * title's map button goes back to the map.
 */
@ContentView(R.layout.activity_lives_rents_room_list)
public class UEHouseBuyOrSellList extends BaseActivity implements TitleNavigate.NavigateListener,
		AdapterView.OnItemClickListener {

	/**
	 * Set when the screen is created. CallAgain finishes it when a call is left.
	 */
	public static UEHouseBuyOrSellList instance;

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.hyList)
	private PullToRefreshListView mRefreshListView;
	@ViewInject(R.id.ueRecord)
	private UERecord ueRecord;

	private ListView listView;
	private CallAgainAdapter adapter;
	private List<SaleHouseForShowBean> listData;
	private int page = 1;
	private int pagesize = 10;
	private int total = 0;
	private int flag;

	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRefreshListView.onRefreshComplete();
		}
	};

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		flag = getIntent().getExtras().getInt("flag");
		instance = this;
	}

	@Override
	protected void initView() {
		super.initView();
		// Pulling from the end only: a pull loads the next page.
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = mRefreshListView.getRefreshableView();
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		listView.setOnItemClickListener(this);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (listData != null && listData.size() < total) {
					getServerData(page + 1);
				} else if (listData == null) {
					getServerData(page);
				} else {
					showInfo(R.string.load_all);
					handle.sendEmptyMessage(0);
				}
			}
		});
		ueRecord.setTextCallClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", flag);
				if (flag == 6687) {
					startActivity(UEHouseSellCallText.class, bundle, false);
				} else if (flag == 6689) {
					startActivity(UElivesHiringCallText.class, bundle, false);
				} else {
					startActivity(TalriNorBuyCallText.class, bundle, false);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Titles and button texts are the map's.
		if (flag == 6686) {
			titleNavigate.setMiddleText("快住买房");
			ueRecord.setText("买房呼叫");
		} else if (flag == 6687) {
			titleNavigate.setMiddleText("有房出售");
			ueRecord.setText("出售呼叫");
		} else if (flag == 6688) {
			titleNavigate.setMiddleText("快住租房");
			ueRecord.setText("租房呼叫");
		} else if (flag == 6689) {
			titleNavigate.setMiddleText("有房出租");
			ueRecord.setText("出租呼叫");
		}
		titleNavigate.setRightImg(R.drawable.map, 2);
		adapter = new CallAgainAdapter(getApplicationContext(), flag);
		listView.setAdapter(adapter);
		getServerData(page);
	}

	@Override
	public void navigateOnClick(View view) {
		// The map started this list, so both buttons return to it.
		if (titleNavigate.getLeftView() == view || titleNavigate.getRightView() == view) {
			finish();
		}
	}

	/**
	 * Loads a page for the area the map found (the first nearby estate's area). Until the map
	 * has located one there is nothing to list.
	 */
	private void getServerData(int pageIndex) {
		int areaId = UEHouseBuyOrSellMap.estateCbdId;
		if (areaId == -1) {
			showInfo("等待定位成功");
			handle.sendEmptyMessage(0);
			return;
		}
		RequestParams params = new RequestParams();
		String url = "";
		switch (flag) {
		// 快住买房: houses for sale
		case 6686:
			params.put("areaId", areaId);
			url = "appclient/buycallout!responseBuyCalloutOfSound.action";
			break;
		// 有房出售: buy requests
		case 6687:
			params.put("areaId", areaId);
			url = "appclient/salecallout!responseSaleCalloutOfSound.action";
			break;
		// 快住租房: houses to rent
		case 6688:
			// The rent and hire endpoints use the lower-case name.
			params.put("areaid", areaId);
			url = "appclient/hirecallout!getHireCallbackHouses.action";
			break;
		// 有房出租: rent requests
		case 6689:
			params.put("areaid", areaId);
			url = "appclient/rentcallout!getRentCallbackHouses.action";
			break;
		}
		params.put("page", pageIndex);
		params.put("pagesize", pagesize);
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				total = dataBean.getTotal();
				page = dataBean.getPage();
				List<SaleHouseForShowBean> houses = gson.fromJson(dataBean.getContent(),
						new TypeToken<List<SaleHouseForShowBean>>() {
						}.getType());
				// The first page becomes the list, later pages are appended.
				if (listData == null) {
					listData = houses;
				} else {
					listData.addAll(houses);
				}
				adapter.setData(listData);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				handle.sendEmptyMessage(0);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list view has a header row, so item positions start at 1.
		SaleHouseForShowBean bean = listData.get(position - 1);
		Bundle bundle = new Bundle();
		// The contact details are paid for, as for the answers to a call.
		bundle.putBoolean("isPayMoney", true);
		if ("01".equals(bean.getResType())) {
			bundle.putInt("flag", flag);
			bundle.putLong("rentingId", bean.getId());
			bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
		} else {
			switch (flag) {
			case 6686:
				bundle.putLong("saleHouseOfTextId", bean.getId());
				bundle.putString("houseName", bean.getCommunityName());
				bundle.putString("fragment_name", SaleHouseOfTextFragment.class.getName());
				break;
			case 6687:
				bundle.putLong("buyCalloutOfTextId", bean.getId());
				bundle.putString("buyCalloutOfTextSysNumber", bean.getSysNumber());
				bundle.putString("buyCalloutOfTextCalloutUser", bean.getReleaseUserPhone());
				bundle.putString("fragment_name", BuyHousePersonInfo.class.getName());
				break;
			case 6688:
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("houseName", bean.getCommunityName());
				bundle.putString("fragment_name", RentTextDetailFragment.class.getName());
				break;
			case 6689:
				bundle.putString("usrphone", bean.getReleaseUserPhone());
				bundle.putLong("hireCalloutOfTextId", bean.getId());
				bundle.putString("hireCalloutOfTextSysNumber", bean.getSysNumber());
				bundle.putString("fragment_name", LivesRentFragment.class.getName());
				break;
			}
		}
		startActivity(UEHouseSourceInfo.class, bundle, false);
	}
}
