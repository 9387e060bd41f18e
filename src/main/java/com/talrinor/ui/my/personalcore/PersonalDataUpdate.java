/*
 * Loads the signed-in user's profile from the server, shows it in an editable form and posts
 * changes back. initData sets up the field widgets and calls getPersonData; its first result goes
 * through setUserInfo into the widgets and into the selection beans mUserTypeBean, mEducationBean
 * and mHousehold. Pickers (ListPopup, AddPicturePopup and the account screen) report back through
 * popupReturn or onActivityResult and replace those beans or upload a new avatar. The title bar's
 * save button validates input and calls modifyUsrInfo, which builds the request from widgets and
 * beans and, on success, asks the host through IFragmentChange to switch to PersonalData with
 * "update" set. The host activity must implement IFragmentChange.
 */
package com.talrinor.ui.my.personalcore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.talrinor.UEApp;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.TblUserAlipayAccountBean;
import com.talrinor.bean.TblUsrInfoBean;
import com.talrinor.bean.UserTypeBean;
import com.talrinor.functions.IdcardValidator;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.popup.AddPicturePopup;
import com.talrinor.popup.ListPopup;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.my.MyHome;
import com.talrinor.utils.FileUtils;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.CircleImageView;
import com.talrinor.widget.InnerScrollView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.UEImgText2Img1;
import com.talrinor.widget.UERatingBar;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料修改
 *
 */
