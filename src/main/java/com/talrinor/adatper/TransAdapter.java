/*
 * Renders call records (CalloutForShowBean, each wrapping a SaleHouseForShowBean listing) as list
 * rows in one of three layouts, and forwards row button taps to a BtnOnClickListenter.
 * getItemViewType picks the layout from the listing's resType and the record's beanType. getView
 * inflates that layout, caches its views in a ViewHolder, then fills the row in two passes. The
 * first pass follows the screen flag given to the constructor and sets the time text and the
 * labels and visibility of the two buttons. The second follows the view type and sets background,
 * image, title, details and rating.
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

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.UERatingBar;

import java.util.List;

public class TransAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;
	// 创建一个实例
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Fixed for the adapter's lifetime by the constructor. getView and both click handlers compare
	 * it against 6672, 6673, 6674 and 6692 to choose texts and callback forms.
	 */
	int flag = 6672;
	BtnOnClickListenter mClickListenter;
	String leftUrl, rightUrl;

	public TransAdapter(Context context, int flag,
			BtnOnClickListenter mClickListenter) {
		mInflater = LayoutInflater.from(context);
		this.flag = flag;
		this.mClickListenter = mClickListenter;
		// Uses the same placeholders as the news adapter, but caches images on disk only, not in
		// memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Removes the record at index from the shared list and redraws. index must lie in 0..size-1,
	 * or List.remove throws IndexOutOfBoundsException.
	 */
	public void remove(int index) {
		listDatas.remove(index);
		this.notifyDataSetChanged();
	}

	@Override
	public List<?> getData() {
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		CalloutForShowBean bean = (CalloutForShowBean) listDatas.get(position);
		// Returns type 2 whenever the listing's resType is "01", whatever the beanType. Otherwise
		// beanType "00" or "02" gives type 0, and any other value, null included, gives type 1;
		// e.g. resType "00" with beanType "03" gives 1.
		return "01".equals(bean.getCallForShowBean().getResType()) ? 2
				: (!"00".equals(bean.getBeanType()) && !"02".equals(bean
						.getBeanType())) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns (0, 1, 2). The list
		// then keeps a separate recycle pool per layout, so a recycled view always carries a
		// holder of the matching type.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final CalloutForShowBean bean = (CalloutForShowBean) listDatas
				.get(position);
		final SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
		ViewHolder holder;
		AppLog.e(mShowBean.getReleasePhone() + " : "
				+ mShowBean.getReleaseUserPhone());

		int type = getItemViewType(position);

		// Each layout fills only its own holder fields: hs_local exists only for type 1, userName
		// only for type 0 and releaseUserName only for type 2. The type pass below reads only the
		// fields its layout set.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			// 求购 求租
			case 0:
				convertView = mInflater.inflate(
						R.layout.item_call_out_text_buy, parent, false);
				holder.callLayoutParent = (LinearLayout) convertView
						.findViewById(R.id.callLayoutParent);
				holder.callOutTime = (TextView) convertView
						.findViewById(R.id.callOutTime);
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

				holder.submit_1 = (TextView) convertView
						.findViewById(R.id.submit_1);
				holder.submit = (TextView) convertView
						.findViewById(R.id.submit);
				break;
			// 出售 出租
			case 1:
				convertView = mInflater.inflate(R.layout.item_call_out_text_sell, parent, false);
				holder.callLayoutParent = (LinearLayout) convertView.findViewById(R.id.callLayoutParent);
				
				holder.callOutTime = (TextView) convertView.findViewById(R.id.callOutTime);
				
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.hs_title = (TextView) convertView.findViewById(R.id.hs_title);
				holder.hs_config = (TextView) convertView.findViewById(R.id.hs_config);
				holder.hs_price = (TextView) convertView.findViewById(R.id.hs_price);
				holder.hs_local = (TextView) convertView.findViewById(R.id.hs_local);
				holder.hs_rating = (UERatingBar) convertView.findViewById(R.id.hs_rating);

				holder.submit_1 = (TextView) convertView.findViewById(R.id.submit_1);
				holder.submit = (TextView) convertView.findViewById(R.id.submit);
				break;
			// resType 为 01
			case 2:
				convertView = mInflater.inflate(R.layout.item_call_out_text_mic, parent, false);
				holder.callLayoutParent = (LinearLayout) convertView.findViewById(R.id.callLayoutParent);
				holder.callOutTime = (TextView) convertView.findViewById(R.id.callOutTime);
				holder.hs_img = (ImageView) convertView.findViewById(R.id.hs_img);
				holder.releaseUserName = (TextView) convertView.findViewById(R.id.releaseUserName);
				holder.submit_1 = (TextView) convertView.findViewById(R.id.submit_1);
				holder.submit = (TextView) convertView.findViewById(R.id.submit);
				holder.hs_rating = (UERatingBar) convertView.findViewById(R.id.hs_rating);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind; otherwise a recycled row would keep the position
		// and bean of the row it last showed.
		holder.submit_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mClickListenter != null) {
					RequestParams params = new RequestParams();
					// With flag 6692, the listener gets leftUrl plus request parameters holding
					// the ids and system numbers of both the call record and its listing. Every
					// other flag uses the boolean form with true.
					if (flag == 6692) {
						params.put("callinInfoId", bean.getId());
						params.put("callinInfoSysNumber",
								bean.getSysNumber());
						params.put("sfkId", mShowBean.getId());
						params.put("sfkSysNumber",
								mShowBean.getSysNumber());
						mClickListenter.onClickListener(leftUrl, params,
								position);
					} else {
						mClickListenter.onClickListener(true, position, 0);
					}

				}
			}

		});
		holder.submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListenter != null) {
					// Only flags 6672, 6673 and 6674 trigger a callback, each with false; any
					// other flag leaves this button without effect.
					switch (flag) {
					case 6672:
						mClickListenter.onClickListener(false, position, 0);
						break;
					case 6673:
						mClickListenter.onClickListener(false, position, 0);
						break;
					case 6674:
						mClickListenter.onClickListener(false, position, 0);
						break;
					}
				}
			}

		});
		// 不同界面设置不同内容
		switch (flag) {
		case 6672:
			AppLog.e(bean.getId() + "  :  " + bean.getCalloutTime() + "  :  "
					+ bean.getCallinTime());
			// Screen 6672 shows the call-out time and a comment label chosen by commentStatus
			// "00". The submit label comes from orderStatus, worded for buying when beanType is
			// "00" or "01" and for renting otherwise.
			holder.callOutTime.setText(bean.getCalloutTime());
			if ("00".equals(bean.getCommentStatus()))
				holder.submit_1.setText("未评价");
			else
				holder.submit_1.setText("修改评价");

			if ("00".equals(bean.getBeanType())
					|| "01".equals(bean.getBeanType())) {
				if ("00".equals(bean.getOrderStatus())) {
					holder.submit.setText("申请买房");
				} else if ("10".equals(bean.getOrderStatus())) {
					holder.submit.setText("待对方确认");
				} else if ("11".equals(bean.getOrderStatus())) {
					holder.submit.setText("对方拒绝");
				} else if ("20".equals(bean.getOrderStatus())) {
					holder.submit.setText("待确认");
				} else if ("21".equals(bean.getOrderStatus())) {
					holder.submit.setText("已拒绝");
				}
			} else {
				if ("00".equals(bean.getOrderStatus())) {
					holder.submit.setText("申请租房");
				} else if ("10".equals(bean.getOrderStatus())) {
					holder.submit.setText("待对方确认");
				} else if ("11".equals(bean.getOrderStatus())) {
					holder.submit.setText("对方拒绝");
				} else if ("20".equals(bean.getOrderStatus())) {
					holder.submit.setText("待确认");
				} else if ("21".equals(bean.getOrderStatus())) {
					holder.submit.setText("已拒绝");
				}
			}
			break;
		case 6673:
			holder.callOutTime.setText(bean.getApplyoutTime());
			if (holder.hs_rating != null)
				holder.hs_rating.setVisibility(View.VISIBLE);
			holder.submit_1.setVisibility(View.VISIBLE);
			if ("00".equals(bean.getCommentStatus()))
				holder.submit_1.setText("未评价");
			else
				holder.submit_1.setText("修改评价");

			// Visibility is set both ways because a recycled view may have been shown or hidden by
			// an earlier record. Only beanType "03" shows the rent-payment button.
			if ("03".equals(bean.getBeanType())) {
				if (holder.submit.getVisibility() == View.GONE)
					holder.submit.setVisibility(View.VISIBLE);
				holder.submit.setText("交房租");
			} else {
				if (holder.submit.getVisibility() == View.VISIBLE)
					holder.submit.setVisibility(View.GONE);
			}

			break;
		case 6674:
			holder.callOutTime.setText(bean.getApplyoutTime());
			// Screen 6674 hides submit_1 and puts the comment label on submit instead.
			holder.submit_1.setVisibility(View.GONE);
			if ("00".equals(bean.getCommentStatus()))
				holder.submit.setText("未评价");
			else
				holder.submit.setText("修改评价");
			if (holder.hs_rating != null)
				holder.hs_rating.setVisibility(View.VISIBLE);
			break;
		}

		// refresh ui
		switch (type) {
		// 买房 租房 -----
		case 0: {
			// Rows alternate backgrounds by position parity: 0, 2, 4 use bg_item_list and 1, 3, 5
			// use bg_item_list_8.
			if (position % 2 == 0) {
				holder.callLayoutParent
						.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.callLayoutParent
						.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			if (!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg())) {
				imageLoader.displayImage("https://api.example:8080/"
						+ mShowBean.getReleaseUserHeadImg(), holder.hs_img,
						options);
			} else {
				// A null URI makes the loader show the empty-URI placeholder, which also replaces
				// any image left on a recycled view.
				imageLoader.displayImage(null, holder.hs_img, options);
			}
			StringBuffer buffer = new StringBuffer();
			// The title is the feature names, then comma-separated optional parts, then a type
			// suffix. E.g. beanType "00" with features "A", area "B" and an empty build name gives
			// "A,B(求购)". Other beanTypes add renovation and a rent-type word for rentType "00",
			// "01" or "02", and end with "(求租)".
			if ("00".equals(bean.getBeanType())) { // 求购
				buffer.append(mShowBean.getFeatureNames());
				if (!TextUtils.isEmpty(mShowBean.getAreaNumName())) {
					buffer.append(",");
					buffer.append(mShowBean.getAreaNumName());
				}
				if (!TextUtils.isEmpty(mShowBean.getBuildNumName())) {
					buffer.append(",");
					buffer.append(mShowBean.getBuildNumName());
				}
				buffer.append("(求购)");
			} else {
				buffer.append(mShowBean.getFeatureNames());
				if (!TextUtils.isEmpty(mShowBean.getRevonation())) {
					buffer.append(",");
					buffer.append(mShowBean.getRevonation());
				}
				String rentType = mShowBean.getRentType();
				if (!TextUtils.isEmpty(rentType)) {
					if ("00".equals(rentType)) {
						buffer.append(",");
						buffer.append("整租");
					} else if ("01".equals(rentType)) {
						buffer.append(",");
						buffer.append("合租");
					} else if ("02".equals(rentType)) {
						buffer.append(",");
						buffer.append("短租");
					}
				}
				buffer.append("(求租)");
			}
			holder.hs_title.setText(buffer.toString());
			StringBuilder builder = new StringBuilder();
			// The details line is area names followed by two spaces, then apartment name, then a
			// space and condition name; each part is skipped when null or empty.
			if (mShowBean.getAreaNames() != null && !TextUtils.isEmpty(mShowBean.getAreaNames())) {
				builder.append(mShowBean.getAreaNames());
				builder.append("  ");
			}
			if (mShowBean.getApartmentName() != null && !TextUtils.isEmpty(mShowBean.getApartmentName())) {
				builder.append(mShowBean.getApartmentName());
			}
			if (mShowBean.getConditionName() != null && !TextUtils.isEmpty(mShowBean.getConditionName())) {
				builder.append(" ");
				builder.append(mShowBean.getConditionName());
			}
			holder.hs_config.setText(builder.toString());
			holder.hs_price.setText(mShowBean.getPriceName());
			// 评分
			if (mShowBean.getGradeNum() != 0) {
				// A nonzero grade shows the bar with the star count cast to int, so a fractional
				// grade is truncated. Zero hides the bar with INVISIBLE, so the row keeps its
				// space.
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// 发布人
			if (mShowBean.getReleaseUserName() != null
					&& !TextUtils.isEmpty(mShowBean.getReleaseUserName())) {
				// Falls back to the publisher's phone when the name is null or empty.
				holder.userName.setText(mShowBean.getReleaseUserName());
			} else {
				holder.userName.setText(mShowBean.getReleaseUserPhone());
			}
			break;
		}
		// 出售 出租----
		case 1: {
			if (position % 2 == 0) {
				holder.callLayoutParent
						.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.callLayoutParent
						.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			// getCallType turns beanType into the bracketed suffix appended to the feature names.
			holder.hs_title.setText(mShowBean.getFeatureNames()
					+ getCallType(bean.getBeanType()));
			holder.hs_config.setText(mShowBean.getApartmentName() + " "
					+ mShowBean.getConditionName());
			// Type "03" prices get a fixed per-month unit; other types use the listing's own price
			// unit.
			if ("03".equals(bean.getBeanType())) {
				holder.hs_price.setText(mShowBean.getPrice() + "元/月");
			} else {
				holder.hs_price.setText(mShowBean.getPrice()
						+ mShowBean.getPriceUnit());
			}
			holder.hs_local.setText(mShowBean.getCommunityName());
			// 评分
			if (mShowBean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			

			if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl())) {
				imageLoader
						.displayImage("https://api.example:8080/"
								+ mShowBean.getSmallImageUrl(), holder.hs_img,
								options);
			} else {
				imageLoader.displayImage(null, holder.hs_img, options);
			}
			break;
		}
		case 2:

			// The mic layout has no title, so the publisher name carries the type suffix, or the
			// phone does when the name is empty.
			if (!TextUtils.isEmpty(mShowBean.getReleaseUserName())) {
				holder.releaseUserName.setText(mShowBean.getReleaseUserName()
						+ getCallType(bean.getBeanType()));
			} else {
				holder.releaseUserName.setText(mShowBean.getReleaseUserPhone()
						+ getCallType(bean.getBeanType()));
			}
			// 评分
			if (mShowBean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}

			break;
		}

		return convertView;

	}

	public String getCallType(String type) {
		// Maps "00", "01" and "02" to their labels; any other value, null included, yields "(出租)".
		return "00".equals(type) ? "(求购)" : "01".equals(type) ? "(出售)"
				: "02".equals(type) ? "(求租)" : "(出租)";
	}

	class ViewHolder {
		LinearLayout callLayoutParent;
		TextView callOutTime, hs_config, hs_price, hs_title, releaseUserName,
				hs_local, userName;
		TextView submit_1, submit;
		ImageView hs_img;
		UERatingBar hs_rating;
	}

}
