/*
 * Binds chat messages to list rows and picks one of four row layouts from two facts: whether the
 * sender's login name equals the logged-in user's, and whether the message has a sound folder.
 * getItemViewType computes that type. getView inflates a layout and fills a Holder only when no
 * recycled row is given, then binds the avatar and the text or tap handlers on every call. Taps
 * are forwarded to the BtnOnClickListenter with a flag: true for a tap on a sound bubble, false
 * for a tap on the other party's avatar.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.TblImMessageBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.widget.CircleImageView;

import java.util.List;

/**
 * 聊天页面
 * 
 */
public class FCCustomServiceAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Read once in the constructor from the application object; getItemViewType compares it to
	 * each message's sender name to split own messages from others'.
	 */
	private String sendLoginName; // 登录者本身名称
	/**
	 * Avatar path for the user's own messages, also read only at construction, so own rows show
	 * the icon the app held when the adapter was built.
	 */
	private String currentLoginIcon; // 登录者本身头像
	/**
	 * Holds the item of the most recent getView call; the tap handlers use the captured position
	 * rather than this field.
	 */
	TblImMessageBean bean;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private BtnOnClickListenter mClickListenter;
	
	public FCCustomServiceAdapter(Context context,BtnOnClickListenter mClickListenter) {
		this.mInflater = LayoutInflater.from(context);
		this.mClickListenter=mClickListenter;
		this.sendLoginName=UEApp.getApp().getUserName();
		this.currentLoginIcon=UEApp.getApp().getUser_Icon();
		// The same placeholder drawable covers loading, an empty path and a failed load; RGB_565
		// stores two bytes per pixel instead of four for ARGB_8888, and results are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
		 		.showImageOnLoading(R.drawable.pop_add_img_empty)
				 .showImageForEmptyUri(R.drawable.pop_add_img_empty)
				 .showImageOnFail(R.drawable.pop_add_img_empty)
				 .cacheInMemory(true)
				 .cacheOnDisk(true)
				 .considerExifParams(true)
				 .bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public List<?> getData() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder viewHolder = null;
	    bean=(TblImMessageBean)getItem(position);
	    int type=getItemViewType(position);
		// A row is inflated only when none is recycled; because getViewTypeCount and
		// getItemViewType drive recycling, a reused row comes from the same type, so its Holder
		// has the views the second switch needs.
		if(convertView==null){
		    viewHolder=new Holder();
			switch (type) {
			case 0://自己发送文本
				convertView=mInflater.inflate(R.layout.item_chat_right, null);
				viewHolder.userIconRight=(CircleImageView)convertView.findViewById(R.id.userIconRight);
				viewHolder.msgContentRight=(TextView)convertView.findViewById(R.id.msgContentRight);
				break;
			case 1://自己发语音
				convertView=mInflater.inflate(R.layout.item_chat_sound_right, null);
				viewHolder.userIconRight=(CircleImageView)convertView.findViewById(R.id.userIconRight);
			  	viewHolder.msgSoundRight=(ImageView)convertView.findViewById(R.id.msgSoundRight);
			  	viewHolder.soundLayoutRight=(RelativeLayout)convertView.findViewById(R.id.soundLayoutRight);
				break;
			case 2://其他人发送文本
				convertView=mInflater.inflate(R.layout.item_chat_left, null);
				viewHolder.userIconLeft=(CircleImageView)convertView.findViewById(R.id.userIconLeft);
			    viewHolder.msgContentLeft=(TextView)convertView.findViewById(R.id.msgContentLeft);
				break;
			case 3://对方发语音
				convertView=mInflater.inflate(R.layout.item_chat_sound_left, null);
				viewHolder.userIconLeft=(CircleImageView)convertView.findViewById(R.id.userIconLeft);
			    viewHolder.msgSoundLeft=(ImageView)convertView.findViewById(R.id.msgSoundLeft);
			    viewHolder.soundLayoutLeft=(RelativeLayout)convertView.findViewById(R.id.soundLayoutLeft);
				break;
			default:
				break;
			}
			// The tag carries the Holder, so recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
		   viewHolder=(Holder)convertView.getTag();	
		}
		
		// Runs on every call, new or recycled, so every row shows its current message and its
		// handlers capture the current position.
		switch (type) {
		case 0:
			// The avatar address is built by prefixing the stored icon path with a fixed server
			// base.
			imageLoader.displayImage("https://files.example:8080/"+currentLoginIcon, viewHolder.userIconRight,options);
			viewHolder.msgContentRight.setText(bean.getMsgContent());
			break;
		case 1:
			imageLoader.displayImage("https://files.example:8080/"+currentLoginIcon, viewHolder.userIconRight,options);
			// The handler is replaced on each bind; the true flag tells the listener the sound
			// bubble at this position was tapped.
			viewHolder.soundLayoutRight.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {					
					if(mClickListenter!=null)
						mClickListenter.onClickListener(true, position, 0);
				}
			});
			break;
		case 2:
			imageLoader.displayImage("https://files.example:8080/"+bean.getSendHeadImg(), viewHolder.userIconLeft,options);
			viewHolder.msgContentLeft.setText(bean.getMsgContent());
			// Tapping the other party's avatar reports false with the same position, so the
			// listener can tell it from a sound tap.
			viewHolder.userIconLeft.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
					if(mClickListenter!=null)
						mClickListenter.onClickListener(false, position, 0);							
				}
			});
			break;
		case 3:
			imageLoader.displayImage("https://files.example:8080/"+bean.getSendHeadImg(), viewHolder.userIconLeft,options);
			viewHolder.userIconLeft.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(mClickListenter!=null)
						mClickListenter.onClickListener(false, position, 0);							
				}
			});
			viewHolder.soundLayoutLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {						
					if(mClickListenter!=null)
						mClickListenter.onClickListener(true, position, 0);
				}
			});
			break;
		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * 得到 type
	 */
    @Override
    public int getItemViewType(int position) {
	     TblImMessageBean bean=(TblImMessageBean)getItem(position);
		 // Own messages are recognised by login name alone, not by any id.
		 if(sendLoginName.equals(bean.getSendLoginName())){//自己发送
			 // Example: an own message with an empty sound folder gives 0 (right text row); one
			 // with a sound folder gives 1 (right sound row).
			 return TextUtils.isEmpty(bean.getSoundFolder())?0:1;
		 }else{//别人发送
			 // Messages from anyone else give 2 for text and 3 for sound, the left-hand layouts.
			 return TextUtils.isEmpty(bean.getSoundFolder())?2:3;
		 }
    }

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values from getItemViewType, 0 to 3, or the list may
		// recycle a row into a layout whose Holder lacks the needed views.
		return 4;
	}
	
	/**
	 * Only the fields for the row's own type are filled; for example, a type 0 row leaves the
	 * sound and left-hand fields null.
	 */
	class Holder{
		 CircleImageView userIconLeft,userIconRight; //用户头像
		 TextView msgContentLeft,msgContentRight;  // 内容
		 ImageView msgSoundRight,msgSoundLeft;
		 RelativeLayout soundLayoutRight,soundLayoutLeft;
	}
}
