/*
 * Loads a paged list of transaction records from the getPagedMyTransLease endpoint into a
 * pull-to-refresh list, and opens detail screens under request code 6673. getServerData posts the
 * page and page size, builds CalloutForShowBean objects into listBeans, and passes them to
 * TransAdapter, with total and page deciding whether a pull from the end fetches more. The records
 * here also carry the sfk, rentStatus and rentTime fields. Every row click opens
 * LastConfirmSeeHouse whatever its status, and the adapter's right button opens RentfeePayHistory.
 * A detail screen returning OK reloads page 1 at the current row count.
 */
package com.talrinor.ui.transrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.TransAdapter;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.interfaces.CallInNumInterface;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.dialog.EvaluationDialog;
import com.talrinor.ui.transrecord.hsinfo.LastConfirmSeeHouse;
import com.talrinor.ui.transrecord.hsinfo.RentfeePayHistory;
import com.talrinor.ui.transrecord.hsinfo.UETransHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录——在租
 */
public class TransLeaseFragment extends BaseFragment implements BtnOnClickListenter {

	/**
	 * Shared by both getInstance methods: the no-argument one creates a fragment only when this is
	 * null, and the callback variant always replaces it.
	 */
	private static TransLeaseFragment instance;
	private PullToRefreshListView transListView;
	private ListView listView;
	private TransAdapter adapter;

	/**
	 * Server item count from the latest response, compared with listBeans.size() before loading
	 * another page.
	 */
	private int total = 0;
	/**
	 * Changed only by non-refresh loads, so reloads from page 1 do not reset the next page
	 * requested.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Null unless the fragment was built through the callback constructor; every use is guarded.
	 */
	private CallInNumInterface mCallInNumInterface;

	private List<CalloutForShowBean> listBeans = new ArrayList<CalloutForShowBean>();

	public TransLeaseFragment() {
	}

	private TransLeaseFragment(CallInNumInterface callInNumInterface) {
		super();
		this.mCallInNumInterface = callInNumInterface;
	}

	public static TransLeaseFragment getInstance() {
		if (instance == null) {
			instance = new TransLeaseFragment();
		}
		return instance;
	}

	public static TransLeaseFragment getInstance(CallInNumInterface callInNumInterface) {
		// Always creates a new fragment with the callback and stores it as the shared instance.
		instance = new TransLeaseFragment(callInNumInterface);
		return instance;
	}

	@Override
	public void updateNet() {
		super.updateNet();
		if (null != mCallInNumInterface) {
			mCallInNumInterface.typeCallIn(6678);
		}
		// Starts again from page 1 with a refresh load that replaces the list.
		page = 1;
		getServerData(page, pageSize, true);
	}

	/**
	 * Requests page 1 sized to the rows shown, never below pageSize. Example: 17 rows gives size
	 * 17, and 3 rows gives 10.
	 */
	private void DataRest() {
		final int size = listBeans.size();
		int getSize = size < pageSize ? pageSize : size;
		getServerData(1, getSize, true);
	}

	public void EvaluationResult() {
		if (null != mCallInNumInterface) {
			mCallInNumInterface.typeCallIn(6678);
		}
		DataRest();
	}

	@Override
	protected void initView() {
		super.initView();
		transListView = (PullToRefreshListView) view.findViewById(R.id.tranLists);
		listView = transListView.getRefreshableView();
		transListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initListener() {
		super.initListener();
		transListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// With an empty list, both directions load page 1 in append mode, which records
				// the server's page.
				if (null == listBeans || listBeans.size() == 0) {
					getServerData(1, pageSize, false);
					return;
				}
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					final int size = listBeans.size();
					int getSize = size < pageSize ? pageSize : size;
					getServerData(1, getSize, true);
				} else {
					// Appends the next page while the server reports more rows than are shown.
					if (listBeans.size() < total) {
						getServerData(page + 1, pageSize, false);
					} else {
						showInfo(R.string.load_all);
						// No request runs here, so the refresh indicator is stopped directly.
						handler.sendEmptyMessage(0);
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are shifted by one against listBeans, and every row opens
				// LastConfirmSeeHouse without a type extra.
				CalloutForShowBean bean = listBeans.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putParcelable("callBean", bean);
				bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
				startActivityForResult(6673, UETransHouseSourceInfo.class, bundle);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 6673:
				if (null != mCallInNumInterface) {
					mCallInNumInterface.typeCallIn(6678);
				}
				// Reloads page 1 with exactly the number of rows shown, without the pageSize floor
				// that DataRest applies. Example: 23 rows gives size 23.
				getServerData(1, listBeans.size(), true);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The adapter's button taps come back to onClickListener and carry request code 6673.
		adapter = new TransAdapter(activity, 6673, this);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_trans_item, null);
		return view;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The view may not be set yet, so the message then does nothing.
			if (transListView != null) {
				transListView.onRefreshComplete();
			}
		};
	};

