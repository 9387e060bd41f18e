/*
 * Shows a rent payment screen for one housing record and submits the payment. updateNet receives
 * the record, keeps it and its display bean, and asks the server for the payee's name, account and
 * fees. initView then picks one of three header layouts from the record's type codes and fills it,
 * so the record must arrive before the views are built. setRentfeePayInfo copies the fetched fees
 * into the deposit, rent, total and actual-amount fields, and editing the deposit or rent
 * recomputes the total. Submitting first asks the server for an order number, then posts the order
 * with it; on success it opens a payment login page in the browser and switches the host to the
 * payment history screen.
 */
package com.talrinor.ui.transrecord.hsinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.AdvAccount;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.RentfeePayInfoBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.InnerScrollView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TNEmptyEditTextDel;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.UEImgText2Img1;
import com.talrinor.widget.UEImgTextEditImg2;
import com.talrinor.widget.UERatingBar;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;

/**
 * 租金支付页面
 * 
 */
public class RentfeePay extends BaseFragment implements TitleNavigate.NavigateListener {

	/**
	 * Shared instance returned by getInstance; because it is reused, updateNet clears
	 * mRentfeePayInfoBean before each new fetch so the previous record's payee data is not kept.
	 */
	private static RentfeePay instance;

	/**
	 * Host activity, cast in onAttach and cleared in onDetach; the order callback checks it for
	 * null because a response can arrive after detaching.
	 */
	private IFragmentChange mFragmentChange;
	/**
	 * Record passed in through updateNet under the key "bean"; supplies the type codes, payee
	 * phone and order identifiers.
	 */
	private CalloutForShowBean bean;
	/**
	 * Display data taken from bean; its resource type and fields drive the header layout and text.
	 */
	private SaleHouseForShowBean mShowBean;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.child_scroll)
	private InnerScrollView child_scroll;
	@ViewInject(R.id.parent_scroll)
	private ScrollView parent_scroll;
	@ViewInject(R.id.houseOwner)
	private UEImgText2Img1 houseOwner;
	@ViewInject(R.id.alipayAcct)
	private UEImgTextEditImg2 alipayAcct;
	@ViewInject(R.id.alipayType)
	private UEImgText2Img1 alipayType;
	@ViewInject(R.id.rentDeposit)
	private TNEmptyEditTextDel rentDeposit;
	@ViewInject(R.id.rentPay)
	private TNEmptyEditTextDel rentPay;
	@ViewInject(R.id.rentPayAmount)
	private TNEditTextDel rentPayAmount;
	@ViewInject(R.id.realPayAmount)
	private TNEditTextDel realPayAmount;
	@ViewInject(R.id.payRemark)
	private UEEditText payRemark;
	@ViewInject(R.id.submit)
	private TextView submit;
	
	/**
	 * stub
	 * 0 为租房
	 * 1 为小区二手房 
	 * 2 为民宿
	 * 
	 */
	private ViewStub rentFeeRentStub;
	private ViewStub rentFeeSellStub;
	private ViewStub rentFeeMicStub;
	/**
	 * References to the views of whichever stub initView inflated; fields that the chosen layout
	 * lacks stay null.
	 */
	private ViewHolder holder;
	/**
	 * Id of the display bean, sent as sfkId when fetching pay info.
	 */
	private long houseId;
	/**
	 * Deposit amount in yuan, set from the server in setRentfeePayInfo and from the deposit field
	 * on edit; 0 when empty or unparsable.
	 */
	private double rentDepositNum;
	
	/**
	 * Two decimals with a leading zero, e.g. 1500 becomes "1500.00" and 0.5 becomes "0.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");//格式化
	/**
	 * Built in initView and used only for the second-hand house thumbnail.
	 */
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * First entry of the pay info list from the server; null until it arrives, and submit does
	 * nothing while it is null.
	 */
	private RentfeePayInfoBean mRentfeePayInfoBean;
	/**
	 * Rent amount in yuan, kept the same way as rentDepositNum and added to it for the total.
	 */
	private double rentPayNum;

	/**
	 * Lazily creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static RentfeePay getInstance() {
		if (instance == null) {
			instance = new RentfeePay();
		}
		return instance;
	}
	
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
	
	@Override
	protected void initView() {
		super.initView();
		// Links the inner scroll view to the scroll view that encloses it.
		child_scroll.parentScrollView = parent_scroll;
		// Thumbnails show a placeholder while loading, for an empty path or on failure; they are
		// cached on disk only and decoded as RGB_565, which uses two bytes per pixel instead of
		// four.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pop_add_img_empty)
		.showImageForEmptyUri(R.drawable.pop_add_img_empty)
		.showImageOnFail(R.drawable.pop_add_img_empty).cacheInMemory(false)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Needs bean and mShowBean from updateNet; the same type selects both the stub to inflate
		// here and how it is filled below.
		int type = getViewType();
		holder = new ViewHolder();
		switch (type) {
		case 0://租房
			rentFeeRentStub = (ViewStub) findViewById(R.id.rentFeeRentStub);
			// Inflating replaces the stub, so its child views can be found by id only after this
			// call.
			rentFeeRentStub.inflate();
			holder.userName = (TextView) findViewById(R.id.userName);
			holder.hs_title = (TextView) findViewById(R.id.hs_title);
			holder.hs_config = (TextView) findViewById(R.id.hs_config);
			holder.hs_price = (TextView) findViewById(R.id.hs_price);
			holder.hs_rating = (UERatingBar) findViewById(R.id.hs_rating);
			break;
		case 1://小区二手房
			rentFeeSellStub = (ViewStub) findViewById(R.id.rentFeeSellStub);
			rentFeeSellStub.inflate();
			holder.hs_img = (ImageView) findViewById(R.id.hs_img);
			holder.hs_title = (TextView) findViewById(R.id.hs_title);
			holder.hs_config = (TextView) findViewById(R.id.hs_config);
			holder.hs_price = (TextView) findViewById(R.id.hs_price);
			holder.hs_local = (TextView) findViewById(R.id.hs_local);
			holder.hs_rating = (UERatingBar) findViewById(R.id.hs_rating);
			break;
		case 2://民宿
			rentFeeMicStub = (ViewStub) findViewById(R.id.rentFeeMicStub);
			rentFeeMicStub.inflate();
			holder.hs_img = (ImageView) findViewById(R.id.hs_img);
			holder.releaseUserName = (TextView) findViewById(R.id.releaseUserName);
			break;
		}
		
		// Fills the views found above; each case touches only the holder fields its own layout
		// set.
		switch (type) {
		case 0://租房
			// Area names take priority over the community name, and apartment and condition
			// follow, e.g. area "A", apartment "3室", condition "精装" gives "A 3室  精装" with two
			// spaces before the condition.
			StringBuilder sb = new StringBuilder();
			
			if(mShowBean.getAreaNames() != null && !TextUtils.isEmpty(mShowBean.getAreaNames())){
				sb.append(mShowBean.getAreaNames() + " ");
			}else{
				if(mShowBean.getCommunityName() != null && !TextUtils.isEmpty(mShowBean.getCommunityName())){
					sb.append(mShowBean.getCommunityName() + " ");
				}
			}
			if(mShowBean.getApartmentName() != null && !TextUtils.isEmpty(mShowBean.getApartmentName())){
				sb.append(mShowBean.getApartmentName() + " ");
			}
			if(mShowBean.getConditionName() != null && !TextUtils.isEmpty(mShowBean.getConditionName())){
				sb.append(" " + mShowBean.getConditionName());
			}
			holder.hs_config.setText(sb.toString());
			
			StringBuffer sb1 = new StringBuffer();
			if(mShowBean.getFeatureNames() != null && !TextUtils.isEmpty(mShowBean.getFeatureNames())){
				sb1.append(mShowBean.getFeatureNames());
			}
			// Bean type "00" is labelled as a purchase request with area and building names; other
			// types are labelled as rental requests with renovation and rent type, e.g. features
			// "近地铁", no renovation and rent type "01" give "近地铁,合租(求租)".
			if ("00".equals(bean.getBeanType())) {
				if (!TextUtils.isEmpty(mShowBean.getAreaNumName())) {
					sb1.append("," + mShowBean.getAreaNumName());
				}
				if (!TextUtils.isEmpty(mShowBean.getBuildNumName())) {
					sb1.append("," + mShowBean.getBuildNumName());
				}
				sb1.append("(求购)");
			} else {
				if (!TextUtils.isEmpty(mShowBean.getRevonation())) {
					sb1.append("," + mShowBean.getRevonation());
				}
				String rentType = mShowBean.getRentType();
				if (!TextUtils.isEmpty(rentType)) {
					if ("00".equals(rentType)) {
						sb1.append("," + "整租");
					} else if ("01".equals(rentType)) {
						sb1.append("," + "合租");
					} else if ("02".equals(rentType)) {
						sb1.append("," + "短租");
					}
				}
				sb1.append("(求租)");
			}
			holder.hs_title.setText(sb1);
			holder.hs_price.setText(mShowBean.getPriceName());
			// A zero grade hides the rating but keeps its space; otherwise the star count is the
			// grade's integer part, e.g. 4.5 shows 4 stars with the value 4.5.
			if (mShowBean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// Falls back to the publisher's phone when no name is given.
			if (mShowBean.getReleaseUserName() != null
					&& !TextUtils.isEmpty(mShowBean.getReleaseUserName())) {
				holder.userName.setText(mShowBean.getReleaseUserName());
			} else {
				holder.userName.setText(mShowBean.getReleaseUserPhone());
			}
			break;
		case 1://小区二手房
			holder.hs_title.setText(mShowBean.getFeatureNames());
			holder.hs_config.setText((mShowBean.getApartmentName() != null ? mShowBean.getApartmentName() : "") + " "
					+ (mShowBean.getConditionName() != null ? mShowBean.getConditionName() : ""));
			// Type "03" is priced per month with a fixed unit; other types append the price unit
			// from the data.
			if ("03".equals(bean.getBeanType())) {
				holder.hs_price.setText(mShowBean.getPrice() + "元/月");
			} else {
				holder.hs_price.setText(mShowBean.getPrice()
						+ mShowBean.getPriceUnit());
			}
			holder.hs_local.setText(mShowBean.getCommunityName());
			if (mShowBean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");

			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// The image path is relative and is appended to a fixed server address; with no path
			// no load is started.
			if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl())) {
				imageLoader.displayImage(
						"https://api.host.example:8080/" + mShowBean.getSmallImageUrl(),
						holder.hs_img, options);
			}
			break;
		case 2://民宿
			if (!TextUtils.isEmpty(mShowBean.getReleaseUserName())) {
				holder.releaseUserName.setText(mShowBean.getReleaseUserName());
			} else {
				holder.releaseUserName.setText(mShowBean.getReleaseUserPhone());
			}
			break;

		}
	}

	/**
	 * 数据回填
	 */
	private void setRentfeePayInfo() {
		// alipayType is null until views are injected; this method runs from both initData and the
		// pay info response, so whichever comes second fills the fields.
		if(alipayType == null){
			return;
		}
		if(mRentfeePayInfoBean == null){
			return;
		}
		houseOwner.setText(mRentfeePayInfoBean.getReceiveName());
		alipayType.setText("支付宝");
		alipayAcct.setText(mRentfeePayInfoBean.getReceiveAlipayAccount());
		alipayAcct.setReadOnly();
		// Empty fees count as 0; the total and actual amount are taken as sent by the server
		// rather than recomputed from deposit plus rent.
		if(TextUtils.isEmpty(mRentfeePayInfoBean.getDepositFee())){
			rentDepositNum = 0.00;
		}else{
			rentDepositNum = Double.parseDouble(mRentfeePayInfoBean.getDepositFee());
		}
		if(TextUtils.isEmpty(mRentfeePayInfoBean.getRentFee())){
			rentPayNum = 0.00;
		}else{
			rentPayNum = Double.parseDouble(mRentfeePayInfoBean.getRentFee());
		}
		rentPay.setText(df.format(rentPayNum));
		rentDeposit.setText(df.format(rentDepositNum));
		rentPayAmount.setText(mRentfeePayInfoBean.getTotalFee());
		realPayAmount.setText(mRentfeePayInfoBean.getTotalFee());
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submit is ignored until pay info has loaded, since the order needs the payee
				// name and account.
				if (mRentfeePayInfoBean == null) {
					return;
				}
				getRechargeOrderNo();
			}
		});
		
		// Recalculates the total from both cached amounts when the widget reports a change, e.g.
		// deposit "1500" with rent 3000 shows "4500.00"; text that does not parse counts as 0.
		rentDeposit.setEmptyListener(new TNEmptyEditTextDel.EmptyListener() {
			
			@Override
			public void changeStatus() {
				if(!rentDeposit.isEmpty()){
					try {
						rentDepositNum = Double.parseDouble(rentDeposit.getContent());
					} catch (NumberFormatException e) {
						rentDepositNum = 0.00;
					}
				}else{
					rentDepositNum = 0.00;
				}
				rentPayAmount.setText(df.format(rentDepositNum + rentPayNum));
			}
		});
		// Same as the deposit listener but for the rent amount; neither listener updates the
		// actual payment field.
		rentPay.setEmptyListener(new TNEmptyEditTextDel.EmptyListener() {
			
			@Override
			public void changeStatus() {
				if(!rentPay.isEmpty()){
					try {
						rentPayNum = Double.parseDouble(rentPay.getContent());
					} catch (NumberFormatException e) {
						rentPayNum = 0.00;
					}
				}else{
					rentPayNum = 0.00;
				}
				rentPayAmount.setText(df.format(rentDepositNum + rentPayNum));
				
			}
		});
		
	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("租金支付");
		rentDeposit.setLeftText("押金：");
		rentDeposit.setRightText("元");
		rentDeposit.setInputType(InputType.TYPE_CLASS_PHONE);
		rentDeposit.setMiddleTextGravity(Gravity.RIGHT);
		rentDeposit.RightImgStatus(false);
		
		rentPay.setLeftText("租金支付：");
		rentPay.setRightText("元");
		rentPay.setInputType(InputType.TYPE_CLASS_PHONE);
		rentPay.setMiddleTextGravity(Gravity.RIGHT);
		rentPay.RightImgStatus(false);
		
		
		rentPayAmount.setLeftText("合计：");
		rentPayAmount.setRightText("元");
		rentPayAmount.setInputType(InputType.TYPE_CLASS_PHONE);
		rentPayAmount.setMiddleTextGravity(Gravity.RIGHT);
		rentPayAmount.setMiddleTextColor(getResources().getColor(R.color.textExtension));
		rentPayAmount.setRightTextColor(getResources().getColor(R.color.textExtension));
		// The total is display-only and changes only through the listeners above or the server
		// data; the actual amount stays editable and is submitted separately as realPayAmount.
		rentPayAmount.setReadOnly();
		rentPayAmount.RightImgStatus(false);
		
		realPayAmount.setLeftText("实际支付金额：");
		realPayAmount.setRightText("元");
		realPayAmount.setInputType(InputType.TYPE_CLASS_PHONE);
		realPayAmount.RightImgStatus(false);
		realPayAmount.setMiddleTextGravity(Gravity.RIGHT);
		realPayAmount.setMiddleTextColor(getResources().getColor(R.color.gray_1));
		realPayAmount.setRightTextColor(getResources().getColor(R.color.gray_1));
		
		// Fills the fields here in case the pay info response arrived before the views were set
		// up.
		setRentfeePayInfo();
	}
	
	@Override
	public void updateNet(Bundle mData) {
		super.updateNet(mData);
		// A null bundle leaves the previous record and its fields unchanged.
		if(mData != null){
			bean = (CalloutForShowBean) mData.getParcelable("bean");
			mShowBean = bean.getCallForShowBean();
			houseId = mShowBean.getId();
			// Clears the previous record's payee data so submit stays blocked until the new
			// response arrives.
			mRentfeePayInfoBean = null;
			getRentfeePayInfo();
		}
	}
	
	private int getViewType(){
		// Resource type "01" gives layout 2 whatever the bean type; otherwise bean type "00" or
		// "02" gives 0 and anything else 1, e.g. resource type "00" with bean type "03" gives 1.
		return "01".equals(mShowBean.getResType()) ? 2 : ("00".equals(bean.getBeanType()) || "02".equals(bean.getBeanType()) ? 0 : 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates without a parent, so the root's layout params are not applied; injection then
		// fills the @ViewInject fields.
		view = inflater.inflate(R.layout.fragment_rentfee_pay, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void navigateOnClick(View view) {
		// The back arrow returns the host to the payment history screen.
		if (view == titleNavigate.getLeftView()) {
			mFragmentChange.setId(RentfeePayHistory.class.getName());
		}
	}
	class ViewHolder {
		ImageView hs_img;
		TextView hs_title, hs_config, hs_price, hs_local, userName, releaseUserName;
		UERatingBar hs_rating;
	}
	
	/**
	 * 申请收款账号信息
	 */
	private void getRentfeePayInfo() {
		// Identifies the payee by the record's first phone number, the rent status and the display
		// bean's id.
		RequestParams params = new RequestParams();
		params.put("receivePhoneNumber", bean.getUserFirstPhone());
		params.put("rentStatus", bean.getRentStatus());
		params.put("sfkId", houseId);
		AppLog.e("receivePhoneNumber :" + bean.getUserFirstPhone() + 
				"  rentStatus: " + bean.getRentStatus() + 
				"  sfkId: " + houseId);
		UEHttpClient.postA("appclient/rentFeePay!getRentfeePayInfo.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseString);
			}

			@Override
			public void onResult(int statusCode, DataBean data) {
				super.onResult(statusCode, data);
				Gson gson = new Gson();
				Type lt = new TypeToken<List<RentfeePayInfoBean>>() {
				}.getType();
				// The response content is a JSON list; only the first entry is used, and an empty
				// or null list leaves the fields as they were.
				List<RentfeePayInfoBean> listBeans = (List<RentfeePayInfoBean>) gson
						.fromJson(data.getContent(), lt);
				if (listBeans != null && listBeans.size() > 0) {// 列表数据
					mRentfeePayInfoBean = listBeans.get(0);
					setRentfeePayInfo();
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
	 * Order number from the server, set on each submission before the order is posted.
	 */
	private String payOrderCode;
	
	/**
	 * 生产租金支付订单号
	 */
	private void getRechargeOrderNo() {
		// Sends no parameters; the server issues a new order number, which is passed straight to
		// SavePayRentfee.
		UEHttpClient.postA("appclient/advAccount!getRechargeOrderNo.action", null, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseString);
			}

			@Override
			public void onResult(int statusCode, DataBean data) {
				super.onResult(statusCode, data);
				Gson gson = new Gson();
				Type lt = new TypeToken<List<AdvAccount>>() {
				}.getType();
				List<AdvAccount> listData = (List<AdvAccount>) gson.fromJson(data.getContent(), lt);
				// No order is created if the list comes back empty.
				if (listData != null && listData.size() > 0) {// 列表数据
					SavePayRentfee(listData.get(0).getPayno());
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
	 * 生成租金支付订单
	 */
	private void SavePayRentfee(String payno) {
		payOrderCode = payno;
		RequestParams params = new RequestParams();
		// The payer is the logged-in user and the payee name and account come from the fetched pay
		// info; the amounts are the current text of the total and actual-amount fields, not the
		// cached numbers.
		params.put("payPhoneNumber", UEApp.getApp().getUserName());
		params.put("receivePhoneNumber", bean.getUserFirstPhone());
		params.put("receiveName", mRentfeePayInfoBean.getReceiveName());
		params.put("payType", "ALIPAY");
		params.put("sfkId", bean.getSfkId());
		params.put("sfkSysnumber", bean.getSfkSysNumber());
		params.put("payAmount", rentPayAmount.getContent());
		params.put("payRemark", payRemark.getContent());
		params.put("receiveAlipayAccount", mRentfeePayInfoBean.getReceiveAlipayAccount());
		params.put("realPayAmount", realPayAmount.getContent());
		params.put("payOrderCode", payOrderCode);

		UEHttpClient.postA("appclient/rentFeePay!doSavePayRentfee.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseString);
			}

			@Override
			public void onResult(int statusCode, DataBean data) {
				super.onResult(statusCode, data);
				// The fragment may be detached while the request runs; without a host there is
				// nowhere to navigate, so the browser is not opened either.
				if (mFragmentChange == null) {
					return;
				}
				// Opens the payment login page in an external browser, then switches the host to
				// the history screen.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");    
				Uri content_url = Uri.parse("https://auth.alipay.com/login/index.htm");   
				intent.setData(content_url);  
				startActivity(intent);
				mFragmentChange.setId(RentfeePayHistory.class.getName());
			}
			
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
	
}
