/*
 * Fills the list inside a filter popup, where currentClickId, the id of the spinner that opened
 * it, decides which bean class listDatas holds and which name each row shows. The selected entry
 * is drawn in the chengse color, and in most branches its check icon is shown as well, while every
 * other row is black with no check. The type value separates one-level lists, type 0, from the
 * second level of two-level lists in the area and "more" branches. For second-level lists, setData
 * records which parent's children are shown, and the six-argument constructor records the parent
 * under which the selection was made, so a highlight only appears under the matching parent.
 */
package com.talrinor.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.TblAreaBean;
import com.talrinor.ui.base.UEBaseAdapter;
import com.talrinor.utils.AppLog;

import java.util.List;

public class SelectRecommPopAdapter extends UEBaseAdapter {
	/**
	 * Only the area and "more" branches read this: 0 takes the one-level branch and any other
	 * value takes the second-level branch.
	 */
	private int type;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * If this matches none of the five spinner ids, getView leaves a recycled row's text and
	 * colors as they were.
	 */
	private int currentClickId;
	/**
	 * Index of the selected entry within the list being shown.
	 */
	private int currentPosition;
	/**
	 * Parent index under which the current selection was made; only the six-argument constructor
	 * sets it, so it stays 0 otherwise.
	 */
	private int selectFirstPosition;
	/**
	 * These bean fields are only scratch space for the row being bound.
	 */
	private HouseTypeBean houseType;
	private TblAreaBean areaBean;
	private HouseTypeBean aparmentBean;
	private HouseTypeBean priceBean;
	private HouseTypeBean moreBean;
	/**
	 * Parent index whose children are currently shown, set by setData.
	 */
	private int currentFirstPosition;

	public SelectRecommPopAdapter(Context context, LayoutInflater mInflater, int type, int currentClickId, int currentPosition) {
		this.context = context;
		this.mInflater = mInflater;
		this.type = type;
		this.currentClickId = currentClickId;
		this.currentPosition = currentPosition;

	}
	
	
	/**
	 * @param currentFirstPosition 父级
	 * @param listDatas
	 */
	public void setData(List<?> listDatas,int currentFirstPosition){
		// Replaces the list and records its parent together, then redraws so every highlight is
		// recomputed against the new parent.
		this.currentFirstPosition=currentFirstPosition;
		this.listDatas=listDatas;
		notifyDataSetChanged();
	}

	public SelectRecommPopAdapter(Context context, LayoutInflater mInflater, int type, int currentClickId, int currentPosition, int selectFirstPosition) {
		this.context = context;
		this.mInflater = mInflater;
		this.type = type;
		this.currentClickId = currentClickId;
		this.currentPosition = currentPosition;
		this.selectFirstPosition = selectFirstPosition;

	}

	class Holder {
		TextView selectRecommItemTitle;
		ImageView selectRecommItemCheck;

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
			convertView = mInflater.inflate(R.layout.item_select_recomm_pop_listitem, null);
			holder.selectRecommItemTitle = (TextView) convertView.findViewById(R.id.selectRecommItemTitle);
			holder.selectRecommItemCheck = (ImageView) convertView.findViewById(R.id.selectRecommItemCheck);

			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		switch (currentClickId) {
		case R.id.houseTypeSpinner:
			// For house type, apartment and price, a row is highlighted exactly when its position
			// equals currentPosition.
			houseType = (HouseTypeBean) listDatas.get(position);
			holder.selectRecommItemTitle.setText(houseType.getValueName());
			if (currentPosition == position) {
				holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(R.color.chengse));
				holder.selectRecommItemCheck.setVisibility(View.VISIBLE);
			} else {
				holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(android.R.color.black));
				holder.selectRecommItemCheck.setVisibility(View.GONE);
			}
			break;
		case R.id.areaIdSpinner:
			areaBean = (TblAreaBean) listDatas.get(position);
			// A one-level area row changes only its text color; its check icon is hidden even when
			// selected.
			if (type == 0) {
					holder.selectRecommItemTitle.setText(areaBean.getAreaName());
					if (currentPosition == position) {
						holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(R.color.chengse));
					} else {
						holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(android.R.color.black));
					}
					holder.selectRecommItemCheck.setVisibility(View.GONE);
			}else{
				holder.selectRecommItemTitle.setText(areaBean.getBusinessName());
				// A highlight needs both the same parent and the same index: if the selection is
				// index 3 under parent 2, then index 3 under parent 1 stays black.
				if (currentFirstPosition == selectFirstPosition && currentPosition == position) {
					holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(R.color.chengse));
					holder.selectRecommItemCheck.setVisibility(View.VISIBLE);
				} else {
					holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(android.R.color.black));
					holder.selectRecommItemCheck.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.aparmentIdSpinner:
			aparmentBean = (HouseTypeBean) listDatas.get(position);
			holder.selectRecommItemTitle.setText(aparmentBean.getValueName());
			if (currentPosition == position) {
				holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(R.color.chengse));
				holder.selectRecommItemCheck.setVisibility(View.VISIBLE);
			} else {
				holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(android.R.color.black));
				holder.selectRecommItemCheck.setVisibility(View.GONE);
			}
			break;
		case R.id.priceIdSpinner:
			priceBean = (HouseTypeBean) listDatas.get(position);
			holder.selectRecommItemTitle.setText(priceBean.getValueName());
			if (currentPosition == position) {
				holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(R.color.chengse));
				holder.selectRecommItemCheck.setVisibility(View.VISIBLE);
			} else {
				holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(android.R.color.black));
				holder.selectRecommItemCheck.setVisibility(View.GONE);
			}
			break;
		case R.id.moreIdSpinner:

			moreBean = (HouseTypeBean) listDatas.get(position);
			holder.selectRecommItemTitle.setText(moreBean.getValueName());
			if (type == 0) {
				// Since && binds tighter than ||, rows are highlighted for (currentPosition 1,
				// position 0) or (currentPosition 2, position 1), or on every row when
				// currentPosition is 3. The check icon is hidden in both outcomes.
				if ((currentPosition == 1) && (position == 0) || (currentPosition == 2) && (position == 1) || (currentPosition == 3)) {
					holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(R.color.chengse));
					holder.selectRecommItemCheck.setVisibility(View.GONE);
				} else {
					holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(android.R.color.black));
					holder.selectRecommItemCheck.setVisibility(View.GONE);
				}
			}else{

				// Logs the four indices that decide the highlight each time a row is bound.
				AppLog.e(currentFirstPosition+" : "+currentPosition+" : "+selectFirstPosition+" : "+position);
				
				// Under parent 0 the row at currentPosition is highlighted. Under parent 1 the row
				// whose index equals selectFirstPosition is highlighted, so with
				// selectFirstPosition 2 that is row 2. No row is highlighted under any other
				// parent.
				if (((currentFirstPosition == 0) && (currentPosition == position))
						|| (currentFirstPosition == 1) && (selectFirstPosition == position)) {
					holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(R.color.chengse));
					holder.selectRecommItemCheck.setVisibility(View.VISIBLE);
				} else {
					holder.selectRecommItemTitle.setTextColor(context.getResources().getColor(android.R.color.black));
					holder.selectRecommItemCheck.setVisibility(View.GONE);
				}
			}
			break;

		}

		return convertView;
	}

}
