/*
 * Shows another user's profile for the house-trading screens. beforeCreate reads two values from
 * the intent extras and posts a request for that user. The success callback keeps the first
 * returned record in mInfoBean and fills every view from it through updateUserInfo. The failure
 * and error callbacks hide the contact bar and show a zero score instead. The click handlers for
 * contact and chat read mInfoBean, so they depend on a record having been loaded; the evaluation
 * link uses only calloutUser.
 */
package com.talrinor.ui.housebuyorsell.hsinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblUsrInfoBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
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
 * 个人资料
 */
@ContentView(R.layout.fragment_my_personal_data)
public class UsrInfoForHouseActivity extends BaseActivity implements TitleNavigate.NavigateListener,View.OnClickListener{

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	
	@ViewInject(R.id.evaluation)
	private UERatingBar evRatingBar;
	
	@ViewInject(R.id.userIcon)
	private CircleImageView userIcon;
	
	@ViewInject(R.id.userName)
	private TextView userName;
	
	@ViewInject(R.id.userType)
	private UEImgText2Img2 userType;
	
	@ViewInject(R.id.userSex)
	private UEImgText2Img2 userSex;
	
	@ViewInject(R.id.userAge)
	private UEImgText2Img2 userAge;
	
	@ViewInject(R.id.education)
	private UEImgText2Img2 education;
	
	@ViewInject(R.id.identityCards)
	private UEImgText2Img2 identityCards;
	
	@ViewInject(R.id.household)
	private UEImgText2Img2 household;
	
	@ViewInject(R.id.workUnit)
	private UEImgText2Img2 workUnit;
	
	@ViewInject(R.id.userEmail)
	private TextView userEmail;
	
	@ViewInject(R.id.alipayAcct)
	private UEImgText2Img2 alipayAcct;
	
	@ViewInject(R.id.companyName)
	private UEImgText2Img2 companyName;
	
	@ViewInject(R.id.companyPhone)
	private UEImgText2Img2 companyPhone;
	
	@ViewInject(R.id.officeAddress)
	private UEImgText2Img2 officeAddress;
	
	@ViewInject(R.id.companyIntroduction)
	private UEText3V companyIntroduction;
	
	@ViewInject(R.id.intro)
	private UEText3V intro;
	
	@ViewInject(R.id.layoutBottom)
	private RelativeLayout layoutBottom;
	
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;
	
	@ViewInject(R.id.enterprise)
	private LinearLayout enterprise;
	
	@ViewInject(R.id.userName1)
	private TextView userName1;
	
