/*
 * Shows an incoming buy or rent application for one callout and lets the user refuse, modify or
 * confirm it. updateNet takes the CalloutForShowBean from the bundle and derives Housetype from
 * its bean type. It then fills the title and house card if the views exist and requests the
 * application records. initData repeats the view filling once the views are injected. The first
 * record returned becomes mApplyInfoBean, which fills the times and remark, and all three buttons
 * need it. Taps on the house image, the card or the rating open detail or evaluation screens
 * inside UEMyCallHouseSourceInfo, chosen by resource type and bean type.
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
 * A buy or rent application from the other side that waits for me: 拒绝, 修改 or 确定. Confirming
 * or refusing closes the screen with RESULT_OK, so SeeHouseFragment reloads.
 */
public class ConfirmSeeHouse extends BaseFragment implements TitleNavigate.NavigateListener,View.OnClickListener{
	/**
	 * One shared instance is handed out while it lives, so bean and the stored bundle carry over
	 * from the previous use until updateNet replaces them.
	 */
	private static ConfirmSeeHouse instance;
	/**
	 * Creates the instance on first use; onDestroy clears it, so the next call after that builds a
	 * fresh fragment.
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

	/**
	 * The bundle from the last updateNet. The modify button adds "applyInfoBean" to this same
	 * object and forwards it, so the key stays in it afterwards.
	 */
	private Bundle bundle;

	/**
	 * The callout being shown. Each updateNet replaces it, and getServerData's callback compares
	 * it by reference to drop stale replies.
	 */
	private CalloutForShowBean bean;
	/**
	 * The house or request summary nested in bean; the card's text, image, price and rating come
	 * from it.
	 */
	private SaleHouseForShowBean mShowBean;

	/**
	 * The first application record from getApplySee. It is reset to null on each updateNet, so the
	 * three buttons ignore taps until the new record arrives.
	 */
	private TblApplyInfoBean mApplyInfoBean;

	private IFragmentChange mFragmentChange;

	/**
	 * "03" for a buy application (bean types 00 and 01), "02" for a rent application.
	 */
	private String Housetype = "02";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// IFragmentChange.
		mFragmentChange=(IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange=null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static field is cleared only if it still points at this object, so a newer instance
		// made in the meantime is kept.
		if(instance==this)
			instance=null;
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}
	@Override
	protected void initView() {
		super.initView();
		// Must run after injection, because both scroll views come from @ViewInject fields.
		child_scroll.parentScrollView=parent_scroll;
	}

	@Override
	protected void initData() {
		super.initData();
		// The remark cannot take focus, so it is shown but cannot be typed into.
		applyRemark.setFocusable(false);

		// Both name fields are read-only, and their clear icon is turned off.
		houseOwner.setReadOnly();
		houseOwner.RightImgStatus(false);
		houseRenter.setReadOnly();
		houseRenter.RightImgStatus(false);

		// Reads Housetype, so the wording is right only after updateNet has set it; the default
		// "02" gives rent wording.
		setTitleText();

		houseOwner.setHint("用户名");
		houseOwner.setLeftMinEms(6);
		houseRenter.setHint("用户名");
		houseRenter.setLeftMinEms(6);

		button1.setText("拒绝");
		button2.setText("修改");
		button3.setText("确定");

		// Both calls read bean and mShowBean, so updateNet must have run before the views are
		// built.
		setHsInfo();
		setReserInfo();
	}

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		this.bundle=bundle;
		// "callBean" must be present, because the next line dereferences bean.
		bean=bundle.getParcelable("callBean");
		mShowBean=bean.getCallForShowBean();
		mApplyInfoBean=null;
		// Decided before the request below, which sends it.
		Housetype = "00".equals(bean.getBeanType())||"01".equals(bean.getBeanType()) ? "03" : "02";

		// Views may not be injected yet. The calls then do nothing, and initData repeats them
		// once they exist.
		if(titleNavigate!=null){
			// setTitleText writes to several views without null checks, so it is only called once
			// titleNavigate shows the views were injected.
			setTitleText();
		}
		setHsInfo();

