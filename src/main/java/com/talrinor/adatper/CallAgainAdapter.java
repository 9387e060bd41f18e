/*
 * Adapts a list of house-listing beans to a ListView, using a resource type code (6686 to 6689) to
 * pick a bracketed label and the layout family. That code is set in the constructor or by the
 * two-argument setData. getItemViewType combines the code with each bean's resType to give one of
 * four view types. getView inflates a layout per type once, caches its child views in a ViewHolder
 * tag, and fills them on every call. Both the text labels and the price format depend on the code
 * through the shared flag and callType fields.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.widget.UERatingBar;

import java.util.List;

public class CallAgainAdapter extends BaseAdapter {

    private List<SaleHouseForShowBean> listData;
    private LayoutInflater mInflater;
    /**
     * The code last passed to the constructor or to setData; getItemViewType and the case 0 price
     * format read it on every row.
     */
    private int flag = 6686;
    ImageLoader imageLoader;
    /**
     * Bracketed label appended to titles and names; an unrecognised code leaves it unchanged,
     * which is null right after construction.
     */
    private String callType;
	DisplayImageOptions options;
    
    public CallAgainAdapter(Context context, int resType) {
    	imageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(context);
        flag = resType;
        // Loading, empty-URI and failure images are the same placeholder. Memory caching is off
        // and disk caching on. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pop_add_img_empty)
		.showImageForEmptyUri(R.drawable.pop_add_img_empty)
		.showImageOnFail(R.drawable.pop_add_img_empty)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
        switch (resType) {
		case 6686:
			callType="(出售)";
			break;
		case 6687:
			callType="(求购)";
			break;
		case 6688:
			callType="(出租)";
			break;
		case 6689:
			callType="(求租)";
			break;
		default:
			break;
		}
    }

    /**
     * Keeps the current code and label and only swaps the list; the reference is stored, not
     * copied.
     */
    public void setData(List<SaleHouseForShowBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }
    
    public void setData(List<SaleHouseForShowBean> listData, int resType) {
    	// flag is updated before the switch, so an unknown code changes the view types while
    	// callType keeps its previous label.
    	flag = resType;
        switch (resType) {
		case 6686:
			callType="(出售)";
			break;
		case 6687:
			callType="(求购)";
			break;
		case 6688:
			callType="(出租)";
			break;
		case 6689:
			callType="(求租)";
			break;
		default:
			break;
		}
        // Both the code and the list are replaced before notifyDataSetChanged, so the redraw sees
        // a consistent pair.
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are not reached before setData.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public SaleHouseForShowBean getItem(int position) {
        // No null or range check; it relies on positions staying below getCount.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
	public int getItemViewType(int position) {
    	// 出售/出租用 0、1，求购/求租用 2、3；资源类型 "00" 取前者
    	int type;
    	// Any code other than 6686 or 6688, including an unknown one, falls into the 2/3 branch.
    	// For example, flag 6687 with resType "01" yields 3.
    	if(flag == 6686 || flag == 6688){
    		if("00".equals(getItem(position).getResType())){
    			type = 0;
    		} else {
    			type = 1;
    		}
    	} else {
    		if("00".equals(getItem(position).getResType())){
    			type = 2;
    		} else {
    			type = 3;
    		}
    	}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns (0 to 3), or the ListView cannot recycle
		// rows by type.
		return 4;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SaleHouseForShowBean bean = getItem(position);
		int viewType = getItemViewType(position);
		// A recycled convertView always comes from the same view type, so its holder already has
		// the fields this type needs; the others stay null.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (viewType) {
			case 0:
				convertView = mInflater.inflate(
						R.layout.item_house_source_info_text, parent, false);
				holder.layoutParent = (RelativeLayout) convertView
						.findViewById(R.id.layoutParent);
				holder.hs_img = (ImageView) convertView
						.findViewById(R.id.hs_img);
				holder.hs_title = (TextView) convertView
						.findViewById(R.id.hs_title);
				holder.hs_config = (TextView) convertView
						.findViewById(R.id.hs_config);
				holder.hs_price = (TextView) convertView
						.findViewById(R.id.hs_price);
				holder.hs_local = (TextView) convertView
						.findViewById(R.id.hs_local);
				holder.hs_rating = (UERatingBar) convertView
						.findViewById(R.id.hs_rating);
				break;
			case 1:
				convertView = mInflater.inflate(
						R.layout.item_house_source_info_mic, parent, false);
				holder.layoutParent = (RelativeLayout) convertView
						.findViewById(R.id.layoutParent);
				holder.hs_img = (ImageView) convertView
						.findViewById(R.id.hs_img);
				holder.releaseUserName = (TextView) convertView
						.findViewById(R.id.releaseUserName);
				break;
			case 2:
				convertView = mInflater.inflate(
						R.layout.item_lives_hiring_rent, parent, false);
				holder.linearLayoutParent = (LinearLayout) convertView
						.findViewById(R.id.layoutParent);
				holder.hs_img = (ImageView) convertView
						.findViewById(R.id.hs_img);
				holder.userName = (TextView) convertView
						.findViewById(R.id.userName);
				holder.hs_title = (TextView) convertView
						.findViewById(R.id.hs_title);
				holder.hs_config = (TextView) convertView
						.findViewById(R.id.hs_config);
				holder.hs_price = (TextView) convertView
						.findViewById(R.id.hs_price);
				holder.hs_rating = (UERatingBar) convertView
						.findViewById(R.id.hs_rating);
				break;
			case 3:
				convertView = mInflater.inflate(
						R.layout.item_house_source_info_mic, parent, false);
				holder.layoutParent = (RelativeLayout) convertView
						.findViewById(R.id.layoutParent);
				holder.hs_img = (ImageView) convertView
						.findViewById(R.id.hs_img);
				holder.releaseUserName = (TextView) convertView
						.findViewById(R.id.releaseUserName);
				holder.hs_rating = (UERatingBar) convertView
						.findViewById(R.id.hs_rating);
				break;
			default:
				break;
			}
			// The holder rides on the view's tag, so findViewById runs only when a row is first
			// inflated.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (viewType) {
		case 0:
			// Rows alternate backgrounds by parity: position 0 gets bg_item_list, position 1 gets
			// bg_item_list_8.
			if (position % 2 == 0) {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			holder.hs_title.setText(bean.getFeatureNames()+callType);
			holder.hs_config.setText(bean.getApartmentName() + " "
					+ bean.getConditionName());
			// Only code 6688 ignores the bean's price unit and uses a fixed unit suffix.
			if (flag == 6688) {
				holder.hs_price.setText(bean.getPrice() + "元/月");
			} else {
				holder.hs_price.setText(bean.getPrice() + bean.getPriceUnit());
			}
			holder.hs_local.setText(bean.getCommunityName());
			if (bean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				// The int cast truncates the grade for the star count, while setValueUnit receives
				// the untruncated value.
				holder.hs_rating.setNumStars((int) bean.getGradeNum());
				holder.hs_rating.setValueUnit(bean.getGradeNum(), "分");
			} else {
				// INVISIBLE rather than GONE keeps the rating's space, so rows with and without a
				// grade line up.
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(bean.getSmallImageUrl())) {
				// The scale type is set only when there is an image; a recycled view keeps
				// whatever was set before.
				holder.hs_img.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage("https://api.listing.example:8080/" + bean.getSmallImageUrl(),
						holder.hs_img, options);
			} else {
				// Passing null makes the loader show the empty-URI placeholder, which replaces any
				// image left on a recycled view.
				imageLoader.displayImage(null, holder.hs_img, options);
			}
			break;
		case 1:
			if (position % 2 == 0) {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			// An empty publisher name falls back to the phone number, both with the label
			// appended.
			if(bean.getReleaseUserName() != null&&!TextUtils.isEmpty(bean.getReleaseUserName())){
				holder.releaseUserName.setText(bean.getReleaseUserName()+callType);
			} else {
				holder.releaseUserName.setText(bean.getReleaseUserPhone()+callType);
			}
			break;
		case 2:
			if (position % 2 == 0) {
				holder.linearLayoutParent.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.linearLayoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			// The title is built from pieces that are each skipped when empty. With the 求购 label,
			// features "A" and area "B" but no build name, it becomes "A B(求购)".
			StringBuffer buffer = new StringBuffer();
			if("(求购)".equals(callType)){
				if (!TextUtils.isEmpty(bean.getFeatureNames())) {
					buffer.append(bean.getFeatureNames());
				}
				if (!TextUtils.isEmpty(bean.getAreaNumName())) {
					buffer.append(" ").append(bean.getAreaNumName());
				}
				if (!TextUtils.isEmpty(bean.getBuildNumName())) {
					buffer.append(" ").append(bean.getBuildNumName());
				}
				buffer.append(callType);
			} else {
				// Feature names are appended only when non-empty. Rent type codes
				// "00", "01" and "02" add a label, and any other code adds nothing.
				if (!TextUtils.isEmpty(bean.getFeatureNames())) {
					buffer.append(bean.getFeatureNames());
				}
				if (!TextUtils.isEmpty(bean.getRevonation())) {
					buffer.append(" ").append(bean.getRevonation());
				}
				String rentType = bean.getRentType();
				if(!TextUtils.isEmpty(rentType)){
					if("00".equals(rentType)){
						buffer.append(" ").append("整租");
					} else if("01".equals(rentType)){
						buffer.append(" ").append("合租");
					} else if("02".equals(rentType))
						buffer.append(" ").append("短租");
				}
				buffer.append(callType);
			}
			
			holder.hs_title.setText(buffer.toString());
			
			// The area name is followed by two spaces. Areas "X", apartment "Y" and condition "Z"
			// give "X  Y Z"; an empty apartment gives "X   Z".
			StringBuilder sb = new StringBuilder();
			if (bean.getAreaNames() != null && !TextUtils.isEmpty(bean.getAreaNames())) {
				sb.append(bean.getAreaNames()).append("  ");
			}
			if (bean.getApartmentName() != null && !TextUtils.isEmpty(bean.getApartmentName())) {
				sb.append(bean.getApartmentName());
			}
			if (bean.getConditionName() != null && !TextUtils.isEmpty(bean.getConditionName())) {
				sb.append(" ").append(bean.getConditionName());
			}
			holder.hs_config.setText(sb.toString());
			// Unlike case 0, the price here is the bean's preformatted price name, whatever the
			// code.
			holder.hs_price.setText(bean.getPriceName());
			if (bean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) bean.getGradeNum());
				holder.hs_rating.setValueUnit(bean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			if(bean.getReleaseUserName() != null&&!TextUtils.isEmpty(bean.getReleaseUserName())){
				holder.userName.setText(bean.getReleaseUserName());
			} else {
				holder.userName.setText(bean.getReleaseUserPhone());
			}
			// In this layout the image view shows the publisher's head image, not a house picture.
			if (!TextUtils.isEmpty(bean.getReleaseUserHeadImg())) {
				imageLoader.displayImage("https://api.listing.example:8080/" + bean.getReleaseUserHeadImg(),
						holder.hs_img, options);
			} else {
				imageLoader.displayImage(null, holder.hs_img, options);
			}
			break;
		case 3:
			if (position % 2 == 0) {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			// Case 3 uses the same layout as case 1 but also binds the rating, which the case 1
			// holder never looks up.
			if (bean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) bean.getGradeNum());
				holder.hs_rating.setValueUnit(bean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			if(bean.getReleaseUserName() != null&&!TextUtils.isEmpty(bean.getReleaseUserName())){
				holder.releaseUserName.setText(bean.getReleaseUserName()+callType);
			} else {
				holder.releaseUserName.setText(bean.getReleaseUserPhone()+callType);
			}
			break;
		default:
			break;
		}
        return convertView;
    }

    /**
     * Which fields are set depends on the view type that created the holder. Type 2 uses
     * linearLayoutParent because its root under the same id is a LinearLayout.
     */
    class ViewHolder {
        LinearLayout linearLayoutParent;
    	RelativeLayout layoutParent;
        ImageView hs_img; // 房源图片
        TextView hs_title;
        TextView hs_config;
        TextView hs_price;
        TextView hs_local;
        TextView releaseUserName; // 发布人昵称
        TextView userName;
        UERatingBar hs_rating;
    }

}
