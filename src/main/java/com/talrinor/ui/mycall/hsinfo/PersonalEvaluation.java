/*
 * Shows a paged list of user comments for one phone number and loads more pages as the user pulls
 * up. updateNet reads "flag" and "userPhoneNumber" from the incoming bundle, clears the list and
 * requests page 1. Each pull from the bottom requests the page after the last one the server
 * reported, but only while fewer items are loaded than its total. Gson parses each response into
 * TblUserCommentBean objects, which are added to listDatas and handed to the adapter. A handler
 * message then stops the pull indicator, and the back button returns to a screen chosen by flag.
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

public class PersonalEvaluation extends BaseFragment implements
		TitleNavigate.NavigateListener {

	// 主题
	private TitleNavigate titleNavigate;
	// list数据
	private PullToRefreshListView recyclerView;
	// 适配器
	private PersonalEvaluationAdapter adapter;
	// 集合数据
	public List<TblUserCommentBean> listDatas,tempList;
	// 接口
	private IFragmentChange mFragmentChange;
	/**
	 * Shared instance handed out by getInstance, created on the first request and reused
	 * afterwards, so its fields keep their values between uses.
	 */
	private static PersonalEvaluation instance;

	// 分页参数
	private int page = 1;
	private int pagesize = 10;
	/**
	 * Total comment count from the last response; pulling up asks for more only while listDatas
	 * holds fewer items than this.
	 */
	private int total = 0;
	// 跳转过来的集合参数
	private int flag = 0;
     //用户手机号
	private String userPhoneNumber;
	/**
	 * Lazily creates the shared instance on the first call and returns the same object on every
	 * later call.
	 */
	public static PersonalEvaluation getInstance() {
		if (instance == null) {
			instance = new PersonalEvaluation();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentChange, or this cast throws
		// ClassCastException; navigateOnClick relies on it.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	@Override
	public void updateNet(Bundle saveState) {
		super.updateNet(saveState);
		// A null bundle keeps the previous list and sends no request.
		if (saveState != null) {
			// Cleared so that the first response replaces the old list instead of being appended
			// to it.
			this.listDatas = null;
			this.flag = saveState.getInt("flag");
			this.userPhoneNumber=saveState.getString("userPhoneNumber");
			// No request is sent without a phone number, because the server query is keyed on it.
			if(userPhoneNumber!=null)
				this.getPersonalEva(1, pagesize);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_personal_evaluation, null);
		titleNavigate = (TitleNavigate) findViewById(R.id.title_navigate);
		recyclerView = (PullToRefreshListView) findViewById(R.id.recyclerView);
		// Only pulling up at the bottom of the list fires onRefresh, which is used here to load
		// the next page.
		recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		TextView emptyView = new TextView(activity);
		emptyView.setText("暂无评价");
		android.view.ViewGroup.LayoutParams layoutParam = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(layoutParam);
		emptyView.setTextSize(20.0f);
		// The list shows this centered text whenever the adapter has no rows.
		recyclerView.setEmptyView(emptyView);
		return view;
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		recyclerView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example: with total 25, 20 items loaded and page 2, this requests page
						// 3; once all 25 are loaded, it shows the load-all message instead.
						if (listDatas != null && listDatas.size() < total) {
							getPersonalEva(page+1,
									pagesize);
						} else {
							showInfo(R.string.load_all);
							// Even when no request is made, the pull indicator must still be
							// completed, so the same handler message is sent.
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
	public void navigateOnClick(View v) {
		if (titleNavigate.getLeftView() == v) {// 左边返回

			// flag comes from the caller's bundle; for example, RentSoundDetailFragment passes 2
			// so that back returns to it. Values other than 0 to 6 close this screen.
			switch (flag) {
			case 0:
				mFragmentChange.setId(BuyHousePersonInfo.class.getName());
				break;
			case 1:
				mFragmentChange.setId(LivesRentFragment.class.getName());
				break;
			case 2:
				mFragmentChange.setId(RentSoundDetailFragment.class.getName());
				break;
			case 3:
				mFragmentChange.setId(Reservations.class.getName());
				break;
			case 4:
				mFragmentChange.setId(LastConfirmSeeHouse.class.getName());
				break;
			case 5:
				mFragmentChange.setId(ModifyReservations.class.getName());
				break;

			case 6:
				mFragmentChange.setId(ConfirmSeeHouse.class.getName());
				break;

			default:
				finish();
				break;
			}

		}
	}
	/**
	 * Handler bound to the thread that creates the fragment, so onRefreshComplete runs there; the
	 * message contents are ignored.
	 */
	@SuppressLint("HandlerLeak") 
	 Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			recyclerView.onRefreshComplete();	
		}
	};
	
	 
	// 获取个人评价
	private void getPersonalEva(int page1, int pagesize) {
		
		// page1 is only the requested page; the page field is updated from the server's reply
		// instead.
		RequestParams params = new RequestParams();
		// 接口需要的参数
		params.put("page", page1);
		params.put("pagesize", pagesize);
		params.put("userPhoneNumber",userPhoneNumber);
		UEHttpClient.postA(
				"appclient/usrInfo!viewUsrCommentInfo.action", params,
				new DefaultJsonResponseHandler() {

					@Override
					public void onResult(int statusCode, DataBean bean) {
						super.onResult(statusCode, bean);
					    // The next pull asks for the page after this server-reported page, and
					    // total limits further loading.
					    total = bean.getTotal();
						page = bean.getPage();
						Gson gson = new Gson();
						Type userCommtntBean = new TypeToken<List<TblUserCommentBean>>() {
						}.getType();
						// The first response creates the list; later responses are parsed into
						// tempList and appended, so pages accumulate in request order.
						if (listDatas == null) {
							listDatas = gson.fromJson(bean.getContent(),userCommtntBean);
						} else {
							tempList = gson.fromJson(bean.getContent(),userCommtntBean);
							listDatas.addAll(tempList);
						}
						// The adapter receives the same growing list object after each page.
						adapter.setData(listDatas);
					}

					@Override
					public void onError(String message) {
						super.onError(message);
						showInfo(message);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					  // Sent when the request ends, after a result or an error, so the pull
					  // indicator is released in both cases.
					  handler.sendEmptyMessage(0);
					}

				});
	
	}
}
