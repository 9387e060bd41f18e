/*
 * Lists payout accounts in a RecyclerView, one row per TblUserAlipayAccountBean, and marks the row
 * whose isDefault is "01" with a checked image. The default position is recorded only as rows are
 * bound, so getDefaultAccPos knows only about rows bound since the last setData.
 */
package com.talrinor.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.TblUserAlipayAccountBean;

import java.util.List;

public class CashAccountAdapter extends RecyclerView.Adapter<CashAccountAdapter.ViewHolder> {

	public List<TblUserAlipayAccountBean> listDatas;
	/**
	 * -1 means no default row has been bound yet; if several rows are "01", the last one bound
	 * wins.
	 */
	private int defulatAccPos = -1;

	public int getDefaultAccPos(){
		return defulatAccPos;
	}
	
	public void setData(List<TblUserAlipayAccountBean> listDatas) {
		defulatAccPos = -1;
		this.listDatas = listDatas;
		notifyDataSetChanged();
	}


	@Override
	public int getItemCount() {
		return listDatas == null ? 0 : listDatas.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		TblUserAlipayAccountBean bean = listDatas.get(position);
		holder.accountType.setText("00".equals(bean.getAccType()) ? "支付宝" : "其他");
		holder.accountName.setText(bean.getAccName());
		holder.accountHank.setText(String.valueOf(bean.getAccCode()));
		if("01".equals(bean.getIsDefault())){
			defulatAccPos = position;
			holder.defultAccount.setImageResource(R.drawable.checkbox_press);
		}else{
			// The transparent resource clears a check left over from a recycled holder.
			holder.defultAccount.setImageResource(android.R.color.transparent);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viweGroup, int arg1) {
		// With a null parent, the layout_ attributes on the row layout's root are not applied.
		View view = LayoutInflater.from(viweGroup.getContext()).inflate(R.layout.item_cash_account,
				null);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView accountType;
		private TextView accountName;
		private TextView accountHank;
		private ImageView defultAccount;

		public ViewHolder(View itemView) {
			super(itemView);
			accountType = (TextView) itemView.findViewById(R.id.accountType);
			accountName = (TextView) itemView.findViewById(R.id.accountName);
			accountHank = (TextView) itemView.findViewById(R.id.accountHank);
			defultAccount = (ImageView) itemView.findViewById(R.id.defultAccount);
		}

	}

}
