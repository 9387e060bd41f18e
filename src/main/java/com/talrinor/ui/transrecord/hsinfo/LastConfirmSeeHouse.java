/*
 * Shows a read-only screen with the details of one house request and the time and remarks stored
 * for an application tied to it. updateNet stores the parcelable call bean and a type from the
 * bundle, and initData labels the widgets by the bean's type and order status, then fills the
 * house card and asks the server once for the application. The reply's first entry fills the time
 * and remark fields. Later updateNet calls refill the card and fetch again. Taps on the card or
 * its rating open detail or evaluation pages in UEMyCallHouseSourceInfo, chosen by resource type
 * and bean type.
 */
package com.talrinor.ui.transrecord.hsinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 预约信息页面
 * 
 */
public class LastConfirmSeeHouse extends BaseFragment implements
		TitleNavigate.NavigateListener {
	/**
	 * Shared instance handed out by getInstance; because the same object is reused, bean, type and
	 * isFirst carry over from one use to the next.
	 */
	private static LastConfirmSeeHouse instance;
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
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.layoutParent)
	private RelativeLayout layoutParent;
	@ViewInject(R.id.child_scroll)
	private InnerScrollView child_scroll;
	@ViewInject(R.id.parent_scroll)
	private ScrollView parent_scroll;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.houseOwner)
	private TNEditTextDel houseOwner;// 房东
	@ViewInject(R.id.houseRenter)
	private TNEditTextDel houseRenter;// 租客
	@ViewInject(R.id.seeHouseTime)
	private UEImgText2Img1 seeHouseTime;// 选择看房时间
	@ViewInject(R.id.rentHouseTime)
	private UEImgText2Img1 rentHouseTime;// 选择预约租房时间
	@ViewInject(R.id.applyRemark)
	private UEEditText applyRemark;
	@ViewInject(R.id.refuseRemark)
	private UEEditText refuseRemark;
	@ViewInject(R.id.refuseRemarkLayout)
	private LinearLayout refuseRemarkLayout;
	@ViewInject(R.id.layoutBtn)
	private LinearLayout layoutBtn;
	/**
	 * Set by updateNet from the "callBean" bundle entry; initData, setHsInfo, onClick and
	 * getServerData all dereference it, so updateNet must run before any of them.
	 */
	private CalloutForShowBean bean;
	/**
	 * House data taken from bean; it drives the card text, the image and the targets of clicks.
	 */
	private SaleHouseForShowBean mShowBean;
	/**
	 * First entry of the last getApplySee reply, or null until one arrives with data.
	 */
	private TblApplyInfoBean mApplyInfoBean;
	/**
	 * Read from the bundle's "type" entry; a value of 1 makes getServerData send applyType "01"
	 * whatever the bean type is.
	 */
	private int type = 0;
	/**
	 * True until initData has run once; it stops updateNet from fetching before the views are set
	 * up, and stops initData from fetching again on a later run.
	 */
	private boolean isFirst = true;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static LastConfirmSeeHouse getInstance() {
		if (instance == null) {
			instance = new LastConfirmSeeHouse();
		}
		return instance;
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	};

	@Override
	protected void initView() {
		super.initView();
		child_scroll.parentScrollView = parent_scroll;
	};

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// Replaces both beans, so a refresh always shows the request passed in most recently.
		bean = bundle.getParcelable("callBean");

		mShowBean = bean.getCallForShowBean();
		type = bundle.getInt("type");
		// Only refreshes after initData has run once; before that, initData does the filling and
		// the first fetch itself.
		if (!isFirst) {
			setHsInfo();
			getServerData();
		}

	}

	@Override
	protected void initData() {
		super.initData();
		// Buttons stay hidden and both name fields and both remark fields are made read-only,
		// because this page only shows an application.
		layoutBtn.setVisibility(View.GONE);
		houseOwner.setReadOnly();
		houseOwner.RightImgStatus(false);
		houseRenter.setReadOnly();
		houseRenter.RightImgStatus(false);
		applyRemark.setCursorVisible(false);
		applyRemark.setKeyListener(null);
		refuseRemark.setCursorVisible(false);
		refuseRemark.setKeyListener(null);
		refuseRemarkLayout.setVisibility(View.GONE);
		// Bean types "00" and "01" get buy and sell labels, and any other type gets rent labels.
		// Within each group, order status "00", "10" or "21" picks the title; any other status
		// falls back to a trade title chosen by bean type again.
		if ("00".equals(bean.getBeanType())
				|| "01".equals(bean.getBeanType())) {

			// Set first as the default, and replaced just below when the order status is "00".
			seeHouseTime.setHintText("请选择入住时间");
			seeHouseTime.setLeftText("入住时间：");
			if ("00".equals(bean.getOrderStatus())) {
				titleNavigate.setMiddleText("预约看房");

				seeHouseTime.setHintText("请选择看房时间");
				seeHouseTime.setLeftText("看房时间：");
			} else if ("10".equals(bean.getOrderStatus())) {
				titleNavigate.setMiddleText("预约买房");
			} else if ("21".equals(bean.getOrderStatus())) {
				titleNavigate.setMiddleText("拒绝买房");
				// Only the refused status shows the refuse remark row; initData hides it for every
				// other status.
				refuseRemarkLayout.setVisibility(View.VISIBLE);
			} else if ("00".equals(bean.getBeanType())) {
				titleNavigate.setMiddleText("买房交易");
			} else {
				titleNavigate.setMiddleText("出售交易");
			}
			houseOwner.setLeftText("业主：");
			houseRenter.setLeftText("买主：");
			rentHouseTime.setLeftText("预计买房时间");
			rentHouseTime.setHintText("请选择预计买房时间");
		} else {
			if ("00".equals(bean.getOrderStatus())) {
				titleNavigate.setMiddleText("预约看房");
			} else if ("10".equals(bean.getOrderStatus())) {
				titleNavigate.setMiddleText("预约租房");
			} else if ("21".equals(bean.getOrderStatus())) {
				titleNavigate.setMiddleText("拒绝租房");
				refuseRemarkLayout.setVisibility(View.VISIBLE);
			} else if ("02".equals(bean.getBeanType())) {
				titleNavigate.setMiddleText("租房交易");
			} else {
				titleNavigate.setMiddleText("出租交易");
			}
			houseOwner.setLeftText("房东：");
			houseRenter.setLeftText("租客：");
			if ("00".equals(bean.getOrderStatus())) {
				seeHouseTime.setLeftText("看房时间：");
			} else {
				seeHouseTime.setLeftText("入住时间：");
			}
			seeHouseTime.setHintText("00".equals(bean.getOrderStatus()) ? "请选择看房时间"
					: "请选择入住时间");
			rentHouseTime.setLeftText("预计租房时间");
			rentHouseTime.setHintText("请选择预计租房时间");
		}
		houseOwner.setHint("用户名");
		houseOwner.setLeftMinEms(6);
		houseRenter.setHint("用户名");
		houseRenter.setLeftMinEms(6);
		// Runs on every initData call, but the server fetch below happens only on the first.
		setHsInfo();
		if (isFirst) {
			isFirst = false;
			getServerData();
		}

	}

	private void setHsInfo() {
		// Skips all work when the views are not injected yet, since every widget below would still
		// be null.
		if (userName != null) {

			// Falls back to the phone number when the poster's user name is empty; the same
			// pattern fills the owner and renter names further down.
			userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName()) ? mShowBean
					.getReleaseUserPhone() : mShowBean.getReleaseUserName());
			StringBuffer buffer = new StringBuffer();
			// Area names are preferred and the community name is used only when they are empty;
			// e.g. area "A", apartment "B", condition "C" give "A B C".
			if (mShowBean.getAreaNames() != null
					&& !TextUtils.isEmpty(mShowBean.getAreaNames())) {
				buffer.append(mShowBean.getAreaNames() + " ");
			} else {
				if (mShowBean.getCommunityName() != null
						&& !TextUtils.isEmpty(mShowBean.getCommunityName())) {
					buffer.append(mShowBean.getCommunityName() + " ");
				}
			}

			if (mShowBean.getApartmentName() != null
					&& !TextUtils.isEmpty(mShowBean.getApartmentName())) {
				buffer.append(mShowBean.getApartmentName() + " ");
			}
			if (mShowBean.getConditionName() != null
					&& !TextUtils.isEmpty(mShowBean.getConditionName())) {
				buffer.append(mShowBean.getConditionName());
			}
			// Resource type "01" always shows the microphone icon; otherwise the poster's head
			// image is loaded for bean types "00" and "02", and the house thumbnail for the rest,
			// from a fixed server base address. An empty path leaves the image unchanged.
			if ("01".equals(mShowBean.getResType())) {
				hs_img.setImageResource(R.drawable.hs_mic);
			} else if ("00".equals(bean.getBeanType())
					|| "02".equals(bean.getBeanType())) {
				if (!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg()))
					imageLoader.displayImage("https://api.example:8080/"
							+ mShowBean.getReleaseUserHeadImg(), hs_img,
							options);
			} else {
				if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl()))
					imageLoader.displayImage("https://api.example:8080/"
							+ mShowBean.getSmallImageUrl(), hs_img, options);
			}
			hs_config.setText(buffer.toString());// 设置户型

			StringBuffer buffer1 = new StringBuffer();

			// Bean type "00" adds area and building names after the features; the other types add
			// the renovation text and a rent mode, where "00", "01" and "02" give 整租, 合租 and 短租
			// and other values add nothing. E.g. features "F", renovation "R", mode "01", bean
			// type "03" give "F,R,合租(出租)".
			if ("00".equals(bean.getBeanType())) {
				buffer1.append(mShowBean.getFeatureNames());
				if (!TextUtils.isEmpty(mShowBean.getAreaNumName())) {
					buffer1.append(",").append(mShowBean.getAreaNumName());
				}
				if (!TextUtils.isEmpty(mShowBean.getBuildNumName())) {
					buffer1.append(",").append(mShowBean.getBuildNumName());
				}
			} else {
				buffer1.append(mShowBean.getFeatureNames());

				if (!TextUtils.isEmpty(mShowBean.getRevonation())) {
					buffer1.append(",").append(mShowBean.getRevonation());
				}

				String rentType2 = mShowBean.getRentType();
				if (!TextUtils.isEmpty(rentType2)) {
					if ("00".equals(rentType2)) {
						buffer1.append(",").append("整租");
					} else if ("01".equals(rentType2)) {
						buffer1.append(",").append("合租");
					} else if ("02".equals(rentType2)) {
						buffer1.append(",").append("短租");
					}
				}
			}
			if ("00".equals(bean.getBeanType())) {
				buffer1.append("(求购)");
			} else if ("01".equals(bean.getBeanType())) {
				buffer1.append("(出售)");
			} else if ("02".equals(bean.getBeanType())) {
				buffer1.append("(求租)");
			} else {
				buffer1.append("(出租)");
			}
			hs_title.setText(buffer1);
			// Types "00" and "02" show the ready-made price name. Type "03" shows a monthly rent
			// only when the price is above zero, e.g. 1500 gives "1500元/月". Other types join price
			// and unit only when a unit is present.
			if ("00".equals(bean.getBeanType())
					|| "02".equals(bean.getBeanType())) {
				hs_price.setText(mShowBean.getPriceName());
			} else if ("03".equals(bean.getBeanType())) {
				if (mShowBean.getPrice() > 0) {
					hs_price.setText(mShowBean.getPrice() + "元/月");
				} else {
					hs_price.setText("");
				}
			} else {
				if (!TextUtils.isEmpty(mShowBean.getPriceUnit())) {
					hs_price.setText(mShowBean.getPrice()
							+ mShowBean.getPriceUnit());
				} else {
					hs_price.setText("");
				}
			}
			hs_rating.setVisibility(View.VISIBLE);
			hs_rating.setLookText("查看");
			// A grade of zero hides the stars but still shows 0 分; otherwise the cast drops any
			// fraction for the star count, while the value text keeps the full grade.
			if (mShowBean.getGradeNum() != 0) {
				hs_rating.setNumStars((int) mShowBean.getGradeNum());
				hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				hs_rating.hideStars();
				hs_rating.setValueUnit(0, "分");
			}

			houseOwner
					.setText(TextUtils.isEmpty(bean.getUserFirst()) ? bean
							.getUserFirstPhone() : bean.getUserFirst());
			houseRenter.setText(TextUtils.isEmpty(bean.getUserSecond()) ? bean
					.getUserSecondPhone() : bean.getUserSecond());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_confirm_seehouse, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@OnClick({ R.id.hs_img, R.id.hs_rating, R.id.item_parent })
	public void onClick(View view) {
		int id = view.getId();
		Bundle bundle = new Bundle();
		switch (id) {
		case R.id.hs_img:
			// Resource type "01" opens the sound detail page and returns at once, so the switch
			// below is skipped.
			if ("01".equals(mShowBean.getResType())) {
				bundle = new Bundle();
				bundle.putParcelable("callBean", bean);
				bundle.putString("fragment_name",

				RentSoundDetailFragment.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				return;
			}
			bundle.putParcelable("callBean", bean);
			// Text resources pick one of four detail pages by bean type, and only the
			// LivesRentFragment case also passes flag -1; any other resource type opens the sound
			// detail page.
			if ("00".equals(mShowBean.getResType())) {

				if ("00".equals(bean.getBeanType())) {
					bundle.putString("fragment_name",
							BuyHousePersonInfo.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else if ("01".equals(bean.getBeanType())) {
					bundle.putString("fragment_name",
							SaleHouseOfTextFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else if ("02".equals(bean.getBeanType())) {
					bundle.putInt("flag", -1);
					bundle.putString("fragment_name",
							LivesRentFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else {
					bundle.putString("fragment_name",
							RentTextDetailFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				}
			} else {
				bundle.putString("fragment_name",
						RentSoundDetailFragment.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
			}

			break;
		case R.id.hs_rating:

			// Request types "00" and "02" open the evaluation of the posting user, found by phone
			// number; the other types open the house evaluation, keyed by house id, system number
			// and the poster's phone.
			if ("00".equals(bean.getBeanType())
					|| "02".equals(bean.getBeanType())) {
				bundle.putInt("flag", -1);
				bundle.putString("userPhoneNumber",
						mShowBean.getReleaseUserPhone());
				bundle.putString("fragment_name",
						PersonalEvaluation.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
			} else {
				// 切换到房屋评价界面
				bundle.putLong("houseId", mShowBean.getId());
				bundle.putString("houseSysNumber", mShowBean.getSysNumber());
				bundle.putString("calloutUser", mShowBean.getReleaseUserPhone());
				bundle.putInt("flag", -1);

				bundle.putString("fragment_name", HouseEvaluation.class
						.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
			}
			break;
		case R.id.item_parent:
			// Same routing as the image tap, except that resource type "01" goes through the final
			// else here, which opens the same sound detail page.
			bundle.putParcelable("callBean", bean);
			if ("00".equals(mShowBean.getResType())) {

				if ("00".equals(bean.getBeanType())) {
					bundle.putString("fragment_name",
							BuyHousePersonInfo.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else if ("01".equals(bean.getBeanType())) {
					bundle.putString("fragment_name",
							SaleHouseOfTextFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else if ("02".equals(bean.getBeanType())) {
					bundle.putInt("flag", -1);
					bundle.putString("fragment_name",
							LivesRentFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				} else {
					bundle.putString("fragment_name",
							RentTextDetailFragment.class.getName());
					startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				}
			} else {
				bundle.putString("fragment_name",
						RentSoundDetailFragment.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取服务器数据
	 */
	private void getServerData() {
		RequestParams params = new RequestParams();
		// The application is looked up by the call-in id and system number carried in bean.
		params.put("fkCallinId", bean.getFkCallinId());
		params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
		// E.g. type 0 with bean type "02" sends applyType "02"; a bean type outside "00" to "03"
		// sends no applyType at all.
		if (type == 1) {
			params.put("applyType", "01");
		} else if ("00".equals(bean.getBeanType())) {// 求购
			params.put("applyType", "03");
		} else if ("01".equals(bean.getBeanType())) {// 出售
			params.put("applyType", "03");
		} else if ("02".equals(bean.getBeanType())
				|| "03".equals(bean.getBeanType())) {// 求租、出租
			params.put("applyType", "02");
		}

		UEHttpClient.postA("appclient/mycallout!getApplySee.action", params,
				new DefaultJsonResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable error) {
						showInfo(R.string.net_error);
						AppLog.e(responseBody);
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						// Content is parsed as a list of application beans, but only the first is
						// used; a null or empty list leaves the fields as they were.
						super.onResult(statusCode, dataBean);
						System.out.println("getApplySee data:"
								+ dataBean.getContent().toString());
						Gson gson = new Gson();
						Type lt = new TypeToken<List<TblApplyInfoBean>>() {
						}.getType();
						List<TblApplyInfoBean> listBeans = gson.fromJson(
								dataBean.getContent(), lt);
						if (listBeans != null && listBeans.size() > 0) {
							mApplyInfoBean = listBeans.get(0);
							setReserInfo();
						}
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);

						// Server-reported errors go to the user as given, while transport failures
						// above show the generic network error text.
						showInfo(errorMsg);
					};
				});

	}

	private void setReserInfo() {

		// Guards against a reply that arrives when no application was parsed or the views are not
		// injected.
		if (mApplyInfoBean != null && seeHouseTime != null) {

			seeHouseTime.setText(mApplyInfoBean.getTimeOne());
			rentHouseTime.setText(mApplyInfoBean.getTimeTwo());
			applyRemark.setText(mApplyInfoBean.getApplyRemark());
			refuseRemark.setText(mApplyInfoBean.getRefuseRemark());
		}
	}

	@Override
	public void navigateOnClick(View v) {
		// Only the left navigation view closes the page; taps on any other title view do nothing.
		if (v == titleNavigate.getLeftView()) {
			finish();
		}

	}

}
