/*
 * Shows and submits a house-viewing appointment for one callout record. updateNet takes the
 * callout bean and an optional apply-info bean from a Bundle, fills the house summary through
 * setHsInfo, and for order status 10, 11 or 21 loads the stored appointment from the server.
 * initData reads bean, so updateNet must have set it first; it sets the title and labels, then
 * refills the summary and the appointment fields. The two time rows open SelectTimePopup, which
 * answers through returnPop. Submit checks both times and posts either a new appointment (status
 * 00) or a change, and the type field tells the response callback which request is in flight.
 */
package com.talrinor.ui.mycall.hsinfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.bean.TblApplyInfoBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.popup.SelectTimePopup;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.InnerScrollView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.UEImgText2Img1;
import com.talrinor.widget.UERatingBar;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 预约报备信息
 */
public class Reservations extends BaseFragment implements
        TitleNavigate.NavigateListener, View.OnClickListener {
    /**
     * Reused by every getInstance call, so bean, mShowBean and mApplyInfoBean keep their last
     * values until updateNet replaces them.
     */
    private static Reservations instance;
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.seeHouseTime)
    private UEImgText2Img1 seeHouseTime;
    @ViewInject(R.id.rentHouseTime)
    private UEImgText2Img1 rentHouseTime;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.layoutParent)
    private RelativeLayout layoutParent;
    // 预约信息
    @ViewInject(R.id.userName)
    private TextView userName;
    @ViewInject(R.id.hs_img)
    private ImageView hs_img;
    @ViewInject(R.id.hs_title)
    private TextView hs_title;
    @ViewInject(R.id.hs_config)
    private TextView hs_config;
    @ViewInject(R.id.hs_price)
    private TextView hs_price;
    @ViewInject(R.id.houseOwner)
    private TNEditTextDel houseOwner;
    @ViewInject(R.id.houseRenter)
    private TNEditTextDel houseRenter;
    @ViewInject(R.id.hs_rating)
    private UERatingBar hs_rating;

    @ViewInject(R.id.applyRemark)
    private UEEditText applyRemark;// 预约备注
    @ViewInject(R.id.parent_scroll)
    private ScrollView parent_scroll;
    @ViewInject(R.id.child_scroll)
    private InnerScrollView child_scroll;
    /**
     * Loader shared with the rest of the app; each image is loaded with the options built below.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 房源信息
     */
    private SaleHouseForShowBean mShowBean;
    private TblApplyInfoBean mApplyInfoBean;
    private CalloutForShowBean bean;
    private IFragmentChange mFragmentChange;
    /**
     * -1 means no request is pending. getServerData sets 0, and toServerData sets 0 for add or 1
     * for modify. The response callbacks read this field when the reply arrives, not the value it
     * had when the request was sent.
     */
    private int type = -1;

    /**
     * The same placeholder drawable covers loading, an empty URI and failure; images are cached on
     * disk only and decoded as RGB_565.
     */
    DisplayImageOptions options;
    {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pop_add_img_empty)
                .showImageForEmptyUri(R.drawable.pop_add_img_empty)
                .showImageOnFail(R.drawable.pop_add_img_empty)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Reservations getInstance() {
        if (instance == null)
            instance = new Reservations();
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement IFragmentChange or this cast throws
        // ClassCastException; onClick navigates through it, and it is cleared again in onDetach.
        mFragmentChange = (IFragmentChange) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentChange = null;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Gives the inner scroll view a reference to the outer one it sits in.
        child_scroll.parentScrollView = parent_scroll;
    }

    @Override
    protected void initData() {
        super.initData();
        // 拒绝看房 和 预约看房
        if ("11".equals(bean.getOrderStatus())) {
            // Order status 11 gets the refusal title; every other status gets the booking title.
            titleNavigate.setMiddleText("拒绝看房");
        } else {
            titleNavigate.setMiddleText("预约看房");
        }
        // Both name rows only display the names that setHsInfo fills in; they are read-only and
        // their right icon is hidden.
        houseOwner.setReadOnly();
        houseOwner.RightImgStatus(false);
        houseRenter.setReadOnly();
        houseRenter.RightImgStatus(false);
        // Bean types 00 and 01 (buy/sell) use owner/buyer and purchase-time wording, all others
        // use landlord/tenant and rent-time wording; submit uses the same split for its
        // missing-time message.
        if ("00".equals(bean.getBeanType())
                || "01".equals(bean.getBeanType())) {
            houseOwner.setLeftText("业主：");
            houseRenter.setLeftText("买主：");
            rentHouseTime.setLeftText("预计买房时间");
            rentHouseTime.setHintText("请选择预计买房时间");
        } else {
            houseOwner.setLeftText("房东：");
            houseRenter.setLeftText("租客：");
            rentHouseTime.setLeftText("预计租房时间");
            rentHouseTime.setHintText("请选择预计租房时间");
        }
        houseOwner.setHint("用户名");
        houseOwner.setLeftMinEms(6);
        houseRenter.setHint("用户名");
        houseRenter.setLeftMinEms(6);

        // Run again here because updateNet may have run while the views were still null; both
        // methods return without doing anything until their views exist.
        setHsInfo();
        setReserInfo();
    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // callBean must be present, since the next lines dereference it. applyInfoBean may be
        // missing, in which case the appointment fields stay empty until getServerData returns.
        mApplyInfoBean = bundle.getParcelable("applyInfoBean");
        bean = (CalloutForShowBean) bundle.getParcelable("callBean");
        mShowBean = bean.getCallForShowBean();
        setHsInfo();
        getServerData();
    }

    /**
     * Maps 00, 01 and 02 to their labels; any other value, null included, yields the rent-out
     * label, e.g. "03" gives "(出租)".
     */
    public String getCallType(String mCallType2) {

        if ("00".equals(mCallType2))// 求购
            return "(求购)";
        else if ("01".equals(mCallType2))// 出售
            return "(出售)";
        else if ("02".equals(mCallType2))// 求租
            return "(求租)";
        else
            // 出租
            return "(出租)";
    }

    private void setHsInfo() {
        // userName doubles as the sign that views are injected; before that the whole method does
        // nothing.
        if (userName != null) {
            // Falls back to the publisher's phone when the name is null or empty.
            userName.setText(TextUtils.isEmpty(mShowBean.getReleaseUserName()) ? mShowBean
                    .getReleaseUserPhone() : mShowBean.getReleaseUserName());

            // Puts area names first or, if they are empty, the community name, never both. The
            // apartment and condition names follow, each with a trailing space: area "A" and
            // apartment "B" with no condition give "A B ".
            StringBuffer buffer = new StringBuffer();
            if (mShowBean.getAreaNames() != null
                    && !TextUtils.isEmpty(mShowBean.getAreaNames())) {
                buffer.append(mShowBean.getAreaNames() + " ");
            } else if (mShowBean.getCommunityName() != null
                    && !TextUtils.isEmpty(mShowBean.getCommunityName())) {
                buffer.append(mShowBean.getCommunityName() + " ");
            }
            if (mShowBean.getApartmentName() != null
                    && !TextUtils.isEmpty(mShowBean.getApartmentName())) {
                buffer.append(mShowBean.getApartmentName() + " ");
            }
            if (mShowBean.getConditionName() != null
                    && !TextUtils.isEmpty(mShowBean.getConditionName())) {
                buffer.append(mShowBean.getConditionName() + " ");
            }
            hs_config.setText(buffer.toString());
            // Title is the feature names, then ",整租", ",合租" or ",短租" for rent type 00, 01 or 02,
            // then the call-type label: no features, rent type 01 and bean type 03 give ",合租(出租)".
            StringBuffer buffer1 = new StringBuffer();
            if (mShowBean.getFeatureNames() != null
                    && !TextUtils.isEmpty(mShowBean.getFeatureNames())) {
                buffer1.append(mShowBean.getFeatureNames());
            }
            String rentType = mShowBean.getRentType();
            if (!TextUtils.isEmpty(rentType)) {
                if ("00".equals(rentType)) {
                    buffer1.append(",").append("整租");
                } else if ("01".equals(rentType)) {
                    buffer1.append(",").append("合租");
                } else if ("02".equals(rentType)) {
                    buffer1.append(",").append("短租");
                }
            }
            buffer1.append(getCallType(bean.getBeanType()));
            hs_title.setText(buffer1);
            // 设置发布头像
            if ("01".equals(mShowBean.getResType())) {
                // 录音房源 的小图标
                // 麦
                hs_img.setImageResource(R.drawable.hs_mic);
            } else {
                // Resource type 01 always shows the mic icon. Otherwise bean types 00 and 02 load
                // the publisher's head image and the rest load the house's small image. An empty
                // path leaves the ImageView as it was.
                if ("00".equals(bean.getBeanType())
                        || "02".equals(bean
                        .getBeanType())) {
                    if (!TextUtils
                            .isEmpty(mShowBean.getReleaseUserHeadImg())) {
                        imageLoader.displayImage("https://img.example:8080/"
                                + mShowBean.getReleaseUserHeadImg(),
                                hs_img, options);
                    }
                } else {
                    if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl())) {
                        imageLoader.displayImage("https://img.example:8080/"
                                + mShowBean.getSmallImageUrl(), hs_img,
                                options);
                    }
                }
            }
            // "00" and "02" show the ready-made price text. "03" shows a monthly price only when
            // it is above zero. Any other type shows the price with its own unit, unless the unit
            // is null or empty.
            if ("00".equals(bean.getBeanType())
                    || "02".equals(bean.getBeanType())) {
                hs_price.setText(mShowBean.getPriceName());
            } else {
                if ("03".equals(bean.getBeanType())) {
                    if (mShowBean.getPrice() > 0) {
                        hs_price.setText(mShowBean.getPrice() + "元/月");
                    } else {
                        hs_price.setText("");
                    }
                } else {
                    if (!TextUtils.isEmpty(mShowBean.getPriceUnit())) {

                        hs_price.setText(mShowBean.getPrice()
                                + mShowBean.getPriceUnit());
                    } else {
                        hs_price.setText("");
                    }
                }
            }
            // The rating bar is always shown here with a view link, whatever the grade.
            hs_rating.setVisibility(View.VISIBLE);
            hs_rating.setLookText("查看");
            // 评分分数,0为还没有评分
            if (mShowBean.getGradeNum() != 0) {
                // 只显示几颗星
                hs_rating.setNumStars((int) mShowBean.getGradeNum());
                // Star count is the grade cast to int, which drops any fraction, while the value
                // text gets the grade itself; grade 0 hides the stars and shows 0.
                hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
            } else {
                hs_rating.hideStars();
                hs_rating.setValueUnit(0, "分");
            }
            // 业主名字
            houseOwner
                    .setText(TextUtils.isEmpty(bean.getUserFirst()) ? bean
                            .getUserFirstPhone() : bean.getUserFirst());
            // 租客名字
            houseRenter.setText(TextUtils.isEmpty(bean.getUserSecond()) ? bean
                    .getUserSecondPhone() : bean.getUserSecond());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, then xUtils fills the @ViewInject fields and binds the @OnClick
        // handler from this view.
        view = inflater.inflate(R.layout.fragment_reservations, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void navigateOnClick(View view) {
        // Only the left title button is handled; it closes this page.
        if (view == titleNavigate.getLeftView()) {
            finish();
        }
    }

    /**
     * Called back by SelectTimePopup with the code passed to it in onClick: 0 fills the viewing
     * time, 1 the expected buy/rent time, and other codes are ignored.
     */
    public void returnPop(int type, String time) {
        switch (type) {
            case 0:// 看房时间

                seeHouseTime.setText(time);

                break;

            case 1:// 租房时间

                rentHouseTime.setText(time);
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.seeHouseTime, R.id.rentHouseTime, R.id.submit,
            R.id.hs_img, R.id.item_parent, R.id.hs_rating})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh Bundle for each click carries the arguments to whichever page is opened.
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.hs_rating:
                // For types other than 00/02 this opens the house rating (flag 2) with house id,
                // system number and publisher phone. For 00/02 it opens the personal rating (flag
                // 3) keyed by publisher phone.
                if (!("00".equals(bean.getBeanType()) || "02"
                        .equals(bean.getBeanType()))) {
                    bundle.putLong("houseId", mShowBean.getId());
                    bundle.putString("houseSysNumber",
                            mShowBean.getSysNumber());
                    bundle.putString("calloutUser",
                            mShowBean.getReleaseUserPhone());
                    bundle.putInt("flag", 2);
                    mFragmentChange.setId(
                            HouseEvaluation.class.getName(), bundle);
                } else {
                    bundle.putInt("flag", 3);
                    bundle.putString("userPhoneNumber",
                            mShowBean.getReleaseUserPhone());
                    mFragmentChange.setId(PersonalEvaluation.class
                            .getName(), bundle);
                }

                break;
            case R.id.hs_img:// 查看房源详情
                // 录音房源直接打开录音详情，其余与 item_parent 相同
                if ("01".equals(mShowBean.getResType())) {
                    // A recorded resource opens the sound detail in a new host activity and stops
                    // here. Any other resource type has no break and runs on into the item_parent
                    // case.
                    bundle = new Bundle();
                    bundle.putParcelable("callBean", bean);
                    bundle.putString("fragment_name",
                            RentSoundDetailFragment.class.getName());
                    startActivity(UEMyCallHouseSourceInfo.class, bundle,
                            false);
                    break;
                }
            case R.id.item_parent:

                // Routes by bean type: 00 to the buyer info, 01 to the text sale page, 02 to the
                // viewing list with flag 5. Other types open the sound detail activity for
                // resource type 01 and the text rent detail otherwise.
                bundle.putParcelable("callBean", bean);
                if ("00".equals(bean.getBeanType())) {
                    mFragmentChange.setId(
                            BuyHousePersonInfo.class.getName(), bundle);
                } else if ("01"
                        .equals(bean.getBeanType())) {
                    mFragmentChange.setId(
                            SaleHouseOfTextFragment.class.getName(), bundle);

                } else if ("02"
                        .equals(bean.getBeanType())) {
                    bundle.putInt("flag", 5);
                    mFragmentChange.setId(
                            LivesRentFragment.class.getName(), bundle);

                } else if ("01".equals(bean.getCallForShowBean()
                        .getResType())) {

                    bundle.putParcelable("callBean", bean);
                    bundle.putString("fragment_name",
                            RentSoundDetailFragment.class.getName());
                    startActivity(UEMyCallHouseSourceInfo.class, bundle,
                            false);

                } else {

                    mFragmentChange.setId(
                            RentTextDetailFragment.class.getName(), bundle);

                }

                break;
            case R.id.seeHouseTime:
                // The popup starts from the current text, and its last argument is the code that
                // comes back to returnPop.
                SelectTimePopup seeHouseTimePop = new SelectTimePopup(this,
                        seeHouseTime.getText(), 6670,
                        0);
                seeHouseTimePop.initPopView(layoutParent);
                break;
            case R.id.rentHouseTime:
                SelectTimePopup rentHouseTimePop = new SelectTimePopup(this,
                        rentHouseTime.getText(), 6670,
                        1);
                rentHouseTimePop.initPopView(layoutParent);
                break;
            case R.id.submit:
                // The viewing time is checked first, then the buy/rent time; the request is sent
                // only when both are filled.
                if (seeHouseTime.isEmpty()) {
                    showInfo("请选择看房时间!");
                } else if (rentHouseTime.isEmpty()) {

                    if ("00".equals(bean.getBeanType())
                            || "01".equals(bean.getBeanType())) {
                        showInfo("请选择预计买房时间!");
                    } else {
                        showInfo("请选择预计租房时间!");
                    }
                } else {
                    toServerData();
                }
                break;
        }
    }

    /**
     * 获取看房预约信息
     */
    private void getServerData() {
        RequestParams params = new RequestParams();
        // Reset so that any status other than 10, 11 or 21 sends nothing and the fields keep what
        // mApplyInfoBean held, e.g. status 00 makes no request.
        type = -1;

        String url = "";
        if ("10".equals(bean.getOrderStatus())
                || "11".equals(bean.getOrderStatus())
                || "21".equals(bean.getOrderStatus())) {
            // 客户端获取预约信息
            url = "appclient/mycallout!getApplySee.action";

            type = 0;
            params.put("fkCallinId", bean.getFkCallinId());
            params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
            params.put("applyType", "01");
        }

        if (type != -1) {
            UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseBody, Throwable throwable) {
                    // Network failures show the generic error text and log the response body; the
                    // fields are left unchanged.
                    showInfo(R.string.net_error);
                    AppLog.e(responseBody);

                }

                @Override
                public void onResult(int statusCode, DataBean dataBean) {
                    super.onResult(statusCode, dataBean);

                    Gson gson = new Gson();
                    if (type == 0) {

                        Type lt = new TypeToken<List<TblApplyInfoBean>>() {
                        }.getType();
                        // Only the first entry is used; a null or empty list leaves the current
                        // appointment fields as they are.
                        List<TblApplyInfoBean> listBeans = gson.fromJson(
                                dataBean.getContent(), lt);
                        // 获取实体信息
                        if (listBeans != null && listBeans.size() > 0) {

                            mApplyInfoBean = listBeans.get(0);

                            setReserInfo();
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
    }

    /**
     * 设置看房的信息
     */
    private void setReserInfo() {
        // Does nothing until the views exist and an appointment is known; updateNet and the server
        // reply both call it again.
        if (seeHouseTime != null && mApplyInfoBean != null) {
            // 看房时间
            seeHouseTime.setText(mApplyInfoBean.getTimeOne());
            // 租房时间
            rentHouseTime.setText(mApplyInfoBean.getTimeTwo());

            applyRemark.setText(mApplyInfoBean.getApplyRemark());
        }
    }

    /**
     * 上传数据
     */
    private void toServerData() {
        // Status 00 adds a new appointment with the callout, callin and house identifiers and both
        // user phones. Any other status modifies the existing one, which needs mApplyInfoBean to
        // be loaded, since its id is read.
        RequestParams params = new RequestParams();
        type = -1;

        String url;
        if ("00".equals(bean.getOrderStatus()))
        {// 未预约
            type = 0;
            url = "appclient/mycallout!addApplySee.action";
            params.put("fkId", bean.getId());// 出租带看编号
            params.put("fkSysNumber", bean.getSysNumber());// 出租溯源码
            // 求租id号
            params.put("fkCallinId", bean.getFkCallinId());
            // 求租溯源号
            params.put("fkCallinSysNumber", bean.getFkCallinSysNumber());
            // 房源id
            params.put("sfkId", mShowBean.getId());
            // 房源溯源码
            String sysNumber = mShowBean.getSysNumber();
            params.put("sfkSysNumber", sysNumber);
            params.put("userFirst", bean.getUserFirstPhone());
            params.put("userSecond", bean.getUserSecondPhone());
            // 看房时间
            params.put("timeOne", seeHouseTime.getText());
            // 租房时间
            params.put("timeTwo", rentHouseTime.getText());
            params.put("applyRemark", applyRemark.getContent());
            // 预约
            params.put("applyType", "01");
        } else {
            // modType is 00 when the status is 11 (refused) and 01 for every other status, per the
            // notes below.
            type = 1;
            params.put("applyInfoId", mApplyInfoBean.getId());// 预约信息id
            params.put("applyInfoSysNumber", mApplyInfoBean.getSysNumber());// 预约信息溯源码
            // 看房时间
            params.put("timeOne", seeHouseTime.getText());
            // 租房时间
            params.put("timeTwo", rentHouseTime.getText());
            params.put("applyRemark", applyRemark.getContent());
            // 预约
            params.put("applyType", "01");
            // 00 新增 个人
            // 01 修改 个人
            params.put("modType",
                    "11".equals(bean
                            .getOrderStatus()) ? "00" : "01");
            params.put("fkId", bean.getId());// 出租带看编号
            params.put("fkSysNumber", bean.getSysNumber());// 出租溯源码

            AppLog.e("modType  " + bean.getOrderStatus() + "  fkId:"
                    + bean.getId() + " fkSysNumber: " + bean.getSysNumber());
            url = "appclient/mycallout!modifyApplySee.action";
        }

        if (type != -1) {
            UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseBody, Throwable throwable) {
                    showInfo(R.string.net_error);
                    AppLog.e(responseBody);

                }

                @Override
                public void onResult(int statusCode, DataBean dataBean) {
                    super.onResult(statusCode, dataBean);
                    // type 0 means a new appointment was added and 1 means a change was saved;
                    // both close the page after the message.
                    if (type == 0) {

                        showInfo("预约成功");
                        finish(null);
                    } else if (type == 1) {

                        showInfo("修改预约成功");
                        finish(null);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    super.onError(errorMsg);
                    showInfo(errorMsg);
                }
            });

        }
    }
}
