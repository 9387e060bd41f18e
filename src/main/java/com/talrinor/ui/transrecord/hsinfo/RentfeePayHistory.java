/*
 * Shows a paged list of rent fee payment records for one house, under a summary card for that
 * house. updateNet(Bundle) supplies the parcelled bean, its show bean and the house id, which
 * initView and getServerData then read; getViewType picks which of three ViewStubs to inflate and
 * which card fields to fill. Pulling at the list end calls getServerData for the next slice, and
 * its response replaces or extends listBeans, which then goes to the adapter. The submit button
 * asks the host activity, through IFragmentChange, to switch to RentfeePay with the same bundle,
 * and the handler ends the pull indicator after requests.
 */
package com.talrinor.ui.transrecord.hsinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.adatper.RentfeePayHistoryAdapter;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.RentfeePayHistoryBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UERatingBar;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 租金记录
 */
public class RentfeePayHistory extends BaseFragment implements
		TitleNavigate.NavigateListener {
	/**
	 * Shared object handed out by getInstance, so field values such as the list and page stay on
	 * it between uses.
	 */
	public static RentfeePayHistory instance;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.tranLists)
	private PullToRefreshListView transListView;
	private ListView listView;
	/**
	 * Rows on screen; null until the first non-empty load, and its size drives the paging
	 * arithmetic in onRefresh.
	 */
	private List<RentfeePayHistoryBean> listBeans;
	private List<RentfeePayHistoryBean> tempBeans;
	private RentfeePayHistoryAdapter adapter;
	//存放传过来的信息，带过去继续
	private CalloutForShowBean bean;
	/**
	 * Kept from updateNet(Bundle) and passed on unchanged when submit opens RentfeePay.
	 */
	private Bundle bundle;
	/**
	 * Sent as houseId with every history request.
	 */
	private long houseId;

	//stub部分
	@ViewInject(R.id.rentFeeRentStub)
	private ViewStub rentFeeRentStub;
	@ViewInject(R.id.rentFeeSellStub)
	private ViewStub rentFeeSellStub;
	@ViewInject(R.id.rentFeeMicStub)
	private ViewStub rentFeeMicStub;
	@ViewInject(R.id.submit)
	private TextView submit;
	TextView userName;
	TextView hs_title;
	TextView hs_config;
	TextView hs_price;
	UERatingBar hs_rating;
	TextView hs_local;
	ImageView hs_img;
	TextView releaseUserName;
	/**
	 * Filled in initView with the views of whichever stub was inflated; the rest stay null.
	 */
	private ViewHolder holder;

	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private SaleHouseForShowBean mShowBean;
	private IFragmentChange mFragmentChange;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement IFragmentChange.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	/**
	 * Creates the shared fragment on the first call and returns that same object afterwards.
	 */
	public static RentfeePayHistory getInstance() {
		if (instance == null) {
			instance = new RentfeePayHistory();
		}
		return instance;
	}

	/**
	 * Page number taken from the server on each non-refresh load; starts at 1.
	 */
	private int page = 1;
	/**
	 * Rows per request, and the modulus used to spot a partly filled last page.
	 */
	private int pageSize = 10;

	/**
	 * Lint flags the repeated casts of the same ids; each switch case looks them up in a different
	 * stub layout.
	 */
	@SuppressLint("CutPasteId")
	@Override
	protected void initView() {
		super.initView();

		// Uses one placeholder for loading, empty and failed images, caches on disk but not in
		// memory, and decodes as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		listView = transListView.getRefreshableView();
		// Only a pull from the list end triggers onRefresh, so refreshing here means loading more
		// rows.
		transListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new RentfeePayHistoryAdapter(activity);
		listView.setAdapter(adapter);
		

		int type = getViewType();
		holder = new ViewHolder();
		switch (type) {
		case 0:
			//整租 or 合租
			rentFeeRentStub.inflate();
			// After inflate, findViewById reaches the stub's views; the same ids appear in several
			// stub layouts, so only the inflated one's views are found.
			holder.userName = (TextView) findViewById(R.id.userName);
			holder.hs_title = (TextView) findViewById(R.id.hs_title);
			holder.hs_config = (TextView) findViewById(R.id.hs_config);
			holder.hs_price = (TextView) findViewById(R.id.hs_price);
			holder.hs_rating = (UERatingBar) findViewById(R.id.hs_rating);
			break;
		case 1:
			//出售
			rentFeeSellStub.inflate();
			holder.hs_img = (ImageView) findViewById(R.id.hs_img);
			holder.hs_title = (TextView) findViewById(R.id.hs_title);
			holder.hs_config = (TextView) findViewById(R.id.hs_config);
			holder.hs_price = (TextView) findViewById(R.id.hs_price);
			holder.hs_local = (TextView) findViewById(R.id.hs_local);
			holder.hs_rating = (UERatingBar) findViewById(R.id.hs_rating);
			break;
		case 2:
			//内部房源
			rentFeeMicStub.inflate();
			holder.hs_img = (ImageView) findViewById(R.id.hs_img);
			holder.releaseUserName = (TextView) findViewById(R.id.releaseUserName);
			break;

		}
		switch (type) {
		case 0:
			// Area names, else community name, then apartment, then condition; for example area
			// "A", apartment "B", condition "C" give "A B C".
			StringBuilder builder = new StringBuilder();
			if (mShowBean.getAreaNames() != null && !TextUtils.isEmpty(mShowBean.getAreaNames())) {
				builder.append(mShowBean.getAreaNames()+" ");
			}else if(mShowBean.getCommunityName() != null && !TextUtils.isEmpty(mShowBean.getCommunityName())){
				builder.append(mShowBean.getCommunityName()+" ");
			}
			if(mShowBean.getApartmentName() != null && !TextUtils.isEmpty(mShowBean.getApartmentName()+"")){
				builder.append(mShowBean.getApartmentName());
			}
			if(mShowBean.getConditionName() != null && !TextUtils.isEmpty(mShowBean.getConditionName())){
				builder.append(" "+mShowBean.getConditionName());
			}
			holder.hs_config.setText(builder.toString());
			
			// Feature names, then extras that depend on beanType, then a closing marker.
			StringBuffer featureBuffer = new StringBuffer();
			if (mShowBean.getFeatureNames() != null && !TextUtils.isEmpty(mShowBean.getFeatureNames())) {
				featureBuffer.append(mShowBean.getFeatureNames());
			}
			//求购
			if("00".equals(bean.getBeanType())){
				if(!TextUtils.isEmpty(mShowBean.getAreaNumName())){
					featureBuffer.append(","+mShowBean.getAreaNumName());
				}
				if(!TextUtils.isEmpty(mShowBean.getBuildNumName())){
					featureBuffer.append(","+mShowBean.getBuildNumName());
				}
				featureBuffer.append("(求购)");
			}else{
				if(!TextUtils.isEmpty(mShowBean.getRevonation())){
					featureBuffer.append(","+mShowBean.getRevonation());
				}
				String rentType = mShowBean.getRentType();
				if(!TextUtils.isEmpty(rentType)){
					if("00".equals(rentType)){
						featureBuffer.append(","+"整租");
					}else if("01".equals(rentType)){
						featureBuffer.append(","+"合租");
					}else if("02".equals(rentType)){
						featureBuffer.append(","+"短租");
					}
				}
				featureBuffer.append("(求租)");
			}
			holder.hs_title.setText(featureBuffer);
			
			holder.hs_price.setText(mShowBean.getPriceName());
			// The rating is shown only for a non-zero grade, with the grade cast to int as the
			// star count.
			if(mShowBean.getGradeNum()!=0){
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int)mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			}else{
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// Falls back to the publisher's phone when the name is empty.
			if(mShowBean.getReleaseUserName() != null && !TextUtils.isEmpty(mShowBean.getReleaseUserName())){
				holder.userName.setText(mShowBean.getReleaseUserName());
			}else{
				holder.userName.setText(mShowBean.getReleaseUserPhone());
			}
			break;
		case 1:
			holder.hs_title.setText(mShowBean.getFeatureNames());
			holder.hs_config.setText((mShowBean.getApartmentName() != null ? mShowBean.getApartmentName() : "")+" "+(mShowBean.getConditionName() != null ? mShowBean.getConditionName() : ""));
			//租售
			if("03".equals(bean.getBeanType())){
				holder.hs_price.setText(mShowBean.getPrice()+"元"+"/月");
			}else{
				holder.hs_price.setText(mShowBean.getPrice()+mShowBean.getPriceUnit());
			}
			holder.hs_local.setText(mShowBean.getCommunityName());
			if(mShowBean.getGradeNum()!=0){
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int)mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			}else{
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// An image is requested only when a small image path exists; the path is appended to a
			// fixed server base.
			if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl())) {
				imageLoader.displayImage(
						"https://api.example:8080/"+mShowBean.getSmallImageUrl(),
						holder.hs_img, options);
			}
			break;
		case 2:
			if(!TextUtils.isEmpty(mShowBean.getReleaseUserName())){
				holder.releaseUserName.setText(mShowBean.getReleaseUserName());
			}else{
				holder.releaseUserName.setText(mShowBean.getReleaseUserPhone());
			}
			break;
		}
	}
	
	/**
	 * Holds the card views of the inflated stub; which fields are set depends on the view type.
	 */
	class ViewHolder{
		TextView userName;
		TextView hs_title;
		TextView hs_config;
		TextView hs_price;
		UERatingBar hs_rating;
		TextView hs_local;
		ImageView hs_img;
		TextView releaseUserName;
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Title bar clicks arrive in navigateOnClick.
		titleNavigate.setNavigateListener(this);
		transListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With nothing loaded, starts again from page 1.
						if (listBeans == null || listBeans.size() == 0) {
							getServerData(1, pageSize, 0, false);
						} else {
							// A partial last page is requested again, and only the new rows are
							// kept. For example, with 23 rows and a page size of 10, dom is 3, so
							// the request is for the current page with pagesize 10 and start 3.
							// With exactly 20 rows, the request is for page + 1 with pagesize 10
							// and start 0.
							int curCount = listBeans.size();
							int dom = curCount % pageSize;
							if (dom != 0) {
								getServerData(page, pageSize, dom, false);
							} else {
								getServerData(page + 1, pageSize, dom, false);
							}
						}
					}
				});
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands RentfeePay the same bundle, so it gets the same bean.
				mFragmentChange.setId(RentfeePay.class.getName(), bundle);
				
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("租金记录");
		// Resets to page 1 and empties listBeans in place before loading, so the response rebuilds
		// the list.
		page = 1;
		if(listBeans != null){

			listBeans.removeAll(listBeans);
		}
		getServerData(page, pageSize, 0, false);
	}

	private int getViewType() {
		// resType "01" gives 2 whatever the beanType; otherwise beanType "00" or "02" gives 0 and
		// any other value gives 1.
		return "01".equals(mShowBean.getResType()) ? 2
				: ("00".equals(bean.getBeanType()) ||  "02".equals(bean.getBeanType())) ? 0 : 1;
		//返回	0 整租；1 出售；2 微房信；
	}

	@Override
	public void updateNet() {
		super.updateNet();
		// Empties the list in place, so the reload starts from page 1 as a non-refresh load and
		// page is taken from the response.
		if(listBeans != null){
			listBeans.removeAll(listBeans);
		}
		if (listBeans == null || listBeans.size() == 0) {
			getServerData(1, pageSize, 0, false);
		} else {
			getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), 0, true);
		}
	}

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// A null bundle keeps the previous bean, show bean and house id.
		if(bundle != null){
			this.bundle = bundle;
			// Expects a parcelable under "bean"; its show bean supplies the card data and the
			// house id for requests.
			bean = bundle.getParcelable("bean");
			mShowBean =bean.getCallForShowBean();
			houseId = mShowBean.getId();
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflated without a parent; inject then binds the @ViewInject fields that initView and
		// initListener use.
		view = inflater.inflate(R.layout.fragment_rentfee_payhistory, null);
		ViewUtils.inject(this,view);
		return view;
	}

	@Override
	public void navigateOnClick(View view) {
		// Only the left title view closes the fragment.
		if (view == titleNavigate.getLeftView()) {
			finish();
		}
	}

	/**
	 * Any message, whatever its what value, just ends the pull indicator.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			transListView.onRefreshComplete();
		};
	};


	/**
	 * start counts rows of the requested page that are already shown; reFresh makes the response
	 * replace the list instead of extending it.
	 */
	private void getServerData(int pageNum, int pageSize, int start, final boolean reFresh) {
		RequestParams params = new RequestParams();
		// start is not sent; it only trims the response.
		params.put("page", pageNum);
		params.put("pagesize", pageSize);
		params.put("houseId", houseId);
		UEHttpClient.postA("appclient/rentFeePay!getPagedRentfeePayHistory.action", params, new DefaultJsonResponseHandler() {

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				// page follows the server only on non-refresh loads.
				if(!reFresh){
					page = dataBean.getPage();
				}
				Gson gson = new Gson();
				Type listType = new TypeToken<List<RentfeePayHistoryBean>>() {
				}.getType();
				tempBeans = gson.fromJson(dataBean.getContent(), listType);
				if(reFresh){
					// A refresh replaces the list with the parsed rows as they are.
					listBeans = tempBeans;
				}else{
					if(tempBeans.size()>0){
						if(listBeans == null){
							listBeans = tempBeans;
						}else{
							// If the server returns no more than start rows, nothing new came back,
							// so the end-of-list notice is shown. Otherwise the first start rows,
							// which are already shown, are skipped and the rest are appended.
							if (tempBeans.size() > start) {
								listBeans.addAll(tempBeans.subList(start, tempBeans.size()));
							} else {
								showInfo(R.string.load_all);
								handler.sendEmptyMessage(0);
							}
						}
					}else{
						showInfo(R.string.load_all);
						handler.sendEmptyMessage(0);
					}
				}
				// The adapter gets the current listBeans after each response.
				if(adapter != null){
					adapter.setData(listBeans);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				// Shows the network error text and logs the response body.
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Message 1, like message 0, only ends the pull indicator.
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(String errorMsg) {
				// Shows the error text passed to onError.
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

}