	/**
	 * Built in initView. It shows the default avatar while loading, for an empty path and on
	 * failure, caches nothing in memory or on disk, and decodes as RGB_565, which uses half the
	 * memory per pixel of ARGB_8888. Both avatar views share it.
	 */
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private TblUsrInfoBean mInfoBean;
	private IFragmentChange mFragmentChange;
	/**
	 * Both are set from the intent extras in beforeCreate. calloutUser names the profile to fetch
	 * and is passed on again when the evaluation screen opens.
	 */
	private boolean isPayMoney=false;
	private String calloutUser;
	
	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		// The activity expects a bundle here, because getExtras returns null when the intent
		// carries no extras.
		Bundle bundle = getIntent().getExtras();
		isPayMoney = bundle.getBoolean("isPayMoney", false);
		calloutUser=bundle.getString("calloutUser");
		// The request is sent only after both values are read, because its parameters are built
		// from them.
		getPersonData();
	}

	@Override
	protected void initView() {
		super.initView();
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_user_def)
		.showImageForEmptyUri(R.drawable.image_user_def)
		.showImageOnFail(R.drawable.image_user_def)
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）  
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}
	
	@Override 
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("个人资料");
	}
	
	
	
	/**
	 * 更新个人信息
	 */
	private void updateUserInfo(){
		
		// The user's own profile is detected by comparing its login name with the app's current
		// user. In that case the bottom contact bar is hidden. For anyone else the bar is shown
		// and the avatar is also loaded into the bar's icon.
		if(mInfoBean.getLoginName().equals(UEApp.getApp().getUserName())){
			if(layoutBottom.getVisibility()==View.VISIBLE){
				layoutBottom.setVisibility(View.GONE);
			}
		}else{
			if(layoutBottom.getVisibility()==View.GONE){
				layoutBottom.setVisibility(View.VISIBLE);
			}
			//加载头像
			imageLoader.displayImage("https://images.example:8080/"+mInfoBean.getHeadImg(), userIconContact, options);
		}
		
		imageLoader.displayImage("https://images.example:8080/"+mInfoBean.getHeadImg(), userIcon, options);
		
		
		
		//评价星星
		float startNum = Float.parseFloat(mInfoBean.getCommentLevel());
		if(startNum==0){
			evRatingBar.hideStars();
			evRatingBar.setValueUnit(mInfoBean.getCommentLevel(), "分");
			evRatingBar.setLookText("查看");
		}else {
			evRatingBar.setNumStars((int) startNum);
			evRatingBar.setValueUnit(mInfoBean.getCommentLevel(), "分");
			evRatingBar.setLookText("查看");
		}
		
		// Falls back to the login name when no real name is set, so both name labels are never
		// left blank by an empty name.
		if(TextUtils.isEmpty(mInfoBean.getName())){
			userName.setText(mInfoBean.getLoginName());
			userName1.setText(mInfoBean.getLoginName());
		}else {
			userName.setText(mInfoBean.getName());
			userName1.setText(mInfoBean.getName());
		}
		
		// Type code "00" is personal and hides the enterprise block; "01" (broker) and "02"
		// (company) show it. Any other code leaves the label and the block's visibility as the
		// layout had them.
		if("00".equals(mInfoBean.getUserType())){
			enterprise.setVisibility(View.GONE);
			userType.setText("个人");
		}else if("01".equals(mInfoBean.getUserType())) {
			userType.setText("经纪人");
			enterprise.setVisibility(View.VISIBLE);
		}else if("02".equals(mInfoBean.getUserType())){
			userType.setText("公司");
			enterprise.setVisibility(View.VISIBLE);
		}
		
		// Codes "00", "01" and "02" map to male, female and undisclosed. Any other value leaves
		// the label untouched.
		if("00".equals(mInfoBean.getSex())){
			userSex.setText("男");
		}else if("01".equals(mInfoBean.getSex())){
			userSex.setText("女");
		}else if("02".equals(mInfoBean.getSex())){
			userSex.setText("保密");
		}
		
		userAge.setText(String.valueOf(mInfoBean.getAge()));
		
		education.setText(mInfoBean.getGraduationName());
		
		// Only the last four characters of the ID card are shown, after six asterisks. For
		// example, an 18-character number ending in 1234 shows "******1234". A value of four
		// characters or fewer shows an empty string.
		String str="";
		if(mInfoBean.getIdCard().length()>4){
			str=mInfoBean.getIdCard().substring(mInfoBean.getIdCard().length()-4, mInfoBean.getIdCard().length());
			str="******"+str;
		}
		identityCards.setText(str);
		
		household.setText(mInfoBean.getHouseHoldName());
		
		workUnit.setText(mInfoBean.getWorkAddr());
		
		userEmail.setText(mInfoBean.getEmail());
		
		// Same masking as the ID card, except that an account of one to four characters is shown
		// in full after the asterisks: "ab" becomes "******ab". An empty account stays empty.
		String str1="";
		if(mInfoBean.getAlipayAcct().length()>4){
			str1=mInfoBean.getAlipayAcct().substring(mInfoBean.getAlipayAcct().length()-4, mInfoBean.getAlipayAcct().length());
			str1="******"+str1;
		}else if(mInfoBean.getAlipayAcct().length()<=4&&mInfoBean.getAlipayAcct().length()>0){
			str1="******"+mInfoBean.getAlipayAcct();
		} 
		
		alipayAcct.setText(str1);
		//==========经纪人或公司============
		if(!"00".equals(mInfoBean.getUserType())){
			
			companyName.setText(mInfoBean.getCompanyName());
			
			companyPhone.setText(mInfoBean.getCompanyTel());
			
			officeAddress.setText(mInfoBean.getCompanyAddr());
			
			companyIntroduction.setText2(mInfoBean.getCompanyDescribe());
			
			intro.setText2(mInfoBean.getSellingPlace());
		}
	}
	
	
	
	@Override
	public void navigateOnClick(View v) {
		// Only the left title button closes the screen; taps on the right button are ignored.
		if (titleNavigate.getRightView() != v && titleNavigate.getLeftView() == v){
			finish();
		}
		
	}


	/**
	 * 查询联系人资料
	 */
	private void getPersonData() {
		RequestParams params = new RequestParams();
		
		params.put("calloutUser",calloutUser);
		// The flag goes out as "01" only when it is true; otherwise the parameter is left out
		// entirely.
		if(isPayMoney){
			params.put("isPayMoney", "01");
		}
		UEHttpClient.postA( "appclient/usrInfo!viewUsrInfoForHouse.action", params, new DefaultJsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable error) {
				// The response body is logged, then the contact bar is hidden and a zero score
				// with its view link is shown, so the page still reads sensibly without data.
				AppLog.e(responseBody);
				layoutBottom.setVisibility(View.GONE);
				evRatingBar.hideStars();
				evRatingBar.setValueUnit("0.0", "分");
				evRatingBar.setLookText("查看");
			}
			
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean); 
				Gson gson = new Gson();
				Type listType = new TypeToken<List<TblUsrInfoBean>>() {}.getType();
				// The content is parsed as a JSON list of user records and only the first one is
				// used. A null or empty list leaves the screen as the layout drew it.
				List<TblUsrInfoBean> listBeans = gson.fromJson(dataBean.getContent(), listType);
				if (listBeans!=null&&listBeans.size()>0) {
					mInfoBean = listBeans.get(0);
					if(isPayMoney){
						// In pay mode, a payMoneyStatus of "01" does not show the profile: a busy
						// message is shown and the screen closes. Any other status displays the
						// profile.
						if(!"01".equals( mInfoBean.getPayMoneyStatus())){
							updateUserInfo();
						}else {
							showInfo(R.string.system_busy);
							finish();
						}
					}else{
						updateUserInfo();
					}
					
				}
			}

			@Override
			public void onError(String errorMsg) {
				// Handles errors the same way as onFailure, with a hidden contact bar and a zero
				// score.
				super.onError(errorMsg);
				layoutBottom.setVisibility(View.GONE);
				evRatingBar.hideStars();
				evRatingBar.setValueUnit("0.0", "分");
				evRatingBar.setLookText("查看");
			}
		});
	}

	/**
	 * 联系、微聊、查看评价
	 */
	@Override
	@OnClick({R.id.contact,R.id.evaluation,R.id.chat})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact://联系
			// ACTION_CALL places the call directly rather than opening the dialer, which Android
			// allows only with the CALL_PHONE permission. An empty phone number shows a notice
			// instead.
			if(!TextUtils.isEmpty(mInfoBean.getPhone())){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +mInfoBean.getPhone())); 
				startActivity(intent);
			}else {
				showInfo("对方没有留下电话！");
			}
			
			break;
		case R.id.chat://微聊
			// The customer-service number opens the service page. Any other number opens the chat
			// list with the peer's phone, avatar path, name and an empty imCode.
			if(!"18888".equals(mInfoBean.getPhone())){//客服中心的号码转到客服页面
				Bundle bundle = new Bundle(); 
				bundle.putString("receivePhoneNumber", mInfoBean.getPhone());
				bundle.putString("imCode", "");
				bundle.putString("imgUrl", mInfoBean.getHeadImg());
				bundle.putString("imUsrName", mInfoBean.getName());
				startActivity(FastChatList.class,bundle,false);
			}else {
				startActivity(FCCustomService.class);
			}
			break;
		case R.id.evaluation://查看评价
			// Opens UEHouseSourceInfo with PersonalEvaluation as the fragment, chosen by class
			// name, with flag -1. The user comes from calloutUser rather than the loaded record,
			// so this link works even when loading failed.
			Bundle bundle = new Bundle(); 
			bundle.putInt("flag", -1);
			bundle.putString("userPhoneNumber", calloutUser);
			bundle.putString("fragment_name", PersonalEvaluation.class.getName());
			startActivity(UEHouseSourceInfo.class,bundle,false);
			break;

		default:
			break;
		}
	}
	
	
}
