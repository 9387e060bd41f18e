/*
 * Shows the profile of the person behind a rent request. updateNet copies the request ids, phone
 * and pay flag from a Bundle, clears the cached profile and calls getPersonData. That method posts
 * them to the server, parses the reply as a list of TblUsrInfoBean and keeps the first entry;
 * updateUserInfo then fills the injected views from it. Clicks on chat, contact and evaluation
 * read that profile or the phone: they open a chat, dial the number, or ask the host activity
 * through IFragmentChange to switch to PersonalEvaluation. getInstance hands out one shared
 * object, so its fields carry over between showings until updateNet resets them.
 */
package com.talrinor.ui.housebuyorsell.hsinfo;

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
import com.talrinor.bean.DataBean;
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

/**
 * <p>
 * Description:个人资料详情
 * </p>
 */
public class LivesRentFragment extends BaseFragment implements
		TitleNavigate.NavigateListener, View.OnClickListener {

	/**
	 * Shared object returned by getInstance; its fields outlive one showing, which is why
	 * updateNet clears mInfoBean.
	 */
	private static LivesRentFragment instance;
	/**
	 * Fields marked with ViewInject are filled by ViewUtils.inject in onCreateView and are null
	 * before that call.
	 */
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

	@ViewInject(R.id.userIcon)
	private CircleImageView userIcon;

	@ViewInject(R.id.evaluation)
	private UERatingBar evRatingBar;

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

	@ViewInject(R.id.userName1)
	private TextView userName1;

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

	@ViewInject(R.id.enterprise)
	private LinearLayout enterprise;

	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;

	/**
	 * Host activity callback, set in onAttach and cleared in onDetach; used only to switch to the
	 * evaluation screen.
	 */
	private IFragmentChange mFragmentChange;

	/**
	 * First entry of the last successful response, or null until one arrives; updateNet resets it
	 * so onClick ignores everything but contact while a new request is pending.
	 */
	private TblUsrInfoBean mInfoBean;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * When true, the request carries isPayMoney=01, and a reply whose pay status is "01" closes
	 * the screen instead of showing the profile.
	 */
	private boolean isPayMoney = false;
	private long hireCalloutOfTextId;
	private String usrphone;
	private String hireCalloutOfTextSysNumber;

	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static LivesRentFragment getInstance() {
		if (instance == null) {
			instance = new LivesRentFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// IFragmentChange.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// Missing keys give false for isPayMoney, 0 for the text id and null for the two strings.
		isPayMoney = bundle.getBoolean("isPayMoney", false);
		hireCalloutOfTextId = bundle.getLong("hireCalloutOfTextId");
		usrphone = bundle.getString("usrphone");
		hireCalloutOfTextSysNumber = bundle
				.getString("hireCalloutOfTextSysNumber");
		// Cleared before the request so onClick cannot act on the previous person's profile while
		// the new one loads.
		mInfoBean = null;
		getPersonData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.fragment_my_personal_data,
				container, false);
		// Must run right after inflation; every method that touches an injected view depends on
		// it.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// One placeholder covers loading, empty and failed images. With memory and disk caching
		// off, each display fetches the head image again, and RGB_565 stores two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				// resource or drawable
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				// resource or drawable
				.showImageOnFail(R.drawable.pop_add_img_empty)
				// resource or drawable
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
		// Routes title bar clicks to navigateOnClick.
		titleNavigate.setNavigateListener(this);

	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("个人资料");
	}

	/**
	 * Called only from getPersonData's onResult, after mInfoBean has been set.
	 */
	private void updateUserInfo() {
		// On the viewer's own profile the bottom contact bar is hidden; otherwise it is shown and
		// the head image is also loaded into its icon.
		if (mInfoBean.getLoginName().equals(UEApp.getApp().getUserName())) {
			if (layoutBottom.getVisibility() == View.VISIBLE) {
				layoutBottom.setVisibility(View.GONE);
			}
		} else {
			if (layoutBottom.getVisibility() == View.GONE) {
				layoutBottom.setVisibility(View.VISIBLE);
			}
			imageLoader.displayImage("https://img.example:8080/"+mInfoBean.getHeadImg(), userIconContact,options);
		}
		
		imageLoader.displayImage("https://img.example:8080/"+mInfoBean.getHeadImg(), userIcon,options);
		// A level of zero hides the stars. Otherwise the star count is truncated while the text
		// keeps the full value: "3.7" gives 3 stars and "3.7分".
		float startNum = Float.parseFloat(mInfoBean.getCommentLevel());
		if (startNum == 0) {
			evRatingBar.hideStars();
			evRatingBar.setValueUnit(mInfoBean.getCommentLevel(), "分");
			evRatingBar.setLookText("查看");
		} else {
			evRatingBar.setNumStars((int) startNum);
			evRatingBar.setValueUnit(mInfoBean.getCommentLevel(), "分");
			evRatingBar.setLookText("查看");
		}

		// An empty name falls back to the login name in both name fields.
		if (TextUtils.isEmpty(mInfoBean.getName())) {
			userName.setText(mInfoBean.getLoginName());
			userName1.setText(mInfoBean.getLoginName());
		} else {
			userName.setText(mInfoBean.getName());
			userName1.setText(mInfoBean.getName());
		}

		// Code 00 hides the enterprise section, and 01 and 02 show it. Any other code leaves the
		// text and visibility as the previous profile set them.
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

		if ("00".equals(mInfoBean.getSex())) {
			userSex.setText("男");
		} else if ("01".equals(mInfoBean.getSex())) {
			userSex.setText("女");
		} else if ("02".equals(mInfoBean.getSex())) {
			userSex.setText("保密");
		}

		// Appending an empty string turns the age into text, whatever type the getter returns.
		userAge.setText(mInfoBean.getAge() + "");
		education.setText(mInfoBean.getGraduationName());
		// An id card longer than four characters shows six asterisks plus its last four, so an
		// 18-character id ending in 1234 shows "******1234". Four or fewer characters show
		// nothing.
		String identityCard = "";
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

		// Masked like the id card, except that a non-empty account of up to four characters is
		// kept whole: "ab" becomes "******ab". An empty account stays empty.
		String alipayAct = "";
		if (mInfoBean.getAlipayAcct().length() > 4) {
			alipayAct = mInfoBean.getAlipayAcct().substring(
					mInfoBean.getAlipayAcct().length() - 4,
					mInfoBean.getAlipayAcct().length());
			alipayAct = "******" + alipayAct;
		} else if (mInfoBean.getAlipayAcct().length() <= 4
				&& mInfoBean.getAlipayAcct().length() > 0) {
			alipayAct = "******" + mInfoBean.getAlipayAcct();
		}
		alipayAcct.setText(alipayAct);

		// Company fields are filled only for non-personal types; for type 00 the enterprise
		// section was hidden above.
		if (!"00".equals(mInfoBean.getUserType())) {
			//企业
			companyName.setText(mInfoBean.getCompanyName());//公司名
			companyPhone.setText(mInfoBean.getCompanyTel());//公司电话
			officeAddress.setText(mInfoBean.getCompanyAddr());//公司地址
			companyIntroduction.setText2(mInfoBean.getCompanyDescribe());//公司介绍
			intro.setText2(mInfoBean.getSellingPlace());//代理地
		}
	}

	@Override
	public void navigateOnClick(View view) {
		// The right button has no action; the left one closes the screen.
		if (titleNavigate.getRightView() == view) {

		} else if (titleNavigate.getLeftView() == view) {
			finish();
		}
	}

	/**
	 * The reply is handled asynchronously on the handler below. A null or empty list leaves the
	 * views untouched.
	 */
	private void getPersonData() {
		RequestParams params = new RequestParams();
		params.put("usrphone", usrphone);
		params.put("hireCalloutOfTextId", hireCalloutOfTextId);
		params.put("hireCalloutOfTextSysNumber", hireCalloutOfTextSysNumber);
		// isPayMoney is sent only when true; otherwise the key is absent.
		if (isPayMoney) {
			params.put("isPayMoney", "01");
		}
		UEHttpClient.postA("appclient/rentcallout!getHireCalloutTextDetailByUserPhone.action", params,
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
						Gson gson = new Gson();
						Type listType = new TypeToken<List<TblUsrInfoBean>>() {
						}.getType();
						// The content is parsed as a JSON array; only its first element is used.
						List<TblUsrInfoBean> listBeans = gson.fromJson(
								dataBean.getContent(), listType);
						if (listBeans != null && listBeans.size() > 0) {
							mInfoBean = listBeans.get(0);
							// In pay mode a pay status of "01" shows the busy message and closes
							// the screen; any other status shows the profile.
							if (isPayMoney) {
								if (!"01".equals(mInfoBean.getPayMoneyStatus())) {
									updateUserInfo();
								} else {
									showInfo(R.string.system_busy);
									finish(null);
								}

							} else {
								updateUserInfo();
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

	/**
	 * Posts the current user's type, the ids from the loaded profile and usrphone. mInfoBean must
	 * be non-null, since its getters are called directly.
	 */
	private void collectData() {
		RequestParams params = new RequestParams();
		params.put("usertype", UEApp.getApp().getUser_Type());
		params.put("hireCalloutOfTextId", mInfoBean.getHireCalloutOfTextId());
		params.put("hireCalloutOfTextSysNumber",
				mInfoBean.getHireCalloutOfTextSysNumber());
		params.put("releaseUserPhone", usrphone);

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
	 * Bound by the OnClick annotation to the chat, contact and evaluation views.
	 */
	@Override
	@OnClick({ R.id.chat, R.id.contact, R.id.evaluation })
	public void onClick(View v) {
		// Before the profile loads only contact proceeds, since it uses usrphone from the Bundle
		// rather than mInfoBean.
		if (mInfoBean == null && v.getId() != R.id.contact) {
			return;
		}
		switch (v.getId()) {
		case R.id.chat:
			// One fixed phone value opens the customer-service screen; any other phone starts a
			// chat with that user.
			if (!"18888".equals(mInfoBean.getPhone())) {
				Bundle bundle = new Bundle();
				bundle.putString("receivePhoneNumber", mInfoBean.getPhone()); // 登陆账号
				bundle.putString("imCode", ""); // 推送验证码
				bundle.putString("imgUrl", mInfoBean.getHeadImg()); // 头像
				bundle.putString("imUsrName", mInfoBean.getName()); // 名称
				startActivity(FastChatList.class, bundle, false);
			} else {
				startActivity(FCCustomService.class);
			}
			break;
		case R.id.contact:
			if (!TextUtils.isEmpty(usrphone)) {
				// ACTION_CALL dials immediately rather than opening the dialer, which on Android
				// requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ usrphone));
				startActivity(intent);
			} else {
				showInfo("沒有求租者的电话！");
			}
			break;
		case R.id.evaluation:
			//跳转到评价界面
			Bundle bundle = new Bundle();
			// Flag 1 tells PersonalEvaluation to return to this fragment when its back button is
			// pressed.
			bundle.putInt("flag", 1);
			bundle.putString("userPhoneNumber", mInfoBean.getLoginName());
			mFragmentChange.setId(PersonalEvaluation.class.getName(), bundle);
			break;
		}
	}
}
