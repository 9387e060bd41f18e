/*
 * Shows one sale-house listing reached from a call record and lets the user contact the publisher,
 * view ratings, collect or share it. updateNet stores the call record ("callBean") and its show
 * bean, and initData sets up the title bar and calls getServerData. getServerData posts the record
 * ids, takes the first SaleHouseOfTextDetailBean from the JSON reply and passes it to
 * updateHouseInfo, which fills the text views, the publisher bar and an image carousel. The
 * carousel is a ViewPager advanced by ScrollTask on a single-thread scheduled executor, which
 * posts to a main-thread handler; onStop shuts that executor down and onStart builds a new one.
 * getServerData reads bean and mShowBean, so updateNet must have received a bundle before initData
 * runs.
 */
package com.talrinor.ui.mycall.hsinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.talrinor.bean.AffixForShowBean;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.bean.SaleHouseOfTextDetailBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseShareFragment;
import com.talrinor.ui.chat.FCCustomService;
import com.talrinor.ui.chat.FastChatList;
import com.talrinor.ui.common_part.releases_info.PortInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.PotoViewPager;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEText3V;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 二手房文字信息
 */
public class SaleHouseOfTextFragment extends BaseShareFragment implements TitleNavigate.NavigateListener,
		View.OnClickListener {
	/**
	 * Shared instance, so fields from the previously shown listing stay in place until updateNet
	 * replaces the call record and clears mHouseInfo.
	 */
	private static SaleHouseOfTextFragment instance;

	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static SaleHouseOfTextFragment getInstance() {
		if (instance == null)
			instance = new SaleHouseOfTextFragment();
		return instance;
	}

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	/**
	 * 户型
	 */
	@ViewInject(R.id.houseType_id)
	private TextView houseType;
	/**
	 * 面积
	 */
	@ViewInject(R.id.areaNum)
	private TextView areaNum;
	/**
	 * 朝向
	 */
	@ViewInject(R.id.houseFace_id)
	private TextView houseFace;
	/**
	 * 楼层
	 */
	@ViewInject(R.id.houseFloor_id)
	private TextView houseFloor;
	/**
	 * 建成年代
	 */
	@ViewInject(R.id.buildTime_id)
	private TextView buildTime;
	/**
	 * 房屋描述
	 */
	@ViewInject(R.id.hsDescription)
	private UEText3V hsDescription;
	/**
	 * 所属小区名字
	 */
	@ViewInject(R.id.estateName)
	private TextView estateName;
	/**
	 * 所属小区位置
	 */
	@ViewInject(R.id.areaBusinessName)
	private TextView areaBusinessName;
	/**
	 * 小区建成年代
	 */
	@ViewInject(R.id.portBuildingTime)
	private TextView portBuildingTime;
	/**
	 * 小区地址
	 */
	@ViewInject(R.id.estateAddr)
	private TextView estateAddr;
	/**
	 * 小区描述
	 */
	@ViewInject(R.id.portDescription)
	private UEText3V portDescription;
	/**
	 * 周边环境
	 */
	@ViewInject(R.id.aroundInfo)
	private UEText3V aroundInfo;
	@ViewInject(R.id.trafficConition)
	/**
	 * 交通状况
	 */
	private UEText3V trafficConition;
	/**
	 * Image loader singleton used for both the publisher avatar and every carousel page.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * One ImageView per entry of saleHouseImgList, rebuilt on each update; MyAdapter, BulkImgClick
	 * and ScrollTask all index into it.
	 */
	private List<ImageView> imageViews;
	/**
	 * Indicator dots: index 0 is the layout's own first dot, and one view is added per extra
	 * image, so its size equals imageViews' size.
	 */
	private List<View> dots;
	@ViewInject(R.id.vp)
	private ViewPager viewPager;
	/**
	 * 总价
	 */
	@ViewInject(R.id.totalPrice)
	private TextView totalPrice;
	/**
	 * 单价
	 */
	@ViewInject(R.id.price)
	private TextView price;
	/**
	 * 房屋标签
	 */
	@ViewInject(R.id.houseFeature)
	private TextView houseFeature;
	/**
	 * 装修
	 */
	@ViewInject(R.id.hsCondition)
	private TextView hsCondition;
	/**
	 * 公寓类型
	 */
	@ViewInject(R.id.hsApartment)
	private TextView hsApartment;
	/**
	 * 更新时间
	 */
	@ViewInject(R.id.updateTime)
	private TextView updateTime;
	/**
	 * 房屋名称
	 */
	private String houseName;
	/**
	 * 查询房屋id
	 */
	private long saleHouseOfTextId;

	/**
	 * Attachment list from the server; it sets the adapter's page count, is handed to
	 * PotoViewPager on a tap, and onStart checks it to decide whether to auto-scroll.
	 */
	private ArrayList<AffixForShowBean> saleHouseImgList;

	/**
	 * 底部布局
	 */
	@ViewInject(R.id.layoutBottom)
	private RelativeLayout layoutBottom;

	/**
	 * 出售身份
	 */
	@ViewInject(R.id.saleRole)
	private TextView saleRole;
	/**
	 * 发布人名字
	 */
	@ViewInject(R.id.userName1)
	private TextView userName1;

	/**
	 * 产权
	 */
	@ViewInject(R.id.property)
	private TextView property;
	/**
	 * 发布人联系方式
	 */
	@ViewInject(R.id.contact)
	private Button contact;

	/**
	 * 评测布局
	 */
	@ViewInject(R.id.evaluationLayout)
	private LinearLayout evaluationLayout;
	/**
	 * 评测分数
	 */
	@ViewInject(R.id.evaluation)
	private TextView evaluation;
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;
	@ViewInject(R.id.estateDetail)
	private TextView estateDetail;

	/**
	 * Show bean taken from the call record; its id, system number, resource type and publisher
	 * phone go into the detail request and the evaluation screen.
	 */
	SaleHouseForShowBean mShowBean;

	/**
	 * Pages are the prebuilt ImageViews, and the count comes from saleHouseImgList, which matches
	 * imageViews because each list entry builds one view.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return saleHouseImgList == null ? 0 : saleHouseImgList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		/**
		 * Reuses the prebuilt view, so a page removed by destroyItem gets the same ImageView back
		 * when it is shown again.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * Nothing is saved, so the pager position is not restored when the view is recreated.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	class onImgClick implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
		}
	}

	/**
	 * Finds the tapped image's index by identity and opens the full-screen viewer at that index
	 * with the whole list; tapping the third image passes firstPosition 2.
	 */
	class BulkImgClick implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			int count = imageViews.size();
			for (int i = 0; i < count; i++) {
				if (arg0 == imageViews.get(i)) {
					if (saleHouseImgList != null && saleHouseImgList.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putString("title", mHouseInfo.getEstateName());
						bundle.putInt("firstPosition", i);
						bundle.putParcelableArrayList("imgList", saleHouseImgList);
						startActivity(PotoViewPager.class, bundle, false);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement IFragmentChange, or this cast throws; it is used
		// later to switch to LivesRentFragment and HouseEvaluation.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached fragment no longer refers to the activity.
		mFragmentChange = null;
	}

	/**
	 * Call record from the last bundle; its id and system number go into the detail request, and
	 * it is passed on unchanged to LivesRentFragment.
	 */
	private CalloutForShowBean bean;

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// A null bundle keeps the previous record; a new one also clears mHouseInfo so the click
		// handlers ignore the old listing until the new reply arrives.
		if (bundle != null) {
			// The bundle must carry a "callBean" parcelable, since its show bean is read on the
			// next line.
			bean = bundle.getParcelable("callBean");
			mShowBean = bean.getCallForShowBean();
			mHouseInfo = null;
		}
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

	private IFragmentChange mFragmentChange;

	@Override
	protected void initData() {
		super.initData();
		// Interim title; updateHouseInfo replaces it with the estate name once the listing
		// arrives.
		titleNavigate.setMiddleText(houseName);
		// Share icon and collect star on the right; navigateOnClick tells them apart by comparing
		// views.
		titleNavigate.setRightView1(R.drawable.share_send, 2);
		titleNavigate.setRightImg(R.drawable.hs_share_star, 2);
		titleNavigate.setRightView1Show(true);
		evaluationLayout.setVisibility(View.VISIBLE);

		getServerData();
	}

	/**
	 * Fills the whole page from mHouseInfo, which must already be set, and builds the carousel
	 * when images exist.
	 */
	private void updateHouseInfo() {
		// 发布人信息栏，含有发布人的头像，昵称，评价
		if (mHouseInfo.getReleaseUserPhone().equals(UEApp.getApp().getUserName())) {
			if (layoutBottom.getVisibility() == View.VISIBLE) {
				layoutBottom.setVisibility(View.GONE);
			}
		} else {
			if (layoutBottom.getVisibility() == View.GONE) {
				layoutBottom.setVisibility(View.VISIBLE);
			}
			// Falls back to the phone number when the publisher has no name.
			if (TextUtils.isEmpty(mHouseInfo.getReleaseUserName())) {
				userName1.setText(mHouseInfo.getReleaseUserPhone());
			} else {
				userName1.setText(mHouseInfo.getReleaseUserName());
			}
			// The grade is followed by "分", so a grade of 4 shows as "4分".
			evaluation.setText(new StringBuilder().append(mHouseInfo.getGradeNum()).append("分").toString());
			if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserHeadImg())) {
				// The avatar path is relative and is appended to the server base.
				imageLoader.displayImage("https://api.example:8080/" + mHouseInfo.getReleaseUserHeadImg(),
						userIconContact, options);
			}
		}
		// Kept in a field because the adapter, the tap handler and onStart read it later.
		saleHouseImgList = mHouseInfo.getSaleHouseImgList();
		houseFeature.setText(mHouseInfo.getFeatureNames());
		updateTime.setText(getString(R.string.hs_update_time_string, mHouseInfo.getReleaseTime()));
		// Role codes: "00" is owner, "01" is agent, and any other value is shown as company.
		if (mHouseInfo.getSaleRole().equals("00")) {
			saleRole.setText(getString(R.string.hs_saleRole, "业主"));
		} else if (mHouseInfo.getSaleRole().equals("01")) {
			saleRole.setText(getString(R.string.hs_saleRole, "经纪人"));
		} else {
			saleRole.setText(getString(R.string.hs_saleRole, "公司"));
		}
		// Property code "00" shows new house; any other value shows second-hand.
		if (mHouseInfo.getProperty().equals("00")) {
			property.setText(getString(R.string.hs_proptery, "新房"));
		} else {
			property.setText(getString(R.string.hs_proptery, "二手房"));
		}
		// Number and unit are joined, so 120 with unit "万" shows "120万"; zero or a negative price
		// shows an empty value.
		if (!("".equals(mHouseInfo.getTotalPrice())) && mHouseInfo.getTotalPrice() > 0) {
			totalPrice.setText(getString(R.string.totalPrice, new StringBuilder().append(mHouseInfo.getTotalPrice())
					.append(mHouseInfo.getTotalPriceUnit()).toString()));
		} else {
			totalPrice.setText(getString(R.string.totalPrice, ""));
		}
		if (!("".equals(mHouseInfo.getPrice())) && mHouseInfo.getPrice() > 0) {
			price.setText(getString(R.string.price, new StringBuilder().append(mHouseInfo.getPrice())
					.append(mHouseInfo.getPriceUnit()).toString()));
		} else {
			price.setText(getString(R.string.price, ""));
		}
		houseType.setText(getString(R.string.houseTypeName_String, mHouseInfo.getHouseTypeName()));
		// Area gets a fixed "平米" suffix, so 89 shows "89平米"; zero or less shows empty.
		if (!("".equals(mHouseInfo.getAreaNum())) && mHouseInfo.getAreaNum() > 0) {
			areaNum.setText(getString(R.string.areaNum, new StringBuilder().append(mHouseInfo.getAreaNum())
					.append("平米").toString()));
		} else {
			areaNum.setText(getString(R.string.areaNum, ""));
		}

		hsCondition.setText(getString(R.string.conditionName_String, mHouseInfo.getConditionName()));
		houseFace.setText(getString(R.string.hsFace, mHouseInfo.getFaceName()));
		if (!("".equals(mHouseInfo.getCurFloor()))) {
			// Shows current over total floor, so floor 5 of 18 becomes "5/18".
			houseFloor.setText(getString(R.string.hsFloor, new StringBuilder().append(mHouseInfo.getCurFloor())
					.append("/").append(mHouseInfo.getTotalFloor()).toString()));
		} else {
			houseFloor.setText(getString(R.string.hsFloor, ""));
		}
		hsApartment.setText(getString(R.string.hsAppartment, mHouseInfo.getApartmentName()));
		// 房屋信息
		buildTime.setText(getString(R.string.buildTime_String, mHouseInfo.getBuildTime()));
		hsDescription.setText2(mHouseInfo.getDescription());
		// 小区信息
		estateName.setText(getString(R.string.estateName, mHouseInfo.getEstateName()));
		// The title now shows the estate name, which also becomes the viewer title in
		// BulkImgClick.
		titleNavigate.setMiddleText(mHouseInfo.getEstateName());
		areaBusinessName.setText(getString(R.string.areaBusinessName, mHouseInfo.getAreaBusinessName()));
		portBuildingTime.setText(getString(R.string.buildingTime, mHouseInfo.getBuildingTime()));
		estateAddr.setText(getString(R.string.estateAddr, mHouseInfo.getEstateAddr()));
		portDescription.setText2(mHouseInfo.getEstateDescribe());

		aroundInfo.setText2(mHouseInfo.getAroundInfo());
		trafficConition.setText2(mHouseInfo.getTrafficConition());

		/**
		 * 大图
		 */
		if (saleHouseImgList != null && saleHouseImgList.size() > 0) {
			// New lists on each call, so views from a previous listing are no longer paged.
			imageViews = new ArrayList<ImageView>();
			dots = new ArrayList<View>();
			LinearLayout dotParent = (LinearLayout) findViewById(R.id.bulk_dot);
			View firstDot = findViewById(R.id.v_dot0);
			// The layout's first dot is reused as dot 0, and every added dot copies its layout
			// params so spacing matches.
			dots.add(firstDot);
			LinearLayout.LayoutParams dotParams = null;
			int count = saleHouseImgList.size();
			ImageView dotImageView = null;
			View dotsView = null;
			for (int i = 0; i < count; i++) {
				dotImageView = new ImageView(activity);
				dotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage("https://api.example:8080/"
						+ saleHouseImgList.get(i).getAffixFolder(), dotImageView, options);
				// Each image gets its own listener, which finds its index by comparing views.
				dotImageView.setOnClickListener(new BulkImgClick());
				imageViews.add(dotImageView);
				// Only count−1 dots are added, because the first already exists; 4 images add 3
				// dots.
				if (i < count - 1) {
					dotsView = new View(activity);
					dotsView.setBackgroundResource(R.drawable.page_indicator_unfocused);
					dotParams = (LinearLayout.LayoutParams) firstDot.getLayoutParams();
					dotParent.addView(dotsView, dotParams);
					dots.add(dotsView);
				}
			}
			// 设置数据适配器
			viewPager = (ViewPager) findViewById(R.id.vp);
			// The adapter reads saleHouseImgList and imageViews, so both must be filled before
			// this point.
			viewPager.setAdapter(new MyAdapter());

			// Keeps currentItem and the highlighted dot in step with swipes and timed moves.
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
			// Starts scrolling only with more than one image and no live executor; the first move
			// comes after 1 second, then one every 2 seconds.
			if ((scheduledExecutorService == null || scheduledExecutorService.isShutdown())
					&& saleHouseImgList.size() > 1) {
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
			}
		}

	}

	/**
	 * Variant of updateHouseInfo: it compares the publisher phone with getUser_Name, always sets
	 * the grade, prints prices and area without the positive check, takes the area unit from the
	 * bean, and shows only the current floor.
	 */
	private void updateHouseInfo1() {
		// 发布人信息栏，含有发布人的头像，昵称，评价
		if (mHouseInfo.getReleaseUserPhone().equals(UEApp.getApp().getUser_Name())) {
			if (layoutBottom.getVisibility() == View.VISIBLE) {
				layoutBottom.setVisibility(View.GONE);
			}
		} else {
			if (layoutBottom.getVisibility() == View.GONE) {
				layoutBottom.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(mHouseInfo.getReleaseUserName())) {
				userName1.setText(mHouseInfo.getReleaseUserPhone());
			} else {
				userName1.setText(mHouseInfo.getReleaseUserName());
			}
			if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserHeadImg())) {
				imageLoader.displayImage("https://api.example:8080/" + mHouseInfo.getReleaseUserHeadImg(),
						userIconContact, options);
			}
		}

		evaluation.setText(new StringBuilder().append(mHouseInfo.getGradeNum()).append("分").toString());
		saleHouseImgList = mHouseInfo.getSaleHouseImgList();
		houseFeature.setText(mHouseInfo.getFeatureNames());
		updateTime.setText(getString(R.string.hs_update_time_string, mHouseInfo.getReleaseTime()));
		updateTime.setText(getString(R.string.hs_update_time_string, mHouseInfo.getReleaseTime()));
		if (mHouseInfo.getSaleRole().equals("00")) {
			saleRole.setText(getString(R.string.hs_saleRole, "业主"));
		} else if (mHouseInfo.getSaleRole().equals("01")) {
			saleRole.setText(getString(R.string.hs_saleRole, "经纪人"));
		} else {
			saleRole.setText(getString(R.string.hs_saleRole, "公司"));
		}
		if (mHouseInfo.getProperty().equals("00")) {
			property.setText(getString(R.string.hs_proptery, "新房"));
		} else {
			property.setText(getString(R.string.hs_proptery, "二手房"));
		}
		totalPrice.setText(getString(R.string.totalPrice,
				new StringBuilder().append(mHouseInfo.getTotalPrice()).append(mHouseInfo.getTotalPriceUnit())
						.toString()));
		price.setText(getString(R.string.price, new StringBuilder().append(mHouseInfo.getPrice())
				.append(mHouseInfo.getPriceUnit()).toString()));
		houseType.setText(getString(R.string.houseTypeName_String, mHouseInfo.getHouseTypeName()));
		areaNum.setText(getString(R.string.areaNum, new StringBuilder().append(mHouseInfo.getAreaNum())
				.append(mHouseInfo.getAreaNumUnit()).toString()));

		hsCondition.setText(getString(R.string.conditionName_String, mHouseInfo.getConditionName()));
		houseFace.setText(getString(R.string.hsFace, mHouseInfo.getFaceName()));
		houseFloor.setText(getString(
				R.string.hsFloor,
				mHouseInfo.getCurFloor()));
		// 房屋信息
		buildTime.setText(getString(R.string.buildTime_String, mHouseInfo.getBuildTime()));
		hsDescription.setText2(mHouseInfo.getDescription());
		// 小区信息
		estateName.setText(getString(R.string.estateName, mHouseInfo.getEstateName()));
		titleNavigate.setMiddleText(mHouseInfo.getEstateName());
		areaBusinessName.setText(getString(R.string.areaBusinessName, mHouseInfo.getAreaBusinessName()));
		portBuildingTime.setText(getString(R.string.buildingTime, mHouseInfo.getBuildingTime()));
		estateAddr.setText(getString(R.string.estateAddr, mHouseInfo.getEstateAddr()));
		portDescription.setText2(mHouseInfo.getEstateDescribe());

		aroundInfo.setText2(mHouseInfo.getAroundInfo());
		trafficConition.setText2(mHouseInfo.getTrafficConition());

		/**
		 * 大图
		 */
		if (saleHouseImgList.size() > 0) {
			imageViews = new ArrayList<ImageView>();
			dots = new ArrayList<View>();
			LinearLayout dotParent = (LinearLayout) findViewById(R.id.bulk_dot);
			View firstDot = findViewById(R.id.v_dot0);
			dots.add(firstDot);
			LinearLayout.LayoutParams dotParams = null;
			int count = saleHouseImgList.size();
			ImageView dotImageView = null;
			View dotsView = null;
			for (int i = 0; i < count; i++) {
				dotImageView = new ImageView(activity);
				dotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage("https://api.example:8080/"
						+ saleHouseImgList.get(i).getAffixFolder(), dotImageView, options);
				dotImageView.setOnClickListener(new BulkImgClick());
				imageViews.add(dotImageView);
				if (i < count - 1) {
					dotsView = new View(activity);
					dotsView.setBackgroundResource(R.drawable.page_indicator_unfocused);
					dotParams = (LinearLayout.LayoutParams) firstDot.getLayoutParams();
					dotParent.addView(dotsView, dotParams);
					dots.add(dotsView);
				}
			}
			// 设置数据适配器
			viewPager = (ViewPager) findViewById(R.id.vp);
			viewPager.setAdapter(new MyAdapter());

			viewPager.setOnPageChangeListener(new MyPageChangeListener());
			// Only a null executor is replaced here; restarting after onStop is left to onStart.
			if (scheduledExecutorService == null && saleHouseImgList.size() > 1) {
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
			}
		}

	}

	/**
	 * Null until a detail reply arrives; navigateOnClick and onClick check it before touching the
	 * listing.
	 */
	private SaleHouseOfTextDetailBean mHouseInfo;

	/**
	 * Runs on the main thread: ScrollTask runs on the executor thread and cannot touch views, so
	 * it sends message 0; message 1 closes the screen with no transition animation.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Setting the item fires onPageSelected, which moves the dot highlight.
				viewPager.setCurrentItem(currentItem);
				break;
			case 1:
				finish(null);
				activity.overridePendingTransition(0, 0);
				break;
			default:
				break;
			}
		};
	};

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Index of the dot currently highlighted, so only that one is reset on the next change.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// Locks on the same object as ScrollTask, so a swipe and a timed advance do not
			// interleave their writes to currentItem.
			synchronized (viewPager) {
				currentItem = position;
			}
			// Relies on dots having one entry per page, as updateHouseInfo builds them.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Volatile because both the executor thread and the main thread write it.
	 */
	private volatile int currentItem = 0;
	/**
	 * Drives ScrollTask; created in updateHouseInfo or onStart and shut down in onStop.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * onStop shuts the executor down, and a shut-down executor cannot be rescheduled, so a new one
	 * is created each time the fragment starts again, unless one is running.
	 */
	@Override
	public void onStart() {
		// On the first start the list is still null, so nothing runs until updateHouseInfo starts
		// scrolling.
		if (saleHouseImgList != null && saleHouseImgList.size() > 1
				&& (scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
			// Shutdown lets a running tick finish and cancels the later periodic runs.
			scheduledExecutorService.shutdown();
		}
		super.onStop();
	}

	/**
	 * 执行轮播图切换任务
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps around: with 3 images, item 2 becomes (2+1)%3 = 0, back to the first page.
				currentItem = (currentItem + 1) % imageViews.size();
				// Sends the new index to the handler, since the pager must be changed on the main
				// thread.
				handler.sendEmptyMessage(0);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the returned view becomes the fragment's root.
		view = inflater.inflate(R.layout.fragment_sale_text_detail, null);
		// Fills every @ViewInject field and binds @OnClick, so those fields are usable only after
		// this.
		ViewUtils.inject(SaleHouseOfTextFragment.this, view);
		return view;
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		} else if (mHouseInfo == null) {
			return;
		} else if (titleNavigate.getRightView() == view) {
			RequestParams params = new RequestParams();
			params.put("usertype", UEApp.getApp().getUser_Type());
			params.put("saleHouseOfTextId", mHouseInfo.getSaleHouseId());
			params.put("saleHouseOfTextSysNumber", mHouseInfo.getSaleHouseSysNumber());
			// Type 0 makes toServerData show the collect success message.
			toServerData("appclient/buycallout!collectSaleHouse.action", params, 0);
		} else if (titleNavigate.getRightView1() == view) {
			// Builds a share link holding the listing id and hands it to the base class share
			// helper.
			StringBuffer buffer = new StringBuffer();
			buffer.append("https://api.example:8080/housems/");
			buffer.append("appclient/buycallout!getSaleHouseDetailByShareUrl.action");
			buffer.append("?saleHouseOfTextId=").append(mHouseInfo.getSaleHouseId());
			uMengShare("示例房产", "示例房产", buffer.toString());
		}
	}

	/**
	 * Sends the call record ids and show bean details; only the first element of the parsed list
	 * is used, and an empty or null list leaves the page as it was.
	 */
	private void getServerData() {
		RequestParams params = new RequestParams();
		params.put("callinInfoId", bean.getId());
		params.put("callinInfoSysNumber", bean.getSysNumber());
		params.put("sfkId", mShowBean.getId());
		params.put("sfkSysNumber", mShowBean.getSysNumber());
		params.put("resType", mShowBean.getResType());
		params.put("calloutUser", mShowBean.getReleaseUserPhone());
		UEHttpClient.postA("appclient/mycallout!doMyCallin.action", params, new DefaultJsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				// A transport failure shows the generic network error string.
				showInfo(R.string.net_error);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				// The reply content is a JSON array of detail beans, parsed through a TypeToken
				// for the generic list type.
				Gson gson = new Gson();
				List<SaleHouseOfTextDetailBean> temp = gson.fromJson(dataBean.getContent(),
						new TypeToken<List<SaleHouseOfTextDetailBean>>() {
						}.getType());
				if (temp != null && temp.size() > 0) {
					mHouseInfo = temp.get(0);
					// 更新页面数据
					updateHouseInfo();
				} 
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				// A server error shows the server's own message.
				showInfo(errorMsg);
			}
		});
	}

	/**
	 * Bound through the view-injection annotation; only chat, contact and estate detail need the
	 * loaded listing, so only they return early while it is null.
	 */
	@OnClick({ R.id.contact, R.id.catEvaluation, R.id.estateDetail,R.id.chat,R.id.userIconContact,R.id.userName1 })
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (mHouseInfo == null && (id == R.id.chat || id == R.id.contact || id == R.id.estateDetail)) {
			return;
		}
		Bundle bundle = new Bundle();
		switch (id) {
		case R.id.chat:
			// One fixed number routes to the customer-service chat; every other publisher opens a
			// direct chat with phone, avatar and name.
			if (!"18888".equals(mHouseInfo.getReleaseUserPhone())) {
				bundle.putString("receivePhoneNumber", mHouseInfo.getReleaseUserPhone());
				bundle.putString("imCode", "");
				bundle.putString("imgUrl", mHouseInfo.getReleaseUserHeadImg());
				bundle.putString("imUsrName", mHouseInfo.getReleaseUserName());
				startActivity(FastChatList.class, bundle, false);
			} else {
				startActivity(FCCustomService.class);
			}
			break;
		// Avatar and name both open LivesRentFragment with flag 2 and the same call record.
		case R.id.userIconContact:
			bundle.putInt("flag", 2);
			bundle.putParcelable("callBean", bean);
			mFragmentChange.setId(LivesRentFragment.class.getName(), bundle);
			break;
		case R.id.userName1:
			bundle.putInt("flag", 2);
			bundle.putParcelable("callBean", bean);
			mFragmentChange.setId(LivesRentFragment.class.getName(), bundle);
			break;
		case R.id.contact:

			// Opens the dialer with the number filled in rather than placing the call; an empty
			// number shows a message instead.
			if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserPhone())) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mHouseInfo.getReleaseUserPhone()));
				startActivity(intent);
			} else
				showInfo("沒有求租者的电话！");
			break;
		case R.id.catEvaluation:
			// 查看评价
			bundle.putLong("houseId", mShowBean.getId());
			bundle.putString("houseSysNumber", mShowBean.getSysNumber());
			bundle.putString("calloutUser", mShowBean.getReleaseUserPhone());
			bundle.putInt("flag", 1);// 查看评价
			mFragmentChange.setId(HouseEvaluation.class.getName(), bundle);
			break;
		case R.id.estateDetail:
			bundle.putString("houseName", mHouseInfo.getEstateName());
			// Opens the estate screen for the listing's community id with a fixed flag value.
			bundle.putInt("id", mHouseInfo.getCommunityId());
			bundle.putInt("flag", 6686);
			startActivity(PortInfo.class, bundle, false);
			break;
		}
	}

	/**
	 * Posts a request and picks the success message by type: 0 for collect and 1 for share, which
	 * also logs the reply; other types show nothing on success.
	 */
	private void toServerData(String url, RequestParams params, final int type) {
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				if (type == 0)
					showInfo("房源收藏成功");
				else if (type == 1) {
					AppLog.e(dataBean.toString());
					showInfo("分享成功");
				}
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				// Errors show the server's message whatever the type.
				showInfo(errorMsg);
			}
		});
	}
}
