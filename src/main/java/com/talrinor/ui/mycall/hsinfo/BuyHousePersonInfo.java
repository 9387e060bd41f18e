/*
 * Shows the profile of the user who published a buy-house callout, reached through updateNet,
 * which receives a bundle holding a "callBean". updateNet clears the old profile and calls
 * getPersonData, which posts IDs from that bean and its nested show bean. The first record of the
 * JSON list in the reply is stored in mInfoBean, and updateUserInfo copies it into the injected
 * views. The star on the title bar posts a collect request through collectData. The evaluation,
 * chat and contact clicks read mInfoBean and do nothing until a profile has loaded.
 */
package com.talrinor.ui.mycall.hsinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talrinor.UEApp;
import com.talrinor.bean.BuyCalloutOfTextDetailBean;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.chat.FCCustomService;
import com.talrinor.ui.chat.FastChatList;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.CircleImageView;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEImgText2Img2;
import com.talrinor.widget.UERatingBar;
import com.talrinor.widget.UEText3V;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 发布买房呼单的的个人用户资料
 */
public class BuyHousePersonInfo extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener{

	
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate ; 
	
	@ViewInject(R.id.layoutBottom)
	private RelativeLayout layoutBottom ; 
	
	@ViewInject(R.id.userIcon)
	private CircleImageView userIcon ; 
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact ; 
	@ViewInject(R.id.userName)
	private TextView userName ; 
	@ViewInject(R.id.userName1)
	private TextView userName1 ;
	@ViewInject(R.id.evaluation)
	private UERatingBar evRatingBar ; 
	
	// 用户类型
	@ViewInject(R.id.userType)
	private UEImgText2Img2 userType ;
	
	// 企业信息区域
	@ViewInject(R.id.enterprise)
	private LinearLayout enterprise;
	
	// 基本资料
	// 性别
	@ViewInject(R.id.userSex)
	private UEImgText2Img2 userSex ;
	// 年龄
	@ViewInject(R.id.userAge)
	private UEImgText2Img2 userAge ;
	// 学历
	@ViewInject(R.id.education)
	private UEImgText2Img2 education ; 
	// 身份证号
	@ViewInject(R.id.identityCards)
	private UEImgText2Img2 identityCards ;
	// 户口
	@ViewInject(R.id.household)
	private UEImgText2Img2 household ;
	// 工作单位
	@ViewInject(R.id.workUnit)
	private UEImgText2Img2 workUnit ; 
	// 邮箱
	@ViewInject(R.id.userEmail)
	private TextView userEmail ; 
	// 支付宝账号
	@ViewInject(R.id.alipayAcct)
	private UEImgText2Img2 alipayAcct ;
	
	// 企业信息
	@ViewInject(R.id.companyName)
	private UEImgText2Img2 companyName ;
	@ViewInject(R.id.companyPhone)
	private UEImgText2Img2 companyPhone ;
	@ViewInject(R.id.officeAddress)
	private UEImgText2Img2 officeAddress ;
	
	// 企业介绍
	@ViewInject(R.id.companyIntroduction)
	private UEText3V companyIntroduction ;
	// 我的介绍
	@ViewInject(R.id.intro)
	private UEText3V intro ; 
	
	
	/**
	 * One shared instance is reused for every showing, so fields such as bean carry over from the
	 * last profile until a new bundle replaces them; mInfoBean is cleared until a new response arrives.
	 */
	private static BuyHousePersonInfo instance ; 
	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static BuyHousePersonInfo getInstance(){
		if( instance == null ){
			instance = new BuyHousePersonInfo(); 
		}
		return instance ; 
	}
	