	// 获取服务器数据
	private void getServerData(final int pages, final int pageSize, final boolean refresh) {
		// A true refresh clears and refills the list while keeping page; false appends rows and
		// takes page from the response.
		RequestParams params = new RequestParams();
		params.put("page", pages);
		params.put("pagesize", pageSize);
		UEHttpClient.postA("appclient/mytrans!getPagedMyTransLease.action", params, new DefaultJsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);

				total = dataBean.getTotal();
				if (!refresh) {
					page = dataBean.getPage();
				}
				String jsonString = dataBean.getContent().toString();
				try {
					JSONArray jan = new JSONArray(jsonString);
					int size = jan.length();
					// Clearing happens after the array parses, so malformed content keeps the old
					// rows.
					if (refresh) {
						listBeans.clear();
					}
					for (int i = 0; i < size; i++) {
						CalloutForShowBean bean = new CalloutForShowBean();
						JSONObject object = jan.getJSONObject(i);

						String beanType = object.optString("beanType");
						bean.setBeanType(beanType);
						bean.setId(object.optLong("id"));
						bean.setSysNumber(object.getString("sysNumber"));
						bean.setFkId(object.optLong("fkId"));
						bean.setFkSysNumber(object.getString("fkSysNumber"));
						bean.setFkCallinId(object.optLong("fkCallinId"));
						bean.setFkCallinSysNumber(object.getString("fkCallinSysNumber"));
						// sfkId is required through getLong, and a missing key throws, which stops
						// the loop with earlier rows kept.
						bean.setSfkId(object.getLong("sfkId"));
						bean.setSfkSysNumber(object.getString("sfkSysNumber"));
						bean.setCalloutUser(object.optString("calloutUser"));
						bean.setCalloutTime(object.getString("calloutTime"));
						bean.setApplyId(object.getLong("applyId"));
						bean.setApplySysNumber(object.getString("applySysNumber"));
						bean.setApplyoutUser(object.getString("applyoutUser"));
						bean.setApplyoutTime(object.getString("applyoutTime"));
						bean.setType(object.getString("type"));
						bean.setCommentStatus(object.getString("commentStatus"));
						bean.setComplaintStatus(object.getString("complaintStatus"));
						// These rent fields are read only for this record type, and both are
						// required.
						bean.setRentStatus(object.getString("rentStatus"));
						bean.setRentTime(object.getString("rentTime"));

						bean.setUserFirst(object.getString("userFirst"));// 第一责任人
						bean.setUserFirstPhone(object.getString("userFirstPhone"));
						bean.setUserSecond(object.getString("userSecond"));
						bean.setUserSecondPhone(object.getString("userSecondPhone"));

						// beanType picks the nested object, which is mapped into
						// SaleHouseForShowBean; an unmatched type leaves it unset.
						JSONObject callObject = null;
						// 00-买房类，01-卖房类，02-租房类，03-出租类
						if ("00".equals(beanType)) {
							callObject = object.getJSONObject("buyCalloutForShow");
						} else if ("01".equals(beanType)) {
							callObject = object.getJSONObject("saleHouseForShow");
						} else if ("02".equals(beanType)) {
							callObject = object.getJSONObject("hireCalloutForShow");
						} else if ("03".equals(beanType)) {
							callObject = object.getJSONObject("rentingHousesForShow");
						}
						if (callObject != null) {
							Gson gson = new Gson();
							SaleHouseForShowBean mBean = gson.fromJson(callObject.toString(), SaleHouseForShowBean.class);
							bean.setCallForShowBean(mBean);
						}
						listBeans.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a parse error, so the adapter shows whatever rows were added.
				adapter.setData(listBeans);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}

			// Posts to the handler to stop the refresh indicator when the request ends.
			public void onFinish() {
				super.onFinish();
				handler.sendEmptyMessage(0);
			};

		});

	}

	@Override
	public void onClickListener(String url, RequestParams params, int position) {

	}

	@Override
	public void onClickListener(boolean left, int position, int flag) {
		if (left) {
			EvaluationDialog dialog = new EvaluationDialog(activity, left, listBeans.get(position), 6673);
			dialog.show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("bean", listBeans.get(position));
			bundle.putString("fragment_name", RentfeePayHistory.class.getName());
			startActivityForResult(6673, UETransHouseSourceInfo.class, bundle);
		}
	}
}
