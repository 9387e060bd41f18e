/*
 * Shows the details of one estate, loaded from the server by the id in the launching intent, and
 * lets the user share a link to it. initView reads the intent extras and builds the image options,
 * and initData sends the request. The response handler stores the first returned estate in
 * tblEstateInfo and calls initInfo, which fills every field and builds a picture carousel with one
 * indicator dot per picture. A single-thread scheduler advances the carousel every two seconds by
 * posting to a main-thread Handler; onStop shuts it down and onStart builds a new one. The share
 * button's link depends on the flag extra and on tblEstateInfo having loaded.
 */
package com.talrinor.ui.common_part.releases_info;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.AffixForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblEstateBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseShareActivity;
import com.talrinor.ui.housebuyorsell.hsinfo.PotoViewPager;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEImgText2Img2;
import com.talrinor.widget.UEText3V;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 房源，小区详细信息
 */
@ContentView(R.layout.fragment_portinfo)
public class PortInfo extends BaseShareActivity implements TitleNavigate.NavigateListener {
	private static PortInfo instance;

	public static PortInfo getInstance() {
		if (instance == null) instance = new PortInfo();
		return instance;
	}

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	/** 小区ID */
	private int portId = 35;
	/** 小区名称 */
	private String portName = "小区详细信息";

	private IFragmentChange mFragmentChange;
	// 小区名称
	@ViewInject(R.id.areaName)
	private UEImgText2Img2 areaName;
	// 平均销售价格
	@ViewInject(R.id.averagePrice)
	private UEImgText2Img2 averagePrice;
	// 小区类型
	@ViewInject(R.id.estateType)
	private UEImgText2Img2 estateType;
	// 小区地址
	@ViewInject(R.id.estateAddr)
	private UEImgText2Img2 estateAddr;
	// 产权
	@ViewInject(R.id.houseRight)
	private UEImgText2Img2 houseRight;
	// 邮编
	@ViewInject(R.id.postCode)
	private UEImgText2Img2 postCode;
	// 建筑时代
	@ViewInject(R.id.buildingTime)
	private UEImgText2Img2 buildingTime;
	// 建筑公司
	@ViewInject(R.id.buildingCompany)
	private UEImgText2Img2 buildingCompany;
	// 建筑结构
	@ViewInject(R.id.buildingStruct)
	private UEImgText2Img2 buildingStruct;
	// 建筑产权类别
	@ViewInject(R.id.buildingType)
	private UEImgText2Img2 buildingType;
	// 建筑计量面积
	@ViewInject(R.id.buildingMeasure)
	private UEImgText2Img2 buildingMeasure;
	// 覆盖面积
	@ViewInject(R.id.coverMeasure)
	private UEImgText2Img2 coverMeasure;
	// 现有户数
	@ViewInject(R.id.currentHomes)
	private UEImgText2Img2 currentHomes;
	// 总户数
	@ViewInject(R.id.totalHome)
	private UEImgText2Img2 totalHome;
	// 绿草覆盖率
	@ViewInject(R.id.greenCover)
	private UEImgText2Img2 greenCover;
	// 容积覆盖率
	@ViewInject(R.id.rjCover)
	private UEImgText2Img2 rjCover;
	// 小区管理费
	@ViewInject(R.id.estateMgrFee)
	private UEImgText2Img2 estateMgrFee;
	// 自来水
	@ViewInject(R.id.waterServe)
	private UEImgText2Img2 waterServe;
	// 热力
	@ViewInject(R.id.hotServe)
	private UEImgText2Img2 hotServe;
	// 用电
	@ViewInject(R.id.electricServe)
	private UEImgText2Img2 electricServe;
	// 煤气
	@ViewInject(R.id.gasServe)
	private UEImgText2Img2 gasServe;
	// 通讯设施
	@ViewInject(R.id.commuicationDevice)
	private UEImgText2Img2 commuicationDevice;
	// 电梯
	@ViewInject(R.id.liftServe)
	private UEImgText2Img2 liftServe;
	// 保安
	@ViewInject(R.id.securityMgr)
	private UEImgText2Img2 securityMgr;
	// 卫生服务
	@ViewInject(R.id.healthServe)
	private UEImgText2Img2 healthServe;
	// 交通状况
	@ViewInject(R.id.trafficConition)
	private UEText3V trafficConition;
	// 周边情况
	@ViewInject(R.id.aroundInfo)
	private UEText3V aroundInfo;
	// 小区入口
	@ViewInject(R.id.estateEntrance)
	private UEImgText2Img2 estateEntrance;
	// 小区停车
	@ViewInject(R.id.estateStop)
	private UEImgText2Img2 estateStop;
	// 小区描述
	@ViewInject(R.id.estateDescribe)
	private UEText3V estateDescribe;
	/**
	 * Holds the first estate from the detail response; it stays null until a response with at
	 * least one estate arrives, and navigateOnClick checks it before building a share link.
	 */
	private TblEstateBean tblEstateInfo; // 查询获得的数据

