/*
 * Shows each TblAreaBean from the inherited list as a centred black TextView. A mode fixed at
 * construction selects the text and the background. In mode 0 the text is the area name. In any
 * other mode it is the business name. getItem and getView read the same field for the same mode,
 * so the string returned for a position always matches the text shown in that row.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.TblAreaBean;
import com.talrinor.ui.base.UEBaseAdapter;

import java.util.List;

public class AddPortCatoryAdapter extends UEBaseAdapter{
	
	private  Context context;
	/**
	 * Mode flag: 0 selects the area name and bg_item_list_2, and any other value selects the
	 * business name and bg_item_list_4. The one-argument constructor leaves it at 0.
	 */
	private int type =0;

	public AddPortCatoryAdapter(Context context) {
		
		this.context = context;
	}

	public AddPortCatoryAdapter(Context context,int type) {
		
		this.context = context;
		this.type = type;
	}
	
	@Override
	public String getItem(int position) {
		TblAreaBean item = (TblAreaBean) listDatas.get(position);
		return type==0?item.getAreaName():item.getBusinessName();
	}

	@Override
	public List<?> getData() {
		return listDatas;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
			
			TextView tv = null;
			// Styling happens only for a freshly created view. A recycled view keeps its earlier
			// background, which is correct because the mode never changes after construction.
			if(view == null){           
				tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(context.getResources().getColor(android.R.color.black));
				if(type ==0){
					tv.setBackgroundResource(R.drawable.bg_item_list_2);
				}
				else{
					tv.setBackgroundResource(R.drawable.bg_item_list_4);
				}	
				view = tv;
		   }else{
		   	  tv = (TextView) view;
		   }		   
		TblAreaBean item = (TblAreaBean) listDatas.get(position);
		tv.setText(type==0?item.getAreaName():item.getBusinessName());
			return view;
		}

}
