/*
 * Shows a read-only view of a viewing appointment for a callout record: a house or request
 * summary, the two parties, the requested times and the remarks. updateNet reads the Parcelable
 * "callBean", takes mShowBean from it and clears mApplyInfoBean. It then fills the summary and
 * asks the server for the apply record. The reply stores the first record and fills the time and
 * remark fields. initData sets labels from the order status and bean type and needs bean already
 * set by updateNet. setHsInfo and setReserInfo each check that views are bound, so they work
 * whether data arrives before or after the views. Clicks are routed through IFragmentChange by
 * resource type and bean type.
 */
package com.talrinor.ui.mycall.hsinfo;

import android.app.Activity;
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
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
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

public class LastConfirmSeeHouse extends BaseFragment implements
		TitleNavigate.NavigateListener {

	/**
	 * A single shared instance, so bean and mShowBean keep their last values across openings;
	 * mApplyInfoBean is cleared in updateNet.
	 */
	private static LastConfirmSeeHouse instance;

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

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

	@ViewInject(R.id.child_scroll)
	private InnerScrollView child_scroll;

	@ViewInject(R.id.parent_scroll)
	private ScrollView parent_scroll;

	@ViewInject(R.id.refuseRemarkLayout)
	private LinearLayout refuseRemarkLayout;

	@ViewInject(R.id.layoutBtn)
	private LinearLayout layoutBtn;

	@ViewInject(R.id.layoutParent)
	private RelativeLayout layoutParent;

	@ViewInject(R.id.hs_title)
	private TextView hs_title;

	@ViewInject(R.id.hs_config)
	private TextView hs_config;

	@ViewInject(R.id.hs_price)
	private TextView hs_price;

	@ViewInject(R.id.hs_img)
	private ImageView hs_img;

	@ViewInject(R.id.userName)
	private TextView userName;

	@ViewInject(R.id.hs_rating)
	private UERatingBar hs_rating;

	private IFragmentChange mFragmentChange;

	/**
	 * Callout record from the bundle; its beanType "00", "01", "02" or another value picks labels,
	 * price format and click targets.
	 */
	private CalloutForShowBean bean;

	/**
	 * House or request details carried inside bean; resType "01" is treated as a recorded item.
	 */
	private SaleHouseForShowBean mShowBean;

	/**
	 * First apply record from the server reply, or null until one arrives.
	 */
	private TblApplyInfoBean mApplyInfoBean;

	ImageLoader imageLoader=ImageLoader.getInstance();

	DisplayImageOptions options;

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
	}

	@Override
	protected void initView() {
		super.initView();
		child_scroll.parentScrollView = parent_scroll;
	}

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// Expects a bundle holding "callBean"; bean and mShowBean are both read without a null
		// check.
		bean = bundle.getParcelable("callBean");
		mShowBean = bean.getCallForShowBean();
		mApplyInfoBean = null;

		// Fills the summary now if the views exist; otherwise initData fills it later.
		setHsInfo();
		getServerData();

	}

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

	@OnClick({ R.id.hs_rating, R.id.hs_img, R.id.item_parent })
	public void onClick(View view) {
		int id = view.getId();
		Bundle bundle = new Bundle();
		switch (id) {
		case R.id.hs_img:
			// resType "01" opens a separate activity showing RentSoundDetailFragment; the other
			// resource types route by beanType inside this activity.
			if ("01".equals(mShowBean.getResType())) {
				bundle = new Bundle();
				bundle.putParcelable("callBean", bean);
				bundle.putString("fragment_name",
						RentSoundDetailFragment.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
			} else {
				bundle.putParcelable("callBean", bean);

				if ("01".equals(mShowBean.getResType())) {

				} else {
					// The beanType mapping is "00" to BuyHousePersonInfo, "01" to
					// SaleHouseOfTextFragment, "02" to LivesRentFragment with flag 4, and any
					// other value to RentTextDetailFragment.
					if ("00".equals(bean.getBeanType())) {
						mFragmentChange.setId(BuyHousePersonInfo.class
								.getName(), bundle);
					} else if ("01".equals(bean.getBeanType())) {// 售房
						mFragmentChange.setId(
								SaleHouseOfTextFragment.class.getName(),
								bundle);
					} else if ("02".equals(bean.getBeanType())) {// 求租
						bundle.putInt("flag", 4);
						mFragmentChange.setId(
								LivesRentFragment.class.getName(), bundle);
					} else {// 招租
						mFragmentChange.setId(
								RentTextDetailFragment.class.getName(), bundle);
					}
				}
			}
			break;
		case R.id.hs_rating:
			// For "00" and "02" the rating opens PersonalEvaluation for the publisher's phone. For
			// other types it opens HouseEvaluation with flag 3, which that screen's back button
			// maps to this fragment.
			if ("00".equals(bean.getBeanType())
					|| "02".equals(bean.getBeanType())) {
				bundle.putInt("flag", 4);
				bundle.putString("userPhoneNumber", mShowBean.getReleaseUserPhone());
				mFragmentChange.setId(PersonalEvaluation.class.getName(), bundle);
			} else {
				bundle.putLong("houseId", mShowBean.getId());
				bundle.putString("houseSysNumber", mShowBean.getSysNumber());
				bundle.putString("calloutUser", mShowBean.getReleaseUserPhone());
				bundle.putInt("flag", 3);
				mFragmentChange.setId(HouseEvaluation.class.getName(), bundle);
			}
			break;

		case R.id.item_parent:
			bundle.putParcelable("callBean", bean);
			// Same routing as the image's non-recorded branch; for resType "01" this click does
			// nothing.
			if ("01".equals(mShowBean.getResType())) {

			} else {
				if ("00".equals(bean.getBeanType())) {
					mFragmentChange.setId(BuyHousePersonInfo.class.getName(),
							bundle);
				} else if ("01".equals(bean.getBeanType())) {// 售房
					mFragmentChange.setId(SaleHouseOfTextFragment.class
							.getName(), bundle);
				} else if ("02".equals(bean.getBeanType())) {// 求租
					bundle.putInt("flag", 4);
					mFragmentChange.setId(
							LivesRentFragment.class.getName(), bundle);
				} else {// 招租
					mFragmentChange.setId(
							RentTextDetailFragment.class.getName(), bundle);
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void initData() {
		super.initData();
		// Hides the action buttons. Clearing the key listeners stops text entry, so every field is
		// display only.
		layoutBtn.setVisibility(View.GONE);
		houseOwner.setReadOnly();
		houseOwner.RightImgStatus(false);
		houseRenter.setReadOnly();
		houseRenter.RightImgStatus(false);
		applyRemark.setCursorVisible(false);
		applyRemark.setKeyListener(null);
		refuseRemark.setCursorVisible(false);
		refuseRemark.setKeyListener(null);
		// Status "10" hides the refuse remark and "21" shows it; any other status leaves the title
		// and visibility as they were.
		if ("10".equals(bean.getOrderStatus())) {
			titleNavigate.setMiddleText("预约看房");
			refuseRemarkLayout.setVisibility(View.GONE);
		} else if ("21".equals(bean.getOrderStatus())) {
			titleNavigate.setMiddleText("拒绝看房");
			refuseRemarkLayout.setVisibility(View.VISIBLE);
		}

		// Types "00" and "01" get the sale-side labels; every other type gets the rental labels.
		if ("00".equals(bean.getBeanType()) || "01".equals(bean.getBeanType())) {
			houseOwner.setLeftText("业主：");
			houseRenter.setLeftText("买主：");
			rentHouseTime.setLeftText("预计买房时间");
			rentHouseTime.setHintText("请选择预计买房时间");
		} else {
			houseOwner.setLeftText("房东：");
			houseRenter.setLeftText("租客：");
			rentHouseTime.setLeftText("预计租房时间");
			rentHouseTime.setHintText("请选择预计租房时间");

		}
		houseOwner.setHint("用户名");
		houseOwner.setLeftMinEms(6);
		houseRenter.setHint("用户名");
		houseRenter.setLeftMinEms(6);

		setHsInfo();
		setReserInfo();
	}

	private void setHsInfo() {
		// userName is null until the views are injected, so this does nothing before onCreateView.
		if(userName!=null){
			// Shows the publisher's name, or the phone number when the name is empty.
			userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName()) ? mShowBean.getReleaseUserPhone() : mShowBean.getReleaseUserName());

			StringBuffer buffer = new StringBuffer();
			// Area names take priority, and the community name is used only when they are empty.
			// Apartment and condition follow, separated by spaces; for example area "A", apartment
			// "B" and condition "C" give "A B C".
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
			hs_config.setText(buffer.toString());

			StringBuffer buffer1 = new StringBuffer();
			// Title: feature names, then items each prefixed by a comma, then the type label from
			// getCallType.
			if (mShowBean.getFeatureNames() != null
					&& !TextUtils.isEmpty(mShowBean.getFeatureNames())) {
				buffer1.append(mShowBean.getFeatureNames());
			}
			// Requests to buy add area and building names. Other types add the renovation text and
			// a rent type label for "00", "01" or "02".
			if ("00".equals(bean.getBeanType())) {// 求购
				if (!TextUtils.isEmpty(mShowBean.getAreaNumName())) {
					buffer1.append(",").append(mShowBean.getAreaNumName());
				}
				if (!TextUtils.isEmpty(mShowBean.getBuildNumName())) {
					buffer1.append(",").append(mShowBean.getBuildNumName());
				}
			} else {
				if (!TextUtils.isEmpty(mShowBean.getRevonation())) {
					buffer1.append(",").append(mShowBean.getRevonation());
				}
				String rentType = mShowBean.getRentType();
				if (!TextUtils.isEmpty(rentType)) {
					if ("00".equals(rentType)) {
						buffer1.append(",").append("整租");
					} else if ("01".equals(rentType)) {
						buffer1.append(",").append("合租");
					} else if ("02".equals(rentType)) {
						buffer1.append(",").append("短租");
					}
				}
			}
			buffer1.append(getCallType(bean.getBeanType()));
			hs_title.setText(buffer1);

			// resType "01" shows a fixed drawable. Types "00" and "02" load the publisher's head
			// image and other types load the small house image; an empty path loads nothing.
			if ("01".equals(mShowBean.getResType())) {// 录音
				hs_img.setImageResource(R.drawable.hs_mic);
			} else {

				if ("00".equals(bean.getBeanType())
						|| "02".equals(bean.getBeanType())) {
					if (!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg())) {
						imageLoader.displayImage(
								"https://images.example:8080/"
										+ mShowBean.getReleaseUserHeadImg(),
								hs_img, options);
					}
				} else {

					if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl())) {
						imageLoader.displayImage("https://images.example:8080/"
										+ mShowBean.getSmallImageUrl(),
								hs_img,
								options);
					}
				}

			}

			// "00" and "02" show the price name. "03" shows the price with a monthly suffix only
			// when it is above zero. Other types show price plus unit only when a unit is present.
			if ("00".equals(bean.getBeanType())
					|| "02".equals(bean.getBeanType())) {
				hs_price.setText(mShowBean.getPriceName());
			} else {
				if ("03".equals(bean.getBeanType())) {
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
			}

			hs_rating.setVisibility(View.VISIBLE);
			hs_rating.setLookText("查看");
			// The star count is the grade cast to int, while setValueUnit gets the uncast grade. A
			// zero grade hides the stars and shows 0.
			if (mShowBean.getGradeNum() != 0) {
				hs_rating.setNumStars((int)mShowBean.getGradeNum());
				hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				hs_rating.hideStars();
				hs_rating.setValueUnit(0, "分");
			}

			// Each party's name falls back to their phone number when empty.
			houseOwner.setText(TextUtils.isEmpty(bean.getUserFirst()) ? bean
					.getUserFirstPhone() : bean.getUserFirst());
			houseRenter
					.setText(TextUtils.isEmpty(bean.getUserSecond()) ? bean
							.getUserSecondPhone() : bean.getUserSecond());
		}

	}

	/**
	 * Maps "00", "01" and "02" to three labels; any other value, null included, gets the fourth.
	 */
	public String getCallType(String beanType) {
		return "00".equals(beanType) ? "(求购)"
				: ("01".equals(beanType) ? "(出售)" : ("02".equals(beanType) ? "(求租)"
						: "(出租)"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_confirm_seehouse, null);
		// Binds the @ViewInject fields and the @OnClick method to views in this layout; every view
		// field is null until this runs.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void navigateOnClick(View view) {

		// Back always closes the screen here, whatever opened it.
		if (view == titleNavigate.getLeftView()) {
			finish();
		}
	}

	private void getServerData() {

		RequestParams params = new RequestParams();
		// Looks up the apply record by the call-in id and system number, with apply type "01".
		params.put("fkCallinId", bean.getFkCallinId());
		params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
		params.put("applyType", "01");
		UEHttpClient.postA(
				"appclient/mycallout!getApplySee.action",
				params, new DefaultJsonResponseHandler() {

					// Shows a network error and logs the response body; super is not called here.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable error) {
						showInfo(R.string.net_error);
						AppLog.e(responseBody);
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();
						Type lt = new TypeToken<List<TblApplyInfoBean>>() {
						}.getType();
						List<TblApplyInfoBean> listBeans = gson.fromJson(
								dataBean.getContent(), lt);
						// Only the first record is used. A null or empty reply leaves mApplyInfoBean
						// null, as updateNet cleared it.
						if (listBeans != null && listBeans.size() > 0) {
							mApplyInfoBean = listBeans.get(0);
							// Fills the fields at once if the views exist; otherwise initData's
							// own call fills them.
							setReserInfo();
						}
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}

				});
	}

	private void setReserInfo() {
		// Does nothing until both a record and the bound views exist; updateNet, the reply and
		// initData each call it, so whichever comes last fills the fields.
		if (mApplyInfoBean != null && seeHouseTime != null) {
			seeHouseTime.setText(mApplyInfoBean.getTimeOne());
			rentHouseTime.setText(mApplyInfoBean.getTimeTwo());
			applyRemark.setText(mApplyInfoBean.getApplyRemark());
			refuseRemark.setText(mApplyInfoBean.getRefuseRemark());
		}
	}

}
