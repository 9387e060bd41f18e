/*
 * Shows a paged list of comments for one house, loaded from the server and appended page by page.
 * updateNet takes the house id, house system number, callout user and a flag from the bundle,
 * clears the list and asks for page 1. Pulling at the list end asks for the next page while fewer
 * rows are loaded than the server's total. Each reply updates total and page, appends the parsed
 * comments and hands the list to the adapter. The flag chooses the fragment the back button
 * returns to.
 */
package com.talrinor.ui.mycall.hsinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.PersonalEvaluationAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblUserCommentBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

public class HouseEvaluation extends BaseFragment implements
		TitleNavigate.NavigateListener {
	/**
	 * Shared by getInstance, so the list and paging fields keep their values between openings.
	 */
	private static HouseEvaluation instance;
	/**
	 * Last page number reported by the server; the next pull asks for page + 1.
	 */
	private int page = 1;
	private int pagesize = 10;
	/**
	 * Server's total row count, compared with listDatas.size() to decide whether more pages
	 * remain.
	 */
	private int total = 0;
	/**
	 * Read from the bundle with a default of -1, which falls to the default case in
	 * navigateOnClick and calls finish.
	 */
	private int flag = 0;
	private String houseSysNumber;
	private String calloutUser;
	private long houseId=-1;
	private IFragmentChange mFragmentChange;
	private TitleNavigate titleNavigate;
	private PullToRefreshListView recyclerView;
	private PersonalEvaluationAdapter adapter;
	/**
	 * Null until the first reply; after that the same list is appended to and passed to the
	 * adapter.
	 */
	public List<TblUserCommentBean> listDatas;
	public List<TblUserCommentBean> tempList;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			recyclerView.onRefreshComplete();
		};
	};

	public static HouseEvaluation getInstance() {
		if (instance == null) {
			instance = new HouseEvaluation();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		if (bundle != null) {
			if (listDatas != null) {
				listDatas.clear();
			}
			flag = bundle.getInt("flag", -1);
			houseId=bundle.getLong("houseId");
			houseSysNumber = bundle.getString("houseSysNumber");
			calloutUser = bundle.getString("calloutUser");
			// the list was just cleared, so load from the first page again
			getPersonalEva(1, pagesize);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_personal_evaluation, null);
		titleNavigate = (TitleNavigate) findViewById(R.id.title_navigate);
		recyclerView = (PullToRefreshListView) findViewById(R.id.recyclerView);
		// Only pulling at the end loads, because the list only grows downwards.
		recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		TextView textView = new TextView(activity);
		textView.setText("暂无评价");
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(params);
		textView.setTextSize(20);
		recyclerView.setEmptyView(textView);
		return view;
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: total 25, 20 rows loaded, page 2, so page 3 is requested. With no reply
				// yet listDatas is null, so the load-all message shows.
				if (listDatas != null && listDatas.size() < total) {
					getPersonalEva(page + 1, pagesize);
				} else {
					showInfo(R.string.load_all);
					// No request runs here, so the indicator has to be stopped directly.
					handler.sendEmptyMessage(0);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("查看评价");
		adapter = new PersonalEvaluationAdapter();
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			// Each flag value names the fragment that opened this screen; LastConfirmSeeHouse
			// passes 3, so back returns to it.
			switch (flag) {
			case 0:
				mFragmentChange.setId(RentTextDetailFragment.class.getName());
				break;
			case 1:
				mFragmentChange.setId(SaleHouseOfTextFragment.class.getName());
				break;
			case 2:
				mFragmentChange.setId(Reservations.class.getName());
				break;
			case 3:
				mFragmentChange.setId(LastConfirmSeeHouse.class.getName());
				break;
			case 4:
				mFragmentChange.setId(ModifyReservations.class.getName());
				break;
			case 5:
				mFragmentChange.setId(ConfirmSeeHouse.class.getName());
				break;
			case 6:
				mFragmentChange.setId(RentSoundDetailFragment.class.getName());
				break;
			default:
				finish();
				break;
			}

		}
	}

	/**
	 * page1 is only the request argument; the page field changes only when a reply arrives.
	 */
	private void getPersonalEva(int page1, int pagesize) {
		RequestParams params = new RequestParams();
		params.put("page", page1);
		params.put("pagesize", pagesize);
		params.put("houseId",houseId);
		params.put("houseSysNumber", houseSysNumber);
		params.put("calloutUser", calloutUser);
		UEHttpClient.postA(
				"appclient/usrInfo!viewHouseCommentInfo.action",
				params, new DefaultJsonResponseHandler() {

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						// Paging state comes from the server reply, not from the requested values.
						total = dataBean.getTotal();
						page = dataBean.getPage();
						Gson gson = new Gson();
						Type lt = new TypeToken<List<TblUserCommentBean>>() {
						}.getType();
						// The first reply becomes the list itself; after updateNet clears it, the
						// list is empty but not null, so later replies are appended.
						if (listDatas == null) {
							listDatas = gson.fromJson(dataBean.getContent(), lt);
						} else {
							tempList = gson
									.fromJson(dataBean.getContent(), lt);
							listDatas.addAll(tempList);
						}
						adapter.setData(listDatas);
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Stops the indicator once the request ends, on success or error alike.
						handler.sendEmptyMessage(0);
					}

				});
	}
}
