/*
 * Shows a bottom list popup whose flag decides the rows, how each row renders and which screen
 * gets the tapped item. Three flags load local model lists, and the other flags need listData from
 * the constructor. For flags that go to a host activity, id 6673 or 6687 picks the host class. Any
 * row tap dismisses the window, even when no branch reports it.
 */
package com.talrinor.popup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.UserTypeBean;
import com.talrinor.test.data.ModelListData;
import com.talrinor.ui.housebuyorsell.UEHouseSellCallText;
import com.talrinor.ui.housebuyorsell.UElivesHiringCallText;
import com.talrinor.ui.my.personalcore.PersonalDataUpdate;

import java.util.List;

public class ListPopup extends UEBasePopup implements
		AdapterView.OnItemClickListener {

	/**
	 * Each constructor sets only one of activity and fragment, and onItemClick casts whichever one
	 * the flag branch expects.
	 */
	private FragmentActivity activity;
	private Fragment fragment;
	private String flag;
	/**
	 * The default row layout has left, middle and right text views, all used by the FYHX
	 * rendering.
	 */
	private int id, item_layout = R.layout.item_one_middle_text;
	private ListView listView;
	private DataAdapter adapter;
	private List<?> listData;
	

	public ListPopup(Fragment fragment, String flag, int id) {
		super();
		this.fragment = fragment;
		this.flag = flag;
		this.id = id;
	}

	public ListPopup(Fragment fragment, String flag, List<?> listData, int id) {
		super();
		this.fragment = fragment;
		this.flag = flag;
		this.listData = listData;
		this.id = id;
	}

	public ListPopup(FragmentActivity activity, String flag,int id) {
		this.activity = activity;
		this.flag = flag;
		this.id=id;
	}

	public ListPopup(FragmentActivity activity, String flag, List<?> listData,int id) {
		this.activity = activity;
		this.flag = flag;
		this.listData = listData;	
		this.id=id;
	}

	@Override
	public void initPopView(View parent) {
		super.initPopView(parent);
		view = mSettings.getInflater().inflate(R.layout.item_pop_listview,
				null);
		listView = (ListView) view.findViewById(R.id.item_pop_listview);
		listView.setOnItemClickListener(this);
		// These three flags replace any list given to the constructor.
		if ("CZJS".equals(flag)) {
				listData = ModelListData.getRentalRole();
		} else if ("YHLX".equals(flag)) {
				listData = ModelListData.getUserTypes();
		}  else if ("FWXZ".equals(flag)) {
				listData = ModelListData.getHousePropertyList();
		}
		adapter = new DataAdapter();
		listView.setAdapter(adapter);
		initPopWindow(LayoutParams.MATCH_PARENT, 300);
		startPop(Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// CZJS and the FYHX, FYCX, ZXQK and FWLX codes go to an activity chosen by id; YHLX, XLCO
		// and HJCO go to the fragment; FWXZ always goes to UEHouseSellCallText. An id other than
		// 6673 or 6687 reports nothing but still dismisses.
		if ("CZJS".equals(flag)) {
			if(id==6673){
				((UElivesHiringCallText)activity).popupReturn(listData.get(position), flag);
			}else if(id==6687){
				((UEHouseSellCallText)activity).popupReturn(listData.get(position), flag);				
			}
		}   else if ("YHLX".equals(flag) || "XLCO".equals(flag) || "HJCO".equals(flag)) {
			((PersonalDataUpdate) fragment).popupReturn(listData.get(position),
					flag);
		} else if ("FYHX".equals(flag) || "FYCX".equals(flag)
				|| "ZXQK".equals(flag) || "FWLX".equals(flag)) {
			if(id==6673){
				((UElivesHiringCallText)activity).popupReturn((HouseTypeBean)listData.get(position), flag);
			}else if (id == 6687) {
				((UEHouseSellCallText) activity).popupReturn((HouseTypeBean) listData.get(position),
						flag);
			}
		}else if ("FWXZ".equals(flag)) {
			((UEHouseSellCallText)activity).popupReturn((UserTypeBean)listData.get(position), flag);
		}
		mPopupWindow.dismiss();
	}

	class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null listData shows as an empty list.
			return listData == null ? 0 : listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates and caches the three text views only for new rows; recycled rows reuse them
			// through the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mSettings.getInflater().inflate(item_layout,
						null);
				viewHolder.pop_left_text = (TextView) convertView
						.findViewById(R.id.pop_left_text);
				viewHolder.pop_middle_text = (TextView) convertView
						.findViewById(R.id.pop_middle_text);
				viewHolder.pop_right_text = (TextView) convertView
						.findViewById(R.id.pop_right_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The three locally loaded flags hold UserTypeBean rows shown by title; the other
			// flags hold HouseTypeBean rows.
			if ("CZJS".equals(flag) || "YHLX".equals(flag) || "FWXZ".equals(flag)) {
				UserTypeBean bean = (UserTypeBean) listData.get(position);
				viewHolder.pop_middle_text.setText(bean.getTitle());
			} else if ("FYHX".equals(flag)) {
				HouseTypeBean bean = (HouseTypeBean) listData.get(position);
				String[] splits = bean.getRemark().split(";");
				// Remark holds three ';'-separated parts; otherwise show the plain name
				if (splits == null || splits.length < 3) {
					viewHolder.pop_middle_text.setText(bean.getValueName());
				} else {
					// A remark "a;b;c" fills left with a, middle with b and right with c; "a;b"
					// shows only the value name.
					viewHolder.pop_left_text.setText(splits[0]);
					viewHolder.pop_middle_text.setText(splits[1]);
					viewHolder.pop_right_text.setText(splits[2]);
				}
			} else if ("FYCX".equals(flag) || "ZXQK".equals(flag)
					|| "FWLX".equals(flag) || "XLCO".equals(flag)
					|| "HJCO".equals(flag)) {
				HouseTypeBean bean = (HouseTypeBean) listData.get(position);
				viewHolder.pop_middle_text.setText(bean.getValueName());
			}
			return convertView;
		}

		class ViewHolder {
			TextView pop_left_text, pop_middle_text, pop_right_text;
		}
	}
}
