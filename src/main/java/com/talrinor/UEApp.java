/*
 * Application object for the whole process. onCreate stores it in a static field for getApp,
 * initializes the Baidu map SDK, the image loader and JPush, and records screen width, height and
 * density. It also holds the session's user data, namely login name, display name, type, icon and
 * icon-change flag, which the screens read and write, plus the current city, advert list and
 * running activity. getApp returns null until onCreate has run, and the city is read from
 * preferences lazily and then cached.
 */
package com.talrinor;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.talrinor.bean.CityBean;
import com.talrinor.bean.TblAdvertBean;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.SharePreferenceKeeper;

import java.util.List;

public class UEApp extends Application
{
	private List<TblAdvertBean> listAdverts;
	private Activity currentRunningActivity = null;
	private static UEApp instance = null;
	private String user_Name = null;  //用户名称
	/**
	 * Login name; the main activity treats null or empty as logged out.
	 */
	private String  userName=null;//用户登录名
	private String user_Type = null;  //用户类型
	private String user_Icon = "";  //用户头像
	private boolean  userIconChange=false; //更换头像
	/**
	 * Resets only the five user fields; city, adverts, screen metrics and the running activity are
	 * kept.
	 */
	public void changeUser(){
		user_Name = null;
		userName=null;
		user_Type = null;
		user_Icon = "";
		userIconChange=false;
	}
	/**
	 * 全局Application
	 */
	public static UEApp getApp()
	{
		return instance;
	}
	public UEApp(){}
	@Override
	public void onCreate() { 
		super.onCreate(); 
		// Set first so getApp works for everything initialized below, including initImageLoader,
		// which receives this instance.
		instance = this;
		//在使用SDK各组件之前初始化context信息
		SDKInitializer.initialize(this);
		initImageLoader(instance);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// 屏幕宽度
		screenWith = wm.getDefaultDisplay().getWidth();
		// 屏幕高度
		screenHight = wm.getDefaultDisplay().getHeight();
		//屏幕像素密度
		DisplayMetrics metric = new DisplayMetrics();
		// Density is the display's scale against the 160 dpi baseline, e.g. 2.0 on a 320 dpi
		// screen.
		wm.getDefaultDisplay().getMetrics(metric);
		density  = metric.density; 
		mNotificationManager = (NotificationManager) getSystemService(
				Context.NOTIFICATION_SERVICE);
		
		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
	} 

	public void createLocal(){}

	private NotificationManager mNotificationManager;
	private int screenWith;  //屏幕的宽
	private int screenHight;  //屏幕的高
	private float density;  //像素密度
	/**
	 * Returns the manager fetched in onCreate, fetching it again only if that left it null.
	 */
	public NotificationManager getNotificationManager() {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return mNotificationManager;
	}
 	public void setUserName(String username){
 		this.userName=username;
 	}
 	public String getUserName(){
 		return this.userName;
 	};
	public String getUser_Name() {
		return user_Name;
	}
	public void setUser_Name(String user_Name) {
		this.user_Name = user_Name;
	}
	public String getUser_Type() {
		return user_Type;
	}
	public void setUser_Type(String user_Type) {
		this.user_Type = user_Type;
	}
	public String getUser_Icon() {
		return user_Icon;
	}
	public void setUser_Icon(String user_Icon) {
		this.user_Icon = user_Icon;
	}
	public boolean isUserIconChange() {
		return userIconChange;
	}
	public void setUserIconChange(boolean userIconChange) {
		this.userIconChange = userIconChange;
	}
	
	public float getDensity() {
		return density;
	}

	private CityBean cityBean = null;  //城市bean 
	/**
	 * 获取当前城市
	 */
	public CityBean getCityBean() {
		// Parses the "city" preference on first use and caches the result; while the preference is
		// missing the method returns null and reads again on the next call.
		if (cityBean == null) {
			String city = SharePreferenceKeeper.getStringValue(getApplicationContext(), "city");
			if(city == null) {
				AppLog.e("null");
			}else{
				AppLog.e(city);
			}
			// E.g. "12,r,Name,31.2,121.4,1" gives id 12, remark "r", name "Name", latitude 31.2,
			// longitude 121.4 and localization flag 1.
			if(city != null) {
				// 格式: ID,REMARK,NAME,LATITUDE,LONGITUDE,ISLOCATION
				try {
					String[] cityPros = city.split(",");
					// The bean is assigned before parsing, so when a field fails (too few parts or
					// a bad number) the exception is printed and the partly filled bean stays
					// cached.
					cityBean = new CityBean();
					cityBean.setId(Integer.parseInt(cityPros[0]));
					cityBean.setRemark(cityPros[1]);
					cityBean.setValueName(cityPros[2]);
					cityBean.setLatitude(Double.parseDouble(cityPros[3]));
					cityBean.setLongitude(Double.parseDouble(cityPros[4]));
					cityBean.setIsLocalization(Integer.parseInt(cityPros[5]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return cityBean;
	}
	public void setCityBean(CityBean cityBean) {
		this.cityBean = cityBean;
	}
	/**
	 * The current city's id, or fallback while no city is chosen.
	 */
	public int getCityId(int fallback) {
		// The second getCallBean call runs only when the first returned non-null, and it returns
		// the cached bean; with no city stored, getCityId(0) returns 0.
		return getCityBean() != null ? getCityBean().getId() : fallback;
	}
	public int getScreenHight() {
		return screenHight;
	}

	public int getScreenWith() {
		return screenWith;
	}
	
	public Activity getCurrentRunningActivity()
	{
		return currentRunningActivity;
	}

	public void setCurrentRunningActivity(Activity currentRunningActivity)
	{
		this.currentRunningActivity = currentRunningActivity;
	}

	public List<TblAdvertBean> getListAdverts()
	{
		return listAdverts;
	}

	public void setListAdverts(List<TblAdvertBean> listAdverts)
	{
		this.listAdverts = listAdverts;
	}
	
	/**
	 * Sets up the shared ImageLoader: loader threads at NORM_PRIORITY − 2 (3), one cached size per
	 * image in memory, MD5-named disk cache files, newest requests first (LIFO), and debug
	 * logging.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.writeDebugLogs()
			.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
