/*
 * Turns the TblEstateBean items held in listDatas into list rows. Each recycled row view keeps its
 * Holder, so findViewById runs only when a row is first inflated.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.TblEstateBean;
import com.talrinor.ui.base.UEBaseAdapter;

import java.util.List;

/**
 * Estates found by SelectPorts: each row shows the estate name and below it the district and
 * address.
 */
public class SelectPortAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;

	public SelectPortAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public List<?> getData() {
		return listDatas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item in listDatas must be a TblEstateBean for this cast to succeed.
		TblEstateBean bean = (TblEstateBean) listDatas.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_query, null);
			holder.estateName = (TextView) convertView.findViewById(R.id.estateName);
			holder.estateAddr = (TextView) convertView.findViewById(R.id.estateAddr);
			// The tag carries the Holder, so a recycled convertView takes the else branch and
			// skips both lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.estateName.setText(bean.getEstateName());
		// District and address share one line, joined by a single space.
		holder.estateAddr.setText(bean.getAreaName() + " " + bean.getEstateAddr());
		return convertView;
	}

	class Holder {
		TextView estateName, estateAddr;
	}
}
