/*
 * Hosts the transaction-record house pages as fragments in one activity, keyed by class name.
 * Before creation it reads the intent extras to pick the first page, then registers each page
 * singleton and shows the chosen one with those extras. Pages switch to each other through the
 * IFragmentChange calls, optionally passing a bundle.
 */
package com.talrinor.ui.transrecord.hsinfo;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ContentView;
import com.talrinor.R;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.ui.base.BaseChangeFragments;

/**
 * 交易记录 房源信息
 */
@ContentView(R.layout.activity_myhome)
public class UETransHouseSourceInfo extends BaseChangeFragments implements IFragmentChange {
	private Bundle		bundle;
	/**
	 * Default first page when the extras name none.
	 */
	private String		selectId = ApplyBuyHouseFragment.class.getName();
	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// When extras carry "fragment_name", it replaces the default.
			selectId = bundle.getString("fragment_name", selectId);
		}
	}
	@Override
	protected void initData() {
		super.initData();
		initFragments();
		switchFragmen(selectId, bundle);
	}
	private void initFragments() {
		// Keys are class names, so the strings passed to setId must match them exactly.
		mapFragments.put(ApplyBuyHouseFragment.class.getName(), ApplyBuyHouseFragment.getInstance());
		mapFragments.put(LastConfirmSeeHouse.class.getName(), LastConfirmSeeHouse.getInstance());
		mapFragments.put(ConfirmSeeHouse.class.getName(), ConfirmSeeHouse.getInstance());
		mapFragments.put(ModifyReservations.class.getName(), ModifyReservations.getInstance());
		mapFragments.put(TransRefuseHouse.class.getName(), TransRefuseHouse.getInstance());
		mapFragments.put(RentfeePayHistory.class.getName(), RentfeePayHistory.getInstance());
		mapFragments.put(RentfeePay.class.getName(), RentfeePay.getInstance());
	}
	
	@Override
	public void setId(int id) {

	}
	
	@Override
	public void setId(String id) {
		switchFragmen(id);
	}
	
	@Override
	public void setId(String id, Bundle bundle) {
		switchFragmen(id, bundle);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
