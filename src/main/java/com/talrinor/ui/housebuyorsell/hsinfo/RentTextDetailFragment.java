/*
 * Shows the details of one rental listing. updateNet stores the listing id and flags from a
 * bundle. initData then sets up the title bar and posts a request with that id. The response
 * callback parses the first element of a JSON list into mHouseInfo, and updateHouseInfo fills the
 * views from it. When the listing has images, one ImageView and one indicator dot are built per
 * image and bound to a ViewPager, and a scheduled task advances the page every two seconds by
 * posting to the handler; onStart and onStop start and shut down that task.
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
import android.view.WindowManager;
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
import com.talrinor.widget.ScrollVewGridView;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEText3V;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Receives title-bar taps through navigateOnClick and taps on the annotated views through onClick.
 */
public class RentTextDetailFragment extends BaseShareFragment implements TitleNavigate.NavigateListener, View.OnClickListener {

	/**
	 * Created lazily by getInstance and never reset here, so one object serves every listing
	 * shown.
	 */
	private static RentTextDetailFragment instance;

	/**
	 * Every call returns the same fragment, so fields such as rentingId carry over between uses
	 * until updateNet replaces them. updateNet clears mHouseInfo until the new load arrives.
	 */
	public static RentTextDetailFragment getInstance() {
		if (instance == null) {
			instance = new RentTextDetailFragment();
		}
		return instance;
	}

	/**
	 * Set by updateNet and sent as the request parameter in initData.
	 */
	private long rentingId;
	/**
	 * Title shown only until a response replaces it with the estate name.
	 */
	private String houseName;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;
	@ViewInject(R.id.contact)
	private Button contact;
	@ViewInject(R.id.chat)
	private Button chat;
	@ViewInject(R.id.userName1)
	private TextView userName1;
	@ViewInject(R.id.evaluation)
	private TextView evaluation;
	@ViewInject(R.id.houseFeature)
	private TextView houseFeature;
	@ViewInject(R.id.updateTime)
	private TextView updateTime;
	@ViewInject(R.id.rentFee)
	private TextView rentFee;
	@ViewInject(R.id.rentType_id)
	private TextView rentType_id;
	@ViewInject(R.id.payType)
	private TextView payType;
	@ViewInject(R.id.hsApartment)
	private TextView hsApartment;
	@ViewInject(R.id.houseType_id)
	private TextView houseType;
	@ViewInject(R.id.rentMesure)
	private TextView rentMesure;
	@ViewInject(R.id.hsCondition)
	private TextView hsCondition;
	@ViewInject(R.id.houseFace_id)
	private TextView houseFace;
	@ViewInject(R.id.houseFloor_id)
	private TextView houseFloor;
	@ViewInject(R.id.rentRole)
	private TextView rentRole;
	@ViewInject(R.id.hsDescription)
	private UEText3V hsDescription;
	@ViewInject(R.id.aroundInfo)
	private UEText3V aroundInfo;
	@ViewInject(R.id.trafficConition)
	private UEText3V trafficConition;
	@ViewInject(R.id.estateName)
	private TextView estateName;
	@ViewInject(R.id.areaBusinessName)
	private TextView areaBusinessName;
	@ViewInject(R.id.portBuildingTime)
	private TextView portBuildingTime;
	@ViewInject(R.id.estateAddr)
	private TextView estateAddr;
	@ViewInject(R.id.portDescription)
	private UEText3V portDescription;

	@ViewInject(R.id.evaluationLayout)
	private LinearLayout evaluationLayout;
	@ViewInject(R.id.layoutBottom)
	private RelativeLayout layoutBottom;
	@ViewInject(R.id.configNameLines)
	private ImageView configNameLines;
	@ViewInject(R.id.configNames)
	private ScrollVewGridView configNames;

	@ViewInject(R.id.vp)
	private ViewPager viewPager;
	@ViewInject(R.id.estateDetail)
	private TextView estateDetail;

	/**
	 * Stays null until a response is parsed, and again after each updateNet; the click handlers
	 * check it before reading any field.
	 */
	private SaleHouseOfTextDetailBean mHouseInfo;
	/**
	 * Its size sets the page count, the number of dots, and whether auto-scroll runs.
	 */
	private ArrayList<AffixForShowBean> saleHouseImgList;
	/**
	 * Dot i belongs to page i; entry 0 is the dot already in the layout.
	 */
	private List<View> dots;
	/**
	 * One view per image in list order; MyAdapter hands these same objects to the pager as its
	 * pages.
	 */
	private List<ImageView> imageViews;

