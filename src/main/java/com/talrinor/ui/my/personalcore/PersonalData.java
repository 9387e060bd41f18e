/*
 * Shows a user profile fetched from the server. getPersonData posts to the user-info endpoint,
 * parses the first TblUsrInfoBean from the response into mInfoBean and hands it to updateUserInfo,
 * which fills the profile views, masks the id card and toggles the enterprise and bottom sections.
 * updateUserInfo also writes the user name and head image into the app-wide UEApp state. mInfoBean
 * is passed on to PersonalDataUpdate by the title's right button, and the rating bar opens
 * PersonalEvaluation; both go through the host activity's IFragmentChange. A refetch happens on
 * every updateNet() call, but on updateNet(bundle) only when the bundle carries update=true.
 */
package com.talrinor.ui.my.personalcore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblUsrInfoBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.widget.CircleImageView;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEImgText2Img2;
import com.talrinor.widget.UERatingBar;
import com.talrinor.widget.UEText3V;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 个人资料
 */
public class PersonalData extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {

    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;

    /**
     * Last fetched profile, null until the first successful response; read by updateUserInfo and
     * passed on to PersonalDataUpdate.
     */
    private TblUsrInfoBean mInfoBean;

    @ViewInject(R.id.layoutBottom)
    private RelativeLayout layoutBottom;

    @ViewInject(R.id.userIcon)
    private CircleImageView userIcon;

    @ViewInject(R.id.evaluation)
    private UERatingBar evRatingBar;

    @ViewInject(R.id.userName)
    private TextView userName;

    @ViewInject(R.id.userType)
    private UEImgText2Img2 userType;

    @ViewInject(R.id.userSex)
    private UEImgText2Img2 userSex;

    @ViewInject(R.id.userAge)
    private UEImgText2Img2 userAge;

    @ViewInject(R.id.intro)
    private UEText3V intro;
    @ViewInject(R.id.education)
    private UEImgText2Img2 education;

    @ViewInject(R.id.identityCards)
    private UEImgText2Img2 identityCards;

    @ViewInject(R.id.household)
    private UEImgText2Img2 household;

    @ViewInject(R.id.workUnit)
    private UEImgText2Img2 workUnit;

    @ViewInject(R.id.userEmail)
    private TextView userEmail;

    @ViewInject(R.id.alipayAcct)
    private UEImgText2Img2 alipayAcct;

    @ViewInject(R.id.enterprise)
    private LinearLayout enterprise;

    @ViewInject(R.id.companyName)
    private UEImgText2Img2 companyName;

    @ViewInject(R.id.companyPhone)
    private UEImgText2Img2 companyPhone;

    @ViewInject(R.id.officeAddress)
    private UEImgText2Img2 officeAddress;

    @ViewInject(R.id.companyIntroduction)
    private UEText3V companyIntroduction;
    /**
     * Lazily creates one shared instance, so fields such as mInfoBean keep their values between
     * visits to this screen.
     */
    public static PersonalData getInstance() {
        if (instance == null) {
            instance = new PersonalData();
        }
        return instance;
    }

