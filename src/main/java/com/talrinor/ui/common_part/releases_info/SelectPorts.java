/*
 * Lists the current city's estates a page at a time, filters them by name as the user types, and
 * returns the tapped estate to the calling screen. getPorts sends every request. Its handler
 * either replaces listData for a new search or appends the next page, and it takes page and total
 * from the response. Pulling at the list's end asks for the next page until listData holds total
 * items. While any request is running, typed text starts no new request; the newest text is
 * searched once that request finishes.
 */
package com.talrinor.ui.common_part.releases_info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.SelectPortAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblEstateBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.common_part.ReleasesInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 选择楼盘
 */
@ContentView(R.layout.fragment_select_ports)
public class SelectPorts extends BaseActivity implements TitleNavigate.NavigateListener,
		AdapterView.OnItemClickListener {
	private static SelectPorts instance;
	
	public static SelectPorts activity;

	public static SelectPorts getInstance() {
		if (instance == null)
			instance = new SelectPorts();
		return instance;
	}

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

	@ViewInject(R.id.searchButton)
	private UEEditText searchButton;// 搜索

	@ViewInject(R.id.searchPorts)
	private ImageView searchPorts;// 搜索按钮

	@ViewInject(R.id.selectPortList)
	private PullToRefreshListView mPullToRefreshListView;
	private ListView listView;

	private List<TblEstateBean> listData;
	private SelectPortAdapter adapter;
	/**
	 * Each response overwrites page, so a pull asks for one past the last page received.
	 */
	private int page = 1;// 当前页面,默认值1
	private int pagesize = 10;// 每页数量,默认值10
	private int total = 0;
	private boolean isSearching = false;
	private String estatename = "";
	private boolean pendingSearch = false;

	@Override
	protected void initView() {
		super.initView();
		activity = this;
		listView = mPullToRefreshListView.getRefreshableView();
		// Only pulling at the bottom triggers onRefresh, which here means loading more.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		searchButton.addTextChangedListener(mTextWatcher);
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		listView.setOnItemClickListener(this);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// With total 25 and pagesize 10, after two pages 20 < 25, so page 3 is
						// fetched and appended; at 25 no request is sent and only the spinner
						// ends. While listData is still null, the current page is requested again.
						if (listData != null) {
							if (listData.size() < total) {
								getPorts(page + 1, pagesize, estatename, false,
										true);
							} else {
								// Ends the refresh through the handler, so it runs after this
								// callback returns.
								handler.sendEmptyMessage(-1);
							}
						} else {
							getPorts(page, pagesize, estatename, false, true);
						}

					}

				});

	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("选择小区");
		titleNavigate.setRightText("添加小区");
		adapter = new SelectPortAdapter(this);
		listView.setAdapter(adapter);
		getPorts(page, pagesize, estatename, false, true);
	}

	@Override
	public void navigateOnClick(View v) {
		if (titleNavigate.getLeftView() == v) {
			finish();
		} else if (titleNavigate.getRightView() == v) {
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 6674);
			startActivityForResult(6674, ReleasesInfo.class, bundle);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6674:// 添加小区
				AppLog.e("AddPort_ID");
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The activity is cleared only if it still points at this instance, so a newer instance
		// that replaced it is kept.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// isSearching is true from a request's onStart to its onFinish. Text changes arriving
			// in that window are searched once that request finishes.
			if (!isSearching) {
				// A new search replaces the list, so paging restarts from page 1.
				page = 1;
				estatename = s.toString();
				getPorts(page, pagesize, estatename, true, false);
			} else {
				pendingSearch = true;
			}
		}
	};

	private void getPorts(int pageNo, int pagesize, String estatename,
			final boolean serach, boolean isShow) {
		RequestParams params = new RequestParams();
		params.put("page", pageNo);
		params.put("pagesize", pagesize);
		params.put("estatename", estatename);
		params.put("cityId", UEApp.getApp().getCityId(0));
		UEHttpClient.postA("appclient/estateManage!getPagedEstateList.action",
				params, new DefaultJsonResponseHandler(isShow) {

					@Override
					public void onStart() {
						super.onStart();
						isSearching = true;
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						page = dataBean.getPage();
						total = dataBean.getTotal();
						page = dataBean.getPage();
						Gson gson = new Gson();
						Type lt = new TypeToken<List<TblEstateBean>>() {
						}.getType();
						List<TblEstateBean> listTemp = gson.fromJson(
								dataBean.getContent(), lt);
						// When serach is true the list is replaced with the filter's first page;
						// when false the page is appended, and onto a null list it simply becomes
						// the list.
						if (serach) {
							listData = listTemp;
						} else {
							if (listData == null) {
								listData = listTemp;
							} else {
								listData.addAll(listTemp);
							}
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
						isSearching = false;
						// Every request, whether it succeeds or fails, ends any pull spinner.
						handler.sendEmptyMessage(-1);
						if (pendingSearch) {
							pendingSearch = false;
							page = 1;
							// Reads the box's current text rather than the text from when the
							// change arrived, so several edits during one request become one
							// search.
							SelectPorts.this.estatename = searchButton.getText().toString();
							getPorts(page, SelectPorts.this.pagesize,
									SelectPorts.this.estatename, true, false);
						}
					}

				});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case -1:
				mPullToRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// position - 1 assumes one row sits above the data rows, so row 1 maps to listData index
		// 0. The chosen bean goes back in the "port" extra with RESULT_OK.
		intent.putExtra("port", listData.get(position - 1));
		setResult(RESULT_OK, intent);
		finish();
	}
}