	private IFragmentChange mFragmentChange ; 
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// The host activity must implement IFragmentChange or this cast throws ClassCastException;
		// the evaluation click uses it to switch fragments.
		mFragmentChange = (IFragmentChange)activity ; 
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
		mFragmentChange = null ;
	}
	
	@Override
	public void updateNet(Bundle bundle){
		super.updateNet(bundle);
		if( bundle != null ){
			// When the bundle is null, bean keeps the last callout, and both getPersonData and
			// collectData read its nested show bean.
			bean = (CalloutForShowBean)bundle.getParcelable("callBean") ; 
			mInfoBean = null ;
			// The request is asynchronous, so until onResult stores a new profile, onClick returns
			// early rather than acting on the previous person.
			getPersonData();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		view = inflater.inflate(R.layout.fragment_my_personal_data, container , false);
		// Binds the @ViewInject fields and the @OnClick handler to the new view, so it must run
		// before any field below is touched.
		ViewUtils.inject(this, view); 
		return view ; 
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// Shared by both displayImage calls: one placeholder covers loading, empty and failed
		// URIs, nothing is cached so each showing reloads from the network, and RGB_565 uses 2
		// bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pop_add_img_empty)
		.showImageForEmptyUri(R.drawable.pop_add_img_empty)
		.showImageOnFail(R.drawable.pop_add_img_empty).cacheInMemory(false)
		.cacheOnDisk(false).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	protected void initView(){
		super.initView();
		
	}
	
	@Override
	protected void initListener(){
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}
	

	@Override
	protected void initData(){
		super.initData();
		// The alipay row stays hidden even though updateUserInfo still fills in its text.
		alipayAcct.setGone();
		titleNavigate.setMiddleText("个人资料");
		// This star is the right view that navigateOnClick matches to start collectData.
		titleNavigate.setRightImg(R.drawable.hs_collection_star, 2 );
	}
	
	private BuyCalloutOfTextDetailBean mInfoBean;
	
	/**
	 * Needs mInfoBean to be non-null, which holds because it is only called from onResult right
	 * after mInfoBean is set. When the profile belongs to the logged-in user, layoutBottom is
	 * hidden.
	 */
	private void updateUserInfo(){
		if (mInfoBean.getLoginName().equals(UEApp.getApp().getUserName())){
			// The visibility checks only skip setting a value that is already there; the result is
			// the same without them.
			if ( layoutBottom.getVisibility() == View.VISIBLE ){
				layoutBottom.setVisibility(View.GONE);
			}
		}else{
			if ( layoutBottom.getVisibility() == View.GONE ){
				layoutBottom.setVisibility(View.VISIBLE);
			}
			imageLoader.displayImage("https://api.example:8080/" + mInfoBean.getHeadImg(),
					userIconContact, options);// 加载图片
		}
		imageLoader.displayImage("https://api.example:8080/" + mInfoBean.getHeadImg(),
				userIcon, options);// 加载图片
		// A grade of 0 uses INVISIBLE, so the rating bar is hidden but still takes up its space in
		// the layout.
		if (mInfoBean.getGradeNum() == 0){
			evRatingBar.setVisibility(View.INVISIBLE);
		}else{
			evRatingBar.setVisibility(View.VISIBLE);
			// The int cast drops any fraction, so a grade of 4.5 would show 4 stars while
			// setValueUnit receives 4.5.
			evRatingBar.setNumStars((int)mInfoBean.getGradeNum());
			evRatingBar.setValueUnit(mInfoBean.getGradeNum(), "分");
			evRatingBar.setLookText("查看");
		}
		
		// TextUtils.isEmpty treats null and "" alike, so in both cases the login name is shown.
		if (TextUtils.isEmpty(mInfoBean.getName())){
			userName.setText(mInfoBean.getLoginName());
			userName1.setText(mInfoBean.getLoginName());
		}else{
			userName.setText(mInfoBean.getName());
			userName1.setText(mInfoBean.getName());
		}
		
		 // For a type code other than these three, the text and the enterprise visibility stay as
		 // the previously shown profile left them, because the fragment instance is reused.
		 if ("00".equals(mInfoBean.getUserType())) {
			
			 enterprise.setVisibility(View.GONE);
			 userType.setText("个人");
			
		} else if ("01".equals(mInfoBean.getUserType())) {
		
			userType.setText("经纪人");
			enterprise.setVisibility(View.VISIBLE);
		} else if ("02".equals(mInfoBean.getUserType())) {
			
			userType.setText("公司");
			enterprise.setVisibility(View.VISIBLE);
		}
		
		
		// 性别
		if ("00".equals(mInfoBean.getUserSex())) {
			userSex.setText("男");// 男
		}else if("01".equals(mInfoBean.getUserSex())) {
			userSex.setText("女");// 女
		}else if("02".equals(mInfoBean.getUserSex())) {
			userSex.setText("保密");// 保密
		}
		
		// Appending "" turns the numeric age into text for setText.
		userAge.setText(mInfoBean.getUserAge() + ""); 
		
		// 学历
		education.setText(mInfoBean.getUserGraduation());
		
		// 身份证号：超过4位时只显示后4位
		String identityCard = "";
		// Example: an 18-character ID ending in "5678" gives substring(14, 18) = "5678", shown as
		// "******5678". An ID of 4 or fewer characters is shown as an empty string.
		if(mInfoBean.getIdCard().length() > 4){
			identityCard = mInfoBean.getIdCard().substring(mInfoBean.getIdCard().length() - 4, mInfoBean.getIdCard().length());
			identityCard = "******" + identityCard;
		}
		
		identityCards.setText(identityCard);
		
		household.setText(mInfoBean.getHouseHold());
		
		workUnit.setText(mInfoBean.getWorkAddr());
		
		userEmail.setText(mInfoBean.getEmail());
		
		// 支付宝账号
		String alipayAct = "";
		// The masked value comes from the login name. For example, "13800001234" becomes
		// "******1234", "abc" becomes "******abc", and an empty name leaves "".
		if(mInfoBean.getLoginName().length() > 4){
			alipayAct = mInfoBean.getLoginName().substring(mInfoBean.getLoginName().length() - 4, mInfoBean.getLoginName().length());
			alipayAct = "******" + alipayAct;
		}else if(mInfoBean.getLoginName().length() <= 4 && mInfoBean.getLoginName().length() > 0){
			alipayAct = "******" + mInfoBean.getLoginName();
		}
		alipayAcct.setText(alipayAct); 
		
		// 企业信息
		if (!"00".equals(mInfoBean.getUserType())) {
			companyName.setText(mInfoBean.getCompanyName());
			companyPhone.setText(mInfoBean.getCompanyTel());
			officeAddress.setText(mInfoBean.getCompanyAddr());
			companyIntroduction.setText2(mInfoBean.getCompanyDescribe());
			intro.setText2(mInfoBean.getSellingPlace());
		}
		
	}
	
	@Override
	public void navigateOnClick(View v){
		// The match is by view identity against the title bar's own left and right views.
		if( titleNavigate.getRightView() == v ){
			collectData();
		}else 	if( titleNavigate.getLeftView() == v ){
			finish();
		}
	}
	
	
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private CalloutForShowBean bean;
	
	/**
	 * Needs bean to have been set by updateNet. It sends the callout's ID and system number, the
	 * nested show bean's ID, system number and resource type, and the releaser's phone.
	 */
	private void getPersonData(){
		RequestParams params = new RequestParams();
		SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
		params.put("callinInfoId",bean.getId());
		params.put("callinInfoSysNumber",bean.getSysNumber());
		params.put("sfkId",mShowBean.getId());
		params.put("sfkSysNumber",mShowBean.getSysNumber());
		params.put("resType",mShowBean.getResType());
		params.put("calloutUser",mShowBean.getReleaseUserPhone());
		UEHttpClient.postA("appclient/mycallout!doMyCallin.action",  params , new DefaultJsonResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable){
				showInfo(R.string.net_error);
				AppLog.e( responseBody );
			}
			
			
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				Type lt = new TypeToken<List<BuyCalloutOfTextDetailBean>>() {}.getType();
				// The content must be a JSON array. Only the first element is used, and a null or
				// empty list leaves the views unchanged and mInfoBean still null.
				List<BuyCalloutOfTextDetailBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
				if (listBeans != null && listBeans.size() > 0){
					mInfoBean = listBeans.get(0);
					updateUserInfo();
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
	 * Collects this callout for the logged-in user, sending the app's user type and user name. Any
	 * onResult shows the collected message without checking the content.
	 */
	private void collectData(){
		RequestParams params = new RequestParams();
		SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
		params.put("usertype",UEApp.getApp().getUser_Type());
		params.put("buyCalloutOfTextId",mShowBean.getId());
		params.put("buyCalloutOfTextSysNumber",mShowBean.getSysNumber());
		params.put("releaseUserPhone",UEApp.getApp().getUserName());
		UEHttpClient.postA("appclient/salecallout!collectBuyCallout.action",  params , new DefaultJsonResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable){
				showInfo(R.string.net_error);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				showInfo(R.string.msg_info_collect);
			}
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
	
	@Override
	@OnClick( {R.id.contact, R.id.chat, R.id.evaluation} ) 
	public void onClick(View v){
		int id = v.getId() ;
		if (mInfoBean == null){
			return ;
		}
		switch (id){
			case R.id.evaluation :// 评价
				Bundle bundle = new Bundle();
				bundle.putInt("flag", 0);
				bundle.putString("userPhoneNumber", mInfoBean.getPhone());
				// Flag 0 and the profile's phone go to PersonalEvaluation, which the host activity
				// opens through IFragmentChange.
				mFragmentChange.setId(PersonalEvaluation.class.getName(), bundle);
				break;
			case R.id.chat :// 聊天，客服号码转客服
	
				// Any phone other than this fixed value opens FastChatList with an empty imCode
				// and the profile's image and name. That value itself opens FCCustomService.
				if (!"18888".equals(mInfoBean.getPhone())){
					Bundle bundle1 = new Bundle();
					bundle1.putString("receivePhoneNumber", mInfoBean.getPhone());
					bundle1.putString("imCode", "");
					bundle1.putString("imgUrl", mInfoBean.getHeadImg());
					bundle1.putString("imUsrName", mInfoBean.getName());
					startActivity(FastChatList.class, bundle1, false);
				}else{
					startActivity(FCCustomService.class);
				}
	
				break;
			case R.id.contact :// 联系求购者
					String phone = mInfoBean.getPhone();
					
					if (!TextUtils.isEmpty(phone)) {
						// ACTION_CALL starts the call directly without showing the dialer, and
						// Android requires the CALL_PHONE permission for it.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phone));
						startActivity(intent);

					} else {
						showInfo("沒有求购者的电话！");
					}
			break;
			default:
				break;
		
		}
	
	}
}
