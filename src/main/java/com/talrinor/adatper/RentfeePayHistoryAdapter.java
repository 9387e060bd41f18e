/*
 * Lists rent payment records, one row per RentfeePayHistoryBean in the inherited listDatas,
 * showing payment time, amount paid and remark. getView follows the holder pattern: it inflates
 * and looks up the three text views only for a new row, keeps them in a Holder tag and rebinds
 * them on every call.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.RentfeePayHistoryBean;
import com.talrinor.ui.base.UEBaseAdapter;

import java.util.List;

public class RentfeePayHistoryAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;

	public RentfeePayHistoryAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public List<?> getData() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_rentfree_payhistory, null);
			holder.payTime = (TextView) convertView.findViewById(R.id.payTime);
			holder.realPayAmount = (TextView) convertView
					.findViewById(R.id.realPayAmount);
			holder.payRemark = (TextView) convertView.findViewById(R.id.payRemark);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		RentfeePayHistoryBean bean = (RentfeePayHistoryBean) listDatas.get(position);
		holder.payTime.setText(bean.getPayTime());

		// String.valueOf turns the amount into text first; setText given an int would look it up
		// as a string resource id instead.
		holder.realPayAmount.setText(String.valueOf(bean.getRealPayAmount()));

		holder.payRemark.setText(bean.getPayRemark());

		return convertView;
	}

	/**
	 * Caches the row's three text views so recycled rows skip findViewById.
	 */
	class Holder {
		TextView payTime;
		TextView realPayAmount;
		TextView payRemark;
	}

}
