/*
 * Hosts the main screen, a bottom tab bar with four fragments: home, calls, trades and mine. The
 * calls, trades and mine tabs switch only for a user with a non-empty login name; otherwise they
 * open the login screen, and onActivityResult completes the switch once login succeeds.
 * beforeCreate loads the stored login name into the shared UEApp and builds the label maps.
 * initView builds the tabs and the badge views that the badge setters later write into. Badge
 * counts and profile data come from requests posted through UEHttpClient and parsed with Gson. The
 * activity also starts MyService, keeps a push-message receiver registered for its lifetime, and
 * exits only on two back presses within one second.
 */
package com.talrinor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.bean.CalloutInfo;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblUsrInfoBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.jpush.ExampleUtil;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.fragment.CallFragment;
import com.talrinor.ui.fragment.MainFragment;
import com.talrinor.ui.fragment.MyFragment;
import com.talrinor.ui.fragment.TransFragment;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.FragmentTabHost;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

@ContentView(R.layout.activity_talrinor)
public class TalriNor extends BaseActivity implements IFragmentChange {

	@ViewInject(android.R.id.tabhost)
	private FragmentTabHost mTabHost;
	/**
	 * The icon, label and fragment arrays are parallel: index i gives tab i its fragment class,
	 * icon and label, and the label doubles as the tab id.
	 */
	private Class fragmentArray[] = { MainFragment.class, CallFragment.class,
			TransFragment.class, MyFragment.class };
	private int mImageViewArray[] = { R.drawable.tab_home, R.drawable.tab_calls,
			R.drawable.tab_trans, R.drawable.tab_my };

	private String mTextviewArray[] = { "首页", "呼叫", "交易", "我的" };
	/**
	 * Two-slot tab history: [0] is the previous tab id and [1] the latest, shifted on every tab
	 * change; onActivityResult and changeCall hand [1] back to runChange.
	 */
	private String[] statusTab={"首页","首页"};
	/**
	 * Maps each tab label to its index 0–3, which the tab-change listener switches on.
	 */
	private HashMap<String, Integer> fragTag = new HashMap<String, Integer>();
	/**
	 * Maps each tab label to the class name of its fragment.
	 */
	private HashMap<String, String> fragTagString = new HashMap<String, String>();

