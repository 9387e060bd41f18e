/*
 * Shows a single viewing request for a call-out listing so the user can refuse, modify or confirm
 * it. updateNet takes the "callBean" parcelable, fills the listing summary through setHsInfo and,
 * for some order statuses, fetches the request record; the first record returned becomes
 * mApplyInfoBean and setReserInfo shows its times and remark. initData reads bean, so it relies on
 * updateNet having run first. It then calls setHsInfo and setReserInfo again, because each fills
 * views only once they are injected. The three buttons act on mApplyInfoBean, and navigation goes
 * through the host activity's IFragmentChange.
 */
package com.talrinor.ui.mycall.hsinfo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.talrinor.ui.dialog.RefuseApplySeeDialog;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.InnerScrollView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.UEImgText2Img1;
import com.talrinor.widget.UERatingBar;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class ConfirmSeeHouse extends BaseFragment implements TitleNavigate.NavigateListener,View.OnClickListener{
	private static ConfirmSeeHouse instance;
	/**
	 * Every caller gets the same lazily created fragment, so fields from an earlier use stay until
	 * updateNet replaces them.
	 */
	public static ConfirmSeeHouse getInstance(){
		if(instance==null)
			instance=new ConfirmSeeHouse();
		return instance;
	}

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	
	@ViewInject(R.id.seeHouseTime)
	private UEImgText2Img1 seeHouseTime;
	@ViewInject(R.id.rentHouseTime)
	private UEImgText2Img1 rentHouseTime;
	@ViewInject(R.id.houseOwner)
	private TNEditTextDel houseOwner;
	@ViewInject(R.id.houseRenter)
	private TNEditTextDel houseRenter;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.applyRemark)
	private UEEditText applyRemark;
	@ViewInject(R.id.parent_scroll)
	private ScrollView parent_scroll;
	@ViewInject(R.id.child_scroll)
	private InnerScrollView child_scroll;
	
	@ViewInject(R.id.hs_img)
	private ImageView hs_img;
	@ViewInject(R.id.hs_title)
	private TextView hs_title;
	@ViewInject(R.id.hs_price)
	private TextView hs_price;
	@ViewInject(R.id.hs_config)
	private TextView hs_config;
	@ViewInject(R.id.hs_rating)
	private UERatingBar hs_rating;
	
	@ViewInject(R.id.button1)
	private TextView button1;
	@ViewInject(R.id.button2)
	private TextView button2;
	@ViewInject(R.id.button3)
	private TextView button3;
	
	@ViewInject(R.id.layoutParent)
	private RelativeLayout layoutParent;

	private Bundle bundle;
	
	private CalloutForShowBean bean;
	private SaleHouseForShowBean mShowBean;
	
	private TblApplyInfoBean mApplyInfoBean;
	
	private IFragmentChange mFragmentChange;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentChange, or this cast throws
		// ClassCastException.
		mFragmentChange=(IFragmentChange) activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared here so the fragment holds no reference to the activity after detaching.
		mFragmentChange=null;
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}
	@Override
	protected void initView() {
		super.initView();
		// Hands the outer scroll view to the nested one so the two scroll views are linked.
		child_scroll.parentScrollView=parent_scroll;
	}
	
	@Override
	protected void initData() {
		super.initData();
		// The remark is only displayed, so it takes no focus and cannot be edited here.
		applyRemark.setFocusable(false);
		
		houseOwner.setReadOnly();
		houseOwner.RightImgStatus(false);
		houseRenter.setReadOnly();
		houseRenter.RightImgStatus(false);
		
		titleNavigate.setMiddleText("确认看房");
		
		// Types 00 and 01 are buy and sell (see getCallType), so they get owner and buyer labels;
		// every other type is treated as renting.
		if("00".equals(bean.getBeanType())||"01".equals(bean.getBeanType())){
			houseOwner.setLeftText("业主：");
			houseRenter.setLeftText("买主：");
			
			rentHouseTime.setLeftText("预计买房时间");
			rentHouseTime.setHintText("请选择预计买房时间");
		}else{
			houseOwner.setLeftText("房东：");
			houseRenter.setLeftText("租客：");
			
			rentHouseTime.setLeftText("预计租房时间");
			rentHouseTime.setHintText("请选择预计租房时间");
		}
		houseOwner.setHint("用户名");
		houseOwner.setLeftMinEms(6);
		houseRenter.setHint("用户名");
		houseRenter.setLeftMinEms(6);
		
		button1.setText("拒绝");
		button2.setText("修改");
		button3.setText("确定");
		
		// Views may be injected after updateNet has loaded data, so both fill methods run again
		// here. Each one checks its own views and data first.
		setHsInfo();
		setReserInfo();
	}
	
	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		this.bundle=bundle;						
		bean=bundle.getParcelable("callBean");
		// Cleared so the buttons cannot act on a previous request's record before the new fetch
		// returns.
		mApplyInfoBean=null;
		mShowBean=bean.getCallForShowBean();
		
		// Does nothing while userName is still null, before the views are injected.
		setHsInfo();
		
		getServerData();
	}

	/**
	 * Builds the config line from area names (or, failing that, the community name), then
	 * apartment and condition, separated by spaces. Example: area "A", apartment "B", condition
	 * "C" gives "A B C".
	 */
	private void setHsInfo() {
		//设置用户名和房源配置
		if(userName!=null){
			userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName())?mShowBean.getReleaseUserPhone():mShowBean.getReleaseUserName());
			StringBuffer stringBuffer=new StringBuffer();
			if(mShowBean.getAreaNames()!=null&&!TextUtils.isEmpty(mShowBean.getAreaNames())){
				stringBuffer.append(mShowBean.getAreaNames()+" ");
			}else if(mShowBean.getCommunityName()!=null&&!TextUtils.isEmpty(mShowBean.getCommunityName())){
				stringBuffer.append(mShowBean.getCommunityName()+" ");
			}
			
			if(mShowBean.getApartmentName()!=null&&!TextUtils.isEmpty(mShowBean.getApartmentName())){
				stringBuffer.append(mShowBean.getApartmentName()+" ");
			}
			
			if(mShowBean.getConditionName()!=null&&!TextUtils.isEmpty(mShowBean.getConditionName())){
				stringBuffer.append(mShowBean.getConditionName());
			}
			
			hs_config.setText(stringBuffer.toString());
			
			//设置房源标题信息
			StringBuffer stringBuffer2=new StringBuffer();
			if(mShowBean.getFeatureNames()!=null&&!TextUtils.isEmpty(mShowBean.getFeatureNames())){
				stringBuffer2.append(mShowBean.getFeatureNames());
			}
			// Buy requests (00) add area and building numbers. Other types add renovation and the
			// rent-type word. Example: no features, type 02, rent type "01" gives ",合租(求租)".
			if("00".equals(bean.getBeanType())){
				if(!TextUtils.isEmpty(mShowBean.getAreaNumName())){
					stringBuffer2.append(",").append(mShowBean.getAreaNumName());
				}
				if(!TextUtils.isEmpty(mShowBean.getBuildNumName())){
					stringBuffer2.append(",").append(mShowBean.getBuildNumName());
				}
			}else{
				if(!TextUtils.isEmpty(mShowBean.getRevonation())){
					stringBuffer2.append(",").append(mShowBean.getRevonation());
				}
				
				String strCode = mShowBean.getRentType();
				
				if(!TextUtils.isEmpty(strCode)){
					if("00".equals(strCode)){
						stringBuffer2.append(",").append("整租");
					}else if("01".equals(strCode)){
						stringBuffer2.append(",").append("合租");
					}else if("02".equals(strCode)){
						stringBuffer2.append(",").append("短租");
					}
				}
			}
			
			stringBuffer2.append(getCallType(bean.getBeanType()));
			
			hs_title.setText(stringBuffer2);
			
			//设置图片
			if("01".equals(mShowBean.getResType())){
				hs_img.setImageResource(R.drawable.hs_mic);
			}else if("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())){
				if(!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg()))
				imageLoader.displayImage("https://api.example:8080/" +mShowBean.getReleaseUserHeadImg(),hs_img,options);
			}else{
				if(!TextUtils.isEmpty(mShowBean.getSmallImageUrl()))
				imageLoader.displayImage("https://api.example:8080/" +mShowBean.getSmallImageUrl(),hs_img,options);
			}
			
			//设置价格
			if("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())){
				hs_price.setText(mShowBean.getPriceName());
			}else if("03".equals(bean.getBeanType())){
				if(mShowBean.getPrice()>0.0)
				hs_price.setText(mShowBean.getPrice()+"元/月");
				else
				hs_price.setText("");
			}else{
				if(!TextUtils.isEmpty(mShowBean.getPriceUnit()))
				hs_price.setText(mShowBean.getPrice()+mShowBean.getPriceUnit());
				else
				hs_price.setText("");
			}
			
			//设置评价信息
			hs_rating.setVisibility(View.VISIBLE);
			hs_rating.setLookText("查看");
			// The star count is truncated: a grade of 4.5 gives 4 stars and the text "4.5分". A
			// zero grade hides the stars and shows 0.
			if(mShowBean.getGradeNum()!=0.0){
				hs_rating.setNumStars((int)(mShowBean.getGradeNum()));
				hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			}else{
				hs_rating.hideStars();
				hs_rating.setValueUnit(0, "分");
			}
			
			// Falls back to the phone number when the name is empty, and does the same for the
			// second party.
			houseOwner.setText(TextUtils.isEmpty(bean.getUserFirst())?bean.getUserFirstPhone():bean.getUserFirst());
			houseRenter.setText(TextUtils.isEmpty(bean.getUserSecond())?bean.getUserSecondPhone():bean.getUserSecond());
		}
	}
	
	/**
	 * Only 00, 01 and 02 map to buy, sell and rent-seeking. Anything else, including null, gives
	 * the rent-out label.
	 */
	public String getCallType(String t) {
		if("00".equals(t))
			return "(求购)";
		else if("01".equals(t))
			return "(出售)";
		else if("02".equals(t))
			return "(求租)";
		else
			return "(出租)";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_confirm_seehouse, null);
		// Binds the @ViewInject fields and @OnClick handlers to the inflated view, so the views
		// stay null until this runs.
		ViewUtils.inject(this, view);
		return view;
	}
	
	/**
	 * Code 0 sets the viewing time and code 1 sets the expected buy or rent time. Other codes are
	 * ignored.
	 */
	public void returnPop(int code,String date){
		switch (code) {
		case 0:
			seeHouseTime.setText(date);
			break;
		case 1:
			rentHouseTime.setText(date);
			break;
		default:
			break;
		}
	}

	@OnClick({R.id.button1,R.id.button2,R.id.button3,R.id.hs_img,R.id.hs_rating,R.id.item_parent})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Refusing needs the request's id and system number, so the click is ignored until the
			// fetch has returned a record.
			if(mApplyInfoBean==null)
				break;
			RefuseApplySeeDialog mRefuse=new RefuseApplySeeDialog(activity, this, 6671,mApplyInfoBean.getId(), mApplyInfoBean.getSysNumber(), "01");
			mRefuse.show();
			break;
		case R.id.button2:
			// Reuses the bundle saved by updateNet, adding the request record (possibly null), and
			// switches to Reservations.
			bundle.putParcelable("applyInfoBean", mApplyInfoBean);
			mFragmentChange.setId(Reservations.class.getName(), bundle);
			break;
		case R.id.button3:
			toServerData();
			break;
		case R.id.hs_img:
			if("01".equals(mShowBean.getResType())){
				// Overwrites the stored bundle, so a later modify click puts the request into this
				// new bundle instead of the one from updateNet.
				bundle = new Bundle();
				bundle.putParcelable("callBean",bean);
				bundle.putString("fragment_name",RentSoundDetailFragment.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle,false);
				return;
			}
			// Other resource types open a detail fragment chosen by bean type: 00 buyer info, 01
			// sale text, 02 rent-seeking, anything else rent text.
			Bundle bundle3 = new Bundle();
			bundle3.putParcelable("callBean", bean);
			if(!"01".equals(mShowBean.getResType())){
				if("00".equals(bean.getBeanType())){
					mFragmentChange.setId(BuyHousePersonInfo.class.getName(), bundle3);
				}else if("01".equals(bean.getBeanType())){
					mFragmentChange.setId(SaleHouseOfTextFragment.class.getName(), bundle3);
				}else if("02".equals(bean.getBeanType())){
					mFragmentChange.setId(LivesRentFragment.class.getName(), bundle3);
				} else{
					mFragmentChange.setId(RentTextDetailFragment.class.getName(), bundle3);
				}
			}
			break;
			
		case R.id.item_parent:
			Bundle bundle1=new Bundle();
			bundle1.putParcelable("callBean", bean);
			if(!"01".equals(mShowBean.getResType())){
				if("00".equals(bean.getBeanType())){
					mFragmentChange.setId(BuyHousePersonInfo.class.getName(), bundle1);
				}else if("01".equals(bean.getBeanType())){
					mFragmentChange.setId(SaleHouseOfTextFragment.class.getName(), bundle1);
				}else if("02".equals(bean.getBeanType())){
					mFragmentChange.setId(LivesRentFragment.class.getName(), bundle1);
				} else{
					mFragmentChange.setId(RentTextDetailFragment.class.getName(), bundle1);
				}
			}
			break;
		case R.id.hs_rating:
			Bundle b = new Bundle();
			// Buy and rent-seeking requests rate the publishing user by phone with flag 6.
			// Listings rate the house by id and system number with flag 5.
			if ("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())) {
				b.putInt("flag", 6);
				b.putString("userPhoneNumber", mShowBean.getReleaseUserPhone());
				mFragmentChange.setId(PersonalEvaluation.class.getName(), b);
			} else {
				b.putLong("houseId", mShowBean.getId());
				b.putString("houseSysNumber",mShowBean.getSysNumber());
				b.putString("calloutUser",mShowBean.getReleaseUserPhone());
				b.putInt("flag", 5);
				mFragmentChange.setId(HouseEvaluation.class.getName(), b);
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void navigateOnClick(View view) {
		// Only the left title view closes the fragment; other title views do nothing here.
		if (view == titleNavigate.getLeftView()) {
			finish();
		}
	}

	public void ReturnResume(){
		finish(null);
	}

	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Records which request getServerData started: -1 means none, and 0 means the viewing-request
	 * lookup.
	 */
	private int type=-1;
	
	private void getServerData() {
		RequestParams params = new RequestParams();
		String url="";
		type=-1;//控制不请求多个接口
		// The record is fetched only for order statuses 10, 11, 20 and 21. Any other status leaves
		// type at -1 and sends nothing.
		if("10".equals(bean.getOrderStatus())||"11".equals(bean.getOrderStatus())||"21".equals(bean.getOrderStatus())||"20".equals(bean.getOrderStatus())){
			url="appclient/mycallout!getApplySee.action";
			type=0;
			params.put("fkCallinId", bean.getFkCallinId());
			params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
			params.put("applyType", "01");
		}
		
		if(type!=-1){
			UEHttpClient.postA(url, params ,new DefaultJsonResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable error) {
					showInfo(R.string.net_error);
					AppLog.e(responseBody);
				}
				
				@Override
				public void onResult(int statusCode, DataBean dataBean) {
					super.onResult(statusCode, dataBean);
					Gson gson = new Gson();
					// The content is parsed as a JSON list of request records, and only the lookup
					// started with type 0 is handled.
					if(type==0){
						Type lt = new TypeToken<List<TblApplyInfoBean>>() {}.getType();
						List<TblApplyInfoBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
						// Only the first record is used. An empty or null list leaves
						// mApplyInfoBean as updateNet cleared it.
						if(listBeans!=null&&listBeans.size()>0){
							mApplyInfoBean=listBeans.get(0);
							// Fills the time and remark fields right away if the views already
							// exist. Otherwise initData fills them later.
							setReserInfo();
						}
					}
				}
				
				public void onError(String errorMsg) {
					super.onError(errorMsg);
					showInfo(errorMsg);
				}
			});
		}
	}
	
	private void setReserInfo(){
		// Needs both the injected views and a loaded record, because it may be called before
		// either one exists.
		if(seeHouseTime!=null&&mApplyInfoBean!=null){
			seeHouseTime.setText(mApplyInfoBean.getTimeOne());
			rentHouseTime.setText(mApplyInfoBean.getTimeTwo());
			applyRemark.setText(mApplyInfoBean.getApplyRemark());
		}
	}

	private void toServerData(){
		// Confirming needs the loaded request, so the method does nothing until the fetch
		// succeeds.
		if(mApplyInfoBean==null)
			return;
		RequestParams params=new RequestParams();
		params.put("applyInfoId", mApplyInfoBean.getId());
		params.put("applyInfoSysNumber", mApplyInfoBean.getSysNumber());
		params.put("applyType", "01");
		UEHttpClient.postA("appclient/mycallout!confirmApplySee.action", params ,new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable error) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}
			
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				// mApplyInfoBean is set only in the type 0 branch, and updateNet clears it
				// whenever type is reset, so this test holds for any confirm that was sent.
				if(type==0){
					showInfo("确认看房成功");
					// After a confirmation succeeds, the fragment closes the same way ReturnResume
					// does.
					finish(null);
				}
			}
			
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
}