		// The request goes out even before the views exist; setReserInfo fills them later from the
		// stored record.
		getServerData();
	}

	/**
	 * Bean types 00 and 01 use buying wording, every other type renting wording.
	 */
	private void setTitleText() {
		if("03".equals(Housetype)){
			titleNavigate.setMiddleText("确认买房");
			houseOwner.setLeftText("业主：");
			houseRenter.setLeftText("买主：");
			rentHouseTime.setLeftText("预计买房时间");
			rentHouseTime.setHintText("请选择预计买房时间");
		}else{
			titleNavigate.setMiddleText("确认租房");
			houseOwner.setLeftText("房东：");
			houseRenter.setLeftText("租客：");
			rentHouseTime.setLeftText("预计租房时间");
			rentHouseTime.setHintText("请选择预计租房时间");
		}
	}

	private void setHsInfo() {
		//设置用户名和房源配置
		if(userName!=null){
			// Falls back to the phone number when the publishing user has no name.
			userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName())?mShowBean.getReleaseUserPhone():mShowBean.getReleaseUserName());
			StringBuffer stringBuffer=new StringBuffer();
			// Area names come first, and the community name is used only when there are none. For
			// example, area "A", apartment "B" and condition "C" give "A B C".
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
			// Bean type 00 appends area and building number names. Other types append renovation
			// and then rent type, where codes 00, 01 and 02 add 整租, 合租 and 短租 and any other code
			// adds nothing.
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

			// The getCallType suffix ends the title; for example, features "X" with renovation "Y"
			// on bean type 03 give "X,Y(出租)".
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
			// A non-zero grade sets the star count to its whole part and passes the full value
			// with the unit; for example, 4.6 gives 4 stars and the value 4.6. A grade of zero
			// hides the stars.
			if(mShowBean.getGradeNum()!=0.0){
				hs_rating.setNumStars((int)(mShowBean.getGradeNum()));
				hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			}else{
				hs_rating.hideStars();
				hs_rating.setValueUnit(0, "分");
			}

			// Each party's name falls back to that party's phone number when the name is empty.
			houseOwner.setText(TextUtils.isEmpty(bean.getUserFirst())?bean.getUserFirstPhone():bean.getUserFirst());
			houseRenter.setText(TextUtils.isEmpty(bean.getUserSecond())?bean.getUserSecondPhone():bean.getUserSecond());
		}
	}

	/**
	 * Null or unknown types fall through to (出租).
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
		ViewUtils.inject(this, view);
		return view;
	}

	@OnClick({R.id.button1,R.id.button2,R.id.button3,R.id.hs_img,R.id.hs_rating,R.id.item_parent})
	@Override
	public void onClick(View v) {
		// Only the detail and rating cases use b.
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.button1:
			// Uses mApplyInfoBean, which is only set after getApplySee returns at least one
			// record. A refusal comes back through ReturnResume.
			if(mApplyInfoBean==null)
				break;
			RefuseApplySeeDialog mRefuse=new RefuseApplySeeDialog(activity, this, 6676,mApplyInfoBean.getId(), mApplyInfoBean.getSysNumber(), Housetype);
			mRefuse.show();
			break;
		case R.id.button2:
			// ApplyBuyHouseFragment modifies the application of an order in status 20.
			if(mApplyInfoBean==null)
				break;
			// Forwards the stored bundle, so callBean goes along with the added record.
			bundle.putParcelable("applyInfoBean", mApplyInfoBean);
			mFragmentChange.setId(ApplyBuyHouseFragment.class.getName(), bundle);
			break;
		case R.id.button3:
			// toServerData returns without a request while no record has arrived.
			toServerData();
			break;
		case R.id.hs_img:
		case R.id.item_parent:
			// For resource type 00, the bean type picks a text detail screen; any other resource
			// type opens RentSoundDetailFragment.
			b.putParcelable("callBean", bean);
			if("00".equals(mShowBean.getResType())){
				if("00".equals(bean.getBeanType())){
					b.putString("fragment_name",BuyHousePersonInfo.class.getName());
				}else if("01".equals(bean.getBeanType())){
					b.putString("fragment_name",SaleHouseOfTextFragment.class.getName());
				}else if("02".equals(bean.getBeanType())){
					b.putInt("flag",-1);
					b.putString("fragment_name",LivesRentFragment.class.getName());
				}else{
					b.putString("fragment_name",RentTextDetailFragment.class.getName());
				}
			}else{
				b.putString("fragment_name",RentSoundDetailFragment.class.getName());
			}
			// Starts UEMyCallHouseSourceInfo with the chosen fragment class name under
			// "fragment_name" and the callout under "callBean".
			startActivity(UEMyCallHouseSourceInfo.class, b,false);
			break;
		case R.id.hs_rating:
			// Bean types 00 and 02 rate the publishing user by phone number. The others rate the
			// house by id and system number. Flag -1 makes their back button close them.
			b.putInt("flag",-1);
			if("00".equals(bean.getBeanType())||"02".equals(bean.getBeanType())){
				b.putString("userPhoneNumber", mShowBean.getReleaseUserPhone());
				b.putString("fragment_name",PersonalEvaluation.class.getName());
			}else{
				b.putLong("houseId",mShowBean.getId());
				b.putString("houseSysNumber", mShowBean.getSysNumber());
				b.putString("calloutUser",mShowBean.getReleaseUserPhone());
				b.putString("fragment_name",HouseEvaluation.class.getName());
			}
			startActivity(UEMyCallHouseSourceInfo.class, b,false);
			break;
		default:
			break;
		}
	}


	@Override
	public void navigateOnClick(View view) {
		if (view == titleNavigate.getLeftView()) {
			// Back uses the plain finish, while confirm and refuse close with finish(null).
			finish();
		}
	}

	/**
	 * Called by RefuseApplySeeDialog (flag 6676) after the refusal was saved.
	 */
	public void ReturnResume(){
		finish(null);
	}

	/**
	 * A placeholder shows while loading, for an empty path and on failure. Images are cached on
	 * disk only and decoded as RGB_565.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.pop_add_img_empty)
	.showImageForEmptyUri(R.drawable.pop_add_img_empty)
	.showImageOnFail(R.drawable.pop_add_img_empty)
	.cacheInMemory(false)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	ImageLoader imageLoader = ImageLoader.getInstance();

	private void getServerData() {
		// Captures the bean at request time; if updateNet replaces bean before the reply, onResult
		// drops these records.
		final CalloutForShowBean requestBean=bean;
		RequestParams params = new RequestParams();
		// Asks for the applications on the callin side of this callout, with Housetype as
		// applyType to choose buy or rent records.
		params.put("fkCallinId", bean.getFkCallinId());
		params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
		params.put("applyType", Housetype);
		UEHttpClient.postA("appclient/mycallout!getApplySee.action", params ,new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable error) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				if(requestBean!=bean)
					return;
				Gson gson = new Gson();
				Type lt = new TypeToken<List<TblApplyInfoBean>>() {}.getType();
				List<TblApplyInfoBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
				// Only the first record is used. An empty or null list leaves mApplyInfoBean
				// unset.
				if(listBeans!=null&&listBeans.size()>0){
					// Any records after the first are ignored.
					mApplyInfoBean=listBeans.get(0);
					setReserInfo();
				}
			}

			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	private void setReserInfo(){
		// Needs both the injected views and a record. It is called from initData and after the
		// records arrive, and whichever runs last fills the fields.
		if(seeHouseTime!=null&&mApplyInfoBean!=null){
			seeHouseTime.setText(mApplyInfoBean.getTimeOne());
			rentHouseTime.setText(mApplyInfoBean.getTimeTwo());
			applyRemark.setText(mApplyInfoBean.getApplyRemark());
		}
	}

	private void toServerData(){
		if(mApplyInfoBean==null)
			return;
		RequestParams params=new RequestParams();
		// Confirms by the record's id and system number, sending the same Housetype that was used
		// to fetch it.
		params.put("applyInfoId", mApplyInfoBean.getId());
		params.put("applyInfoSysNumber", mApplyInfoBean.getSysNumber());
		params.put("applyType", Housetype);
		UEHttpClient.postA("appclient/mycallout!confirmApplySee.action", params ,new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable error) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				// The message wording follows Housetype; the screen then closes the same way
				// ReturnResume does.
				showInfo("03".equals(Housetype) ? "确认买房成功" : "确认租房成功");
				finish(null);
			}

			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
}
