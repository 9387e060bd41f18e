/*
 * Runs a customer-service chat screen. It loads the conversation page by page, polls for unread
 * messages while the screen is visible, sends typed text, plays voice messages, and shows a news
 * list as a header above the chat. Each server call goes through UEHttpClient.postA with a
 * response handler whose onResult parses the content JSON with Gson into beans and appends them to
 * listBeans, which the adapter then displays. The volatile lock flag is shared by the message-list
 * loader and a background polling task, so a poll is skipped while a list load or an earlier poll
 * is still running. Polling runs on an executor thread but hands each fetch to the main-thread
 * handler.
 */
package com.talrinor.ui.chat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.FCCustomServiceAdapter;
import com.talrinor.adatper.TblNewsAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblImMessageBean;
import com.talrinor.bean.TblNewsBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

@ContentView(R.layout.activity_custom_service)
public class FCCustomService extends BaseActivity implements TitleNavigate.NavigateListener,BtnOnClickListenter,MediaPlayer.OnPreparedListener{
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.chatsList)
	private PullToRefreshListView chatsList;
	@ViewInject(R.id.msgContent)
	private UEEditText msgContent;
	@ViewInject(R.id.submit)
	private TextView submit;
	@ViewInject(R.id.newsTitle)
	private TextView newsTitle;
	@ViewInject(R.id.titleImg)
	private ImageView titleImg;
	@ViewInject(R.id.newsDesc)
	private TextView newsDesc;
	@ViewInject(R.id.publishTime)
	private TextView publishTime;
	/**
	 * Stays null until the first response that delivers messages, a send or an unread poll creates
	 * it; all three append to this one list.
	 */
	private List<TblImMessageBean> listBeans;
	private FCCustomServiceAdapter adapter;
	private ListView listView;
	/**
	 * Paging state is overwritten from each list response, so the next page requested always
	 * follows what the server last reported.
	 */
	private int total=0;
	private int page=1;
	private int pageSize=10;
	/**
	 * Set by the submit click and cleared in the send handler's onFinish, so a second tap is
	 * ignored while a send is in flight, whether it succeeds or fails.
	 */
	private boolean Sending=false;
	private List<TblNewsBean> listNews;
	private TblNewsAdapter mNewsAdapter;
	private ListView tblListView;
	private  TblNewsBean mNews;
	private LinearLayout tblNews;
	private RelativeLayout newsDetails;
	private MediaPlayer mediaPlayer;  
	DisplayImageOptions options;
	ImageLoader imageLoader=ImageLoader.getInstance();
	private String sendPhoneNumber;
	/**
	 * The fixed code 18888 is used as the receiver of sent messages and of unread polls.
	 */
	private String receivePhoneNumber="18888";
	/**
	 * Volatile because the polling thread reads and sets it while network callbacks on the main
	 * thread clear it.
	 */
	private volatile boolean lock=false;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Built in initData and inserted at index 0 only when the first page creates listBeans.
	 */
	private TblImMessageBean defaultMsg;
	
	@Override
	protected void initView() {
		super.initView();
		// Only pulling past the bottom of the chat triggers a refresh, which loads the next page.
		chatsList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView=chatsList.getRefreshableView();
		// Inflated on its own so that it can be attached as a list header once the first message
		// page arrives.
		tblNews=(LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.fragment_tblnews, null);
		tblListView=(ListView) tblNews.findViewById(R.id.tblNewsList);
		mNewsAdapter=new TblNewsAdapter(getApplicationContext());
		
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pop_add_img_empty)
		.showImageForEmptyUri(R.drawable.pop_add_img_empty)
		.showImageOnFail(R.drawable.pop_add_img_empty)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		chatsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Retries the current page if no page has loaded yet, and loads the next page only
				// while the pages loaded so far hold fewer messages than the server total.
				// Otherwise message 8899 ends the refresh indicator.
				if(listBeans==null){
					getIMessageListWithCustomerServ(page);
				}else if(page*pageSize<total){
					// With pageSize 10 and total 25, page 2 gives 20 < 25 so page 3 is requested;
					// on page 3, 30 is not below 25, so the else branch runs.
					getIMessageListWithCustomerServ(page+1);	
				}else{
					showInfo(R.string.load_all);
					handler.sendEmptyMessage(8899);
				}
			}
		});
		tblListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Bundle bundle=new Bundle();
				// tblListView has no header, so the click position indexes listNews directly.
				bundle.putLong("newsId", listNews.get(position).getId());
				FCCustomService.this.startActivity(TblNews.class, bundle, false);
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent by the polling task, so the unread request starts on the main thread.
			case 1:
				getUnReadMessage();
				break;
				
			// Sent after every list load and when all pages are loaded, to stop the pull
			// indicator.
			case 8899:
				chatsList.onRefreshComplete();
			default:
				break;
			}
		};
	};
	
	@OnClick({R.id.submit})
	public void onClick(View view){
		int id=view.getId();
		switch (id) {
		case R.id.submit:
			if(msgContent.isEmpty()){
				showInfo("输入的内容不能为空！");
			}else{
				// Guards against a duplicate send while the previous request is still pending.
				if(!Sending){
					Sending=true;
					sendIMessage();
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("快住客服");
		adapter=new FCCustomServiceAdapter(getApplicationContext(), this);
		listView.setAdapter(adapter);
		
		msgContent.setBackgroundResource(R.drawable.bg_item_num_button_1);
		msgContent.setLines(2);
		
        sendPhoneNumber=UEApp.getApp().getUserName();
        getLastTblNews();
        // Held true from here until the first page's onFinish, so the poller cannot fire an unread
        // fetch before the conversation has loaded.
        lock=true;
        
        defaultMsg=new TblImMessageBean();
        defaultMsg.setImCode("18888");
        defaultMsg.setMsgContent("亲,有什么可以帮助您的吗?");
        defaultMsg.setSendLoginName("18888");
        defaultMsg.setSendName("快住客服");
        defaultMsg.setSendHeadImg("housems_upload/image/usrpic/20141011/s201410111038386176170003.png");
        
        getIMessageListWithCustomerServ(page);
	}
	
	@Override
	public void navigateOnClick(View view) {
		if(view==titleNavigate.getLeftView()){
			finish();
		}
	}
	
	
	
	/**
	 * 定时轮询未读消息，上一次请求未结束时跳过
	 */
	private class ScrollTask implements Runnable{
		@Override
		public void run() {
			// Check and set let at most one poll message be queued until onFinish of the unread
			// request clears the flag.
			if(!lock){
				lock=true;
				handler.sendEmptyMessage(1);
			}
		}
	}
	
	@Override
	public  void onStart() {
		// A new executor is made on each start because the one shut down in onStop cannot be
		// scheduled again; the first poll runs 10 s after start, then every 5 s.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 10,
				5, TimeUnit.SECONDS);
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops future polls while the screen is not visible; a request already started still
		// completes.
		scheduledExecutorService.shutdown();
		
		if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {

                mediaPlayer.stop();
            }
            mediaPlayer.release();

            mediaPlayer = null;
        }
	}
	
	
	/**
	 * 获取未读后台消息
	 * 
	 */
	private void getUnReadMessage() {
		RequestParams params = new RequestParams();
		params.put("receivePhoneNumber", receivePhoneNumber);
		params.put("imCode", "18888");
		UEHttpClient.postA("appclient/imessage!getUnReadMessage.action", params, new DefaultJsonResponseHandler(false) {
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				super.onResult(statusCode, dataBean);
				Gson gson=new Gson();
				// The response content is a JSON array of messages; an empty or null result leaves
				// the list unchanged.
				List<TblImMessageBean> temp=gson.fromJson(dataBean.getContent(), new TypeToken<List<TblImMessageBean>>(){}.getType());
				if(temp!=null&&temp.size()>0){
					if (listBeans == null) {
						listBeans = new ArrayList<TblImMessageBean>();
					}
					listBeans.addAll(temp);
					adapter.setData(listBeans);
					listView.setSelection(listView.getBottom()); 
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
				// Runs after success or failure, so polling resumes even when a request fails.
				lock=false;
			}
		});
	}
	/**
	 * 获取客服列表信息。
	 */
	private void getIMessageListWithCustomerServ(int page) {
		RequestParams params = new RequestParams();
		params.put("serviceCode", "18888");
		params.put("page", page);
		params.put("pagesize", pageSize);
		UEHttpClient.postA("appclient/imessage!getIMessageListWithCustomerServ.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onStart() {
				// Also set here so pull-to-refresh loads block polling, not just the first load.
				lock=true;
				super.onStart();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);   
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				total = dataBean.getTotal();
				// The page number reported by the server replaces the requested one and drives the
				// next onRefresh check.
				FCCustomService.this.page=dataBean.getPage();
				Gson gson = new Gson();
				List<TblImMessageBean> listBean = gson.fromJson(dataBean.getContent(), new TypeToken<List<TblImMessageBean>>(){}.getType());
				// On the first page, the greeting is prepended and the news header is added; later
				// pages are only appended, so the header is added once.
				if (listBeans == null) {
					listBeans = listBean;
					listBeans.add(0, defaultMsg);
					listView.addHeaderView(tblNews);
				}else{
					listBeans.addAll(listBean);
				}
				adapter.setData(listBeans);
			}
			
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				lock=false;
				// Clears the lock and ends the refresh indicator whether the load succeeded or
				// failed.
				handler.sendEmptyMessage(8899);
			}
		});
		
	}
	
	private void getLastTblNews(){
		RequestParams params = new RequestParams();
		UEHttpClient.postA("appclient/news!getTblNewsList.action", params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				Gson gson=new Gson();
				// The news adapter is attached and the list resized only when at least one item
				// arrives.
				listNews=gson.fromJson(dataBean.getContent(), new TypeToken<List<TblNewsBean>>(){}.getType());
				if(listNews!=null&&listNews.size()>0){
					mNewsAdapter.setData(listNews);
					tblListView.setAdapter(mNewsAdapter);
					setPullLvHeight(tblListView);
				}	
			}
			
			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
			
		});
	}
	
	private void setPullLvHeight(ListView pull){
		// 根据所有子项的高度动态设置listview的高度
		int totalHeight = 0;
		ListAdapter adapter = pull.getAdapter();
		int len = adapter.getCount();
		for(int i=0;i<len;i++){
			View listItem = adapter.getView(i, null,pull);// 获取listview的每一个item
			listItem.measure(0, 0);// 测量每个item的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项item的高度总和
		}
		// 获取listview的布局参数
		ViewGroup.LayoutParams params = pull.getLayoutParams();
		// 设置高度
		params.height = totalHeight + (pull.getDividerHeight() * (pull.getCount() - 1));
		// With three rows of 100 px and a 2 px divider, the height becomes 300 + 2 × 2 = 304 px;
		// reassigning the params makes the view lay out again at that height.
		pull.setLayoutParams(params);
	}
	
	@Override
	public void onClickListener(String url, RequestParams params, int position) {
	}
	
	
	/**
	 * 发送IM文本信息
	 */
	private void sendIMessage() {
		RequestParams params = new RequestParams();
		params.put("sendPhoneNumber", sendPhoneNumber);
		params.put("receivePhoneNumber", receivePhoneNumber);
		// Captured before the request so the appended bean shows exactly what was sent, even if
		// the field is edited meanwhile.
		final String sentContent=msgContent.getContent();
		params.put("msgContent", sentContent);
		UEHttpClient.postA("appclient/imessage!sendIMessage.action", params, new DefaultJsonResponseHandler(false) {
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable throwable) {
				showInfo(R.string.net_error);
				AppLog.e(responseBody);
			}

			@Override
			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				if (listBeans == null) {
					listBeans = new ArrayList<TblImMessageBean>();
				}
				TblImMessageBean bean=new TblImMessageBean();
				// The text sent is shown, and the field is cleared only if it still holds that text.
				bean.setMsgContent(sentContent);
				// The bean is built locally from the sent values; no message data from the
				// response is added to the list.
				bean.setReceiveLoginName(receivePhoneNumber);
				bean.setSendLoginName(sendPhoneNumber);
				listBeans.add(bean);
				adapter.setData(listBeans);
				if(sentContent.equals(msgContent.getContent())){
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
				// Runs on success or failure, re-enabling the submit button.
				Sending = false;
			}
		});

	}
	@Override
	public void onClickListener(boolean left, int position, int flag) {
		if(left){
			// The click position indexes listBeans directly.
			TblImMessageBean bean=listBeans.get(position);
			
			// One player is reused across clicks; reset returns it to the idle state so
			// setDataSource can be called again for a new clip.
			if (mediaPlayer==null) {  
				mediaPlayer = new MediaPlayer();  
				mediaPlayer.setOnPreparedListener(this);  
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); 
			}else{
				mediaPlayer.reset();
			}
			
			// The message's sound folder is appended to a fixed media server base address.
			playUrl("https://media.example:8080/"+bean.getSoundFolder());
		}
	}
	
	public void playUrl(String videoUrl) {  
        try {  
        	
            // Calling this on a player that is not idle throws, which the catch turns into a
            // failure message.
            mediaPlayer.setDataSource(videoUrl);  
            // Returns at once; playback starts in onPrepared when buffering is done.
            mediaPlayer.prepareAsync();  

        } catch (Exception e) {  
             e.printStackTrace();  
             showInfo("语音播放失败");
        }  
    }  
	
	   @Override  
	    public void onPause() {  
	        super.onPause();  
		        // Only pauses, keeping the player so it can be reused; onStop releases it.
		        if (mediaPlayer != null) {  
		        	if (mediaPlayer.isPlaying()) {
		        		mediaPlayer.pause();  
		        	}  
	        }  
	    }  
	  
	    @Override  
	    public void onPrepared(MediaPlayer mp) {  
	    	// Called after prepareAsync completes, whichever clip was requested last.
	    	mp.start();
	    }
}
