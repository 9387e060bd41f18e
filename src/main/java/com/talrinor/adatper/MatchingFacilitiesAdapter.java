/*
 * Lays out facility options as a two-column checkbox grid in which row position holds items
 * 2*position and 2*position+1. Selection lives in each bean's isSelected flag (1 selected, 0 not),
 * and current_select counts the selected items. countSelected recomputes that count after setData
 * and setStatus, while the checkbox handlers adjust it one step at a time. When max_select is not
 * -1, a check that would pass the limit is undone. getData returns the selected beans in list
 * order.
 */
package com.talrinor.adatper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talrinor.R;
import com.talrinor.bean.HouseCharacteristicBean;
import com.talrinor.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 设施配套
 *
 */
public class MatchingFacilitiesAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	
	private List<HouseCharacteristicBean> listDatas;
	/**
	 * status keeps the last value passed to setStatus; current_select is the running count of
	 * selected beans.
	 */
	private int status=0,current_select=0;
	/**
	 * -1 means no limit on how many boxes may be checked.
	 */
	private int max_select=-1;

	/**
	 * Recounts before refreshing, so a list that arrives with items already selected counts toward
	 * max_select.
	 */
	public void setData(List<HouseCharacteristicBean> data) {
		this.listDatas = data;		
		countSelected();
		notifyDataSetChanged();
	}
	
	/**
	 * 设置最多选择条数
	 */
	public void setMaxSelect(int max){
		this.max_select=max;
	}
	
	/**
	 * 状态改变
	 * 0:默认;
	 * 1:全选;
	 * 2:反选
	 * 3:一键清零
	 */
	public void setStatus(int status){
		synchronized (this) {
			this.status=status;
			int len=listDatas.size();
			for(int i=0;i<len;i++){
				HouseCharacteristicBean bean=listDatas.get(i);
				// Example for invert: flags [1,0,0] become [0,1,1] and countSelected gives 2. Any
				// other status value leaves every bean unchanged but still recounts and refreshes.
				switch (status) {
				case 1:
					bean.setIsSelected(1);
					listDatas.set(i, bean);
					break;
				case 2:
					bean.setIsSelected(bean.getIsSelected()==0?1:0);
					listDatas.set(i, bean);
					break;
				case 3:
					bean.setIsSelected(0);
					listDatas.set(i, bean);
					break;
				default:
					break;
				}
			}
			countSelected();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Only a flag of exactly 1 counts; a null list gives 0.
	 */
	private void countSelected(){
		current_select=0;
		if(listDatas!=null){
			for(HouseCharacteristicBean b:listDatas){
				if(b.getIsSelected()==1){
					current_select++;
				}
			}
		}
	}

	public void saveSelect(){
		
	}



	@Override
	public int getCount() {
		int count=0;
		if(listDatas!=null){
		   int len=listDatas.size();
		   // Rounds up: 5 items give 3 rows, and the last row has only one checkbox.
		   count=len%2==0?len/2:len/2+1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// Index of the row's first item; for example, row 2 shows items 4 and 5.
		final int local=position*2;
		if(view==null){
			viewHolder=new ViewHolder();
		    view= AppSettings.getInstance().getInflater().inflate(R.layout.item_checkbox_text, null);
		    viewHolder.checkBox1=(CheckBox)view.findViewById(R.id.checkbox1);
		    viewHolder.checkBox2=(CheckBox)view.findViewById(R.id.checkbox2);
		    view.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)view.getTag();			
		}
		HouseCharacteristicBean bean=listDatas.get(local);
		viewHolder.checkBox1.setText(bean.getValueName());
		// detach the recycled row's listener so binding does not change the previous item
		viewHolder.checkBox1.setOnCheckedChangeListener(null);
		// The state is set while no handler is attached, so binding a recycled row does not count
		// as a user check.
		viewHolder.checkBox1.setChecked(bean.getIsSelected()==1?true:false);
		viewHolder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {					
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				HouseCharacteristicBean bean=listDatas.get(local);
				if(isChecked){	
					// Example: with max 3 and 3 already selected, the new check is undone; that
					// setChecked(false) calls this handler again with false.
					if(max_select!=-1&&current_select>=max_select){
						buttonView.setChecked(false);
					}else{
						current_select++;
						bean.setIsSelected(1);
						listDatas.set(local, bean);
						buttonView.setChecked(true);
					}
				}else{
					// Decrements only for a bean that was selected, so the undone check above
					// leaves the count at 3.
					if(bean.getIsSelected()==1){
						current_select--;
					}
					bean.setIsSelected(0);
				}	 
				listDatas.set(local, bean);
			}
		});
		
		// The second box is shown only when item local+1 exists; INVISIBLE rather than GONE keeps
		// its space so the first column's width is unchanged.
		if(local+1<listDatas.size()){
			HouseCharacteristicBean bean1=listDatas.get(local+1);
			viewHolder.checkBox2.setText(bean1.getValueName());
			viewHolder.checkBox2.setOnCheckedChangeListener(null);
			viewHolder.checkBox2.setChecked(bean1.getIsSelected()==1?true:false);
			viewHolder.checkBox2.setVisibility(View.VISIBLE);
			viewHolder.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {						
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					HouseCharacteristicBean bean=listDatas.get(local+1);
					if(isChecked){	
						if(max_select!=-1&&current_select>=max_select){
							buttonView.setChecked(false);
						}else{
							current_select++;
							bean.setIsSelected(1);
							buttonView.setChecked(true);
						}
					}else{
						if(bean.getIsSelected()==1){
							current_select--;
						}
						bean.setIsSelected(0);
					}	
					listDatas.set(local+1, bean);
				}
			});
		}else{
		    viewHolder.checkBox2.setVisibility(View.INVISIBLE);
		
		}
		return view;
	}
	
	class ViewHolder{
		CheckBox checkBox1,checkBox2;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

	/**
	 * 得到选中的数据
	 */
	public ArrayList<HouseCharacteristicBean> getData(){
		// Builds a new list, but its entries are the same bean objects held by the adapter.
		ArrayList<HouseCharacteristicBean> temp_select_list=new ArrayList<HouseCharacteristicBean>();
		 int len=listDatas.size();
		for(int i=0;i<len;i++){
			HouseCharacteristicBean bean=listDatas.get(i);
			if(bean.getIsSelected()==1){
				temp_select_list.add(bean);
			}
		}
		return temp_select_list;

	}

}
