package com.talrinor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.TalriNor;
import com.talrinor.UEApp;
import com.talrinor.ui.LocationCity;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.chat.FCCustomService;
import com.talrinor.ui.chat.FastChat;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.my.personalcore.AboutUs;
import com.talrinor.ui.my.personalcore.AdverAccount;
import com.talrinor.ui.my.personalcore.MyCollection;
import com.talrinor.ui.my.personalcore.PersonalData;
import com.talrinor.ui.my.personalcore.WantRecommend;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.CircleImageView;
import com.talrinor.widget.TitleNavigate;

/**
 * 我的 tab: the user's head image and name, and the entries to the personal pages, chats,
 * customer service, the city choice and log-out.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

	private static MyFragment instance;

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.userIcon)
	private CircleImageView userIcon;
	@ViewInject(R.id.userName)
	private TextView userName;

	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The tab host shows this shared instance, and MyHome registers it too.
	 */
	public static MyFragment getInstance() {
		if (instance == null) {
			instance = new MyFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, null);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * The tab host hides and shows this fragment, so the user shown is refreshed on every
	 * showing; another user may have logged in meanwhile.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setUserInfo();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setLeftVisiable(View.GONE);
		titleNavigate.setMiddleText("我的");
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(false)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setUserInfo();
	}

	/**
	 * The head image path and name are the ones TalriNor and PersonalData keep in UEApp. Without
	 * a name the phone number is shown.
	 */
	private void setUserInfo() {
		if (TextUtils.isEmpty(UEApp.getApp().getUser_Icon())) {
			userIcon.setImageResource(R.drawable.pop_add_img_empty);
		} else {
			imageLoader.displayImage("https://api.example:8080/" + UEApp.getApp().getUser_Icon(), userIcon, options);
		}
		userName.setText(TextUtils.isEmpty(UEApp.getApp().getUser_Name()) ? UEApp.getApp().getUserName()
				: UEApp.getApp().getUser_Name());
	}

	@OnClick({ R.id.persionInfo, R.id.collection, R.id.adAccount, R.id.fastChat, R.id.tblNews,
			R.id.wantRecommnd, R.id.aboutUs, R.id.changCity, R.id.submit })
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.persionInfo:// 个人资料
			bundle.putString("fragment_name", PersonalData.class.getName());
			bundle.putBoolean("update", true);
			// PersonalData returns RESULT_OK when the head image changed.
			startActivityForResult(6679, MyHome.class, bundle);
			break;
		case R.id.collection:// 我的收藏
			bundle.putString("fragment_name", MyCollection.class.getName());
			startActivity(MyHome.class, bundle, false);
			break;
		case R.id.adAccount:// 快住账户
			bundle.putString("fragment_name", AdverAccount.class.getName());
			startActivity(MyHome.class, bundle, false);
			break;
		case R.id.fastChat:// 快聊
			// FastChat always returns RESULT_OK, and the message badge is read again then.
			startActivityForResult(6680, FastChat.class, null);
			break;
		case R.id.tblNews:// 客服与资讯
			startActivity(FCCustomService.class);
			break;
		case R.id.wantRecommnd:// 我要推荐
			bundle.putString("fragment_name", WantRecommend.class.getName());
			startActivity(MyHome.class, bundle, false);
			break;
		case R.id.aboutUs:// 关于我们
			bundle.putString("fragment_name", AboutUs.class.getName());
			startActivity(MyHome.class, bundle, false);
			break;
		case R.id.changCity:// 切换城市
			bundle.putInt("flag", 6668);
			startActivity(LocationCity.class, bundle, false);
			break;
		case R.id.submit:// 退出登录
			// The saved name is what marks a logged-in user on the next start.
			UEApp.getApp().changeUser();
			SharePreferenceKeeper.keepStringValue(activity, "user_Name", null);
			TalriNor.refresh();
			TalriNor.instance.setId("首页");
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 6679:
				// The change has been taken over here, so the flag is cleared.
				UEApp.getApp().setUserIconChange(false);
				setUserInfo();
				break;
			case 6680:
				TalriNor.instance.getCallInNum();
				break;
			}
		}
	}
}
