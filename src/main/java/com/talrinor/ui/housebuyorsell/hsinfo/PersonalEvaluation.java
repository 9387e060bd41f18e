/*
 * Shows a paged list of comments about one user. updateNet reads the back target flag and the
 * user's phone from a Bundle, clears the list and requests page 1. getPersonalEva posts the page,
 * page size and phone, then appends the parsed TblUserCommentBean list to listDatas and passes it
 * to the adapter. Pulling from the end loads the next page until the list size reaches the
 * server's total. Each reply or error sends a message to handler, which ends the refresh
 * animation.
 */
package com.talrinor.ui.housebuyorsell.hsinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

public class PersonalEvaluation extends BaseFragment implements TitleNavigate.NavigateListener {
	private static PersonalEvaluation instance;
	private TitleNavigate titleNavigate;
	private PullToRefreshListView recyclerView;
	private IFragmentChange mFragmentChange;
	private PersonalEvaluationAdapter adapter;
	/**
	 * Page number from the last reply; the next pull asks for page + 1.
	 */
	private int page = 1; // 当前页
	private int pagesize = 10; // 取多少条
	/**
	 * Total count from the last reply, compared with the list size to decide whether more pages
	 * remain.
	 */
	private int total = 0;
	/**
	 * Holds every page loaded so far; null until the first reply, after which later pages are
	 * appended.
	 */
	public List<TblUserCommentBean> listDatas;
	public List<TblUserCommentBean> tempList;
	private String userPhoneNumber;
	/**
	 * Back target: 0 opens BuyHousePersonInfo, 1 LivesRentFragment, 2 RentSoundDetailFragment, and
	 * any other value closes the screen.
	 */
	private int flag = 0;
	
	public static PersonalEvaluation getInstance() {
		if (instance == null) {
			instance = new PersonalEvaluation();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.mFragmentChange = null;
	}

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// A null bundle skips both the reset and the request. The list was just cleared, so the
		// request asks for page 1.
		if (bundle != null) {
			if (listDatas != null) {
				listDatas.clear();
			}
			flag = bundle.getInt("flag");
			userPhoneNumber = bundle.getString("userPhoneNumber");
			getPersonalEva(1, pagesize);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_personal_evaluation, null);
		titleNavigate = (TitleNavigate) findViewById(R.id.title_navigate);
		recyclerView = (PullToRefreshListView) findViewById(R.id.recyclerView);
		// Only pulling from the end is enabled, so every refresh means loading more.
		recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		return view;
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Say total is 23 and 20 items are loaded from page 2: the pull requests page 3.
				// Once the size reaches the total, no request is made, so the handler is messaged
				// here to stop the spinner.
				if (listDatas == null || listDatas.size() == 0) {
					getPersonalEva(1, pagesize);
				} else {
					if (listDatas.size() < total) {
						getPersonalEva(page + 1, pagesize);
					} else {
						showInfo(R.string.load_all);
						handler.sendEmptyMessage(0);
					}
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
			switch (flag) {
			case 0:
				// 跳转到买房
				mFragmentChange.setId(BuyHousePersonInfo.class.getName());
				break;
			case 1:
				mFragmentChange.setId(LivesRentFragment.class.getName());
				break;
			case 2:
				mFragmentChange.setId(RentSoundDetailFragment.class.getName());
				break;
			default:
				finish();
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			recyclerView.onRefreshComplete();
		}
	};

	private void getPersonalEva(int page1,int pagesize) {	
		RequestParams params = new RequestParams();
		params.put("page", page1);
		params.put("pagesize", pagesize);
		params.put("userPhoneNumber", userPhoneNumber);
		UEHttpClient.postA("appclient/usrInfo!viewUsrCommentInfo.action", params,
				new DefaultJsonResponseHandler() {
					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						handler.sendEmptyMessage(0);
						// The server's total and page replace the local values, driving the next
						// onRefresh decision.
						total = dataBean.getTotal();
						page = dataBean.getPage();
						Gson gson = new Gson();
						Type listType = new TypeToken<List<TblUserCommentBean>>() {}.getType();
						// The first reply becomes the list itself; later replies are appended, so
						// the adapter always gets every loaded page.
						if (listDatas == null) {
							listDatas = gson.fromJson(dataBean.getContent(), listType);
						} else {
							tempList = gson.fromJson(dataBean.getContent(), listType);
							listDatas.addAll(tempList);
						}
						adapter.setData(listDatas);
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						// An error also ends the refresh, so the spinner never stays on after a
						// failed request.
						handler.sendEmptyMessage(0);
						showInfo(errorMsg);
					}
				});
	}

}
