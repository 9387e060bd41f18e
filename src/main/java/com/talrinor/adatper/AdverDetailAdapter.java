/*
 * Lists ad-spend detail records in three row layouts. Each TradeOutDetailBean wraps a
 * SaleHouseForShowBean. getItemViewType picks the layout, first from the wrapped bean's resource
 * type and then from the outer bean type. getView inflates a new view and caches its views in a
 * ViewHolder. It then fills the click count and paid amount that every layout shares, and finally
 * the fields specific to that layout. getCallType appends a bracketed label chosen by the
 * bean-type code. Images go through the shared ImageLoader singleton using options built in the
 * constructor. remove deletes a row and refreshes the list.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.bean.TradeOutDetailBean;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.widget.UERatingBar;

import java.util.List;

public class AdverDetailAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	public AdverDetailAdapter(Context context){
		super();
		mInflater = LayoutInflater.from(context);
		this.context=context;
		  // The same placeholder shows while loading, for an empty URI and on failure. Images are
		  // cached on disk but not in memory. RGB_565 uses 2 bytes per pixel instead of the 4 used
		  // by ARGB_8888.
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
    
    /**
     * position must be within the list, or List.remove throws IndexOutOfBoundsException.
     * notifyDataSetChanged makes the list redraw without the removed row.
     */
    public void remove(int position) {
    	listDatas.remove(position);
		notifyDataSetChanged();
	}
	@Override
	public List<?> getData() {
		return null;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A resource type of "01" wins whatever the bean type is. Otherwise bean types "00" and
		// "02" give layout 0, and every other bean type, null included, gives layout 1. For
		// example, resType "00" with beanType "03" gives 1. Calling equals on the constant keeps a
		// null code from throwing.
		TradeOutDetailBean outItem = (TradeOutDetailBean) listDatas.get(position);
		if("01".equals(outItem.getmShowBean().getResType())){
			return 2;
		}else if("00".equals(outItem.getBeanType()) || "02".equals(outItem.getBeanType())){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three distinct values 0, 1 and 2 from getItemViewType. The list then
		// recycles a view only into a row of the same type, so a non-null convertView always has
		// the layout that TYPE expects.
		return 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeOutDetailBean outItem = (TradeOutDetailBean) listDatas.get(position);
		SaleHouseForShowBean item = outItem.getmShowBean();
		final int TYPE = getItemViewType(position);
		ViewHolder holder;
		
		// Each layout fills only the holder fields it contains and leaves the rest null. The
		// binding switch below therefore touches only the fields that belong to TYPE.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (TYPE) {
			case 0:
				// Creating the ViewHolder and inflating the layout
				convertView = mInflater.inflate(R.layout.item_adver_detail_buy, parent,false);
				
				holder.adverDetailLayout = (LinearLayout) convertView.findViewById(R.id.adverDetailLayout);
				holder.callOutTime = (TextView) convertView.findViewById(R.id.callOutTime);
				holder.userName = (TextView) convertView.findViewById(R.id.userName);
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.hs_title = (TextView) convertView.findViewById(R.id.hs_title);
				holder.hs_config = (TextView) convertView.findViewById(R.id.hs_config);
				holder.hs_price = (TextView) convertView.findViewById(R.id.hs_price);
				holder.hs_rating = (UERatingBar) convertView.findViewById(R.id.hs_rating);
				holder.adverClickNum = (TextView) convertView.findViewById(R.id.adverClickNum);
				holder.adverPayMoney = (TextView) convertView.findViewById(R.id.adverPayMoney);
				
				break;
				
			case 1:
				// Creating the ViewHolder and inflating the layout
				convertView = mInflater.inflate(R.layout.item_adver_detail_sell, parent,false);
				
				holder.adverDetailLayout = (LinearLayout) convertView.findViewById(R.id.adverDetailLayout);
				holder.callOutTime = (TextView) convertView.findViewById(R.id.callOutTime);
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.hs_title = (TextView) convertView.findViewById(R.id.hs_title);
				holder.hs_config = (TextView) convertView.findViewById(R.id.hs_config);
				holder.hs_price = (TextView) convertView.findViewById(R.id.hs_price);
				holder.hs_local = (TextView) convertView.findViewById(R.id.hs_local);
				holder.hs_rating = (UERatingBar) convertView.findViewById(R.id.hs_rating);
				holder.adverClickNum = (TextView) convertView.findViewById(R.id.adverClickNum);
				holder.adverPayMoney = (TextView) convertView.findViewById(R.id.adverPayMoney);
				
				break;
			case 2:
				// Creating the ViewHolder and inflating the layout
				convertView = mInflater.inflate(R.layout.item_adver_detail_mic, parent,false);
				
				holder.adverDetailLayout = (LinearLayout) convertView.findViewById(R.id.adverDetailLayout);
				holder.callOutTime = (TextView) convertView.findViewById(R.id.callOutTime);
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.releaseUserName = (TextView) convertView.findViewById(R.id.releaseUserName);
				holder.adverClickNum = (TextView) convertView.findViewById(R.id.adverClickNum);
				holder.adverPayMoney = (TextView) convertView.findViewById(R.id.adverPayMoney);
				
				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//公用
		holder.adverClickNum.setText(context.getString(R.string.adverClickNum, outItem.getClickNums()));
		holder.adverPayMoney.setText(context.getString(R.string.adverPayMoney, outItem.getClickAmount()));
		//show the data
		switch (TYPE) {
		case 0:
			//背景
			if(position%2==0){
				holder.adverDetailLayout.setBackgroundResource(R.drawable.bg_item_list);
			}else{
				holder.adverDetailLayout.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			
			//楼盘名称
			holder.hs_title.setText(item.getFeatureNames()+getCallType(outItem.getBeanType()));
			//描述
			StringBuilder sb = new StringBuilder();
			// The description joins only the parts that are not empty. For example, area "A",
			// apartment "B" and condition "C" give "A  B C". If the area is empty the result is "B
			// C", and if the apartment is empty it is "A   C".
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
			//租金
			holder.hs_price.setText(item.getPriceName());
			//评价
			if(item.getGradeNum()!=0){
				holder.hs_rating.setVisibility(View.VISIBLE);
		    	holder.hs_rating.setNumStars((int)item.getGradeNum());
		    	holder.hs_rating.setValueUnit(item.getGradeNum(), "分");
			}else{
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			//经纪人宝
			if(item.getReleaseUserName() != null && !TextUtils.isEmpty(item.getReleaseUserName())){
				holder.userName.setText(item.getReleaseUserName());
			}else{
				holder.userName.setText(item.getReleaseUserPhone());
			}
			//图像
			if (!TextUtils.isEmpty(item.getReleaseUserHeadImg())){
		    	imageLoader.displayImage("https://api.example:8080/"+item.getReleaseUserHeadImg(), holder.hs_img, options);
		    }else{
		    	imageLoader.displayImage(null, holder.hs_img, options);
		    }
			break;
			
		case 1:
			//背景
			if(position%2==0){
				holder.adverDetailLayout.setBackgroundResource(R.drawable.bg_item_list);
			}else{
				holder.adverDetailLayout.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			//楼盘名称
			holder.hs_title.setText(item.getFeatureNames()+getCallType(outItem.getBeanType()));
			//户型
			holder.hs_config.setText(item.getApartmentName()+" "+item.getConditionName());
			//租金
			if("03".equals(outItem.getBeanType())){
				holder.hs_price.setText(item.getPrice()+"元/月");
			}else{
				holder.hs_price.setText(item.getPrice()+item.getPriceUnit());
			}
			//楼盘
			holder.hs_local.setText(item.getCommunityName());
			//评价
			if(item.getGradeNum() != 0){
				holder.hs_rating.setVisibility(View.VISIBLE);
		    	holder.hs_rating.setNumStars((int)item.getGradeNum());
		    	holder.hs_rating.setValueUnit(item.getGradeNum(), "分");
			}else{
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			//图像
			if (!TextUtils.isEmpty(item.getSmallImageUrl())){
		    	imageLoader.displayImage("https://api.example:8080/"+item.getSmallImageUrl(), holder.hs_img, options);
		    }else{
		    	imageLoader.displayImage(null, holder.hs_img, options);
		    }
			break;
		case 2:
			//经纪人宝
			if(!TextUtils.isEmpty(item.getReleaseUserName())){
				holder.releaseUserName.setText(item.getReleaseUserName()+getCallType(outItem.getBeanType()));
			}else{
				holder.releaseUserName.setText(item.getReleaseUserPhone()+ getCallType(outItem.getBeanType()));
			}
			break;
		}
		return convertView;
	}
	
	/**
	 * Maps bean-type codes to labels: "00" gives the want-to-buy label, "01" for sale, and "02"
	 * want-to-rent. Any other code, including null, gets the for-rent label.
	 */
	public String getCallType(String type){
	      if("00".equals(type)) 
	       {
	    		return "(求购)";
	       }else if("01".equals(type))
	       {
	    		return "(出售)";	
	       }else if("02".equals(type))
	       {
	    		return "(求租)";	
	       }else
	       {
	    		return "(出租)";	
	       }
	}
	
	/**
	 * One holder class covers the views of all three layouts. Each instance has only the subset
	 * filled in by its layout's branch in getView.
	 */
	class ViewHolder{
		LinearLayout adverDetailLayout;
		TextView  callOutTime;
		TextView  userName;
    	ImageView hs_img;
    	TextView hs_title;
    	TextView hs_config;
    	TextView hs_price;
    	TextView hs_local;
    	UERatingBar hs_rating;
    	TextView  adverClickNum;
    	TextView  adverPayMoney;
    	TextView  releaseUserName;
	}

}
