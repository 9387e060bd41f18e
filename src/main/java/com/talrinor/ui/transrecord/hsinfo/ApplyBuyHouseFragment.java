/*
 * Shows a booking form for viewing a house and records a move-in time and an expected purchase or
 * rental time for one call record, then posts it to the server as a new or modified application.
 * updateNet takes the call bean and any existing application from a Bundle. setHsInfo then fills
 * the house card, and setReserInfo fills the times and the remark. initData picks buy or rent
 * labels from the bean type and fixes Housetype. returnPop fills the time fields, submit checks
 * both fields and posts through toServerData, and the card and the rating open other screens
 * through UEMyCallHouseSourceInfo.
 */
package com.talrinor.ui.transrecord.hsinfo;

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

/**
 * 预约看房
 * 可填写入住时间和预计租房/买房时间
 */
public class ApplyBuyHouseFragment extends BaseFragment  implements TitleNavigate.NavigateListener,View.OnClickListener{
	/**
	 * One shared fragment. getInstance returns the same object until it is destroyed, so bean,
	 * mShowBean and mApplyInfoBean keep their last values until updateNet replaces them.
	 */
	private static ApplyBuyHouseFragment instance;
    /**
     * Every ViewInject field stays null until ViewUtils.inject runs in onCreateView, which is why
     * setHsInfo and setReserInfo test a view for null before writing.
     */
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    
    @ViewInject(R.id.seeHouseTime)
    private UEImgText2Img1 seeHouseTime;
    @ViewInject(R.id.rentHouseTime)
    private UEImgText2Img1 rentHouseTime;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.houseOwner)
    private TNEditTextDel houseOwner;
    @ViewInject(R.id.houseRenter)
    private TNEditTextDel houseRenter;
    
    /*房源*/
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
    
    
    @ViewInject(R.id.layoutParent)
    private RelativeLayout layoutParent;
    
    /**
     * Call record set by updateNet. Its beanType selects the side of the deal: 00 wanted to buy,
     * 01 for sale, 02 wanted to rent, anything else for rent. Its orderStatus selects which
     * request is sent. It must be non-null before initData or any click, because both dereference
     * it.
     */
    private CalloutForShowBean bean;
   /**
    * Listing shown in the card, always taken from bean in updateNet, so it is replaced together
    * with bean.
    */
   private SaleHouseForShowBean mShowBean;
   @ViewInject(R.id.userName)
   private TextView userName;
   @ViewInject(R.id.applyRemark)
   private UEEditText applyRemark;
   
   /**
    * Existing application, or null when the Bundle has none. When null, setReserInfo leaves the
    * form as it is. The modify path in toServerData reads its id and system number.
    */
   private TblApplyInfoBean mApplyInfoBean;
   
   ImageLoader imageLoader=ImageLoader.getInstance();
   
   @ViewInject(R.id.parent_scroll)
   private ScrollView parent_scroll;
   @ViewInject(R.id.child_scroll)
   private InnerScrollView child_scroll;
   
    /**
     * Created on the first call and reused until the fragment is destroyed.
     */
    public static ApplyBuyHouseFragment getInstance(){
    	if(instance == null){
    	   instance = new ApplyBuyHouseFragment();
    	}
    	return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops a stale fragment's destroy from clearing a newer instance that
        // getInstance has already handed out.
        if(instance == this){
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
		// Gives the inner scroll view a reference to the outer ScrollView it sits in.
		child_scroll.parentScrollView=parent_scroll;
	}
    
    @Override
	protected void initData() {
		super.initData();
		houseOwner.setReadOnly();
		houseOwner.RightImgStatus(false);
		houseRenter.setReadOnly();
		houseRenter.RightImgStatus(false);
		// Bean types 00 and 01 are the buy side, with owner and buyer labels and Housetype 03.
		// Every other type gets landlord and tenant labels and Housetype 02, which is later sent
		// as applyType.
		if("00".equals(bean.getBeanType())||"01".equals(bean.getBeanType())){
			//求购，出售到订房
			if("11".equals(bean.getOrderStatus())){
			    titleNavigate.setMiddleText("预约买房");
			}else{
				titleNavigate.setMiddleText("预约买房");
			}
			houseOwner.setLeftText("业主：");
			houseRenter.setLeftText("买主：");
			seeHouseTime.setLeftText("入住时间：");
			seeHouseTime.setHintText("请选择入住时间");
			rentHouseTime.setLeftText("预计买房时间");
			rentHouseTime.setHintText("请选择预计买房时间");
			Housetype="03";
		}else{
			//求租，出租到订房
			if("11".equals(bean.getOrderStatus())){
			    titleNavigate.setMiddleText("预约租房");
			}else{
				titleNavigate.setMiddleText("预约租房");
			}
			houseOwner.setLeftText("房东：");
			houseRenter.setLeftText("租客：");
			seeHouseTime.setLeftText("入住时间：");
			seeHouseTime.setHintText("请选择入住时间");
			rentHouseTime.setLeftText("预计租房时间");
			rentHouseTime.setHintText("请选择预计租房时间");
			Housetype="02";
		}
		houseOwner.setHint("用户名");
		houseOwner.setLeftMinEms(6);
		houseRenter.setHint("用户名");
		houseRenter.setLeftMinEms(6);
		// Runs after the labels are set, so the card and any stored times appear once the views
		// exist.
		setHsInfo();
		setReserInfo();
	}
    
    @Override
    public void updateNet(Bundle bundle) {
    	super.updateNet(bundle);
    	// callBean is required, because its call-for-show bean becomes mShowBean. An absent
    	// applyInfoBean gives null, which setReserInfo then ignores.
    	mApplyInfoBean=bundle.getParcelable("applyInfoBean");
    	bean=bundle.getParcelable("callBean");
    	mShowBean=bean.getCallForShowBean();
    	setHsInfo();
		setReserInfo();
    }
    
    private void setHsInfo(){
    	// userName is null before view injection, so a call from updateNet that comes before the
    	// view exists does nothing here. initData calls this method again once the views are in
    	// place.
    	if(userName!=null){
    		// Shows the publisher's name, or the publisher's phone when the name is empty.
    		userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName())?mShowBean.getReleaseUserPhone():mShowBean.getReleaseUserName());
    		StringBuffer buffer = new StringBuffer();
        	// Area name wins over community name, and only one of the two is used. Apartment and
        	// condition follow, separated by spaces: area A, apartment B and condition C give "A B
        	// C".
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
        	
        	hs_config.setText(buffer.toString());
        	
        	StringBuffer hsTitleBuffer = new StringBuffer();
        	// For type 00 the title is the features plus area and building numbers. For other
        	// types it is the features plus renovation and a rent mode, where rentType 00, 01 and
        	// 02 map to whole, shared and short rental and any other value adds nothing.
        	if("00".equals(bean.getBeanType())){
        		hsTitleBuffer.append(mShowBean.getFeatureNames());
        		if(!TextUtils.isEmpty(mShowBean.getAreaNumName())){
        			hsTitleBuffer.append(",").append(mShowBean.getAreaNumName());
        		}
        		if(!TextUtils.isEmpty(mShowBean.getBuildNumName())){
        			hsTitleBuffer.append(",").append(mShowBean.getBuildNumName());
        		}
        	}else{
        		hsTitleBuffer.append(mShowBean.getFeatureNames());
        		if(!TextUtils.isEmpty(mShowBean.getRevonation())){
        			hsTitleBuffer.append(",").append(mShowBean.getRevonation());
        		}
        		String rentType=mShowBean.getRentType();
        		if(!TextUtils.isEmpty(rentType)){
        			if("00".equals(rentType)){
        				
        				hsTitleBuffer.append(",").append("整租");
        			}else if("01".equals(rentType)){
        				hsTitleBuffer.append(",").append("合租");
        			}else if("02".equals(rentType)){
        				hsTitleBuffer.append(",").append("短租");
        			}
        		}
        	}
        	
        	// A suffix names the side of the deal, so a type 01 listing with features F ends as
        	// "F(出售)".
        	if("00".equals(bean.getBeanType())){
     			 hsTitleBuffer.append("(求购)");
     		   }else if("01".equals(bean.getBeanType())){
     			 hsTitleBuffer.append("(出售)");
     		   }else if("02".equals(bean.getBeanType())){
     			 hsTitleBuffer.append("(求租)");
     		   }else{
     			 hsTitleBuffer.append("(出租)");
     		   }
        	hs_title.setText(hsTitleBuffer);
        	if("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())){//求购,求租
	 		    hs_price.setText(mShowBean.getPriceName());
	 	   }else{
	 		  if("03".equals(bean.getBeanType())){//租房
	 			 hs_price.setText(mShowBean.getPrice()+"元/月");
	 		   }else{//二手房
	 			  hs_price.setText(mShowBean.getPrice()+""+mShowBean.getPriceUnit());
	 		   }
	 	   }
        	// Wanted-to-buy and wanted-to-rent records show the publisher's head image, and
        	// listings show their small image. Each path is appended to the fixed server base. An
        	// empty path loads nothing and leaves hs_img unchanged.
        	if("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())){//求购,求租
	 		   if(!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg())){
	 			  imageLoader.displayImage("https://api.example:8080/"+mShowBean.getReleaseUserHeadImg(), hs_img,options);
	 		   }
	 	   }else{
	 		   if("03".equals(bean.getBeanType())){//租房
		              if(!TextUtils.isEmpty(mShowBean.getSmallImageUrl())){
		   			  imageLoader.displayImage("https://api.example:8080/"+mShowBean.getSmallImageUrl(), hs_img,options);
		   		   }
	
		    	   }else{
	 		   if(!TextUtils.isEmpty(mShowBean.getSmallImageUrl())){
	 			  imageLoader.displayImage("https://api.example:8080/"+mShowBean.getSmallImageUrl(), hs_img,options);
	 		   }
		           }
	 	   }
        	// This text replaces the price set above. Types 00 and 02 show the price name. Type 03
        	// shows the monthly price only when it is above zero, otherwise blank. Other types
        	// join price and unit with no space, and a blank unit blanks the field.
        	if("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())){//求购,求租
	 		   hs_price.setText(mShowBean.getPriceName());
	 	   }else{
	 		  if("03".equals(bean.getBeanType())){//租房
	 			  if(mShowBean.getPrice()>0){
	 				 hs_price.setText(mShowBean.getPrice()+"元/月");
	 		      }else{
	 		    	  hs_price.setText("");
	 		      }
	 		   }else{//二手房
	 			   if(!TextUtils.isEmpty(mShowBean.getPriceUnit())){
	 			      hs_price.setText((mShowBean.getPrice()+"")+""+mShowBean.getPriceUnit());
	 			   }else{
	 				  hs_price.setText(""); 
	 			   }
	 		   }
	 	   }
        	hs_rating.setVisibility(View.VISIBLE);
        	hs_rating.setLookText("查看");
        	// A grade of zero hides the stars but still shows 0 with the unit. Otherwise the cast
        	// drops any fractional part for the star count, while the full grade is shown as the
        	// value.
        	if(mShowBean.getGradeNum()!=0){
        		hs_rating.setNumStars((int)mShowBean.getGradeNum());
        		hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
        	}else{
        		hs_rating.hideStars();
        		hs_rating.setValueUnit(0, "分");
        	}
			// Same fallback as the publisher line: the display name, or the phone when the name is
			// empty.
			houseOwner.setText(TextUtils.isEmpty(bean.getUserFirst())?bean.getUserFirstPhone():bean.getUserFirst());
			houseRenter.setText(TextUtils.isEmpty(bean.getUserSecond())?bean.getUserSecondPhone():bean.getUserSecond());
    	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The injection must happen here, before initView, initData or
        // setHsInfo touch any view field.
        view = inflater.inflate(R.layout.fragment_reservations, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void navigateOnClick(View view) {
        // Only the left title button reacts; it closes the screen.
        if(view == titleNavigate.getLeftView()){
            finish();
        }
    }
    
    /**
     * Writes a picked time into a field. Code 0 is the move-in field and code 1 is the expected
     * buy or rent field; any other code is ignored.
     */
    public void returnPop(int type,String time){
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

    @Override
    @OnClick({R.id.seeHouseTime, R.id.rentHouseTime,R.id.submit,R.id.item_parent,R.id.hs_rating})
    public void onClick(View v) {
    	int id = v.getId();
    	Bundle bundle = new Bundle();
    	SelectTimePopup selectTimePopup = null;
    	switch (id) {
		case R.id.seeHouseTime:
			// The last argument, 0 or 1, matches the codes that returnPop switches on. The field's
			// current text is passed in as well.
			selectTimePopup = new SelectTimePopup(this,seeHouseTime.getText(),6675,0);
			selectTimePopup.initPopView(layoutParent);
			break;
		case R.id.rentHouseTime:
			selectTimePopup = new SelectTimePopup(this,rentHouseTime.getText(),6675,1);
			selectTimePopup.initPopView(layoutParent);
			break;
		case R.id.submit:
			// The move-in field is checked first, then the expected time field, whose message
			// depends on the buy or rent side. Only when both are filled does a request go out.
			if(seeHouseTime.isEmpty()){
				showInfo("请选择看房时间!");
				return;
			}
			if(rentHouseTime.isEmpty()){
				if("00".equals(bean.getBeanType())||"01".equals(bean.getBeanType())){
					showInfo("请选择预计买房时间!");
				}else{
					showInfo("请选择预计租房时间!");
				}
				
				return;
			}
			toServerData();
			break;
		case R.id.hs_rating:
			// Wanted-to-buy and wanted-to-rent records open the publisher's personal evaluation,
			// keyed by phone. Listings open the house evaluation with the house id, system number
			// and publisher phone.
			if("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())){//求购，求租
				bundle.putInt("flag",-1);
				bundle.putString("userPhoneNumber", mShowBean.getReleaseUserPhone());
				bundle.putString("fragment_name",PersonalEvaluation.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle,false);
				
			}else{
				bundle.putLong("houseId",mShowBean.getId());
				bundle.putString("houseSysNumber", mShowBean.getSysNumber());
				bundle.putString("calloutUser",mShowBean.getReleaseUserPhone());
				bundle.putInt("flag",-1);
				bundle.putString("fragment_name",HouseEvaluation.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle,false);
			}
				
			break;
		case R.id.item_parent:
			// The whole call bean goes along. The target screen depends first on the listing's
			// resType: 00 picks a text detail screen by bean type, and any other resType opens the
			// sound detail screen.
			bundle.putParcelable("callBean", bean);
			if("00".equals(mShowBean.getResType())){
				if("00".equals(bean.getBeanType())){
					bundle.putString("fragment_name",BuyHousePersonInfo.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle,false);//求购
				}else if("01".equals(bean.getBeanType())){
					bundle.putString("fragment_name",SaleHouseOfTextFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle,false);//出售
				}else if("02".equals(bean.getBeanType())){
					bundle.putInt("flag",-1);
					bundle.putString("fragment_name",LivesRentFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle,false);//求租
				}else{
					bundle.putString("fragment_name",RentTextDetailFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle,false);//出租
				}
			}else{
				bundle.putString("fragment_name",RentSoundDetailFragment.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle,false);
			}
			break;
		}
    }
    
    /**
     * Set by initData: 02 on the rent side, 03 on the buy side. It is sent as applyType in both
     * requests.
     */
    private String Housetype="02";  //02 租房，03 买房
    
	/**访问服务器数据*/
	private int type = -1;
	/**
	 * Builds a request only for order status 10, 11 or 21. Otherwise type stays -1 and nothing is
	 * sent. On success the first application in the returned JSON list becomes mApplyInfoBean and
	 * refills the form; an empty or null list changes nothing.
	 */
	private void getServerData(){
		RequestParams params = new RequestParams();
		type = -1;
		String url = "";
		if("10".equals(bean.getOrderStatus())||"11".equals(bean.getOrderStatus())||"21".equals(bean.getOrderStatus())){
			url = "appclient/mycallout!getApplySee.action";
			type = 0;
			params.put("fkCallinId", bean.getFkCallinId());
			params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
			params.put("applyType", Housetype);
			
		}
		if(type != -1){
			UEHttpClient.postA(url, params,new DefaultJsonResponseHandler(){
				@Override
				public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable throwable) {
					ApplyBuyHouseFragment.this.showInfo(R.string.net_error);
					AppLog.e(responseBody);
				}
				@Override
				public void onResult(int statusCode, DataBean dataBean) {
					super.onResult(statusCode, dataBean);
					Gson gson = new Gson();
					if(type == 0){
						Type lt = new TypeToken<List<TblApplyInfoBean>>(){}.getType();
						List<TblApplyInfoBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
						if(listBeans!=null&&listBeans.size()>0){
							mApplyInfoBean=listBeans.get(0);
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
	
	private void setReserInfo(){
		// Needs both the injected view and an application. With either one missing, the form keeps
		// its current text.
		if(seeHouseTime!=null&&mApplyInfoBean!=null){
			seeHouseTime.setText(mApplyInfoBean.getTimeOne());
			rentHouseTime.setText(mApplyInfoBean.getTimeTwo());
			applyRemark.setText(mApplyInfoBean.getApplyRemark());
		}
		
	}
	
	/**保存到服务器*/
	private void toServerData(){
		
		RequestParams params = new RequestParams();
		type = -1;
		String url = "";
		// Status 00 creates a new application from the ids of both beans. Status 11 or 20 modifies
		// mApplyInfoBean, with modType 00 for 11 and 01 for 20. Any other status leaves type at
		// -1, so submit sends nothing.
		if("00".equals(bean.getOrderStatus())){
		    type = 0;
			url = "appclient/mycallout!addApplySee.action";
			
			params.put("fkId", bean.getId());
			params.put("fkSysNumber", bean.getSysNumber());
			params.put("fkCallinId", bean.getFkCallinId());
			params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
			params.put("sfkId", mShowBean.getId());
			params.put("sfkSysNumber", mShowBean.getSysNumber());
			// Sends the two parties' phone numbers, not the display names shown on screen.
			params.put("userFirst", bean.getUserFirstPhone());
			params.put("userSecond", bean.getUserSecondPhone());
			params.put("timeOne", seeHouseTime.getText());
			params.put("timeTwo", rentHouseTime.getText());
			params.put("applyRemark", applyRemark.getContent());
			params.put("applyType", Housetype);
		}else if("11".equals(bean.getOrderStatus())||"20".equals(bean.getOrderStatus())){
			   type = 1;
			   url = "appclient/mycallout!modifyApplySee.action";
			   
			   params.put("applyInfoId", mApplyInfoBean.getId());
			   params.put("applyInfoSysNumber", mApplyInfoBean.getSysNumber());
			   params.put("timeOne", seeHouseTime.getText());
			   params.put("timeTwo", rentHouseTime.getText());
			   params.put("applyRemark", applyRemark.getContent());
			   params.put("applyType", Housetype);
			   params.put("modType", "11".equals(bean.getOrderStatus())?"00":"01");
			   params.put("fkId", bean.getId());
			   params.put("fkSysNumber",bean.getSysNumber());
			   
			   AppLog.e("modType  "+bean.getOrderStatus()+"  fkId:"+bean.getId()+" fkSysNumber: "+bean.getSysNumber());
		   }
		
		if(type != -1){
			UEHttpClient.postA(url, params,new DefaultJsonResponseHandler(){
				@Override
				public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable throwable) {
					ApplyBuyHouseFragment.this.showInfo(R.string.net_error);
					AppLog.e(responseBody);
				}
				@Override
				public void onResult(int statusCode, DataBean dataBean) {
					super.onResult(statusCode, dataBean);
					// Reads the shared type field when the response arrives. Either success
					// message is followed by finish(null), which closes the screen.
					if(type == 0){
						showInfo("预约成功");
						finish(null);
					}else if(type == 1){
						showInfo("修改预约成功");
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
	}
	
	/**
	 * Used by every displayImage call in setHsInfo. The same placeholder covers loading, an empty
	 * URI and failure.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.pop_add_img_empty) // 设置图片下载期间显示的图片
	.showImageForEmptyUri(R.drawable.pop_add_img_empty) // 设置图片Uri为空或是错误的时候显示的图片
	.showImageOnFail(R.drawable.pop_add_img_empty) // 设置图片加载或解码过程中发生错误显示的图片
	.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build(); // 构建完成
}
