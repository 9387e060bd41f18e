/*
 * Shows one news item in detail. It reads newsId from the launching intent before creation, posts
 * it to the news-detail endpoint once initData runs, and fills title, HTML body, publish time and
 * title image from the first item of the returned list. The title bar's left view closes the
 * screen.
 */
package com.talrinor.ui.chat;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblNewsBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.widget.TitleNavigate;

import java.util.List;

@ContentView(R.layout.activity_tblnews)
public class TblNews extends BaseActivity implements TitleNavigate.NavigateListener {
	
	@ViewInject(R.id.publishTime)
	private TextView publishTime;
	@ViewInject(R.id.titleImg)
	private ImageView titleImg;
	@ViewInject(R.id.newsTitle)
	private TextView newsTitle;
	@ViewInject(R.id.newsContent)
	private TextView newsContent;
	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	
	private long newsId;
	private TblNewsBean news;
	
	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		// Requires the intent to carry extras; getLong returns 0 when the "newsId" key is absent.
		newsId = getIntent().getExtras().getLong("newsId");
		// One placeholder covers loading, empty address and failure; images are cached on disk
		// only, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pop_add_img_empty)
		.showImageForEmptyUri(R.drawable.pop_add_img_empty)
		.showImageOnFail(R.drawable.pop_add_img_empty)
		.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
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
		titleNavigate.setMiddleText("资讯详情");
		getTblNewsDetail();
	}
	
	@Override
	public void navigateOnClick(View view) {
		if(view == titleNavigate.getLeftView()){
			finish();
		}
	}
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in beforeCreate, so it is ready before initData sends the request whose response uses
	 * it.
	 */
	DisplayImageOptions options;
	//获取资讯详情
	private void getTblNewsDetail() {
		RequestParams params = new RequestParams();
		params.put("newsId", newsId);
		UEHttpClient.postA("appclient/news!getTblNewsDetail.action", params,
				new DefaultJsonResponseHandler() {
					@Override
					public void onResult(int statusCode, DataBean dataBean) {
						super.onResult(statusCode, dataBean);
						Gson gson = new Gson();
						List<TblNewsBean> listNews = gson.fromJson(dataBean.getContent() , 
								new TypeToken<List<TblNewsBean>>(){}.getType());
						// A null or empty list leaves every view at its layout default.
						if(listNews != null && listNews.size() > 0){
							news = listNews.get(0);
							newsTitle.setText(news.getTitle());
							// The body is HTML and is rendered as styled text rather than shown as
							// raw markup.
							newsContent.setText(Html.fromHtml(news.getNewsContent()));
							publishTime.setText(news.getPublishTime());
							// The server gives a relative image path, which is appended to a fixed
							// base address.
							imageLoader.displayImage("https://host.example:8080/" + news.getTitleImg(), titleImg, options);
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
