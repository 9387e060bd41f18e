/*
 * Binds news entries from the inherited listDatas list to list rows, each showing a title, publish
 * time, description and title image. getView inflates the row layout only when no recycled view is
 * supplied. It caches the row's child views in a Holder kept as the view's tag, then fills them
 * from the TblNewsBean at that position. Title images load through the shared ImageLoader
 * singleton, using display options built once in the constructor.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.TblNewsBean;
import com.talrinor.ui.base.UEBaseAdapter;

import java.util.List;

public class TblNewsAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;
	// 创建一个实例
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public TblNewsAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		// One placeholder drawable covers loading, an empty path and a failed load. Images are
		// cached in memory and on disk, follow EXIF orientation, and decode as RGB_565, which
		// takes 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public List<?> getData() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast assumes every element of listDatas is a TblNewsBean, and position must lie
		// within the list.
		final TblNewsBean bean = (TblNewsBean) listDatas.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_tblnews, null);

			holder.newsTitle = (TextView) convertView
					.findViewById(R.id.newsTitle);
			holder.titleImg = (ImageView) convertView
					.findViewById(R.id.titleImg);
			holder.publishTime = (TextView) convertView
					.findViewById(R.id.publishTime);
			holder.newsDesc = (TextView) convertView
					.findViewById(R.id.newsDesc);

			// Storing the holder as the tag lets a later reuse of this view skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.newsTitle.setText(bean.getTitle());
		holder.publishTime.setText(bean.getPublishTime());
		// The bean's image path is appended to a fixed server prefix to form the full URL.
		imageLoader.displayImage(
				"https://api.example:8080/" + bean.getTitleImg(),
				holder.titleImg, options);
		holder.newsDesc.setText(bean.getNewsDesc());

		return convertView;
	}

	class Holder {
		TextView newsTitle, publishTime, newsDesc, newsContent;
		ImageView titleImg;
	}

}
