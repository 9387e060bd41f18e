/*
 * Shows the recent-contacts list from the base adapter's listDatas, with one row layout for all
 * items. getView reuses a Holder kept in the row tag and fills the display name, unread badge,
 * last message, time and avatar. Each row's delete button reports true and its position to the
 * BtnOnClickListenter. delete removes an item by index and refreshes the list.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.TblImInfoBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.widget.CircleImageView;

import java.util.List;

/**
 * 最近联系人
 * 
 */
public class FastChatAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private BtnOnClickListenter mClickListenter;
	
	public FastChatAdapter(Context context,BtnOnClickListenter mClickListenter) {
		this.mInflater = LayoutInflater.from(context);
		this.mClickListenter=mClickListenter;
		options = new DisplayImageOptions.Builder()
		 		.showImageOnLoading(R.drawable.pop_add_img_empty)
				 .showImageForEmptyUri(R.drawable.pop_add_img_empty)
				 .showImageOnFail(R.drawable.pop_add_img_empty)
				 .cacheInMemory(true)
				 .cacheOnDisk(true)
				 .considerExifParams(true)
				 .bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * The index must be inside listDatas; notifyDataSetChanged then rebinds, so later rows move up
	 * one position and their handlers capture the new positions.
	 */
	public void delete(int position){
		this.listDatas.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public List<?> getData() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder viewHolder = null;
		// Reads listDatas directly, so position must index that list.
		TblImInfoBean bean = (TblImInfoBean) listDatas.get(position);
		if (convertView == null) {
			viewHolder = new Holder();
			convertView = mInflater.inflate(R.layout.item_last_usr_list_item,null);
			viewHolder.delete=(TextView)convertView.findViewById(R.id.delete);
			viewHolder.chatNum=(TextView)convertView.findViewById(R.id.chatNum);
			viewHolder.userIcon=(CircleImageView)convertView.findViewById(R.id.userIcon);
			viewHolder.userName=(TextView)convertView.findViewById(R.id.userName);
			viewHolder.msgContent=(TextView)convertView.findViewById(R.id.msgContent);
			viewHolder.msgTime=(TextView)convertView.findViewById(R.id.msgTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}
		
		// Set again on every bind so a recycled row reports its current position, not the one it
		// was first built for.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() { 	
			@Override
			public void onClick(View v) {
				if(mClickListenter!=null)
					mClickListenter.onClickListener(true, position, 0);
			}
		});
		// Falls back to the login name when the user name is empty.
		if(TextUtils.isEmpty(bean.getImUsrName())){
			viewHolder.userName.setText(bean.getImLoginName());
		}else{
			viewHolder.userName.setText(bean.getImUsrName());
		}
		// Example: 3 unread shows a badge reading "3"; 0 hides it with GONE so it takes no space
		// and clears any count a recycled row still held.
		if(bean.getUnReadNums()!=0){
			viewHolder.chatNum.setVisibility(View.VISIBLE);
			viewHolder.chatNum.setText(String.valueOf(bean.getUnReadNums()));
		}else{
			viewHolder.chatNum.setVisibility(View.GONE);
			viewHolder.chatNum.setText("");	
		}
		
		viewHolder.msgContent.setText(bean.getImLastMessage());
		viewHolder.msgTime.setText(bean.getImLastTime()); 
		// Both branches set an image, so a recycled row never keeps the previous contact's avatar;
		// an empty path uses the default user drawable without calling the loader.
		if(!TextUtils.isEmpty(bean.getImHeadImg())){
			imageLoader.displayImage("https://files.example:8080/"+bean.getImHeadImg(), viewHolder.userIcon,options);
		}else{
			viewHolder.userIcon.setImageResource(R.drawable.image_user_def);
		}
	
		return convertView;
	}

	class Holder {	
		 TextView chatNum; //新信息	
		 CircleImageView userIcon; // 头像
		 TextView userName;  //名字
		 TextView msgContent; // 内容
		 TextView msgTime;//时间
		 TextView delete;
	}
}
