/*
 * Shows one house-source reservation as a read-only card. House details come from a
 * CalloutForShowBean and its SaleHouseForShowBean, and the reservation times and remarks come from
 * a TblApplyInfoBean. updateNet stores the incoming Bundle, picks Housetype from the bean type
 * and, when the order status is "11", posts a request; the first TblApplyInfoBean in the reply
 * replaces the one passed in. initData reads bean, so updateNet must run first; it then sets buy
 * or rent labels and fills the card. Clicks open time pickers or detail and evaluation screens, or
 * pass the apply bean on to ApplyBuyHouseFragment through the host's IFragmentChange.
 */
package com.talrinor.ui.transrecord.hsinfo;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.talrinor.popup.SelectTimePopup;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.mycall.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.mycall.hsinfo.HouseEvaluation;
import com.talrinor.ui.mycall.hsinfo.LivesRentFragment;
import com.talrinor.ui.mycall.hsinfo.PersonalEvaluation;
import com.talrinor.ui.mycall.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.mycall.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.mycall.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.mycall.hsinfo.UEMyCallHouseSourceInfo;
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

public class ModifyReservations extends BaseFragment implements TitleNavigate.NavigateListener,View.OnClickListener{
	
	/**
	 * Single shared fragment handed out by getInstance; onDestroy clears it only while it still
	 * points at this object.
	 */
	private static ModifyReservations instance;
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.child_scroll)
	private InnerScrollView child_scroll;
	@ViewInject(R.id.parent_scroll)
	private ScrollView parent_scroll;
	@ViewInject(R.id.child_scroll1)
	private InnerScrollView child_scroll1;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.hs_img)
	private ImageView hs_img;
	@ViewInject(R.id.hs_title)
	private TextView hs_title;
	@ViewInject(R.id.hs_config)
	private TextView hs_config;
	@ViewInject(R.id.hs_price)
	private TextView hs_price;
	@ViewInject(R.id.hs_rating)
	private UERatingBar hs_rating;
	@ViewInject(R.id.houseOwner)
	private TNEditTextDel houseOwner;
	@ViewInject(R.id.houseRenter)
	private TNEditTextDel houseRenter;
	@ViewInject(R.id.seeHouseTime)
	private UEImgText2Img1 seeHouseTime;
	@ViewInject(R.id.rentHouseTime)
	private UEImgText2Img1 rentHouseTime;
	@ViewInject(R.id.applyRemark)
	private UEEditText applyRemark;
	@ViewInject(R.id.refuseRemark)
	private UEEditText refuseRemark;
	@ViewInject(R.id.button4)
	private TextView button4;
	@ViewInject(R.id.button5)
	private TextView button5;
	
	@ViewInject(R.id.layoutParent)
	private RelativeLayout layoutParent;

	/**
	 * Set by updateNet and reused as the argument bundle for screens started from onClick, so
	 * extras put into it stay and pile up across clicks.
	 */
	private Bundle bundle;
	private CalloutForShowBean bean;
	private SaleHouseForShowBean mShowBean;
	private TblApplyInfoBean mApplyInfoBean;
	
	/**
	 * Set by casting the host activity in onAttach, so the host must implement IFragmentChange or
	 * the cast throws ClassCastException; it is null again after onDetach.
	 */
	private IFragmentChange mFragmentChange;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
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
		// Skips the reset when getInstance has already created a newer fragment, so that newer
		// fragment stays registered.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Creates the fragment lazily with no locking and returns the same object until it is
	 * destroyed.
	 */
	public static ModifyReservations getInstance(){
		if (instance == null) {
			instance = new ModifyReservations();
		}
		return instance;
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		// Gives both inner scroll views the outer ScrollView; this runs in initView because the
		// injected views do not exist earlier.
		child_scroll.parentScrollView = parent_scroll;
		child_scroll1.parentScrollView = parent_scroll;
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		// Both user fields only display names, so editing is turned off and their right-hand icons
		// are hidden.
		houseOwner.setReadOnly();
		houseOwner.RightImgStatus(false);
		houseRenter.setReadOnly();
		houseRenter.RightImgStatus(false);
		
		
		// Bean types "00" and "01" are the buying side (setHsInfo tags them 求购 and 出售); every
		// other type gets the renting labels and title.
		if("00".equals(bean.getBeanType()) || "01".equals(bean.getBeanType())){
			houseOwner.setLeftText("业主：");
			houseRenter.setLeftText("买主：");
			seeHouseTime.setLeftText("入住时间：");
			seeHouseTime.setHintText("请选择入住时间");
			rentHouseTime.setLeftText("预计买房时间");
			rentHouseTime.setHintText("请选择预计买房时间");
			titleNavigate.setMiddleText("拒绝买房");
		}else{
			houseOwner.setLeftText("房东：");
			houseRenter.setLeftText("租客：");
			seeHouseTime.setLeftText("入住时间：");
			seeHouseTime.setHintText("请选择入住时间");
			rentHouseTime.setLeftText("预计租房时间");
			rentHouseTime.setHintText("请选择预计租房时间");
			titleNavigate.setMiddleText("拒绝租房");
		}
		
		houseOwner.setHint("用户名");
        houseOwner.setLeftMinEms(6);
		houseRenter.setHint("用户名");
		houseRenter.setLeftMinEms(6);
				
		button4.setText("取消");
		button5.setText("修改");
		
		// Both fill methods run again here because any earlier call from updateNet returned at
		// once while the views were still null.
		setHsInfo();
		setReserInfo();
	}
	
	@Override
	public void updateNet(Bundle responseDataBean) {
		super.updateNet(responseDataBean);
		bundle = responseDataBean;
		// The apply bean may be replaced later by getServerData's reply; bean must be non-null,
		// since getCallForShowBean is called on it next.
		mApplyInfoBean = bundle.getParcelable("applyInfoBean");
		bean = bundle.getParcelable("callBean");
		mShowBean = bean.getCallForShowBean();
		setHsInfo();
		// Housetype is sent as applyType: "03" for bean types "00" or "01", otherwise "02".
		if("00".equals(bean.getBeanType()) || "01".equals(bean.getBeanType())){
			Housetype = "03";
		}else{
			Housetype = "02";
		}
		getServerData();
	}
	
	private void setHsInfo(){
		// A null userName means onCreateView has not injected the views yet; initData calls this
		// again once they exist.
		if(userName == null){
			return;
		}
		
		// Shows the publisher's name, or the phone number when the name is empty.
		userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName())?mShowBean.getReleaseUserPhone():mShowBean.getReleaseUserName());
		hs_title.setText(mShowBean.getFeatureNames());
		StringBuffer buffer = new StringBuffer();
		// Area names win over the community name, so only one of the two is added; for example
		// area "A", apartment "B" and condition "C" give "A B C".
		if(mShowBean.getAreaNames()!=null&&!TextUtils.isEmpty(mShowBean.getAreaNames())){
			buffer.append(mShowBean.getAreaNames()+" ");
		}else if(mShowBean.getCommunityName()!=null&&!TextUtils.isEmpty(mShowBean.getCommunityName())){
			buffer.append(mShowBean.getCommunityName()+" ");
		}
		if(mShowBean.getApartmentName()!=null&&!TextUtils.isEmpty(mShowBean.getApartmentName())){
			buffer.append(mShowBean.getApartmentName()+" ");
		}
		if(mShowBean.getConditionName()!=null&&!TextUtils.isEmpty(mShowBean.getConditionName())){
			buffer.append(mShowBean.getConditionName());
		}
		// resType "01" always shows the mic drawable. Otherwise types "00" and "02" load the
		// publisher's head image and the rest load the house's small image. When the path is
		// empty, nothing is loaded.
		if("01".equals(mShowBean.getResType())){
			hs_img.setImageResource(R.drawable.hs_mic);
		}else{
			if("00".equals(bean.getBeanType()) || "02".equals(bean.getBeanType())){
				if(!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg())){
					imageLoader.displayImage("https://api.example:8080/"+mShowBean.getReleaseUserHeadImg(),hs_img,options);
				}
			}else{
				if(!TextUtils.isEmpty(mShowBean.getSmallImageUrl())){
					imageLoader.displayImage("https://api.example:8080/"+mShowBean.getSmallImageUrl(),hs_img,options);
				}
			}
		}
		hs_config.setText(buffer.toString());
		
		// Builds the title that replaces the one set above: feature names, comma-separated extras,
		// then a type tag; for example type "03" with renovation "X" and rentType "01" gives
		// feature names followed by ",X,合租(出租)".
		StringBuffer buffer1 = new StringBuffer();
		if("00".equals(bean.getBeanType())){
			
			buffer1.append(mShowBean.getFeatureNames());
			if(!TextUtils.isEmpty(mShowBean.getAreaNumName())){
				buffer1.append(",").append(mShowBean.getAreaNumName());
			}
			if(!TextUtils.isEmpty(mShowBean.getBuildNumName())){
				buffer1.append(",").append(mShowBean.getBuildNumName());
			}
		}else{
			buffer1.append(mShowBean.getFeatureNames());
			if(!TextUtils.isEmpty(mShowBean.getRevonation())){
				buffer1.append(",").append(mShowBean.getRevonation());
			}
			// Only rent types "00", "01" and "02" add a word; any other non-empty value adds
			// nothing.
			String rentType = mShowBean.getRentType();
			if(!TextUtils.isEmpty(rentType)){
				if("00".equals(rentType)){
					buffer1.append(",").append("整租");
				}else if("01".equals(rentType)){
					buffer1.append(",").append("合租");
				}else if("02".equals(rentType)){
					buffer1.append(",").append("短租");
				}
			}
		}
		
		// Every bean type other than "00", "01" and "02" is tagged 出租.
		if("00".equals(bean.getBeanType())){
			buffer1.append("(求购)");
		}else if("01".equals(bean.getBeanType())){
			buffer1.append("(出售)");
		}else if("02".equals(bean.getBeanType())){
			buffer1.append("(求租)");
		}else{
			buffer1.append("(出租)");
		}
		hs_title.setText(buffer1);
		
		// Types "00" and "02" show the ready-made price name. Type "03" shows the price followed
		// by 元/月 only when it is above zero. Other types show price plus unit only when a unit is
		// set, and an empty text otherwise.
		if("00".equals(bean.getBeanType()) || "02".equals(bean.getBeanType())){
			hs_price.setText(mShowBean.getPriceName());
		}else if("03".equals(bean.getBeanType())){
			if(mShowBean.getPrice()>0){
				hs_price.setText(mShowBean.getPrice()+"元/月");
			}else{
				hs_price.setText("");
			}
		}else{
			if(!TextUtils.isEmpty(mShowBean.getPriceUnit())){
				hs_price.setText(mShowBean.getPrice()+mShowBean.getPriceUnit());
			}else{
				hs_price.setText("");
			}
		}
		hs_rating.setVisibility(View.VISIBLE);
		hs_rating.setLookText("查看");
		
		// The int cast drops any fraction for the star count, while setValueUnit gets the full
		// grade; a grade of 0 hides the stars and shows 0 分.
		if(mShowBean.getGradeNum()!=0){
			hs_rating.setNumStars((int)(mShowBean.getGradeNum()));
			hs_rating.setValueUnit(mShowBean.getGradeNum(),"分");
		}else{
			hs_rating.hideStars();
			hs_rating.setValueUnit(0, "分");
		}
		
		// Each party falls back to its phone number when its user name is empty.
		houseOwner.setText(TextUtils.isEmpty(bean.getUserFirst())? bean.getUserFirstPhone():bean.getUserFirst());
		houseRenter.setText(TextUtils.isEmpty(bean.getUserSecond())? bean.getUserSecondPhone():bean.getUserSecond());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with no parent; ViewUtils.inject then fills every @ViewInject field and binds
		// the @OnClick handler, which initView and initData rely on.
		view = inflater.inflate(R.layout.fragment_refuse_house, null);
		
		ViewUtils.inject(this, view);
		
		return view;
	}
	
	@Override
	public void navigateOnClick(View v) {
		// Only the left title view is handled; it closes the screen.
		if(v == titleNavigate.getLeftView()){
			finish();
		}
	}
	
	/**
	 * 设置时间选择的回调
	 */
	public void returnPop(int selectMode,String date){
		
		// The mode values match the last argument given to SelectTimePopup in onClick: 0 writes
		// the viewing time and 1 writes the expected rent or buy time; any other mode is ignored.
		switch(selectMode){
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
	
	@Override
	@OnClick({R.id.seeHouseTime,R.id.rentHouseTime,R.id.hs_img,R.id.item_parent,R.id.hs_rating,R.id.button4,R.id.button5})
	public void onClick(View v) {
		switch (v.getId()) {
			   case R.id.seeHouseTime:
		    	   // The field's current text is passed to the popup, which is shown over
		    	   // layoutParent.
		    	   SelectTimePopup popupMouth=new SelectTimePopup(this,seeHouseTime.getText(),6676,0);
			       popupMouth.initPopView(layoutParent);
				   break;
				   
			   case R.id.rentHouseTime:
				   SelectTimePopup timePopup=new SelectTimePopup(this,rentHouseTime.getText(),6676,1);
				   timePopup.initPopView(layoutParent);
				   break;
				   
			   case R.id.hs_img:
				   
				   // This branch assigns a fresh Bundle to the field, so from then on clicks add
				   // their extras to that bundle instead of the one from updateNet.
				   if("01".equals(mShowBean.getResType())){
					   bundle = new Bundle();
					   bundle.putParcelable("callBean", bean);
					   bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
					   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				   }else{
					   bundle.putParcelable("callBean", bean);
					   // The screen is chosen by resType and then by bean type; any resType other
					   // than "00" and "01" goes to RentSoundDetailFragment.
					   if("00".equals(mShowBean.getResType())){
						   if("00".equals(bean.getBeanType())){
							   bundle.putString("fragment_name", BuyHousePersonInfo.class.getName());
							   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
						   }else if("01".equals(bean.getBeanType())){
							   bundle.putString("fragment_name", SaleHouseOfTextFragment.class.getName());
							   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
						   }else if("02".equals(bean.getBeanType())){
							   bundle.putInt("flag", -1);
							   bundle.putString("fragment_name", LivesRentFragment.class.getName());
							   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
						   }else{
							   bundle.putString("fragment_name", RentTextDetailFragment.class.getName());
							   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
						   }
					   }else{
						   bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
						   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
					   }
				   }
				   break;
			   // Uses the same routing as the non-"01" path for the image, adding its extras to
			   // the shared bundle.
			   case R.id.item_parent:
				   bundle.putParcelable("callBean", bean);
				   if("00".equals(mShowBean.getResType())){
					   if("00".equals(bean.getBeanType())){
						   bundle.putString("fragment_name", BuyHousePersonInfo.class.getName());
						   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
					   }else if("01".equals(bean.getBeanType())){
						   bundle.putString("fragment_name", SaleHouseOfTextFragment.class.getName());
						   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
					   }else if("02".equals(bean.getBeanType())){
						   bundle.putInt("flag", -1);
						   bundle.putString("fragment_name", LivesRentFragment.class.getName());
						   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
					   }else{
						   bundle.putString("fragment_name", RentTextDetailFragment.class.getName());
						   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
					   }
				   }else{
					   bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
					   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				   }
				   break;
			   case R.id.hs_rating:
				   
				   // For types "00" and "02" the publisher is rated, keyed by phone; for the other
				   // types the house is rated, keyed by id, system number and publisher phone.
				   if("00".equals(bean.getBeanType()) || "02".equals(bean.getBeanType())){
					   bundle.putInt("flag", -1);
					   bundle.putString("userPhoneNumber", mShowBean.getReleaseUserPhone());
					   bundle.putString("fragment_name", PersonalEvaluation.class.getName());
					   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				   }else{
					   bundle.putLong("houseId", mShowBean.getId());
					   bundle.putString("houseSysNumber", mShowBean.getSysNumber());
					   bundle.putString("calloutUser", mShowBean.getReleaseUserPhone());
					   bundle.putInt("flag", -1);
					   bundle.putString("fragment_name", HouseEvaluation.class.getName());
					   startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				   }
				   break;
			  case R.id.button4:
				  finish();
				  break;
			  case R.id.button5:
				  // Hands on the current apply bean, which may be the one refreshed from the
				  // server, and asks the host to switch to ApplyBuyHouseFragment with the shared
				  // bundle.
				  bundle.putParcelable("applyInfoBean", mApplyInfoBean);
				  mFragmentChange.setId(ApplyBuyHouseFragment.class.getName(),bundle);
				  break;
		}
	}
	
	private void setReserInfo(){
		// Returns early both before the views are injected and when there is no apply bean, so the
		// fields keep their current text.
		if(seeHouseTime == null||mApplyInfoBean == null){
			return;
		} 
		seeHouseTime.setText(mApplyInfoBean.getTimeOne());
		rentHouseTime.setText(mApplyInfoBean.getTimeTwo());
		applyRemark.setText(mApplyInfoBean.getApplyRemark());
		refuseRemark.setText(mApplyInfoBean.getRefuseRemark());
	}
	
	/**
	 * Marks which request a reply belongs to: getServerData resets it to -1 and sets 0 for the
	 * apply lookup, and the callback parses only when it is 0.
	 */
	private int type = -1;
	/**
	 * Starts as "02" and is overwritten in updateNet before getServerData reads it.
	 */
	private String Housetype = "02";
	
    private void getServerData(){
		
		RequestParams params = new RequestParams();
		type = -1;
		
		// Only order status "11" sends a request; for any other status the apply bean from the
		// bundle is all that is shown.
		if("11".equals(bean.getOrderStatus())){
			String url = "appclient/mycallout!getApplySee.action";
			type = 0;
			params.put("fkCallinId", bean.getFkCallinId());
			params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
			params.put("applyType", Housetype);
			UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
	        	@Override 
	        	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
	        		// On transport failure the user sees the generic network error and the
	        		// response body goes to the log.
	        		showInfo(R.string.net_error);
	        		AppLog.e(responseBody);
	        	}
	        	
	        	@Override
	        	public void onResult(int statusCode, DataBean response) {
	        		super.onResult(statusCode, response);
	        		Gson gson = new Gson();
	        		if(type == 0){
	        			// The reply content is parsed as a list; only the first element is used,
	        			// and a null or empty list leaves the current apply bean in place.
	        			Type t = new TypeToken<List<TblApplyInfoBean>>(){}.getType();
		    			List<TblApplyInfoBean> listBeans = gson.fromJson(response.getContent(), t);
		    			
		    			if(listBeans != null && listBeans.size()>0){
		    				mApplyInfoBean = listBeans.get(0);
		    				// If the view has gone by the time the reply arrives, setReserInfo
		    				// returns early but the new bean is still kept in mempApplyInfoBean
		    				// for the next fill.
		    				setReserInfo();
		    			}
	        		}
	        	}
	        	
	        	@Override
	        	public void onError(String errorMsg) {
	        		super.onError(errorMsg);
	        		// Server-side errors show the message text directly.
	        		showInfo(errorMsg);
	        	}
	        });
			
		}
	} 
    
    /**
     * Built when the fragment is constructed and shared by both displayImage calls in setHsInfo,
     * so the same placeholder and caching apply to head images and house images.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.pop_add_img_empty) //设置图片在下载期间显示的图片
	.showImageForEmptyUri(R.drawable.pop_add_img_empty)//设置图片Uri为空或是错误的时候显示的图片
	.showImageOnFail(R.drawable.pop_add_img_empty)  //设置图片加载/解码过程中错误时候显示的图片
	.cacheInMemory(false)//设置下载的图片是否缓存在内存中
	.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
	.considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
	.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
	.build();//构建完成
	
}
