/*
 * Shows one refused house request: a summary card for the listing, the two parties as read-only
 * fields, the two chosen times and a remark, with the wording switched between buying and renting.
 * The host activity must call updateNet with a bundle holding "callBean" before the view is
 * created, because onCreateView, initData and setHsInfo all read bean and mShowBean. When the view
 * is created, getServerData fetches the apply record and setReserInfo fills the form. The Modify
 * button hands the same bundle, with the fetched record added, to ModifyReservations through the
 * host's IFragmentChange.
 */
package com.talrinor.ui.transrecord.hsinfo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.bean.TblApplyInfoBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.InnerScrollView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.TitleNavigate.NavigateListener;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.UEImgText2Img1;
import com.talrinor.widget.UERatingBar;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class TransRefuseHouse extends BaseFragment implements NavigateListener, OnClickListener {
	/** 标题 */
	@ViewInject(R.id.title_navigate)
	private TitleNavigate 				titleNavigate;
	@ViewInject(R.id.layoutParent)
	private RelativeLayout 				layoutParent;
	@ViewInject(R.id.parent_scroll)
	private ScrollView 					parent_scroll;
	@ViewInject(R.id.child_scroll)
	private InnerScrollView 			child_scroll;
	/** 栏目 1 **/
	@ViewInject(R.id.hs_img)
	private ImageView 					hs_img;
	@ViewInject(R.id.hs_title)
	private TextView 					hs_title;
	@ViewInject(R.id.hs_config)
	private TextView 					hs_config;
	@ViewInject(R.id.hs_rating)
	private UERatingBar 				hs_rating;
	@ViewInject(R.id.hs_price)
	private TextView 					hs_price;
	/** 栏目 2 **/
	@ViewInject(R.id.userName)
	private TextView 					userName;
	/** 栏目 3 **/
	@ViewInject(R.id.houseOwner)
	private TNEditTextDel 				houseOwner;
	@ViewInject(R.id.houseRenter)
	private TNEditTextDel 				houseRenter;
	/** 栏目七 **/
	@ViewInject(R.id.seeHouseTime)
	private UEImgText2Img1 				seeHouseTime;
	@ViewInject(R.id.rentHouseTime)
	private UEImgText2Img1 				rentHouseTime;
	/** 栏目九 **/
	@ViewInject(R.id.applyRemark)
	private UEEditText 					applyRemark;
	/** 栏目十 **/
	@ViewInject(R.id.button4)
	private TextView 					button4;
	@ViewInject(R.id.button5)
	private TextView 					button5;
	
	/**
	 * One shared instance is reused until it is destroyed, so bean and bundle carry over from one
	 * showing to the next.
	 */
	private static TransRefuseHouse 	instance;
	private CalloutForShowBean			bean;
	private TblApplyInfoBean			mApplyInfoBean;
	private IFragmentChange				mFragmentChange;
	private SaleHouseForShowBean		mShowBean;
	private Bundle						bundle;
	ImageLoader 						imageLoader = ImageLoader.getInstance();
	private int 						type = -1;
	/**
	 * Sent as applyType ("02" rent, "03" sale). updateNet and initData switch it to "03" for bean
	 * types "00" and "01", and getServerData reads it.
	 */
	private String						Housetype = "02";
	DisplayImageOptions 				options;
	/**
	 * Creates the instance lazily; because onDestroy clears it, the next call after destruction
	 * builds a fresh fragment with empty state.
	 */
	public static TransRefuseHouse getInstance() {
		if (instance == null) {
			instance = new TransRefuseHouse();
		}
		return instance;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity has to implement IFragmentChange or this cast throws; onClick relies
		// on the stored reference to switch fragments.
		mFragmentChange = (IFragmentChange) activity;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared reference only when it still points at this object, so destroying an
		// older copy cannot drop a newer one.
		if (instance == this) {
			instance = null;
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}
	@Override
	protected void initView() {
		super.initView();
		child_scroll.parentScrollView = parent_scroll;
	}
	@Override
	protected void initData() {
		super.initData();
		houseOwner.setReadOnly();
		houseOwner.RightImgStatus(false);
		houseRenter.setReadOnly();
		houseRenter.RightImgStatus(false);
		if("00".equals(bean.getBeanType())||"01".equals(bean.getBeanType())){
			houseOwner.setLeftText("业主：");
			houseRenter.setLeftText("买主：");
			rentHouseTime.setLeftText("预计买房时间");
			rentHouseTime.setHintText("请选择预计买房时间");
			titleNavigate.setMiddleText("拒绝买房");
			Housetype = "03";
		}else{
			houseOwner.setLeftText("房东：");
			houseRenter.setLeftText("租客：");
			rentHouseTime.setLeftText("预计租房时间");
			rentHouseTime.setHintText("请选择预计租房时间");
			titleNavigate.setMiddleText("拒绝租房");
			Housetype = "02";
		}
		houseOwner.setHint("用户名");
		houseOwner.setLeftMinEms(6);
		houseRenter.setHint("用户名");
		houseRenter.setLeftMinEms(6);
		button4.setText("取消");
		button5.setText("修改");
		setHsInfo();
	}
	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		this.bundle = bundle;
		// The bundle must carry a "callBean" parcelable, otherwise the next line fails on a null
		// bean.
		bean = (CalloutForShowBean) bundle.getParcelable("callBean");
		mShowBean = bean.getCallForShowBean();
		// Drops the record from the previous showing so the Modify button cannot forward it for
		// the new one before the new fetch answers.
		mApplyInfoBean = null;
		Housetype = ("00".equals(bean.getBeanType())||"01".equals(bean.getBeanType())) ? "03" : "02";
		// Safe to call before onCreateView: setHsInfo does nothing while userName is still null,
		// and initData draws the card later.
		setHsInfo();
	}
	private void setHsInfo() {
		if (userName!=null) {
			// Falls back to the publisher's phone when the name is empty.
			userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName())?mShowBean.getReleaseUserPhone():mShowBean.getReleaseUserName());
			hs_title.setText(mShowBean.getFeatureNames());
			StringBuffer config =new StringBuffer();
			// Area names win over the community name, and only one of the two is used; apartment
			// and condition are then appended with no separator, so area "A", apartment "B" and
			// condition "C" give "A BC".
			if (mShowBean.getAreaNames()!=null&&!TextUtils.isEmpty(mShowBean.getAreaNames())) {
				config.append(mShowBean.getAreaNames()+" ");
			}else if (mShowBean.getCommunityName()!=null&&!TextUtils.isEmpty(mShowBean.getCommunityName())) {
				config.append(mShowBean.getCommunityName()+" ");
			}
			if (mShowBean.getApartmentName()!= null&&!TextUtils.isEmpty(mShowBean.getApartmentName())) {
				config.append(mShowBean.getApartmentName());
			}
			if (mShowBean.getConditionName()!= null&&!TextUtils.isEmpty(mShowBean.getConditionName())) {
				config.append(mShowBean.getConditionName());
			}
			hs_config.setText(config.toString());
			//标题
			StringBuffer buffer=new StringBuffer();
			if (mShowBean.getFeatureNames()!=null&&!TextUtils.isEmpty(mShowBean.getFeatureNames())) {
				buffer.append(mShowBean.getFeatureNames());//特色名称
			}
			// Only type "00" takes this branch; every other type, "01" included, gets the
			// renovation and rent-type parts and the rent suffix. With features "X" and area band
			// "Y" the title is "X,Y(求购)"; if features are empty it starts with a comma.
			if ("00".equals(bean.getBeanType())) {//求购的情况
				if (!TextUtils.isEmpty(mShowBean.getAreaNumName())) {
					buffer.append(",").append(mShowBean.getAreaNumName());//面积段名称
				}
				if (!TextUtils.isEmpty(mShowBean.getBuildNumName())) {
					buffer.append(",").append(mShowBean.getBuildNumName());//建面段名称
				}
				buffer.append("(求购)");
			}else{//求租的情况
				if (!TextUtils.isEmpty(mShowBean.getRevonation())) {
					buffer.append(",").append(mShowBean.getRevonation());//装修程度名称
				}
				String rentName = mShowBean.getRentType();
				if (!TextUtils.isEmpty(rentName)) {
					// Rent type codes "00", "01" and "02" map to whole, shared and short rent; any
					// other code adds nothing.
					if ("00".equals(rentName)) {
						buffer.append(",").append("整租");
					}else if ("01".equals(rentName)) {
						buffer.append(",").append("合租");
					}else if ("02".equals(rentName)) {
						buffer.append(",").append("短租");
					}
				}
				buffer.append("(求租)");
			}
			hs_title.setText(buffer);
			// Types "00" and "02" use the ready-made price name, "03" appends a per-month unit
			// (price 2500 shows "2500元/月"), and any other type appends the bean's own price unit.
			if ("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())){
				hs_price.setText(mShowBean.getPriceName());
			}else if ("03".equals(bean.getBeanType())){//按月显示价格
				hs_price.setText(mShowBean.getPrice()+"元/月");
			}else{
				hs_price.setText(mShowBean.getPrice()+mShowBean.getPriceUnit());
			}
			// With no image path the view keeps whatever it showed before, which can come from an
			// earlier record since the fragment is reused.
			if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl())) {
				imageLoader.displayImage("https://images.example:8080/"+mShowBean.getSmallImageUrl(), hs_img,
						options);
			}
			// A grade of 4.7 shows 4 stars with the value "4.7分"; a zero grade hides the bar but
			// keeps its space.
			if (mShowBean.getGradeNum()!=0.0) {
				hs_rating.setVisibility(View.VISIBLE);
				hs_rating.setNumStars((int)mShowBean.getGradeNum());
				hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			}else{
				hs_rating.setVisibility(View.INVISIBLE);
			}
			
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Injects the annotated views before getServerData, which reads bean, so updateNet must
		// already have run.
		view = inflater.inflate(R.layout.fragment_refuse_house, null);
		ViewUtils.inject(this, view);
		getServerData();
		return view;
	}
	/**
	 * 时间选择
	 */
	public void returnPop(int type,String time) {
		// Type 0 fills the viewing time and type 1 the rent or buy time; other values are ignored.
		switch (type) {
		case 0:
			seeHouseTime.setText(time);
			break;
		case 1:
			rentHouseTime.setText(time);
			break;

		default:
			break;
		}
	}

	@OnClick({R.id.button4,R.id.button5})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button4:
			finish();
			break;
		case R.id.button5:
			// Writes into the bundle received by updateNet, so ModifyReservations gets "callBean"
			// too; "applyInfoBean" stays null until the fetch has answered.
			bundle.putParcelable("applyInfoBean", mApplyInfoBean);
			mFragmentChange.setId(ModifyReservations.class.getName(), bundle);
			break;
		default:
			break;
		}
	}
	public void ReturnResume() {
		finish(null);
	}
	/**
	 * 获取信息
	 */
	private void getServerData() {
		RequestParams params = new RequestParams();
		// Only order statuses "10", "11", "20" and "21" set type to 0 and send the request; for
		// any other status nothing is fetched and the form stays empty.
		type = -1;
		String servlet = "";
		if ("10".equals(bean.getOrderStatus())||"11".equals(bean.getOrderStatus())||"21".equals(bean.getOrderStatus())||"20".equals(bean.getOrderStatus())) {
			servlet = "appclient/mycallout!getApplySee.action";
			type = 0;
			params.put("fkCallinId", bean.getFkCallinId());
			params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
			params.put("applyType", Housetype);// 02 出租 03 出售	
		}
		if (type != -1) {
			UEHttpClient.postA(servlet, params,new DefaultJsonResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
					showInfo(R.string.net_error);
					AppLog.e(responseBody);
				}
				@Override
				public void onResult(int statusCode, DataBean dataBean) {
					super.onResult(statusCode, dataBean);
					Gson gson = new Gson();
					// The content is parsed as a JSON list of apply records and only the first is
					// used; an empty or null list leaves the form unchanged.
					if (type == 0) {
						java.lang.reflect.Type lt = new TypeToken<List<TblApplyInfoBean>>(){}.getType();
						List<TblApplyInfoBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
						if (listBeans!=null&&listBeans.size()>0) {
							mApplyInfoBean = listBeans.get(0);
							setReserInfo();
						}
					}
				}
				@Override
				public void onError(String errorMsg) {
					super.onError(errorMsg);
					showInfo(errorMsg);
				}
			});
		}
	}
	/**
	 * 设置预约信息
	 */
	private void setReserInfo() {
		if("00".equals(bean.getOrderStatus())){
			houseOwner.setText(bean.getUserFirstPhone());
			houseRenter.setText(bean.getUserSecondPhone());
			return;
		}
		// Each party shows the name when present, otherwise the raw user value from the record.
		houseOwner.setText(TextUtils.isEmpty(mApplyInfoBean.getUserFirstName())?mApplyInfoBean.getUserFirst():mApplyInfoBean.getUserFirstName());
		houseRenter.setText(TextUtils.isEmpty(mApplyInfoBean.getUserSecondName())?mApplyInfoBean.getUserSecond():mApplyInfoBean.getUserSecondName());
		seeHouseTime.setText(mApplyInfoBean.getTimeOne());
		rentHouseTime.setText(mApplyInfoBean.getTimeTwo());
		applyRemark.setText(mApplyInfoBean.getApplyRemark());
	}
	/**
	 * 确认看房
	 */
	private void toServerData() {
		RequestParams params = new RequestParams();
		params.put("applyInfoId", mApplyInfoBean.getId());
		params.put("applyInfoSysNumber", mApplyInfoBean.getSysNumber());
		params.put("applyType", Housetype);// 02 出租 03 出售
		String servlet = "appclient/mycallout!confirmApplySee.action";
		UEHttpClient.postA(servlet, params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				if (type == 0) {
					showInfo("确认看房成功");
					finish(null);
				}
			}
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
	@Override
	public void navigateOnClick(View view) {
		// Only the left title view closes the fragment; other title clicks are ignored.
		if (view == titleNavigate.getLeftView()) {
			finish();
		}
	}
}
