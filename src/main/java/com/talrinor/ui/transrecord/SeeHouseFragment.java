/*
 * Loads a paged list of transaction records from the getPagedMyTransSeeHouse endpoint into a
 * pull-to-refresh list, and opens a detail activity for a tapped row or row button, with the
 * content fragment chosen by the record's order status. getServerData posts the page and page
 * size, rebuilds CalloutForShowBean objects from the JSON array into listBeans, and passes that
 * list to TransAdapter. The shared fields total and page decide whether a pull from the end
 * fetches another page. When a detail screen returns OK or EvaluationResult is called, the list is
 * reloaded from page 1 with at least as many rows as are shown. The handler ends the refresh
 * animation after each request.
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
import com.talrinor.ui.transrecord.hsinfo.ApplyBuyHouseFragment;
import com.talrinor.ui.transrecord.hsinfo.ConfirmSeeHouse;
import com.talrinor.ui.transrecord.hsinfo.LastConfirmSeeHouse;
import com.talrinor.ui.transrecord.hsinfo.ModifyReservations;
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

public class SeeHouseFragment extends BaseFragment implements BtnOnClickListenter {

	/**
	 * Shared by both getInstance methods: the no-argument one creates a fragment only when this is
	 * null, while the callback variant always replaces it.
	 */
	private static SeeHouseFragment instance;
	private PullToRefreshListView transListView;
	private ListView listView;
	private TransAdapter adapter;

	/**
	 * Item count reported by the server on every response; a pull from the end compares it with
	 * listBeans.size() to decide whether more pages remain.
	 */
	private int total = 0;
	/**
	 * Updated only by non-refresh loads, so a reload from page 1 keeps it. Example: after pages 1
	 * to 3 (30 rows, page 3), a pull from start fetches page 1 of size 30, and the next pull from
	 * the end still asks for page 4.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Set only through the private constructor, so it is null for fragments built by the
	 * no-argument constructor; every use is guarded.
	 */
	private CallInNumInterface mCallInNumInterface;

	/**
	 * The same list instance is passed to the adapter after every load; refresh loads clear it and
	 * other loads append to it.
	 */
	private List<CalloutForShowBean> listBeans = new ArrayList<CalloutForShowBean>();

	public SeeHouseFragment() {
	}

	private SeeHouseFragment(CallInNumInterface mCallInNumInterface) {
		super();
		this.mCallInNumInterface = mCallInNumInterface;
	}

	public static SeeHouseFragment getInstance() {
		if (instance == null) {
			instance = new SeeHouseFragment();
		}
		return instance;
	}

	/**
	 * Always builds a new fragment holding the callback, and a later getInstance() returns this
	 * one.
	 */
	public static SeeHouseFragment getInstance(CallInNumInterface callInNumInterface) {
		instance = new SeeHouseFragment(callInNumInterface);
		return instance;
	}

	@Override
	public void updateNet() {
		super.updateNet();
		if (null != mCallInNumInterface) {
			mCallInNumInterface.typeCallIn(6678);
		}
		page = 1;
		getServerData(page, pageSize, true);
	}

	/**
	 * Reloads page 1 sized to cover every row now shown, but never fewer than pageSize, so rows
	 * from later pages stay visible. Example: 23 rows shown gives page 1 of size 23, and 4 rows
	 * gives size 10.
	 */
	private void DataRest() {
		final int size = listBeans.size();
		int getSize = size < pageSize ? pageSize : size;
		getServerData(1, getSize, true);
	}

	/**
	 * Notifies the callback, then reloads through DataRest.
	 */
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
		// BOTH enables a pull from start, which reloads, and a pull from the end, which loads the
		// next page.
		transListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initListener() {
		super.initListener();
		transListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no rows yet, either direction loads page 1 in append mode, which also
				// records the server's page number.
				if (null == listBeans || listBeans.size() == 0) {
					getServerData(1, pageSize, false);
					return;
				}
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					final int size = listBeans.size();
					int getSize = size < pageSize ? pageSize : size;
					getServerData(1, getSize, true);
				} else {
					// Rows remain on the server, so page + 1 is appended, and page is then taken
					// from the response.
					if (listBeans.size() < total) {
						getServerData(page + 1, pageSize, false);
					} else {
						showInfo(R.string.load_all);
						// No request is sent in this branch, so onFinish never runs; the message
						// is posted directly to stop the refresh indicator.
						handler.sendEmptyMessage(0);
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row clicks read listBeans at position - 1, whereas onClickListener below uses
				// the adapter position as given.
				CalloutForShowBean bean = listBeans.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putParcelable("callBean", bean);
				// Status "20" uses request code 6676 and ConfirmSeeHouse; the other matched
				// statuses use 6672, and only "00" passes type 1. Any other status opens nothing.
				if ("00".equals(bean.getOrderStatus())) {
					bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
					bundle.putInt("type", 1);
					startActivityForResult(6672, UETransHouseSourceInfo.class, bundle);
				} else if ("10".equals(bean.getOrderStatus())) {
					bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
					bundle.putInt("type", 0);
					startActivityForResult(6672, UETransHouseSourceInfo.class, bundle);
				} else if ("11".equals(bean.getOrderStatus())) {
					bundle.putString("fragment_name", ModifyReservations.class.getName());
					bundle.putInt("type", 0);
					startActivityForResult(6672, UETransHouseSourceInfo.class, bundle);
				} else if ("20".equals(bean.getOrderStatus())) {
					bundle.putString("fragment_name", ConfirmSeeHouse.class.getName());
					bundle.putInt("type", 0);
					startActivityForResult(6676, UETransHouseSourceInfo.class, bundle);
				} else if ("21".equals(bean.getOrderStatus())) {
					bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
					bundle.putInt("type", 0);
					startActivityForResult(6672, UETransHouseSourceInfo.class, bundle);
				}

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes refresh the callback and reload the same way; results other than
		// RESULT_OK leave the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 6672:
			case 6676:
				if (null != mCallInNumInterface) {
					mCallInNumInterface.typeCallIn(6678);
				}
				DataRest();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The adapter receives 6672 and this fragment as its button listener, so its button taps
		// arrive in onClickListener.
		adapter = new TransAdapter(activity, 6672, this);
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
			transListView.onRefreshComplete();
		};
	};

	// 获取服务器数据
	private void getServerData(final int pages, final int pageSize, final boolean refresh) {
		// The arguments are sent as page and pagesize. A true refresh replaces the list and keeps
		// page; false appends rows and adopts the server's page.
		RequestParams params = new RequestParams();
		params.put("page", pages);
		params.put("pagesize", pageSize);
		UEHttpClient.postA("appclient/mytrans!getPagedMyTransSeeHouse.action", params, new DefaultJsonResponseHandler() {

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
				// The content is expected to be a JSON array of records.
				String jsonString = dataBean.getContent().toString();
				try {
					JSONArray jan = new JSONArray(jsonString);
					int size = jan.length();
					// The list is cleared only after the array parses, so malformed content leaves
					// the old rows in place.
					if (refresh) {
						listBeans.clear();
					}
					for (int i = 0; i < size; i++) {
						CalloutForShowBean bean = new CalloutForShowBean();
						JSONObject object = jan.getJSONObject(i);

						String beanType = object.optString("beanType");
						bean.setBeanType(beanType);
						bean.setId(object.optLong("id"));
						// getString and getLong throw JSONException when a key is missing, which
						// ends the loop early; rows added before that stay, and the adapter is
						// still updated. The optString and optLong fields fall back to defaults.
						bean.setSysNumber(object.getString("sysNumber"));
						bean.setFkId(object.optLong("fkId"));
						bean.setFkSysNumber(object.getString("fkSysNumber"));
						bean.setFkCallinId(object.optLong("fkCallinId"));
						bean.setFkCallinSysNumber(object.getString("fkCallinSysNumber"));
						bean.setCalloutUser(object.optString("calloutUser"));
						bean.setCalloutTime(object.getString("calloutTime"));
						bean.setApplyId(object.getLong("applyId"));
						bean.setApplySysNumber(object.getString("applySysNumber"));
						bean.setApplyoutUser(object.getString("applyoutUser"));
						bean.setApplyoutTime(object.getString("applyoutTime"));
						bean.setType(object.getString("type"));
						bean.setCommentStatus(object.getString("commentStatus"));
						bean.setComplaintStatus(object.getString("complaintStatus"));
						bean.setOrderStatus(object.getString("orderStatus"));
						bean.setUserFirst(object.getString("userFirst"));// 第一责任人
						bean.setUserFirstPhone(object.getString("userFirstPhone"));
						bean.setUserSecond(object.getString("userSecond"));
						bean.setUserSecondPhone(object.getString("userSecondPhone"));

						// beanType selects which nested object holds the house details, and all
						// four kinds are mapped into SaleHouseForShowBean by Gson. Any other type
						// leaves the detail unset.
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
				// Runs whether or not parsing failed, so the adapter always gets the current list.
				adapter.setData(listBeans);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}

			// Posts to the handler once the request ends, so the refresh indicator stops.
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
			EvaluationDialog dialog = new EvaluationDialog(activity, left, listBeans.get(position), 6672);
			dialog.show();
		} else {
			CalloutForShowBean bean = listBeans.get(position);
			Bundle bundle = new Bundle();
			bundle.putParcelable("callBean", bean);
			if ("00".equals(bean.getOrderStatus())) {
				bundle.putString("fragment_name", ApplyBuyHouseFragment.class.getName());
				bundle.putInt("type", 1);
				startActivityForResult(6672, UETransHouseSourceInfo.class, bundle);
			} else if ("20".equals(bean.getOrderStatus())) {
				bundle.putString("fragment_name", ConfirmSeeHouse.class.getName());
				bundle.putInt("type", 0);
				startActivityForResult(6676, UETransHouseSourceInfo.class, bundle);
			} else if ("10".equals(bean.getOrderStatus())) {
				bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
				bundle.putInt("type", 0);
				startActivityForResult(6672, UETransHouseSourceInfo.class, bundle);
			} else if ("11".equals(bean.getOrderStatus())) {
				bundle.putString("fragment_name", ModifyReservations.class.getName());
				bundle.putInt("type", 0);
				startActivityForResult(6672, UETransHouseSourceInfo.class, bundle);
			} else if ("21".equals(bean.getOrderStatus())) {
				bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
				bundle.putInt("type", 0);
				startActivityForResult(6672, UETransHouseSourceInfo.class, bundle);
			}
		}
	}

}
