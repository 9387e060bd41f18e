/*
 * Shows the details of one rental listing opened from a match list, with its photos, terms, estate
 * information and contact actions. updateNet reads the arguments, and initData calls
 * getServerData, which posts to one of two endpoints chosen by flag. The reply is parsed into
 * mHouseInfo, and updateHouseInfo then fills every view and builds the photo carousel. ScrollTask
 * runs on a scheduled executor thread, the Handler moves the ViewPager on the main thread, and
 * MyPageChangeListener recolours the dots; all three share currentItem, imageViews and dots.
 * onStart and onStop restart and shut down the executor, and click handlers switch fragments
 * through the host's IFragmentChange.
 */
package com.talrinor.ui.mycall.hsinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.talrinor.widget.ScrollVewGridView;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.TitleNavigate.NavigateListener;
import com.talrinor.widget.UEText3V;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <p>Title: 我的找房</p> <p>Description: 找房列表中，点击某一项显示出租房源的详细信息</p>
 */
public class RentTextDetailFragment extends BaseShareFragment implements NavigateListener, OnClickListener {
    /**
     * Assigned in onAttach by casting the host Activity, so the host must implement
     * IFragmentChange or attaching throws ClassCastException. It is null after onDetach, and the
     * avatar, name and evaluation clicks call it without a check, so they rely on the fragment
     * being attached.
     */
    private IFragmentChange mFragmentChange; // 接口，实现fragment切换

    /**
     * Holds the object that getInstance returns. Because the same fragment can show different
     * listings in turn, updateNet has to replace the per-listing state on each use.
     */
    private static RentTextDetailFragment instance = null; // 单例模式

    /**
     * A value of 0 (also the default when the "flag" argument is missing) makes getServerData send
     * the call identifiers to the doMyCallin action. Any other value sends only the listing id to
     * the getSaleHouseOfText action.
     */
    private int flag = 0; // 得到具体标识
    /**
     * Read from the "callBean" argument and passed on unchanged to LivesRentFragment when the
     * avatar or name is clicked.
     */
    private CalloutForShowBean bean; // 得到Bean
    @ViewInject(R.id.vp)
    private ViewPager viewPager;
    /**
     * Holds one ImageView per entry of saleHouseImgList at the same index. MyAdapter pages and the
     * BulkImgClick index lookup both depend on this alignment.
     */
    private List<ImageView> imageViews; // 滑动的图片集合
    /**
     * Index 0 is the layout's v_dot0 and the rest are created in updateHouseInfo, so the count
     * matches the image count. onPageSelected indexes this list directly by page position.
     */
    private List<View> dots; // 图片标题正文的那些点
    /**
     * The image list from the server reply. It drives MyAdapter's page count and is handed whole
     * to PotoViewPager when a photo is tapped.
     */
    private ArrayList<AffixForShowBean> saleHouseImgList;

    @ViewInject(R.id.userIconContact)
    private ImageView userIconContact; // 用户头像
    @ViewInject(R.id.userName1)
    private TextView userName1; // 用户名
    @ViewInject(R.id.evaluation)
    private TextView evaluation; // 评价
    @ViewInject(R.id.houseFeature)
    private TextView houseFeature; // 用口号
    @ViewInject(R.id.updateTime)
    private TextView updateTime; // 更新时间
    @ViewInject(R.id.rentFee)
    private TextView rentFee; // 租金

    @ViewInject(R.id.payType)
    private TextView payType; // 支付方式
    @ViewInject(R.id.houseFloor_id)
    private TextView houseFloor; // 楼层
    @ViewInject(R.id.rentRole)
    private TextView rentRole; // 装修程度
    @ViewInject(R.id.houseType_id)
    private TextView houseType; // 房型
    @ViewInject(R.id.hsDescription)
    private UEText3V hsDescription; // 房源描述
    @ViewInject(R.id.configNames)
    private ScrollVewGridView configNames;// 房屋配备、配套设施

    @ViewInject(R.id.catEvaluation)
    private TextView catEvaluation; // 出租者评价
    @ViewInject(R.id.evaluationLayout)
    private LinearLayout evaluationLayout; // 出租者评价布局

