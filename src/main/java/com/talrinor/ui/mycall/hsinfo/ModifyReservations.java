/*
 * Shows one reservation record for a house listing and lets the user go on to edit it. The host
 * passes a call bean and apply info through updateNet, which must run before initData, because
 * initData reads that call bean and the listing bean taken from it. initData sets labels and
 * read-only states from the order status and bean type codes, fills the listing summary in
 * setHsInfo, then calls getServerData. When the status is "11", getServerData fetches the apply
 * record and fills the time and remark fields through setReserInfo. Clicks either open detail,
 * evaluation or time-picker screens, or pass the apply info on to the Reservations fragment.
 */
package com.talrinor.ui.mycall.hsinfo;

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

public class ModifyReservations extends BaseFragment implements
		TitleNavigate.NavigateListener, View.OnClickListener {
	/**
	 * Holds the one shared instance, so a later updateNet overwrites the fields that an earlier
	 * caller left behind.
	 */
	private static ModifyReservations instance;
	/**
	 * Set in onAttach and cleared in onDetach. Every fragment switch in onClick goes through it,
	 * so those switches need the fragment to be attached.
	 */
	private IFragmentChange mFragmentChange;
	private Bundle bundle;
	private CalloutForShowBean bean;
	@ViewInject(R.id.layoutParent)
	private RelativeLayout layoutParent;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.child_scroll)
	private InnerScrollView child_scroll;
	@ViewInject(R.id.child_scroll1)
	private InnerScrollView child_scroll1;
	@ViewInject(R.id.parent_scroll)
	private ScrollView parent_scroll;
	@ViewInject(R.id.refuseRemark)
	private UEEditText refuseRemark;
	@ViewInject(R.id.houseOwner)
	private TNEditTextDel houseOwner;
	@ViewInject(R.id.houseRenter)
	private TNEditTextDel houseRenter;
	@ViewInject(R.id.seeHouseTime)
	private UEImgText2Img1 seeHouseTime;
	@ViewInject(R.id.rentHouseTime)
	private UEImgText2Img1 rentHouseTime;
	@ViewInject(R.id.button4)
	private TextView button4;
	@ViewInject(R.id.button5)
	private TextView button5;
	@ViewInject(R.id.applyRemark)
	private UEEditText applyRemark;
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
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Request marker: -1 means no request, and 0 means getApplySee. The response callback reads it
	 * to pick which JSON list to parse.
	 */
	private int type = -1;
	/**
	 * Uses the same placeholder for loading, empty and failed images, and caches on disk but not
	 * in memory, with RGB_565 bitmaps.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pop_add_img_empty)
			.showImageForEmptyUri(R.drawable.pop_add_img_empty)
			.showImageOnFail(R.drawable.pop_add_img_empty)
			.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private SaleHouseForShowBean mShowBean;
	private TblApplyInfoBean mApplyInfoBean;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentChange, or this cast throws
		// ClassCastException.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	@Override
	protected void initView() {
		super.initView();
		// Links the inner scroll view to the outer one so the inner view can coordinate scrolling
		// with its parent.
		child_scroll1.parentScrollView = parent_scroll;
	}

	/**
	 * Lazily creates the instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ModifyReservations getInstance() {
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
	protected void initData() {
		super.initData();
		// Status "00" only sets the title. Status "11" also makes both remarks uneditable by
		// hiding the cursor and dropping the key listener. Any other status leaves the title
		// unchanged.
		if ("00".equals(bean.getOrderStatus())) {
			titleNavigate.setMiddleText("预约看房");
		} else if ("11".equals(bean.getOrderStatus())) {
			titleNavigate.setMiddleText("拒绝看房");
			applyRemark.setCursorVisible(false);
			applyRemark.setKeyListener(null);
			refuseRemark.setCursorVisible(false);
			refuseRemark.setKeyListener(null);
		}
		houseOwner.setReadOnly();
		houseOwner.RightImgStatus(false);
		houseRenter.setReadOnly();
		houseRenter.RightImgStatus(false);
		// Bean types "00" and "01" get owner/buyer labels and a buying-time picker. Every other
		// type gets landlord/tenant labels and a renting-time picker.
		if ("00".equals(bean.getBeanType())
				|| "01".equals(bean.getBeanType())) {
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
		button5.setText("修改");
		houseOwner.setHint("用户名");
		houseOwner.setLeftMinEms(6);
		houseRenter.setHint("用户名");
		houseRenter.setLeftMinEms(6);
		setHsInfo();
		getServerData();
	}

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// Keeps the bundle because button5 later adds the apply info to it and passes it on to
		// Reservations.
		this.bundle = bundle;
		mApplyInfoBean = (TblApplyInfoBean) bundle
				.getParcelable("applyInfoBean");
		bean = (CalloutForShowBean) bundle.getParcelable("callBean");
		// mShowBean comes from the call bean, so a call bean without a listing bean would make
		// setHsInfo fail.
		mShowBean = bean.getCallForShowBean();
	}

	private void setHsInfo() {
		// The null check skips the whole fill when the views have not been injected yet.
		if (userName != null) {
			userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName()) ? mShowBean
					.getReleaseUserPhone() : mShowBean.getReleaseUserName());
			StringBuffer buffer = new StringBuffer();
			// Area names take priority over the community name, and only one of them is used. The
			// apartment and condition names follow with no separator. For example, area "A",
			// apartment "B" and condition "C" give "A BC".
			if ((mShowBean.getAreaNames() != null && !TextUtils
					.isEmpty(mShowBean.getAreaNames()))) {
				buffer.append(mShowBean.getAreaNames() + " ");
			} else if (mShowBean.getCommunityName() != null
					&& !TextUtils.isEmpty(mShowBean.getCommunityName())) {
				buffer.append(mShowBean.getCommunityName() + " ");
			}
			if (mShowBean.getApartmentName() != null
					&& !TextUtils.isEmpty(mShowBean.getApartmentName())) {
				buffer.append(mShowBean.getApartmentName());
			}

			if (mShowBean.getConditionName() != null
					&& !TextUtils.isEmpty(mShowBean.getConditionName())) {
				buffer.append(mShowBean.getConditionName());
			}
			hs_config.setText(buffer.toString());
			// 房屋类型
			StringBuffer buffer1 = new StringBuffer();
			if (mShowBean.getFeatureNames() != null
					&& !TextUtils.isEmpty(mShowBean.getFeatureNames())) {
				buffer.append(mShowBean.getFeatureNames());
			}
			// The title starts with the feature names. Type "00" then appends area and build
			// numbers, and the other types append renovation and a rent-type label for codes "00",
			// "01" and "02", each after a comma. A suffix for the bean type closes the title. For
			// example, type "00" with features "F", area "90" and build "X" gives "F,90,X(求购)".
			if ("00".equals(bean.getBeanType())) {
				buffer1.append(TextUtils.isEmpty(mShowBean.getFeatureNames()) ? "" : mShowBean.getFeatureNames());

				if (!TextUtils.isEmpty(mShowBean.getAreaNumName())) {
					buffer1.append(",").append(mShowBean.getAreaNumName());
				}
				if (!TextUtils.isEmpty(mShowBean.getBuildNumName())) {
					buffer1.append(",").append(mShowBean.getBuildNumName());
				}
			} else {
				buffer1.append(TextUtils.isEmpty(mShowBean.getFeatureNames()) ? "" : mShowBean.getFeatureNames());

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
			// ResType "01" always shows the fixed microphone drawable. Otherwise types "00" and
			// "02" load the publisher's head image and the rest load the listing's small image.
			// When the chosen path is empty, no load is started and the view keeps whatever it
			// showed before.
			if ("01".equals(mShowBean.getResType())) {
				hs_img.setImageResource(R.drawable.hs_mic);
			} else if ("00".equals(bean.getBeanType())
					|| "02".equals(bean.getBeanType())) {
				if (!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg()))
					imageLoader.displayImage("https://img.host.example:8080/"
							+ mShowBean.getReleaseUserHeadImg(), hs_img,
							options);
			} else {
				if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl()))
					imageLoader.displayImage("https://img.host.example:8080/"
							+ mShowBean.getSmallImageUrl(), hs_img, options);
			}

			// 价格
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
			// 评分
			hs_rating.setLookText("查看");// 设置为查看
			hs_rating.setVisibility(View.VISIBLE);
			// The star count is the grade cast to int, while the value label shows the grade
			// itself. A zero grade hides the stars and shows 0.
			if (mShowBean.getGradeNum() != 0) {
				hs_rating.setNumStars((int) mShowBean.getGradeNum());
				hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				hs_rating.hideStars();
				hs_rating.setValueUnit(0, "分");
			}
			// Each party field falls back to that party's phone when the name is empty.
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
		// Inflates without a parent, then injects the @ViewInject fields and @OnClick handler into
		// this fragment.
		view = inflater.inflate(R.layout.fragment_refuse_house, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void navigateOnClick(View view) {
		if (view == titleNavigate.getLeftView()) {
			finish();
		}
	}

	/**
	 * Type 0 writes the viewing time and type 1 writes the renting time, matching the last
	 * argument that onClick passes to each SelectTimePopup. Any other value is ignored.
	 */
	public void returnPop(int type, String time) {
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
	@OnClick({ R.id.seeHouseTime, R.id.rentHouseTime, R.id.hs_img,
			R.id.hs_rating, R.id.button4, R.id.button5, R.id.item_parent })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seeHouseTime:
			// Each picker opens with that field's current text and is shown on layoutParent. The
			// trailing 0 or 1 tells returnPop which field gets the chosen time.
			SelectTimePopup seeHouseTimePop = new SelectTimePopup(this,
					seeHouseTime.getText(), 6671, 0);
			seeHouseTimePop.initPopView(layoutParent);
			break;
		case R.id.rentHouseTime:
			SelectTimePopup rentHouseTimePop = new SelectTimePopup(this,
					rentHouseTime.getText(), 6671, 1);
			rentHouseTimePop.initPopView(layoutParent);
			break;
		case R.id.hs_img:// 房屋图片的点击事件
			// Recordings open a separate activity hosting the sound detail fragment. Text listings
			// switch, through the host, to a detail fragment chosen by bean type. Note that this
			// branch replaces the shared bundle field.
			if ("01".equals(mShowBean.getResType())) {// 录音
				bundle = new Bundle();
				bundle.putParcelable("callBean", bean);
				bundle.putString("fragment_name",
						RentSoundDetailFragment.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
			} else {
				// 文本的点击事件
				Bundle bundle3 = new Bundle();
				bundle3.putParcelable("callBean", bean);
				if (!"01".equals(mShowBean.getResType())) {// 根据房屋的类型 有多种进入详情的方式
					if ("00".equals(bean.getBeanType())) {
						mFragmentChange.setId(
								BuyHousePersonInfo.class.getName(), bundle3);
					} else if ("01".equals(bean.getBeanType())) {
						mFragmentChange.setId(
								SaleHouseOfTextFragment.class.getName(),
								bundle3);
					} else if ("02".equals(bean.getBeanType())) {
						mFragmentChange.setId(
								LivesRentFragment.class.getName(), bundle3);
					} else {
						mFragmentChange.setId(
								RentTextDetailFragment.class.getName(), bundle3);
					}
				}
			}
			break;
		case R.id.hs_rating:// 评价的点击事件
			// Types "00" and "02" rate a person by the publisher's phone with flag 5. Other types
			// rate the house by id and sys number with flag 4.
			Bundle bundle1 = new Bundle();
			if ("00".equals(bean.getBeanType())
					|| "02".equals(bean.getBeanType())) {
				bundle1.putInt("flag", 5);
				bundle1.putString("userPhoneNumber",
						mShowBean.getReleaseUserPhone());
				mFragmentChange.setId(PersonalEvaluation.class.getName(),
						bundle1);
			} else {
				bundle1.putLong("houseId", mShowBean.getId());
				bundle1.putString("houseSysNumber",
						mShowBean.getSysNumber());
				bundle1.putString("calloutUser",
						mShowBean.getReleaseUserPhone());
				bundle1.putInt("flag", 4);
				mFragmentChange
						.setId(HouseEvaluation.class.getName(), bundle1);
			}
			break;
		case R.id.button4:
			finish();
			break;
		case R.id.button5:
			// Puts the current apply info, which may have been refreshed by getServerData, into
			// the bundle from updateNet before handing it to Reservations.
			bundle.putParcelable("applyInfoBean", mApplyInfoBean);
			mFragmentChange.setId(Reservations.class.getName(), bundle);
			break;
		case R.id.item_parent:// 对房屋区域点击事件
			Bundle bundle2 = new Bundle();
			bundle2.putParcelable("callBean", bean);
			// Uses the same per-type routing as the image click, but does nothing at all for
			// recordings.
			if (!"01".equals(mShowBean.getResType())) {// 根据房屋的类型 不同进入
														// 房屋的详情
				if ("00".equals(bean.getBeanType())) {
					mFragmentChange
							.setId(BuyHousePersonInfo.class.getName(), bundle2);
				} else if ("01".equals(bean.getBeanType())) {
					mFragmentChange.setId(
							SaleHouseOfTextFragment.class.getName(), bundle2);
				} else if ("02".equals(bean.getBeanType())) {
					mFragmentChange.setId(LivesRentFragment.class.getName(),
							bundle2);
				} else {
					mFragmentChange.setId(
							RentTextDetailFragment.class.getName(), bundle2);
				}
			}
			break;

		default:
			break;
		}
	}

	private void setReserInfo() {
		// Returns early when the views are not injected or when there is no apply info to show.
		if (seeHouseTime == null || mApplyInfoBean == null) {
			return;
		}
		seeHouseTime.setText(mApplyInfoBean.getTimeOne());
		rentHouseTime.setText(mApplyInfoBean.getTimeTwo());
		applyRemark.setText(mApplyInfoBean.getApplyRemark());
		refuseRemark.setText(mApplyInfoBean.getRefuseRemark());
	}

	/**
	 * Sent as applyType in the getApplySee request.
	 */
	private String Housetype = "01";

	private void getServerData() {
		RequestParams params = new RequestParams();
		String url = "";
		// Resets the marker so that only the status "11" branch triggers a request. For every
		// other status, the method returns before any network call.
		type = -1;
		if ("11".equals(bean.getOrderStatus())) {
			url = "appclient/mycallout!getApplySee.action";
			type = 0;
			params.put("fkCallinId", bean.getFkCallinId());
			params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
			params.put("applyType", Housetype);
		}
		if (type == -1) {
			return;
		}
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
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
				// The content is parsed as a list, and only its first element replaces
				// mApplyInfoBean. A null or empty list keeps the bean that updateNet supplied.
				if (type == 0) {
					Type lt = new TypeToken<List<TblApplyInfoBean>>() {
					}.getType();
					List<TblApplyInfoBean> listBeans = gson.fromJson(
							dataBean.getContent(), lt);
					if (listBeans != null && listBeans.size() > 0) {
						mApplyInfoBean = listBeans.get(0);
						setReserInfo();
					}
				}
			}

			@Override
			public void onError(String str) {
				super.onError(str);
				// Server-reported errors are shown to the user, and transport failures show the
				// generic network error.
				showInfo(str);
			}

		});

	}
}
