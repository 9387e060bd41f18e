/*
 * Shows the houses that answered one call-out, runs a countdown for that call-out, and lets the
 * user send the call-out again once the countdown ends. Extras read in beforeCreate fix the
 * business code (flag), the text or sound kind (type) and the ids that every later request sends.
 * The flag and type pick the endpoints for the paged list, the re-call request and the detail
 * screen opened from a row. listData, page and total are shared between loading, load-more and
 * reloads, and isCountDownFinish gates the submit button. initView must run before initListener
 * and initData, because both use the listView it sets.
 */
package com.talrinor.ui.housebuyorsell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.TalriNor;
import com.talrinor.adatper.CallAgainAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.dialog.SendMsgDialog;
import com.talrinor.ui.housebuyorsell.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.LivesRentFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.CountdownView;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.List;

import org.apache.http.Header;

/**
 * 
 * 重新呼叫
 */
@ContentView(R.layout.activity_call_again)
public class CallAgain extends BaseActivity implements TitleNavigate.NavigateListener, AdapterView.OnItemClickListener {

	/**
	 * These fields are filled by xUtils view injection from the layout ids, so they stay null
	 * until injection has run.
	 */
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.countDownView)
	private CountdownView countDownView;
	@ViewInject(R.id.submit)
	private TextView submit;
	@ViewInject(R.id.hyList)
	private PullToRefreshListView mRefreshListView;
	private ListView listView;
	/**
	 * The default is 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours. beforeCreate replaces it with
	 * intervalSeconds * 1000 unless that extra is -1.
	 */
	private long allTimeDelay = 2 * 60 * 60 * 1000; // 倒计时总时长
	private long interval = 1000;// 时长间隔
	private long intervalSeconds;
	/**
	 * The countdown view fills the %s with the remaining time.
	 */
	private String formarts = "距离该呼叫结束还剩  %s";
	/**
	 * Submit may only send a re-call while this is true. The countdown's finish callback sets it,
	 * and the failure paths of the re-call set it again.
	 */
	private boolean isCountDownFinish = false;
	/**
	 * page holds the page number last reported by the server, not the one last requested. total is
	 * the server's count of all rows.
	 */
	private int page = 1;
	private int pagesize = 10;
	private int total = 0;
	private long apartmentId;
	private long priceId;
	private long areaId;
	private long calloutInfoId;
	/**
	 * One of the four codes 6686 to 6689; each switch below maps every code to its own endpoints
	 * and screens.
	 */
	private int flag;
	private int type;
	/**
	 * Null until the first response arrives; after that it holds every loaded page in order.
	 */
	private List<SaleHouseForShowBean> listData;
	private CallAgainAdapter adapter;
	private SendMsgDialog msgDialog;

	/**
	 * Message -1 ends the pull-to-refresh animation. Posting it runs onRefreshComplete on a later
	 * pass of the main loop, not inside the refresh or network callback.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				mRefreshListView.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			calloutInfoId = bundle.getLong("calloutInfoId");
			intervalSeconds = bundle.getLong("intervalSeconds");
			// For example, intervalSeconds 90 gives 90,000 ms. If the extra is absent,
			// Bundle.getLong returns 0 and the countdown is zero.
			if(intervalSeconds != -1)allTimeDelay = intervalSeconds * 1000;
			areaId = bundle.getLong("areaId");
			flag = bundle.getInt("flag");
			type = bundle.getInt("type");
			// Apartment and price ids are read only for type 0. For type 1 they stay 0, and
			// getServerData does not send them.
			if (type == 0) {
				apartmentId = bundle.getLong("apartmentId");
				priceId = bundle.getLong("priceId");
			}
		}else {
			AppLog.e("eeorsdfasdfklajsdflajsdfa");
		}
	};

	@Override
	protected void initView() {
		super.initView();
		// Only a pull at the bottom of the list triggers a refresh, so a refresh acts as
		// load-more.
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = mRefreshListView.getRefreshableView();
	};

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		listView.setOnItemClickListener(this);
		// When the time runs out, the view is hidden and cleared and re-calling is unlocked.
		countDownView.setCountDownFinish(new CountdownView.CountDownFinish() {

			@Override
			public void finish() {
				countDownView.setVisibility(View.GONE);
				countDownView.setText("");
				isCountDownFinish = true;
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The gate is closed before the request is sent, so a second tap during the
				// request only shows the wait message.
				if (isCountDownFinish) {
					isCountDownFinish = false;
					countDownView.setVisibility(View.VISIBLE);
					String url = "";
					switch (flag) {
					// 快住买房
					case 6686:
						if (type == 0) {
							url = "appclient/buycallout!addBuyCalloutOfTextAgain.action";
						} else if (type == 1) {
							url = "appclient/buycallout!addBuyCalloutOfSoundAgain.action";
						}
						break;
					// 有房出售
					case 6687:
						if (type == 0) {
							url = "appclient/salecallout!addSaleCalloutOfTextAgain.action";
						} else if (type == 1) {
							url = "appclient/salecallout!addSaleCalloutOfSoundAgain.action";
						}
						break;
					// 快住租房
					case 6688:
						url = "appclient/hirecallout!createHireHouseCalloutAgain.action";
						break;
					// 有房出租
					case 6689:
						url = "appclient/rentcallout!createRentingHouseCalloutAgain.action";
						break;
					}
					// If no endpoint matched the flag and type, the gate is reopened and the
					// countdown hidden, so the button stays usable.
					if (url.length() == 0) {
						isCountDownFinish = true;
						countDownView.setVisibility(View.GONE);
						return;
					}
					if (msgDialog != null) {
						msgDialog.show();
						msgDialog.start();
					}
					againCall(url);
				} else {
					showInfo("请呼叫结束后再次呼叫！");
				}
			}
		});
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: total 25 with 20 rows loaded requests page + 1; at 25 of 25 it shows
				// the all-loaded message and ends the animation. If no list has arrived yet, the
				// same page is requested again.
				if (listData != null) {
					if (listData.size() < total) {
						getServerData(page + 1, pagesize);
					} else {
						showInfo("加载完全部");
						handle.sendEmptyMessage(-1);
					}
				} else {
					getServerData(page, pagesize);
				}

			}
		});
	};

	@Override
	protected void initData() {
		super.initData();
		// The flag picks the title text and the role label that the send dialog shows.
		if (6686 == flag) {
			titleNavigate.setMiddleText("快住买房");
			msgDialog = new SendMsgDialog(CallAgain.this, "业主");
		} else if (6688 == flag) {
			titleNavigate.setMiddleText("快住租房");
			msgDialog = new SendMsgDialog(CallAgain.this, "房东");
		} else if (6687 == flag) {
			titleNavigate.setMiddleText("有房出售");
			msgDialog = new SendMsgDialog(CallAgain.this, "买主");
		} else if (6689 == flag) {
			titleNavigate.setMiddleText("有房出租");
			msgDialog = new SendMsgDialog(CallAgain.this, "租客");
		}
		// The dialog and countdown start first, and the first page is then requested.
		msgDialog.show();
		msgDialog.start();
		titleNavigate.setRightImg(R.drawable.map, 2);
		countDownView.init(allTimeDelay, interval, formarts);
		countDownView.start(true);
		adapter = new CallAgainAdapter(getApplicationContext(), flag);
		listView.setAdapter(adapter);
		getServerData(page, pagesize);
	};

	@Override
	public void navigateOnClick(View view) {
		// The left button runs changeCall, closes the map and list activities if their static
		// instances are set, then finishes this one. The right button opens the map with the same
		// flag.
		if (titleNavigate.getLeftView() == view) {
			TalriNor.instance.changeCall();
			if (UEHouseBuyOrSellMap.instance != null) {
				UEHouseBuyOrSellMap.instance.finish();
			}
			if (UEHouseBuyOrSellList.instance != null) {
				UEHouseBuyOrSellList.instance.finish();
			}
			finish();
		} else if (titleNavigate.getRightView() == view) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", flag);
			startActivity(UEHouseBuyOrSellMap.class, bundle, true);
		}
	};

	@Override
	public void onBackPressed() {
		// This is the same teardown as the left title button, so both exits leave the same state.
		TalriNor.instance.changeCall();
		if (UEHouseBuyOrSellMap.instance != null) {
			UEHouseBuyOrSellMap.instance.finish();
		}
		if (UEHouseBuyOrSellList.instance != null) {
			UEHouseBuyOrSellList.instance.finish();
		}
		finish();
		super.onBackPressed();
	};

	/**
	 * 重新获取真实数据
	 */
	private void getServerData(final int pageIndex, int pagesize) {
		// Buy and sell codes send camel-case keys; the two rent codes send lower-case areaid,
		// apartmentid and priceid. For the rent codes, both types post to one endpoint and differ
		// only in which ids they send.
		RequestParams params = new RequestParams();
		String url = "";
		switch (flag) {
		// 快住买房
		case 6686:
			if (type == 0) {
				params.put("areaId", areaId);
				params.put("apartmentId", apartmentId);
				params.put("priceId", priceId);
				url = "appclient/buycallout!responseBuyCalloutOfText.action";
			} else if (type == 1) {
				params.put("areaId", areaId);
				url = "appclient/buycallout!responseBuyCalloutOfSound.action";
			}
			break;
		// 有房出售
		case 6687:
			if (type == 0) {
				params.put("areaId", areaId);
				params.put("apartmentId", apartmentId);
				params.put("priceId", priceId);
				url = "appclient/salecallout!responseSaleCalloutOfText.action";
			} else if (type == 1) {
				params.put("areaId", areaId);
				url = "appclient/salecallout!responseSaleCalloutOfSound.action";
			}
			break;
		// 快住租房
		case 6688:
			if (type == 0) {
				params.put("areaid", areaId);
				params.put("apartmentid", apartmentId);
				params.put("priceid", priceId);
				url = "appclient/hirecallout!getHireCallbackHouses.action";
			} else if (type == 1) {
				params.put("areaid", areaId);
				url = "appclient/hirecallout!getHireCallbackHouses.action";
			}
			break;
		// 有房出租
		case 6689:
			if (type == 0) {
				params.put("areaid", areaId);
				params.put("apartmentid", apartmentId);
				params.put("priceid", priceId);
				url = "appclient/rentcallout!getRentCallbackHouses.action";
				AppLog.e("url: " + url + " areaid: " + areaId + " apartmentid: " + apartmentId + "  priceid: " + priceId);
			} else if (type == 1) {
				params.put("areaid", areaId);
				url = "appclient/rentcallout!getRentCallbackHouses.action";
				AppLog.e("url: " + url + " areaid: " + areaId);
			}
			break;
		}
		// Paging keys are added after the switch, so every branch sends them.
		params.put("page", pageIndex);
		params.put("pagesize", pagesize);
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler(false) {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				// These are overwritten from the response, so the next load-more asks for the page
				// after the one the server actually returned.
				total = dataBean.getTotal();
				page = dataBean.getPage();
				List<SaleHouseForShowBean> houses = gson.fromJson(dataBean.getContent(),
						new TypeToken<List<SaleHouseForShowBean>>() {
						}.getType());
				// A first-page response becomes the list itself, and later pages are appended to it
				// in order.
				if (listData == null || pageIndex == 1) {
					listData = houses;
				} else {
					listData.addAll(houses);
				}
				// The adapter always receives the whole accumulated list, not just the new page.
				adapter.setData(listData);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish ends the refresh animation after either success or failure.
				handle.sendEmptyMessage(-1);
			}

		});
	}

	/**
	 * 重新呼叫
	 * 
	 * @param url
	 */
	private void againCall(String url) {
		// Only calloutInfoId is sent. On success the countdown restarts from allTimeDelay. On
		// error the server message is shown, the gate is reopened and the countdown hidden.
		RequestParams params = new RequestParams();
		params.put("calloutInfoId", calloutInfoId);
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler(false) {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				countDownView.start(true);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
				isCountDownFinish = true;
				countDownView.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * List positions run one ahead of listData indexes, so the row at position 1 reads element 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 得到点击item 返回数据
		SaleHouseForShowBean bean = listData.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isPayMoney", true);
		// resType "00" opens a text detail with request code 6679, whose result is handled in
		// onActivityResult. "01" opens the sound detail with the flag and no result. Any other
		// value opens nothing.
		switch (flag) {
		// 快住买房
		case 6686:
			if ("00".equals(bean.getResType())) {
				// 文本
				bundle.putLong("saleHouseOfTextId", bean.getId());
				bundle.putString("houseName", bean.getCommunityName());
				bundle.putString("fragment_name", SaleHouseOfTextFragment.class.getName());
				startActivityForResult(6679, UEHouseSourceInfo.class, bundle);
			} else if ("01".equals(bean.getResType())) {
				// 录音
				bundle.putInt("flag", 6686);
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
				startActivity(UEHouseSourceInfo.class, bundle, false);
			}
			break;
		// 有房出售
		case 6687:
			// For the sell code, the detail gets the system number and the releaser's phone as
			// well as the id.
			if ("00".equals(bean.getResType())) {
				// 文本
				bundle.putLong("buyCalloutOfTextId", bean.getId());
				bundle.putString("buyCalloutOfTextSysNumber", bean.getSysNumber());
				bundle.putString("buyCalloutOfTextCalloutUser", bean.getReleaseUserPhone());
				bundle.putString("fragment_name", BuyHousePersonInfo.class.getName());
				startActivityForResult(6679, UEHouseSourceInfo.class, bundle);
			} else if ("01".equals(bean.getResType())) {
				// 录音
				bundle.putInt("flag", 6687);
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
				startActivity(UEHouseSourceInfo.class, bundle, false);
			}
			break;
		// 快住租房
		case 6688:
			if ("00".equals(bean.getResType())) {
				// 文本
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("houseName", bean.getCommunityName());
				bundle.putString("fragment_name", RentTextDetailFragment.class.getName());
				startActivityForResult(6679, UEHouseSourceInfo.class, bundle);
			} else if ("01".equals(bean.getResType())) {
				// 录音
				bundle.putInt("flag", 6688);
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
				startActivity(UEHouseSourceInfo.class, bundle, false);
			}
			break;
		// 有房出租
		case 6689:
			if ("00".equals(bean.getResType())) {
				// 文本
				bundle.putString("usrphone", bean.getReleaseUserPhone());
				bundle.putLong("hireCalloutOfTextId", bean.getId());
				bundle.putString("hireCalloutOfTextSysNumber", bean.getSysNumber());
				bundle.putString("fragment_name", LivesRentFragment.class.getName());
				startActivityForResult(6679, UEHouseSourceInfo.class, bundle);
			} else if ("01".equals(bean.getResType())) {
				// 录音
				bundle.putInt("flag", 6689);
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
				startActivity(UEHouseSourceInfo.class, bundle, false);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result triggers a reload, whatever the request code. When a list exists, page 1
		// is requested, and its response replaces listData instead of appending to it.
		if (resultCode == Activity.RESULT_OK) {
			if (listData != null) {
				getServerData(1, pagesize);
			} else {
				getServerData(page, pagesize);
			}
		}
	}
}
