/*
 * Shows the profile of the user tied to a call entry: updateNet stores the flag and the
 * CalloutForShowBean from its bundle, clears mInfoBean and calls getPersonData. getPersonData's
 * response handler parses a list of TblUsrInfoBean, keeps the first and has updateUserInfo fill
 * the views. The flag picks the request endpoint and parameters, and also which fragment back
 * navigation returns to through the host's IFragmentChange. The title's right button posts a
 * collect request, while the chat, contact and evaluation clicks read the loaded mInfoBean.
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
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.bean.TblUsrInfoBean;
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

public class LivesRentFragment extends BaseFragment implements TitleNavigate.NavigateListener,
		View.OnClickListener {
	/**
	 * Shared instance handed out by getInstance; it is created on the first call and never reset
	 * here.
	 */
	private static LivesRentFragment instance;

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

	@ViewInject(R.id.userIcon)
	private CircleImageView userIcon;
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;

	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.userName1)
	private TextView userName1;

	@ViewInject(R.id.userType)
	private UEImgText2Img2 userType;

	@ViewInject(R.id.evaluation)
	private UERatingBar evRatingBar;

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

	@ViewInject(R.id.enterprise)
	private LinearLayout enterprise;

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

	private IFragmentChange mFragmentChange;

	private TblUsrInfoBean mInfoBean;

	/**
	 * Creates the instance lazily, so every later call returns the same fragment and its retained
	 * fields.
	 */
	public static LivesRentFragment getInstance() {

		if (instance == null)
			instance = new LivesRentFragment();
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentChange, or this cast throws
		// ClassCastException; back navigation and the evaluation click switch fragments through
		// it.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	/**
	 * 0 selects the call-in endpoint with the full parameter set, and its back button finishes;
	 * values 1 to 5 name the fragment that back navigation returns to.
	 */
	private int flag = 0;
	/**
	 * Read by getPersonData, updateUserInfo and collectData through getCallForShowBean, so
	 * updateNet with a non-null bundle must run before any of them.
	 */
	private CalloutForShowBean bean;

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		if (null != bundle) {
			flag = bundle.getInt("flag", 0);
			bean = bundle.getParcelable("callBean");
			// Cleared before the new request so the chat and contact clicks see null until the
			// response arrives, instead of acting on the previously shown user.
			mInfoBean = null;
			getPersonData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_personal_data, container,
				false);
		// Binds the @ViewInject fields and the @OnClick handler to the inflated layout; the view
		// fields are null until this runs.
		ViewUtils.inject(this, view);
		return view;
	}

	DisplayImageOptions options;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Avatars use one placeholder for loading, empty URI and failure, with memory and disk
		// caching off and RGB_565 bitmaps.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void initView() {
		super.initView();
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

	ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Needs both bean and mInfoBean; it is called only from the request callback after mInfoBean
	 * is set.
	 */
	private void updateUserInfo() {
		SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
		String phoneNum = mInfoBean.getLoginName();
		// For resType "01" the owner check uses the release user's phone from the show bean
		// instead of the profile's login name.
		if ("01".equals(mShowBean.getResType())) {
			phoneNum = mShowBean.getReleaseUserPhone();
		}
		// When the profile belongs to the logged-in app user the bottom layout is hidden;
		// otherwise it is shown and its contact avatar is loaded.
		if (UEApp.getApp().getUserName().equals(phoneNum)) {
			if (layoutBottom.getVisibility()==View.VISIBLE) {
				layoutBottom.setVisibility(View.GONE);
			}
		}else{
			if (layoutBottom.getVisibility()==View.GONE) {
				layoutBottom.setVisibility(View.VISIBLE);
			}
			imageLoader.displayImage(
					"https://api.house.example:8080/" + mInfoBean.getHeadImg(),
					userIconContact, options);
		}
		imageLoader.displayImage(
				"https://api.house.example:8080/" + mInfoBean.getHeadImg(),
				userIcon, options);
		// The comment level is a numeric string, for example "3.5" gives setNumStars(3) and a
		// shown value of 3.5, while 0 hides the stars but still shows the value and the look text.
		float startNum = Float.parseFloat(mInfoBean.getCommentLevel());
		if (startNum == 0) {
			evRatingBar.hideStars();
			evRatingBar.setValueUnit(startNum, "分");
			evRatingBar.setLookText("查看");
		} else {
			evRatingBar.setNumStars((int) startNum);
			evRatingBar.setValueUnit(startNum, "分");
			evRatingBar.setLookText("查看");
		}
		// An empty display name falls back to the login name in both name views.
		if (TextUtils.isEmpty(mInfoBean.getName())) {
			userName.setText(mInfoBean.getLoginName());
			userName1.setText(mInfoBean.getLoginName());
		} else {
			userName.setText(mInfoBean.getName());
			userName1.setText(mInfoBean.getName());
		}

		// "00" hides the enterprise block; "01" and "02" show it; any other code leaves the
		// previous text and visibility unchanged.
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
		// Codes "00", "01" and "02" map to three labels; any other code keeps the earlier text.
		if ("00".equals(mInfoBean.getSex())) {
			userSex.setText("男");
		} else if ("01".equals(mInfoBean.getSex())) {
			userSex.setText("女");

		} else if ("02".equals(mInfoBean.getSex())) {
			userSex.setText("保密");
		}
		userAge.setText(String.valueOf(mInfoBean.getAge()));
		education.setText(mInfoBean.getGraduationName());
		String identityCard = "";
		// Only the last four characters are shown behind six asterisks, e.g. an 18-character ID
		// ending in 1234 becomes ******1234; an ID of four characters or fewer shows as empty.
		if (mInfoBean.getIdCard().length() > 4) {
			identityCard = mInfoBean.getIdCard().substring(
					mInfoBean.getIdCard().length() - 4,
					mInfoBean.getIdCard().length());
			identityCard = "******" + identityCard;
		}
		identityCards.setText(identityCard);
		household.setText(mInfoBean.getHouseHoldName());
		workUnit.setText(mInfoBean.getWorkAddr());
		userEmail.setText(mInfoBean.getEmail());
		String alipayAct = "";
		// Unlike the ID, a short account is still shown, all of it after the mask, e.g. "ab" gives
		// ******ab; an empty account stays empty.
		if (mInfoBean.getAlipayAcct().length() > 4) {
			alipayAct = mInfoBean.getAlipayAcct().substring(
					mInfoBean.getAlipayAcct().length() - 4,
					mInfoBean.getAlipayAcct().length());
			alipayAct = "******" + alipayAct;
		} else if ((mInfoBean.getAlipayAcct().length() <= 4)
				&& (mInfoBean.getAlipayAcct().length() > 0)) {
			alipayAct = "******" + mInfoBean.getAlipayAcct();
		}
		alipayAcct.setText(alipayAct);
		// Company fields are filled only for non-"00" types; for "00" the block is hidden and
		// keeps whatever text it had before.
		if (!"00".equals(mInfoBean.getUserType())) {
			companyName.setText(mInfoBean.getCompanyName());
			companyPhone.setText(mInfoBean.getCompanyTel());
			officeAddress.setText(mInfoBean.getCompanyAddr());
			companyIntroduction.setText2(mInfoBean.getCompanyDescribe());
			intro.setText2(mInfoBean.getSellingPlace());
		}

	}

	@Override
	public void navigateOnClick(View view) {
		// The right title view posts a collect request, and the left view navigates back according
		// to flag.
		if (titleNavigate.getRightView() == view) {
			collectData();
		} else if (titleNavigate.getLeftView() == view) {
			// Flag 0 and any unknown value close the page; flags 1 to 5 make the host switch to
			// the matching fragment by class name.
			switch (flag) {
			case 0:
				finish();
				break;
			case 1:
				mFragmentChange.setId(RentTextDetailFragment.class.getName());
				break;
			case 2:
				mFragmentChange.setId(SaleHouseOfTextFragment.class.getName());
				break;
			case 3:
				mFragmentChange.setId(RentSoundDetailFragment.class.getName());
				break;
			case 4:
				mFragmentChange.setId(LastConfirmSeeHouse.class.getName());
				break;
			case 5:
				mFragmentChange.setId(Reservations.class.getName());
				break;
			default:
				finish();
				break;
			}
		}
	}

	/**
	 * Flag 0 posts the call-in and show-bean ids, sys numbers and resType to the call-in action;
	 * other flags send only calloutUser to the user-info action. calloutUser is added in both
	 * cases.
	 */
	private void getPersonData() {
		RequestParams params = new RequestParams();
		SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
		if (flag == 0) {
			params.put("callinInfoId", bean.getId());
			params.put("callinInfoSysNumber", bean.getSysNumber());
			params.put("sfkId", mShowBean.getId());
			params.put("sfkSysNumber", mShowBean.getSysNumber());
			params.put("resType", mShowBean.getResType());
		}
		params.put("calloutUser", mShowBean.getReleaseUserPhone());
		UEHttpClient.postA(
				flag == 0 ? "appclient/mycallout!doMyCallin.action"
						: "appclient/usrInfo!viewUsrInfoForHouse.action", params,
				new DefaultJsonResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						AppLog.e(responseBody);
						showInfo(R.string.net_error);
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);

						// The content is parsed as a JSON array, and only its first element is
						// used; a null or empty list leaves mInfoBean null and the views
						// untouched.
						Gson gson = new Gson();
						Type lt = new TypeToken<List<TblUsrInfoBean>>() {
						}.getType();

						List<TblUsrInfoBean> listBeans = gson.fromJson(
								dataBean.getContent(), lt);

						if (listBeans != null && listBeans.size() > 0) {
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
	 * Posts the current app user's type with the show bean's id and sys number; success only shows
	 * a message and changes no view.
	 */
	private void collectData() {
		RequestParams params = new RequestParams();
		SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
		params.put("usertype", UEApp.getApp().getUser_Type());
		params.put("hireCalloutOfTextId", mShowBean.getId());
		params.put("hireCalloutOfTextSysNumber", mShowBean.getSysNumber());
		UEHttpClient.postA("appclient/rentcallout!collectRentCallout.action", params,
				new DefaultJsonResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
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

	/**
	 * ViewUtils.inject routes clicks on these three ids here, alongside the View.OnClickListener
	 * contract.
	 */
	@OnClick({ R.id.evaluation, R.id.contact, R.id.chat })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.chat:
			// Chat does nothing until the profile has loaded.
			if (mInfoBean == null) {
				break;
			}
			// This exact login name opens FCCustomService instead of the chat list.
			if ("18888".equals(mInfoBean.getLoginName())) {
				startActivity(FCCustomService.class);
			} else {
				Bundle bundle = new Bundle();
				// The chat list gets the profile's phone, avatar path and name, with an empty
				// imCode.
				bundle.putString("receivePhoneNumber", mInfoBean.getLoginName());
				bundle.putString("imCode", "");
				bundle.putString("imgUrl", mInfoBean.getHeadImg());
				bundle.putString("imUsrName", mInfoBean.getName());
				startActivity(FastChatList.class, bundle, false);
			}

			break;
		case R.id.contact:
			// ACTION_CALL dials at once rather than opening the dialer, which needs the CALL_PHONE
			// permission; a missing or empty login name shows a message instead.
			if (mInfoBean != null && !TextUtils.isEmpty(mInfoBean.getLoginName())) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ mInfoBean.getLoginName()));
				startActivity(intent);
			} else {
				showInfo("沒有求租者的电话！");
			}

			break;
		case R.id.evaluation:
			// Evaluation navigates with flag 1 even before the profile loads; the phone number is
			// added only when mInfoBean is present.
			Bundle bundle = new Bundle();
			//跳转页面到个人
			bundle.putInt("flag", 1);
			if (mInfoBean != null) {
				bundle.putString("userPhoneNumber", mInfoBean.getLoginName());
			}
			mFragmentChange.setId(PersonalEvaluation.class.getName(), bundle);

			break;
		default:
			break;
		}

	}

}
