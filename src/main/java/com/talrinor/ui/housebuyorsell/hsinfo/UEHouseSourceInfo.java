/*
 * Hosts the house-listing detail screens as fragments and switches between them by class name.
 * beforeCreate reads the launch extras and takes fragment_name from them, falling back to the text
 * rent detail. initData then registers the shared singleton fragments and shows the chosen one
 * with the same extras. Fragments switch screens through the IFragmentChange setId methods.
 */
package com.talrinor.ui.housebuyorsell.hsinfo;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ContentView;
import com.talrinor.R;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.ui.base.BaseChangeFragments;
import com.talrinor.utils.AppLog;

/**
 * 房源信息界面，按 fragment_name 切换详情页面
 */
@ContentView(R.layout.activity_myhome)
public class UEHouseSourceInfo extends BaseChangeFragments implements IFragmentChange {
	
	private String selectId = RentTextDetailFragment.class.getName();
	private Bundle bundle;
	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		bundle = getIntent().getExtras();
		if (bundle!=null) {
			// When extras carry "fragment_name", it replaces the default.
			selectId = bundle.getString("fragment_name", selectId);
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Must come first, because switchFragmen looks the name up in mapFragments.
		initFragments();
		switchFragmen(selectId,bundle);
	}

	private void initFragments(){
		// Keys are fully qualified class names, the same strings passed as fragment_name and to
		// setId.
		mapFragments.put(RentTextDetailFragment.class.getName(), RentTextDetailFragment.getInstance());
		mapFragments.put(RentSoundDetailFragment.class.getName(), RentSoundDetailFragment.getInstance());
		mapFragments.put(SaleHouseOfTextFragment.class.getName(), SaleHouseOfTextFragment.getInstance());
		mapFragments.put(BuyHousePersonInfo.class.getName(), BuyHousePersonInfo.getInstance());
		mapFragments.put(LivesRentFragment.class.getName(), LivesRentFragment.getInstance());
		mapFragments.put(PersonalEvaluation.class.getName(), PersonalEvaluation.getInstance());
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
		// Logs the target name before switching, passing the caller's bundle on to the fragment.
		AppLog.e(id);
		switchFragmen(id,bundle);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