    @ViewInject(R.id.estateName)
    private TextView estateName; // 小区名称
    @ViewInject(R.id.areaBusinessName)
    private TextView areaBusinessName; // 商圈名称
    @ViewInject(R.id.portBuildingTime)
    private TextView portBuildingTime; // 竣工年份
    @ViewInject(R.id.estateAddr)
    private TextView estateAddr; // 小区地址
    @ViewInject(R.id.estateDetail)
    private TextView estateDetail; // 小区详细
    @ViewInject(R.id.portDescription)
    private UEText3V portDescription; // 小区情况

    @ViewInject(R.id.aroundInfo)
    private UEText3V aroundInfo; // 周边情况
    @ViewInject(R.id.trafficConition)
    private UEText3V trafficConition; // 交通状况

    @ViewInject(R.id.contact)
    private Button contact; // 联系房东

    /**
     * Hidden in updateHouseInfo when the releaser's phone equals the logged-in user name, and
     * shown again for any other listing.
     */
    @ViewInject(R.id.layoutBottom)
    private RelativeLayout layoutBottom; // 底部层 整个底部是gone（表示自己发布的找房信息）
    /**
     * Stays null until a reply with at least one element arrives, and updateNet resets it to null.
     * Every handler that needs listing data checks it first and shows "数据为空！" instead.
     */
    private SaleHouseOfTextDetailBean mHouseInfo; // 找房详情

