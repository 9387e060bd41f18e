/*
 * Shows the photos passed in the starting intent as a full-screen swipeable gallery, with the
 * title counting which photo is on screen. beforeCreate reads the title, the start index and the
 * photo list from the extras. initData then builds the pager adapter over that list, jumps to the
 * start index and sets the title once. After that, the page-change listener updates the title on
 * every swipe.
 */
package com.talrinor.ui.housebuyorsell.hsinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.AffixForShowBean;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.widget.TitleNavigate;

import java.util.ArrayList;

/**
 * Full-screen photos of a house or estate. Opens on the photo at "firstPosition" of "imgList" and
 * swipes through the rest; the title shows "title" and the photo's number.
 */
@ContentView(R.layout.activity_photo_viewpager)
public class PotoViewPager extends BaseActivity implements TitleNavigate.NavigateListener {

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;

	private String title;
	private int firstPosition;
	private ArrayList<AffixForShowBean> imgList;

	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		// getInt returns 0 when the extra is missing, so the gallery then opens on the first
		// photo.
		firstPosition = bundle.getInt("firstPosition");
		// The caller must pass imgList, because getCount and showPosition read its size without a
		// null check.
		imgList = bundle.getParcelableArrayList("imgList");
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// This fires for each newly selected page, while initData sets the title itself
				// for the starting photo.
				showPosition(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Every image state falls back to the same placeholder. Photos are cached on disk but not
		// in memory, and RGB_565 uses two bytes per pixel against four for ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return imgList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key is its own ImageView, because instantiateItem returns the view
				// it added.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is the full image, fitted into the screen.
				ImageView imageView = new ImageView(PotoViewPager.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Each photo's affixFolder is a path appended to the server's base address.
				imageLoader.displayImage("https://api.example:8080/" + imgList.get(position).getAffixFolder(),
						imageView, options);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The start index is applied only after setAdapter, so it falls within the new adapter's
		// count.
		viewPager.setCurrentItem(firstPosition);
		showPosition(firstPosition);
	}

	/**
	 * For example the third of five photos of "A" shows "A(3/5)".
	 */
	private void showPosition(int position) {
		titleNavigate.setMiddleText(title + "(" + (position + 1) + "/" + imgList.size() + ")");
	}

	@Override
	public void navigateOnClick(View view) {
		if (view == titleNavigate.getLeftView()) {
			finish();
		}
	}
}
