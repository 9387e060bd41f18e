/*
 * Shows SaleHouseForShowBean listings in two row layouts chosen per item. A resource type of "00"
 * gets a text row with title, description, price, rating and broker name. Any other resource type
 * gets a compact row with publisher name and rating. getView inflates and caches views once per
 * new row in a ViewHolder, then binds only the fields of that row's layout, alternating the
 * background by position.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.widget.UERatingBar;

import java.util.List;

public class AgentHouseAdatper extends UEBaseAdapter{
	private LayoutInflater mInflater;
	public AgentHouseAdatper(Context context){
		super();
		mInflater = LayoutInflater.from(context);
		 options =  new DisplayImageOptions.Builder()
		   .showImageOnLoading(R.drawable.pop_add_img_empty)
		   .showImageForEmptyUri(R.drawable.pop_add_img_empty)
 	       .showImageOnFail(R.drawable.pop_add_img_empty)
 	       .cacheInMemory(false)
 	       .cacheOnDisk(true)
 	       .considerExifParams(true)
 	       .bitmapConfig(Bitmap.Config.RGB_565)
 	       .build();
	}
	
	 ImageLoader imageLoader=ImageLoader.getInstance();//图片加载工具
	 DisplayImageOptions options;            	    //图片加载工作的格式选项 

	@Override
	public List<?> getData() {
		return null;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The item for this position is cast to SaleHouseForShowBean. Only resource type "00"
		// gives layout 0. Every other value, null included, gives layout 1.
		SaleHouseForShowBean item = (SaleHouseForShowBean) getItem(position);
		if ("00".equals(item.getResType())){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values 0 and 1 from getItemViewType, so recycled views are handed
		// back only to rows with the same layout.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleHouseForShowBean item = (SaleHouseForShowBean) getItem(position);
		
		final int TYPE = getItemViewType(position);
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (TYPE) {
			case 0:
				// Creating the ViewHolder and inflating the layout
				convertView = mInflater.inflate(R.layout.item_lives_hiring_rent, parent,false);
				
				// Both layouts use the id layoutParent but have different root view classes. This
				// one is cast to LinearLayout and kept in its own field, separate from the
				// RelativeLayout that layout 1 uses.
				holder.linearLayoutParent = (LinearLayout) convertView.findViewById(R.id.layoutParent);
				holder.userName = (TextView) convertView.findViewById(R.id.userName);
				holder.hs_title = (TextView) convertView.findViewById(R.id.hs_title);
				holder.hs_config = (TextView) convertView.findViewById(R.id.hs_config);
				holder.hs_price = (TextView) convertView.findViewById(R.id.hs_price);
				holder.hs_rating = (UERatingBar) convertView.findViewById(R.id.hs_rating);
				
				break;
			case 1:
				// Creating the ViewHolder and inflating the layout
				convertView = mInflater.inflate(R.layout.item_house_source_info_mic, parent,false);
				
				holder.layoutParent = (RelativeLayout) convertView.findViewById(R.id.layoutParent);
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.releaseUserName = (TextView) convertView.findViewById(R.id.releaseUserName);
				holder.hs_rating = (UERatingBar) convertView.findViewById(R.id.hs_rating);
				
				break;
			// Unreachable, because getItemViewType returns only 0 or 1.
			default:
				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		

		//show the data
		switch (TYPE) {
		case 0: {
			// 背景
			if (position % 2 == 0) {
				holder.linearLayoutParent.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.linearLayoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}

			// 楼盘名称
			holder.hs_title.setText(item.getFeatureNames());
			// 描述
			StringBuilder sb = new StringBuilder();
			// The description joins only the parts that are not empty. For example, area "A",
			// apartment "B" and condition "C" give "A  B C", and an empty area leaves "B C".
			if (item.getAreaNames() != null && !TextUtils.isEmpty(item.getAreaNames())) {
				sb.append(item.getAreaNames()).append("  ");
			}
			if (item.getApartmentName() != null && !TextUtils.isEmpty(item.getApartmentName())) {
				sb.append(item.getApartmentName());
			}
			if (item.getConditionName() != null && !TextUtils.isEmpty(item.getConditionName())) {
				sb.append(" ").append(item.getConditionName());
			}

			holder.hs_config.setText(sb.toString());
			// 租金
			holder.hs_price.setText(item.getPriceName());
			// 评价
			if (item.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) item.getGradeNum());
				holder.hs_rating.setValueUnit(item.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// 经纪人宝
			if (item.getReleaseUserName() != null && !TextUtils.isEmpty(item.getReleaseUserName())) {
				holder.userName.setText(item.getReleaseUserName());
			} else {
				holder.userName.setText(item.getReleaseUserPhone());
			}
			break;
		}	 
		case 1:
			//背景
			if(position%2==0){
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list);
			}else{
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}
	
			//评价
			if(item.getGradeNum() != 0){
				holder.hs_rating.setVisibility(View.VISIBLE);
		    	holder.hs_rating.setNumStars((int)item.getGradeNum());
		    	holder.hs_rating.setValueUnit(item.getGradeNum(), "分");
			}else{
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			
			//经纪人宝
			if(item.getReleaseUserName() != null && !TextUtils.isEmpty(item.getReleaseUserName())){
				holder.releaseUserName.setText(item.getReleaseUserName());
			}else{
				holder.releaseUserName.setText(item.getReleaseUserPhone());
			}
			break;
		}
		return convertView;
	}
	
	/**
	 * Holds the views of both layouts. linearLayoutParent is filled only for layout 0, and
	 * layoutParent, hs_img and releaseUserName only for layout 1.
	 */
	class ViewHolder {
		LinearLayout linearLayoutParent;
		RelativeLayout layoutParent;
		TextView  userName;
    	ImageView hs_img;
    	TextView hs_title;
    	TextView hs_config;
    	TextView hs_local;
    	TextView hs_price;
    	TextView  releaseUserName;
    	UERatingBar hs_rating;
	}

}