    @ViewInject(R.id.buildTime_id)
    private TextView buildTime; // 获取buildTime
    @ViewInject(R.id.rentType_id)
    private TextView rentType_id; // 获取rentType
    @ViewInject(R.id.rentMesure)
    private TextView rentMesure; // 获取rentMesure
    @ViewInject(R.id.hsCondition)
    private TextView hsCondition; // 房源条件
    @ViewInject(R.id.houseFace_id)
    private TextView houseFace; // 房源朝向
    @ViewInject(R.id.hsApartment)
    private TextView hsApartment; // 户型

    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.configNameLines)
    private ImageView configNameLines;

    /**
     * Created only when there is more than one image. After onStop shuts it down it cannot be
     * reused, so onStart and updateHouseInfo build a new one.
     */
    private ScheduledExecutorService scheduledExecutorService; // 执行ScrollTask任务

    /**
     * Taken from bean in updateNet. It supplies the ids for the request and for the evaluation
     * page, so those work before the listing detail has loaded.
     */
    SaleHouseForShowBean mShowBean;

    /**
     * The cast fails immediately if the host Activity does not implement IFragmentChange.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragmentChange = (IFragmentChange) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentChange = null;
    }

    /**
     * 单例模式
     */
    public static RentTextDetailFragment getInstance() {
        if (instance == null) {
            instance = new RentTextDetailFragment();

        }
        return instance;
    }

    /**
     * 读取传入的参数
     */
    @Override
    public void updateNet(Bundle values) {
        super.updateNet(values);

        if (values != null) {
            flag = values.getInt("flag", 0);
            bean = values.getParcelable("callBean");
            mShowBean = bean.getCallForShowBean();
            // Drops the previous listing so that clicks made before the new reply arrives do not
            // act on stale data.
            mHouseInfo = null;
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        titleNavigate.setRightView1(R.drawable.share_send, 2);
        titleNavigate.setRightImg(R.drawable.hs_share_star, 2);
        titleNavigate.setRightView1Show(true);
        evaluationLayout.setVisibility(View.VISIBLE);
        getServerData();

    };

    /**
     * 更新页面
     */
    private void updateHouseInfo() {
        saleHouseImgList = mHouseInfo.getRentingHouseImgList();
        // A match means the listing is the user's own. The bottom contact bar is then hidden, and
        // the releaser's name, grade and avatar are left as they were.
        if (mHouseInfo.getReleaseUserPhone().equals(UEApp.getApp().getUserName())) {
            if (layoutBottom.getVisibility() == View.VISIBLE)
                layoutBottom.setVisibility(View.GONE);
        } else {
            if (layoutBottom.getVisibility() == View.GONE)
                layoutBottom.setVisibility(View.VISIBLE);
            // Falls back to the phone number when the releaser name is null or empty.
            if (TextUtils.isEmpty(mHouseInfo.getReleaseUserName()))
                userName1.setText(mHouseInfo.getReleaseUserPhone());
            else
                userName1.setText(mHouseInfo.getReleaseUserName());
            evaluation.setText(mHouseInfo.getGradeNum() + "分");
            if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserHeadImg())) {
                imageLoader.displayImage("https://api.example:8080/" + mHouseInfo.getReleaseUserHeadImg(), userIconContact, options);
            }

        }
        houseFeature.setText(mHouseInfo.getFeatureNames());
        updateTime.setText(getString(R.string.hs_update_time_string, mHouseInfo.getReleaseTime()));
        // A positive fee is joined with its unit, for example fee 2000 and unit U become "2000U".
        // A fee of zero or less gives an empty value in the format string.
        if (!"".equals(mHouseInfo.getRentFee()) && mHouseInfo.getRentFee() > 0) {
            rentFee.setText(getString(R.string.rentFace_String, mHouseInfo.getRentFee() + mHouseInfo.getRentFeeUnit()));
        } else {
            rentFee.setText(getString(R.string.rentFace_String, ""));
        }
        // Maps the three known codes to their labels. Any other code leaves the text from the
        // previous listing untouched, whereas payType below falls back to an empty value.
        if ("00".equals(mHouseInfo.getRentType()))
            rentType_id.setText(getString(R.string.rentType_String, "整租"));
        else if ("01".equals(mHouseInfo.getRentType()))
            rentType_id.setText(getString(R.string.rentType_String, "合租"));
        else if ("02".equals(mHouseInfo.getRentType()))
            rentType_id.setText(getString(R.string.rentType_String, "短租"));

        // Works the same way as the rent type mapping, but an unknown code shows an empty value.
        if ("00".equals(mHouseInfo.getPayType()))
            payType.setText(getString(R.string.payType_String, "月付"));
        else if ("01".equals(mHouseInfo.getPayType()))
            payType.setText(getString(R.string.payType_String, "季付"));
        else if ("02".equals(mHouseInfo.getPayType()))
            payType.setText(getString(R.string.payType_String, "年付"));
        else
            payType.setText(getString(R.string.payType_String, ""));
        hsApartment.setText(getString(R.string.hsAppartment, mHouseInfo.getApartmentName()));
        houseType.setText(getString(R.string.houseTypeName_String, mHouseInfo.getHouseTypeName()));
        // A positive area gets "平米" appended, for example 85 becomes "85平米". Zero or less shows an
        // empty value.
        if (!"".equals(mHouseInfo.getRentMesure()) && mHouseInfo.getRentMesure() > 0)
            rentMesure.setText(getString(R.string.areaNum, mHouseInfo.getRentMesure() + "平米"));
        else
            rentMesure.setText(getString(R.string.areaNum, ""));
        hsCondition.setText(getString(R.string.conditionName_String, mHouseInfo.getConditionName()));
        houseFace.setText(getString(R.string.hsFace, mHouseInfo.getFaceName()));

        // Shows the floor as current over total, for example floors 5 and 18 give "5/18".
        if (!"".equals(mHouseInfo.getCurFloor()))
            houseFloor.setText(getString(R.string.hsFloor,
                    mHouseInfo.getCurFloor() + "/" + mHouseInfo.getTotalFloor()));
        else
            houseFloor.setText(getString(R.string.hsFloor, ""));
        // This view shows the build time, using the buildTime_String format.
        rentRole.setText(getString(R.string.buildTime_String, mHouseInfo.getBuildTime()));
        houseType.setText(getString(R.string.houseTypeName_String, mHouseInfo.getHouseTypeName()));
        hsDescription.setText2(mHouseInfo.getDescription());
        estateName.setText(getString(R.string.estateName, mHouseInfo.getEstateName()));
        // The title bar shows the estate name once the listing has loaded.
        titleNavigate.setMiddleText(mHouseInfo.getEstateName());
        areaBusinessName.setText(getString(R.string.areaBusinessName, mHouseInfo.getAreaBusinessName()));
        portBuildingTime.setText(getString(R.string.buildingTime, mHouseInfo.getBuildingTime()));
        estateAddr.setText(getString(R.string.estateAddr, mHouseInfo.getEstateAddr()));
        portDescription.setText2(mHouseInfo.getEstateDescribe());
        aroundInfo.setText2(mHouseInfo.getAroundInfo());
        trafficConition.setText2(mHouseInfo.getTrafficConition());

        // A null or empty string gives a zero-length array. Otherwise it is split on ';', so "a;b"
        // gives two cells and "a;" gives one, because String.split drops trailing empty strings.
        String[] split = TextUtils.isEmpty(mHouseInfo.getConfigNames()) ? new String[0] : mHouseInfo.getConfigNames().split(";");
        // The separator line appears only when at least one configuration entry exists.
        if (split.length > 0) {
            configNameLines.setVisibility(View.VISIBLE);
        } else {
            configNameLines.setVisibility(View.GONE);
        }
        ConfigNameAdapter cna = new ConfigNameAdapter(split);
        configNames.setEnabled(false);
        configNames.setAdapter(cna);

        // The carousel is built only when the listing has at least one image. Otherwise the pager
        // keeps its previous adapter.
        if (saleHouseImgList != null && saleHouseImgList.size() > 0) {
            imageViews = new ArrayList<ImageView>();
            dots = new ArrayList<View>();

            // 显示点
            LinearLayout ll_dot = (LinearLayout) findViewById(R.id.bulk_dot);
            // The layout's first dot becomes the dot for page 0, and its layout params are copied
            // for each new dot so the spacing matches.
            View view = findViewById(R.id.v_dot0);
            dots.add(view);

            ImageView imageView;
            View dotView;

            int size = saleHouseImgList.size();
            for (int i = 0; i < size; i++) {
                imageView = new ImageView(activity);
                // 图片充满控件
                imageView.setScaleType(ScaleType.FIT_XY);
                imageView.setOnClickListener(new BulkImgClick());
                imageLoader.displayImage("https://api.example:8080/" + saleHouseImgList.get(i).getAffixFolder(), imageView, options);
                imageViews.add(imageView);
                // Adds size - 1 new dots, so three images give v_dot0 plus two added dots, which
                // keeps dots the same length as imageViews.
                if (i < size - 1) {
                    dotView = new View(activity);
                    dotView.setBackgroundResource(R.drawable.page_indicator_unfocused);
                    LayoutParams params = (LayoutParams) view.getLayoutParams();
                    ll_dot.addView(dotView, params);
                    dots.add(dotView);
                }
            }

            viewPager = (ViewPager) findViewById(R.id.vp);
            viewPager.setAdapter(new MyAdapter());
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
            // 每两秒切换到下一张图片
            if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
                if (saleHouseImgList.size() > 1) {
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);

                }
            }
        }
    }

    /**
     * Fills the same views as updateHouseInfo but with fewer checks. It writes the rent fee, pay
     * type code, area and current floor without formatting, puts the build time into buildTime
     * instead of rentRole, and assumes saleHouseImgList is non-null. Its executor check tests only
     * for null, so a shut-down executor is not replaced here.
     */
    private void updateHouseInfo1() {
        saleHouseImgList = mHouseInfo.getRentingHouseImgList();
        if (mHouseInfo.getReleaseUserPhone().equals(UEApp.getApp().getUserName())) {
            if (layoutBottom.getVisibility() == View.VISIBLE)
                layoutBottom.setVisibility(View.GONE);
        } else {
            if (layoutBottom.getVisibility() == View.GONE)
                layoutBottom.setVisibility(View.VISIBLE);
            evaluation.setText(mHouseInfo.getGradeNum() + "分");
            if (TextUtils.isEmpty(mHouseInfo.getReleaseUserName()))
                userName1.setText(mHouseInfo.getReleaseUserPhone());
            else
                userName1.setText(mHouseInfo.getReleaseUserName());
            if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserHeadImg())) {
                imageLoader.displayImage("https://api.example:8080/" + mHouseInfo.getReleaseUserHeadImg(), userIconContact, options);
            }

        }
        houseFeature.setText(mHouseInfo.getFeatureNames());
        updateTime.setText(getString(R.string.hs_update_time_string, mHouseInfo.getReleaseTime()));
        rentFee.setText(getString(R.string.rentFace_String, mHouseInfo.getRentFee() + mHouseInfo.getRentFeeUnit()));
        if ("00".equals(mHouseInfo.getRentType()))
            rentType_id.setText(getString(R.string.rentType_String, "整租"));
        else if ("01".equals(mHouseInfo.getRentType()))
            rentType_id.setText(getString(R.string.rentType_String, "合租"));
        else if ("02".equals(mHouseInfo.getRentType()))
            rentType_id.setText(getString(R.string.rentType_String, "短租"));
        payType.setText(getString(R.string.payType_String, mHouseInfo.getPayType()));
        houseType.setText(getString(R.string.houseTypeName_String, mHouseInfo.getHouseTypeName()));
        rentMesure.setText(getString(R.string.rentMesure_String, mHouseInfo.getRentMesure()));
        hsCondition.setText(getString(R.string.conditionName_String, mHouseInfo.getConditionName()));
        houseFace.setText(getString(R.string.hsFace, mHouseInfo.getFaceName()));
        houseFloor.setText(getString(R.string.hsFloor, mHouseInfo.getCurFloor()));
        buildTime.setText(getString(R.string.buildTime_String, mHouseInfo.getBuildTime()));
        houseType.setText(getString(R.string.houseTypeName_String, mHouseInfo.getHouseTypeName()));
        hsDescription.setText2(mHouseInfo.getDescription());
        estateName.setText(getString(R.string.estateName, mHouseInfo.getEstateName()));
        titleNavigate.setMiddleText(mHouseInfo.getEstateName());
        areaBusinessName.setText(getString(R.string.areaBusinessName, mHouseInfo.getAreaBusinessName()));
        portBuildingTime.setText(getString(R.string.buildingTime, mHouseInfo.getBuildingTime()));
        estateAddr.setText(getString(R.string.estateAddr, mHouseInfo.getEstateAddr()));
        portDescription.setText2(mHouseInfo.getEstateDescribe());
        aroundInfo.setText2(mHouseInfo.getAroundInfo());
        trafficConition.setText2(mHouseInfo.getTrafficConition());

        if (saleHouseImgList.size() > 0) {
            imageViews = new ArrayList<ImageView>();
            dots = new ArrayList<View>();

            // 显示点
            LinearLayout ll_dot = (LinearLayout) findViewById(R.id.bulk_dot);
            View view = findViewById(R.id.v_dot0);
            dots.add(view);

            ImageView imageView;
            View dotView;

            int size = saleHouseImgList.size();
            for (int i = 0; i < size; i++) {
                imageView = new ImageView(activity);
                // 图片充满控件
                imageView.setScaleType(ScaleType.FIT_XY);
                imageView.setOnClickListener(new BulkImgClick());
                imageLoader.displayImage("https://api.example:8080/" + saleHouseImgList.get(i).getAffixFolder(), imageView, options);
                imageViews.add(imageView);
                if (i < size - 1) {
                    dotView = new View(activity);
                    dotView.setBackgroundResource(R.drawable.page_indicator_unfocused);
                    LayoutParams params = (LayoutParams) view.getLayoutParams();
                    ll_dot.addView(dotView, params);
                    dots.add(dotView);
                }
            }

            viewPager = (ViewPager) findViewById(R.id.vp);
            viewPager.setAdapter(new MyAdapter());
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
            // 每两秒切换到下一张图片
            if (scheduledExecutorService == null) {
                if (saleHouseImgList.size() > 1) {
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);

                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rent_text_detail, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void navigateOnClick(View view) {
        if (titleNavigate.getLeftView() == view) {
            finish();
        } else if (mHouseInfo == null) {
            showInfo("数据为空！");
        } else if (titleNavigate.getRightView() == view) {
            // Sends the user type, the listing id and system number, and the releaser phone. Type
            // 0 makes toServerData show the favourite-success toast.
            RequestParams params = new RequestParams();
            params.put("usertype", UEApp.getApp().getUser_Type());
            params.put("rentingHouseOfTextId", mHouseInfo.getRentingHouseId());
            params.put("rentHouseOfTextSysNumber", mHouseInfo.getRentingHouseSysNumber());
            params.put("releaseUserPhone", mHouseInfo.getReleaseUserPhone());
            toServerData("appclient/hirecallout!collectRentingHouse.action", params, 0);
        } else if (titleNavigate.getRightView1() == view) {
            // Builds the detail page address from the listing id plus type=01 and passes it to the
            // base class share call.
            StringBuffer sb = new StringBuffer();
            sb.append("https://api.example:8080/housems/");
            sb.append("appclient/hirecallout!getRentingHouseDetailHtml5Page.action");
            sb.append("?rentingId=").append(mHouseInfo.getRentingHouseId());
            sb.append("&type=01");
            uMengShare("快住有房", "快住有房", sb.toString());
        }
    }

    /*
     * 初始化后台数据
     */
    private void getServerData() {
        RequestParams params = new RequestParams();
        Log.e("flag", new StringBuilder().append(flag).toString());

        if (flag == 0) {
            if (bean != null) {
                params.put("callinInfoId", bean.getId());
                params.put("callinInfoSysNumber", bean.getSysNumber());
            }
            params.put("sfkId", mShowBean.getId());
            params.put("sfkSysNumber", mShowBean.getSysNumber());
            params.put("resType", mShowBean.getResType());
            params.put("calloutUser", mShowBean.getReleaseUserPhone());
        } else {
            params.put("saleHouseOfTextId", mShowBean.getId());
        }
        UEHttpClient.postA(flag == 0 ? "appclient/mycallout!doMyCallin.action"
                : "appclient/buycallout!getSaleHouseOfText.action", params, new DefaultJsonResponseHandler() {

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                Gson gson = new Gson();
                // The content is parsed as a JSON array and only its first element is used. A null
                // or empty array leaves mHouseInfo null and the page unfilled.
                List<SaleHouseOfTextDetailBean> temp = gson.fromJson(dataBean.getContent(), new TypeToken<List<SaleHouseOfTextDetailBean>>() {
                }.getType());
                if (temp != null && temp.size() > 0) {
                    mHouseInfo = temp.get(0);
                    updateHouseInfo();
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
     * 用户点击控件触发的功能（一般用法）
     */
    @OnClick({R.id.catEvaluation, R.id.userIconContact, R.id.userName1, R.id.chat, R.id.contact, R.id.estateDetail})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.estateDetail: // 小区
                if (mHouseInfo != null) {
                    bundle.putString("houseName", mHouseInfo.getEstateName());
                    bundle.putInt("id", mHouseInfo.getCommunityId());
                    // Opens PortInfo with the estate name, the community id and the flag value
                    // 6688.
                    bundle.putInt("flag", 6688);
                    startActivity(PortInfo.class, bundle, false);
                } else {
                    showInfo("数据为空！");
                }
                break;
            case R.id.userIconContact: // 用户头像
                // The avatar and the name do the same thing: both switch to LivesRentFragment with
                // flag 1 and the original call bean.
                bundle.putInt("flag", 1);
                bundle.putParcelable("callBean", bean);
                mFragmentChange.setId(LivesRentFragment.class.getName(), bundle);
                break;
            case R.id.userName1:
                bundle.putInt("flag", 1);
                bundle.putParcelable("callBean", bean);
                mFragmentChange.setId(LivesRentFragment.class.getName(), bundle);
                break;
            case R.id.chat: // 聊天
                if (mHouseInfo == null) {
                    showInfo("数据为空！");
                    break;
                }

                // A releaser phone equal to "18888" opens FCCustomService. Any other phone opens
                // FastChatList with the releaser's phone, avatar and name and an empty imCode.
                if (!("18888").equals(mHouseInfo.getReleaseUserPhone())) {
                    bundle.putString("receivePhoneNumber", mHouseInfo.getReleaseUserPhone());
                    bundle.putString("imCode", "");
                    bundle.putString("imgUrl", mHouseInfo.getReleaseUserHeadImg());
                    bundle.putString("imUsrName", mHouseInfo.getReleaseUserName());
                    startActivity(FastChatList.class, bundle, false);
                } else {
                    startActivity(FCCustomService.class);
                }

                break;
            case R.id.contact: // 联系租者
                if (mHouseInfo == null) {
                    showInfo("数据为空！");
                    break;
                }
                if (!TextUtils.isEmpty(mHouseInfo.getReleaseUserPhone())) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mHouseInfo.getReleaseUserPhone()));
                    startActivity(phone);
                } else {
                    showInfo("沒有求租者的电话！");
                }
                break;
            case R.id.catEvaluation: // 查看评价
                // Reads the ids from mShowBean rather than mHouseInfo, so it needs no null check.
                // The flag passed is -1.
                bundle.putLong("houseId", mShowBean.getId());
                bundle.putString("houseSysNumber", mShowBean.getSysNumber());
                bundle.putString("calloutUser", mShowBean.getReleaseUserPhone());
                bundle.putInt("flag", -1);
                mFragmentChange.setId(HouseEvaluation.class.getName(), bundle);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化链接后台数据
     */
    private void toServerData(String url, RequestParams params, final int type) {
        System.out.println();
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
     * Finds the tapped view by identity in imageViews. Its index becomes firstPosition for
     * PotoViewPager, which also receives the whole image list and the estate name as its title.
     */
    class BulkImgClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            // 判断是点击的第几张图片
            int size = imageViews.size();
            int position;
            for (int i = 0; i < size; i++) {
                if (v == imageViews.get(i)) {
                    position = i;
                    if (saleHouseImgList == null || saleHouseImgList.size() <= 0) {
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title", mHouseInfo.getEstateName());
                    bundle.putInt("firstPosition", position);
                    bundle.putParcelableArrayList("imgList", saleHouseImgList);
                    startActivity(PotoViewPager.class, bundle, false);
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        // On the first start saleHouseImgList is still null, so nothing happens and
        // updateHouseInfo starts the scrolling later. After a stop it restarts scrolling for two
        // or more images.
        if (saleHouseImgList != null && saleHouseImgList.size() > 1
                && (scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);

        }
        super.onStart();

    }

    @Override
    public void onStop() {
        // shutdown lets a step that is already running finish but schedules no more, so the pager
        // stops moving while the fragment is stopped.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        super.onStop();
    }

    /**
     * Written by the executor thread in ScrollTask and by the main thread in onPageSelected. Both
     * lock on viewPager while changing it.
     */
    private int currentItem = 0; // 当前图片的索引号

    /**
     * 切换当前显示的图片
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % imageViews.size();
                handler.sendEmptyMessage(0);
            }

        }

    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements OnPageChangeListener {

        /**
         * Starts at 0 to match the pager's first page, so the first selection clears dot 0.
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
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;

        }

    }

    /**
     * 页面适配器
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return saleHouseImgList == null ? 0 : saleHouseImgList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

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

    }

    /**
     * 接受子线程传递过来的数据
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    viewPager.setCurrentItem(currentItem);
                    break;

                case 1:
                    finish(null);
                    activity.overridePendingTransition(0, 0);// 不要动画
                    break;

            }

        };

    };

    /**
     * The click method has an empty body, so attaching this listener has no effect.
     */
    class onImgClick implements OnClickListener {

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * The shared ImageLoader instance. options is passed to every displayImage call in this class.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    /**
     * Shows one centred, coloured TextView per configuration entry. A null array counts as zero
     * items, and convertView is reused as a TextView when it is given.
     */
    class ConfigNameAdapter extends BaseAdapter {
        private String[] datas;

        public ConfigNameAdapter(String[] datas) {
            super();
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
}
