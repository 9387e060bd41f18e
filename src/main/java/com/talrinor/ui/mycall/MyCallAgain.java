/*
 * Shows the houses returned for one callout, counts down the time left on that callout, and lets
 * the user send the callout again once the countdown ends. beforeCreate reads the callout's ids
 * and remaining seconds from the intent extras. initData then picks the title and message dialog
 * by flag, starts the countdown and loads page 1, and each pull-up loads the next page until
 * listData holds total rows. page, total and listData are shared by the paging callback, the
 * refresh listener and onActivityResult, and each finished fetch posts -1 to handle to stop the
 * refresh indicator. Tapping a row opens a detail screen chosen by flag and the row's resType.
 */
package com.talrinor.ui.mycall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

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
import com.talrinor.ui.dialog.SendMsgDialog;
import com.talrinor.ui.housebuyorsell.UEHouseBuyOrSellMap;
import com.talrinor.ui.housebuyorsell.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.LivesRentFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.widget.CountdownView;
import com.talrinor.widget.CountdownView.CountDownFinish;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.TitleNavigate.NavigateListener;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshBase.Mode;
import com.talrinor.widget.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.List;

@ContentView(R.layout.activity_call_again)
public class MyCallAgain extends BaseActivity implements NavigateListener,
		OnItemClickListener {

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

	@ViewInject(R.id.hyList)
	private PullToRefreshListView mRefreshListView;

	private ListView listView;

	@ViewInject(R.id.countDownView)
	private CountdownView countDownView;

	@ViewInject(R.id.submit)
	private TextView submit;

	private List<SaleHouseForShowBean> listData;
	private CallAgainAdapter adapter;

	private SendMsgDialog msgDialog;

	// 呼叫单查询所需字段
	private long calloutInfoId;
	/**
	 * The sys numbers and sfkId come from the extras and are sent with every page request and
	 * every repeat call.
	 */
	private String calloutInfoSysNumber;
	private long areaId;
	private long apartmentId;
	private long priceId;
	private long sfkId;
	private String sfkSysNumber;

	// 倒计时多久
	private long allTimeDelay = 2 * 60 * 60 * 1000;
	// 多少毫秒倒计时 一次
	private long interval = 1000;
	private String formarts = "距离该呼叫结束还剩  %s";

	private int flag;// 页面标志
	private int type;// 类型标志

	/**
	 * False while the countdown runs; set true by the finish callback or by a failed repeat call,
	 * and submit acts only when it is true.
	 */
	private boolean isCountDownFinish = false;

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			calloutInfoId = bundle.getLong("calloutInfoId");
			// Bundle.getLong returns 0 for a missing key, so a missing extra gives a 0 ms
			// countdown, while 90 gives 90,000 ms. The value -1 keeps the two-hour default and
			// makes leaving the screen return RESULT_OK.
			intervalSeconds = bundle.getLong("intervalSeconds");
			if (intervalSeconds != -1) {
				allTimeDelay = intervalSeconds * 1000;
			}
			flag = bundle.getInt("flag");
			type = bundle.getInt("type");
			calloutInfoSysNumber = bundle.getString("calloutInfoSysNumber");
			sfkId = bundle.getLong("sfkId");
			sfkSysNumber = bundle.getString("sfkSysNumber");
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// Only pulling from the end triggers onRefresh, so the gesture always means "load more".
		mRefreshListView.setMode(Mode.PULL_FROM_END);
		// initListener and initData use listView, so this must run before them.
		listView = mRefreshListView.getRefreshableView();
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		listView.setOnItemClickListener(this);
		countDownView.setCountDownFinish(new CountDownFinish() {

			@Override
			public void finish() {
				// Hiding the view and setting the flag is what unlocks the submit button.
				countDownView.setVisibility(View.GONE);
				countDownView.setText("");
				isCountDownFinish = true;
			}
		});
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCountDownFinish) {
					// The flag is cleared before the request, so a second tap while the call is
					// pending only shows the wait message.
					isCountDownFinish = false;
					countDownView.setVisibility(View.VISIBLE);
					if (msgDialog != null) {
						msgDialog.show();
						msgDialog.start();
					}
					againCall();
				} else {
					showInfo("请呼叫结束后再次呼叫！");
				}
			}
		});
		mRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						RequestParams params = new RequestParams();
						if (listData != null) {
							// Example: with total 25 and pagesize 10, after pages 1 and 2 the list
							// holds 20 < 25, so page 3 is fetched. At 25 no request is made, so -1
							// is sent here to stop the spinner.
							if (listData.size() < total) {
								switch (flag) {
								case 6686:
									if (MyCallAgain.this.type == 0) {
										params.put("areaId", areaId);
										params.put("apartmentId", apartmentId);
										params.put("priceId", priceId);
									} else if (MyCallAgain.this.type == 1) {
										params.put("areaId", areaId);
									}
									break;

								default:
									break;
								}
								getServerData(page + 1, pagesize);
							} else {
								MyCallAgain.this.showInfo("加载完全部");
								handle.sendEmptyMessage(-1);
							}
						} else {
							switch (flag) {
							case 6686:
								if (MyCallAgain.this.type == 0) {
									params.put("areaId", areaId);
									params.put("apartmentId", apartmentId);
									params.put("priceId", priceId);
								} else if (MyCallAgain.this.type == 1) {
									params.put("areaId", areaId);
								}
								break;

							default:
								break;
							}
							// A null list means no page has loaded yet, so the current page is
							// requested again rather than the next one.
							getServerData(page, pagesize);
						}

					}
				});

	}

	@Override
	protected void initData() {
		super.initData();
		// Each of the four flags sets its own title and passes its own counterpart role to the
		// dialog; any other flag leaves msgDialog null, and the submit and back handlers check for
		// that.
		if (6686 == flag) {
			titleNavigate.setMiddleText("快住买房");
			msgDialog = new SendMsgDialog(this, "业主");
		} else if (6688 == flag) {
			titleNavigate.setMiddleText("快住租房");
			msgDialog = new SendMsgDialog(this, "房东");
		} else if (6687 == flag) {
			titleNavigate.setMiddleText("有房出售");
			msgDialog = new SendMsgDialog(this, "买主");
		} else if (6689 == flag) {
			titleNavigate.setMiddleText("有房出租");
			msgDialog = new SendMsgDialog(this, "租客");
		}
		// The right image opens the map screen in navigateOnClick.
		titleNavigate.setRightImg(R.drawable.map, 2);
		// 启动倒计时
		countDownView.init(allTimeDelay, interval, formarts);
		// The countdown starts when the screen opens, so submit stays locked until it finishes.
		countDownView.start(true);
		adapter = new CallAgainAdapter(MyCallAgain.this
				.getApplicationContext(), flag);
		listView.setAdapter(adapter);
		getServerData(page, pagesize);
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			// When the caller passed -1, leaving reports RESULT_OK to it; otherwise the screen
			// just closes.
			if (intervalSeconds == -1) {
				setResult(RESULT_OK);
				finish();
			} else {
				finish();
			}
		} else if (titleNavigate.getRightView() == view) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", flag);
			startActivity(UEHouseBuyOrSellMap.class, bundle, true);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open dialog and only leaves the screen on a second press.
		if (msgDialog != null && msgDialog.isShowing()) {
			msgDialog.dismiss();
		} else {
			if (intervalSeconds == -1) {
				setResult(RESULT_OK);
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case -1:
				mRefreshListView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * page holds the last page number the server reported, not the last one requested; total is
	 * the server's row count for the paging check.
	 */
	private int page = 1;
	private int pagesize = 10;
	private int total = 0;

	/**
	 * 获取房屋列表
	 * 
	 * @param pageNumber
	 *            页数
	 * @param pagesize
	 *            每页显示数量
	 */
	private void getServerData(int pageNumber, int pagesize) {
		RequestParams params = new RequestParams();
		params.put("page", pageNumber);
		params.put("pagesize", pagesize);
		params.put("calloutInfoId", calloutInfoId);
		params.put("calloutInfoSysNumber", calloutInfoSysNumber);
		params.put("sfkId", sfkId);
		params.put("sfkSysNumber", sfkSysNumber);
		UEHttpClient.postA(
				"appclient/mycallout!responsePagedMyCallout.action", params,
				new DefaultJsonResponseHandler(false) {
					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();
						// Both values come from the response, so the next pull-up asks for page +
						// 1 of what the server actually returned.
						total = dataBean.getTotal();
						page = dataBean.getPage();
						List<SaleHouseForShowBean> newData = gson.fromJson(
								dataBean.getContent(),
								new TypeToken<List<SaleHouseForShowBean>>() {
								}.getType());
						// The first page becomes the list, and later pages are appended to it. The
						// adapter is given this same list each time.
						if (listData == null) {
							listData = newData;
						} else {
							listData.addAll(newData);
						}
						adapter.setData(listData);
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Sent when every request ends, so the refresh indicator stops after both
						// results and errors.
						handle.sendEmptyMessage(-1);
					}
				});
	}

	private long intervalSeconds;

	/**
	 * 再次呼叫
	 */
	private void againCall() {
		RequestParams params = new RequestParams();
		params.put("calloutInfoId", calloutInfoId);
		params.put("calloutInfoSysNumber", calloutInfoSysNumber);
		params.put("sfkId", sfkId);
		params.put("sfkSysNumber", sfkSysNumber);
		UEHttpClient.postA("appclient/mycallout!doMyCallout.action", params,
				new DefaultJsonResponseHandler(false) {

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						// 再次呼叫成功，启动倒计时
						countDownView.start(true);
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						// A failed repeat unlocks submit at once and hides the countdown, then
						// shows the server's message.
						isCountDownFinish = true;
						countDownView.setVisibility(View.GONE);
						showInfo(errorMsg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is shifted down by one before indexing listData, so position 1
		// reads the first loaded house.
		SaleHouseForShowBean bean = listData.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isPayMoney", true);
		switch (flag) {
		case 6686: // 快住买房
			// Rows whose resType is "00" open a text detail with request code 6679, so a RESULT_OK
			// from it reloads this list. Rows whose resType is "01" open the sound detail with no
			// result expected, and any other resType does nothing.
			if (("00").equals(bean.getResType())) {
				bundle.putLong("saleHouseOfTextId", bean.getId());
				bundle.putString("houseName", bean.getCommunityName());
				bundle.putString("fragment_name",
						SaleHouseOfTextFragment.class.getName());
				startActivityForResult(6679,
						UEHouseSourceInfo.class, bundle);
			} else if (("01").equals(bean.getResType())) {
				bundle.putInt("flag", 6686);
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("fragment_name",
						RentSoundDetailFragment.class.getName());
				startActivity(UEHouseSourceInfo.class, bundle, false);
			}
			break;
		case 6688: // 快住租房
			if (("00").equals(bean.getResType())) {
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("houseName", bean.getCommunityName());
				bundle.putString("fragment_name",
						RentTextDetailFragment.class.getName());
				startActivityForResult(6679,
						UEHouseSourceInfo.class, bundle);
			} else if (("01").equals(bean.getResType())) {
				bundle.putInt("flag", 6688);
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("fragment_name",
						RentSoundDetailFragment.class.getName());
				startActivity(UEHouseSourceInfo.class, bundle, false);
			}
			break;
		case 6687: // 有房出售
			if (("00").equals(bean.getResType())) {
				bundle.putLong("buyCalloutOfTextId", bean.getId());
				bundle.putString("buyCalloutOfTextSysNumber", bean.getSysNumber());
				bundle.putString("buyCalloutOfTextCalloutUser",
						bean.getReleaseUserPhone());
				bundle.putString("fragment_name",
						BuyHousePersonInfo.class.getName());
				startActivityForResult(6679,
						UEHouseSourceInfo.class, bundle);
			} else if (("01").equals(bean.getResType())) {
				bundle.putInt("flag", 6687);
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("fragment_name",
						RentSoundDetailFragment.class.getName());
				startActivity(UEHouseSourceInfo.class, bundle, false);
			}
			break;
		case 6689: // 有房出租
			if (("00").equals(bean.getResType())) {
				bundle.putString("usrphone", bean.getReleaseUserPhone());
				bundle.putLong("hireCalloutOfTextId", bean.getId());
				bundle.putString("hireCalloutOfTextSysNumber", bean.getSysNumber());
				bundle.putString("fragment_name",
						LivesRentFragment.class.getName());
				startActivityForResult(6679,
						UEHouseSourceInfo.class, bundle);
			} else if (("01").equals(bean.getResType())) {
				bundle.putInt("flag", 6689);
				bundle.putLong("rentingId", bean.getId());
				bundle.putString("fragment_name",
						RentSoundDetailFragment.class.getName());
				startActivity(UEHouseSourceInfo.class, bundle, false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any child returning RESULT_OK triggers a reload.
		if (resultCode == RESULT_OK) {
			if (listData != null) {
				// Clearing listData makes onResult replace the list with page 1, so the next
				// pull-up asks for page 2.
				listData = null;
				getServerData(1, pagesize);
			} else {
				// With no rows loaded yet, the current page is simply requested again.
				getServerData(page, pagesize);
			}
		}
	}

}
