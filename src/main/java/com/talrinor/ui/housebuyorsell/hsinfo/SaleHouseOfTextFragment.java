/*
 * Shows the details of one house-for-sale listing. updateNet stores the listing id, pay flag and
 * name from a Bundle, and initData posts the request. getServerData parses the reply into
 * mHouseInfo and calls updateHouseInfo, which fills the text views, shows or hides the contact
 * bar, builds the image carousel with its dots and starts a scheduled executor. That executor's
 * ScrollTask advances the pager through the main-thread handler, onStop shuts it down and onStart
 * makes a new one. The title bar and the click handlers work only after mHouseInfo has been
 * loaded: they offer favourite, share, chat, dialing and screens for the publisher, the estate,
 * the evaluation and full-size images.
 */
package com.talrinor.ui.housebuyorsell.hsinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseOfTextDetailBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseShareFragment;
import com.talrinor.ui.chat.FCCustomService;
import com.talrinor.ui.chat.FastChatList;
import com.talrinor.ui.common_part.releases_info.PortInfo;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.ui.mycall.hsinfo.HouseEvaluation;
import com.talrinor.ui.mycall.hsinfo.UEMyCallHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEText3V;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is its own title-bar listener and click listener, so the title bar and the injected
 * views both report to methods of this class.
 */
