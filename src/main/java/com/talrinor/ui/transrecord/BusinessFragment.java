/*
 * Shows the user's transaction records as a paged pull-to-refresh list and lets them open a
 * record, end a callout or rate a row. getServerData posts page and pagesize, parses each JSON
 * item into a CalloutForShowBean with a nested SaleHouseForShowBean chosen by beanType, and hands
 * the shared listBeans to TransAdapter. The adapter calls back through the two onClickListener
 * overloads to end a call or open the evaluation dialog. Several paths pass 6678 to the optional
 * CallInNumInterface before or after changing the list, and the handler stops the refresh spinner
 * once a list request finishes.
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
 * 生意清单
 */
public class BusinessFragment extends BaseFragment implements BtnOnClickListenter {

	private PullToRefreshListView transListView;
	private TransAdapter adapter;
	private ListView listView;
	/**
	 * Row count reported by the server, compared with listBeans.size() to decide whether pulling
	 * from the end can load another page.
	 */
	private int total = 0;
	/**
	 * Last page number loaded by an appending request; refresh loads never change it, so page + 1
	 * always continues after the rows appended so far.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Shared by both factories: getInstance() reuses it, while the overload always replaces it
	 * with a new fragment holding the callback.
	 */
	private static BusinessFragment instance;
	private List<CalloutForShowBean> listBeans = new ArrayList<CalloutForShowBean>();
	private CallInNumInterface mCallInNumInterface;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			transListView.onRefreshComplete();
		}
	};

	public static BusinessFragment getInstance() {
		if (null == instance) {
			instance = new BusinessFragment();
		}
		return instance;
	}
	
	public static BusinessFragment getInstance(CallInNumInterface callInNumInterface){
	    instance = new BusinessFragment(callInNumInterface);
	    return instance;
	}
	
	/**
	 * Leaves mCallInNumInterface null, so every 6678 notification is skipped for fragments built
	 * this way.
	 */
	public BusinessFragment(){};
	private BusinessFragment(CallInNumInterface imCallInNumInterface){
	    mCallInNumInterface = imCallInNumInterface;
	}
	
	@Override
	public void updateNet() {
		super.updateNet();
		if(null != mCallInNumInterface){
			mCallInNumInterface.typeCallIn(6678);
		}
		// Starts over from page 1 and, as a refresh, replaces the whole list.
		page = 1;
		getServerData(page, pageSize, true);
	}
	
	private void DataRest() {
		// Reloads everything shown as one page 1 request: with 23 rows held it asks for page 1
		// size 23, with 4 rows it asks for size 10.
		getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), true);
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
		transListView = (PullToRefreshListView) view
				.findViewById(R.id.tranLists);
		listView = transListView.getRefreshableView();
		transListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initListener() {
		super.initListener();
		transListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// An empty list loads page 1 as an append, so page is taken from the
						// response and rows go into the empty list.
						if (null == listBeans || listBeans.size() == 0) {
							getServerData(1, pageSize, false);
						} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							getServerData(
									1,
									listBeans.size() < pageSize ? pageSize
											: listBeans.size(), true);
						} else if (listBeans.size() < total) {
							// Appends the next page, e.g. total 25, 20 rows held and page 2
							// requests page 3 with size 10.
							getServerData(page + 1, pageSize, false);
						} else {
							// Nothing left on the server, so only the spinner is stopped.
							showInfo(R.string.load_all);
							handler.sendEmptyMessage(0);
						}
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is shifted down by one to index listBeans.
				CalloutForShowBean bean = listBeans.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putParcelable("callBean", bean);
				bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
				// Request code 6674 is what onActivityResult matches to reload the list.
				startActivityForResult(6674, UETransHouseSourceInfo.class, bundle);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or any other request code leaves the list untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 6674:
				if (null != mCallInNumInterface) {
					mCallInNumInterface
							.typeCallIn(6678);
				}
				// Reloads the number of rows currently held, but at least pageSize, all as page 1.
				getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Passing this makes the adapter's buttons call the onClickListener overloads below.
		adapter = new TransAdapter(activity, 6674, this);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_trans_item, null);
		return view;
	}

	private void getServerData(final int pages, final int size,
			final boolean refresh) {
		RequestParams params = new RequestParams();
		params.put("page", pages);
		params.put("pagesize", size);
		UEHttpClient.postA("appclient/mytrans!getPagedMyTransDeal.action", params,
				new DefaultJsonResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						showInfo(R.string.net_error);
						AppLog.e(responseBody);
					}

					@Override
					public void onResult(int statusCode, DataBean jObject) {
						super.onResult(statusCode, jObject);
						// total is updated on every result, but page only for appends, because
						// refresh loads ask for page 1 with a larger size and would reset it.
						total = jObject.getTotal();
						if (!refresh) {
							page = jObject.getPage();
						}

						String jsonString = jObject.getContent().toString();
						try {
							JSONArray jan = new JSONArray(jsonString);
							int count = jan.length();
							// Clearing happens only after the content parsed as an array, so
							// unparseable content keeps the old rows; if a required field throws
							// mid-loop, rows already added stay and the rest are skipped.
							if (refresh) {
								listBeans.clear();
							}
							for (int i = 0; i < count; i++) {
								CalloutForShowBean bean = new CalloutForShowBean();
								JSONObject object = jan.getJSONObject(i);
								// opt* fields fall back to an empty string or 0 when missing,
								// while the get* fields throw and end the loop.
								String beanType = object.optString("beanType");
								bean.setBeanType(beanType);
								bean.setId(object.optLong("id"));
								bean.setSysNumber(object.getString("sysNumber"));
								bean.setFkId(object.optLong("fkId"));
								bean.setFkSysNumber(object
										.getString("fkSysNumber"));
								bean.setFkCallinId(object
										.optLong("fkCallinId"));
								bean.setFkCallinSysNumber(object
										.getString("fkCallinSysNumber"));
								bean.setSfkId(object.getLong("sfkId"));
								bean.setSfkSysNumber(object
										.getString("sfkSysNumber"));
								bean.setCalloutUser(object
										.optString("calloutUser"));
								bean.setCalloutTime(object.getString("calloutTime"));
								bean.setApplyId(object.getLong("applyId"));
								bean.setApplySysNumber(object
										.getString("applySysNumber"));
								bean.setApplyoutUser(object
										.getString("applyoutUser"));
								bean.setApplyoutTime(object
										.getString("applyoutTime"));
								bean.setType(object.getString("type"));
								bean.setCommentStatus(object
										.getString("commentStatus"));
								bean.setComplaintStatus(object
										.getString("complaintStatus"));
								bean.setUserFirst(object
										.getString("userFirst"));
								bean.setUserFirstPhone(object
										.getString("userFirstPhone"));
								bean.setUserSecond(object
										.getString("userSecond"));
								bean.setUserSecondPhone(object.getString("userSecondPhone"));
								
								JSONObject callObject = null;
								// beanType picks which nested object holds the details; all four
								// are read into SaleHouseForShowBean, and any other type leaves no
								// nested bean.
								if ("00".equals(beanType)) {
									callObject = object.getJSONObject("buyCalloutForShow");
								} else if ("01".equals(beanType)) {
									callObject = object.getJSONObject("saleHouseForShow");
								} else if ("02".equals(beanType)) {
									callObject = object.getJSONObject("hireCalloutForShow");
								} else if ("03".equals(beanType)) {
									callObject = object.getJSONObject("rentingHousesForShow");
								}
								// 需要解析的类属性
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
						// Runs even after a parse failure, so the adapter shows whatever rows were
						// built.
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
	public void onClickListener(String url, RequestParams params, int flag) {
		// url is ignored; flag is the listBeans index of the row whose call is ended.
		finishCall(params,flag);
	}

	/**
	 * 结束呼叫
	 */
	private void finishCall(RequestParams params, final int position) {
		UEHttpClient.postA("appclient/mycallout!stopMyCallout.action", params, new DefaultJsonResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
			}
			
			@Override
			public void onResult(int statusCode, DataBean jObject) {
				super.onResult(statusCode, jObject);
				showInfo("成功结束呼叫");
				// Removes by the index captured at click time, only after the server confirms the
				// call ended.
				listBeans.remove(position);
				adapter.setData(listBeans);
				if (null != mCallInNumInterface) {
					mCallInNumInterface.typeCallIn(6678);
				}
			}

			@Override
			public void onError(String errorMsg) {
			
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
		
	}

	/**
	 * 显示评价对话框
	 */
	@Override
	public void onClickListener(boolean onlyincode, int flag, int flag2) {
		// flag indexes listBeans; the dialog gets 6674, the same code the rest of this class uses.
		EvaluationDialog dialog = new EvaluationDialog(activity, onlyincode,
				listBeans.get(flag), 6674);
		dialog.show();
	}
}
