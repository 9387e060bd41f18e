/*
 * Shows an option list of single text rows whose items depend on which filter control was tapped
 * (price, area, showMore or houseType), and highlights the chosen row. setData replaces the list
 * and records the control id, and chagePosition records the chosen row. getView casts each element
 * according to that id, so the id and the element type must agree. For the area control, the
 * highlight also requires the public currentFirstPosition to equal the stored first-level
 * position.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrinor.R;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.TblAreaBean;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.widget.UETextView;

import java.util.List;

public class UEHouseCallTextAdapter extends UEBaseAdapter {
	private int type = 0, currentClickId;
	/**
	 * The starting values -1 and -2 match no row and differ from each other, so nothing is
	 * highlighted until chagePosition is called.
	 */
	private int seletPositon = -1, seletFirstPosition = -1;
	public int currentFirstPosition = -2;

	private Context context;

	public UEHouseCallTextAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void chagePosition(int position, boolean isNotifyData) {
		this.seletPositon = position;
		if (isNotifyData)
			notifyDataSetChanged();
	}

	/**
	 * Used for the area list: records both the row and the first-level position it belongs to.
	 * Pass false to defer the redraw.
	 */
	public void chagePosition(int position, int firstPosition, boolean isNotifyData) {
		this.seletPositon = position;
		this.seletFirstPosition = firstPosition;
		if (isNotifyData)
			notifyDataSetChanged();
	}

	public void setData(List<?> data, int currentClickId) {
		this.currentClickId = currentClickId;
		this.listDatas = data;
		this.notifyDataSetChanged();
	}

	@Override
	public List<?> getData() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_houses_buy_call_text, null);
			holder = new ViewHolder();
			holder.text = (UETextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置item选中或或者不选中
		if ((seletPositon == position)
				&& (currentClickId != R.id.area || (currentClickId == R.id.area && currentFirstPosition == seletFirstPosition))) {
			// A row is highlighted only when it is the selected row, and for the area list only
			// while currentFirstPosition matches seletFirstPosition. E.g. after chagePosition(3,
			// 1, true), row 3 is highlighted only while currentFirstPosition is 1. Both colours
			// are set, so a recycled view never keeps a stale highlight.
			holder.text.setTextColor(context.getResources().getColor(R.color.chengse));
		} else
			holder.text.setTextColor(context.getResources().getColor(android.R.color.black));

		switch (currentClickId) {
		// 价格
		case R.id.price:
			holder.text.setGravity(Gravity.CENTER);
			HouseTypeBean houseTypeBean = (HouseTypeBean) listDatas.get(position);
			holder.text.setText(houseTypeBean.getValueName());
			break;
		// 区域
		case R.id.area:
			holder.text.setGravity(Gravity.CENTER);
			TblAreaBean bean = (TblAreaBean) listDatas.get(position);
			// type 0, set in the constructor, shows area names; any other value shows business
			// names.
			holder.text.setText(type == 0 ? bean.getAreaName() : bean.getBusinessName());
			break;
		case R.id.showMore:
			holder.text.setGravity(Gravity.CENTER);
			houseTypeBean = (HouseTypeBean) listDatas.get(position);
			holder.text.setText(houseTypeBean.getValueName());
			break;
		// 户型
		case R.id.houseType:
			holder.text.setGravity(Gravity.CENTER);
			houseTypeBean = (HouseTypeBean) listDatas.get(position);
			holder.text.setText(houseTypeBean.getValueName());
			break;
		}

		return convertView;
	}

	private class ViewHolder {
		UETextView text;
	}

}
