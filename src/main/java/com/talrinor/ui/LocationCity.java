/*
 * Lets the user choose a city by combining device location with a selectable city list. initData
 * starts the location client, and MyLocationListener fills the local-city row from the first
 * result that carries an address. getServerData loads the list from the server, and onFinish falls
 * back to the bundled defaultCitys.json when no list was set. Location results and list loads both
 * write cityBean and defaultCitys; whichever arrives second copies the matching list id into
 * cityBean. Taps on the list or the local row change cityBean, and "保存" stores it and then leaves
 * according to flag.
 */
package com.talrinor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.TalriNor;
import com.talrinor.adatper.LocationCityAdapter;
import com.talrinor.bean.CityBean;
import com.talrinor.bean.DataBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TitleNavigate;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 城市定位
 * 
 */
@ContentView(R.layout.activity_location_city)
public class LocationCity extends BaseActivity implements TitleNavigate.NavigateListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.localCity)
	private TextView localCity;
	@ViewInject(R.id.localType)
	private TextView localType;
	@ViewInject(R.id.otherCity_id)
	private ListView otherCity_id;
	@ViewInject(R.id.location_loading)
	private ImageView locationLoading;
	@ViewInject(R.id.localCityLayout)
	private RelativeLayout localCityLayout;

	/**
	 * Null until the server response or the asset parse sets it; onFinish checks for null to
	 * decide on the asset fallback.
	 */
	private List<CityBean> defaultCitys;
	private LocationCityAdapter adapter;
	private Animation aniLoading;
	private LocationClient mLocationClient;
	/**
	 * One listener serves every LocationClient this screen creates; BDLocation(false) unregisters
	 * it.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * cityBean is what "保存" stores and stays null until a usable location result or a list tap;
	 * locolCityBean keeps the located city so a tap on the local row can restore it.
	 */
	private CityBean cityBean, locolCityBean;
	/**
	 * Stays 6683 when the intent has no extras; a bundle without a "flag" key gives 0, which
	 * matches neither value tested in navigateOnClick.
	 */
	private int flag = 6683;
	/**
	 * Matched as substrings of the address in this order, so the first name found wins.
	 */
	private String[] citys = { "上海", "北京", "广州", "深圳" };
	/**
	 * Counts null location callbacks: from 10, the first null raises it to 11 and the second null
	 * stops the client.
	 */
	private int maxTimes = 10;
	private String tempcoor = "bd09ll";

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			flag = bundle.getInt("flag");
		}

	}

	@Override
	protected void initView() {
		super.initView();
		getServerData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);

	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("城市切换");
		titleNavigate.setRightText("保存");
		// With 6683 the left button is hidden, and the left-click branch would do nothing for that
		// value anyway.
		if (flag == 6683) {
			titleNavigate.setLeftVisiable(View.GONE);
		}
		localType.setText("定位中...");
		localCity.setText("");
		aniLoading = AnimationUtils.loadAnimation(this, R.anim.location_loading);
		locationLoading.startAnimation(aniLoading);
		// With a 500 ms scan span the listener keeps firing until a usable result calls
		// BDLocation(false); onDestroy stops whichever client this field then holds.
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType(tempcoor);// 返回的定位结果是百度经纬度
		option.setOpenGps(true);// 打开gps
		option.setScanSpan(500);// 设置发起定位请求的间隔时间为500ms
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.stop();
	}

	@Override
	public void navigateOnClick(View v) {
		// The clicked view is compared by identity with the title bar's own views.
		if (titleNavigate.getRightView() == v) {
			// 当点击右侧的"保存"按钮，就保存当前城市信息
			if (cityBean == null) {
				showInfo("请等待定位后再点击\"保存\"");
			} else {
				saveCityLocation();
				// After saving, 6683 opens TalriNor while 6668 just returns to the caller.
				if (flag == 6683) {
					startActivity(TalriNor.class, true);
				} else if (flag == 6668) {
					finish();
				}
			}

		} else if (titleNavigate.getLeftView() == v) {
			if (flag == 6668) {
				finish();
			}
		}
	}

	/**
	 * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and parses it
	 * the same way as the server reply.
	 */
	private void parserDefaultCitys() throws IOException {
		InputStream in = getAssets().open("defaultCitys.json");
		byte[] buffer;
		try {
			buffer = new byte[in.available()];
			in.read(buffer);
		} finally {
			in.close();
		}
		String json = new String(buffer, "utf-8");
		Gson gson = new Gson();
		Type lt = new TypeToken<List<CityBean>>() {
		}.getType();
		defaultCitys = gson.fromJson(json, lt);
		adapter = new LocationCityAdapter(getApplicationContext(),
				R.layout.item_location_default_city, android.R.id.text1,
				defaultCitys);
		otherCity_id.setAdapter(adapter);
		otherCity_id.setOnItemClickListener(this);
		// When location finished before the list arrived, copies the id of the city with exactly
		// the same valueName into cityBean.
		if (cityBean == null || defaultCitys == null)
			return;
		for (CityBean temp : defaultCitys) {
			if (temp.getValueName().equals(cityBean.getValueName())) {
				cityBean.setId(temp.getId());
				break;
			}
		}
	}

	/**
	 * true restarts location only when it is stopped, with a 1000 ms span; false stops it,
	 * unregisters the listener and stops the spinner; other combinations do nothing.
	 */
	private void BDLocation(boolean isLocation) {
		if (isLocation && !mLocationClient.isStarted()) {
			localType.setText("定位中...");
			localCity.setText("");
			aniLoading = AnimationUtils.loadAnimation(this, R.anim.location_loading);
			locationLoading.startAnimation(aniLoading);
			mLocationClient = new LocationClient(this); // 声明LocationClient类
			mLocationClient.registerLocationListener(myListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setCoorType(tempcoor);// 返回的定位结果是百度经纬度
			option.setOpenGps(true);// 打开gps
			option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
			mLocationClient.start();
		} else if (mLocationClient.isStarted() && !isLocation) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener);
			locationLoading.clearAnimation();
		}

	}

	/**
	 * The preference holds whatever CityBean.toString produces, under the key "city".
	 */
	private void saveCityLocation() {
		UEApp.getApp().setCityBean(cityBean);
		SharePreferenceKeeper.keepStringValue(getApplicationContext(),
				"city", cityBean.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Selecting a list city restyles the local row and moves the adapter highlight.
		cityBean = adapter.getItem(position);
		localCityLayout.setBackgroundResource(R.drawable.bg_item_list_2);
		adapter.setSelectPos(position);
	}

	@OnClick({ R.id.location_loading, R.id.localCityLayout })
	@Override
	public void onClick(View v) {

		// Tapping the spinner retries location; tapping the local row reselects the located city
		// and clears the list highlight with -1.
		if (v.getId() == R.id.location_loading) {
			BDLocation(true);
		} else {
			// If location never succeeded, cityBean keeps the last list selection.
			if (locolCityBean != null)
				cityBean = locolCityBean;
			if (adapter != null)
				adapter.setSelectPos(-1);
			localCityLayout.setBackgroundResource(R.drawable.bg_item_list_8);
		}
	}

	private void getServerData() {
		RequestParams params = new RequestParams();
		params.put("keyCode", "CITY");
		UEHttpClient.postA("appclient/optionvalue!getOptionValueByKeyCode.action",
				params, new DefaultJsonResponseHandler() {
					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();
						Type lt = new TypeToken<List<CityBean>>() {
						}.getType();
						// The content is parsed as a JSON array of CityBean and replaces any
						// earlier list.
						defaultCitys = gson.fromJson(dataBean.getContent(), lt);
						adapter = new LocationCityAdapter(getApplicationContext(),
								R.layout.item_location_default_city, android.R.id.text1,
								defaultCitys);
						otherCity_id.setAdapter(adapter);
						otherCity_id.setOnItemClickListener(LocationCity.this);
						if (cityBean == null || defaultCitys == null)
							return;
						for (CityBean temp : defaultCitys) {
							if (temp.getValueName().equals(cityBean.getValueName())) {
								cityBean.setId(temp.getId());
								break;
							}
						}
					}

					@Override
					public void onError(String msg) {
						super.onError(msg);
						showInfo(msg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// 服务器未返回城市列表时，使用本地默认城市
						if (defaultCitys == null) {
							try {
								parserDefaultCitys();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				});

	}

	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bDLocation) {
			// Null results only feed the maxTimes counter described above.
			if (bDLocation == null) {
				if (maxTimes > 10) {
					BDLocation(false);
				}
				maxTimes++;
				return;
			}
			// Results without an address are ignored and the client keeps polling.
			if (TextUtils.isEmpty(bDLocation.getAddrStr())) {
				return;
			}
			// Location types other than GPS and network leave the label at "定位中...".
			if (bDLocation.getLocType() == BDLocation.TypeGpsLocation) {
				// GPS定位
				localType.setText("GPS定位");
			} else if (bDLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
				// 网络定位
				localType.setText("网络定位");
			}
			BDLocation(false);
			cityBean = new CityBean();
			cityBean.setLatitude(bDLocation.getLatitude());
			cityBean.setLongitude(bDLocation.getLongitude());
			// i lives outside the loop so that i == len afterwards means no name matched; an
			// address containing "广州" stops with i = 2.
			int i = 0, len = citys.length;
			for (; i < len; i++) {
				if (bDLocation.getAddrStr().indexOf(citys[i]) != -1) {
					cityBean.setRemark(citys[i]);
					cityBean.setValueName(citys[i]);
					localCity.setText(citys[i]);
					// If the list has not loaded yet, the id is copied later by the list-loading
					// code.
					if (defaultCitys == null) {
						break;
					}
					for (CityBean temp : defaultCitys) {
						if (temp.getValueName().equals(citys[i])) {
							cityBean.setId(temp.getId());
							cityBean.setIsLocalization(0);
							// 去除定位城市
							adapter.remove(temp);
							break;
						}
					}
					break;
				}
			}
			// 地址不在默认城市中时，使用定位返回的城市
			if (i == len) {
				localCity.setText(bDLocation.getCity());
				cityBean.setRemark(bDLocation.getCity());
				cityBean.setValueName(bDLocation.getCity());
			}
			locationLoading.clearAnimation();
			locolCityBean = cityBean;
		}
	}

}
