/*
 * Shows user comments in a list, one row per TblUserCommentBean from the inherited listDatas.
 * getView inflates the row layout only when no recycled view is supplied, caches the avatar, name,
 * rating bar, content and time views in a ViewHolder stored as the view's tag, and then binds all
 * five from the bean at that position. The avatar is loaded asynchronously through the shared
 * ImageLoader with disk-only caching and one placeholder drawable.
 */
package com.talrinor.adatper;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.TblUserCommentBean;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.widget.CircleImageView;

import java.util.List;

public class PersonalEvaluationAdapter extends UEBaseAdapter {
	ImageLoader imageLoader = ImageLoader.getInstance();

	 /**
	  * Uses one placeholder for loading, an empty URI and failure; images are cached on disk only
	  * and decoded as RGB_565 to halve bitmap memory.
	  */
	 DisplayImageOptions options = new DisplayImageOptions.Builder()
	 .showImageOnLoading(R.drawable.pop_add_img_empty)
	 .showImageForEmptyUri(R.drawable.pop_add_img_empty)
	 .showImageOnFail(R.drawable.pop_add_img_empty).cacheInMemory(false)
	 .cacheOnDisk(true).considerExifParams(true)
	 .bitmapConfig(Bitmap.Config.RGB_565).build();

	class ViewHolder {
		CircleImageView userIcon;
		TextView userName;
		RatingBar userRatingBar;
		TextView evaluationContent;
		TextView evaluationTime;
	}

	@Override
	public List<?> getData() {
		return null;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (itemView == null) {
			viewHolder = new ViewHolder();
			// With a null root the inflated row's own layout_* attributes are not applied, and the
			// list supplies default layout parameters instead.
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_evaluation, null);
			viewHolder.userIcon = (CircleImageView) itemView.findViewById(R.id.userIcon);
			viewHolder.userName = (TextView) itemView.findViewById(R.id.userName);
			viewHolder.userRatingBar = (RatingBar) itemView.findViewById(R.id.userRatingBar);
			viewHolder.evaluationContent = (TextView) itemView.findViewById(R.id.evaluationContent);
			viewHolder.evaluationTime = (TextView) itemView.findViewById(R.id.evaluationTime);
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) itemView.getTag();
		}
		TblUserCommentBean bean = (TblUserCommentBean) listDatas.get(position);
		// The comment author's head image path is appended to the server base address, and the
		// result is loaded into the circular view.
		imageLoader.displayImage("https://api.example:8080/" + bean.getCommentUsrHeadImg(), viewHolder.userIcon, options);
		viewHolder.userName.setText(bean.getCommentUsrName());
		viewHolder.evaluationContent.setText(bean.getCommentContent());
		viewHolder.evaluationTime.setText(bean.getCommentTime());
		// The comment level is the bar's rating; the layout's stepSize of 1 rounds it to whole
		// stars.
		viewHolder.userRatingBar.setRating((float) bean.getCommentLevel());
		return itemView;
	}
}
