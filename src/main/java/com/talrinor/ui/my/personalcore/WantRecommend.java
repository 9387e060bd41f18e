/*
 * Fetches the user's recommendation text on each updateNet, shows it as HTML and shares it through
 * BaseShareFragment's uMengShare to WeChat Moments, WeChat friends, Weibo or SMS. mInfo holds the
 * last fetched MyRecommendInfoBean and supplies the share text. The two WeChat targets also get a
 * link built from the logged-in user name.
 */
package com.talrinor.ui.my.personalcore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.MyRecommendInfoBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseShareFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 我要推荐
 */
public class WantRecommend extends BaseShareFragment implements TitleNavigate.NavigateListener {

    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.share_text)
    private TextView share_Text;
    @ViewInject(R.id.friendZoon)
    private TextView friendZoon;
    @ViewInject(R.id.wechatFriend)
    private TextView wechatFriend;
    @ViewInject(R.id.weibo)
    private TextView weibo;
    @ViewInject(R.id.message)
    private TextView message;

    /**
     * Lazily creates one shared instance, so mInfo keeps the last fetched text between visits.
     */
    public static WantRecommend getInstance() {
        if (instance == null) {
            instance = new WantRecommend();
        }
        return instance;
    }

    private static WantRecommend instance;

    /**
     * Starts as a new bean so a share tapped before the fetch completes has a bean to read; a
     * successful fetch replaces it.
     */
    private MyRecommendInfoBean mInfo = new MyRecommendInfoBean();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_want_recommend, null);
        ViewUtils.inject(this, view);
        return view;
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
        titleNavigate.setMiddleText("我要推荐");
    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // Refetches every time updateNet runs, ignoring the bundle.
        getMyRecommendInfo();
    }

    @Override
    public void navigateOnClick(View view) {
        if (view == titleNavigate.getLeftView())
            finish();
    }

    @OnClick({R.id.friendZoon, R.id.wechatFriend, R.id.weibo, R.id.message})
    public void onClick(View view) {
        int ids = view.getId();
        StringBuilder builder = new StringBuilder();
        // The link points at the share endpoint and passes the logged-in user name as the
        // phonenumber query value; it is logged before sharing.
        builder.append("https://api.example:8080/housems/")
                .append("appclient/usrInfo!getMyRecommendInfoForShare.action")
                .append("?phonenumber=")
                .append(UEApp.getApp().getUserName());
        AppLog.e(builder.toString());

        switch (ids) {
            case R.id.friendZoon:
                uMengShare("我要推荐", mInfo.getRecommendStr(), builder.toString(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.wechatFriend:
                uMengShare("我要推荐", mInfo.getRecommendStr(), builder.toString(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.weibo:
                // Weibo and SMS get an empty link, so only the text is shared.
                uMengShare("我要推荐", mInfo.getRecommendStr(), "", SHARE_MEDIA.SINA);
                break;
            case R.id.message:
                uMengShare("我要推荐", mInfo.getRecommendStr(), "", SHARE_MEDIA.SMS);
                break;
        }
    }

    private void getMyRecommendInfo() {
        UEHttpClient.postA("appclient/usrInfo!getMyRecommendInfo.action", null, new DefaultJsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                showInfo(R.string.net_error);
                AppLog.e(responseBody);
            }

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                Gson gson = new Gson();
                Type lt = new TypeToken<List<MyRecommendInfoBean>>() {
                }.getType();
                // Only the first element is used. Its text goes through Html.fromHtml, so markup
                // in it is rendered rather than shown literally.
                List<MyRecommendInfoBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
                if (listBeans != null && listBeans.size() > 0) {
                    mInfo = listBeans.get(0);
                    share_Text.setText(Html.fromHtml(mInfo.getRecommendStr()));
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
