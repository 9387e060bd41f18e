/*
 * Renders a user's collected items in three row layouts, one per kind of item. Each list entry is
 * a CollectionForShowBean that wraps a SaleHouseForShowBean. getItemViewType picks the layout from
 * the wrapped bean's resType and the outer bean's beanType. getView then inflates that layout once
 * per recycled row, caches its children in a ViewHolder and fills them from the two beans. One
 * isDelete flag, flipped by setDelete, shows or hides the delete icon on every row, and taps on
 * that icon are passed to the BtnOnClickListenter given to the constructor.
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
import com.talrinor.bean.CollectionForShowBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.widget.UERatingBar;

import java.util.List;

public class MyCollectionAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	BtnOnClickListenter mBtnOnClickListenter;
	private boolean isDelete = false; // 控制是否显示删除按钮
	/**
	 * Overwritten at the start of every getView call, so after a bind this pair holds the beans of
	 * the row drawn last; the delete click handler relies on the captured position instead.
	 */
	CollectionForShowBean bean;
	SaleHouseForShowBean mShowBean;

	public MyCollectionAdapter(Context context, BtnOnClickListenter mClickListenter) {
		mInflater = LayoutInflater.from(context);
		// Shows the same placeholder while loading, for an empty URI and on failure; images are
		// cached on disk but not in memory, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mBtnOnClickListenter = mClickListenter;

	}

	/**
	 * Toggles rather than sets, so two calls restore the previous state; notifyDataSetChanged
	 * makes every visible row rebind and apply the new icon visibility.
	 */
	public void setDelete() {
		isDelete = !isDelete;
		this.notifyDataSetChanged();
	}
	public boolean getDelete(){
		return isDelete;
	}
	@Override
	public List<?> getData() {
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// A resType of "01" on the wrapped bean wins over everything and gives type 2. Otherwise
		// beanType "00" or "02" gives type 1 and any other value, null included, gives type 0. For
		// example, resType "00" with beanType "02" gives type 1.
		CollectionForShowBean bean = (CollectionForShowBean) listDatas
				.get(position);

		if ("01".equals(bean.getCollForShowBean().getResType())) {
			return 2;
		} else {
			if ("00".equals(bean.getBeanType()) || "02".equals(bean.getBeanType())) {
				return 1;
			} else {
				return 0;
			}
		}

	}

	@Override
	public int getViewTypeCount() {
		// Must stay at 3 because getItemViewType returns 0, 1 or 2, and the list only recycles
		// views correctly when each type is below this count.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		bean = (CollectionForShowBean) listDatas.get(position);
		mShowBean = bean.getCollForShowBean();

		ViewHolder holder = null;
		final int typeId = getItemViewType(position);
		// The list only hands back a recycled view of the same type, so the holder in its tag
		// already has the fields this type's branch below uses.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (typeId) {
			// Each layout fills only its own holder fields and the rest stay null. Type 1 stores
			// its root in linearLayoutParent because that layout's layoutParent is a LinearLayout,
			// and type 2 fills only the delete icon, image and releaseUserName.
			case 0:
				convertView = mInflater.inflate(R.layout.item_house_source_info_text,
						parent, false);
				holder.layoutParent = (RelativeLayout) convertView
						.findViewById(R.id.layoutParent);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete);
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.hs_title = (TextView) convertView.findViewById(R.id.hs_title);
				holder.hs_config = (TextView) convertView.findViewById(R.id.hs_config);
				holder.hs_price = (TextView) convertView.findViewById(R.id.hs_price);
				holder.hs_local = (TextView) convertView.findViewById(R.id.hs_local);
				holder.hs_rating = (UERatingBar) convertView
						.findViewById(R.id.hs_rating);

				break;
			case 1:
				convertView = mInflater.inflate(R.layout.item_lives_hiring_rent,
						parent, false);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete);
				holder.linearLayoutParent = (LinearLayout) convertView
						.findViewById(R.id.layoutParent);
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.userName = (TextView) convertView.findViewById(R.id.userName);
				holder.hs_title = (TextView) convertView.findViewById(R.id.hs_title);
				holder.hs_config = (TextView) convertView.findViewById(R.id.hs_config);
				holder.hs_price = (TextView) convertView.findViewById(R.id.hs_price);
				holder.hs_rating = (UERatingBar) convertView
						.findViewById(R.id.hs_rating);

				break;
			case 2:
				convertView = mInflater.inflate(R.layout.item_house_source_info_mic,
						parent, false);
				holder.layoutParent = (RelativeLayout) convertView
						.findViewById(R.id.layoutParent);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete);
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.releaseUserName = (TextView) convertView
						.findViewById(R.id.releaseUserName);

				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Set again on every bind so a recycled row reports its current position rather than the
		// one it was first built for.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mBtnOnClickListenter != null)
					mBtnOnClickListenter.onClickListener(true, position, 0);
			}
		});
		switch (typeId) {
		case 0:

			
			// Alternates the row background by parity: even positions use bg_item_list and odd
			// positions use bg_item_list_8.
			if (position % 2 == 0) {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}

			if (isDelete) {
				holder.delete.setVisibility(View.VISIBLE);
			} else {
				holder.delete.setVisibility(View.GONE);
			}
			// For beanType "01" the title joins the feature names with the non-empty area and
			// building names and ends in the sale suffix. Other types join the features, the
			// condition and a label for rentType "00", "01" or "02", then end in the rent suffix.
			// For example, features "A", an empty condition and rentType "01" give "A,合租(出租)".
			StringBuffer sb = new StringBuffer();
			if ("01".equals(bean.getBeanType())) {

				sb.append(mShowBean.getFeatureNames());
				if (!TextUtils.isEmpty(mShowBean.getAreaNumName())) {
					sb.append(",").append(mShowBean.getAreaNumName());
				}
				if (!TextUtils.isEmpty(mShowBean.getBuildNumName())) {
					sb.append(",").append(mShowBean.getBuildNumName());
				}
				sb.append("(出售)");
			} else {
				sb.append(mShowBean.getFeatureNames());

				if (!TextUtils.isEmpty(mShowBean.getConditionName())) {
					sb.append(",").append(mShowBean.getConditionName());
				}

				String rentType = mShowBean.getRentType();

				if (!TextUtils.isEmpty(rentType)) {
					if ("00".equals(rentType)) {
						sb.append(",").append("整租");
					} else if ("01".equals(rentType)) {
						sb.append(",").append("合租");
					} else if ("02".equals(rentType)) {
						sb.append(",").append("短租");
					}
				}
				sb.append("(出租)");
			}

			holder.hs_title.setText(sb.toString());

			holder.hs_config.setText(mShowBean.getApartmentName() + " "
					+ mShowBean.getConditionName());
			// Items of beanType "03" always get a fixed per-month unit; every other type appends
			// the bean's own price unit.
			if ("03".equals(bean.getBeanType())) {
				holder.hs_price.setText(mShowBean.getPrice() + "元/月");
			} else {
				holder.hs_price.setText(String.valueOf(mShowBean.getPrice()) + mShowBean.getPriceUnit());
			}
			holder.hs_local.setText(mShowBean.getCommunityName());

			// The star count is the grade cut to an int while the shown value keeps the fraction,
			// so 4.5 gives 4 stars labelled 4.5. INVISIBLE keeps the bar's space so rows stay the
			// same height.
			if (mShowBean.getGradeNum()!=0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// No image request is made when the path is empty; the placeholder is shown instead.
			if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl())) {
				imageLoader.displayImage("https://api.example:8080/" + mShowBean.getSmallImageUrl(),
						holder.hs_img, options);
			} else {
				// A null URI makes the loader show the empty-URI placeholder, so a recycled row
				// never keeps the previous row's picture.
				imageLoader.displayImage(null, holder.hs_img, options);
			}

			break;
		case 1:
			if (position % 2 == 0) {
				holder.linearLayoutParent.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.linearLayoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			if (isDelete) {
				holder.delete.setVisibility(View.VISIBLE);
			} else {
				holder.delete.setVisibility(View.GONE);
			}
			// Type 1 rows show the publisher's head image, not a picture of the house.
			if (!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg())) {
				imageLoader.displayImage("https://api.example:8080/"
						+ mShowBean.getReleaseUserHeadImg(), holder.hs_img, options);
			} else {
				imageLoader.displayImage(null, holder.hs_img, options);
			}

			holder.hs_title.setText(mShowBean.getFeatureNames()
					+ getCallType(bean.getBeanType()));
			// Joins only the non-empty parts: area plus two spaces, the apartment name, then a
			// space and the condition. For example, area "X", an empty apartment name and
			// condition "Y" give "X   Y".
			StringBuilder houseConfig = new StringBuilder();

			if (mShowBean.getAreaNames() != null
					&& !TextUtils.isEmpty(mShowBean.getAreaNames())) {
				houseConfig.append(mShowBean.getAreaNames()).append("  ");
			}

			if (mShowBean.getApartmentName() != null
					&& !TextUtils.isEmpty(mShowBean.getApartmentName())) {
				houseConfig.append(mShowBean.getApartmentName());
			}
			if (mShowBean.getConditionName() != null
					&& !TextUtils.isEmpty(mShowBean.getConditionName())) {
				houseConfig.append(" ").append(mShowBean.getConditionName());
			}
			holder.hs_config.setText(houseConfig.toString());
			holder.hs_price.setText(mShowBean.getPriceName());

			if (mShowBean.getGradeNum()!=0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// Falls back to the publisher's phone when the name is null or empty.
			if (mShowBean.getReleaseUserName() != null
					&& !TextUtils.isEmpty(mShowBean.getReleaseUserName())) {
				holder.userName.setText(mShowBean.getReleaseUserName());
			} else {
				holder.userName.setText(mShowBean.getReleaseUserPhone());
			}

			break;
		case 2:

			if (position % 2 == 0) {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.layoutParent.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			if (isDelete) {
				holder.delete.setVisibility(View.VISIBLE);
			} else {
				holder.delete.setVisibility(View.GONE);
			}
			if (mShowBean.getReleaseUserName() != null
					&& !TextUtils.isEmpty(mShowBean.getReleaseUserName())) {
				// Uses the same name-or-phone fallback as type 1, with the call-type suffix added.
				holder.releaseUserName.setText(mShowBean.getReleaseUserName()
						+ getCallType(bean.getBeanType()));
			} else {
				holder.releaseUserName.setText(mShowBean.getReleaseUserPhone()
						+ getCallType(bean.getBeanType()));
			}

			break;
		}

		return convertView;

	}

	/**
	 * Maps beanType "00", "01" and "02" to their own suffixes; any other value, null included,
	 * gets the rent suffix.
	 */
	public String getCallType(String beanType) {
		if ("00".equals(beanType)) {
			return "(求购)";
		} else if ("01".equals(beanType)) {
			return "(出售)";
		} else if ("02".equals(beanType)) {
			return "(求租)";
		} else {
			return "(出租)";
		}

	}

	/**
	 * Only the fields for the inflated row type are set, so each type's branch in getView must
	 * touch only its own fields.
	 */
	class ViewHolder {
		RelativeLayout layoutParent;
		LinearLayout linearLayoutParent;
		ImageView hs_img;
		TextView hs_title;
		TextView hs_config;
		TextView hs_price;
		TextView hs_local;
		TextView userName;
		TextView releaseUserName;
		UERatingBar hs_rating;
		ImageView delete;

	}
}
