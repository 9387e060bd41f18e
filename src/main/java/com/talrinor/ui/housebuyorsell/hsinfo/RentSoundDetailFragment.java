/*
 * Shows the detail of one voice call-out listing. updateNet picks a server action and id parameter
 * by flag, and getServerData posts them. The response callback fills the publisher's name, score
 * and avatar from the first element of the returned list. Click handlers then use that stored bean
 * to open the profile, chat, dialer or evaluation screens and to stream the recording. mHouseInfo
 * is the state shared between the callback and onClick, so most taps do nothing until a response
 * has arrived. One MediaPlayer is created on the first play tap, reset for each later tap and
 * released in onStop.
 */
package com.talrinor.ui.housebuyorsell.hsinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talrinor.bean.HouseOfSoundDetailBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.chat.FastChatList;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.ui.mycall.hsinfo.HouseEvaluation;
import com.talrinor.ui.mycall.hsinfo.UEMyCallHouseSourceInfo;
import com.talrinor.widget.TitleNavigate;

import java.util.List;

/**
 * Implements OnPreparedListener so playback starts only after asynchronous preparation finishes,
 * and NavigateListener for the title bar's back button.
 */
public class RentSoundDetailFragment extends BaseFragment implements TitleNavigate.NavigateListener,View.OnClickListener,MediaPlayer.OnPreparedListener{

