/*
 * Shows the details of one voice call entry, lets the user reach its publisher and plays the
 * recorded sound. updateNet stores the CalloutForShowBean passed as "callBean" and posts its ids
 * and its inner show bean's ids to the server. The first HouseOfSoundDetailBean in the reply
 * becomes mHouseInfo, which fills in the publisher's name, grade and avatar. onClick routes taps
 * to the caller info, chat, dialer or evaluation screens. One MediaPlayer is reused for playback
 * and released in onStop. initData reads bean, so bean must already have been stored by updateNet.
 */
package com.talrinor.ui.mycall.hsinfo;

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
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HouseOfSoundDetailBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.chat.FastChatList;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;

import java.util.List;

import org.apache.http.Header;

public class RentSoundDetailFragment extends BaseFragment implements
		TitleNavigate.NavigateListener, View.OnClickListener, MediaPlayer.OnPreparedListener {
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	private IFragmentChange mFragmentChange;
	/**
	 * Stays null until the server reply arrives; onClick checks for this before using it.
	 */
	private HouseOfSoundDetailBean mHouseInfo;
	@ViewInject(R.id.userIconContact)
	private ImageView userIconContact;
	@ViewInject(R.id.userName)
	private TextView userName;
	@ViewInject(R.id.call_sound)
	private ImageView call_sound;
	@ViewInject(R.id.layoutBottom)
	private RelativeLayout layoutBottom;
    @ViewInject(R.id.evaluationLayout)
    private LinearLayout evaluationLayout;
	@ViewInject(R.id.evaluation)
	private TextView evaluation;

	@ViewInject(R.id.catEvaluation)
	private TextView catEvaluation;
	/**
	 * The call entry from the "callBean" argument; its ids and its inner show bean drive the
	 * request and the evaluation routing.
	 */
	private CalloutForShowBean bean;
	private static RentSoundDetailFragment instance;

	/**
	 * Lazily creates the shared instance; onDestroy clears it, so the next call after destruction
	 * creates a new fragment.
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
		// Fills the @ViewInject fields and binds onClick to the listed ids, so it must run before
		// any of those views are used.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void updateNet(Bundle saveState) {
		super.updateNet(saveState);
		// Expects a non-null bundle that carries the "callBean" parcelable, because there is no
		// null check before it is used.
		this.bean = saveState.getParcelable("callBean");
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
		titleNavigate.setMiddleText("查看语音呼叫");
		// One placeholder image is shown while loading, for an empty URI and on failure; images
		// are cached on disk only and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// When the release user phone equals the app's user name, the bottom bar is hidden.
		if(this.bean.getCallForShowBean().getReleaseUserPhone().equals(UEApp.getApp().getUserName())){
			layoutBottom.setVisibility(View.INVISIBLE);	
		}
	}

	@Override
	public void navigateOnClick(View v) {
		if (titleNavigate.getLeftView() == v) {// 左边返回
			finish();
		} 
	}

	@Override
	@OnClick({ R.id.userIconContact, R.id.chat, R.id.contact, R.id.catEvaluation,R.id.call_sound})
	public void onClick(View v) {
		int id = v.getId();
		// Chat, contact and evaluation all need mHouseInfo, so before the reply arrives these taps
		// do nothing; the avatar and sound taps continue.
		if (mHouseInfo == null && (id == R.id.chat || id == R.id.contact || id == R.id.catEvaluation)) {
			return;
		}
		Bundle b = new Bundle();
		switch (id) {
		case R.id.userIconContact:
			// Opens LivesRentFragment with flag 3 and the same call bean.
			b.putInt("flag", 3);
			b.putParcelable("callBean", bean);
			mFragmentChange
					.setId(LivesRentFragment.class.getName(),b);
			break;
		case R.id.chat:
			Bundle bundle = new Bundle();
			bundle.putString("receivePhoneNumber", this.mHouseInfo.getReleaseUserPhone());
			bundle.putString("imCode", "");
			bundle.putString("imUsrName", this.mHouseInfo.getReleaseUserName());
			startActivity(FastChatList.class, bundle, false);
			break;
		case R.id.contact:
			// An empty publisher phone shows a message instead of starting a call.
			if (TextUtils.isEmpty(this.mHouseInfo.getReleaseUserPhone())) {
				showInfo("电话不存在!");
				return;
			}

			// ACTION_CALL dials immediately rather than opening the dialer, which requires the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ this.mHouseInfo.getReleaseUserPhone()));
			startActivity(intent);
			break;
		case R.id.catEvaluation:
			String type = bean.getBeanType();
			// Type "01" or "03" opens HouseEvaluation with flag 6. Any other type opens
			// PersonalEvaluation with flag 2, whose back button maps 2 to this fragment.
			if ("01".equals(type)||"03".equals(type)){
				b.putLong("houseId", mHouseInfo.getId());
				b.putString("houseSysNumber", mHouseInfo.getSysNumber());
				b.putString("calloutUser", mHouseInfo.getReleaseUserPhone());
				b.putInt("flag", 6);
				mFragmentChange.setId(HouseEvaluation.class.getName(), b);
			} else {
				b.putInt("flag", 2);
				b.putString("userPhoneNumber", this.mHouseInfo.getReleaseUserPhone());
				mFragmentChange.setId(PersonalEvaluation.class.getName(), b);
			}
			break;
		case R.id.call_sound:

			// The player is created once; reset returns it to the idle state so that setDataSource
			// can be called again, which would otherwise throw IllegalStateException.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} else {
				mediaPlayer.reset();				
			}
			// Without a server reply the player is prepared or reset, but nothing is played.
			if (mHouseInfo != null) {
				playUrl("https://media.example:8080/" + mHouseInfo.getSoundUrl());
			}
			break;
		default:
			break;
		}
	}

	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();

	private MediaPlayer mediaPlayer;

	public void playUrl(String videoUrl) {
		try {
			// prepareAsync returns at once, and onPrepared starts playback; any exception is
			// printed and playback is skipped.
			this.mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releasing and nulling the player means the next sound tap creates a new one.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only clears the shared reference when it still points at this fragment.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	private void getServerData() {
		RequestParams params = new RequestParams();
		SaleHouseForShowBean mShowBean = this.bean.getCallForShowBean();
		// The callin ids come from the call bean, and the sfk ids, resource type and callout user
		// come from its inner show bean.
		params.put("callinInfoId", this.bean.getId());
		params.put("callinInfoSysNumber", this.bean.getSysNumber());
		params.put("sfkId", mShowBean.getId());
		params.put("sfkSysNumber", mShowBean.getSysNumber());
		params.put("resType", mShowBean.getResType());
		params.put("calloutUser", mShowBean.getReleaseUserPhone());
		UEHttpClient.postA("appclient/mycallout!doMyCallin.action", params,
				new DefaultJsonResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Transport failures log the response text and show the network error
						// message.
						AppLog.e(responseString);
						showInfo(R.string.net_error);
					}
					@Override
					public void onResult(int statusCode, DataBean bean) {
						super.onResult(statusCode, bean);
						Gson gson = new Gson();
						List<HouseOfSoundDetailBean> temp = gson.fromJson(
								bean.getContent(),
								new TypeToken<List<HouseOfSoundDetailBean>>() {
								}.getType());
						// Only the first element is used; an empty or null list leaves mHouseInfo
						// and the views unchanged.
						if (temp != null && temp.size() > 0) {
							mHouseInfo = temp.get(0);
							// When the publisher is the current user, the evaluation block is
							// hidden and name, grade and avatar are not filled in.
							if(mHouseInfo.getReleaseUserPhone().equals(UEApp.getApp().getUserName()))
							{
								evaluationLayout.setVisibility(View.INVISIBLE);
							}
							else{
							      userName.setText(mHouseInfo.getReleaseUserName());
							      // Example: a grade of 4 is shown as "4分".
							      evaluation.setText(mHouseInfo.getGradeNum() + "分");
							// Without braces only the avatar load depends on this check; the
							// layout is made visible either way.
							if (!TextUtils.isEmpty(mHouseInfo
									.getReleaseUserHeadImg()))
								imageLoader.displayImage("https://media.example:8080/"
								+mHouseInfo.getReleaseUserHeadImg(),
										userIconContact, options);
								evaluationLayout.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onError(String message) {
						super.onError(message);
						showInfo(message);
					}

				});
	}
}
