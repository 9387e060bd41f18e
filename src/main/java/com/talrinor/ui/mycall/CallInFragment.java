/*
 * Shows the user's incoming calls in a pull-to-refresh list that is loaded page by page from the
 * server into listBeans, which the adapter displays. updateNet, DataRest and the pull listener all
 * load through getServerData, either rebuilding the list from page 1 or appending the next page,
 * and its onResult keeps page and total in step with what listBeans holds. Row clicks and adapter
 * button callbacks open detail screens. Answer or ignore buttons post through finishCall, which
 * drops the row and reloads. initView must run before initListener and initData, since both use
 * the list views it looks up.
 */
package com.talrinor.ui.mycall;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.talrinor.adatper.CallOutAdapter;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.interfaces.CallInNumInterface;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UsrInfoForHouseActivity;
import com.talrinor.ui.mycall.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.mycall.hsinfo.LivesRentFragment;
import com.talrinor.ui.mycall.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.mycall.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.mycall.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.mycall.hsinfo.UEMyCallHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallInFragment extends BaseFragment implements BtnOnClickListenter {

	private PullToRefreshListView callListView;
	private ListView listView;
	private Context context;
	/**
	 * Row count the server reports across all pages; a pull from the end stops requesting once
	 * listBeans holds this many.
	 */
	private int total = 0;
	/**
	 * Last page counted as loaded, so a pull from the end requests page + 1. After a refresh it is
	 * recomputed from the row count instead of taken from the server.
	 */
	private int page = 1;
	private int pageSize = 10;
	private CallOutAdapter adapter;
	private List<CalloutForShowBean> listBeans = new ArrayList<CalloutForShowBean>();
	private CallInNumInterface mCallInNumInterface;
	/**
	 * Holds the fragment most recently built by getInstance; each call replaces it.
	 */
	private static CallInFragment instance;

	public static CallInFragment getInstance(CallInNumInterface mCallInNumInter) {
		instance = new CallInFragment(mCallInNumInter);
		return instance;
	}

	private CallInFragment(CallInNumInterface mCallInNumInter) {
		mCallInNumInterface = mCallInNumInter;
	}

	/**
	 * A fragment made through this constructor, as Android does when it recreates one, has no
	 * callback, so every use of mCallInNumInterface is null-checked.
	 */
	public CallInFragment() {
	}

	/**
	 * Each request's onFinish, and the load-all branch, post an empty message here so the pull
	 * indicator is reset on the thread that created the handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (callListView != null)
				callListView.onRefreshComplete();
		}
	};

	@Override
	public void updateNet() {
		super.updateNet();
		if (mCallInNumInterface != null)
			mCallInNumInterface.typeCallIn(6692);
		// Resets to the first page and rebuilds the list with one page of rows.
		page = 1;
		getServerData(page, pageSize, true);
	}

	/**
	 * Reloads every row now held in one request for page 1, asking for at least pageSize rows;
	 * with 23 rows held it asks for page 1 with size 23.
	 */
	public void DataRest() {
		getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), true);
	}

	@Override
	protected void initView() {
		super.initView();
		callListView = (PullToRefreshListView) view.findViewById(R.id.callLists);
		listView = callListView.getRefreshableView();
		callListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initListener() {
		super.initListener();

		callListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// With nothing loaded yet, a pull in either direction fetches page 1 as an append,
				// so nothing is cleared.
				if (listBeans == null || listBeans.size() == 0) {
					getServerData(1, pageSize, false);
				} else {
					if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
						// A pull from the start replaces the list with a fresh copy of as many
						// rows as are held, so rows already scrolled in are kept.
						getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), true);
					} else {
						if (listBeans.size() < total) {
							getServerData(page + 1, pageSize, false);
						} else {
							// No request is made on this branch, so onFinish never fires and the
							// message is sent here to stop the indicator.
							showInfo(R.string.load_all);
							handler.sendEmptyMessage(0);
						}
					}
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {

				// The clicked position is reduced by one before it indexes listBeans.
				CalloutForShowBean bean = listBeans.get(position - 1);
				SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
				Bundle bundle = new Bundle();
				bundle.putParcelable("callBean", bean);
				// Unless the shown bean's resType is "00", the sound detail screen opens whatever
				// the beanType is.
				if (!"00".equals(bean.getCallForShowBean().getResType())) {
					bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
					return;
				}

				// beanType picks the detail fragment that UEMyCallHouseSourceInfo hosts; a type
				// outside "00" to "03" opens nothing.
				if ("00".equals(bean.getBeanType())) {

					bundle.putString("fragment_name", BuyHousePersonInfo.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else if ("01".equals(bean.getBeanType())) {
					bundle.putString("fragment_name", SaleHouseOfTextFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else if ("02".equals(bean.getBeanType())) {
					bundle.putString("fragment_name", LivesRentFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else if ("03".equals(bean.getBeanType())) {
					bundle.putString("fragment_name", RentTextDetailFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// context is set in onCreateView, which must have run before this.
		adapter = new CallOutAdapter(context, 6692, this);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is stored in the base class field that initView searches.
		view = inflater.inflate(R.layout.fragment_call_out, null);
		context = getActivity();
		return view;
	}

	/**
	 * @param pages
	 *            所请求的页码
	 * @param pageSize
	 *            每一页所需要的结果的数量
	 * @param refresh
	 *            是否清空现有列表后重新填充
	 */
	private void getServerData(final int pages, final int pageSize, final boolean refresh) {
		RequestParams params = new RequestParams();
		params.put("page", pages);
		params.put("pagesize", pageSize);
		UEHttpClient.postA("appclient/mycallout!getPagedMyCallin.action", params,
				new DefaultJsonResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
						showInfo(R.string.net_error);
						AppLog.e(responseBody);
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						total = dataBean.getTotal();
						// Append loads take page from the server. A refresh may ask for page 1 with a
						// larger size, so page is worked out from the rows held after it.
						if (!refresh)
							page = dataBean.getPage();
						String jsonString = dataBean.getContent().toString();
						CalloutForShowBean bean = null;
						JSONArray jan;
						try {
							jan = new JSONArray(jsonString);
							int size = jan.length();
							// The list is cleared only after the content parses as an array, so a
							// parse failure keeps the old rows.
							if (refresh)
								listBeans.clear();

							// An append skips rows already held. With 12 rows held and page 2 of
							// size 10 requested, the response covers rows 10 to 19, so start is 12
							// - 10 = 2 and its first two entries are skipped.
							int start = refresh ? 0 : Math.max(0, listBeans.size() - (pages - 1) * pageSize);
							for (int i = start; i < size; i++) {
								bean = new CalloutForShowBean();
								JSONObject object = jan.getJSONObject(i);
								String beanType = object.optString("beanType");
								bean.setBeanType(beanType);
								bean.setId(object.optLong("id"));
								// getString throws when a key is missing; the catch sits outside
								// the loop, so the remaining entries are dropped while rows added
								// so far stay.
								bean.setSysNumber(object.getString("sysNumber"));
								bean.setCallinUser(object.optString("callinUser"));
								bean.setCallinTime(object.getString("callinTime"));
								bean.setCalloutUser(object.optString("calloutUser"));

								JSONObject callObject = null;
								// Each beanType keeps its details under a different key, but all
								// are mapped into the same SaleHouseForShowBean.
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
									SaleHouseForShowBean mBean = gson.fromJson(callObject.toString(),
											SaleHouseForShowBean.class);
									bean.setCallForShowBean(mBean);
								}
								listBeans.add(bean);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// The field pageSize is used here because the parameter shadows it. With
						// 25 rows after a refresh, page becomes 2, and the next append asks for
						// page 3 and skips 25 - 20 = 5 rows already held.
						if (refresh)
							page = listBeans.size() / CallInFragment.this.pageSize;
						adapter.setData(listBeans);

					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						handler.sendEmptyMessage(0);
					}
				});
	}

	@Override
	public void onClickListener(String url, RequestParams params, int position) {
		finishCall(url, params, position);
	}

	private void finishCall(final String url, final RequestParams params, final int position) {
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				// The message depends only on whether the posted url is the ignore action; every
				// other url counts as an answer.
				showInfo(url.equals("appclient/mycallout!ignoreMyCallin.action") ? "成功忽略" : "成功应答");
				// position indexes listBeans directly, without the shift used for row clicks.
				listBeans.remove(position);
				adapter.notifyDataSetChanged();
				if (listBeans.size() == 0) {
					DataRest();
				}
				// Reloads the remaining rows from page 1 so that rows behind the removed one shift
				// into place.
				DataRest();
				if (mCallInNumInterface != null)
					mCallInNumInterface.typeCallIn(6692);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	@Override
	public void onClickListener(boolean left, int position, int flag) {
		// 进入详情或者进入用户详情
		CalloutForShowBean bean = listBeans.get(position);
		SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
		// The left button opens the call's detail screen. The other button opens the publisher's
		// user page, keyed by the release phone under "calloutUser".
		if (left) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("callBean", listBeans.get(position));
			bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
			startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("calloutUser", mShowBean.getReleaseUserPhone());
			startActivity(UsrInfoForHouseActivity.class, bundle, false);
		}
	}
}
