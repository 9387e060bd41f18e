/*
 * Collects a house-for-sale listing (estate, seller role, layout, features, prices, area, up to
 * four photos and optional extras) and posts it with the photo files as a text sale call. Picker
 * results come back in two ways: list popups hand a bean to popupReturn, and child screens return
 * through onActivityResult. Both fill the m-prefixed fields. The chosen estate lives in static
 * fields, which onResume shows and onDestroy clears. onClick on submit checks the required inputs
 * in a fixed order and builds the request. On success, toServerData resets the photo state and
 * opens the follow-up screen.
 */
package com.talrinor.ui.housebuyorsell;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.CalloutInfo;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HouseCharacteristicBean;
import com.talrinor.bean.HousePlanBean;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.TblEstateBean;
import com.talrinor.bean.UserTypeBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.popup.AddPicturePopup;
import com.talrinor.popup.ListPopup;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.common_part.ReleasesInfo;
import com.talrinor.ui.common_part.releases_info.SelectPorts;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.FileUtils;
import com.talrinor.widget.GridViewScrollView;
import com.talrinor.widget.HouseApartment;
import com.talrinor.widget.HouseFloor;
import com.talrinor.widget.InnerScrollView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.UEImgText2Img1;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * FileName:UEHouseSellCallText <br/>
 * Description:文字出售呼叫 <br/>
 */
@ContentView(R.layout.activity_house_buy_or_sell_call_text)
public class UEHouseSellCallText extends BaseActivity implements TitleNavigate.NavigateListener,View.OnClickListener,AdapterView.OnItemClickListener{

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;  //导航
	@ViewInject(R.id.rentalRole)
	private UEImgText2Img1 rentalRole;  //出售角色
	@ViewInject(R.id.selectPort)
	private UEImgText2Img1 selectPort;  //请选择小区
	@ViewInject(R.id.houseContacts)
	private TNEditTextDel houseContacts;  //业主姓名
	@ViewInject(R.id.telPhone)
	private TNEditTextDel telPhone;  //手机号
	@ViewInject(R.id.priceId)
	private TNEditTextDel priceId;  //总价
	@ViewInject(R.id.extension)
	private UEImgText2Img1 extension;  //拓展服务
	
	//基本信息
	@ViewInject(R.id.houseHX)
	private HouseApartment houseHX;//户型
	@ViewInject(R.id.houseType)
	private UEImgText2Img1 houseType;  //房屋类型
	@ViewInject(R.id.unitPrice)
	private TNEditTextDel unitPrice;  //单价
	@ViewInject(R.id.area)
	private TNEditTextDel area;//面积
	@ViewInject(R.id.houseFace)
	private UEImgText2Img1 houseFace;  //房屋朝向
	@ViewInject(R.id.houseFloor)
	private HouseFloor houseFloor;   //楼层
	@ViewInject(R.id.buildTime)
	private TNEditTextDel buildTime;  //建筑时间
	@ViewInject(R.id.houseCha)
	private UEImgText2Img1 houseCha;  //房屋特色
	@ViewInject(R.id.intro)
	private UEEditText intro;				//房源介绍
	
	/*选择房源类型*/
	@ViewInject(R.id.layoutParent)
	private LinearLayout layoutParent;   //根布局，用作弹窗的显示位置
	/**
	 * Static, so the estate picked on another screen stays visible here; onResume shows it when
	 * non-empty, and submit sends it as communityName.
	 */
	public static String name=""; 				// 小区名称
	/**
	 * Empty until an estate is chosen; submit refuses to send while this is still empty, and on
	 * success it is parsed as a long.
	 */
	public static String areaId = "";               //区域id
	public static String estateid = ""; 					//小区id
	
	//附加信息
	@ViewInject(R.id.houseProperty)
	private UEImgText2Img1 houseProperty;  //房屋性质
	