	/**
	 * One worker thread running ScrollTask; shut down in onStop and rebuilt when needed, because a
	 * shut-down executor cannot run again.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Index of the page to show next, written under the viewPager lock by both ScrollTask and page
	 * selection.
	 */
	private int currentItem = 0;
	WindowManager wm;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean isPayMoney = false;

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		if (bundle != null) {
			isPayMoney = bundle.getBoolean("isPayMoney");
			rentingId = bundle.getLong("rentingId");
			houseName = bundle.getString("houseName");
			mHouseInfo = null;
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// Loading, empty and failed images all show the same placeholder. Images are cached on
		// disk only, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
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
		// Shows the passed-in name until the response supplies the estate name.
		titleNavigate.setMiddleText(houseName);
		titleNavigate.setRightView1(R.drawable.share_send, 2);
		titleNavigate.setRightImg(R.drawable.hs_share_star, 2);
		titleNavigate.setRightView1Show(true);

		evaluationLayout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.put("rentingId", rentingId);
		// The flag goes out as "01" only when set; otherwise the parameter is omitted.
		if (isPayMoney) {
			params.put("isPayMoney", "01");
		}
		// The reply is handled in getServerData, which calls updateHouseInfo.
		getServerData("appclient/hirecallout!getRentTextDetailById.action", params);
	}

