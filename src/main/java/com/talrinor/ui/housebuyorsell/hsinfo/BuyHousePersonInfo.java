/*
 * Shows the profile of the user who posted a buy request, as a fragment the host activity swaps
 * in. updateNet stores the request identifiers from its bundle, clears the previous profile and
 * calls getPersonData. getPersonData posts them to the server, parses the reply with Gson and
 * keeps the first record in mInfoBean. Unless a pay-status check stops it, updateUserInfo then
 * fills the views from that record. Taps on chat, contact and evaluation act only once mInfoBean
 * is set, so they are ignored until a fetch has succeeded.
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
import com.talrinor.bean.BuyCalloutOfTextDetailBean;
import com.talrinor.bean.DataBean;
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
 * @Description: 求购者个人资料
 */
public class BuyHousePersonInfo extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {
	/**
	 * Shared instance, created on the first getInstance call and returned by every later one.
	 */
	private static BuyHousePersonInfo instance;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.userIcon)
	private CircleImageView userIcon;
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;
	@ViewInject(R.id.userName1)
	private TextView userName1;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.userType)
	private UEImgText2Img2 userType;
	@ViewInject(R.id.enterprise)
	private LinearLayout enterprise;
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
	@ViewInject(R.id.evaluation)
	private UERatingBar evRatingBar;
	@ViewInject(R.id.layoutBottom)
	private RelativeLayout layoutBottom;

	/**
	 * First record of the last successful fetch. It stays null until a reply arrives, and
	 * updateNet sets it back to null before each new request.
	 */
	private BuyCalloutOfTextDetailBean mInfoBean;
	private long buyCalloutOfTextId;
	private String buyCalloutOfTextSysNumber;
	private String buyCalloutOfTextCalloutUser;
	private IFragmentChange mFragmentChange;
	/**
	 * Used together with options. options is only built in onViewCreated, so images can be
	 * displayed only after the view exists.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Set per update from the bundle. When true, the request carries an extra flag and the reply's
	 * pay status decides whether the profile is shown.
	 */
	private boolean isPayMoney = false;

	/**
	 * Returns the same object on every call, so view fields and old text carry over between uses;
	 * updateNet resets only the bean and the request fields.
	 */
	public static BuyHousePersonInfo getInstance() {
		if (instance == null)
			instance = new BuyHousePersonInfo();
		return instance;
	}

	public BuyHousePersonInfo() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentChange or this cast throws ClassCastException.
		// The evaluation tap relies on this reference.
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
		// A missing key gives false, which skips both the extra request parameter and the
		// pay-status check.
		isPayMoney = bundle.getBoolean("isPayMoney", false);
		buyCalloutOfTextId = bundle.getLong("buyCalloutOfTextId");
		buyCalloutOfTextSysNumber = bundle.getString("buyCalloutOfTextSysNumber");
		buyCalloutOfTextCalloutUser = bundle.getString("buyCalloutOfTextCalloutUser");
		// Clearing the bean first makes onClick ignore taps while the new request is in flight.
		mInfoBean = null;
		getPersonData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_personal_data, container, false);
		// Fills every @ViewInject field from the inflated layout and binds the @OnClick ids to
		// onClick.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading, empty-URI and failure all show the same placeholder. Memory and disk caching
		// are off, so each display fetches the head image again.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty).showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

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

	/**
	 * Requires mInfoBean to be non-null; it is called only from onResult right after the bean is
	 * assigned.
	 */
	private void updateUserInfo() {

		// On the logged-in user's own profile the bottom contact bar is hidden. For anyone else it
		// is shown and the contact icon is loaded as well.
		if (mInfoBean.getLoginName().equals(UEApp.getApp().getUserName())) {
			if (layoutBottom.getVisibility() == View.VISIBLE)
				layoutBottom.setVisibility(View.GONE);
		} else {
			if (layoutBottom.getVisibility() == View.GONE)
				layoutBottom.setVisibility(View.VISIBLE);
			imageLoader.displayImage("https://img.example:8080/" + mInfoBean.getHeadImg(), userIconContact, options);
		}
		imageLoader.displayImage("https://img.example:8080/" + mInfoBean.getHeadImg(), userIcon, options);

		// A zero grade hides the stars but still shows the value. Otherwise the star count is the
		// grade cut down to an int: 3.7 gives 3 stars with 3.7 as the value.
		if (mInfoBean.getGradeNum() == 0.0) {
			evRatingBar.hideStars();
			evRatingBar.setValueUnit(mInfoBean.getGradeNum(), "分");
			evRatingBar.setLookText("查看");
		} else {
			evRatingBar.setNumStars((int) mInfoBean.getGradeNum());
			evRatingBar.setValueUnit(mInfoBean.getGradeNum(), "分");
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
		// Only the codes "00", "01" and "02" are handled. Any other code leaves the type text and
		// the enterprise block as they were.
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

		// An unknown sex code leaves the previous text in place.
		if ("00".equals(mInfoBean.getUserSex())) {
			userSex.setText("男");
		} else if ("01".equals(mInfoBean.getUserSex())) {
			userSex.setText("女");
		} else if ("02".equals(mInfoBean.getUserSex())) {
			userSex.setText("保密");
		}

		userAge.setText(String.valueOf(mInfoBean.getUserAge()));
		education.setText(mInfoBean.getUserGraduation());
		String identityCard = "";
		// Only the last four characters of the ID are kept, after a fixed mask: "1234567890"
		// becomes "******7890". An ID of four characters or fewer shows as empty.
		if (mInfoBean.getIdCard().length() > 4) {
			identityCard = mInfoBean.getIdCard().substring(mInfoBean.getIdCard().length() - 4,
					mInfoBean.getIdCard().length());
			identityCard="******"+identityCard;
		}
		identityCards.setText(identityCard);
		household.setText(mInfoBean.getHouseHold());
		workUnit.setText(mInfoBean.getWorkAddr());
		userEmail.setText(mInfoBean.getEmail());
		String alipayAct = "";
		// The login name is masked the same way, except that a name of 1 to 4 characters is kept
		// whole after the mask ("abc" becomes "******abc"). An empty name shows as empty.
		if (mInfoBean.getLoginName().length() > 4) {
			alipayAct = mInfoBean.getLoginName().substring(mInfoBean.getLoginName().length() - 4,
					mInfoBean.getLoginName().length());
			alipayAct="******"+alipayAct;
		} else if (mInfoBean.getLoginName().length() <= 4 && mInfoBean.getLoginName().length() > 0) {
			alipayAct = "******" + mInfoBean.getLoginName();
		}
		alipayAcct.setText(alipayAct);

		// Company fields are written only for non-personal types. For type "00" they keep their
		// old text, but the enterprise block is hidden.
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
		// Only the left title view closes the page; taps on the right view do nothing.
		if (titleNavigate.getRightView() != view && titleNavigate.getLeftView() == view) {
			finish();
		}

	}

	/**
	 * @Description: 获取求购者信息
	 */
	private void getPersonData() {
		RequestParams params = new RequestParams();
		params.put("buyCalloutOfTextId", buyCalloutOfTextId);
		params.put("buyCalloutOfTextSysNumber", buyCalloutOfTextSysNumber);
		params.put("buyCalloutOfTextCalloutUser", buyCalloutOfTextCalloutUser);
		// The flag is sent as the string "01" and only when true; otherwise the parameter is left
		// out.
		if (isPayMoney) {
			AppLog.e(isPayMoney + "  :isPayMoney");
			params.put("isPayMoney", "01");
		}
		UEHttpClient.postA("appclient/salecallout!getBuyCalloutOfText.action", params, new DefaultJsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				// A network failure shows a generic error and logs the body; mInfoBean stays null.
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic List element type, which
				// erasure would otherwise lose, so Gson builds BuyCalloutOfTextDetailBean objects.
				Type listType = new TypeToken<List<BuyCalloutOfTextDetailBean>>() {
				}.getType();
				List<BuyCalloutOfTextDetailBean> listBeans = gson.fromJson(dataBean.getContent(), listType);
				// A null or empty list leaves the bean null, so nothing is drawn and taps stay
				// ignored.
				if (listBeans != null && listBeans.size() > 0) {
					mInfoBean = listBeans.get(0);
					if (isPayMoney) {
						// In pay mode a pay status of "01" shows a busy message and closes the
						// page instead of showing the profile. Any other status shows it.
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

	private void collectData() {
		RequestParams params = new RequestParams();
		params.put("usertype", UEApp.getApp().getUser_Type());
		params.put("buyCalloutOfTextId", buyCalloutOfTextId);
		params.put("buyCalloutOfTextSysNumber", buyCalloutOfTextSysNumber);
		// The callout user is sent under the key releaseUserPhone here, not under the key that
		// getPersonData uses.
		params.put("releaseUserPhone", buyCalloutOfTextCalloutUser);
		UEHttpClient.postA("appclient/salecallout!collectBuyCallout.action", params, new DefaultJsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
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
	@OnClick({ R.id.contact, R.id.chat, R.id.evaluation })
	public void onClick(View v) {
		// Every case below reads mInfoBean, so nothing happens before data has loaded.
		if (mInfoBean == null) {
			return;
		}
		int id = v.getId();
		switch (id) {
		case R.id.chat:

			// One literal phone value opens the customer-service chat. Any other value opens a
			// direct chat with the poster.
			if ("18888".equals(mInfoBean.getPhone())) {
				startActivity(FCCustomService.class);
			} else {
				Bundle chatBundle = new Bundle();
				chatBundle.putString("receivePhoneNumber", mInfoBean.getPhone());
				chatBundle.putString("imCode", "");
				chatBundle.putString("imgUrl", mInfoBean.getHeadImg());
				chatBundle.putString("imUsrName", mInfoBean.getName());
				startActivity(FastChatList.class, chatBundle, false);
			}
			break;
		case R.id.contact:
			String phone = mInfoBean.getPhone();
			if (!TextUtils.isEmpty(phone)) {
				// ACTION_CALL dials at once rather than opening the dialer, so it needs the
				// platform's call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				startActivity(intent);
			} else {
				showInfo("沒有求购者的电话！");
			}
			break;
		case R.id.evaluation:
			Bundle bundle = new Bundle();
			// Switches to the evaluation page through the host activity, keyed by the poster's
			// phone, with flag 0.
			bundle.putInt("flag", 0);
			bundle.putString("userPhoneNumber", mInfoBean.getPhone());
			mFragmentChange.setId(PersonalEvaluation.class.getName(), bundle);
			break;

		}
	}

}
