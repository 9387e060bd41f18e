package com.talrinor.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.CityBean;

import java.util.List;

/**
 * The other cities of LocationCity. Each row shows the city name; the picked row gets the
 * selected background, the others the plain one, as LocationCity does for the located city.
 */
public class LocationCityAdapter extends ArrayAdapter<CityBean> {
	private int textViewResourceId;
	/**
	 * -1 means no row is picked.
	 */
	private int selectPos = -1;

	public LocationCityAdapter(Context context, int resource, int textViewResourceId, List<CityBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// CityBean.toString is its storage form, so the name is set over it.
		TextView text = (TextView) view.findViewById(textViewResourceId);
		text.setText(getItem(position).getValueName());
		view.setBackgroundResource(position == selectPos ? R.drawable.bg_item_list_8 : R.drawable.bg_item_list_2);
		return view;
	}
}
