/*
 * Shows a paged, pull-to-refresh list of listings from the server, filtered through five checkbox
 * toggles. Checking a toggle opens a SelectRecommPop seeded with the earlier choice; the chosen
 * positions and value come back through popSelect, which updates the filter fields, resets to page
 * 1 and reloads. getPageAgentHouse builds the request from those fields, then either replaces or
 * appends to listBeans before handing them to the adapter. flag, derived from houseType, picks
 * which detail screen and bundle keys a tapped row opens. initData relies on initView having
 * already set listView.
 */
package com.talrinor.ui.housebuyorsell;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.CallAgainAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.popup.SelectRecommPop;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.housebuyorsell.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.LivesRentFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

@ContentView(R.layout.activity_selected_recommended)
public class SelectedRecommended extends BaseActivity implements
		TitleNavigate.NavigateListener, CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

	@ViewInject(R.id.agentHouseLists)
	private PullToRefreshListView agentHouseLists;

	private ListView listView;
	private CallAgainAdapter adapter;
	/**
	 * Total item count reported by the server, compared with listBeans.size() to decide whether a
	 * pull-up may load another page.
	 */
	private int total = 0;
	/**
	 * Last page number returned by the server, not the one requested; pull-up asks for page + 1.
	 */
	private int page = 1;
	private int pageSize = 10;
	
	/**
	 * Starts at 6688, which popSelect pairs with houseType "00", so the default flag and house
	 * type agree.
	 */
	private int flag = 6688;
	private String houseType = "00";
	private String orderType = "01";
	
	/**
	 * Fields ending in _1 or _2 hold the popup positions used to reopen a popup on the earlier
	 * choice; the unsuffixed ones hold values sent to the server, where -1 means no filter and the
	 * parameter is left out.
	 */
	private int houseTypeId = 0;
	private int areaId = -1;
	private int areaId_1 = -1;
	private int areaId_2 = -1;
	private int aparmentId = -1;
	private int aparmentId_1 = -1;
	private int priceId = -1;
	private int priceId_1 = -1;
	private int featureId = -1;
	private int featureId_1 = -1;
	private int orderTypeId_1 = 0;
	@ViewInject(R.id.houseTypeSpinner)
	private CheckBox houseTypeSpinner;
	@ViewInject(R.id.areaIdSpinner)
	private CheckBox areaIdSpinner;
	@ViewInject(R.id.aparmentIdSpinner)
	private CheckBox aparmentIdSpinner;
	@ViewInject(R.id.priceIdSpinner)
	private CheckBox priceIdSpinner;
	@ViewInject(R.id.moreIdSpinner)
	private CheckBox moreIdSpinner;

	private SelectRecommPop mSelectRecommPop;
	private List<SaleHouseForShowBean> listBeans;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// The message's what is ignored; both 0 (nothing left to load) and 1 (request finished)
		// just end the refresh indicator.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			agentHouseLists.onRefreshComplete();
		};
	};

	@Override
	protected void initView() {
		super.initView();
		listView = agentHouseLists.getRefreshableView();
		agentHouseLists.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		agentHouseLists
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull-down empties the list and then asks for page 1 in append mode,
						// which on the emptied list amounts to a replace.
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							if (listBeans != null) {
								listBeans.clear();
							}
							adapter.notifyDataSetChanged();
							getPageAgentHouse(1, true);
						} else {
							// For example, with total 23 and pageSize 10, a list of 20 requests
							// page 3; once it holds 23, the branch below reports everything loaded
							// and stops the spinner without a request.
							if (listBeans != null && listBeans.size() < total) {
								getPageAgentHouse(page + 1, true);
							} else {
								showInfo(R.string.load_all);
								handler.sendEmptyMessage(0);
							}
						}
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracting one treats row 0 as a non-data row ahead of the items, so row 1 maps
				// to listBeans[0].
				SaleHouseForShowBean bean = listBeans.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isPayMoney", true);
				// resType "00" opens its screen for a result with request code 6678, so
				// onActivityResult can reload; "01" always opens RentSoundDetailFragment, passing
				// the current flag, and expects no result. A flag or resType outside these values
				// opens nothing.
				switch (flag) {
				case 6686:
					if ("00".equals(bean.getResType())) {
						bundle.putLong("saleHouseOfTextId", bean.getId());
						bundle.putString("houseName", bean.getCommunityName());
						bundle.putString("fragment_name",
								SaleHouseOfTextFragment.class.getName());
						startActivityForResult(
								6678,
								UEHouseSourceInfo.class, bundle);
					} else if ("01".equals(bean.getResType())) {
						bundle.putInt("flag",
								6686);
						bundle.putLong("rentingId", bean.getId());
						bundle.putString("fragment_name",
								RentSoundDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					}
					break;

				case 6687:
					if ("00".equals(bean.getResType())) {
						bundle.putLong("buyCalloutOfTextId", bean.getId());
						bundle.putString("buyCalloutOfTextSysNumber", bean.getSysNumber());
						bundle.putString("buyCalloutOfTextCalloutUser", bean.getReleaseUserPhone());
						bundle.putString("fragment_name",
								BuyHousePersonInfo.class.getName());
						startActivityForResult(
								6678,
								UEHouseSourceInfo.class, bundle);
					} else if ("01".equals(bean.getResType())) {
						bundle.putInt("flag",
								6687);
						bundle.putLong("rentingId", bean.getId());
						bundle.putString("fragment_name",
								RentSoundDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					}
					break;

				case 6688:
					if ("00".equals(bean.getResType())) {
						bundle.putLong("rentingId", bean.getId());
						bundle.putString("houseName", bean.getCommunityName());
						bundle.putString("fragment_name",
								RentTextDetailFragment.class.getName());
						startActivityForResult(
								6678,
								UEHouseSourceInfo.class, bundle);
					} else if ("01".equals(bean.getResType())) {
						bundle.putInt("flag",
								6688);
						bundle.putLong("rentingId", bean.getId());
						bundle.putString("fragment_name",
								RentSoundDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					}
					break;

				case 6689:
					if ("00".equals(bean.getResType())) {
						bundle.putString("usrphone", bean.getReleaseUserPhone());
						bundle.putLong("hireCalloutOfTextId", bean.getId());
						bundle.putString("hireCalloutOfTextSysNumber", bean.getSysNumber());
						bundle.putString("fragment_name",
								LivesRentFragment.class.getName());
						startActivityForResult(
								6678,
								UEHouseSourceInfo.class, bundle);
					} else if ("01".equals(bean.getResType())) {
						bundle.putInt("flag",
								6689);
						bundle.putLong("rentingId", bean.getId());
						bundle.putString("fragment_name",
								RentSoundDetailFragment.class.getName());
						startActivity(UEHouseSourceInfo.class, bundle, false);
					}
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code returning RESULT_OK reloads page 1 with refresh=false. This
		// replaces listBeans with that single page.
		if (resultCode == RESULT_OK) {
			getPageAgentHouse(1, false);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("精选推荐");
		// The adapter is built before the first request so onResult always has it to fill.
		adapter = new CallAgainAdapter(getApplicationContext(), flag);
		listView.setAdapter(adapter);
		getPageAgentHouse(1, false);
	}

	@Override
	public void navigateOnClick(View view) {
		if (view == titleNavigate.getLeftView()) {
			finish();
		}
	}

	/**
	 * refresh true appends the returned page to listBeans, or creates the list if none exists;
	 * false replaces it. cityId, pagesize, houseType and orderType are always sent; each other
	 * filter is sent only when not -1.
	 */
	private void getPageAgentHouse(int pageNum, final boolean refresh) {
		int cityId = UEApp.getApp().getCityId(0);
		RequestParams params = new RequestParams();
		params.put("page", pageNum);
		params.put("pagesize", pageSize);
		params.put("cityId", String.valueOf(cityId));
		params.put("houseType", houseType);
		params.put("orderType", orderType);
		if (areaId != -1) {
			params.put("areaId", areaId);
		}
		if (priceId != -1) {
			params.put("priceId", priceId);
		}
		if (featureId != -1) {
			params.put("featureId", featureId);
		}
		if (aparmentId != -1) {
			params.put("aparmentId", aparmentId);
		}
		UEHttpClient.postA("appclient/fine!getPageFineData.action", params,
				new DefaultJsonResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
						showInfo(R.string.net_error);
						AppLog.e(responseBody);
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();
						// page and total are taken from the response, so the next pull-up asks for
						// the page after the one actually returned.
						page = dataBean.getPage();
						total = dataBean.getTotal();
						Type type = new TypeToken<List<SaleHouseForShowBean>>() {
						}.getType();
						if (refresh) {
							if (listBeans == null) {
								listBeans = gson.fromJson(
										dataBean.getContent(), type);
							} else {
								List<SaleHouseForShowBean> tempList = gson
										.fromJson(dataBean.getContent(), type);
								listBeans.addAll(tempList);
							}
						} else {
							listBeans = gson.fromJson(
									dataBean.getContent(), type);
						}
						// Passing flag here lets a house-type switch made in popSelect reach the
						// adapter together with the new data.
						adapter.setData(listBeans, flag);
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Sending the message from onFinish stops the pull-to-refresh indicator
						// whether the request succeeded or reported an error.
						handler.sendEmptyMessage(1);
					}
				});
	}

	/**
	 * checkedId is the toggle whose popup was last opened, or -1 when none is; id is only the
	 * toggle being handled now.
	 */
	int checkedId = -1; // 选中按钮
	int id = -1; // 当前点击按钮

	@Override
	@OnCompoundButtonCheckedChange({ R.id.houseTypeSpinner,
			R.id.areaIdSpinner, R.id.aparmentIdSpinner, R.id.priceIdSpinner,
			R.id.moreIdSpinner })
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each checked branch hands SelectRecommPop a list key, the toggle id that popSelect later
		// receives as viewId, and the stored positions. The house-type and apartment toggles skip
		// reopening when checkedId already equals their id.
		id = buttonView.getId();
		switch (id) {
		case R.id.houseTypeSpinner:
			if (isChecked && id != checkedId) {
				checkedId = id;
				mSelectRecommPop = new SelectRecommPop(SelectedRecommended.this,
						"houseType", R.id.houseTypeSpinner, houseTypeId, -1);
				mSelectRecommPop.initPopView(houseTypeSpinner);
			} else {
				checkedId = -1;
			}
			break;
		case R.id.areaIdSpinner:
			if (isChecked) {
				checkedId = id;
				mSelectRecommPop = new SelectRecommPop(SelectedRecommended.this,
						"22", R.id.areaIdSpinner, areaId_1, areaId_2);
				mSelectRecommPop.initPopView(areaIdSpinner);
			} else {
				checkedId = -1;
			}
			break;
		case R.id.aparmentIdSpinner:
			if (isChecked) {
				if (checkedId != id) {
					checkedId = id;
					mSelectRecommPop = new SelectRecommPop(
							SelectedRecommended.this, "FYHX",
							R.id.aparmentIdSpinner, aparmentId_1, -1);
					mSelectRecommPop.initPopView(aparmentIdSpinner);
				}
			} else {
				checkedId = -1;
			}
			break;
		case R.id.priceIdSpinner:
			if (isChecked) {
				checkedId = id;
				// The price list key depends on the current house type: "01" and "03" use "CSJG",
				// any other uses "CZJG".
				if ("01".equals(houseType) || "03".equals(houseType)) {
					mSelectRecommPop = new SelectRecommPop(
							SelectedRecommended.this, "CSJG",
							R.id.priceIdSpinner, priceId_1, -1);
				} else {
					mSelectRecommPop = new SelectRecommPop(
							SelectedRecommended.this, "CZJG",
							R.id.priceIdSpinner, priceId_1, -1);
				}
				mSelectRecommPop.initPopView(priceIdSpinner);
			} else {
				checkedId = -1;
			}
			break;
		case R.id.moreIdSpinner:
			if (isChecked) {
				checkedId = id;
				mSelectRecommPop = new SelectRecommPop(SelectedRecommended.this,
						houseType, R.id.moreIdSpinner, featureId_1,
						orderTypeId_1);
				mSelectRecommPop.initPopView(moreIdSpinner);
			} else {
				checkedId = -1;
			}
			break;
		}
	}

	/**
	 * Unchecking the recorded toggle fires onCheckedChanged with false, which resets checkedId to
	 * -1.
	 */
	public void checkReset() { // 重新设置选择
		setCheckedStateForView(checkedId, false);
	}

	/**
	 * viewId is the toggle id given to SelectRecommPop. The houseType parameter shadows the field;
	 * in the more branch it carries the chosen order type.
	 */
	public void popSelect(int viewId, int firstPosition, int secondPosition, String houseType, String typeName, int typeValue) {
		switch (viewId) {
		case R.id.houseTypeSpinner:
			// Maps "00"→6688, "01"→6686, "02"→6689, "03"→6687; any other code leaves flag
			// unchanged.
			if ("00".equals(houseType)) {
				flag = 6688;
			} else if ("01".equals(houseType)) {
				flag = 6686;
			} else if ("02".equals(houseType)) {
				flag = 6689;
			} else if ("03".equals(houseType)) {
				flag = 6687;
			}
			houseTypeId = firstPosition;
			// A price or feature chosen from the other type's list does not apply to the new one.
			boolean oldCsjg = "01".equals(this.houseType) || "03".equals(this.houseType);
			boolean newCsjg = "01".equals(houseType) || "03".equals(houseType);
			// For example, "00" to "01" switches from the CZJG to the CSJG price list, so both
			// filters reset to -1 and drop out of the request; "01" to "03" keeps them.
			if (oldCsjg != newCsjg) {
				priceId = -1;
				priceId_1 = -1;
				featureId = -1;
				featureId_1 = -1;
			}
			// The field is overwritten only after the comparison above, which needs the old value.
			this.houseType = houseType;
			houseTypeSpinner.setText(typeName);
			break;
		case R.id.areaIdSpinner:
			areaId_1 = firstPosition;
			areaId_2 = secondPosition;
			areaId = typeValue;
			break;
		case R.id.aparmentIdSpinner:
			aparmentId = typeValue;
			aparmentId_1 = firstPosition;
			break;
		case R.id.priceIdSpinner:
			priceId_1 = firstPosition;
			priceId = typeValue;
			break;
		case R.id.moreIdSpinner:
			// secondPosition 0 marks a feature choice; anything else is an order choice, whose
			// code arrives in the houseType argument.
			if (secondPosition == 0) {
				featureId_1 = firstPosition;
				featureId = typeValue;
			} else {
				orderTypeId_1 = firstPosition;
				orderType = houseType;
			}
			break;
		}
		// Every selection restarts from page 1 in replace mode, so rows from the earlier filter
		// never mix with the new ones.
		page = 1;
		getPageAgentHouse(page, false);
	}

	/**
	 * Ids other than the five toggles, including -1, fall through and change nothing.
	 */
	private void setCheckedStateForView(int viewId, boolean checked) {
		switch (viewId) {
		case R.id.houseTypeSpinner:
			houseTypeSpinner.setChecked(checked);
			break;
		case R.id.areaIdSpinner:
			areaIdSpinner.setChecked(checked);
			break;
		case R.id.aparmentIdSpinner:
			aparmentIdSpinner.setChecked(checked);
			break;
		case R.id.priceIdSpinner:
			priceIdSpinner.setChecked(checked);
			break;
		case R.id.moreIdSpinner:
			moreIdSpinner.setChecked(checked);
			break;
		}
	}

}
