/*
 * Shows a map screen for placing a voice or text call about a home. The integer flag passed in the
 * launching intent picks the title, button label, upload endpoint and multipart file key. On start
 * a location client looks up the device address, and its first callback posts to handler, which
 * runs initMap. initMap either runs a cloud nearby search around the saved city or drops a user
 * marker, and LoadMapData draws the search results as titled markers and stores the first point's
 * estateCbdId. The mic toggle switches type between text mode, where releasing the call button
 * opens a text-call screen, and voice mode, where holding it records through RecordUtil while a
 * polling thread and two handlers drive the lights and volume bar. Release or the 60 s limit
 * uploads the recording via putDataToServer; when the located city differs from the saved city's
 * remark, cityDialog offers to switch, fetching the city list from the server (or the bundled
 * asset) and saving the match through saveCityLocation.
 */
package com.talrinor.ui.housebuyorsell;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.CalloutInfo;
import com.talrinor.bean.CityBean;
import com.talrinor.bean.DataBean;
import com.talrinor.functions.RecordUtil;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseBMapActivity;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.utils.BMapUtil;
import com.talrinor.utils.CheckHttpUtil;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TitleNavigate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the cloud-search callback, the title-bar listener and the click listener for its own
 * views, so all three sets of callbacks read and change the same activity fields.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class UEHouseBuyOrSellMap extends BaseBMapActivity implements CloudListener,TitleNavigate.NavigateListener,View.OnClickListener {
    /**
     * Static reference to the most recently resumed screen, assigned at the end of onResume;
     * initMap hands it to the network check.
     */
    public static UEHouseBuyOrSellMap instance;
    /**
     * Area id shared by every instance: -1 until it is restored from the "areaId" preference in
     * initView or taken from the first cloud search result. The mic toggle refuses voice mode
     * while it is -1, and both the upload and the CallAgain bundle send it.
     */
    public static Integer estateCbdId = -1;
    private MapView mMapView;
    /**
     * Last location whose address string was non-empty; it is set before the city scan in the
     * location listener.
     */
    private BDLocation locationOK;
    private TitleNavigate titleNavigate;
    private BaiduMap mBaiduMap;

    private RelativeLayout mapLayoutParent;

    private Button callBtn;
    private TextView callMic;
    private Context context;

    private RelativeLayout mRecordLayout;
    private ImageView mRecordVolume;
    private ImageView mRecordLight_1;
    private ImageView mRecordLight_2;
    private ImageView mRecordLight_3;
    private LinearLayout ll_call;
    private ImageView iv_fangdj;
    private Button iv_call;
    /**
     * Goes from RECORD_NO to RECORD_ING on press, and from RECORD_ING to RECORD_ED on release or
     * timeout. It returns to RECORD_NO when a clip is too short or the recorder fails to start;
     * the polling thread and the light handler act only while it is RECORD_ING.
     */
    private int mRecord_State = 0;// 录音的状态
    /**
     * Seconds recorded. The polling thread resets it to 0 and adds 0.2 per 200 ms tick, and the
     * release check compares it against MIN_TIME.
     */
    private float mRecord_Time;// 录音的时间
    /**
     * Last amplitude read from RecordUtil by the polling thread; mRecordHandler turns it into a
     * bar height on the main thread.
     */
    private double mRecord_Volume;// 麦克风获取的音量值

    private Animation mRecordLight_1_Animation, mRecordLight_2_Animation,
            mRecordLight_3_Animation;
    private RecordUtil mRecordUtil;
    /**
     * Always PATH plus temp.amr, so each recording replaces the previous file before it is
     * uploaded.
     */
    private String mRecordPath;
    private static final String PATH = "/sdcard/kuaizhuyoufang/Record/";

    private static final int RECORD_NO = 0; // 不在录音
    private static final int RECORD_ING = 1; // 正在录音
    private static final int RECORD_ED = 2; // 完成录音

    private static final int MIN_TIME = 2; // 录音最短时间
    private static final int MAX_TIME = 60; // 录音最长时间

    /**
     * Pixel heights for the volume bar, converted from 4.5 dp and 65 dp in init. On a screen with
     * density 2.0 they are 9 and 130, and each volume step adds one mMINVolume.
     */
    private int mMINVolume;
    private int mMAXVolume;

    /**
     * Mode code read from the launching intent. The values 6686, 6687, 6688 and 6689 choose the
     * title, button label, endpoint, upload key and the text-call screen; any other value keeps
     * the defaults set on these fields.
     */
    private int flag = 6686;

    private String soundCallUrl = "appclient/buycallout!addBuyCalloutOfSound.action";
    /**
     * Multipart key under which putDataToServer attaches the recording; it stays empty unless
     * initData matches one of the four flag values.
     */
    private String outSoundKey = "";

    /**
     * 0 is text mode, where releasing the call button opens a text-call screen; 1 is voice mode,
     * where holding the button records. The mic view toggles it in onClick.
     */
    private int type = 0;

    /**
     * Label put back on the call button when the user leaves voice mode.
     */
    private String callBtnText = "快住买房";

    /**
     * Selected city, read from UEApp in initData and onResume. initMap centres on its coordinates,
     * and the city-switch flows update and save it.
     */
    CityBean cityBean;

    /**
     * City names searched for in the located address; the first one found becomes locat.
     */
    private String[] citys = {"上海", "北京", "广州", "深圳"};
    /**
     * 定位SDK的核心类
     */
    private LocationClient mLocationClient;

    /**
     * 定位监听
     */
    public BDLocationListener myListener = new MyLocationListener();

    private String tempcoor = "bd09ll";

    /**
     * Empty until the first address arrives, then either the matched name from citys or "1" when
     * none appears. For "1", initMap skips the cloud search and a press shows the not-yet-open
     * notice.
     */
    private String locat = "";

    /**
     * Value of the "mapTag" preference read in onResume; "1" together with a city match triggers a
     * map reload, after which "0" is written back.
     */
    String tag = "0";
    /**
     * Guards the one-time initMap post from the location listener: "0" until the first callback,
     * then "1".
     */
    String isMap = "0";

    private RelativeLayout rl_maim;
    private PopupWindow pop;
    View popview;
    /**
     * City list from the server or, when that leaves it null, from the bundled asset; entries are
     * matched to locat by valueName.
     */
    private List<CityBean> defaultCitys;
    /**
     * Coordinates from the latest location callback, copied into cityBean when a city is switched
     * or matched.
     */
    double latitude;
    double longitude;

    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

    /**
     * Reads the mode before any view exists so initData can use it. The launching intent must
     * carry an extras bundle; a missing "flag" key yields 0 from getInt, which matches none of the
     * four modes. init runs here because the volume heights need only resources.
     */
    @Override
    protected void beforeCreate() {
        flag = this.getIntent().getExtras().getInt("flag");
        init();
        setContentView(R.layout.activity_lives_rents_room_map);
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        mMapView = (MapView) findViewById(R.id.bmapView);

        // Restores the area id saved by LoadMapData during an earlier search, so voice mode can be
        // entered before a new search completes; the stored string must parse as an integer.
        if(SharePreferenceKeeper.getStringValue(context ,"areaId")!= null &&
                !"".equals(SharePreferenceKeeper.getStringValue(context ,"areaId"))){
            estateCbdId = Integer.parseInt(SharePreferenceKeeper.getStringValue(context ,"areaId"));
        }

        // The map starts on a fixed centre at zoom 12 until initMap recentres it on the selected
        // city at zoom 19.
        mBaiduMap = mMapView.getMap();
        /**
         * 设置中心点
         */
        LatLng cenpt = new LatLng(31.24916, 121.487899);
        /**
         * 定义地图状态
         */
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(12)
                .build();
        /**
         * 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
         */
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        /**
         * 改变地图状态
         */
        mBaiduMap.setMapStatus(mMapStatusUpdate);


        // Container whose map view initMap replaces when no city is selected.
        mapLayoutParent = (RelativeLayout) findViewById(R.id.mapLayoutParent);

        // Anchor view for the city-switch popup shown by cityDialog.
        rl_maim = (RelativeLayout) findViewById(R.id.rl_maim);

        callBtn = (Button) findViewById(R.id.callBtn);
        callMic = (TextView) findViewById(R.id.callMic);
        titleNavigate = (TitleNavigate) findViewById(R.id.title_navigate);

        // Recording panel, shown while a voice clip is being recorded and hidden on stop, failure
        // or timeout.
        mRecordLayout = (RelativeLayout) findViewById(R.id.voice_record_layout);

        ll_call = (LinearLayout) findViewById(R.id.ll_call);
        mRecordVolume = (ImageView) findViewById(R.id.voice_recording_volume);
        mRecordLight_1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
        mRecordLight_2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
        mRecordLight_3 = (ImageView) findViewById(R.id.voice_recordinglight_3);

        // iv_fangdj and iv_call swap visibility when the mic toggle changes the mode.
        iv_fangdj = (ImageView) findViewById(R.id.iv_fangdj);
        iv_call = (Button) findViewById(R.id.iv_call);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
        callMic.setOnClickListener(this);
        // Both call buttons share one touch listener, so pressing either one records in voice mode
        // or opens the text screen in text mode.
        callBtn.setOnTouchListener(listener);
        iv_call.setOnTouchListener(listener);
    }

    @Override
    protected void initData() {
        super.initData();
        // Example: flag 6688 sets the hire title, sets the upload key to calloutSound and uses the
        // hire endpoint; flags 6686 and 6687 upload under soundFile instead.
        if (flag == 6686) {
            titleNavigate.setMiddleText("快住买房");
            callBtnText = "买房呼叫";
            soundCallUrl = "appclient/buycallout!addBuyCalloutOfSound.action";
            outSoundKey = "soundFile";
        } else if (flag == 6687) {
            titleNavigate.setMiddleText("有房出售");
            callBtnText = "出售呼叫";
            outSoundKey = "soundFile";
            soundCallUrl = "appclient/salecallout!addSaleCalloutOfSound.action";
        } else if (flag == 6688) {
            titleNavigate.setMiddleText("快住租房");
            callBtnText = "租房呼叫";
            outSoundKey = "calloutSound";
            soundCallUrl = "appclient/hirecallout!createHireHouseCallout.action";
        } else if (flag == 6689) {
            titleNavigate.setMiddleText("有房出租");
            callBtnText = "出租呼叫";
            outSoundKey = "calloutSound";
            soundCallUrl = "appclient/rentcallout!createRentingHouseCallout.action";
        }
        callBtn.setText(callBtnText);
        titleNavigate.setRightImg(R.drawable.icon_fast_rents_right, 2);
        // Starts a location client that reports every 500 ms with address lookup on. The listener
        // stops it once an address arrives, and its first callback posts the initial initMap.
        cityBean = UEApp.getApp().getCityBean();
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);
        option.setCoorType(tempcoor);
        option.setOpenGps(true);
        option.setScanSpan(500);
        // Address lookup is required because the listener ignores any location whose address
        // string is empty.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Draws the selected city: it runs a cloud nearby search or places a user marker, then centres
     * at zoom 19. With no city it only swaps in a fresh map view.
     */
    private void initMap() {
        if (cityBean != null) {
            mBaiduMap.setMyLocationEnabled(false);
            // The cloud search runs only when all of these hold: the flag is neither 6687 nor
            // 6689, the network is up, and the located city is on the supported list. In every
            // other case the city point is marked directly.
            if (flag != 6687 && flag != 6689 && CheckHttpUtil.isNetworkAvailable(instance) && !"1".equals(locat)) {
                if (flag == 6686 || flag == 6688) {
                    /**
                     * 初始化百度云管理器
                     */
                    CloudManager.getInstance().init(this);
                    /**
                     * 附近检索参数信息类
                     */
                    NearbySearchInfo info = new NearbySearchInfo();
                    /**
                     * AK检索密钥（必选）
                     */
                    info.ak = getString(R.string.baidu_yun);
                    /**
                     * 关键字过滤（可选）
                     */
                    info.q = "";
                    /**
                     * 检索的数据表（必选）
                     */
                    info.geoTableId = 75917;

                    /**
                     * 检索半径（可选）
                     */
                    info.radius = 5000;
                    /**
                     * 经纬度地点（必选）
                     */
                    StringBuffer buffer = new StringBuffer();
                    // The location is sent with longitude first, then latitude: longitude 100.5
                    // and latitude 30.2 give "100.5,30.2".
                    buffer.append(cityBean.getLongitude()).append(",")
                            .append(cityBean.getLatitude());
                    info.location = buffer.toString();
                    /**
                     * 返回的排序规则（可选）
                     */
                    info.sortby = "distance:1";
                    /**
                     * 发送检索
                     */
                    CloudManager.getInstance().nearbySearch(info);
                }
            } else {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                BitmapDescriptor db = BitmapDescriptorFactory
                        .fromResource(R.drawable.bmap_user);
                LatLng lu = new LatLng(cityBean.getLatitude(), cityBean.getLongitude());
                OverlayOptions oo = new MarkerOptions().icon(db).position(lu);
                mBaiduMap.addOverlay(oo);
                builder.include(lu);
                db.recycle();
            }
            // Both branches then centre tightly on the city at zoom 19; search results later
            // animate the map to fit their own bounds.
            LatLng cenpt = new LatLng(cityBean.getLatitude(), cityBean.getLongitude());

            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(cenpt)
                    .zoom(19)
                    .build();

            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }else {
            // With no city selected, the old map view is removed and a new one with default
            // options takes its place.
            mapLayoutParent.removeAllViews();
            mMapView = new MapView(this, new BaiduMapOptions());
            mapLayoutParent.addView(mMapView);
        }
    }

    /**
     * Fallback used when the server city list did not arrive. It reads the whole bundled JSON
     * asset as UTF-8 and closes the stream in finally even when reading fails.
     */
    private void parserDefaultCitys() throws IOException {
        InputStream iStream = getAssets().open("defaultCitys.json");
        String json;
        try {
            int len = iStream.available();
            byte[] buffer = new byte[len];
            iStream.read(buffer);
            json = new String(buffer, "utf-8");
        } finally {
            iStream.close();
        }
        Gson gson = new Gson();
        Type lt = new TypeToken<List<CityBean>>() {
        }.getType();
        defaultCitys = gson.fromJson(json, lt);
        // Copies the id, name and remark of the entry named like locat into cityBean, together
        // with the current coordinates and isLocalization 0. Unlike the server path, it saves even
        // when no entry matches.
        if(cityBean != null && defaultCitys != null){
            for (CityBean bean : defaultCitys) {
                if(bean.getValueName().equals(locat)){
                    cityBean.setRemark(bean.getRemark());
                    cityBean.setValueName(bean.getValueName());
                    cityBean.setId(bean.getId());
                    cityBean.setLatitude(latitude);
                    cityBean.setLongitude(longitude);
                    cityBean.setIsLocalization(0);
                    break;
                }
            }
        }
        saveCityLocation();
    }

    /**
     * Publishes cityBean to UEApp and persists its string form under "city", then reloads the map
     * for it. Callers need a non-null cityBean because toString is called on it.
     */
    private void saveCityLocation(){
        UEApp.getApp().setCityBean(cityBean);
        SharePreferenceKeeper.keepStringValue(this.getApplicationContext(), "city", cityBean.toString());

        mBaiduMap = mMapView.getMap();
        initMap();
    }

    /**
     * Only shows a toast: the POI title when present, otherwise the status code, or fixed text
     * when the result is null. The error code is not read.
     */
    @Override
    public void onGetDetailSearchResult(DetailSearchResult result, int error) {
        if (result != null) {
            if (result.poiInfo != null) {
                Toast.makeText(this, result.poiInfo.title, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, "status:" + result.status, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(this, "status: == null", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Cloud search callback; it hands the result to LoadMapData so the marker drawing happens in
     * onPostExecute on the main thread.
     */
    @Override
    public void onGetSearchResult(CloudSearchResult result, int error) {
        new LoadMapData().execute(result);
    }

    /**
     * doInBackground only stores the result; all map work is done in onPostExecute.
     */
    class LoadMapData extends AsyncTask<CloudSearchResult, Void, Void> {
        private CloudSearchResult result;

        @Override
        protected Void doInBackground(CloudSearchResult... params) {
            result = params[0];
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (result != null && result.poiList != null
                    && result.poiList.size() > 0) {
                // The first POI's estateCbdId extra sets the shared area id and is saved as the
                // "areaId" preference string, which initView parses on the next launch; the extra
                // must be an Integer for the cast.
                CloudPoiInfo info1 = result.poiList.get(0);
                estateCbdId = (Integer) info1.extras.get("estateCbdId");
                SharePreferenceKeeper.keepStringValue(context ,"areaId", ""+estateCbdId);

                // Only the two searching modes draw markers. POIs without a title get no marker
                // and do not widen the bounds.
                if (flag == 6686 || flag == 6688) {
                    for (CloudPoiInfo info : result.poiList) {
                        // Each title is set on a white-text TextView with the marker background,
                        // and that view is converted into a bitmap for the marker icon.
                        TextView textView = new TextView(
                                UEHouseBuyOrSellMap.this);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(10, 0, 10, 0);
                        textView.setBackgroundResource(R.drawable.icon_gcoding);
                        textView.setTextColor(getResources().getColor(
                                android.R.color.white));
                        LatLng ll = new LatLng(info.latitude, info.longitude);
                        if (info.title != null) {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(info.title);
                            textView.setText(buffer.toString());
                            BitmapDescriptor bd = BitmapDescriptorFactory
                                    .fromBitmap(BMapUtil.getBitmapFromView(textView));
                            OverlayOptions oo = new MarkerOptions()
                                    .icon(bd).position(ll);

                            mBaiduMap.addOverlay(oo);
                            // A listener is set on the map once for every POI, and each replaces
                            // the last. They are all identical, so tapping any marker opens the
                            // text-call screen for the current flag.
                            mBaiduMap
                                    .setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                                        @Override
                                        public boolean onMarkerClick(Marker arg0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("flag", flag);
                                            if (flag == 6687) {
                                                startActivity(
                                                        UEHouseSellCallText.class,
                                                        bundle, false);
                                            } else if (flag == 6686) {
                                                startActivity(
                                                        TalriNorBuyCallText.class,
                                                        bundle, false);
                                            } else if (flag == 6688) {
                                                startActivity(
                                                        TalriNorBuyCallText.class,
                                                        bundle, false);
                                            }else if (flag == 6689) {
                                                startActivity(
                                                        UElivesHiringCallText.class,
                                                        bundle, false);
                                            }
                                            return true;
                                        }
                                    });
                            builder.include(ll);
                            bd.recycle();
                        }
                    }
                }
            }
            // Animates the camera to fit every titled POI that was included.
            LatLngBounds bounds = builder.build();
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngBounds(bounds);
            mBaiduMap.animateMapStatus(u);
        }
    }

    /**
     * Releases the map view, stops the location client if it was created, and tears down the cloud
     * manager that initMap initialised.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient != null)
            mLocationClient.stop();
        CloudManager.getInstance().destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused and resumed together with the activity.
        mMapView.onPause();
    }

    /**
     * Reloads the map only when the user comes back with the located city selected and another
     * screen has set "mapTag" to "1". The tag is reset first so the reload happens once.
     */
    @Override
    protected void onResume() {
        cityBean = UEApp.getApp().getCityBean();
        tag = SharePreferenceKeeper.getStringValue(this.getApplicationContext(), "mapTag");
        if(cityBean != null && cityBean.getValueName() != null && cityBean.getValueName().equals(locat) && "1".equals(tag)){
            SharePreferenceKeeper.keepStringValue(this.getApplicationContext(), "mapTag", "0");
            mBaiduMap = mMapView.getMap();
            initMap();
        }
        super.onResume();
        mMapView.onResume();
        // initMap passes this static reference to the network check.
        instance = this;
    }

    /**
     * The left title view closes the screen; the right one opens the list view for the same flag.
     */
    @Override
    public void navigateOnClick(View view) {
        if (titleNavigate.getLeftView() == view) {
            UEHouseBuyOrSellMap.this.finish();
        } else if (titleNavigate.getRightView() == view) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", flag);
            UEHouseBuyOrSellMap.this.startActivity(
                    UEHouseBuyOrSellList.class, bundle, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 291:
                showDialog(this);
                break;
            case R.id.callMic:
                // Voice mode is allowed only once the area id is known; until then a
                // wait-for-location message is shown.
                if (estateCbdId != -1 && !"".equals(estateCbdId)) {
                    // Example: the first tap sets type 1, shows the hold-to-talk label, switches
                    // to the dark mic and solid background, and shows iv_call; a second tap
                    // restores text mode and callBtnText.
                    if (type == 0) {
                        type = 1;
                        callBtn.setText("按住说话");
                        callBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.TextColor));
                        callMic.setBackgroundResource(R.drawable.mic_dark);
                        ll_call.setBackgroundResource(R.drawable.call_wan_solid_bg);
                        ll_call.setGravity(Gravity.CENTER);
                        iv_call.setVisibility(View.VISIBLE);
                        iv_fangdj.setVisibility(View.GONE);
                    } else {
                        type = 0;
                        callBtn.setText(callBtnText);
                        callBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_1));
                        callMic.setBackgroundResource(R.drawable.mic);
                        ll_call.setBackgroundResource(R.drawable.call_wan_stroke_bg);
                        ll_call.setGravity(Gravity.LEFT | Gravity.CENTER);
                        iv_call.setVisibility(View.GONE);
                        iv_fangdj.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.showInfo("等待定位成功");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 弹出对话框
     *
     * @param context
     */
    private void showDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage("请发出呼叫，等待房东应答");
        // The positive button has no listener, so tapping it only closes the dialog.
        dialog.setPositiveButton("确定", null);
        dialog.show();
    }

    /**
     * Uploads the recorded file to the mode's endpoint with the area id, user name and user type.
     * On success, the first returned callout opens CallAgain with its id and retry interval.
     */
    private void putDataToServer() {
        RequestParams params = new RequestParams();
        params.put("areaId", estateCbdId);
        params.put("phonenumber", UEApp.getApp().getUserName());
        params.put("usertype", UEApp.getApp().getUser_Type());
        params.put("soundFileName", "temp.amr");
        List<File> listFile = new ArrayList<File>();
        // The file at mRecordPath is sent under outSoundKey, and the declared file name is always
        // temp.amr.
        listFile.add(new File(mRecordPath));

        System.out.println(params);
        System.out.println(mRecordPath);
        UEHttpClient.postA(soundCallUrl,
                params, listFile, outSoundKey,new DefaultJsonResponseHandler() {
                    @Override
                    public void onResult(int statusCode, DataBean dataBean) {
                        super.onResult(statusCode, dataBean);
                        System.out.println("flag    "+flag );
                        Gson gson = new Gson();
                        // The response content is parsed as a CalloutInfo list. A null or empty
                        // list counts as failure and only shows the mode's failure message.
                        List<CalloutInfo> listTemp  =  gson.fromJson(dataBean
                                .getContent(), new TypeToken<List<CalloutInfo>>() {
                        }.getType());
                        if (listTemp!=null&&listTemp.size()>0) {
                            CalloutInfo info=listTemp.get(0);

                            if (flag == 6686) {
                                showInfo("语音求购呼出成功");
                            } else if (flag == 6687) {
                                showInfo("语音出售呼出成功");
                            } else if (flag == 6688) {
                                showInfo("语音求租呼出成功");
                            } else if (flag == 6689) {
                                showInfo("语音出租呼出成功");
                            }

                            Bundle bundle = new Bundle();
                            bundle.putLong("calloutInfoId", info.getCalloutInfoId());
                            bundle.putLong("intervalSeconds", info.getIntervalSeconds());
                            // The Integer area id is unboxed and widened to long for the bundle;
                            // type 1 marks the call as a voice call for CallAgain.
                            bundle.putLong("areaId", estateCbdId);
                            bundle.putInt("type",1);
                            bundle.putInt("flag", flag);


                            startActivity(CallAgain.class, bundle, false);
                        } else {
                            if (flag == 6686) {
                                showInfo("语音求购呼出失败");
                            } else if (flag == 6687) {
                                showInfo("语音出售呼出失败");
                            } else if (flag == 6688) {
                                showInfo("语音求租呼出失败");
                            } else if (flag == 6689) {
                                showInfo("语音出租呼出失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        // Request errors are shown to the user as they come back from the handler.
                        showInfo(errorMsg);
                    }
                });
    }

    /**
     * Converts the volume bar limits from dp to pixels. The int cast truncates, so 4.5 dp at
     * density 3.0 gives 13 px.
     */
    private void init() {
        mMINVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4.5f, getResources().getDisplayMetrics());
        mMAXVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                65f, getResources().getDisplayMetrics());
    }

    // 开始录音Light动画
    private void startRecordLightAnimation() {
        // Lights appear at 0, 1 and 2 s. Each message rechecks that recording is still on, so
        // releasing after 1.5 s shows only two lights.
        mRecordLightHandler.sendEmptyMessageDelayed(0, 0);
        mRecordLightHandler.sendEmptyMessageDelayed(1, 1000);
        mRecordLightHandler.sendEmptyMessageDelayed(2, 2000);
    }

    // 停止录音Light动画
    private void stopRecordLightAnimation() {
        // Message 3 hides and cancels every light whose animation was created. Delayed light
        // messages still in the queue are then ignored because the state is no longer RECORD_ING.
        mRecordLightHandler.sendEmptyMessage(3);
    }

    /**
     * Full-screen popup asking whether to switch to the located city; confirming fetches the city
     * list through getServerData.
     */
    private void cityDialog(String city) {

        popview = LayoutInflater.from(this).inflate(
                R.layout.dialog_change_city, null);

        final TextView tv_confirm = (TextView) popview
                .findViewById(R.id.tv_confirm);
        TextView tv_cancle = (TextView) popview.findViewById(R.id.tv_cancle);
        TextView tv_hint = (TextView) popview.findViewById(R.id.tv_hint);

        tv_hint.setText("定位显示您在"
                + city + ",是否切换到该城市发出语音呼叫!");

        // -1 for width and height is MATCH_PARENT, so the popup covers the screen and touches
        // outside its card land on popview.
        pop = new PopupWindow(popview, -1, -1);

        ColorDrawable dw = new ColorDrawable(0X00000000);
        // A transparent background keeps the screen behind visible while the popup takes outside
        // touches.
        pop.setBackgroundDrawable(dw);

        pop.update();
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        pop.showAtLocation(rl_maim, Gravity.CENTER, 0, 0);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from starting the request are printed, and the popup still closes.
                try {
                    getServerData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pop.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Dismisses on a release above or below pop_layout's vertical extent. With top 400 and
        // bottom 900, lifting at y 300 closes it and at y 600 leaves it open; returning true
        // consumes every touch on the backdrop.
        popview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = popview.findViewById(R.id.pop_layout)
                        .getTop();
                int height1 = popview.findViewById(R.id.pop_layout)
                        .getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > height1) {
                        pop.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Shared touch handler for both call buttons. In voice mode, a press starts recording after
     * the city and login checks, and a release or cancel stops and submits it; in text mode, a
     * release opens the text-call screen for the flag. It always returns false so the button's own
     * touch handling still runs, and any exception is printed rather than thrown.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Reads the city fresh from UEApp, not from the cityBean field, for the remark check
            // below.
            CityBean cityBean = UEApp.getApp().getCityBean();

            try {

                switch (event.getAction()) {


                    // 按下
                    case MotionEvent.ACTION_DOWN:
                        if (type == 1) {
                            // Recording needs the located city to equal the selected city's
                            // remark. "1" means the location matched no listed city; any other
                            // mismatch opens the switch-city popup.
                            if ("1".equals(locat) || locat.equals(cityBean.getRemark())) {
                                if ("1".equals(locat)) {
                                    showInfo("目前已开通北上广深四城市，其他城市陆续开通，敬请期待！");
                                } else {
                                    // A null user name counts as logged out and sends the user to
                                    // the login screen with the captcha fragment.
                                    if (UEApp.getApp().getUserName() != null) {
                                        // A second press while already recording is ignored.
                                        if (mRecord_State != RECORD_ING) {
                                            mRecordLayout
                                                    .setVisibility(View.VISIBLE);
                                            startRecordLightAnimation();
                                            // The state is set before the polling thread starts
                                            // because the thread's loop runs only while it is
                                            // RECORD_ING.
                                            mRecord_State = RECORD_ING;

                                            // 开始录音
                                            mRecordPath = PATH + "temp" + ".amr";
                                            mRecordUtil = new RecordUtil(mRecordPath);
                                            try {
                                                mRecordUtil.start();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // If the recorder fails to start, the state, lights
                                                // and panel are rolled back, and the break leaves
                                                // the switch before any polling thread is started.
                                                mRecord_State = RECORD_NO;
                                                stopRecordLightAnimation();
                                                mRecordLayout.setVisibility(View.GONE);
                                                break;
                                            }

                                            // Polls every 200 ms while the state stays RECORD_ING,
                                            // adding 0.2 to mRecord_Time and posting a volume
                                            // update. Ten ticks give about 2.0 s. Once MAX_TIME
                                            // (60 s) is reached it posts message 0, which stops
                                            // the recorder, hides the panel and uploads the
                                            // recording. A later release then finds the state is
                                            // RECORD_ED and uploads nothing more.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mRecord_Time = 0;
                                                    while (mRecord_State == RECORD_ING) {
                                                        // 如果录音超过最大时间，则自动执行完成，并提交
                                                        if (mRecord_Time >= MAX_TIME) {
                                                            mRecordHandler
                                                                    .sendEmptyMessage(0);
                                                        } else {
                                                            try {
                                                                Thread.sleep(200);
                                                                mRecord_Time += 0.2;
                                                                if (mRecord_State == RECORD_ING) {
                                                                    mRecord_Volume = mRecordUtil
                                                                            .getAmplitude();
                                                                    mRecordHandler
                                                                            .sendEmptyMessage(1);
                                                                }

                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            }).start();
                                        }
                                    } else {
                                        showInfo(R.string.login_first);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(
                                                "fragment_name",
                                                LoginWidthCaptchaFragment.class
                                                        .getName());
                                        startActivity(LoginAndRegist.class,
                                                bundle, false);
                                    }
                                }

                            } else {
                                cityDialog(locat);
                            }
                        }
                        break;
                    // Cancel falls through to the release handling, so an interrupted gesture
                    // still stops and submits the recording.
                    case MotionEvent.ACTION_CANCEL:

                    case MotionEvent.ACTION_UP:
                        // 抬起
                        if (type == 1) {
                            // Only a recording that is still running is finished here; in voice
                            // mode, releases in any other state do nothing.
                            if (UEApp.getApp().getUserName() != null
                                    && mRecord_State == RECORD_ING) {
                                // 停止录音
                                stopRecordLightAnimation();
                                // RECORD_ED is set before stopping so the polling thread leaves
                                // its loop and stops reading amplitude, and a queued timeout
                                // message finds nothing to stop.
                                mRecord_State = RECORD_ED;
                                try {
                                    mRecordUtil.stop();
                                    mRecord_Volume = 0;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // Example: a release after 7 ticks gives about 1.4 s, which is not
                                // above MIN_TIME, so the clip is dropped, the state returns to
                                // RECORD_NO and the bar collapses. After 15 ticks, about 3.0 s,
                                // the clip is uploaded.
                                if (mRecord_Time <= MIN_TIME) {// 录音时间过短
                                    showInfo("录音时间过短");
                                    mRecord_State = RECORD_NO;
                                    mRecord_Time = 0;
                                    ViewGroup.LayoutParams lp = mRecordVolume
                                            .getLayoutParams();
                                    lp.height = 0;
                                    mRecordVolume.setLayoutParams(lp);
                                } else {// 向服务器发送录音
                                    putDataToServer();
                                }
                                // The panel is hidden whether the clip was dropped or submitted.
                                mRecordLayout.setVisibility(View.GONE);
                            }
                        } else if (type == 0) {
                            // Text mode: the release opens the text-call screen that matches the
                            // flag, passing the flag along.
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", flag);
                            if (flag == 6687) {
                                startActivity(
                                        UEHouseSellCallText.class,
                                        bundle, false);
                            } else if (flag == 6686) {
                                startActivity(
                                        TalriNorBuyCallText.class,
                                        bundle, false);
                            } else if (flag == 6688) {
                                startActivity(
                                        TalriNorBuyCallText.class,
                                        bundle, false);
                            }else if (flag == 6689) {
                                startActivity(
                                        UElivesHiringCallText.class,
                                        bundle, false);
                            }
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    };

    // / 利用handler更新音量
    @SuppressLint("HandlerLeak")
    Handler mRecordHandler = new Handler() {
        // Runs on the main thread and applies the polling thread's messages: 0 finishes and
        // uploads at the time limit, and 1 resizes the volume bar.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewGroup.LayoutParams lp;

            switch (msg.what) {
                case 0:
                    // At the limit, the polling thread keeps posting message 0 without sleeping
                    // until the state changes, so several can queue up; only the first finds
                    // RECORD_ING and uploads.
                    if (mRecord_State == RECORD_ING) {
                        // 停止录音
                        stopRecordLightAnimation();
                        mRecord_State = RECORD_ED;
                        try {
                            mRecordUtil.stop();
                            mRecord_Volume = 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mRecordLayout.setVisibility(View.GONE);
                        putDataToServer();
                    }
                    break;
                case 1:
                    // The amplitude maps to a bar of 1 to 13 mMINVolume steps, or mMAXVolume above
                    // 28000. For example, 3000 lies between 1600 and 3200 and gives 5 steps, which
                    // is 45 px at 9 px per step.
                    lp = mRecordVolume.getLayoutParams();
                    if (mRecord_Volume < 200.0) {
                        lp.height = mMINVolume;
                    } else if (mRecord_Volume > 200.0 && mRecord_Volume < 400) {
                        lp.height = mMINVolume * 2;
                    } else if (mRecord_Volume > 400.0 && mRecord_Volume < 800) {
                        lp.height = mMINVolume * 3;
                    } else if (mRecord_Volume > 800.0 && mRecord_Volume < 1600) {
                        lp.height = mMINVolume * 4;
                    } else if (mRecord_Volume > 1600.0 && mRecord_Volume < 3200) {
                        lp.height = mMINVolume * 5;
                    } else if (mRecord_Volume > 3200.0 && mRecord_Volume < 5000) {
                        lp.height = mMINVolume * 6;
                    } else if (mRecord_Volume > 5000.0 && mRecord_Volume < 7000) {
                        lp.height = mMINVolume * 7;
                    } else if (mRecord_Volume > 7000.0 && mRecord_Volume < 10000) {
                        lp.height = mMINVolume * 8;
                    } else if (mRecord_Volume > 10000.0 && mRecord_Volume < 14000) {
                        lp.height = mMINVolume * 9;
                    } else if (mRecord_Volume > 14000.0 && mRecord_Volume < 17000) {
                        lp.height = mMINVolume * 10;
                    } else if (mRecord_Volume > 17000.0 && mRecord_Volume < 20000) {
                        lp.height = mMINVolume * 11;
                    } else if (mRecord_Volume > 20000.0 && mRecord_Volume < 24000) {
                        lp.height = mMINVolume * 12;
                    } else if (mRecord_Volume > 24000.0 && mRecord_Volume < 28000) {
                        lp.height = mMINVolume * 13;
                    } else if (mRecord_Volume > 28000.0) {
                        lp.height = mMAXVolume;
                    }
                    mRecordVolume.setLayoutParams(lp);
                    break;
            }
        }
    };

    // 呼叫录音Light动画
    @SuppressLint("HandlerLeak")
    Handler mRecordLightHandler = new Handler() {
        // Messages 0 to 2 start the fade animation on one light each, but only while recording;
        // message 3 stops and hides all of them.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (mRecord_State == RECORD_ING) {
                        // 第一个灯光显示
                        mRecordLight_1.setVisibility(View.VISIBLE);
                        mRecordLight_1_Animation = AnimationUtils.loadAnimation(
                                UEHouseBuyOrSellMap.this, R.anim.voice_anim);
                        mRecordLight_1.setAnimation(mRecordLight_1_Animation);
                        mRecordLight_1_Animation.startNow();
                    }
                    break;
                case 1:
                    if (mRecord_State == RECORD_ING) {
                        // 第二个灯光显示
                        mRecordLight_2.setVisibility(View.VISIBLE);
                        mRecordLight_2_Animation = AnimationUtils.loadAnimation(
                                UEHouseBuyOrSellMap.this, R.anim.voice_anim);
                        mRecordLight_2.setAnimation(mRecordLight_2_Animation);
                        mRecordLight_2_Animation.startNow();
                    }
                    break;
                case 2:
                    if (mRecord_State == RECORD_ING) {
                        // 第三个灯光显示
                        mRecordLight_3.setVisibility(View.VISIBLE);
                        mRecordLight_3_Animation = AnimationUtils.loadAnimation(
                                UEHouseBuyOrSellMap.this, R.anim.voice_anim);
                        mRecordLight_3.setAnimation(mRecordLight_3_Animation);
                        mRecordLight_3_Animation.startNow();
                    }
                    break;
                case 3:
                    // The null checks skip lights that have never been shown since the screen
                    // opened.
                    if (mRecordLight_1_Animation != null) {
                        mRecordLight_1.clearAnimation();
                        mRecordLight_1_Animation.cancel();
                        mRecordLight_1.setVisibility(View.GONE);
                    }
                    if (mRecordLight_2_Animation != null) {
                        mRecordLight_2.clearAnimation();
                        mRecordLight_2_Animation.cancel();
                        mRecordLight_2.setVisibility(View.GONE);
                    }
                    if (mRecordLight_3_Animation != null) {
                        mRecordLight_3.clearAnimation();
                        mRecordLight_3_Animation.cancel();
                        mRecordLight_3.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };


    /**
     * Handler on the main thread; message 0 from the location listener runs initMap.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initMap();
                    break;
            }
        }
    };
    /**
     * 实现定位回调监听
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (location != null && !TextUtils.isEmpty(location.getAddrStr())) {
                locationOK = location;
                if (locationOK != null) {

                    int size = citys.length;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Each city that does not match sets locat to "1"; when none matches, cityBean's
                    // valueName is replaced with the full address. A later match overwrites locat with that
                    // city name, so locat ends as "1" only when no city name appears in the
                    // address.
                    for (int i = 0; i < size; i++) {
                        if (locationOK.getAddrStr().indexOf(citys[i]) != -1) {

                            locat = citys[i];

                            // When the located city is already the selected one, its coordinates
                            // are refreshed and a user marker is placed at them.
                            if (locat != null && cityBean != null && locat.equals(cityBean.getValueName())) {
                                cityBean.setLatitude(latitude);
                                cityBean.setLongitude(longitude);

                                BitmapDescriptor db = BitmapDescriptorFactory
                                        .fromResource(R.drawable.bmap_user);
                                LatLng lu = new LatLng(cityBean.getLatitude(), cityBean.getLongitude());
                                OverlayOptions oo = new MarkerOptions().icon(db).position(lu);
                                mBaiduMap.addOverlay(oo);
                                builder.include(lu);
                                db.recycle();
                            }

                            break;
                        } else {
                            locat = "1";
                            if(cityBean != null && i == size - 1 && locationOK.getAddrStr() != null){
                                cityBean.setValueName(locationOK.getAddrStr());
                            }
                        }
                    }
                }
                if (mLocationClient.isStarted())
                    mLocationClient.stop();
            }
            // The first callback, even one without a usable location, triggers initMap once
            // through handler; later callbacks do not.
            if ("0".equals(isMap)) {
                isMap = "1";
                handler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * Fetches the city option list from the server with keyCode CITY and applies the entry that
     * matches locat.
     */
    private void getServerData() {
        RequestParams params = new RequestParams();
        String keyCode = "CITY";
        params.put("keyCode", keyCode);
        UEHttpClient.postA("appclient/optionvalue!getOptionValueByKeyCode.action",
                params, new DefaultJsonResponseHandler() {
                    @Override
                    public void onResult(int statusCode, DataBean dataBean) {
                        super.onResult(statusCode, dataBean);
                        Gson gson = new Gson();
                        Type lt = new TypeToken<List<CityBean>>() {
                        }.getType();
                        defaultCitys = gson.fromJson(dataBean.getContent(), lt);
                        if(cityBean != null && defaultCitys != null){
                            for (CityBean bean : defaultCitys) {
                                // On a name match, the city's id is taken and its remark is set to
                                // its name so the press check against locat passes. The choice is
                                // then saved, which reloads the map; with no match nothing is
                                // saved.
                                if(bean.getValueName().equals(locat)){
                                    cityBean.setId(bean.getId());
                                    cityBean.setRemark(bean.getValueName());
                                    cityBean.setValueName(bean.getValueName());
                                    cityBean.setLatitude(latitude);
                                    cityBean.setLongitude(longitude);
                                    cityBean.setIsLocalization(0);
                                    saveCityLocation();
                                    break;
                                }
                            }
                        }


                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        showInfo(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure; if no list was parsed, the bundled asset
                        // is used instead.
                        super.onFinish();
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

}