	/**
	 * Requires mHouseInfo to be non-null; it is called only from the response callback in
	 * getServerData.
	 */
	private void updateHouseInfo() {
		saleHouseImgList = mHouseInfo.getRentingHouseImgList();

		// The contact bar is hidden when the current user published this house
		if (mHouseInfo.getReleaseUserPhone().equals(UEApp.getApp().getUserName())) {
			if (layoutBottom.getVisibility() == View.VISIBLE) {
				layoutBottom.setVisibility(View.GONE);
			}
		} else {
			if (layoutBottom.getVisibility() == View.GONE) {
				layoutBottom.setVisibility(View.VISIBLE);
			}
			// Falls back to the publisher's phone when no name is given.
			if (TextUtils.isEmpty(mHouseInfo.getReleaseUserName())) {
				userName1.setText(mHouseInfo.getReleaseUserPhone());
			} else {
				userName1.setText(mHouseInfo.getReleaseUserName());
			}

			// The grade gets the unit character appended, so a grade of 4 shows as "4分".
			evaluation.setText(mHouseInfo.getGradeNum() + "分");
			// The avatar is requested only when a path exists; the path is appended to the server
			// base address.
			if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserHeadImg())) {
				imageLoader.displayImage("https://api.house.example:8080/"
						+ mHouseInfo.getReleaseUserHeadImg(), userIconContact,
						options);
			}
		}

		houseFeature.setText(mHouseInfo.getFeatureNames());
		updateTime.setText(getString(R.string.hs_update_time_string,
				mHouseInfo.getReleaseTime()));
		rentFee.setText(getString(R.string.rentFace_String, mHouseInfo.getRentFee()
				+ mHouseInfo.getRentFeeUnit()));

		// Only codes "00", "01" and "02" set a label; any other code leaves the text it already
		// had.
		if ("00".equals(mHouseInfo.getRentType())) {
			rentType_id.setText(getString(R.string.rentType_String, "整租"));
		} else if ("01".equals(mHouseInfo.getRentType())) {
			rentType_id.setText(getString(R.string.rentType_String, "合租"));
		} else if ("02".equals(mHouseInfo.getRentType())) {
			rentType_id.setText(getString(R.string.rentType_String, "短租"));
		}

		// Unlike the rent type, an unknown pay code still rewrites the field, with an empty value.
		if ("00".equals(mHouseInfo.getPayType())) {
			payType.setText(getString(R.string.payType_String, "月付"));
		} else if ("01".equals(mHouseInfo.getPayType())) {
			payType.setText(getString(R.string.payType_String, "季付"));
		} else if ("02".equals(mHouseInfo.getPayType())) {
			payType.setText(getString(R.string.payType_String, "年付"));
		} else {
			payType.setText(getString(R.string.payType_String, ""));
		}

		hsApartment.setText(getString(R.string.hsAppartment,
				mHouseInfo.getApartmentName()));
		houseType.setText(getString(R.string.houseTypeName_String,
				mHouseInfo.getHouseTypeName()));

		// The area gets the "平米" suffix only when it is positive; otherwise the label is shown
		// with an empty value.
		if (!"".equals(mHouseInfo.getRentMesure())
				&& mHouseInfo.getRentMesure() > 0) {
			rentMesure.setText(getString(R.string.rentMesure_String,
					mHouseInfo.getRentMesure()) + "平米");
		} else {
			rentMesure.setText(getString(R.string.rentMesure_String, ""));
		}
		hsCondition.setText(getString(R.string.conditionName_String,
				mHouseInfo.getConditionName()));
		houseFace.setText(getString(R.string.hsFace, mHouseInfo.getFaceName()));
		// A current floor of 5 and a total of 18 display as "5/18楼".
		if (!"".equals(mHouseInfo.getCurFloor())) {
			houseFloor.setText(getString(
					R.string.hsFloor,
					mHouseInfo.getCurFloor() + "/" + mHouseInfo.getTotalFloor()
							+ "楼"));
		} else {
			houseFloor.setText(getString(R.string.hsFloor, ""));
		}

		rentRole.setText(getString(R.string.buildTime_String,
				mHouseInfo.getBuildTime()));
		houseType.setText(getString(R.string.houseTypeName_String,
				mHouseInfo.getHouseTypeName()));
		hsDescription.setText2(mHouseInfo.getDescription());

		estateName.setText(getString(R.string.estateName, mHouseInfo.getEstateName()));
		// Replaces the houseName title set in initData.
		titleNavigate.setMiddleText(mHouseInfo.getEstateName());


		areaBusinessName.setText(getString(R.string.areaBusinessName,
				mHouseInfo.getAreaBusinessName()));
		portBuildingTime.setText(getString(R.string.buildingTime,
				mHouseInfo.getBuildingTime()));
		estateAddr.setText(getString(R.string.estateAddr, mHouseInfo.getEstateAddr()));
		portDescription.setText2(mHouseInfo.getEstateDescribe());
		aroundInfo.setText2(mHouseInfo.getAroundInfo());
		trafficConition.setText2(mHouseInfo.getTrafficConition());

		// Values are split on ";", so "bed;TV" yields two grid cells. An empty or null value
		// yields none and hides the divider. split drops trailing empty pieces but keeps inner
		// ones, so "a;;b" has an empty middle cell.
		String[] configNamesStrings = TextUtils.isEmpty(mHouseInfo.getConfigNames()) ? new String[0] : (mHouseInfo.getConfigNames()).split(";");
		if (configNamesStrings.length > 0) {
			configNameLines.setVisibility(View.VISIBLE);
		} else {
			configNameLines.setVisibility(View.GONE);
		}
		ConfigNameAdapter configNameAdapter = new ConfigNameAdapter(configNamesStrings);
		// Disabled so the cells do not react to taps.
		configNames.setEnabled(false);
		configNames.setAdapter(configNameAdapter);

		if (saleHouseImgList != null && saleHouseImgList.size() > 0) {
			imageViews = new ArrayList<>();
			dots = new ArrayList<>();
			ImageView imageView;
			// Extra dots are added beside the layout's own dot and copy its layout params.
			LinearLayout dotParent = (LinearLayout) findViewById(R.id.bulk_dot);
			View dot0 = (View) findViewById(R.id.v_dot0);
			dots.add(dot0);
			// With 3 images the loop adds 2 dots, giving 3 dots for 3 pages.
			int count = saleHouseImgList.size();
			for (int i = 0; i < count; i++) {
				imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each image opens the full-screen viewer at its own position.
				imageView.setOnClickListener(new BulkImgClick());
				imageLoader.displayImage(
						"https://api.house.example:8080/"
								+ saleHouseImgList.get(i).getAffixFolder(),
						imageView, options);
				imageViews.add(imageView);
				// The layout already holds the first dot, so one fewer is added
				if (i < count - 1) {
					View dotsView = new View(activity);
					dotsView.setBackgroundResource(R.drawable.page_indicator_unfocused);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot0.getLayoutParams();
					dotParent.addView(dotsView, params);
					dots.add(dotsView);
				}
			}

			viewPager = (ViewPager) findViewById(R.id.vp);
			viewPager.setAdapter(new MyAdapter());
			viewPager.setOnPageChangeListener(new MyPageChangeListener());

			// Auto-scroll needs at least two images and no running executor. The first step comes
			// after 1 second, then one every 2 seconds.
			if ((scheduledExecutorService == null || scheduledExecutorService.isShutdown())
					&& saleHouseImgList.size() > 1) {
				scheduledExecutorService = Executors
						.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleAtFixedRate(
						new ScrollTask(), 1, 2, TimeUnit.SECONDS);
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Injection fills every @ViewInject field and routes the ids listed on onClick to that
		// method.
		view = inflater.inflate(R.layout.fragment_rent_text_detail, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void navigateOnClick(View view) {
		// Back works at any time; collect and share need loaded data.
		if (titleNavigate.getLeftView() == view) {
			finish();
		} else if (mHouseInfo == null) {
			return;
		} else if (titleNavigate.getRightView() == view) {
			// Collect request; type 0 makes toServerData report success as a collect.
			RequestParams params = new RequestParams();
			params.put("rentingHouseOfTextId", mHouseInfo.getRentingHouseId());
			params.put("rentHouseOfTextSysNumber", mHouseInfo.getRentingHouseSysNumber());
			params.put("releaseUserPhone", mHouseInfo.getReleaseUserPhone());
			toServerData("appclient/hirecallout!collectRentingHouse.action", params, 0);
		} else if (titleNavigate.getRightView1() == view) {
			// Shares a web page for this listing, built from its id and type "01".
			StringBuffer buffer = new StringBuffer();
			buffer.append("https://api.house.example:8080/housems/");
			buffer.append("appclient/hirecallout!getRentingHouseDetailHtml5Page.action");
			buffer.append("?rentingId=").append(mHouseInfo.getRentingHouseId());
			buffer.append("&type=").append("01");
			uMengShare("快住有房", "快住有房", buffer.toString());
		}
	}

	private void getServerData(String url, RequestParams params) {
		// The content must be a JSON array of listings; only the first is used. An empty or
		// unparsable list leaves the screen unfilled.
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				List<SaleHouseOfTextDetailBean> temp = gson.fromJson(dataBean.getContent(),
						new TypeToken<List<SaleHouseOfTextDetailBean>>() {}.getType());
				if (temp != null && temp.size() > 0) {
					mHouseInfo = temp.get(0);
					// In pay mode a pay status of "01" shows a busy message and closes the screen
					// after 500 ms via handler message 1, instead of showing the data.
					if (isPayMoney) {
						if (!"01"
								.equals(mHouseInfo.getPayMoneyStatus())) {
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

	@OnClick({R.id.estateDetail, R.id.userIconContact, R.id.userName1, R.id.chat,
			R.id.contact, R.id.catEvaluation})
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every branch except estateDetail reads mHouseInfo, so those branches return until it has
		// loaded.
		if (mHouseInfo == null && id != R.id.estateDetail) {
			return;
		}
		Bundle bundle = new Bundle();
		switch (id) {
			case R.id.estateDetail:
				// The only tap that answers before the data has loaded; the others wait for it.
				if (mHouseInfo != null) {
					bundle.putString("houseName", mHouseInfo.getEstateName());
					bundle.putInt("id", mHouseInfo.getCommunityId());
					bundle.putInt("flag", 6688);
					startActivity(PortInfo.class, bundle, false);
				} else {
					showInfo("数据为空！");
				}
				break;
			// The avatar and the name open the same publisher page with the same extras.
			case R.id.userIconContact:
				AppLog.e("phone: " + mHouseInfo.getReleaseUserPhone());
				bundle.putBoolean("isPayMoney", false);
				bundle.putString("calloutUser", mHouseInfo.getReleaseUserPhone());
				startActivity(UsrInfoForHouseActivity.class, bundle, false);
				break;
			case R.id.userName1:
				AppLog.e("phone: " + mHouseInfo.getReleaseUserPhone());
				bundle.putBoolean("isPayMoney", false);
				bundle.putString("calloutUser", mHouseInfo.getReleaseUserPhone());
				startActivity(UsrInfoForHouseActivity.class, bundle, false);
				break;

			case R.id.chat:
				// Users who are not logged in are sent to the login screen with the captcha
				// fragment.
				if (UEApp.getApp().getUserName() != null
						&& !TextUtils.isEmpty(UEApp.getApp().getUserName())) {
					// "18888" is the customer service account
					if (!("18888".equals(mHouseInfo.getReleaseUserPhone()))) {
						Bundle bundle1 = new Bundle();
						bundle1.putString("receivePhoneNumber",
								mHouseInfo.getReleaseUserPhone());
						bundle1.putString("imCode", "");
						bundle1.putString("imUsrName",
								mHouseInfo.getReleaseUserName());
						startActivity(FastChatList.class, bundle1, false);
					} else {
						startActivity(FCCustomService.class);
					}
				} else {
					bundle.putString("fragment_name",
							LoginWidthCaptchaFragment.class.getName());
					startActivity(LoginAndRegist.class, bundle, false);
				}
				break;
			case R.id.contact:
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserPhone())) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + mHouseInfo.getReleaseUserPhone()));
					startActivity(intent);
				} else {
					showInfo("沒有求租者的电话！");
				}
				break;
			// Opens the evaluation screen inside the host activity, identified by house id, system
			// number and publisher phone.
			case R.id.catEvaluation:
				bundle.putLong("houseId", mHouseInfo.getRentingHouseId());
				bundle.putString("houseSysNumber", mHouseInfo.getRentingHouseSysNumber());
				bundle.putString("calloutUser", mHouseInfo.getReleaseUserPhone());
				bundle.putInt("flag", -1);
				bundle.putString("fragment_name", HouseEvaluation.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
				break;
			default:
				break;
		}
	}

	/**
	 * type picks the success message: 0 for collect, 1 for share; any other value shows nothing on
	 * success.
	 */
	private void toServerData(String url, RequestParams params, final int type) {
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				if (type == 0) {
					showInfo("房源收藏成功");
				} else if (type == 1) {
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

	/**
	 * Finds the tapped view's index by identity in imageViews and opens the viewer there with the
	 * whole image list.
	 */
	class BulkImgClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int count = imageViews.size();
			for (int i = 0; i < count; i++) {
				if (v == imageViews.get(i)) {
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

	/**
	 * Fills the facilities grid with one centred, coloured TextView per value, reusing convertView
	 * when the grid offers one.
	 */
	class ConfigNameAdapter extends BaseAdapter {

		private String[] datas;

		public ConfigNameAdapter(String[] datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// A null array counts as no cells.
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
			TextView textView;
			if (convertView == null) {
				textView = new TextView(activity);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(activity.getResources().getColor(R.color.chengse));
				convertView = textView;
			} else {
				textView = (TextView) convertView;
			}
			textView.setText(getItem(position));
			return convertView;
		}

	}

	@Override
	public void onStart() {
		if (saleHouseImgList != null && saleHouseImgList.size() > 1
				&& (scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
			// A shut-down executor cannot be restarted, so a start builds a new one unless one is
			// running. It is paired with the shutdown in onStop, which keeps the task from posting
			// to a stopped screen.
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(
					new ScrollTask(), 1, 2, TimeUnit.SECONDS);
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		// shutdown lets a running step finish but schedules no more, so nothing is posted to the
		// pager while stopped.
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdown();
		}
		super.onStop();
	}

	// 0: show the current image page, 1: close this screen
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
					// Passing 0 for both animations closes the screen with no transition.
					activity.overridePendingTransition(0, 0);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Runs on the executor thread, so it only advances the index and leaves the page change to the
	 * handler.
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				// The index wraps; with 3 images it runs 1, 2, 0, 1 and so on.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Uses the prebuilt image views as pages instead of creating new ones.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return saleHouseImgList == null ? 0 : saleHouseImgList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves and restores no adapter state.
			return null;
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	class onImgClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Keeps the dots in step with the page and records the selection so that auto-scroll continues
	 * from a page the user swiped to.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * The dot to unfocus on the next selection; it starts at page 0.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			synchronized (viewPager) {
				currentItem = position;
			}
			final int index = position;
			// Moving from page 2 to page 0 sets dot 2 to normal and dot 0 to focused.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = index;
		}
	}
}