	/**
	 * UEHouseSourceInfo registers this shared instance, so fields such as flag carry over between
	 * showings until updateNet sets them again. It clears mHouseInfo until the new response arrives.
	 */
	private static RentSoundDetailFragment instance;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.call_sound)
	private ImageView call_sound;
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.evaluation)
	private TextView evaluation;
	@ViewInject(R.id.evaluationLayout)
	private LinearLayout evaluationLayout;
	@ViewInject(R.id.catEvaluation)
	private TextView catEvaluation;
	
	private IFragmentChange mFragmentChange;
	
	/**
	 * Null until the first play tap, and null again after onStop releases it.
	 */
	private MediaPlayer mediaPlayer;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards; the null
	 * check is not synchronized.
	 */
	public static RentSoundDetailFragment getInstance() {
		if (instance == null) {
			instance = new RentSoundDetailFragment();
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
		view = inflater.inflate(R.layout.activity_house_source_info_sound, null);
		// Binds the @ViewInject fields and the @OnClick handler to this view; before this runs,
		// those fields are null.
		ViewUtils.inject(this, view);
		// One placeholder serves while loading, for an empty URI and on failure; images are cached
		// on disk only, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.pop_add_img_empty) // resource or drawable
	    .showImageForEmptyUri(R.drawable.pop_add_img_empty) // resource or drawable
	    .showImageOnFail(R.drawable.pop_add_img_empty) // resource or drawable
	    .cacheInMemory(false)
	    .cacheOnDisk(true)
	    .considerExifParams(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build();
		return view;
	}
	
	
	private long rentingId;
	/**
	 * Starts at the rent value, which also matches the URL used when no case is chosen.
	 */
	private int flag = 6688;
	@Override
	public void updateNet(Bundle args) {
		super.updateNet(args);
		// A null bundle leaves the previous id, flag and bean in place.
		if(args!=null){
			// getLong and getInt return 0 for a missing key; a flag of 0 matches no case, so the
			// request goes to the default rent URL with no id parameter.
			rentingId = args.getLong("rentingId");
			flag = args.getInt("flag");
			// Cleared so taps are ignored while the new request is in flight, instead of acting on
			// the previous listing.
			mHouseInfo = null;
			RequestParams params = new RequestParams();
			String url = "appclient/hirecallout!getRentSoundDetailById.action";
			// Each case pairs a server action with its own id parameter name; for example, flag
			// 6687 posts buyCalloutOfSoundId=rentingId to the salecallout action.
			switch (flag) {
			case 6686: // 出售语音页面信息详情
				params.put("SaleHouseOfSoundId", rentingId);
				url = "appclient/buycallout!getSaleHouseOfSound.action";
				break;
			case 6687: // 求购语音页面信息定义
				url = "appclient/salecallout!getBuyCalloutOfSound.action";
				params.put("buyCalloutOfSoundId", rentingId);
				break;
			case 6688: // 出租语音页面信息定义
				url = "appclient/hirecallout!getRentSoundDetailById.action";
				params.put("rentingId", rentingId);
				break;
			case 6689: // 求租语音页面信息定义
				params.put("rentCalloutOfSoundId", rentingId);
				url = "appclient/rentcallout!getHireCalloutSoundDetailById.action";
				break;
			}	
			getServerData(url, params);
			
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("查看语音呼叫");
		evaluationLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void navigateOnClick(View v) {
		if (titleNavigate.getLeftView() == v) {
			finish();
		}
	}
	/**
	 * Set only by a response whose content parses to a non-empty list.
	 */
	private HouseOfSoundDetailBean mHouseInfo;
	@OnClick({R.id.userName,R.id.userIconContact,R.id.contact,R.id.chat,R.id.catEvaluation,R.id.call_sound})
	public void onClick(View v) {
		int id = v.getId();
		Bundle bm = new Bundle();
		// Without a loaded bean only play and chat go on: chat still checks login first, and play
		// prepares the player but sets no source.
		if (mHouseInfo == null && id != R.id.call_sound && id != R.id.chat) {
			return;
		}
		switch (id) {
		case R.id.userName: // 发布用户名
			bm.putBoolean("isPayMoney", false);
			bm.putString("calloutUser", mHouseInfo.getReleaseUserPhone());
			startActivity(UsrInfoForHouseActivity.class, bm,false);
			
			break;
			
		case R.id.userIconContact: // 发布用户头像
			bm.putBoolean("isPayMoney", false);
			bm.putString("calloutUser", mHouseInfo.getReleaseUserPhone());
			startActivity(UsrInfoForHouseActivity.class, bm,false);
			break;
			
		case R.id.chat: // 聊天，未登录时先去登录
			// An empty or missing user name sends the user to the captcha login screen instead of
			// the chat.
			if(UEApp.getApp().getUserName()==null||TextUtils.isEmpty(UEApp.getApp().getUserName())){
				bm.putString("fragment_name",LoginWidthCaptchaFragment.class.getName());
				startActivity(LoginAndRegist.class, bm,false);
				return;
			}
			if (mHouseInfo == null) {
				return;
			}
			bm.putString("receivePhoneNumber", mHouseInfo.getReleaseUserPhone());
			bm.putString("imCode", "");
			bm.putString("imUsrName", mHouseInfo.getReleaseUserName());
			startActivity(FastChatList.class, bm, false);
			break;
		case R.id.contact: // 拨打发布用户电话
			// ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
			// permission.
			if(!TextUtils.isEmpty(mHouseInfo.getReleaseUserPhone())){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
        				+ mHouseInfo.getReleaseUserPhone()));           
				startActivity(intent);
			}else{
				showInfo("电话不存在!");
			}
			break;
		case R.id.catEvaluation: // 查看评价
			// Sale and rent listings open the house evaluation in a new activity; buy and
			// hire-wanted ones switch the host to PersonalEvaluation. Any other flag does nothing.
			switch (flag) { // 做界面跳转
			case 6686: //出售语音
			case 6688: //出租语音
				bm.putLong("houseId",mHouseInfo.getId());
				bm.putString("houseSysNumber",mHouseInfo.getSysNumber());
				bm.putString("calloutUser",mHouseInfo.getReleaseUserPhone());
				bm.putInt("flag", -1);
				// 跳到房源评价界面
				bm.putString("fragment_name", HouseEvaluation.class.getName());
				startActivity(UEMyCallHouseSourceInfo.class, bm,false);
				break;
			case 6687: //求购语音
			case 6689: //求租语音
				bm.putInt("flag", 2);
				bm.putString("userPhoneNumber",mHouseInfo.getReleaseUserPhone());
				mFragmentChange.setId(PersonalEvaluation.class.getName(), bm);
				break;
			}	
			
			break;
		case R.id.call_sound: // 播放语音
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} else {
				// Reset returns the player to the idle state, which setDataSource requires;
				// calling it in another state throws IllegalStateException.
				mediaPlayer.reset();
			}
			if(mHouseInfo!=null){
				String httpUrl = "https://files.example:8080/"+mHouseInfo.getSoundUrl();
				playUrl(httpUrl);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * 播放语音资源
	 * @param videoUrl
	 */
	public void playUrl(String videoUrl)
    {
        try {
            mediaPlayer.setDataSource(videoUrl);
            // Returns at once; onPrepared starts playback when the stream is ready.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure here is only printed, so the tap plays nothing.
            e.printStackTrace();
        }
    } 
	
	@Override
	public void onPause() {
		super.onPause();
		// The saved position does not survive onStop, which releases the player.
		if(mediaPlayer!=null&&mediaPlayer.isPlaying())
			mediaPlayer.pause();//保存位置
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
            // A released player cannot be reused, so the field is nulled and the next tap builds a
            // new one.
            mediaPlayer.release();
            mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
	
	/**
	 * 网络请求
	 * 
	 * @param url
	 *            url
	 * @param params
	 *            请求参数
	 */
	private void getServerData(String url, RequestParams params) {
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				// Only the first element is used; Gson returns null for null or empty content,
				// which leaves mHouseInfo null.
				List<HouseOfSoundDetailBean> temp = gson.fromJson(dataBean.getContent(), new TypeToken<List<HouseOfSoundDetailBean>>(){}.getType());
				if(temp!=null&&temp.size()>0){
					mHouseInfo = temp.get(0);
					evaluation.setText(mHouseInfo.getGradeNum() + "分");
					
					// Falls back to the phone number when the publisher has no name.
					if (TextUtils.isEmpty(mHouseInfo.getReleaseUserName())) {
						userName.setText(mHouseInfo.getReleaseUserPhone());
					} else {
						userName.setText(mHouseInfo.getReleaseUserName());
					}
					// With no avatar path, the view keeps the image set in the layout.
					if(!TextUtils.isEmpty(mHouseInfo.getReleaseUserHeadImg())){
						imageLoader.displayImage("https://files.example:8080/"+mHouseInfo.getReleaseUserHeadImg(), userIconContact,options);
					}
				}
			}

			@Override
			public void onError(String errorMsg) {
				// Errors go only to the base handler, so mHouseInfo stays null and the guarded
				// taps stay inactive.
				super.onError(errorMsg);
			}

		});
	}
	
}