    private static PersonalData instance;
    private IFragmentChange mFragmentChange;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement IFragmentChange; the
        // screen switches below go through it.
        mFragmentChange = (IFragmentChange) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep a reference to the activity after detaching.
        mFragmentChange = null;
    }

    @Override
    public void updateNet() {
        super.updateNet();
        getPersonData();

    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // Refetches only when the caller asks. PersonalEvaluation's back button passes
        // update=false, so returning from it keeps the shown data; a missing key reads as false.
        if (bundle.getBoolean("update"))
            getPersonData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_personal_data, null);
        // xUtils fills the @ViewInject fields and binds the @OnClick handler from the inflated
        // view; without this call those fields stay null.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same placeholder is used while loading, for an empty URI and on failure; RGB_565
        // takes two bytes per pixel instead of four for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pop_add_img_empty) // 在ImageView加载过程中显示图片
                .showImageForEmptyUri(R.drawable.pop_add_img_empty)// image连接地址为空时
                .showImageOnFail(R.drawable.pop_add_img_empty) // image加载失败
                .cacheInMemory(false) // 不在内存中缓存
                .cacheOnDisk(false)  // 不在磁盘中缓存
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleNavigate.setMiddleText("个人资料");
        titleNavigate.setRightText("修改");
    }

    DisplayImageOptions options;
    ImageLoader imageLoader = ImageLoader.getInstance();

    private void updateUserInfo() {
        // Hides the bottom bar when the profile's login name equals the logged-in user name, and
        // shows it otherwise; the visibility checks only skip redundant set calls.
        if (UEApp.getApp().getUserName().equals(mInfoBean.getLoginName())) {
            if (layoutBottom.getVisibility() == View.VISIBLE)
                layoutBottom.setVisibility(View.GONE);
        } else {
            if (layoutBottom.getVisibility() == View.GONE)
                layoutBottom.setVisibility(View.VISIBLE);
        }

        // Copies the server's head image into the app state when none is stored yet or a change is
        // already flagged, then sets the flag; navigateOnClick reads that flag when leaving.
        if (TextUtils.isEmpty(UEApp.getApp().getUser_Icon()) || UEApp.getApp().isUserIconChange()) {
            UEApp.getApp().setUser_Icon(mInfoBean.getHeadImg());
            UEApp.getApp().setUserIconChange(true);
        }

        // The head image path is appended to a fixed server base address.
        imageLoader.displayImage("https://api.example:8080/" + mInfoBean.getHeadImg(), userIcon, options);
        // Example: a level of "4.5" shows four stars (the cast truncates) with "4.5" plus the unit
        // text; "0" hides the bar, and INVISIBLE keeps its layout space.
        float startNum = Float.parseFloat(mInfoBean.getCommentLevel());
        if (startNum == 0) {
            evRatingBar.setVisibility(View.INVISIBLE);
        } else {
            evRatingBar.setVisibility(View.VISIBLE);
            evRatingBar.setNumStars((int) startNum);
            evRatingBar.setValueUnit(mInfoBean.getCommentLevel(), "分");
            evRatingBar.setLookText("查看");
        }
        // Falls back to the login name when no real name is set; only a real name is written back
        // to the app state.
        if (TextUtils.isEmpty(mInfoBean.getName())) {
            userName.setText(mInfoBean.getLoginName());
        } else {
            userName.setText(mInfoBean.getName());
            UEApp.getApp().setUser_Name(mInfoBean.getName());
        }

        // Codes "00", "01" and "02" select the personal, agent and company labels. "00" hides the
        // enterprise block and the other two show it; any other code leaves the label and block as
        // they were.
        if ("00".equals(mInfoBean.getUserType())) {
            enterprise.setVisibility(View.GONE);
            userType.setText("个人");
        } else if ("01".equals(mInfoBean.getUserType())) {
            userType.setText("经纪人");
            enterprise.setVisibility(View.VISIBLE);
        } else if ("02".equals(mInfoBean.getUserType())) {
            userType.setText("公司");
            enterprise.setVisibility(View.VISIBLE);
        }

        // Codes "00", "01" and "02" map to male, female and undisclosed; any other value leaves
        // the previous text.
        if ("00".equals(mInfoBean.getSex())) {
            userSex.setText("男");
        } else if ("01".equals(mInfoBean.getSex())) {
            userSex.setText("女");
        } else if ("02".equals(mInfoBean.getSex())) {
            userSex.setText("保密");
        }
        // Concatenating with "" turns the age into text.
        userAge.setText(mInfoBean.getAge() + "");

        education.setText(mInfoBean.getGraduationName());

        // 身份证
        String idCard = mInfoBean.getIdCard();
        // Masks the last six characters, so an 18-character id keeps its first 12 and ends in six
        // asterisks. An id of six characters or fewer is shown as is, and a null id shows an empty
        // string.
        StringBuffer buffer = new StringBuffer();
        if (idCard != null) {
            buffer.append(idCard);
            if (buffer.length() > 6) {
                buffer.replace(buffer.length() - 6, buffer.length(), "******");
            }
        }
        identityCards.setText(buffer.toString());
        household.setText(mInfoBean.getHouseHoldName());
        workUnit.setText(mInfoBean.getWorkAddr());
        userEmail.setText(mInfoBean.getEmail());
        alipayAcct.setText(mInfoBean.getAlipayAcct());
        // For type "00" these views are not written and keep whatever text they held before.
        if (!"00".equals(mInfoBean.getUserType())) {
            companyName.setText(mInfoBean.getCompanyName());
            companyPhone.setText(mInfoBean.getCompanyTel());
            officeAddress.setText(mInfoBean.getCompanyAddr());
            companyIntroduction.setText2(mInfoBean.getCompanyDescribe());
            intro.setText2(mInfoBean.getSellingPlace());
        }
    }

    @Override
    public void navigateOnClick(View view) {
        // The right button opens PersonalDataUpdate with the current bean, update=true and type
        // "2". The left button closes the screen and passes an Intent to finish only when the
        // head-image change flag is set.
        if (titleNavigate.getRightView() == view) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", mInfoBean);
            bundle.putBoolean("update", true);
            bundle.putString("type", "2");
            mFragmentChange.setId(PersonalDataUpdate.class.getName(), bundle);
        } else if (titleNavigate.getLeftView() == view) {
            if (UEApp.getApp().isUserIconChange()) {
                finish(new Intent());
            } else
                finish();
        }
    }

    /**
     * Flag 6679 tells PersonalEvaluation to return to this screen when its back button is pressed.
     */
    @OnClick({R.id.evaluation})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Bundle bundle;
        switch (id) {
            case R.id.evaluation:
                bundle = new Bundle();
                bundle.putInt("flag", 6679);
                mFragmentChange.setId(PersonalEvaluation.class.getName(), bundle);
                break;
        }
    }

    private void getPersonData() {
        // Posts with no parameters. The content is a JSON array and only its first element is
        // used; a null or empty list leaves the previous profile on screen.
        UEHttpClient.postA("appclient/usrInfo!viewUsrInfo.action", null, new DefaultJsonResponseHandler() {
            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                Gson gson = new Gson();
                Type lt = new TypeToken<List<TblUsrInfoBean>>() {
                }.getType();
                List<TblUsrInfoBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
                if (listBeans != null && listBeans.size() > 0) {
                    mInfoBean = listBeans.get(0);
                    updateUserInfo();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // Errors are only shown as a message; the displayed profile stays unchanged.
                showInfo(errorMsg);
            }
        });
    }

}
