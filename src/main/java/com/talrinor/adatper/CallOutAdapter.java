/*
 * Binds CalloutForShowBean rows into one of three list layouts and turns each row's two buttons
 * into calls on a BtnOnClickListenter. getItemViewType picks the layout from the nested
 * SaleHouseForShowBean's resType and the row's beanType. getView inflates that layout once, caches
 * its views in a ViewHolder, then fills the row in two passes: first by the constructor's flag
 * (time text, button texts), then by layout type (title, price, image, rating). Depending on flag,
 * a click either hands over a request path plus RequestParams or a boolean, the position and a
 * code; the adapter itself sends no request.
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

public class CallOutAdapter extends UEBaseAdapter {

	private LayoutInflater mInflater;
	BtnOnClickListenter mClickListenter;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	String rightUrl, leftUrl;
	/**
	 * Selects the screen mode. getView reacts to 6691, 6692 and 6693 and leaves the time and
	 * button texts untouched for any other value; the constructor always overwrites this default.
	 */
	int flag = 6691;

	public CallOutAdapter(Context context, int flag,
			BtnOnClickListenter clickListenter) {
		this.mInflater = LayoutInflater.from(context);
		this.flag = flag;
		this.mClickListenter = clickListenter;
		// One placeholder drawable covers loading, empty and failed loads. Images are cached on
		// disk only, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pop_add_img_empty)
				.showImageForEmptyUri(R.drawable.pop_add_img_empty)
				.showImageOnFail(R.drawable.pop_add_img_empty)
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}
	
	/**
	 * Drops the row at that index and refreshes, so every visible row is bound again and its
	 * listeners capture the new positions.
	 */
	public void remove(int position){
		listDatas.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public List<?> getData() {
		return null;
	}

	// 2: voice item, 0: wanted-to-buy / wanted-to-rent, 1: everything else
	@Override
	public int getItemViewType(int position) {
		// resType is checked first, so a beanType "00" row whose resType is "01" still gets type
		// 2; every returned value must stay within 0..2 to match getViewTypeCount.
		CalloutForShowBean bean = (CalloutForShowBean) listDatas.get(position);
		if ("01".equals(bean.getCallForShowBean().getResType())) {
			return 2;
		} else if ("00".equals(bean.getBeanType())
				|| "02".equals(bean.getBeanType())) {
			return 0;
		} else {
			return 1;
		}

	}

	@Override
	public int getViewTypeCount() {
		// ListView hands getView a convertView only from rows of the same type, so a reused holder
		// always matches the layout of the current type.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CalloutForShowBean bean = (CalloutForShowBean) listDatas
				.get(position);
		final SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
		int type = getItemViewType(position);
		ViewHolder holder;
		// Holder fields that the chosen layout lacks stay null: userName exists only in type 0,
		// hs_local only in type 1 and releaseUserName only in type 2, and each is used only in its
		// own type's code below.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {

			case 0:
				convertView = mInflater.inflate(R.layout.item_call_out_text_buy,
						parent, false);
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

			case 1:
				convertView = mInflater.inflate(
						R.layout.item_call_out_text_sell, parent, false);
				holder.callLayoutParent = (LinearLayout) convertView
						.findViewById(R.id.callLayoutParent);
				holder.callOutTime = (TextView) convertView
						.findViewById(R.id.callOutTime);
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
				holder.submit_1 = (TextView) convertView
						.findViewById(R.id.submit_1);
				holder.submit = (TextView) convertView
						.findViewById(R.id.submit);
				break;
			case 2:
				convertView = mInflater.inflate(R.layout.item_call_out_text_mic,
						parent, false);
				holder.callLayoutParent = (LinearLayout) convertView
						.findViewById(R.id.callLayoutParent);
				holder.callOutTime = (TextView) convertView
						.findViewById(R.id.callOutTime);
				holder.hs_img = (ImageView) convertView
						.findViewById(R.id.hs_img);
				holder.releaseUserName = (TextView) convertView
						.findViewById(R.id.releaseUserName);
				holder.hs_rating = (UERatingBar) convertView
						.findViewById(R.id.hs_rating);
				holder.submit_1 = (TextView) convertView
						.findViewById(R.id.submit_1);
				holder.submit = (TextView) convertView
						.findViewById(R.id.submit);

				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set on every bind, not only on inflate, so the captured bean, mShowBean
		// and position belong to the row now shown in a recycled view. With flag 6692 this passes
		// the ignore path and four id/sysNumber params; any other flag reports (true, position,
		// 0).
		holder.submit_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mClickListenter != null) {
					RequestParams params = new RequestParams();
					if (flag == 6692) {
						params.put("callinInfoId", bean.getId());
						params.put("callinInfoSysNumber", bean.getSysNumber());
						params.put("sfkId", mShowBean.getId());
						params.put("sfkSysNumber", mShowBean.getSysNumber());
						leftUrl = "appclient/mycallout!ignoreMyCallin.action";
						mClickListenter.onClickListener(leftUrl, params,
								position);
					} else {
						mClickListenter.onClickListener(true, position, 0);
					}
				}
			}
		});
		// rightUrl is a shared field rewritten before each hand-off. 6691 and 6692 send the same
		// four values under calloutInfo or callinInfo keys, 6693 reports (false, position, 0), and
		// any other flag does nothing.
		holder.submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mClickListenter != null) {
					RequestParams params = new RequestParams();
					switch (flag) {
					// 呼出管理
					case 6691:
						rightUrl = "appclient/mycallout!stopMyCallout.action";
						params.put("calloutInfoId", bean.getId());
						params.put("calloutInfoSysNumber", bean.getSysNumber());
						params.put("sfkId", mShowBean.getId());
						params.put("sfkSysNumber", mShowBean.getSysNumber());
						mClickListenter.onClickListener(rightUrl, params,
								position);
						break;
					// 响应管理
					case 6692:
						AppLog.e(bean.getId() + "  : " + position);
						rightUrl = "appclient/mycallout!answerMyCallin.action";
						params.put("callinInfoId", bean.getId());
						params.put("callinInfoSysNumber", bean.getSysNumber());
						params.put("sfkId", mShowBean.getId());
						params.put("sfkSysNumber", mShowBean.getSysNumber());
						mClickListenter.onClickListener(rightUrl, params,
								position);
						break;
					// 订单管理
					case 6693:
						AppLog.e(bean.getOrderStatus() + "  : " + position);
						mClickListenter.onClickListener(false, position, 0);
						break;
					default:
						break;
					}
				}
			}
		});
		// Only type 2 rows have resType "01", so releaseUserName is non-null here; code 1 tells
		// these taps apart from submit_1's code 0 in the same callback.
		if ("01".equals(mShowBean.getResType())) {
			holder.hs_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mClickListenter.onClickListener(true, position, 1);
				}
			});
			holder.releaseUserName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mClickListenter.onClickListener(false, position, 1);
				}
			});
		}
		// This pass sets what depends on the mode. The type switch below runs afterwards and sets
		// hs_rating's visibility again from gradeNum, so its setting is the one shown.
		switch (flag) {
		case 6691:
			holder.callOutTime.setText(bean.getCalloutTime());
			holder.submit_1.setVisibility(View.GONE);
			holder.submit.setText("结束呼叫");
			if (holder.hs_rating != null) {
				holder.hs_rating.setVisibility(View.GONE);
			}
			break;
		case 6692:
			holder.callOutTime.setText(bean.getCallinTime());
			if (holder.hs_rating != null) {
				holder.hs_rating.setVisibility(View.VISIBLE);
			}
			holder.submit_1.setVisibility(View.VISIBLE);
			holder.submit_1.setText("忽略");
			holder.submit.setText("应答");
			break;
		case 6693:
			holder.callOutTime.setText(bean.getAnsweroutTime());
			holder.submit_1.setVisibility(View.VISIBLE);
			if ("00".equals(bean.getCommentStatus())) {
				holder.submit_1.setText("未评价");
			} else {
				holder.submit_1.setText("修改评价");
			}
			// Each of the five statuses gets its own label; any other value leaves submit with
			// whatever text the recycled view last held.
			if ("00".equals(bean.getOrderStatus())) {
				holder.submit.setText("预约看房");
			} else if ("10".equals(bean.getOrderStatus())) {
				holder.submit.setText("待对方确认");
			} else if ("11".equals(bean.getOrderStatus())) {
				holder.submit.setText("对方拒绝");
			} else if ("20".equals(bean.getOrderStatus())) {
				holder.submit.setText("待确认");
			} else if ("21".equals(bean.getOrderStatus())) {
				holder.submit.setText("已拒绝");
			}
			if (holder.hs_rating != null) {
				holder.hs_rating.setVisibility(View.VISIBLE);
			}
			break;
		}

		switch (type) {
		case 0:
			// Backgrounds alternate by position parity: row 0 gets bg_item_list, row 1 gets
			// bg_item_list_8, and row 2 gets bg_item_list again.
			if (position % 2 == 0) {
				holder.callLayoutParent
						.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.callLayoutParent
						.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			// The stored path is relative and is appended to the fixed server prefix. Passing null
			// still resets the ImageView to the placeholder, so a recycled row does not keep the
			// previous row's picture.
			if (!TextUtils.isEmpty(mShowBean.getReleaseUserHeadImg())) {
				imageLoader.displayImage("https://api.example:8080/"
						+ mShowBean.getReleaseUserHeadImg(), holder.hs_img,
						options);
			} else {
				imageLoader.displayImage(null, holder.hs_img, options);
			}
			StringBuffer buffer = new StringBuffer();
			// In this layout beanType is "00" or "02", so the else branch handles "02". Example:
			// featureNames "A", areaNumName "B" and an empty buildNumName give "A,B(求购)".
			if ("00".equals(bean.getBeanType())) {
				buffer.append(mShowBean.getFeatureNames());
				if (!TextUtils.isEmpty(mShowBean.getAreaNumName())) {
					buffer.append(",").append(mShowBean.getAreaNumName());
				}
				if (!TextUtils.isEmpty(mShowBean.getBuildNumName())) {
					buffer.append(",").append(mShowBean.getBuildNumName());
				}
				buffer.append("(求购)");
			} else {
				buffer.append(mShowBean.getFeatureNames());
				if (!TextUtils.isEmpty(mShowBean.getRevonation())) {
					buffer.append(",").append(mShowBean.getRevonation());
				}
				String rentType = mShowBean.getRentType();
				if (!TextUtils.isEmpty(rentType)) {
					if ("00".equals(rentType)) {
						buffer.append(",").append("整租");
					} else if ("01".equals(rentType)) {
						buffer.append(",").append("合租");
					} else if ("02".equals(rentType)) {
						buffer.append(",").append("短租");
					}
				}
				buffer.append("(求租)");
			}
			holder.hs_title.setText(buffer.toString());
			StringBuilder builderConfig = new StringBuilder();
			// Pieces are joined by two spaces and both separators are kept. For example, areaNames
			// "X", an empty apartmentName and conditionName "Z" give "X    Z", with four spaces.
			if (mShowBean.getAreaNames() != null
					&& !TextUtils.isEmpty(mShowBean.getAreaNames())) {
				builderConfig.append(mShowBean.getAreaNames()).append("  ");
			}
			if (mShowBean.getApartmentName() != null
					&& !TextUtils.isEmpty(mShowBean.getApartmentName())) {
				builderConfig.append(mShowBean.getApartmentName());
			}
			if (mShowBean.getConditionName() != null
					&& !TextUtils.isEmpty(mShowBean.getConditionName())) {
				builderConfig.append("  ").append(mShowBean.getConditionName());
			}
			holder.hs_config.setText(builderConfig.toString());
			holder.hs_price.setText(mShowBean.getPriceName());
			// If gradeNum holds a fraction, the cast truncates it: 4.5 shows 4 stars while
			// setValueUnit still gets 4.5. A grade of 0 hides the bar but keeps its space, because
			// it is INVISIBLE rather than GONE.
			if (mShowBean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}

			if (mShowBean.getReleaseUserName() != null
					&& !TextUtils.isEmpty(mShowBean.getReleaseUserName())) {
				holder.userName.setText(mShowBean.getReleaseUserName());
			} else {
				holder.userName.setText(mShowBean.getReleaseUserPhone());
			}
			break;
		case 1:
			if (position % 2 == 0) {
				holder.callLayoutParent
						.setBackgroundResource(R.drawable.bg_item_list);
			} else {
				holder.callLayoutParent
						.setBackgroundResource(R.drawable.bg_item_list_8);
			}
			// These fields are concatenated without empty checks, so a null value is rendered as
			// the text "null".
			holder.hs_title.setText(mShowBean.getFeatureNames()
					+ getCallType(bean.getBeanType()));
			holder.hs_config.setText(mShowBean.getApartmentName() + " "
					+ mShowBean.getConditionName());
			// beanType "03" uses a fixed monthly unit and the rest use the bean's own priceUnit;
			// getCallType labels "03" through its final default.
			if ("03".equals(bean.getBeanType())) {
				holder.hs_price.setText(mShowBean.getPrice() + "元/月");
			} else {
				holder.hs_price.setText(mShowBean.getPrice()
						+ mShowBean.getPriceUnit());
			}
			holder.hs_local.setText(mShowBean.getCommunityName());
			if (mShowBean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			// With an empty path no image is fetched, and the ImageView shows the empty
			// placeholder.
			if (!TextUtils.isEmpty(mShowBean.getSmallImageUrl())) {
				imageLoader.displayImage("https://api.example:8080/"
						+ mShowBean.getSmallImageUrl(), holder.hs_img, options);
			} else {
				imageLoader.displayImage(null, holder.hs_img, options);
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(mShowBean.getReleaseUserName())) {
				holder.releaseUserName.setText(mShowBean.getReleaseUserName()
						+ getCallType(bean.getBeanType()));
			} else {
				holder.releaseUserName.setText(mShowBean.getReleaseUserPhone()
						+ getCallType(bean.getBeanType()));
			}
			if (mShowBean.getGradeNum() != 0) {
				holder.hs_rating.setVisibility(View.VISIBLE);
				holder.hs_rating.setNumStars((int) mShowBean.getGradeNum());
				holder.hs_rating.setValueUnit(mShowBean.getGradeNum(), "分");
			} else {
				holder.hs_rating.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Maps "00", "01" and "02" to their labels; any other beanType, null included, falls through
	 * to "(出租)".
	 */
	public String getCallType(String beanType) {
		String type = "00".equals(beanType) ? "(求购)"
				: "01".equals(beanType) ? "(出售)"
						: "02".equals(beanType) ? "(求租)" : "(出租)";
		return type;
	}

	/**
	 * Each inflated row stores one instance as its tag. Which fields are set depends on that row's
	 * view type.
	 */
	class ViewHolder {
		LinearLayout callLayoutParent;
		TextView callOutTime;

		TextView userName;
		ImageView hs_img;
		TextView hs_title;
		TextView hs_config;
		TextView hs_price;

		TextView releaseUserName;
		TextView hs_local;

		TextView submit_1;
		TextView submit;
		UERatingBar hs_rating;

	}
}
