/*
 * Binds trade-summary rows into a list item with four columns: date, money out, money in and
 * amount left. It uses the view-holder pattern. The first time a row view is needed, the layout is
 * inflated, its four TextViews are looked up once and the holder is stored in the view's tag. When
 * the list recycles that view later, the holder is read back from the tag, so only the text is
 * rebound.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.TblTradeSummaryBean;
import com.talrinor.ui.base.UEBaseAdapter;

import java.util.List;

public class AdvAccountAdapter extends UEBaseAdapter {
	private LayoutInflater mInflater;
	public AdvAccountAdapter(Context context){
		super();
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
	        // Creating the ViewHolder and inflating the layout
	    	holder = new Holder();
	        // Inflating with a null parent means the root element's layout_* attributes from the
	        // XML are not applied to the row.
	        convertView = mInflater.inflate(R.layout.item_advaccount_listitem, null);
	        holder.advAccountDate = ((TextView) convertView.findViewById(R.id.advAccountDate));
	        holder.advAccountOut = ((TextView) convertView.findViewById(R.id.advAccountOut));
	        holder.advAccountIn = ((TextView) convertView.findViewById(R.id.advAccountIn));
	        holder.advAccountLeft = ((TextView) convertView.findViewById(R.id.advAccountLeft));
	        // Storing the holder in the tag is what lets the recycled-view branch below cast
	        // getTag() back to Holder, so findViewById is skipped on reuse.
	        convertView.setTag(holder);
		} else {
	        // Load the ViewHolder from the view and map with the data list
	        holder = (Holder) convertView.getTag();
	    }

		//show the data
		TblTradeSummaryBean item = (TblTradeSummaryBean) listDatas.get(position);
		holder.advAccountDate.setText(item.getTradeDate());
		// Concatenating the money values with an empty string turns them into a String, so setText
		// receives text rather than a number.
		holder.advAccountOut.setText(item.getTradeOutMoney()+"");
		holder.advAccountIn.setText(item.getTradeInMoney()+"");
		holder.advAccountLeft.setText(item.getLeftAmount());
		return convertView;
	}
	
	/**
	 * Caches the four column views of one inflated row, so they are looked up only once per view.
	 */
	class Holder{
		TextView advAccountDate;
		TextView advAccountOut;
		TextView advAccountIn;
		TextView advAccountLeft;
	}

}
