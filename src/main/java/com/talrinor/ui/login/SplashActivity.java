/*
 * Splash screen that waits a fixed delay and then opens HSNavigation on a first launch or TalriNor
 * on later launches. On later launches only, onCreate starts location updates and requests the
 * city list. A successful city-list reply then requests the advert list, which is stored in the
 * application and in a file. When the server list is missing, the list is read from a bundled
 * asset. Both the location listener and the delayed handler turn the address into a CityBean and
 * save it. They share cityBean, locationOK and defaultCitys, and whichever runs later sees what
 * the others have filled in.
 */
package com.talrinor.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.TalriNor;
import com.talrinor.bean.CityBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblAdvertBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.CheckHttpUtil;
import com.talrinor.utils.FileUtils;
import com.talrinor.utils.SharePreferenceKeeper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {
	@ViewInject(R.id.ue_ver)
	private TextView appVer; // 软件版本号

	/**
	 * Delay in milliseconds between each resume and the routing message.
	 */
	private int delay_time = 1500;
	/**
	 * Set in onCreate as the negation of the stored "isFirst" preference.
	 */
	private boolean isFirst = true;// 标识为第一次加载

	private LocationClient mLocationClient = null;
	/**
	 * Created by the listener on the first fix that carries an address; while it is non-null,
	 * later fixes are ignored.
	 */
	private CityBean cityBean;// 保存定位的城市
	private List<CityBean> defaultCitys;
	private List<TblAdvertBean> listBeans;
	/**
	 * The accepted fix. The handler treats a non-null value as a successful location.
	 */
	private BDLocation locationOK;
	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * Checked in this order and the first substring match wins. For example, an address "广东省深圳市…"
	 * matches nothing until index 3 and resolves to 深圳.
	 */
	private String[] citys = { "上海", "北京", "广州", "深圳" };
	private String tempcoor = "bd09ll"; // 百度经纬度坐标系
	private boolean isConnect = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// First launch goes to HSNavigation, and no location or city list is requested. Later
			// launches go to TalriNor.
			if (isFirst) {
				// The second argument appears to close the splash, as with the TalriNor calls
				// below.
				startActivity(HSNavigation.class, true);
			} else {
				// The city is resolved only when both the fix and the city list are present.
				// Otherwise location is stopped and TalriNor opens without a new city.
				if (null != locationOK && null != defaultCitys) {
					// 获取定位服务成功
					if (mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
					int size = citys.length;
					int i = 0;
					// The loop stops with break on the first match. If it runs to the end, i
					// equals size and the located city name is used instead.
					for (; i < size; i++) {
						// 有四个固定城市，先判断是否是四个固定城市中的任意一个，如果是，就显示固定的
						if (locationOK.getAddrStr().indexOf(citys[i]) != -1) {
							cityBean.setRemark(citys[i]);
							cityBean.setValueName(citys[i]);
							if (null != defaultCitys) {
								for (CityBean item : defaultCitys) {
									// Names must match exactly. The server id and isLocalization 0
									// are copied only on a match, so a fixed city missing from the
									// list keeps no id.
									if (item.getValueName().equals(citys[i])) {
										cityBean.setId(item.getId());
										cityBean.setIsLocalization(0);
										break;
									}
								}
							}
							break;
						}
					}
					// 当城市不是四个固定城市中的任意一个，那么就是显示真实的定位地址
					if (i == size) {
						cityBean.setRemark(locationOK.getCity());
						cityBean.setValueName(locationOK.getCity());
					}
					// cityBean is non-null here, because the listener creates it before setting
					// locationOK. Resolving again picks up the city id if the list arrived after
					// the fix.
					saveCityLocation();
					startActivity(TalriNor.class, true);
				} else {
					if (mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
					startActivity(TalriNor.class, true);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isConnect = CheckHttpUtil.isNetworkAvailable(this);
		MobclickAgent.setDebugMode(true); // 设置为调试模式
		// Location and the city list are started only on a later launch.
		isFirst = !SharePreferenceKeeper.getBooleanValue(this, "isFirst");
		if (!isFirst) {
			// 非首次启动时才进行获取城市
			// 获取城市列表
			getServerData();
			// 声明LocationClient类
			mLocationClient = new LocationClient(this);
			// 注册监听函数
			mLocationClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setCoorType(tempcoor);// 设置定位结果类型
			option.setOpenGps(true);// 打开GPS
			// Fixes repeat every 1000 ms until the listener accepts one with an address and stops
			// the client.
			option.setScanSpan(1000);// 设置发起定位请求的间隔时间1000ms
			option.setIsNeedAddress(true);// 需要返回地址信息
			// 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
			mLocationClient.setLocOption(option);
			mLocationClient.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Scheduled on every resume; onPause drops a pending one, so the app routes only once.
		handler.sendEmptyMessageDelayed(0, delay_time);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// Dropping the pending message stops routing while paused; the next onResume schedules the
		// full delay again.
		handler.removeMessages(0);
	}

	private void saveCityLocation() {
		// The city is kept in memory and also saved as its toString() form under "city".
		UEApp.getApp().setCityBean(cityBean);
		SharePreferenceKeeper.keepStringValue(getApplicationContext(), "city", cityBean.toString());
	}

	// 城市定位监听器
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 只处理第一次带地址的定位结果
			if (location == null || TextUtils.isEmpty(location.getAddrStr()) || cityBean != null) {
				return;
			}
			cityBean = new CityBean();
			cityBean.setLatitude(location.getLatitude());
			cityBean.setLongitude(location.getLongitude());
			locationOK = location;
			if (null != locationOK || null != defaultCitys) {
				int size = citys.length;
				int i = 0;
				for (; i < size; i++) {
					// 有四个固定城市，先判断是否是四个固定城市中的任意一个，如果是，就显示固定的
					if (locationOK.getAddrStr().indexOf(citys[i]) != -1) {
						cityBean.setRemark(citys[i]);
						cityBean.setValueName(citys[i]);
						if (null != defaultCitys) {
							for (CityBean item : defaultCitys) {
								if (item.getValueName().equals(citys[i])) {
									cityBean.setId(item.getId());
									cityBean.setIsLocalization(0);
									break;
								}
							}
						}
						break;
					}
				}
				// 当城市不是四个固定城市中的任意一个，那么就是显示真实的定位地址
				if (i == size) {
					cityBean.setRemark(locationOK.getCity());
					cityBean.setValueName(locationOK.getCity());
				}
				saveCityLocation();
			}
			// Updates stop after the first accepted fix.
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}

	}

	/**
	 * 获取所有城市列表
	 */
	private void getServerData() {
		RequestParams params = new RequestParams();
		params.put("keyCode", "CITY");
		// Success stores the server's city list and then chains the advert request.
		UEHttpClient.postA("appclient/optionvalue!getOptionValueByKeyCode.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				Type listType = new TypeToken<List<CityBean>>() {
				}.getType();
				defaultCitys = gson.fromJson(dataBean.getContent(), listType);
				getAdvertList();
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after either outcome, so an error or an empty parse falls back to
				// the bundled asset list.
				if (null == defaultCitys) {
					// 解析默认json字符串
					try {
						parserDefaultCitys();
					} catch (IOException e) {
						// On a read error the list stays null, and the handler then goes to
						// TalriNor without resolving a city.
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * 获取Advert列表
	 */
	private void getAdvertList() {
		RequestParams mapParam = new RequestParams();
		mapParam.put("limitNum", 3);
		// This handler's onFailure does not call super. It shows the network-error string and logs
		// the body.
		UEHttpClient.postA("appclient/advert!getAdvertList.action", mapParam, new DefaultJsonResponseHandler(false) {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				// A total above 1 means the content is an array. Otherwise it is parsed as a
				// single object and wrapped into a list of one, for example total 3 gives three
				// beans and total 1 gives one. A total of 0 gives an empty list.
				if (dataBean.getTotal() > 1) {
					Type listType = new TypeToken<List<TblAdvertBean>>() {
					}.getType();
					listBeans = gson.fromJson(dataBean.getContent(), listType);
				} else {
					listBeans = new ArrayList<TblAdvertBean>();
					if (dataBean.getTotal() > 0) {
						TblAdvertBean bean = gson.fromJson(dataBean.getContent(), TblAdvertBean.class);
						if (bean != null) {
							listBeans.add(bean);
						}
					}
				}
				UEApp.getApp().setListAdverts(listBeans);
				// The advert list is also saved to a file under the name "imgs".
				FileUtils.setDataList("imgs", listBeans, getApplicationContext());
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}
	/**
	 * 解析默认城市列表
	 * 
	 * @throws IOException
	 */
	private void parserDefaultCitys() throws IOException {
		InputStream iStream = getAssets().open("defaultCitys.json");
		byte[] buffer;
		try {
			// available() is taken as the full size of the asset and read in a single call.
			buffer = new byte[iStream.available()];
			iStream.read(buffer);
		} finally {
			iStream.close();
		}
		// The asset bytes are decoded as UTF-8 JSON.
		String json = new String(buffer, "utf-8");
		Gson gson = new Gson();
		Type listType = new TypeToken<List<CityBean>>() {
		}.getType();
		defaultCitys = gson.fromJson(json, listType);
		// 用默认城市列表补全定位城市的id
		if (cityBean != null) {
			if (null != defaultCitys) {
				for (CityBean item : defaultCitys) {
					if (item.getValueName().equals(cityBean.getValueName())) {
						cityBean.setId(item.getId());
						break;
					}
				}
			}
		}
	}
}
