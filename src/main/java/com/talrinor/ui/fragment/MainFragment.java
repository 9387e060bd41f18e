/*
 * Shows the home screen: a top banner that auto-scrolls advert images, six tiles that open other
 * screens, and a check for a newer app version. The advert list comes from the "imgs" file cache
 * through FileUtils, or from the server when the cache is empty. Once it arrives, initImg builds
 * one ImageView and one dot per advert, attaches the adapter and page listener, and starts a
 * single-thread scheduler. Every five seconds the scheduler advances currentItem and posts message
 * 0 to the main-thread handler, which moves the pager. The lifecycle callbacks and updateNet shut
 * down the old scheduler before creating a new one, so only the latest scheduler keeps scrolling.
 */
package com.talrinor.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.talrinor.bean.TblAdvertBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.housebuyorsell.AgentHouse;
import com.talrinor.ui.housebuyorsell.SelectedRecommended;
import com.talrinor.ui.housebuyorsell.UEHouseBuyOrSellMap;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.CheckHttpUtil;
import com.talrinor.utils.FileUtils;
import com.talrinor.widget.ScalImageViewBg;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 主界面
 * 
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Lazily created shared instance returned by getInstance; it is not thread-guarded and lives
	 * until the class is unloaded.
	 */
	private static MainFragment instance = null;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.vp)
	private UEViewPager viewPager;// 把ViewPager设置为私有
	private List<ImageView> imageViews;// 滚动的图片集合
	private List<View> dots; // 小点图片集合
	LinearLayout dotParent;
	View firstDot;
	@ViewInject(R.id.livesRentsRoom)
	private ScalImageViewBg livesRentsRoom;
	@ViewInject(R.id.selectionRecomm)
	private ScalImageViewBg selectionRecomm;
	@ViewInject(R.id.livesBuyRoom)
	private ScalImageViewBg livesBuyRoom;
	@ViewInject(R.id.haveRoomsRent)
	private ScalImageViewBg haveRoomsRent;
	@ViewInject(R.id.haveRoomSell)
	private ScalImageViewBg haveRoomSell;
	@ViewInject(R.id.managerHousing)
	private ScalImageViewBg managerHousing;
	/**
	 * 当前广告图片的索引
	 */
	private int currentItem = 0;
	/**
	 * listAdvertBeans is what the banner and click handler read; listBeans only holds the freshly
	 * parsed server answer before it is stored.
	 */
	private List<TblAdvertBean> listAdvertBeans, listBeans;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	// Fragment
	private IFragmentChange mFragmentChange;
	private PopupWindow pop;
	View popview;
	TextView tv_confirm, tv_cancle;
	@ViewInject(R.id.ll_main)
	LinearLayout ll_main;
	WindowManager wm;
	/**
	 * Refreshed from CheckHttpUtil at view creation, resume and updateNet; decides whether cached
	 * adverts are kept and whether the server is asked.
	 */
	private boolean isConnect = false;
	/**
	 * At most one live scheduler is intended; every path that creates one first calls shutdown on
	 * the previous instance, which stops further runs but lets a running task finish.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentChange, otherwise this cast throws
		// ClassCastException when the fragment attaches.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	/**
	 * Returns the same fragment on every call after the first, so its fields and lists survive
	 * between uses.
	 */
	public static MainFragment getInstance() {
		if (instance == null) {
			instance = new MainFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Retaining the instance keeps fields such as the advert lists and scheduler across
		// configuration changes instead of recreating the fragment.
		setRetainInstance(true);
		view = inflater.inflate(R.layout.fragment_main, null);
		ViewUtils.inject(this, view);
		viewPager = (UEViewPager) view.findViewById(R.id.vp);
		dotParent = (LinearLayout) view.findViewById(R.id.bulk_dot);
		firstDot = view.findViewById(R.id.v_dot0);
		wm = getActivity().getWindowManager();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
		params.width = wm.getDefaultDisplay().getWidth();
		// Keeps the 640 by 337 aspect of the banner art: on a 1080-pixel-wide screen, 1080 / 640 *
		// 337 = 568.6875, cast to 568 pixels high.
		params.height = (int) ((Double.valueOf(wm.getDefaultDisplay().getWidth()) / 640) * 337);
		viewPager.setLayoutParams(params);
		// 图片的宽度 640 图片的高度 337
		livesRentsRoom.MearsureView(R.drawable.main_cola_value_query);
		selectionRecomm.MearsureView(R.drawable.main_freight_inquiry);
		livesBuyRoom.MearsureView(R.drawable.main_thermal_coal_futures);
		haveRoomsRent.MearsureView(R.drawable.main_railway_traffic);
		haveRoomSell.MearsureView(R.drawable.main_quality_check);
		managerHousing.MearsureView(R.drawable.main_bulk);
		// Offline only shows a message; online it also runs the version check before the adverts
		// are loaded.
		isConnect = CheckHttpUtil.isNetworkAvailable(getActivity());
		if (!isConnect) {
			showInfo("网络不可用请检查网络");
		} else {
			updateVision();
			if (scheduledExecutorService != null) {
				scheduledExecutorService
						.shutdown();
			}
		}

		// 取数据
		if (dotParent != null) {
			// Clears dots left from an earlier view so initImg does not append a second set.
			dotParent.removeAllViews();
		}
		if (dots != null) {
			dots.removeAll(dots);
		}
		// A null result skips the banner entirely; an empty list triggers a server fetch only when
		// online; a non-empty list is shown straight from the cache.
		listAdvertBeans = FileUtils.getDataList("imgs", getActivity());
		if (listAdvertBeans != null) {
			if (listAdvertBeans.size() < 1) {
				if (isConnect) {
					getAdvertList();
				}
			} else {
				// Stops the old scheduler before initImg starts a new one, so two tasks do not
				// advance the same pager.
				if (scheduledExecutorService != null) {
					scheduledExecutorService
							.shutdown();
				}
				initImg();
			}
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();

		// Memory and disk caching are both off, so each banner image is fetched again whenever it
		// is displayed; the placeholder covers loading, empty and failed URLs.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty).
				showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty).cacheInMemory(false)
				.cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initData() {
		titleNavigate.setMiddleText("快住有房");
		titleNavigate.setLeftVisiable(View.GONE);
		super.initData();
	}

	/**
	 * 初始化图片
	 */
	private void initImg() {
		// Must run after listAdvertBeans is set and dotParent and firstDot are found; it replaces
		// imageViews and dots with new lists sized to the adverts.
		if (listAdvertBeans != null) {

			imageViews = new ArrayList<ImageView>();
			dots = new ArrayList<View>();

			int count = listAdvertBeans.size();
			for (int i = 0; i < count; i++) {// 循环图片
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setOnClickListener(new BulkImgClick());
				// The image URL is the fixed server base joined with the advert's upload path,
				// while the click target uses a different field, getImageUrl.
				imageLoader.displayImage(
						"https://api.app-server.example:8080/" + listAdvertBeans.get(i)
								.getUploadImageUrl(), imageView, options);
				imageView.setOnClickListener(new BulkImgClick());
				imageViews.add(imageView);

				// This holds for every index in the loop, so each image gets exactly one dot.
				if (i <= count - 1) {
					// 添加小点
					View dotsView = new View(activity);
					dotsView.setBackgroundResource(R.drawable.page_indicator_unfocused);
					// Each new dot copies the layout params of the first dot in the layout so
					// spacing matches.
					LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) firstDot.getLayoutParams();
					dotParent.addView(dotsView, dotParams);
					dots.add(dotsView);
				}
			}

			// The scheduler starts one second after setup and then fires every five seconds
			// regardless of how long each page stays visible.
			viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
			// 设置一个监听器，当ViewPager中的页面改变时调用
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
			// 任务调度线程池
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// 当activity显示出来后，每五秒钟切换一次图片显示
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
					5, TimeUnit.SECONDS);
		}

	}

	/**
	 * Finds which banner image was tapped by identity in imageViews and opens its getImageUrl link
	 * with an ACTION_VIEW intent.
	 */
	class BulkImgClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int count = imageViews.size(); // 轮播图片数量
			for (int i = 0; i < count; i++) {

				// After a reload empties the list, its pictures still show until the new answer.
				if (v == imageViews.get(i) && i < listAdvertBeans.size()) {
					try {

						// A URL that no app can handle makes startActivity throw; the catch shows
						// the link followed by the invalid-link text instead of crashing.
						Uri contenturl = Uri.parse(listAdvertBeans.get(i)
								.getImageUrl());

						Intent intent = new Intent(Intent.ACTION_VIEW,
								contenturl);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						showInfo(listAdvertBeans.get(i).getImageUrl() + "无效链接");
					}
					break;
				} else {
					continue;
				}
			}
		}

	}

	/**
	 * 填充ViewPager页面的适配器
	 * 
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * Reports zero pages while imageViews is still null, so the pager can be set up before any
		 * adverts exist.
		 */
		@Override
		public int getCount() {
			return imageViews == null ? 0 : imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 将指定位置的图片加入ViewPager并返回该图片
		@Override
		public Object instantiateItem(View view, int position) {
			((UEViewPager) view).addView(imageViews.get(position));
			// The same ImageView object is returned as the page key, which is why isViewFromObject
			// compares by identity.
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((UEViewPager) container).removeView((View) object);
		}

		/**
		 * Saved state is ignored and none is produced, so the pager restarts from its defaults
		 * after recreation.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 * 
	 */
	private class MyPageChangeListener implements UEViewPager.OnPageChangeListener {
		/**
		 * Remembers the last selected page so only that dot is reset; it starts at 0, matching the
		 * first page.
		 */
		private int oldPosition = 0;

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		@Override
		public void onPageSelected(int position) {
			// currentItem is also written by ScrollTask on the scheduler thread, so both writers
			// lock on viewPager.
			synchronized (viewPager) {
				currentItem = position;
			}
			// Uses the same index as the page, so dots must have one entry per image.
			dots.get(oldPosition).setBackgroundResource(
					R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(
					R.drawable.dot_focused);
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
	 * 切换图片
	 * 
	 * 
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {

			synchronized (viewPager) {
				// Wraps around the image count: with 3 images, index 2 becomes (2 + 1) % 3 = 0,
				// back to the first advert.
				currentItem = (currentItem + 1) % imageViews.size();
				// Views may only be changed on the main thread, so the scheduler thread just posts
				// message 0 and the handler moves the pager.
				handler.sendEmptyMessage(0);
			}
		}
	}

	class onImgClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * 接收子线程传递过来的数据
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the thread that created the fragment; message 0 jumps to currentItem without
		// animation, and that jump then fires onPageSelected to update the dots.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				viewPager.setCurrentItem(currentItem, false);
				break;
			}
		}
	};

	/**
	 * Asks the version endpoint and offers the update dialog when the server's version number is
	 * greater than the installed one.
	 */
	private void updateVision() {

		UEHttpClient.getA("https://api.app-server.example:8080/"
				+ "speedhouse/tbl_user_key/AppVersion.do", null,
				new DefaultJsonResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBytes, Throwable error) {
						showInfo(R.string.net_error);
						super.onFailure(statusCode, headers, responseBytes,
								error);
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						System.out.println(dataBean);
						showInfo("成功");
						super.onResult(statusCode, dataBean);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBytes) {
						// Decodes the body with the platform default charset before parsing it as
						// JSON.
						String result = new String(responseBytes);
						try {
							JSONObject json = new JSONObject(result);
							if (json != null) {
								if (json.get("appVersion") != null) {
									String appVersion = json.get("appVersion")
											.toString();
									final String appUrl = json.get("appUrl")
											.toString();
									// Both versions are compared as decimals, for example 1.3 >
									// 1.2 shows the dialog; a value such as 1.2.1 cannot be
									// parsed, and the exception is swallowed so no dialog appears.
									double appVersionDouble = Double
											.parseDouble(appVersion);
									double appCurrentDouble = Double
											.parseDouble(getVersionName());
									if (appVersionDouble > appCurrentDouble) {
										showDialog(appUrl);
									}
								}
							}
						} catch (Exception e) {
						}
						System.out.println(result);
						super.onSuccess(statusCode, headers, responseBytes);
					}
				});
	}

	/**
	 * Reads the installed versionName from the package manager; returns an empty string if the
	 * package lookup throws.
	 */
	private String getVersionName() {
		// 获取packagemanager的实例
		String versionCode = "";
		PackageManager packageManager = getActivity().getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			versionCode = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	private void showDialog(final String url) {

		popview = LayoutInflater.from(getActivity()).inflate(
				R.layout.perfect_dialog, null);
		tv_confirm = (TextView) popview.findViewById(R.id.tv_confirm);
		tv_cancle = (TextView) popview.findViewById(R.id.tv_cancle);
		// 创建一个PopuWidow对象
		pop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A color of 0 is fully transparent; giving the popup any background drawable is what lets
		// outside touches and back presses dismiss it.
		ColorDrawable dw = new ColorDrawable(00000);
		pop.setBackgroundDrawable(dw);
		pop.update();
		// 使其聚集
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// Centered over ll_main, which must already be attached to a window for showAtLocation to
		// succeed.
		pop.showAtLocation(ll_main, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
				pop.dismiss();
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

		// Because the popup fills the screen, a tap outside is detected by hand: a finger lift
		// above pop_layout's top or below its bottom closes it.
		popview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = popview.findViewById(R.id.pop_layout).getTop();
				int height_y = popview.findViewById(R.id.pop_layout)
						.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > height_y) {
						pop.dismiss();
					}
				}
				// Consumes every touch on the popup background so it never reaches the screen
				// underneath.
				return true;
			}

		});
	}

	/**
	 * Restarts scrolling whenever the fragment becomes visible again; the scheduled task reads
	 * imageViews, so the banner should be built by then.
	 */
	@Override
	public void onStart() {
		// 任务调度线程池
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当activity显示出来后，每五秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		// Stopping the scheduler while hidden avoids posting page changes to a pager nobody sees.
		if (scheduledExecutorService != null) {
			scheduledExecutorService
					.shutdown();
		}
		super.onStop();
	}

	@Override
	public void onPause() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService
					.shutdown();
		}
		super.onPause();
	}

	/**
	 * The same map screen serves four tiles, each passing a different "flag" value in the bundle;
	 * the other two tiles open their own screens with no extras.
	 */
	@Override
	@OnClick({ R.id.livesRentsRoom, R.id.selectionRecomm, R.id.livesBuyRoom,
			R.id.haveRoomsRent, R.id.managerHousing, R.id.haveRoomSell })
	public void onClick(View v) {
		int id = v.getId();
		Bundle bundle = new Bundle();
		switch (id) {
		case R.id.livesRentsRoom:
			bundle.putInt("flag", 6688);
			startActivity(UEHouseBuyOrSellMap.class, bundle, false);
			break;
		case R.id.haveRoomsRent:
			bundle.putInt("flag", 6689);
			startActivity(UEHouseBuyOrSellMap.class, bundle, false);
			break;
		case R.id.managerHousing:
			startActivity(AgentHouse.class);

			break;
		case R.id.selectionRecomm:
			startActivity(SelectedRecommended.class);
			break;
		case R.id.livesBuyRoom:
			bundle.putInt("flag", 6686);
			startActivity(UEHouseBuyOrSellMap.class, bundle, false);
			break;
		case R.id.haveRoomSell:
			bundle.putInt("flag", 6687);
			startActivity(UEHouseBuyOrSellMap.class, bundle, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Called when network status changes; it follows the same steps as onResume and ends with a
	 * new scheduler.
	 */
	@Override
	public void updateNet() {
		isConnect = CheckHttpUtil.isNetworkAvailable(getActivity());
		if (!isConnect) {
			// Going offline drops the cached advert list, so the next online pass fetches adverts
			// again.
			FileUtils.removeDataList();
			showInfo("网络不可用请检查网络");
		} else {
			if (scheduledExecutorService != null) {
				scheduledExecutorService
						.shutdown();
			}
			listAdvertBeans = FileUtils.getDataList("imgs", getActivity());
			// With no cached list, an empty list stands in until the server answer arrives and
			// getAdvertList rebuilds the banner.
			if (listAdvertBeans == null) {
				listAdvertBeans = new ArrayList<TblAdvertBean>();
				getAdvertList();
			}
		}
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当activity显示出来后，每五秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.updateNet();
	}

	/**
	 * Repeats the connectivity and cache check each time the fragment resumes, then replaces the
	 * scheduler with a fresh one.
	 */
	@Override
	public void onResume() {
		isConnect = CheckHttpUtil.isNetworkAvailable(getActivity());
		if (!isConnect) {
			FileUtils.removeDataList();
			showInfo("网络不可用请检查网络");
		} else {
			if (scheduledExecutorService != null) {
				scheduledExecutorService
						.shutdown();
			}
			listAdvertBeans = FileUtils.getDataList("imgs", getActivity());
			if (listAdvertBeans == null) {
				listAdvertBeans = new ArrayList<TblAdvertBean>();
				getAdvertList();
			}
		}
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当activity显示出来后，每五秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onResume();
	}

	/**
	 * Requests at most three adverts and, on success, caches them and rebuilds the banner from
	 * scratch.
	 */
	private void getAdvertList() {
		RequestParams params = new RequestParams();
		params.put("limitNum", 3);
		UEHttpClient.postA("appclient/advert!getAdvertList.action", params,
				new DefaultJsonResponseHandler(false) {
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
						// The server's total decides the shape of content: above 1 it is parsed as
						// a JSON array, exactly 1 as a single object, and 0 gives an empty list.
						if (dataBean.getTotal() > 1) {
							Type lt = new TypeToken<List<TblAdvertBean>>() {
							}.getType();
							listBeans = gson
									.fromJson(dataBean.getContent(), lt);
						} else {
							listBeans = new ArrayList<TblAdvertBean>();
							if (dataBean.getTotal() > 0) {
								TblAdvertBean bean = gson.fromJson(dataBean.getContent(),
										TblAdvertBean.class);
								if (bean != null) {
									listBeans.add(bean);
								}
							}
						}
						// Stores the list both in the application object and in the "imgs" file so
						// later screens and restarts can reuse it, then reads it back as the
						// banner source.
						UEApp.getApp().setListAdverts(listBeans);
						FileUtils.setDataList("imgs", listBeans, getActivity());
						listAdvertBeans = UEApp.getApp().getListAdverts();
						// 取数据
						if (dotParent != null) {
							dotParent.removeAllViews();
						}
						if (dots != null) {
							dots.removeAll(dots);
						}
						// Old dots are cleared and the running scheduler stopped before initImg
						// creates its own, so only one set of dots and one task exist.
						if (scheduledExecutorService != null) {
							scheduledExecutorService
									.shutdown();
						}
						initImg();
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}
				});
	}
}