	@ViewInject(R.id.showMore)
	private TextView showMore;  //更多
	@ViewInject(R.id.moreLayout)
	private LinearLayout moreLayout;  //更多信息布局
	@ViewInject(R.id.houseRenovation)
	private UEImgText2Img1 houseRenovation;  //装修情况
	
	/**
	 * Set either by the role popup or, for user type "01", fixed in initData; submit requires it
	 * to be non-null.
	 */
	private UserTypeBean mUserTypeBean;  //[存值:出售角色]
	
	private HouseTypeBean mHouseFace;  //房源朝向
	private UserTypeBean mHouseProperty; //房源性质
	private HouseTypeBean mHouseType; //房源类型
	private HouseTypeBean mHouseRenovation; //装修情况

	/**
	 * Stays null until the extension screen returns a plan; while null, submit sends "00" for both
	 * fineType and timeType.
	 */
	private HousePlanBean mPlanBean;//拓展服务计划
	private TblEstateBean mEstateBean;//选择的小区
	/**
	 * Selected features from the feature screen (request 6675); submit needs at least one entry.
	 */
	private ArrayList<HouseCharacteristicBean> MFListListData;     // 多选逻辑中的返回结果
	
	private final int TAKE_PICTURE = 6666;//拍照获得图片
	private final int TAKE_PICTURE2 = 6667;//从相册中获取图片
	private final int CALLOUT_INFO=6669;   //选择小区
	
	@ViewInject(R.id.addPortGridViewId)
	private GridViewScrollView addPortGridViewId;
	private PickAdapter adapter;
	@ViewInject(R.id.parent_scroll)
	private ScrollView parent_scroll;
	@ViewInject(R.id.child_scroll)
	private InnerScrollView child_scroll;
	/**
	 * Scratch buffer that is rebuilt on every submit; it is emptied first so earlier attempts
	 * leave nothing behind.
	 */
	private StringBuffer imgNames = new StringBuffer();
	/**
	 * Grid sources: the photo URIs in pick order, followed by default_img as the last entry, which
	 * is the add-picture tile.
	 */
	private List<String> imgUrls = new ArrayList<String>();
	/**
	 * Kept index-aligned with imgNameLists and with the photo part of imgUrls, because onItemClick
	 * removes the same position from all three lists.
	 */
	private List<File> imgFiles = new ArrayList<File>();
	private List<String> imgNameLists = new ArrayList<String>();
	
	DisplayImageOptions options ;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shown as the final grid cell; clicking it opens the add-picture popup.
	 */
	String default_img = "drawable://2130837644";
	