public class SaleHouseOfTextFragment extends BaseShareFragment implements
		TitleNavigate.NavigateListener, View.OnClickListener {

	// 全局变量
	private long saleHouseOfTextId;
	/**
	 * When true, the request sends isPayMoney=01, and a result whose payMoneyStatus is "01" closes
	 * the page instead of showing the listing.
	 */
	private boolean isPayMoney = false;// 默认是没有付款
	private String houseName;

	// 图片
	private ArrayList<AffixForShowBean> saleHouseImgList;
	/**
	 * Holds one ImageView per entry of saleHouseImgList, at the same index, so the adapter,
	 * ScrollTask and BulkImgClick can all index into it; it is rebuilt each time updateHouseInfo
	 * finds images.
	 */
	private List<ImageView> imageViews;
	@ViewInject(R.id.areaBusinessName)
	private TextView areaBusinessName;// 商圈
	@ViewInject(R.id.areaNum)
	private TextView areaNum;// 建筑大小
	@ViewInject(R.id.aroundInfo)
	private UEText3V aroundInfo;// 周边配套
	@ViewInject(R.id.buildTime_id)
	private TextView buildTime;// 年代
	@ViewInject(R.id.chat)
	private Button chat;// 发消息
	@ViewInject(R.id.configNameLines)
	private ImageView configNameLines;// 房屋配置
	@ViewInject(R.id.contact)
	private Button contact;// 马上联系
	@ViewInject(R.id.estateAddr)
	private TextView estateAddr;// 地址
	@ViewInject(R.id.estateDetail)
	private TextView estateDetail;// 楼盘详细信息
	@ViewInject(R.id.estateName)
	private TextView estateName;// 小区名称
	@ViewInject(R.id.evaluation)
	private TextView evaluation;// 评分
	@ViewInject(R.id.evaluationLayout)
	private LinearLayout evaluationLayout;// 打分
	@ViewInject(R.id.houseFace_id)
	private TextView houseFace;// 面向
	@ViewInject(R.id.houseFeature)
	private TextView houseFeature;// 房子特性
	@ViewInject(R.id.houseFloor_id)
	private TextView houseFloor;// 楼层
	@ViewInject(R.id.houseType_id)
	private TextView houseType;// 房屋户型
	@ViewInject(R.id.hsApartment)
	private TextView hsApartment;// 房子格局
	@ViewInject(R.id.hsCondition)
	private TextView hsCondition;// 房子装修
	@ViewInject(R.id.hsDescription)
	private UEText3V hsDescription;// 详细描述
	@ViewInject(R.id.layoutBottom)
	private RelativeLayout layoutBottom;// 底部
	@ViewInject(R.id.portBuildingTime)
	private TextView portBuildingTime;// 年代
	@ViewInject(R.id.portDescription)
	private UEText3V portDescription;// 楼盘详细信息
	@ViewInject(R.id.price)
	private TextView price;// 单价
	@ViewInject(R.id.property)
	private TextView property;// 新二手房
	/**
	 * Null until the first result arrives, and set back to null by updateNet; onClick and
	 * navigateOnClick return early while it is null.
	 */
	private SaleHouseOfTextDetailBean mHouseInfo;
	@ViewInject(R.id.saleRole)
	private TextView saleRole;// 发布类型
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.totalPrice)
	private TextView totalPrice;// 总价
	@ViewInject(R.id.trafficConition)
	private UEText3V trafficConition;// 交通状况
	@ViewInject(R.id.updateTime)
	private TextView updateTime;// 发布时间
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;
	@ViewInject(R.id.userName1)
	private TextView userName1;

	// 整个界面的图片的显示
	@ViewInject(R.id.vp)
	private ViewPager viewPager;
	/**
	 * 当前显示的图片位置
	 */
	private int currentItem = 0;
	/**
	 * 保存圆点的图片
	 */
	private List<View> dots;
	/**
	 * A single-thread scheduler that runs ScrollTask. A shut-down executor cannot be reused, so
	 * every start site first checks for null or isShutdown before creating a new one.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in initView and shared by the avatar and the carousel images: a placeholder while
	 * loading, for an empty URI and on failure, disk cache only, and RGB_565 bitmaps.
	 */
	DisplayImageOptions options;

	/**
	 * Runs on the main thread. Message 0 moves the pager to currentItem and is sent by ScrollTask
	 * from the executor thread, so the view is changed on the UI thread. Message 1 closes the
	 * fragment with no transition animation.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				viewPager.setCurrentItem(currentItem);
				break;
			case 1:
				finish(null);
				activity.overridePendingTransition(0, 0);
				// 退出界面无动画效果
				break;
			default:
				break;
			}
		}
	};

	private static SaleHouseOfTextFragment instance;

	/**
	 * Lazily creates one shared fragment and returns that same object on every later call, so its
	 * fields keep their values between uses until updateNet replaces them.
	 */
	public static SaleHouseOfTextFragment getInstance() {
		if (instance == null) {
			instance = new SaleHouseOfTextFragment();
		}
		return instance;
	}

	/**
	 * With a null bundle the previous id, flag and name stay. Missing keys give Bundle defaults,
	 * which are false, 0 and null. Clearing mHouseInfo makes the clicks ignore the old listing
	 * until the new one loads.
	 */
	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		if (bundle != null) {
			isPayMoney = bundle.getBoolean("isPayMoney");
			saleHouseOfTextId = bundle.getLong("saleHouseOfTextId");
			houseName = bundle.getString("houseName");
			mHouseInfo = null;
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// Configured here rather than at the field so that it exists before any image loads.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText(houseName);
		titleNavigate.setRightView1(R.drawable.share_send, 2);
		titleNavigate.setRightImg(R.drawable.hs_share_star, 2);
		titleNavigate.setRightView1Show(true);
		evaluationLayout.setVisibility(View.VISIBLE);

		// Only saleHouseOfTextId is always sent; the pay flag is added only when it is true, and
		// is otherwise absent from the request.
		RequestParams params = new RequestParams();
		params.put("saleHouseOfTextId", saleHouseOfTextId);
		if (isPayMoney) {
			params.put("isPayMoney", "01");
		}
		// The reply is parsed and applied inside getServerData's handler, not here.
		getServerData("appclient/buycallout!getSaleHouseOfText.action", params);
	}

	/**
	 * 更新界面上的数据
	 */
	private void updateHouseInfo() {
		// Needs a non-null mHouseInfo. The publisher's phone is compared with the logged-in user
		// name: on a match the user is looking at their own listing and the contact bar is hidden,
		// otherwise the bar is shown and filled.
		if (mHouseInfo.getReleaseUserPhone().equals(
				UEApp.getApp().getUserName())) {
			if (layoutBottom.getVisibility() == View.VISIBLE) {
				layoutBottom.setVisibility(View.GONE);
			}
		} else {
			if (layoutBottom.getVisibility() == View.GONE) {
				layoutBottom.setVisibility(View.VISIBLE);
			}

			// Falls back to the phone number when the publisher has no display name.
			if (TextUtils.isEmpty(mHouseInfo.getReleaseUserName())) {
				userName1.setText(mHouseInfo.getReleaseUserPhone());
			} else {
				userName1.setText(mHouseInfo.getReleaseUserName());
			}
			// The grade is turned into a string with 分 appended; for example a grade of 4.5 gives
			// "4.5分".
			evaluation
					.setText(new StringBuilder(String.valueOf(mHouseInfo
							.getGradeNum())).append("分").toString());

			// The relative avatar path is joined to the server base; with an empty path no load
			// runs and the view keeps its current image.
			if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserHeadImg())) {
				imageLoader.displayImage("https://api.example:8080/"
						+ mHouseInfo.getReleaseUserHeadImg(), userIconContact,
						options);
			}
		}

		// 更新图片为网上的图片
		saleHouseImgList = mHouseInfo.getSaleHouseImgList();

		// 房子特性
		houseFeature.setText(mHouseInfo.getFeatureNames());

		// 发布时间
		updateTime.setText(getString(R.string.hs_update_time_string,
				mHouseInfo.getReleaseTime()));

		// 类型
		if (mHouseInfo.getSaleRole().equals("00")) {
			// The saleRole code "00" and "01" each pick a label, and every other value, null
			// excepted, falls into the third label.
			saleRole.setText(getString(R.string.hs_saleRole, "业主"));
		} else if (mHouseInfo.getSaleRole().equals("01")) {
			saleRole.setText(getString(R.string.hs_saleRole, "经纪人"));
		} else {
			saleRole.setText(getString(R.string.hs_saleRole, "公司"));
		}

		// 新房二手房
		if (mHouseInfo.getProperty().equals("00")) {
			// Only "00" counts as a new house; any other code is shown as second-hand.
			property.setText(getString(R.string.hs_proptery, "新房"));
		} else {
			property.setText(getString(R.string.hs_proptery, "二手房"));
		}

		// 总价
		if (!"".equals(mHouseInfo.getTotalPrice())
				&& mHouseInfo.getTotalPrice() > 0) {
			// Shows the number followed by getTotalPriceUnit(), for example 120 and its unit
			// become "120" plus the unit; a value of zero or less leaves the field with an empty
			// value.
			totalPrice.setText(getString(R.string.totalPrice,
					new StringBuilder(String.valueOf(mHouseInfo
							.getTotalPrice())).append(
							mHouseInfo.getTotalPriceUnit()).toString()));
		} else {
			totalPrice.setText(getString(R.string.totalPrice, ""));
		}
		// 米单价
		if (!"".equals(mHouseInfo.getPrice()) && mHouseInfo.getPrice() > 0) {
			price.setText(getString(R.string.price,
					new StringBuilder(String.valueOf(mHouseInfo.getPrice()))
							.append(mHouseInfo.getPriceUnit()).toString()));
		} else {
			price.setText(getString(R.string.price, ""));
		}
		// 单价
		if (mHouseInfo.getPrice() > 0) {
			price.setText(getString(R.string.price,
					new StringBuilder(String.valueOf(mHouseInfo.getPrice()))
							.append(mHouseInfo.getPriceUnit()).toString()));
		}

		// 户型
		houseType.setText(getString(R.string.hs_proptery,
				mHouseInfo.getHouseTypeName()));

		// 建筑面积
		if (!"".equals(mHouseInfo.getAreaNum())
				&& mHouseInfo.getAreaNum() > 0) {
			// For example 89 becomes "89平米"; an area of zero or less shows an empty value.
			areaNum.setText(getString(R.string.areaNum,
					new StringBuilder(String.valueOf(mHouseInfo.getAreaNum()))
							.append("平米").toString()));
		} else {
			areaNum.setText(getString(R.string.areaNum, ""));
		}

		// 装修
		hsCondition.setText(getString(R.string.conditionName_String,
				mHouseInfo.getConditionName()));

		// 房子朝向
		houseFace.setText(getString(R.string.hsFace, mHouseInfo.getFaceName()));

		// 楼层
		if (!"".equals(mHouseInfo.getCurFloor())) {
			// Gives current floor over total floor, for example floor 5 of 18 becomes "5/18楼".
			houseFloor.setText(getString(R.string.hsFloor,
					new StringBuilder(String.valueOf(mHouseInfo.getCurFloor()))
							.append("/").append(mHouseInfo.getTotalFloor())
							.append("楼").toString()));
		} else {
			houseFloor.setText(getString(R.string.hsFloor, ""));
		}
		// 房子格局
		hsApartment.setText(getString(R.string.hsAppartment,
				mHouseInfo.getApartmentName()));

		// 建造年代
		buildTime.setText(getString(R.string.buildTime_String,
				mHouseInfo.getBuildTime()));
		// 户型名称
		houseType.setText(getString(R.string.houseTypeName_String,
				mHouseInfo.getHouseTypeName()));

		// 详细描述
		hsDescription.setText2(mHouseInfo.getDescription());

		// -----------------------楼盘信息--------------------------------
		// name

		estateName.setText(getString(R.string.estateName,
				mHouseInfo.getEstateName()));
		// Replaces the houseName that initData put in the title with the estate name from the
		// server.
		titleNavigate.setMiddleText(mHouseInfo.getEstateName());
		areaBusinessName.setText(getString(R.string.areaBusinessName,
				mHouseInfo.getAreaBusinessName()));
		portBuildingTime.setText(getString(R.string.buildingTime,
				mHouseInfo.getBuildingTime()));

		// addr
		estateAddr.setText(getString(R.string.estateAddr,
				mHouseInfo.getEstateAddr()));

		// description
		portDescription.setText2(mHouseInfo.getEstateDescribe());
		// 周边配套
		aroundInfo.setText2(mHouseInfo.getAroundInfo());
		// 交通状况
		trafficConition.setText2(mHouseInfo.getTrafficConition());

		// A null image list from the server is skipped. The carousel is built only when there is
		// at least one image.
		if (saleHouseImgList != null && saleHouseImgList.size() > 0) {
			// New lists on every call, so the carousel always matches the latest saleHouseImgList.
			imageViews = new ArrayList<ImageView>();

			dots = new ArrayList<View>();

			// 线型布局
			LinearLayout dotParent = (LinearLayout) findViewById(R.id.bulk_dot);
			// 图片
			View firstDot = findViewById(R.id.v_dot0);

			// The first dot comes from the layout, and the loop adds count-1 more using its layout
			// params, so dots ends up the same size as imageViews.
			dots.add(firstDot);// 第一个圆点的对象

			// For example, 3 images give 3 ImageViews and 2 new dot views, which with the layout
			// dot makes 3 dots.
			for (int i = 0, count = saleHouseImgList.size(); i < count; i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(
						"https://api.example:8080/"
								+ saleHouseImgList.get(i).getAffixFolder(),
						imageView, options);
				// Each image opens the full-size viewer through BulkImgClick, which finds the
				// tapped index.
				imageView.setOnClickListener(new BulkImgClick());
				imageViews.add(imageView);

				// 加载圆点
				if (i < count - 1) {
					View dotsView = new View(activity);
					dotsView.setBackgroundResource(R.drawable.page_indicator_unfocused);
					LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) firstDot
							.getLayoutParams();
					dotParent.addView(dotsView, dotParams);
					dots.add(dotsView);
				}
			}

			viewPager = (ViewPager) findViewById(R.id.vp);
			// The adapter reads saleHouseImgList and imageViews directly, so both must be filled
			// before it is set.
			viewPager.setAdapter(new MyAdapter());

			// 设置监听
			viewPager.setOnPageChangeListener(new MyPageChangeListener());

			// A single image needs no timer, and a running executor is not replaced. The first
			// switch comes after 1 second and then one every 2 seconds.
			if ((scheduledExecutorService == null || scheduledExecutorService.isShutdown())
					&& saleHouseImgList.size() > 1) {
				// 因为图片只有一张的时候不需要定时器
				// 定时传递ScrollTask对象，实现切换图片
				scheduledExecutorService = Executors
						.newSingleThreadScheduledExecutor();
				// 当Activity显示出来后，每两秒钟切换一次图片显示
				scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
						1, 2, TimeUnit.SECONDS);
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without a parent; the layout is attached by the fragment framework.
		view = inflater.inflate(R.layout.fragment_sale_text_detail, null);
		// Binds every @ViewInject field and the @OnClick method to this view; those fields are
		// null until this runs.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onStart() {
		// A shut-down executor cannot be restarted, so onStart creates a new one, unless one is
		// running, to resume the carousel after onStop. This needs the images to be loaded already
		// and more than one of them.
		if (saleHouseImgList != null && saleHouseImgList.size() > 1
				&& (scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
			// 定时传递ScrollTask对象，实现切换图片
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// 当Activity显示出来后，每两秒钟切换一次图片显示
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
					2, TimeUnit.SECONDS);
		}

		super.onStart();
	}

	@Override
	public void onStop() {
		// 当Activity不可见的时候停止切换
		if (scheduledExecutorService != null
				&& !scheduledExecutorService.isShutdown()) {
			// shutdown lets a task that is already running finish but starts no more, which stops
			// the carousel while the fragment is not visible.
			scheduledExecutorService.shutdown();
		}
		super.onStop();
	}

	// ---点击事件
	@Override
	public void navigateOnClick(View view) {
		// The back view always closes the page, even before data has loaded; the other title
		// buttons need mHouseInfo.
		if (titleNavigate.getLeftView() == view) {
			finish();
		} else if (mHouseInfo == null) {
			return;
		} else if (titleNavigate.getRightView() == view)// 收藏
		{
			// The favourite request identifies the listing by id, system number and publisher
			// phone, plus the user type; loading type 0 makes a success leads to the favourite
			// toast.
			RequestParams params = new RequestParams();
			params.put("usertype", UEApp.getApp().getUser_Type());
			params.put("saleHouseOfTextId", mHouseInfo.getSaleHouseId());
			params.put("saleHouseOfTextSysNumber",
					mHouseInfo.getSaleHouseSysNumber());
			params.put("releaseUserPhone", mHouseInfo.getReleaseUserPhone());
			toServerData("appclient/buycallout!collectSaleHouse.action", params, 0);
		} else if (titleNavigate.getRightView1() == view)// 分享
		{

			// The share link is the fixed server base plus the detail-by-share action and the
			// listing id, passed to uMengShare together with the title text.
			StringBuffer buffer = new StringBuffer();

			// 先组拼好地址
			buffer.append("https://api.example:8080/housems/");

			buffer.append("appclient/buycallout!getSaleHouseDetailByShareUrl.action?saleHouseOfTextId=");
			buffer.append(mHouseInfo.getSaleHouseId());

			uMengShare("安屋看房", "安屋看房", buffer.toString());

		}
	}

	/**
	 * 访问服务
	 * 
	 * @param url
	 * @param params
	 */
	private void getServerData(String url, RequestParams params) {
		// The content is parsed as a JSON array of detail beans and only the first element is
		// used; a null or empty array leaves the screen unchanged, and an error is shown as a
		// toast.
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				List<SaleHouseOfTextDetailBean> temp = gson.fromJson(
						dataBean.getContent(),
						new TypeToken<List<SaleHouseOfTextDetailBean>>() {
						}.getType());
				if (temp != null && temp.size() > 0) {
					mHouseInfo = temp.get(0);
					// In the paid flow, a status of "01" shows a busy message and, through handler
					// message 1, closes the page after 500 ms without showing the data.
					if (isPayMoney) {
						if (!"01".equals(mHouseInfo.getPayMoneyStatus())) {
							updateHouseInfo();
						} else {
							showInfo(R.string.system_busy);
							handler.sendEmptyMessageDelayed(1, 500);
						}
					} else {
						updateHouseInfo();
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

	@Override
	@OnClick({ R.id.contact, R.id.chat, R.id.estateDetail, R.id.userName1,
			R.id.userIconContact, R.id.catEvaluation })
	public void onClick(View v) {
		// Every button depends on the loaded listing, so taps before the reply arrives do nothing.
		if (mHouseInfo == null) {
			return;
		}
		int id = v.getId();
		switch (id) {
		// The name and the avatar both open the same publisher screen, keyed by the publisher's
		// phone, with the pay flag false.
		case R.id.userName1:
			Bundle bundles = new Bundle();
			bundles.putBoolean("isPayMoney", false);
			bundles.putString("calloutUser", mHouseInfo
					.getReleaseUserPhone());
			startActivity(UsrInfoForHouseActivity.class, bundles, false);
			break;
		case R.id.userIconContact:
			Bundle bundlesIcon = new Bundle();
			bundlesIcon.putBoolean("isPayMoney", false);
			bundlesIcon.putString("calloutUser",
					mHouseInfo.getReleaseUserPhone());
			startActivity(UsrInfoForHouseActivity.class, bundlesIcon, false);
			break;
		case R.id.chat:// 客服号码为18888
			// Chat needs a logged-in user; without one the login screen opens with the captcha
			// fragment named in the bundle.
			if (UEApp.getApp().getUserName() != null
					&& !TextUtils.isEmpty(UEApp.getApp().getUserName())) {
				// A publisher phone equal to this fixed number opens the customer-service chat
				// instead of a normal chat.
				if ("18888".equals(mHouseInfo.getReleaseUserPhone())) {
					startActivity(FCCustomService.class);
				} else {
					Bundle bundle1 = new Bundle();
					// imCode
					bundle1.putString("receivePhoneNumber",
							mHouseInfo.getReleaseUserPhone());
					bundle1.putString("imCode", "");
					bundle1.putString("imgUrl",
							mHouseInfo.getReleaseUserHeadImg());
					bundle1.putString("imUsrName",
							mHouseInfo.getReleaseUserName());
					startActivity(FastChatList.class, bundle1, false);
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("fragment_name",
						LoginWidthCaptchaFragment.class.getName());

				startActivity(LoginAndRegist.class, bundle, false);
			}
			break;
		case R.id.contact:
			// ACTION_DIAL only fills in the dialer and places no call; an empty phone shows a
			// toast instead.
			if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserPhone())) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + mHouseInfo.getReleaseUserPhone()));
				startActivity(intent);
			} else {
				showInfo("沒有出售者的电话！");
			}
			break;
		case R.id.estateDetail:// 楼盘
			Bundle bundle = new Bundle();
			bundle.putString("houseName", mHouseInfo.getEstateName());
			// The community id of the listing is sent under the key "id" for PortInfo.
			int estateId = mHouseInfo.getCommunityId();

			bundle.putInt("id", estateId);

			bundle.putInt("flag", 6686);
			startActivity(PortInfo.class, bundle, false);
			break;
		case R.id.catEvaluation:
			Bundle bundles1 = new Bundle();
			bundles1.putLong("houseId", mHouseInfo.getSaleHouseId());
			bundles1.putString("houseSysNumber",
					mHouseInfo.getSaleHouseSysNumber());
			bundles1.putString("calloutUser", mHouseInfo.getReleaseUserPhone());
			// The evaluation screen is opened inside UEMyCallHouseSourceInfo with HouseEvaluation
			// named as the fragment to show.
			bundles1.putInt("flag", -1);
			bundles1.putString("fragment_name",
					HouseEvaluation.class.getName());
			startActivity(UEMyCallHouseSourceInfo.class, bundles1, false);
			break;
		default:
			break;

		}
	}

	/**
	 * 访问服务
	 * 
	 * @param url
	 * @param params
	 */
	private void toServerData(String url, RequestParams params,
			final int loadingType) {
		// loadingType chooses the success toast: 0 for a favourite and 1 for a share, which also
		// logs the result; any other value shows nothing.
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				if (loadingType == 0) {
					showInfo("房源收藏成功");
				} else if (loadingType == 1) {
					AppLog.e(dataBean.toString());
					showInfo("分享成功");
				}

			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	class onImgClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}

	}

	/**
	 * 轮播图片的适配器
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Counts from the image list, which matches imageViews because updateHouseInfo builds
			// both in the same loop.
			return saleHouseImgList == null ? 0 : saleHouseImgList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Adds the prebuilt view and returns that same view as the page key, which is why
		 * isViewFromObject compares by identity.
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
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	/**
	 * 任务每张两秒钟切换一张图片
	 */
	private class ScrollTask implements Runnable {
		/**
		 * Runs on the executor thread. It locks on viewPager, as onPageSelected does, because both
		 * change currentItem.
		 */
		public void run() {
			synchronized (viewPager) {
				// Wraps around: with 3 images, item 2 advances to 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 监听图片的变化，切换圆点的效果
	 * 
	 */

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the dot that is currently focused, so that only that dot is reset on the next
		 * selection.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		// 当新的页面被选中时调用
		public void onPageSelected(int position) {
			// A manual swipe updates currentItem, so the next timed step continues from the page
			// being shown.
			synchronized (viewPager) {
				currentItem = position;
			}
			// 更换默认原点
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			// 更换为选中原点
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

	}

	// #############单击某个图片进行查看大图片
	class BulkImgClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Searches imageViews for the tapped view by identity and passes its index as the
			// first image to show.
			for (int i = 0, count = imageViews.size(); i < count; i++) {
				if (v == imageViews.get(i)) {
					if (saleHouseImgList != null && saleHouseImgList.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putString("title", mHouseInfo.getEstateName());// 名称
						bundle.putInt("firstPosition", i);// 图片第一张位置的索引
						bundle.putParcelableArrayList("imgList",
								saleHouseImgList);
						// The viewer gets the estate name as title, the start index and the whole
						// image list.
						startActivity(PotoViewPager.class, bundle, false);
					}
					break;
				}
			}
		}
	}

	// #############显示配置
	class ConfigNameAdapter extends BaseAdapter {
		/**
		 * A null array gives a count of 0.
		 */
		private String[] datas;

		public ConfigNameAdapter(String[] datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.length;
		}

		@Override
		public String getItem(int position) {

			return datas[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when the list offers one and otherwise creates a centred green
			// TextView with the item background; a reused view is cast to TextView.
			if (convertView == null) {
				TextView outView = new TextView(activity);
				outView.setGravity(Gravity.CENTER);
				outView.setTextColor(activity.getResources().getColor(
						R.color.holo_green_dark));
				outView.setBackgroundResource(R.drawable.bg_item_list_4);
				convertView = outView;
			}

			TextView textView = (TextView) convertView;
			// -----获取数据
			textView.setText(getItem(position));
			return convertView;
		}
	}
}
