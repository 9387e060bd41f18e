/*
 * Hosts the house-source detail pages as switchable fragments in one activity. beforeCreate picks
 * the starting fragment name from the intent extras, and initData registers every fragment under
 * its class name before switching to that one with the same extras. Hosted fragments such as
 * Reservations call the setId methods to move to another registered fragment by name.
 */
package com.talrinor.ui.mycall.hsinfo;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ContentView;
import com.talrinor.R;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.ui.base.BaseChangeFragments;

/**
 * 我的出租求租的 租房详情
 * 
 */
@ContentView(R.layout.activity_myhome)
public class UEMyCallHouseSourceInfo extends BaseChangeFragments implements IFragmentChange {
	/**
	 * 这个是传递过来的fragmentname
	 */
	private String selectId = RentTextDetailFragment.class.getName();
	
	/**
	 * The intent extras, also handed to the first fragment; may be null, and then the text rent
	 * detail is shown.
	 */
	private Bundle bundle;
	
	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		bundle = getIntent().getExtras();
		if(bundle != null){
			// When extras carry "fragment_name", it replaces the default.
			selectId = bundle.getString("fragment_name", selectId);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Fragments must be registered first, or switchFragmen would not find the name.
		initFragments();
		switchFragmen(selectId, bundle);
	}

	/**
	 * Keys are class names, and the value is whatever that class's getInstance returns; the names
	 * passed to setId must be among these keys.
	 */
	private void initFragments() {
		/**
		 * 文本租房详情
		 */
		mapFragments.put(RentTextDetailFragment.class.getName(), RentTextDetailFragment.getInstance());
		/**
		 * 录音房源的详情
		 */
		mapFragments.put(RentSoundDetailFragment.class.getName(), RentSoundDetailFragment.getInstance());
		/**
		 * 文本出售
		 */
		mapFragments.put(SaleHouseOfTextFragment.class.getName(), SaleHouseOfTextFragment.getInstance());

		/**
		 * 根据telephone 获取 买房的用户信息
		 */
		mapFragments.put(BuyHousePersonInfo.class.getName(), BuyHousePersonInfo.getInstance());

		/**
		 * 文本房源的我的出租 查看带看信息列表
		 */
		mapFragments.put(LivesRentFragment.class.getName(), LivesRentFragment.getInstance());
		/**
		 * 预约看房
		 */
		mapFragments.put(Reservations.class.getName(), Reservations.getInstance());
		/**
		 * 修改预约看房
		 */
		mapFragments.put(ModifyReservations.class.getName(), ModifyReservations.getInstance());
		/**
		 * 确认看房
		 */
		mapFragments.put(ConfirmSeeHouse.class.getName(), ConfirmSeeHouse.getInstance());
		/**
		 * 最终确认看房
		 */
		mapFragments.put(LastConfirmSeeHouse.class.getName(), LastConfirmSeeHouse.getInstance());
		
		/**
		 * 个人评价
		 */
		mapFragments.put(PersonalEvaluation.class.getName(), PersonalEvaluation.getInstance());
		
		/**
		 * 房源评价
		 */
		mapFragments.put(HouseEvaluation.class.getName(), HouseEvaluation.getInstance());
	}

	/**
	 * The resource-id form has no effect here; only name-based switching is used.
	 */
	@Override
	public void setId(int resourceId) {
	}

	@Override
	public void setId(String fragmentName) {
		switchFragmen(fragmentName);
	}

	@Override
	public void setId(String fragmentName, Bundle bundle) {
		// Passes the caller's Bundle on to the fragment being shown.
		switchFragmen(fragmentName, bundle);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