	/**
	 * Read from the launching Intent and passed on to CallAgain; only 6687 sets the "有房出售" title.
	 */
	private int flag=6687; // 发布房源选择参数 6687-有房出售
	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		Bundle data = getIntent().getExtras();
		if(data!=null){
		// Bundle.getInt returns 0 when the key is absent, so extras without "flag" replace the
		// 6687 default with 0.
		flag = data.getInt("flag");
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// Images are neither memory- nor disk-cached and are decoded as RGB_565, so each thumbnail
		// is loaded again whenever its cell is bound.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pop_add_img_empty)
		.showImageForEmptyUri(R.drawable.pop_add_img_empty)
		.showImageOnFail(R.drawable.pop_add_img_empty)
		.cacheInMemory(false).cacheOnDisk(false)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Links the inner scroll view to the outer one so the two can coordinate scrolling.
		child_scroll.parentScrollView = parent_scroll;
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		if(6687 == flag){
			titleNavigate.setMiddleText("有房出售");
		}
		
		//如果是经纪人进行指定
		if("01".equals(UEApp.getApp().getUser_Type())){
			mUserTypeBean = new UserTypeBean();
			mUserTypeBean.setType("01"); //经纪人
			mUserTypeBean.setTitle("经纪人");
			
			rentalRole.setText(mUserTypeBean.getTitle());
			rentalRole.setEnabled(false);
		}
		// Fields marked star_empty (total price, build year) are optional in submit, and those
		// marked star (unit price, area, layout) are required.
		priceId.setLeftText("总价：");
		priceId.setHint("请输入售价");
		priceId.setRightText("万元/套");
		priceId.setNumber();
		priceId.setBg(R.drawable.bg_item_list_2);
		priceId.setLeftImg(R.drawable.star_empty, 0);
		
		unitPrice.setLeftText("单价：");
		unitPrice.setHint("请输入单价");
		unitPrice.setRightText("元/平米");
		unitPrice.setNumber();
		unitPrice.setBg(R.drawable.bg_item_list_2);
		unitPrice.setLeftImg(R.drawable.star, 0);
		houseHX.setLeftImg(R.drawable.star);
		area.setLeftText("面积：");
		area.setHint("请输入面积");
		area.setRightText("平米");
		area.setNumber();
		area.setBg(R.drawable.bg_item_list_2);
		area.setLeftImg(R.drawable.star, 0);
		//建筑年代
		buildTime.setLeftText("建筑年代：");
		buildTime.setHint("请填写建筑时间");
		buildTime.setNumber();
		buildTime.setBg(R.drawable.bg_item_list_2);
		buildTime.setLeftImg(R.drawable.star_empty, 0);
	
		// Starts the grid with only the add tile, so the first photo is inserted in front of it.
		imgUrls.clear();
		imgUrls.add(default_img);
		adapter = new PickAdapter();
		addPortGridViewId.setAdapter(adapter);
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		} 
	}
	
	@Override
	protected void onResume() {
		// Refreshes the estate label whenever the screen returns, since the static name may have
		// been set while this activity was in the background.
		if (!"".equals(name)) {
			selectPort.setText(name);
		} 
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Clears the shared statics of both this screen and UElivesHiringCallText, so a later
		// screen does not start with an estate picked here.
		UElivesHiringCallText.estateid = "";
		UElivesHiringCallText.areaId = "";
		UElivesHiringCallText.name = "";
		estateid = "";
		areaId = "";
		name = "";
		super.onDestroy();
	}
	
	@Override
	@OnClick({R.id.rentalRole,R.id.selectPort,R.id.houseCha,R.id.extension,R.id.showMore,
		R.id.houseRenovation,R.id.houseFace,R.id.houseProperty,R.id.submit,R.id.houseType})
	public void onClick(View v) {
		int id = v.getId();
		Bundle data = new Bundle();
		switch (id) {
		case R.id.submit: //提交
			// A null user name counts as logged out, so the user is sent to the captcha login
			// screen and nothing is validated.
			if (UEApp.getApp().getUserName() == null) {
				showInfo(R.string.login_first);
				data.putString("fragment_name", LoginWidthCaptchaFragment.class.getName());
				startActivity(LoginAndRegist.class, data, false);
			} else {  //验证参数
				// The checks run in this order and stop at the first failure, so the user sees one
				// message per tap.
				if("".equals(areaId)){
					showInfo("请选择小区！");
					return;
				}
				if(null == mUserTypeBean){
					showInfo("请选择出售角色！");
					return; 
				}
				if(houseHX.isApartmentNuma()){
					showInfo("请输入户型--室！");
					return;
				}
				if(houseHX.isApartmentNumb()){
					showInfo("请输入户型--厅！");
					return;
				}
				if(houseHX.isApartmentNumc()){
					showInfo("请输入户型--卫！");
					return;
				}
				if(null == MFListListData || MFListListData.size() == 0){
					showInfo("请选择房源特色!");
					return;
				}
				if(unitPrice.isEmpty()){
					showInfo("请输入单价！");
					return;
				}
				if(area.isEmpty()){
					showInfo("请输入面积！");
					return;
				}
				if(imgFiles.size() == 0){
					showInfo("请至少传一张图片！");
					return;
				}
				RequestParams params = new RequestParams();
				params.put("phonenumber", UEApp.getApp().getUserName());
				params.put("usertype", mUserTypeBean.getType());
				params.put("areaId", areaId);
				params.put("communityId", estateid);
				params.put("communityName", UEHouseSellCallText.name);
				// The total price is optional; its unit is sent only when a value is present.
				if(priceId.getContent() != null && !"".equals(priceId.getContent())){
					params.put("totalPrice", priceId.getContent());
					params.put("totalPriceUnit", "万元/套");
				}
				params.put("apartmentNuma", houseHX.getApartmentNuma());
				params.put("apartmentNumb", houseHX.getApartmentNumb());
				params.put("apartmentNumc", houseHX.getApartmentNumc());
				// Joins the feature ids with a leading comma that is then deleted: ids 3 and 7
				// build ",3,7", which becomes "3,7". Earlier validation guarantees the list is
				// non-empty.
				StringBuffer buffer=new StringBuffer();
				for (HouseCharacteristicBean gridCheckBoxBean : MFListListData) {
					buffer.append(",").append(gridCheckBoxBean.getId());
				}
				buffer.delete(0, 1);//删除字符串开头的分隔符
				params.put("featureIds", buffer.toString());
				// The feature names are taken from the label text, which onActivityResult built
				// with the same comma joining.
				params.put("featureNames", houseCha.getText());
				params.put("price",unitPrice.getContent());
				params.put("priceUnit", "元/平米");
				params.put("areaNum", area.getContent());
				params.put("areaNumUnit", "平米");
				//房源图片
				imgNames.delete(0, imgNames.length());
				for(String name : imgNameLists){
					imgNames.append(",").append(name);
				}
				imgNames.delete(0, 1);//删除字符串开头的分隔符
				params.put("imgFileNames", imgNames.toString());
				if(null != mHouseRenovation){ //装修情况
					params.put("conditionId", mHouseRenovation.getId());
				}
				if(null != mHouseFace){   //房屋朝向
					params.put("faceId", mHouseFace.getId());
				}
				if(!buildTime.isEmpty()){  //建筑年代
					params.put("buildTime", buildTime.getContent());
				}
				// Each floor value is sent only when that part of the floor widget is filled.
				if(!houseFloor.isLocalEmpty()){  //当前楼层
					params.put("curFloor", houseFloor.getLocalFloor());
				}
				if(!houseFloor.isAllFloor()){  //总楼层
					params.put("totalFloor", houseFloor.getAllFloor());
				}	
				if(null != mHouseProperty){   //房屋性质
					params.put("property", mHouseProperty.getType());
				}
				
				if(null != mHouseType){   //房产类型
					params.put("houseTypeId", mHouseType.getId());
				}
				if(!intro.isEmpty()){   //房源介绍
					params.put("description", intro.getContent());
				}
				if(null == mPlanBean){ //未选择拓展服务时使用默认类型
					params.put("fineType", "00");
					params.put("timeType", "00");
				}else{
					params.put("fineType", mPlanBean.getFineType());
					params.put("fineUnitPrice", mPlanBean.getFineUnitPrice());
					params.put("fineTotalPrice", mPlanBean.getFineTotalPrice());
					params.put("timeType", mPlanBean.getTimeType());
					params.put("timeUnitPrice", mPlanBean.getTimeUnitPrice());
					params.put("timeTotalPrice", mPlanBean.getTimeTotalPrice());
				}
				// Sends the fields, and the image files under the part name "img"; the result is
				// handled asynchronously in toServerData.
				toServerData("appclient/salecallout!addSaleCalloutOfText.action", params, imgFiles, "img");
				
			}
			break;
		case R.id.extension: //拓展服务
			// The extension screen replies with request code 6690, which onActivityResult reads as
			// a housePlan parcel plus a display text.
			data.putInt("flag", 6670);
			startActivityForResult(6690,ReleasesInfo.class,data);
			break;
		case R.id.rentalRole: //出售角色
			// The role popup is keyed "CZJS", the same key popupReturn matches to store a
			// UserTypeBean.
			ListPopup popView1 = new ListPopup(this,"CZJS",6687);
			popView1.initPopView(layoutParent);
			break;
		case R.id.selectPort:  //小区
			startActivityForResult(CALLOUT_INFO,SelectPorts.class);
			break;
		case R.id.houseCha: //房源特色
			// The feature screen replies with request code 6675 and a "result" list of
			// HouseCharacteristicBean.
			data.putInt("flag", 6675);
			data.putString("FYTS", "CSFYTS");//出售房源特色
			startActivityForResult(6675, ReleasesInfo.class,data);
			break;
		case R.id.showMore://更多
			// Toggles the extra-info section and swaps the link text between "收起" and "更多".
			if (moreLayout.getVisibility() == View.GONE) {
				moreLayout.setVisibility(View.VISIBLE);
				showMore.setText("收起");
			} else {
				moreLayout.setVisibility(View.GONE);
				showMore.setText("更多");
			}
			break;
		case R.id.houseRenovation: //装修情况
			// These three options are fetched from the server first; the popup opens only after
			// the response arrives.
			getServerData("ZXQK");
			break;
		case R.id.houseFace: //房屋朝向
			getServerData("FYCX");
			break;
		case R.id.houseProperty: //房屋性质
			ListPopup popView2 = new ListPopup(this,"FWXZ",6687);
			popView2.initPopView(layoutParent);
			break;
		case R.id.houseType: // 房产类型
			getServerData("FWLX");
			break;	
		default:
			break;
		}
	}
	 
	 /**
	  * 弹窗回参方法
	  * 
	  * @param object
	  *            --参数
	  * @param flag
	  *            --标志位
	  */
	 public void popupReturn(Object object, String flag) {
			// Matches on the popup key: "CZJS" and "FWXZ" deliver a UserTypeBean, while "FYCX",
			// "ZXQK" and "FWLX" deliver a HouseTypeBean. An unknown key changes nothing.
			if ("CZJS".equals(flag)) { // 出售角色
	            mUserTypeBean = (UserTypeBean) object;
	            rentalRole.setText(mUserTypeBean.getTitle());
	        } else if("FYCX".equals(flag)){ //房源朝向
	        	mHouseFace = (HouseTypeBean) object;
	        	houseFace.setText(mHouseFace.getValueName());
	        } else if("ZXQK".equals(flag)){ //装修情况
	        	mHouseRenovation = (HouseTypeBean) object;
	        	houseRenovation.setText(mHouseRenovation.getValueName());
	        } else if("FWLX".equals(flag)){ //房屋类型
	        	mHouseType = (HouseTypeBean) object;
	        	houseType.setText(mHouseType.getValueName());
	        }else if ("FWXZ".equals(flag)) { // 房屋性质
	        	mHouseProperty = (UserTypeBean) object;
	            houseProperty.setText(mHouseProperty.getTitle());
	        }
	 }
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Cancelled results are ignored entirely, so earlier selections stay as they were.
		 if(resultCode == RESULT_OK){
			 switch (requestCode) {
			 case TAKE_PICTURE: //拍照获得图片
				 Uri u2 = null;
				 // The camera result is read from a fixed temp file and added to the media store,
				 // which yields a content URI for the grid and a path for upload.
				 File f = new File(Environment.getExternalStorageDirectory()+ "/localTempImgDir/pickImg.jpg");
				 try {
					 u2 = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(),f.getAbsolutePath(), null, null));
					 if (u2 != null) {
						 // The grid entry is added before the file name and file, so the three
						 // lists grow together only when this block runs to the end.
						 adapter.addPicture(u2.toString());
						 //文件名
						 String filename = FileUtils.getPath(u2, this);
						 // Keeps everything after the last "/". For example, "/storage/a.jpg"
						 // gives "a.jpg". With no "/", lastIndexOf returns -1, so the whole
						 // string is kept.
						 imgNameLists.add(filename.substring (filename.lastIndexOf("/")+1));
						 File myFile = new File(filename);
						 imgFiles.add(myFile);
					}
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
				 break;
			 case TAKE_PICTURE2:// 从相册中获取的图片
				 Uri uri = data.getData();
				 if(uri != null){
					 String filename = FileUtils.getPath(uri, this);
					 imgNameLists.add(filename.substring (filename.lastIndexOf("/")+1));
					 if (("file:///").equals(filename.substring(0,8))) {
						 filename = filename.substring(8,filename.length());
					 }	
					 File myFile = new File(filename);
					 imgFiles.add(myFile);
					 adapter.addPicture(uri.toString());
				 }
				 break;
             case CALLOUT_INFO://选择的小区
            	 // Stores the picked estate in the static fields read by onResume and submit;
            	 // areaId comes from the estate's CBD id, not from its own id.
            	 mEstateBean=data.getParcelableExtra("port");
            	 name=mEstateBean.getEstateName();
            	 selectPort.setText(name);
            	 areaId = String.valueOf(mEstateBean.getEstateCbdId());
            	 estateid = String.valueOf(mEstateBean.getId());
            	 break;
			case 6675: //出售房源特色
				// Rebuilds the label from the returned features using the same comma join as
				// submit, for example names A and B give "A,B".
				MFListListData=data.getExtras().getParcelableArrayList("result");
				StringBuffer bufferString=new StringBuffer();
				for (HouseCharacteristicBean gridCheckBoxBean : MFListListData) {
					bufferString.append(",").append(gridCheckBoxBean.getValueName());
				}
				bufferString.delete(0, 1);//删除字符串开头的分隔符
				houseCha.setText(bufferString.toString());
				break;
			 case 6690://拓展服务
					Bundle  mBundle=data.getExtras();
					// Returning no extras clears the plan, so the next submit sends the default
					// "00" types.
					if(mBundle!=null){
						mPlanBean=mBundle.getParcelable("housePlan");
						extension.setText(mBundle.getString("text"));
					}else{
						mPlanBean=null;
					}
					break;
			 default:
				 break;
			 }
		 }
	 }
	 
	 /**
		 * FYHX-房源户型
		 * FYCX-房源朝向
		 * ZXQK-装修情况
		 * FWLX-房屋类型
		 * @param keyCode
		 */
			private void getServerData(final String keyCode) {
				RequestParams params = new RequestParams();
				String url = "";
				// Only these four key codes get a URL and a keyCode parameter; any other code
				// would post to an empty URL. This screen itself passes only FYCX, ZXQK and FWLX.
				if ( "FYHX".equals(keyCode)|| "FYCX".equals(keyCode) || "ZXQK".equals(keyCode) || "FWLX".equals(keyCode)) {
					params.put("keyCode", keyCode);
					url = "appclient/optionvalue!getOptionValueByKeyCode.action";
				}
				UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
					
					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();
						if ("FYHX".equals(keyCode)|| "FYCX".equals(keyCode) || "ZXQK".equals(keyCode) || "FWLX".equals(keyCode)){
							Type lt = new TypeToken<List<HouseTypeBean>>() {
							}.getType();
							// The response content is parsed as a list of HouseTypeBean, and a
							// popup is opened keyed by the same code so that popupReturn can route
							// the choice.
							List<HouseTypeBean> listTemp = gson.fromJson(dataBean.getContent(), lt);
							ListPopup popView = new ListPopup(UEHouseSellCallText.this,keyCode,listTemp,6687);
							popView.initPopView(layoutParent);
						}
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
					}
				});
			}
	 
	@Override
	@OnItemClick(R.id.addPortGridViewId)
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
		// Because the add tile is always last, size minus one is the number of photos. With three
		// photos, size is 4, so tapping the tile opens the picker. With four photos, size is 5 and
		// the tile does nothing, which caps the grid at four photos.
		if(imgUrls.size() < 5 && position == imgUrls.size() - 1){
			AddPicturePopup popView = new AddPicturePopup(this);
			popView.initPopView(view);
		}else if(position < imgUrls.size() - 1){
			imgFiles.remove(position);
			imgNameLists.remove(position);
			adapter.removePictures(position);
		}
	}
	
	class PickAdapter extends BaseAdapter{
		public void addPicture(String path){
			// Inserts before the last entry so the add tile stays at the end.
			imgUrls.add(imgUrls.size() - 1, path);
			notifyDataSetChanged();
		}
		
		public void addPicutures(ArrayList<String> list){
			imgUrls.addAll(imgUrls.size() - 1, list);
			notifyDataSetChanged();
		}
		
		public void removePictures(int position){
			imgUrls.remove(position);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return imgUrls.size();
		}
		@Override
		public Object getItem(int position) {
			return imgUrls.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position ;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder ;
			if (convertView==null) {
				convertView = LayoutInflater.from(UEHouseSellCallText.this).inflate(R.layout.item_pickimg_adapter, null);
				viewHolder = new ViewHolder();
				viewHolder.item_pick_Img = (ImageView) convertView.findViewById(R.id.item_pick_Img);
				// Gives each inflated image a distinct id taken from its hash code.
				viewHolder.item_pick_Img.setId(viewHolder.item_pick_Img.hashCode());
				viewHolder.item_pick_Img.setScaleType(ImageView.ScaleType.FIT_XY);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The grid loads every entry, including the content URIs and the add tile's drawable
			// URL, through the shared ImageLoader.
			imageLoader.displayImage(imgUrls.get(position), viewHolder.item_pick_Img, options);
			return convertView;
		}
		
		class ViewHolder{
			ImageView item_pick_Img;
		}
	}
	
	//提交数据
	private void toServerData(String urlString, RequestParams params, List<File> listFile,String key) {
	    
	    // Posts the fields plus a multipart upload of every file in listFile under the given part
	    // name.
	    UEHttpClient.postA(urlString, params, listFile, key, new DefaultJsonResponseHandler() {
	        @Override
	        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
	            AppLog.e(responseBody);
	            showInfo(R.string.net_error);
	        }

	        @Override
	        public void onResult(int statusCode, DataBean dataBean) {
	            super.onResult(statusCode, dataBean);
	            Gson gson = new Gson();
	            // Success means the content parses to a non-empty list of CalloutInfo, and only
	            // the first entry is used.
	            List<CalloutInfo> listTemp= gson.fromJson(dataBean.getContent(),new TypeToken<List<CalloutInfo>>() {}.getType());
	            if (listTemp != null && listTemp.size() > 0) {
	                showInfo("文字出售呼叫成功");
	                // Resets the photo lists to the tile-only state so this screen does not resend
	                // the same images.
	                imgUrls.clear();
	        		imgUrls.add(default_img);
	        		imgFiles.clear();
	        		imgNameLists.clear();
	        		imgNames.delete(0, imgNames.length());
	                CalloutInfo info=listTemp.get(0);
	                Bundle data=new Bundle();
	                data.putLong("calloutInfoId", info.getCalloutInfoId());
	                data.putLong("intervalSeconds", info.getIntervalSeconds());
	                // areaId is non-empty here because submit checked it; it is parsed as a long,
	                // together with the unit price, for the next screen.
	                data.putLong("areaId", Long.parseLong(areaId));
	                data.putLong("apartmentId", info.getApartmentId());
	                // The key "priceId" carries the unit price, not the total price.
	                data.putLong("priceId", Long.parseLong(unitPrice.getContent()));
	                data.putInt("type", 0);
		        			data.putInt("flag", flag);
	                startActivity(CallAgain.class, data, true);
	            } else {
	                showInfo("文字出售呼叫失败！");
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