	Context context;
	private LayoutInflater layoutInflater;

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		// Copies the stored login name into the shared app object; the rest of the activity treats
		// a null or empty name as logged out.
		UEApp.getApp().setUserName(SharePreferenceKeeper.getStringValue(this, "user_Name"));
		if(UEApp.getApp().getUserName()!=null)
		{
			getPersonData();
		}
		for (int i = 0; i < 4; i++) {
			fragTag.put(mTextviewArray[i], i);

		}
		fragTagString.put(mTextviewArray[0], MainFragment.class.getName());
		fragTagString.put(mTextviewArray[1], CallFragment.class.getName());
		fragTagString.put(mTextviewArray[2], TransFragment.class.getName());
		fragTagString.put(mTextviewArray[3], MyFragment.class.getName());
		// Publishes this activity through the static instance field for other classes.
		instance=this;
		MobclickAgent.updateOnlineConfig(this);

	}

	/**
	 * Badge text views, one per tab, filled by getTabItemView; the setters and refresh need the
	 * tabs built before they run.
	 */
	private static TextView[] numViews = new TextView[4];  //显示数目的view
	
	
	/**
	 * Shows the call tab's badge with num, or hides and clears it when num is zero or negative;
	 * e.g. 5 makes the badge visible with "5", and a later 0 hides it.
	 */
	public void setCallNum(long num) {
		if (num <= 0) {
			if (numViews[1].getVisibility() == View.VISIBLE) {
				numViews[1].setVisibility(View.GONE);
				numViews[1].setText("");
			}
		} else {
			if (numViews[1].getVisibility() == View.GONE) {
				numViews[1].setVisibility(View.VISIBLE);
			}
			numViews[1].setText(String.valueOf(num));
		}
	}
	/**
	 * Same rule as setCallNum, applied to the trade tab's badge at index 2.
	 */
	public void setTransNum(long num) {
		if (num <= 0) {
			if (numViews[2].getVisibility() == View.VISIBLE) {
				numViews[2].setVisibility(View.GONE);
				numViews[2].setText("");
			}
		} else {
			if (numViews[2].getVisibility() == View.GONE) {
				numViews[2].setVisibility(View.VISIBLE);
			}
			numViews[2].setText(String.valueOf(num));
		}
	}
	/**
	 * Same rule as setCallNum, applied to the mine tab's badge at index 3.
	 */
	public void setMyNum(long num) {
		if (num <= 0) {
			if (numViews[3].getVisibility() == View.VISIBLE) {
				numViews[3].setVisibility(View.GONE);
				numViews[3].setText("");
			}
		} else {
			if (numViews[3].getVisibility() == View.GONE) {
				numViews[3].setVisibility(View.VISIBLE);
			}
			numViews[3].setText(String.valueOf(num));
		}
	}

	@Override
	protected void initData() {
		super.initData();
		context = this;
		// Runs on every creation of this activity; startService on a running service only delivers
		// another start request.
		Intent service = new Intent (this, MyService.class);
		startService(service);
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		layoutInflater = LayoutInflater.from(this);
		// 极光推送
		JPushInterface.init(getApplicationContext());
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerMessageReceiver();
		// 初始化底部导航
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// Login gate: tab 0 always switches; tabs 1–3 switch only with a non-empty login name,
		// otherwise they open LoginAndRegist with the captcha login fragment and a request code
		// (6676 calls, 6678 trades, 6668 mine) that onActivityResult maps back to the tab.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{

			@Override
			public void onTabChanged(String tabId)
			{
				// The history shifts before the login check, so statusTab[1] already holds the
				// guarded tab's id when the login screen returns.
				statusTab[0]=statusTab[1];
				statusTab[1]=tabId;
				// Tab ids are the labels, so this lookup yields the tab index.
				int code = fragTag.get(tabId);
				switch (code) {

				case 0:
					mTabHost.runChange(tabId);
					break;
				case 1:
					if (UEApp.getApp().getUserName() == null||TextUtils.isEmpty(UEApp.getApp().getUserName()))
					{
						Bundle bundle = new Bundle();
						bundle.putString("fragment_name",
								LoginWidthCaptchaFragment.class.getName());
						TalriNor.this.startActivityForResult(6676,
								LoginAndRegist.class, bundle);
					} else {
						mTabHost.runChange(tabId);
					}
					break;
				case 2:
					if (UEApp.getApp().getUserName() == null||TextUtils.isEmpty(UEApp.getApp().getUserName()))
					{
						Bundle bundle1 = new Bundle();
						bundle1.putString("fragment_name",
								LoginWidthCaptchaFragment.class.getName());
						TalriNor.this.startActivityForResult(6678,
								LoginAndRegist.class, bundle1);
					} else {
						mTabHost.runChange(tabId);
					}
					break;
				case 3:
					if (UEApp.getApp().getUserName() == null||TextUtils.isEmpty(UEApp.getApp().getUserName()))
					{
						Bundle bundle = new Bundle();
						bundle.putString("fragment_name",
								LoginWidthCaptchaFragment.class.getName());
						TalriNor.this.startActivityForResult(6668,
								LoginAndRegist.class, bundle);
					} else {
						mTabHost.runChange(tabId);
					}
					break;
				}
			}
		});
		int count = fragmentArray.length;

		// Each tab gets its custom indicator view and fragment class; the transparent background
		// replaces the widget's default tab background.
		for (int i = 0; i < count; i++)
		{
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);

			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(android.R.color.transparent);
		}
		// Counts are requested only after the tabs exist, since the response writes into numViews.
		if(UEApp.getApp().getUserName()!=null)
		{
			getCallInNum();
		}
	}

	/**
	 * Holds the three child views of one tab indicator, stored as that indicator's tag.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView info;
	}

	private ViewHolder viewHolder;
	/**
	 * Cache of the four inflated indicator views, indexed like the tab arrays.
	 */
	private View[] bottomView=new View[4];  //底部菜单view
	/**
	 * Inflates the indicator and its holder on the first call for an index and reuses the tagged
	 * holder afterwards; either way icon and label are set again, and the info view becomes that
	 * tab's badge in numViews.
	 */
	private View getTabItemView(int index) {

		if (bottomView[index] == null) {
			viewHolder = new ViewHolder();
			bottomView[index] = layoutInflater.inflate(R.layout.tab_item_view,
					null);
			viewHolder.img = (ImageView) bottomView[index]
					.findViewById(R.id.imageview);
			viewHolder.info = (TextView) bottomView[index]
					.findViewById(R.id.info);
			numViews[index] = viewHolder.info;
			viewHolder.title = (TextView) bottomView[index]
					.findViewById(R.id.textview);
			bottomView[index].setTag(viewHolder);

		}
		else
		{
			viewHolder = (ViewHolder) bottomView[index].getTag();
		}

		viewHolder.img.setImageResource(mImageViewArray[index]);
		viewHolder.title.setText(mTextviewArray[index]);

		return bottomView[index];
	}

	/**
	 * On RESULT_OK the request code picks the widget tab (6668 → 3, 6676 → 1, 6678 → 2), runChange
	 * gets the tab id saved when login was requested, and badge counts are refetched now that a
	 * user is logged in; any other result for these codes returns to the home tab.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 6668:
				mTabHost.getTabWidget().setCurrentTab(3);// 设置当前的tab页签
				mTabHost.runChange(statusTab[1]);
				getCallInNum();
				break;
			case 6676:
				mTabHost.getTabWidget().setCurrentTab(1);// 设置当前的tab页签
				mTabHost.runChange(statusTab[1]);
				getCallInNum();
				break;
			case 6678:
				mTabHost.getTabWidget().setCurrentTab(2);// 设置当前的tab页签
				mTabHost.runChange(statusTab[1]);
				getCallInNum();
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) { 
			case 6668:
			case 6676:
			case 6678:
				mTabHost.setCurrentTab(0);// 设置当前的tab页签
				break;
			}
		}

	}

	@Override
	protected void onResume() {
		// Static flag cleared again in onPause, so other classes can tell whether this screen is
		// in front.
		isForeground = true;
		// Logged-out users see no badges for calls, trades or mine.
		if(UEApp.getApp().getUserName()==null||TextUtils.isEmpty(UEApp.getApp().getUserName())){
			numViews[1].setVisibility(View.GONE);
			numViews[2].setVisibility(View.GONE);
			numViews[3].setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * Static form of the logged-out badge hiding in onResume for callers outside this activity;
	 * numViews must already be filled by getTabItemView.
	 */
	public static void refresh() {
		if (UEApp.getApp().getUserName() == null
				|| TextUtils.isEmpty(UEApp.getApp().getUserName())) {
			numViews[1].setVisibility(View.GONE);
			numViews[2].setVisibility(View.GONE);
			numViews[3].setVisibility(View.GONE);
		}

	}

	/**
	 * True for one second after a first back press; a second press in that window exits.
	 */
	private boolean exit = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				exit = false;
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// E.g. presses at 0 ms and 600 ms exit; a press at 1200 ms finds exit reset by the timer
		// and shows the hint again.
		if (exit) {
			super.onBackPressed();
		} else {
			exit = true;
			showInfo("连续双击退出！");
			// One Timer is created lazily and reused for every window; onDestroy cancels it.
			if (exitTimer == null) {
				exitTimer = new Timer();
			}
			exitTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(1);
				}
			}, 1000);
		}
	}

	private Timer exitTimer;

	/**
	 * Switches to the call tab from outside the tab bar, stores "1" under the preference key
	 * "key", refetches badge counts and reruns CallFragment's onResume through getInstance.
	 */
	public void changeCall() {
		mTabHost.setCurrentTab(1);// 设置当前的tab页签
		mTabHost.getTabWidget().setCurrentTab(1);// 设置当前的tab页签
		mTabHost.runChange(statusTab[1]);
		SharePreferenceKeeper.keepStringValue(getApplicationContext(), "key",
				"1");
		getCallInNum();
		CallFragment.getInstance(context).onResume();

	}

	@Override
	public void setId(int id) {
	}

	@Override
	public void setId(String id) {
		// Selects the home tab, then hands the given id to runChange.
		mTabHost.setCurrentTab(0);
		mTabHost.runChange(id);
	}

	@Override
	public void setId(String id, Bundle bundle) {
		mTabHost.setCurrentTab(0);// 设置当前的tab页签
		mTabHost.runChange(id);

	}

	/**
	 * Requests the logged-in user's profile without parameters and keeps the first record: user
	 * type goes to preferences under "user_Type" and to UEApp, head image and display name to
	 * UEApp only; a null or empty list changes nothing.
	 */
	private void getPersonData() {
		UEHttpClient.postA("appclient/usrInfo!viewUsrInfo.action", null,
				new DefaultJsonResponseHandler(false) {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {
						
						// Failures show and log the raw response body.
						showInfo(responseBody);
							AppLog.e(responseBody);


					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();

						// The content is a JSON array of users, so a TypeToken carries the generic
						// List type to Gson.
						Type listType = new TypeToken<List<TblUsrInfoBean>>() {
						}.getType();

						List<TblUsrInfoBean> listBeans = gson.fromJson(
								dataBean.getContent(), listType);
						if (listBeans != null && listBeans.size() > 0) {
							TblUsrInfoBean mInfoBean = listBeans.get(0);
							SharePreferenceKeeper.keepStringValue(
									getApplicationContext(), "user_Type",
									mInfoBean.getUserType());
							UEApp.getApp().setUser_Type(mInfoBean.getUserType());
							UEApp.getApp().setUser_Icon(mInfoBean.getHeadImg());
							UEApp.getApp().setUser_Name(mInfoBean.getName());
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
	 * Requests only the call, trade and my-message totals (every other flag is false) and writes
	 * the first returned CalloutInfo into the three badges; a null or empty list leaves the badges
	 * as they were.
	 */
	public void getCallInNum() {
		RequestParams params = new RequestParams();
		params.put("callCountIsGet", true);
		params.put("callinInfoCountIsGet", false);
		params.put("callAnswerCountIsGet", false);
		params.put("transCountIsGet", true);
		params.put("transSeeHouseCountIsGet", false);
		params.put("transLeaseCountIsGet", false);
		params.put("transDealCountIsGet", false);
		params.put("myMessageCountIsGet", true);

		UEHttpClient.postA("appclient/tabcount!getTabCount.action", params,
				new DefaultJsonResponseHandler(false) {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable throwable) {

						// Network failures show a fixed retry hint; the body only goes to the log.
						showInfo("网络异常，请检查网络，稍后重试!");
						AppLog.e(responseBody);

					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();
						List<CalloutInfo> listTemp = gson.fromJson(
								dataBean.getContent(),
								new TypeToken<List<CalloutInfo>>() {
								}.getType());
						if (listTemp != null && listTemp.size() > 0) {
							CalloutInfo info2 = listTemp.get(0);
							setCallNum(info2.getCallCount());
							setTransNum(info2.getTransCount());
							setMyNum(info2.getMyMessageCount());
						}

					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}
				});
	}
	
	
	
	public static boolean isForeground = false;

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes registerMessageReceiver from initView; cancelling the timer stops a reset message
		// arriving after destruction.
		unregisterReceiver(mMessageReceiver);
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
		}
		super.onDestroy();
	}

	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	/**
	 * Intent action the receiver below listens for; the KEY_ constants name its extras.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.talrinor.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Creates a new receiver for MESSAGE_RECEIVED_ACTION and registers it with priority 1000.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);// 设置自定义Notification的优先级高于默认
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				// 收到消息
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				// Extras are added to the text only when ExampleUtil.isEmpty reports them as
				// non-empty.
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}

	/**
	 * Last TalriNor set up by beforeCreate, exposed statically.
	 */
	public static TalriNor instance;

}
