package com.talrinor.ui.chat;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.TalriNor;
import com.talrinor.adatper.FCCustomServiceAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblImMessageBean;
import com.talrinor.functions.RecordUtil;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.housebuyorsell.hsinfo.UsrInfoForHouseActivity;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.KeyboardListenRelativeLayout;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

@SuppressWarnings("deprecation")
@ContentView(R.layout.activity_fast_chat_list)
public class FastChatList extends BaseActivity implements
		TitleNavigate.NavigateListener, CompoundButton.OnCheckedChangeListener, MediaPlayer.OnPreparedListener, BtnOnClickListenter {

	private static final String PATH = "/sdcard/kuaizhuyoufang/Record/";
	private static final int RECORD_NO = 0;
	private static final int RECORD_ING = 1;
	private static final int RECORD_ED = 2;
	private static final int MAX_TIME = 60;
	private static final int MIN_TIME = 2;

	@ViewInject(R.id.keyboardRelativeLayout)
	private KeyboardListenRelativeLayout mListenRelativeLayout;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	private FCCustomServiceAdapter adapter;
	@ViewInject(R.id.chatsList)
	private PullToRefreshListView chatsList;
	private String sendPhoneNumber;
	private String receivePhoneNumber;
	private List<TblImMessageBean> listBeans;
	private ListView listView;
	@ViewInject(R.id.msgSoundLaout)
	private LinearLayout msgSoundLaout;
	@ViewInject(R.id.msgContent)
	private UEEditText msgContent;
	@ViewInject(R.id.mic_check)
	private CheckBox mic_check;
	@ViewInject(R.id.msgSend)
	private Button msgSend;
	@ViewInject(R.id.msgSound)
	private Button msgSound;
	private MediaPlayer mediaPlayer;
	@ViewInject(R.id.voice_record_layout)
	private RelativeLayout mRecordLayout;
	@ViewInject(R.id.voice_recordinglight_1)
	private ImageView mRecordLight_1;
	private Animation mRecordLight_1_Animation;
	@ViewInject(R.id.voice_recordinglight_2)
	private ImageView mRecordLight_2;
	private Animation mRecordLight_2_Animation;
	@ViewInject(R.id.voice_recordinglight_3)
	private ImageView mRecordLight_3;
	private Animation mRecordLight_3_Animation;
	@ViewInject(R.id.voice_recording_volume)
	private ImageView mRecordVolume;

	private int mRecord_State = RECORD_NO;
	private float mRecord_Time;
	private double mRecord_Volume;
	private String mRecordPath;
	private RecordUtil mRecordUtil;
	private int mMINVolume;
	private int mMAXVolume;
	private boolean softKey = false;
	private String imUsrName;
	private String imCode;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private String imgUrl;
	private int total = 0;
	private int page = 1;
	private int pageSize = 10000;
	private volatile boolean lock = false;

	/**
	 * Runs on the main thread. what 1 starts an unread-message poll. 8899 stops the
	 * pull-to-refresh spinner; it is queued, so it runs after the current callback returns.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				getUnReadMessage();
				break;
			case 8899:
				chatsList.onRefreshComplete();
				break;
			}
		};
	};

	/**
	 * Extras are read before the view is built, so the intent must carry a bundle or this throws.
	 * init() runs here so both volume bar heights exist before any recording updates them.
	 */
	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		Bundle bundle = getIntent().getExtras();
		sendPhoneNumber = UEApp.getApp().getUserName();
		receivePhoneNumber = bundle.getString("receivePhoneNumber");
		imCode = bundle.getString("imCode");
		imUsrName = bundle.getString("imUsrName");
		imgUrl = bundle.getString("imgUrl");
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		adapter = new FCCustomServiceAdapter(getApplicationContext(), this);
		// Refresh is triggered by pulling at the bottom of the list.
		chatsList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = chatsList.getRefreshableView();
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		mic_check.setOnCheckedChangeListener(this);

		chatsList.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener<ListView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// The first pull loads page 1. Later pulls ask for the next page only while the
				// list holds fewer items than the server total. Polled and sent messages also add
				// to the list, so they count toward that total. With pageSize 10000, one page
				// normally holds everything: total 37 with 37 loaded shows load_all.
				if(listBeans == null){
					getIMessageListByUser(1);
				}else{
					if(listBeans.size() < total ) {
						getIMessageListByUser(page + 1 );
					}
					else {
						showInfo(R.string.load_all);
						// Nothing is fetched here, so the spinner still has to be stopped.
						handler.sendEmptyMessage(8899);
					}
				}
				
				
			}
			
		});

		mListenRelativeLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

			@Override
			public void onKeyboardStateChanged(int state) {
				// Only -2 and -3 change softKey; any other state leaves it unchanged.
				switch (state) {
				case -2:
					AppLog.e("软键盘关闭");
					softKey = false;
					break;
				case -3:
					AppLog.e("软键盘显示");
					softKey = true;
					break;
				}
			}
		});

		chatsList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// toggleSoftInput flips the keyboard. Calling it only while softKey is true makes
				// it a hide.
				if (softKey) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});

		msgSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sending blocks repeat taps. It is cleared in the text request's onFinish, or at
				// once when the input is empty.
				if(!Sending){
					Sending = true;
					sendIMessage();
				}
				
			}
		});

		msgSound.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A release is ignored while no user name is set.
					if (UEApp.getApp().getUserName() == null) {
						return false;
					}
					if (mRecord_State == RECORD_ING) {
						stopRecordLightAnimation();
						mRecord_State = RECORD_ED;
						try {
							mRecordUtil.stop();
							mRecord_Volume = 0;
						} catch (IOException e) {
							e.printStackTrace();
						}
						// MIN_TIME is 2 s. A press of 2.0 s or less is discarded and the volume
						// bar collapses to zero height. Longer presses go through sendIMessage.
						if (mRecord_Time <= MIN_TIME) {
							showInfo("录音时间过短");
							mRecord_State = RECORD_NO;
							mRecord_Time = 0;
							ViewGroup.LayoutParams params = mRecordVolume.getLayoutParams();
							params.height = 0;
							mRecordVolume.setLayoutParams(params);
						} else {
							sendIMessage();
						}
						mRecordLayout.setVisibility(View.GONE);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					// Hides the keyboard before recording, using the same toggle rule as the list
					// click.
					if (softKey) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					}
					if (mRecord_State != RECORD_ING) {
						mRecordLayout.setVisibility(View.VISIBLE);
						startRecordLightAnimation();
						mRecord_State = RECORD_ING;
						// 录音
						mRecordPath = PATH + "temp.amr";
						mRecordUtil = new RecordUtil(mRecordPath);
						try {
							mRecordUtil.start();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Timer thread: every 200 ms it adds 0.2 s to mRecord_Time and samples
						// amplitude. View changes go through mRecordHandler because only the main
						// thread may touch views. At MAX_TIME (60 s, about 300 ticks) it asks the
						// handler to stop. The loop ends once the state leaves RECORD_ING.
						new Thread(new Runnable() {
							@Override
							public void run() {
								mRecord_Time = 0;
								while (mRecord_State == RECORD_ING) {
									if (mRecord_Time >= MAX_TIME) {
										mRecordHandler.sendEmptyMessage(0);
									} else {
										try {
											Thread.sleep(200);
											mRecord_Time += 0.2;
											if (mRecord_State == RECORD_ING) {
												mRecord_Volume = mRecordUtil.getAmplitude();
												mRecordHandler.sendEmptyMessage(1);
											}
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}).start();
					}
					break;
				}
				return false;
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();
		if (TextUtils.isEmpty(imUsrName)) {
			titleNavigate.setMiddleText(receivePhoneNumber);
		} else
			titleNavigate.setMiddleText(imUsrName);

		titleNavigate.setRightImg(R.drawable.rubbish, 2);

		msgContent.setBackgroundResource(R.drawable.bg_item_num_button_1);
		msgContent.setLines(2);
		msgContent.setMaxLines(2);
		
		getIMessageListByUser(page);

	}

	@Override
	public void navigateOnClick(View view) {
		if (view == titleNavigate.getLeftView()) {
			finish();
		} else if (view == titleNavigate.getRightView()) {
			deleteLastUsrItem();
		}
	}

	/**
	 * 删除聊天记录！
	 */
	private void deleteLastUsrItem(){
		if(listBeans == null || listBeans.size() == 0){
			showInfo("没有历史记录!");
			return;
		}
		
		RequestParams params = new RequestParams();
		// The whole conversation is deleted by the imCode of the first loaded message. On success
		// the screen closes.
		params.put("imCode", listBeans.get(0).getImCode());
		UEHttpClient.postA("appclient/imessage!deleteMessageByImCode.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}
			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				listBeans.clear();
				adapter.setData(listBeans);
				showInfo("历史记录清除成功！");
				finish();
			}
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
		
	}
	
	/**
	 * 开始录音动画
	 */
	private void startRecordLightAnimation() {
		// The three lights start 0, 1 and 2 s apart. Each checks the state when it fires, so
		// releasing within a second never shows the later lights.
		mRecordLightHandler.sendEmptyMessageDelayed(0, 0);
		mRecordLightHandler.sendEmptyMessageDelayed(1, 1000);
		mRecordLightHandler.sendEmptyMessageDelayed(2, 2000);
	}

	/**
	 * 结束录音动画
	 */
	private void stopRecordLightAnimation() {
		// what 3 clears all lights, including ones whose delayed start already ran.
		mRecordLightHandler.sendEmptyMessage(3);
	}

	/**
	 * 录音动画的处理Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler mRecordLightHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (mRecord_State == RECORD_ING) {
					mRecordLight_1.setVisibility(View.VISIBLE);
					mRecordLight_1_Animation = AnimationUtils.loadAnimation(FastChatList.this, R.anim.voice_anim);
					mRecordLight_1.setAnimation(mRecordLight_1_Animation);
					mRecordLight_1_Animation.startNow();
				}
				break;
			case 1:
				if (mRecord_State == RECORD_ING) {
					mRecordLight_2.setVisibility(View.VISIBLE);
					mRecordLight_2_Animation = AnimationUtils.loadAnimation(FastChatList.this, R.anim.voice_anim);
					mRecordLight_2.setAnimation(mRecordLight_2_Animation);
					mRecordLight_2_Animation.startNow();
				}
				break;
			case 2:
				if (mRecord_State == RECORD_ING) {
					mRecordLight_3.setVisibility(View.VISIBLE);
					mRecordLight_3_Animation = AnimationUtils.loadAnimation(FastChatList.this, R.anim.voice_anim);
					mRecordLight_3.setAnimation(mRecordLight_3_Animation);
					mRecordLight_3_Animation.startNow();
				}
				break;
			case 3:
				// A light whose animation was never created is skipped. The animation fields stay
				// set across recordings, so later stops still hide lights from earlier sessions.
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
	 * 录音数据的处理Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler mRecordHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Stops the recording without sending it. Because the state becomes RECORD_ED, the
			// later ACTION_UP skips both the length check and the send.
			case 0:// 录音时间到
				if (mRecord_State == RECORD_ING) {

					stopRecordLightAnimation();
					mRecord_State = RECORD_ED;
					try {
						mRecordUtil.stop();
						mRecord_Volume = 0;
					} catch (IOException e) {
						e.printStackTrace();
					}

					mRecordLayout.setVisibility(View.GONE);

				}
				break;
			case 1:// 录音数据更新
				// Maps amplitude to bar height in steps of mMINVolume (4.5 dp): below 200 is one
				// step, 200–400 two, and so on up to 13 steps below 28000. Above 28000 the bar is
				// mMAXVolume (65 dp). Example: at density 2.0 mMINVolume is 9 px, so amplitude 900
				// gives 4 × 9 = 36 px.
				ViewGroup.LayoutParams params = mRecordVolume.getLayoutParams();
				
				if (mRecord_Volume < 200.0) {
					params.height = mMINVolume;
				} else if (mRecord_Volume > 200.0 && mRecord_Volume < 400) {
					params.height = mMINVolume * 2;
				} else if (mRecord_Volume > 400.0 && mRecord_Volume < 800) {
					params.height = mMINVolume * 3;
				} else if (mRecord_Volume > 800.0 && mRecord_Volume < 1600) {
					params.height = mMINVolume * 4;
				} else if (mRecord_Volume > 1600.0 && mRecord_Volume < 3200) {
					params.height = mMINVolume * 5;
				} else if (mRecord_Volume > 3200.0 && mRecord_Volume < 5000) {
					params.height = mMINVolume * 6;
				} else if (mRecord_Volume > 5000.0 && mRecord_Volume < 7000) {
					params.height = mMINVolume * 7;
				} else if (mRecord_Volume > 7000.0 && mRecord_Volume < 10000) {
					params.height = mMINVolume * 8;
				} else if (mRecord_Volume > 10000.0 && mRecord_Volume < 14000) {
					params.height = mMINVolume * 9;
				} else if (mRecord_Volume > 14000.0 && mRecord_Volume < 17000) {
					params.height = mMINVolume * 10;
				} else if (mRecord_Volume > 17000.0 && mRecord_Volume < 20000) {
					params.height = mMINVolume * 11;
				} else if (mRecord_Volume > 20000.0 && mRecord_Volume < 24000) {
					params.height = mMINVolume * 12;
				} else if (mRecord_Volume > 24000.0&& mRecord_Volume < 28000) {
					params.height = mMINVolume * 13;
				} else if (mRecord_Volume > 28000.0) {
					params.height = mMAXVolume;
				}
				mRecordVolume.setLayoutParams(params);
				break;
			}
		}
	};

	/**
	 * Fired every 5 s on the executor thread. lock skips a poll while another request (poll, list
	 * load or send) is in flight; those requests clear it in onStart/onFinish. The poll itself is
	 * posted to handler so it starts on the main thread.
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			if (!lock) {
				lock = true;
				handler.sendEmptyMessage(1);
			}
		}
	}

	private ScheduledExecutorService scheduledExecutorService;

	@Override
	public void onStart() {
		// A new executor is made on each onStart because onStop shuts the old one down. This keeps
		// polling limited to the visible period.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		scheduledExecutorService.shutdown();
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 轮询接口，获取未读消息！
	 */
	private void getUnReadMessage() {
		RequestParams params = new RequestParams();
		params.put("receivePhoneNumber", receivePhoneNumber);
		params.put("imCode", imCode);
		UEHttpClient.postA("appclient/imessage!getUnReadMessage.action", params, new DefaultJsonResponseHandler(false) {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				super.onResult(statusCode, dataBean);
				Gson gson = new Gson();
				// Unread messages are appended to the end of the list, after what is already
				// shown.
				List<TblImMessageBean> temp = gson.fromJson(dataBean.getContent(), new TypeToken<List<TblImMessageBean>>() {
				}.getType());
				if (temp != null && temp.size() > 0) {
					if (listBeans == null)
						listBeans = new ArrayList<>();
					listBeans.addAll(temp);
					adapter.setData(listBeans);
				}
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				lock = false;
			}
		});
	}

	/**
	 * 获取消息列表
	 */
	private void getIMessageListByUser(int page1) {
		RequestParams params = new RequestParams();
		params.put("receivePhoneNumber", receivePhoneNumber);
		params.put("imCode", imCode);
		params.put("page", page1);
		params.put("pagesize", pageSize);

		UEHttpClient.postA("appclient/imessage!getIMessageListByUser.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				// total and page come from the server, so the next pull requests page + 1 of what
				// was last returned.
				total = dataBean.getTotal();
				page = dataBean.getPage();
				Gson gson = new Gson();
				List<TblImMessageBean> listBean = gson.fromJson(dataBean.getContent(), new TypeToken<List<TblImMessageBean>>() {}.getType());
				
				// The first page's list object becomes listBeans itself. Later pages are appended
				// to it.
				if(listBeans == null)
					listBeans = listBean;
				else
					listBeans.addAll(listBean);
				
				adapter.setData(listBeans);
				listView.setSelection(listView.getBottom());
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				lock = false;
				handler.sendEmptyMessage(8899);
				TalriNor.instance.getCallInNum();
			}
		});
	}

	private boolean Sending = false;
	/**
	 * 发送IM消息！
	 */
	private void sendIMessage() {
		RequestParams params = new RequestParams();
		params.put("sendPhoneNumber", sendPhoneNumber);
		params.put("receivePhoneNumber", receivePhoneNumber);
		// When mic_check is checked, the recorded file is uploaded; otherwise the typed text is
		// sent.
		if (!mic_check.isChecked()) {
			if (TextUtils.isEmpty(msgContent.getContent())) {
				showInfo("输入的内容不能为空！");
				// No request starts on empty input, so nothing else would clear Sending.
				Sending = false;
			} else {
				final String sentContent = msgContent.getContent();
				params.put("msgContent", sentContent);
				UEHttpClient.postA("appclient/imessage!sendIMessage.action", params, new DefaultJsonResponseHandler(false) {
					@Override
					public void onStart() {
						super.onStart();
						lock = true;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						showInfo(R.string.net_error);
						AppLog.e(responseBody);
					}

					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						if (listBeans == null)
							listBeans = new ArrayList<>();
						TblImMessageBean bean = new TblImMessageBean();
						// The bubble shows the text sent, and the field is cleared only if it still
						// holds that text. The server's response content is not used here.
						bean.setMsgContent(sentContent);
						bean.setReceiveLoginName(receivePhoneNumber);
						bean.setSendLoginName(sendPhoneNumber);
						bean.setSendHeadImg(imgUrl);
						listBeans.add(bean);
						adapter.setData(listBeans);
						if (sentContent.equals(msgContent.getContent())) {
							msgContent.setText("");
						}
						listView.setSelection(listView.getBottom());
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						lock = false;
						Sending = false;
					}
				});
			}
		} else {
			// The file goes in the multipart field imMsgSound. The bubble uses the first bean the
			// server returns, whose soundFolder later forms the playback URL.
			params.put("soundFileName", "temp.amr");
			List<File> listFile = new ArrayList<File>();
			listFile.add(new File(mRecordPath));
			UEHttpClient.postA("appclient/imessage!sendIMessage.action", params, listFile, "imMsgSound", new DefaultJsonResponseHandler() {
				@Override
				public void onStart() {
					lock = true;
					super.onStart();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
					showInfo(R.string.net_error);
					AppLog.e(responseBody);
				}

				@Override
				public void onResult(int statusCode, DataBean dataBean) {
					super.onResult(statusCode, dataBean);
					if (listBeans == null)
						listBeans = new ArrayList<>();
					Gson gson = new Gson();
					List<TblImMessageBean> temp = gson.fromJson(dataBean.getContent(), new TypeToken<List<TblImMessageBean>>() {
					}.getType());
					if (temp != null && temp.size() > 0) {
						TblImMessageBean bean = temp.get(0);
						AppLog.e(bean.getSoundFolder());
						bean.setReceiveLoginName(receivePhoneNumber);
						bean.setSendLoginName(sendPhoneNumber);
						listBeans.add(bean);
						adapter.setData(listBeans);
					}
				}

				@Override
				public void onError(String errorMsg) {
					super.onError(errorMsg);
					showInfo(errorMsg);
				}

				@Override
				public void onFinish() {
					lock = false;
					super.onFinish();
				}
			});
		}
	}

	private void init() {
		// 4.5 dp and 65 dp are converted to pixels and truncated to int. At density 2.0 this gives
		// 9 and 130 px.
		mMINVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, getResources().getDisplayMetrics());
		mMAXVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		// The mic box swaps the text input and send button for the voice button row.
		if (isChecked) {
			msgSend.setVisibility(View.GONE);
			msgContent.setVisibility(View.GONE);
			msgSoundLaout.setVisibility(View.VISIBLE);

		} else {
			msgSend.setVisibility(View.VISIBLE);
			msgContent.setVisibility(View.VISIBLE);
			msgSoundLaout.setVisibility(View.GONE);

		}
	}

	/**
	 * mediaPlayer must be non-null and idle. onClickListener creates or resets it before calling.
	 * Playback starts in onPrepared once prepareAsync finishes. Any exception is printed and shown.
	 */
	public void playUrl(String videoUrl) {
		try {
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			showInfo("语音播放失败");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause only pauses. onStop stops and releases a player that is still playing.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onClickListener(String url, RequestParams params, int position) {
		
	}

	@Override
	public void onClickListener(boolean isVal, int position, int code) {
		// position indexes listBeans, the same list handed to the adapter. isVal true plays that
		// message's sound; false opens the sender's profile.
		TblImMessageBean bean = listBeans.get(position);
		if (isVal) {
			if(mediaPlayer == null){
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}else{
				// reset returns the existing player to idle, so setDataSource can be called again.
				mediaPlayer.reset();
			}
			// The sound URL is a fixed host followed by the server-supplied soundFolder.
			playUrl("https://api.example:8080/" + bean.getSoundFolder());
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isPayMoney", false);
			bundle.putString("calloutUser", bean.getSendLoginName());
			startActivity(UsrInfoForHouseActivity.class, bundle, false);
		}
	}
}