public class PersonalDataUpdate extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {
	/**
	 * Created on the first getInstance call and then returned to every caller, so field values
	 * stay on the same object between uses.
	 */
	private static PersonalDataUpdate instance;
	/**
	 * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
	 */
	private IFragmentChange mFragmentChange;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.userIcon)
	private CircleImageView userIcon;
	@ViewInject(R.id.modifyIcon)
	private TextView modifyIcon;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.userType)
	private UEImgText2Img1 userType;
	@ViewInject(R.id.userSex)
	private RadioGroup userSex;
	@ViewInject(R.id.userAliace)
	private TNEditTextDel userAliace;
	@ViewInject(R.id.userAge)
	private TNEditTextDel userAge;
	@ViewInject(R.id.education)
	private UEImgText2Img1 education;
	@ViewInject(R.id.evaluation)
	private UERatingBar evRatingBar;
	@ViewInject(R.id.household)
	private UEImgText2Img1 household;
	@ViewInject(R.id.identityCards)
	private TNEditTextDel identityCards;
	@ViewInject(R.id.alipayAcct)
	private UEImgText2Img1 alipayAcct;
	@ViewInject(R.id.userEmail)
	private TNEditTextDel emailDel;
	@ViewInject(R.id.workUnit)
	private TNEditTextDel userWorkUnit;
	@ViewInject(R.id.modifyPwd)
	private TNEditTextDel modifyPwd;
	@ViewInject(R.id.modifyPwdRy)
	private TNEditTextDel modifyPwdRy;
	@ViewInject(R.id.enterprise)
	private LinearLayout enterprise;
	@ViewInject(R.id.companyName)
	private TNEditTextDel companyName;
	@ViewInject(R.id.companyPhone)
	private TNEditTextDel companyPhone;
	@ViewInject(R.id.officeAddress)
	private UEEditText officeAddress;
	@ViewInject(R.id.companyIntroduction)
	private UEEditText companyIntroduction;
	@ViewInject(R.id.intro)
	private UEEditText intro;
	@ViewInject(R.id.parent_scroll)
	private ScrollView parent_scroll;
	@ViewInject(R.id.child_scroll)
	private InnerScrollView child_scroll;
	@ViewInject(R.id.child_scroll1)
	private InnerScrollView child_scroll1;

	/**
	 * Profile as loaded from the server or passed in through updateNet; it stays null until one of
	 * these happens, and the user type picker refuses to open while it is null.
	 */
	private TblUsrInfoBean mInfoBean;
	private TblUserAlipayAccountBean alipayAcctBean;
	/**
	 * mUserTypeBean, mEducationBean and mHousehold hold the current selections sent on save;
	 * modifyUsrInfo refuses to run unless all three are non-null, and setUserInfo is what first
	 * creates them.
	 */
	private UserTypeBean mUserTypeBean;

	private HouseTypeBean mEducationBean;
	private HouseTypeBean mHousehold;

	/** 为"1"时返回直接关闭页面 */
	private String type;

	/**
	 * Label of the checked sex button; modifyUsrInfo maps it back to a code, and while it matches
	 * none of the three labels no "sex" parameter is sent.
	 */
	private String userSexText = "";

	/**
	 * Built in initView with memory and disk caching both off, so each display loads the avatar
	 * from its source again.
	 */
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private int dataSet = 0;

	/**
	 * Lazy creation without synchronization; callers share one fragment object.
	 */
	public static PersonalDataUpdate getInstance() {
		if (instance == null) {
			instance = new PersonalDataUpdate();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// IFragmentChange.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_personal_data_update, null);
		// Binds the @ViewInject fields and the @OnClick handler to the inflated view; every widget
		// field is null until this runs. The stored view is also the anchor the popups open on.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pop_add_img_empty) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.pop_add_img_empty) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(false)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		// Both inner scroll views get the outer ScrollView through their parentScrollView field;
		// this must follow injection, as the fields are null before it.
		child_scroll.parentScrollView = parent_scroll;
		child_scroll1.parentScrollView = parent_scroll;
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		// RadioGroup.check also fires this listener, so when setUserInfo checks a button for a
		// loaded sex code, userSexText picks up that button's label too.
		userSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectRadioBtn();
			}
		});
	}

	/** 获取userSex选择的值 */
	private void selectRadioBtn() {
		// The label is later compared with "男", "女" and "保密", so the buttons' texts must be
		// exactly those strings for a sex value to be sent.
		RadioButton radioButton = (RadioButton) findViewById(userSex.getCheckedRadioButtonId());
		userSexText = radioButton.getText().toString();
	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("个人资料修改");
		titleNavigate.setRightText("保存");
		userAliace.setLeftText("用户昵称：");
		userAliace.setLeftMinEms(5);
		userAliace.setBg(R.drawable.bg_item_list_2);
		userAge.setLeftText("年龄：");
		userAge.setNumber();
		userAge.setLeftMinEms(5);
		userAge.setBg(R.drawable.bg_item_list_2);

		evRatingBar.setLookText("查看");

		emailDel.setLeftText("微信号：");
		emailDel.setHint("请输入微信号");
		emailDel.setLeftMinEms(5);
		emailDel.setBg(R.drawable.bg_item_list_2);

		identityCards.setLeftText("身份证号码：");
		identityCards.setHint("请输入身份证号码");
		identityCards.setLeftMinEms(5);
		identityCards.setBg(R.drawable.bg_item_list_2);

		userWorkUnit.setLeftText("工作单位：");
		userWorkUnit.setLeftMinEms(5);
		userWorkUnit.setHint("请输入工作单位名称");
		userWorkUnit.setBg(R.drawable.bg_item_list_2);

		modifyPwd.setLeftText("修改密码：");
		modifyPwd.setLeftMinEms(5);
		modifyPwd.setBg(R.drawable.bg_item_list_2);
		modifyPwd.setHint("******");
		modifyPwd.setPassword();

		modifyPwdRy.setLeftText("确定修改密码：");
		modifyPwdRy.setBg(R.drawable.bg_item_list_2);
		modifyPwdRy.setLeftMinEms(5);
		modifyPwdRy.setHint("******");
		modifyPwdRy.setPassword();

		companyName.setLeftText("公司名称：");
		companyName.setBg(R.drawable.bg_item_list_2);
		companyName.setLeftMinEms(5);
		companyName.setHint("请输入公司名称");

		companyPhone.setLeftText("公司电话：");
		companyPhone.setLeftMinEms(5);
		companyPhone.setBg(R.drawable.bg_item_list_2);
		companyPhone.setHint("请输入公司电话");

		officeAddress.setMaxEms(80);
		companyIntroduction.setMaxEms(500);
		intro.setMaxEms(500);

		// While the stored "isFirstLogin" flag reads false, type becomes "1" so the back button
		// closes the page directly; the flag is then set to true, so later openings go back to
		// PersonalData instead.
		if (!SharePreferenceKeeper.getBooleanValue(activity, "isFirstLogin")) {
			type = "1";
			SharePreferenceKeeper.keepBooleanValue(activity, "isFirstLogin", true);
		}
		// The profile is fetched again every time initData runs, replacing mInfoBean with the
		// server copy.
		getPersonData();// 请求网络数据
	}

	@Override
	public void updateNet(Bundle bundle) {
		super.updateNet(bundle);
		// The profile bean is read from "data" only when "update" is true, but type is overwritten
		// in every case; a bundle without "type" leaves it null, so back then goes to
		// PersonalData.
		if (bundle.getBoolean("update")) {
			mInfoBean = (TblUsrInfoBean) bundle.getParcelable("data");
		}
		type = bundle.getString("type");
	}

	/** 为界面赋值 */
	private void setUserInfo() {
		if (mInfoBean != null) {
			// The display name falls back to the login name when the name is empty; the nickname
			// field always gets the raw name.
			if (TextUtils.isEmpty(mInfoBean.getName())) {
				userName.setText(mInfoBean.getLoginName());
			} else {
				userName.setText(mInfoBean.getName());
			}
			userAliace.setText(mInfoBean.getName());// 用户昵称
			// The comment level arrives as text; "0" hides the rating bar, while for example "4.5"
			// shows 4 stars (the cast truncates) and the value "4.5" with the unit "分".
			float startNum = Float.parseFloat(mInfoBean.getCommentLevel());
			if (startNum == 0) {
				evRatingBar.setVisibility(View.INVISIBLE);
			} else {
				evRatingBar.setNumStars((int) startNum);
				evRatingBar.setValueUnit(mInfoBean.getCommentLevel(), "分");
				evRatingBar.setLookText("查看");// 用户信誉度
			}
			userAge.setText(String.valueOf(mInfoBean.getAge()));// 年龄
			// Both option beans are created anew on each call; an id is copied only when the
			// matching name is non-empty, otherwise the fresh bean keeps its default id and that
			// is what save sends.
			mEducationBean = new HouseTypeBean();
			if (mInfoBean.getGraduationName() != null && !TextUtils.isEmpty(mInfoBean.getGraduationName())) {
				education.setText(mInfoBean.getGraduationName());// 学历
				mEducationBean.setId(mInfoBean.getGraduation());
			}
			mHousehold = new HouseTypeBean();
			if (mInfoBean.getHouseHoldName() != null && !TextUtils.isEmpty(mInfoBean.getHouseHoldName())) {
				household.setText(mInfoBean.getHouseHoldName());// 户籍
				mHousehold.setId(mInfoBean.getHouseHold());
			}
			identityCards.setText(mInfoBean.getIdCard());// 身份证号码
			userWorkUnit.setText(mInfoBean.getWorkAddr());// 工作地址
			emailDel.setText(mInfoBean.getEmail());// 微信号
			// An account bean already set, for example by the account picker, is kept; only its
			// code is replaced, and only when the profile has an account.
			if (alipayAcctBean == null) {
				alipayAcctBean = new TblUserAlipayAccountBean();
			}
			if (mInfoBean.getAlipayAcct() != null && !TextUtils.isEmpty(mInfoBean.getAlipayAcct())) {
				alipayAcctBean.setAccCode(mInfoBean.getAlipayAcct());
				alipayAcct.setText(mInfoBean.getAlipayAcct());// 支付宝交易登陆账号
			}
			// Sex codes "00", "01" and "02" check userSex1, userSex2 and userSex3; any other value
			// leaves the group as it was.
			if ("00".equals(mInfoBean.getSex())) {
				userSex.check(R.id.userSex1);
			} else if ("01".equals(mInfoBean.getSex())) {
				userSex.check(R.id.userSex2);
			} else if ("02".equals(mInfoBean.getSex())) {
				userSex.check(R.id.userSex3);
			}
			if (mUserTypeBean == null) {
				mUserTypeBean = new UserTypeBean();
			}
			// Codes "01" and "02" show the enterprise section and fill the company fields; "00"
			// leaves the section at whatever visibility it already has.
			if ("00".equals(mInfoBean.getUserType())) {
				userType.setText("个人");// 用户类型
				mUserTypeBean.setType("00");
				mUserTypeBean.setTitle("个人");
			} else if ("01".equals(mInfoBean.getUserType())) {
				userType.setText("经纪人");// 用户类型
				mUserTypeBean.setType("01");
				mUserTypeBean.setTitle("经纪人");
				enterprise.setVisibility(View.VISIBLE);
				companyName.setText(mInfoBean.getCompanyName());
				companyPhone.setText(mInfoBean.getCompanyTel());
				officeAddress.setText(mInfoBean.getCompanyAddr());
				companyIntroduction.setText(mInfoBean.getCompanyDescribe());
				intro.setText(mInfoBean.getSellingPlace());
			} else if ("02".equals(mInfoBean.getUserType())) {
				userType.setText("公司");// 用户类型
				mUserTypeBean.setType("02");
				mUserTypeBean.setTitle("公司");
				enterprise.setVisibility(View.VISIBLE);
				companyName.setText(mInfoBean.getCompanyName());
				companyPhone.setText(mInfoBean.getCompanyTel());
				officeAddress.setText(mInfoBean.getCompanyAddr());
				companyIntroduction.setText(mInfoBean.getCompanyDescribe());
				intro.setText(mInfoBean.getSellingPlace());
			}
			// The head image value is a path appended to a fixed server base address.
			imageLoader.displayImage("https://api.example:8080/" + mInfoBean.getHeadImg(), userIcon, options);
		} else {
			// With no profile the selection beans stay null, so a save is refused until data has
			// loaded.
			mInfoBean = new TblUsrInfoBean();
		}
	}

	/** 加载数据 */
	private void getPersonData() {
		// Posts with no parameters; the content is parsed as a JSON list and only its first
		// element is used, so an empty or missing list leaves the form untouched.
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
					setUserInfo();
				}
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			// Type "1" closes the host page; any other value, null included, hands back to
			// PersonalData with "update" set.
			if ("1".equals(type)) {
				finish();
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("update", true);
				mFragmentChange.setId(PersonalData.class.getName(), bundle);
			}

		} else if (titleNavigate.getRightView() == view) {
			// The ID number is checked only when one was entered; an empty field is sent as it is.
			if (!identityCards.isEmpty()) {// 如果键入了身份证号则校验
				IdcardValidator mIdcardValidator = new IdcardValidator();
				if (!mIdcardValidator.isValidatedAllIdcard(identityCards.getContent())) {
					showInfo("无效的身份证号，请重新填写！");
					return;
				}
			}
			// The two password fields must match exactly; both empty counts as a match, so a save
			// without a new password goes ahead and sends an empty loginPwd.
			if (modifyPwd.getContent().equals(modifyPwdRy.getContent())) {
				modifyUsrInfo(true);
			} else {
				showInfo("两次密码不一致，请重新填写！");
			}
		}
	}

	/** 修改用户资料 */
	private void modifyUsrInfo(final boolean update) {
		// All three selection beans come from setUserInfo or a popup; without them the request
		// could not be built.
		if (mUserTypeBean == null || mEducationBean == null || mHousehold == null) {
			showInfo("资料未加载，请稍后再试");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("loginPwd", modifyPwd.getContent());
		params.put("name", userAliace.getContent());// 用户昵称
		params.put("usertype", mUserTypeBean.getType());
		// Labels map back to the same codes setUserInfo reads: 男 to "00", 女 to "01", 保密 to "02".
		if ("男".equals(userSexText)) {
			params.put("sex", "00");
		} else if ("女".equals(userSexText)) {
			params.put("sex", "01");
		} else if ("保密".equals(userSexText)) {
			params.put("sex", "02");
		}
		params.put("age", userAge.getContent());// 年龄
		params.put("graduation", mEducationBean.getId());// 学历
		params.put("household", mHousehold.getId());// 户籍
		params.put("idcard", identityCards.getContent());// 身份证号
		params.put("workaddr", userWorkUnit.getContent());// 工作单位
		params.put("email", emailDel.getContent());// 微信号
		// Any type other than "00" sends the five company fields; for example type "02" sends all
		// of them, while "00" sends none.
		if (!"00".equals(mUserTypeBean.getType())) {
			params.put("companyname", companyName.getContent());
			params.put("companytel", companyPhone.getContent());
			params.put("companyaddr", officeAddress.getContent());
			params.put("companydescribe", companyIntroduction.getContent());
			params.put("sellingplace", intro.getContent());
		}

		UEHttpClient.postA("appclient/usrInfo!modifyUsrInfo.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				showInfo("更新成功");
				// The stored type is read before anything is updated; the header name is refreshed
				// in every case, but the app-wide type, the stored type and the app-wide name
				// change only when the stored type is not "01".
				String localSave = SharePreferenceKeeper.getStringValue(activity, "user_Type");
				userName.setText(userAliace.getContent());
				if (!"01".equals(localSave)) {// 只有当以前不是经纪人的时候才能更新
					UEApp.getApp().setUser_Type(mUserTypeBean.getType());
					SharePreferenceKeeper.keepStringValue(activity, "user_Type",
							mUserTypeBean.getType());
					UEApp.getApp().setUser_Name(userAliace.getContent());
				}
				Bundle bundle = new Bundle();
				bundle.putBoolean("update", true);
				// The host is told to switch only while the fragment is still attached, since the
				// callback is cleared on detach.
				if (mFragmentChange != null) {
					mFragmentChange.setId(PersonalData.class.getName(), bundle);
				}
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	/** 修改用户头像 */
	private void updateUserIcon(String fileName, File file) {
		// Uploads a single file under the multipart field "usrImg" along with its bare file name;
		// on success the app-wide icon-changed flag is raised.
		RequestParams params = new RequestParams();
		params.put("usrImgName", fileName);
		List<File> files = new ArrayList<>();
		files.add(file);
		UEHttpClient.postA("appclient/usrInfo!modifyUsrHeadImg.action", params, files, "usrImg", new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				showInfo("更新成功");
				UEApp.getApp().setUserIconChange(true);
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK is handled; a cancelled camera, gallery or account screen changes
		// nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 6666:// 拍照
				// The camera result is read from a fixed file under external storage, inserted
				// into MediaStore, and the returned content Uri is resolved back to a file path.
				// If the insert yields no Uri, the parse throws and the catch shows the retry
				// message.
				File f = new File(Environment.getExternalStorageDirectory() + "/localTempImgDir/pickImg.jpg");
				try {
					Uri u = Uri.parse(
							MediaStore.Images.Media.insertImage(activity.getContentResolver(), f.getAbsolutePath(),
									null, null));
					if (u != null) {
						String filename = FileUtils.getPath(u, activity);
						File file = new File(filename);
						if (file != null && file.exists()) {
							filename.lastIndexOf("/");
							// The name is everything after the last slash; for
							// "/sdcard/DCIM/a.jpg" the last slash is at 12, so the name starts at
							// 13 and is "a.jpg".
							int index = filename.lastIndexOf("/") + 1;
							String fileName = filename.substring(index);
							updateUserIcon(fileName, file);
							imageLoader.displayImage(u.toString(), userIcon, options);
						} else {
							showInfo("选择文件不存在！");
						}
						imageLoader.displayImage(u.toString(), userIcon, options);

					}
				} catch (Exception e) {
					e.printStackTrace();
					showInfo("图片获取失败，请重试！");
				}
				break;
			case 6667:// 相册
				// The gallery result carries the picked image as the intent's data Uri, which
				// FileUtils turns into a file path.
				Uri uri = intent.getData();
				if (uri != null) {
					String filename = FileUtils.getPath(uri, activity);
					File file = new File(filename);
					if (file != null && file.exists()) {
						// 截取图片名称（含后缀）
						filename.lastIndexOf("/");
						int index = filename.lastIndexOf("/") + 1;
						String fileName = filename.substring(index);
						updateUserIcon(fileName, file);
						imageLoader.displayImage(uri.toString(), userIcon, options);
					} else {
						showInfo("选择文件不存在！");
					}
				}
				break;
			case 6680:// 支付宝账号
				// The account screen returns its choice as a parcelable under "result", which
				// replaces alipayAcctBean wholesale.
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					alipayAcctBean = (TblUserAlipayAccountBean) bundle.getParcelable("result");
					alipayAcct.setText(alipayAcctBean.getAccCode());
				}
				break;
			}
		}
	}

	/**
	 * xUtils routes clicks on these six views here after injection; title bar buttons arrive
	 * through navigateOnClick instead.
	 */
	@OnClick({ R.id.userType, R.id.modifyIcon, R.id.alipayAcct, R.id.evaluation, R.id.education, R.id.household })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userType:// 用户类型
			if (mInfoBean == null) {
				showInfo("资料未加载，请稍后再试");
				break;
			}
			// The type picker opens only for loaded profiles whose type is not "01"; its choice
			// comes back through popupReturn under "YHLX".
			if (!"01".equals(mInfoBean.getUserType())) {
				ListPopup userType = new ListPopup(this, "YHLX", 6680);
				userType.initPopView(view);
			} else {
				showInfo("无法修改，请联系悦居客服");
			}
			break;
		case R.id.modifyIcon:// 修改头像
			AddPicturePopup popup = new AddPicturePopup(this);
			popup.initPopView(view);
			break;
		case R.id.alipayAcct:// 支付宝交易账号
			// Opens MyHome hosting CashAccount for a result; the chosen account comes back in
			// onActivityResult under the same request code.
			Bundle bundle1 = new Bundle();
			bundle1.putString("fragment_name", CashAccount.class.getName());
			bundle1.putBoolean("update", true);
			bundle1.putInt("flag", 6680);
			startActivityForResult(6680, MyHome.class, bundle1);
			break;
		case R.id.evaluation:// 评价
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 6680);
			mFragmentChange.setId(PersonalEvaluation.class.getName(), bundle);
			break;
		case R.id.education:
			// The education and household pickers first fetch their option lists, then open a
			// ListPopup whose choice returns under the same flag.
			RequestNetData("XLCO");
			break;
		case R.id.household:
			RequestNetData("HJCO");
			break;
		}
	}

	/**
	 * Popups call this with the chosen object; the flag decides the cast and which field it
	 * updates, and an unknown flag is ignored. Picking type "00" hides the enterprise section,
	 * while any other type shows it.
	 */
	public void popupReturn(Object object, String flag) {
		if ("YHLX".equals(flag)) {
			mUserTypeBean = (UserTypeBean) object;
			userType.setText(mUserTypeBean.getTitle());
			if ("00".equals(mUserTypeBean.getType())) {
				if (enterprise.getVisibility() == View.VISIBLE) {
					enterprise.setVisibility(View.GONE);
				}
			} else {
				if (enterprise.getVisibility() == View.GONE) {
					enterprise.setVisibility(View.VISIBLE);
				}
			}
		} else if ("XLCO".equals(flag)) {
			mEducationBean = (HouseTypeBean) object;
			education.setText(mEducationBean.getValueName());
		} else if ("HJCO".equals(flag)) {
			mHousehold = (HouseTypeBean) object;
			household.setText(mHousehold.getValueName());
		}
	}

	/** 查询学历、户籍 */
	private void RequestNetData(final String flag) {
		// Only the two option flags set a key code and URL; the key code sent is the flag itself.
		RequestParams params = new RequestParams();
		String url = "";
		if ("XLCO".equals(flag) || "HJCO".equals(flag)) {
			params.put("keyCode", flag);
			url = "appclient/optionvalue!getOptionValueByKeyCode.action";
		}
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				if ("XLCO".equals(flag) || "HJCO".equals(flag)) {
					Type lt = new TypeToken<List<HouseTypeBean>>() {
					}.getType();
					// The parsed options go to a ListPopup with the same flag, so the selection
					// lands in the matching branch of popupReturn. onError only delegates to the
					// base handler, so this method shows no message of its own.
					List<HouseTypeBean> listBeans = gson.fromJson(dataBean.getContent(), lt);
					ListPopup userType = new ListPopup(PersonalDataUpdate.this, flag, listBeans,
							6680);
					userType.initPopView(PersonalDataUpdate.this.view);
				}
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
			}
		});
	}

}
