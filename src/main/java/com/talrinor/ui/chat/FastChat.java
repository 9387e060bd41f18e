/*
 * Shows the signed-in user's chat contacts, fetched from the server page by page into a swipeable
 * list, plus a customer-service row with an unread badge and last send time. Each onResume clears
 * the rows and paging state, then requests page 1 and the unread count. A footer pull-up fetches
 * the next page while fewer rows are held than the server's total, and each finished list request
 * posts to handler to end the refresh state. Tapping a row opens that conversation. The
 * BtnOnClickListenter position callback deletes the contact on the server, and the row is
 * dismissed only after that succeeds.
 */
package com.talrinor.ui.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.FastChatAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblImInfoBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.FromEndListView;
import com.talrinor.widget.TitleNavigate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_fast_chat)
public class FastChat extends BaseActivity implements
		TitleNavigate.NavigateListener , BtnOnClickListenter {
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.fastChatList)
	private FromEndListView fastChatList;
	private FrameLayout fastChatLayout;
	@ViewInject(R.id.back)RelativeLayout back;
	@ViewInject(R.id.front)RelativeLayout front;
	@ViewInject(R.id.msgTime)
	private TextView msgTime;
	@ViewInject(R.id.chatNum)
	private TextView chatNum;
	private FastChatAdapter adapter;
	public static int deviceWidth;
	/**
	 * Rows shown in the list, shared by the paging responses, the adapter, row clicks and
	 * dismissal; list positions index straight into it.
	 */
	private List<TblImInfoBean> listBeans = new ArrayList<TblImInfoBean>();
	/**
	 * Row count reported by the server; the footer refresh compares it with listBeans.size() to
	 * decide whether more pages exist.
	 */
	private int total = 0;
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Set once the back view has a nonzero width, so the swipe offset is computed only one time.
	 */
	private boolean hasMesured = false;
	
	@Override
	protected void initView() {
		super.initView();
		
		ViewTreeObserver vto = back.getViewTreeObserver();
		// The listener stays registered but does work only until the first nonzero measurement;
		// returning true lets every frame draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if(!hasMesured){
					if(back.getMeasuredWidth() != 0){
						// The front view may slide left until the back view is fully shown, e.g.
						// screen 1080 and back 300 give offset 780.
						fastChatList.setOffsetLeft(UEApp.getApp().getScreenWith() - back.getMeasuredWidth());
						hasMesured = true;
					}
				}
				return true;
			}
		});
		
		reload();
		
	}
	private void reload() {
		// swipe mode 3: left only; swipe action 0: reveal
		fastChatList.setSwipeMode(3);
		fastChatList.setSwipeActionLeft(0);
		fastChatList.setAnimationTime(0);
		// Swiping opens rows by gesture only, with no jump to open on a long press.
		fastChatList.setSwipeOpenOnLongPress(false);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		fastChatList.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		fastChatList.setOnFooterRefreshListener(new FromEndListView.OnFooterRefreshListener() {
			@Override
			public void OnRefreshListener() {
				// The unread badge is refreshed on every footer pull, not only on resume.
				getServiceInfoUnReadNum();
				if(listBeans.size() < total){
					// page holds the last page number the server returned, e.g. 10 rows held of
					// total 25 after page 1 requests page 2.
					getIMessageListByUser(page+1,pageSize);
				}else{
					showInfo(R.string.load_all);
					// No request is sent here, so no onFinish will end the refresh; the empty
					// message does it directly.
					handler.sendEmptyMessage(0);
				}
			}
		});
		front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(FCCustomService.class);
			}
		});
	}
	
	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("快聊");
		adapter = new FastChatAdapter(getApplicationContext(), this);
		fastChatList.setAdapter(adapter);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(listBeans != null){
			listBeans.removeAll(listBeans);
			// A new list is handed to the adapter, and paging restarts at page 1, so returning to
			// this screen reloads everything from the server.
			listBeans = new ArrayList<TblImInfoBean>();
			adapter.setData(listBeans);
			total = 0;
			page = 1;
			pageSize = 10;
		}
		getIMessageListByUser(page,pageSize);
		getServiceInfoUnReadNum();
	}
	
	@Override
	public void navigateOnClick(View view) {
		if(view == titleNavigate.getLeftView()){
			setResult(RESULT_OK);
			this.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			fastChatList.onRefreshComplete();
		}
	};
	
	//查询用户与客服的未读消息数量
		private void getServiceInfoUnReadNum() {
			RequestParams params = new RequestParams();
			AppLog.e(UEApp.getApp().getUserName());
			params.put("phonenumber", UEApp.getApp().getUserName());
			params.put("serviceCode", "18888");
			UEHttpClient.postA("appclient/imessage!getServiceInfoUnReadNum.action", params,
					new DefaultJsonResponseHandler() {
						@Override
						public void onResult(int statusCode, DataBean dataBean) {
							super.onResult(statusCode, dataBean);
							AppLog.e(dataBean.getContent().toString());
							JSONArray jsonArray;
							try {
								// The content is expected to be a JSON array whose first object
								// holds the counts; an empty array or missing key throws
								// JSONException, leaving the badge as it was.
								jsonArray = new JSONArray(dataBean.getContent().toString());
								JSONObject object = jsonArray.getJSONObject(0);
								String countTxt = object.getString("serviceUnReadCount");
								// The count is compared as text, so "0" hides badge and time,
								// while e.g. "3" shows 3 with the last send time.
								if("0".equals(countTxt)){
									chatNum.setVisibility(View.GONE);
									msgTime.setVisibility(View.GONE);
								}else{
									chatNum.setVisibility(View.VISIBLE);
									chatNum.setText(countTxt);
									msgTime.setText(object.getString("lastSendTime"));
									msgTime.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
		
		//获取用户当前的所有联系人
		private void getIMessageListByUser(int page , int pageSize) {
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("pagesize", pageSize);
			UEHttpClient.postA("appclient/imessage!getLastUsrList.action", params,
					new DefaultJsonResponseHandler() {

						@Override
						public void onFinish() {
							super.onFinish();
							// onFinish follows both success and failure, so the refresh indicator
							// always stops.
							handler.sendEmptyMessage(0);
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseBody, Throwable throwable) {
							showInfo(R.string.net_error);
							AppLog.e(responseBody);
						}
						
						@Override
						public void onResult(int statusCode, DataBean dataBean) {
							super.onResult(statusCode, dataBean);
							Gson gson = new Gson();
							// Total and page come from the server rather than a local counter, so
							// the next request builds on the page actually returned.
							total = dataBean.getTotal();
							FastChat.this.page = dataBean.getPage();
							List<TblImInfoBean> list = gson.fromJson(dataBean.getContent() , 
									new TypeToken<List<TblImInfoBean>>(){}.getType());
							if(list != null){
								// New rows are appended, not replaced; a null parse appends
								// nothing but the adapter is still refreshed.
								listBeans.addAll(list);
							}
							adapter.setData(listBeans);
						}
						
						@Override
						public void onError(String errorMsg) {
							super.onError(errorMsg);
							showInfo(errorMsg);
						}
					});
		}
		
	@Override
	public void onClickListener(String url, RequestParams params, int position) {
	}
	@Override
	public void onClickListener(boolean left, final int position,int flag) {
		// left and flag are ignored; any call deletes the row at position.
		deleteLastUsrItem(position);
	}
	
	class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);
			// The clicked position indexes listBeans directly, relying on the adapter showing
			// exactly this list.
			TblImInfoBean bean = listBeans.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("receivePhoneNumber", bean.getImLoginName());
			bundle.putString("imCode", bean.getImCode());
			bundle.putString("imgUrl", bean.getImHeadImg());
			bundle.putString("imUsrName", bean.getImUsrName());
			startActivity(FastChatList.class, bundle, false);
		}
		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Positions arrive in descending order, so removing one does not shift the ones still
			// to remove, e.g. [5, 2] removes 5 then 2.
			for (int position : reverseSortedPositions) {
				listBeans.remove(position);
			}
			adapter.setData(listBeans);
		}
	}
	
	//删除联系人和聊天信息列表
		private void deleteLastUsrItem(final int position) {
			// The bean is read when the request is sent, but position is captured and reused when
			// the response arrives.
			TblImInfoBean bean = listBeans.get(position);
			RequestParams params = new RequestParams();
			params.put("imCode", bean.getImCode());
			UEHttpClient.postA("appclient/imessage!deleteLastUsrByImCode.action", params,
					new DefaultJsonResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseBody, Throwable throwable) {
							showInfo(R.string.net_error);
							AppLog.e(responseBody);
						}
						@Override
						public void onResult(int statusCode, DataBean dataBean) {
							super.onResult(statusCode, dataBean);
							showInfo("删除成功");
							fastChatList.closeAnimate(position);
							// dismiss leads to onDismiss above, which removes the row from
							// listBeans and refreshes the adapter.
							fastChatList.dismiss(position);
						}
						@Override
						public void onError(String errorMsg) {
							super.onError(errorMsg);
							showInfo(errorMsg);
						}
					});
		}
}