	/**
	 * Read from the intent extras; navigateOnClick uses it to choose the share link's path.
	 */
	private int flag;

	@Override
	protected void initView() {
		super.initView();
		// Without extras the defaults stay: id 35 and the default title. With extras, a missing
		// "id" or "flag" reads as 0 and a missing "houseName" as null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			portId = b.getInt("id");
			portName = b.getString("houseName");
			flag = b.getInt("flag");
		}

		wm = this.getWindowManager();

		// Loading, an empty URI and a failed load all show the same placeholder; pictures are
		// cached on disk only and decoded as RGB_565, two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true)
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
		titleNavigate.setMiddleText(portName);
		titleNavigate.setRightImg(R.drawable.share_send, 2);
		// The request carries only the estate id; the screen is filled later, when the response
		// handler calls initInfo.
		RequestParams params = new RequestParams();
		params.put("id", portId);
		getPortInfo("appclient/estateManage!getEstateDetailById.action", params);
	}

	/**
	 * Must run only after tblEstateInfo is set, which is why only the response handler calls it.
	 * Numeric fields are joined with their unit, so an average price of 12000 shows as "12000
	 * 元/平米".
	 */
	private void initInfo() {
		// 小区名称
		areaName.setText(tblEstateInfo.getAreaName());
		// 平均销售价格
		averagePrice.setText(tblEstateInfo.getAveragePrice() + " 元/平米");
		// 小区地址
		estateAddr.setText(tblEstateInfo.getEstateAddr());
		// 邮编
		postCode.setText(tblEstateInfo.getPostCode());
		// 产权
		houseRight.setText(tblEstateInfo.getHouseRight());
		// 小区类型
		estateType.setText(tblEstateInfo.getEstateType());
		// 建筑时代
		buildingTime.setText(tblEstateInfo.getBuildingTime());
		// 建筑公司
		buildingCompany.setText(tblEstateInfo.getBuildingCompany());
		// 建筑结构
		buildingStruct.setText(tblEstateInfo.getBuildingStruct());
		// 建筑产权类别
		buildingType.setText(tblEstateInfo.getBuildingType());
		// 建筑计量面积
		buildingMeasure.setText(tblEstateInfo.getBuildingMeasure() + " 平米");
		// 覆盖面积
		coverMeasure.setText(tblEstateInfo.getCoverMeasure() + " 平米");
		// 现有户数
		currentHomes.setText(tblEstateInfo.getCurrentHomes() + " 户");
		// 总户数
		totalHome.setText(tblEstateInfo.getTotalHome() + " 户");
		// 绿草覆盖率
		greenCover.setText(tblEstateInfo.getGreenCover() + " %");
		// 容积覆盖率
		rjCover.setText(tblEstateInfo.getRjCover() + "");
		// 小区管理费
		estateMgrFee.setText(tblEstateInfo.getEstateMgrFee() + " 元/平米·月");
		// 自来水
		waterServe.setText(tblEstateInfo.getWaterServe());
		// 热力
		hotServe.setText(tblEstateInfo.getHotServe());
		// 用电
		electricServe.setText(tblEstateInfo.getElectricServe());
		// 煤气
		gasServe.setText(tblEstateInfo.getGasServe());
		// 通讯设施
		commuicationDevice.setText(tblEstateInfo.getCommuicationDevice());
		// 电梯
		liftServe.setText(tblEstateInfo.getLiftServe());
		// 保安
		securityMgr.setText(tblEstateInfo.getSecurityMgr());
		// 卫生服务
		healthServe.setText(tblEstateInfo.getHealthServe());
		// 交通状况
		trafficConition.setText2(tblEstateInfo.getTrafficConition());
		// 周边情况
		aroundInfo.setText2(tblEstateInfo.getAroundInfo());
		// 小区入口
		estateEntrance.setText(tblEstateInfo.getEstateEntrance());
		// 小区停车
		estateStop.setText(tblEstateInfo.getEstateStop());
		// 小区描述
		estateDescribe.setText2(tblEstateInfo.getEstateDescribe());

		// The carousel is built only when the estate has at least one picture; with none, the
		// pager gets no adapter.
		saleHouseImgList = tblEstateInfo.getEstatePictures();
		if (saleHouseImgList.size() > 0) {
			imageViews = new ArrayList<ImageView>();
			dots = new ArrayList<View>();
			// 热点线性布局
			LinearLayout ll_dots = (LinearLayout) findViewById(R.id.bulk_dot);
			// The layout already holds the first dot, so the loop adds count - 1 more. With 3
			// pictures that gives dot 0 from the layout plus dots 1 and 2, which keeps dots
			// index-aligned with imageViews for MyPageChangeListener.
			View firstDot = findViewById(R.id.v_dot0); // 取到第一个点
			dots.add(firstDot);// 加入集合
			final int count = saleHouseImgList.size();
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setOnClickListener(new BulkImgClick());
				// Loads the small version of each picture from the server base address; the
				// placeholder from options shows until it arrives.
				imageLoader.displayImage("https://api.example:8080/"
						+ saleHouseImgList.get(i).getAffixNameSmall(),
						imageView, options);
				imageView.setOnClickListener(new BulkImgClick());
				imageViews.add(imageView);
				// 第一个点已在布局中，为其余图片各加一个点
				if (i < count - 1) {
					View dots = new View(this); // 热点的view
					dots.setBackgroundResource(R.drawable.page_indicator_unfocused);
					// Each new dot reuses the first dot's layout params, so all dots share its
					// size and margins.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstDot
							.getLayoutParams();// 取图层的参数
					ll_dots.addView(dots, params);// 加载布局中
					this.dots.add(dots);
				}
			}
			viewPager = (ViewPager) findViewById(R.id.vp);
			viewPager.setAdapter(new MyAdapter());// 设置填充器
			viewPager.setOnPageChangeListener(new MyPageChangeListener());// 页面变化时候给监听器
			// Auto-scroll starts after 1 second and repeats every 2. A single picture has nothing
			// to scroll to, so no scheduler is made, and an existing scheduler is not replaced.
			if (scheduledExecutorService == null && saleHouseImgList.size() > 1) { // 开始轮播效果
				scheduledExecutorService = Executors
						.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
						1, 2, TimeUnit.SECONDS);
			}
		}
	}

	class onImgClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}

	}

	/**
	 * A shut-down executor cannot be restarted, so a start builds a new one unless one is running. On the first start
	 * the pictures have not loaded yet, and initInfo starts scrolling instead.
	 */
	@Override
	public void onStart() {
		if (saleHouseImgList != null && saleHouseImgList.size() > 1
				&& (scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
			// 开始轮播效果
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
					2, TimeUnit.SECONDS);
		}
		super.onStart();
	}

	class BulkImgClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Finds the tapped picture's index by identity and opens PotoViewPager at that index
			// with the whole picture list; tapping the second picture sends firstPosition 1.
			int count = imageViews.size();
			for (int i = 0; i < count; i++) {
				if (v == imageViews.get(i)) {
					// 启动查看大图界面
					if (saleHouseImgList != null && saleHouseImgList.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putString("title",
								tblEstateInfo.getEstateName());
						bundle.putInt("firstPosition", i);
						bundle.putParcelableArrayList("imgList",
								saleHouseImgList);
						startActivity(PotoViewPager.class, bundle, false);
					}
					break;
				}
			}
		}

	}

	@Override
	public void onStop() {
		// Stops the scroll task from posting page changes while the activity is hidden; onStart
		// builds a fresh executor because a shut-down one cannot restart.
		if (scheduledExecutorService != null
				&& !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdown();
		}
		super.onStop();
	}

	/**
	 * The carousel's current page index. ScrollTask writes it on the scheduler thread and
	 * onPageSelected writes it on the main thread, both inside synchronized (viewPager).
	 */
	private int currentItem = 0;
	WindowManager wm;

	// 头部添加轮播的图片
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	@ViewInject(R.id.vp)
	private ViewPager viewPager;
	private List<ImageView> imageViews;
	/** 图片地址集合 */
	private ArrayList<AffixForShowBean> saleHouseImgList;
	private List<View> dots; // 图片标题正文的那些点
	private ScheduledExecutorService scheduledExecutorService;

	// 切换当前显示的图片
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				viewPager.setCurrentItem(currentItem);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Runs on the scheduler thread. The modulo wraps the index: with 3 pictures it goes 0 → 1 → 2
	 * → 0.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.sendEmptyMessage(0);
			}
		}

	}

	/**
	 * 轮播页面改变时候的监听
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the dot currently shown as focused; it starts at 0 to match the first page.
		 */
		int oldPosition = 0;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Records the selected page so the next ScrollTask step continues from it after a manual
		 * swipe, then moves the focus from the old dot to the new one.
		 */
		public void onPageSelected(int position) {
			synchronized (viewPager) {
				currentItem = position;
			}
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}
	}

	/**
	 * viewpager的适配器
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * The page count follows the picture list, while the ImageViews themselves are built once
		 * in initInfo.
		 */
		public int getCount() {
			return saleHouseImgList == null ? 0 : saleHouseImgList.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void startUpdate(View arg0) {
		}

		/**
		 * Each page is a prebuilt ImageView that is added here and removed in destroyItem;
		 * isViewFromObject compares identity because the page object is the view itself.
		 */
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(imageViews.get(arg1));
			return imageViews.get(arg1);
		}

		public void finishUpdate(View arg0) {
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);

		}
	}

	/**
	 * 请求小区详情数据
	 * 
	 * @param url
	 * @param params
	 */
	private void getPortInfo(String url, RequestParams params) {
		UEHttpClient.postA("appclient/estateManage!getEstateDetailById.action",
				params, new DefaultJsonResponseHandler() {
					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						AppLog.e("sdfadfasdf");
						Gson gson = new Gson();
						Type lt = new TypeToken<List<TblEstateBean>>() {
						}.getType();
						List<TblEstateBean> listBeans = gson.fromJson(
								dataBean.getContent(), lt);
						// The content is parsed as a JSON list of estates and only the first is
						// used; a null or empty list leaves the fields unfilled and tblEstateInfo
						// unchanged.
						if (listBeans != null && listBeans.size() > 0) {
							tblEstateInfo = listBeans.get(0);
							initInfo();
						}
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						// On failure only the message is shown; the fields stay empty and the
						// share button's null check still applies.
						showInfo(errorMsg);
					}
				});
	}

	@Override
	public void navigateOnClick(View v) {
		// The left view closes the page; the right view builds a share link and passes it to
		// uMengShare.
		if (titleNavigate.getLeftView() == v) {
			finish();
		} else if (titleNavigate.getRightView() == v) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("https://api.example:8080/housems/");
			// Flags 6686 to 6688 put the estate id into the link, so without loaded data they
			// return before sharing. Any other flag shares the base address alone, even when no
			// data has loaded.
			if (tblEstateInfo == null && flag >= 6686 && flag <= 6688) return;
			// 6686 and 6687 share one path with saleHouseOfTextId, and 6688 uses another path with
			// rentingId and type=01.
			switch (flag) {
			case 6686:
			case 6687:
				stringBuffer
						.append("appclient/buycallout!getSaleHouseDetailByShareUrl.action?saleHouseOfTextId=");
				stringBuffer.append(tblEstateInfo.getId());
				break;

			case 6688:
				stringBuffer
						.append("appclient/hirecallout!getRentingHouseDetailHtml5Page.action");
				stringBuffer.append("?rentingId=").append(
						tblEstateInfo.getId());
				stringBuffer.append("&type=01");
				break;

			default:
				break;
			}
			uMengShare("示例房源", "示例房源", stringBuffer.toString());
		}
	}
}
