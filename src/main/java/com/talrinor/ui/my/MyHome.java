/*
 * An activity that hosts a set of shared fragment instances, keyed by their fully qualified class
 * names, and switches between them on request. The launch intent may name the first fragment under
 * "fragment_name", and the same extras Bundle is handed to that fragment; without it MyFragment is
 * shown. Hosted fragments move to another screen by calling one of the IFragmentChange setId
 * overloads with a key, optionally with a Bundle.
 */
package com.talrinor.ui.my;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ContentView;
import com.talrinor.R;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.ui.base.BaseChangeFragments;
import com.talrinor.ui.fragment.MyFragment;
import com.talrinor.ui.my.personalcore.AboutUs;
import com.talrinor.ui.my.personalcore.AdvPayoutDetail;
import com.talrinor.ui.my.personalcore.AdverAccount;
import com.talrinor.ui.my.personalcore.AdverPayCenter;
import com.talrinor.ui.my.personalcore.CashAccount;
import com.talrinor.ui.my.personalcore.CashAccountUpdate;
import com.talrinor.ui.my.personalcore.MyCollection;
import com.talrinor.ui.my.personalcore.PersonalData;
import com.talrinor.ui.my.personalcore.PersonalDataUpdate;
import com.talrinor.ui.my.personalcore.PersonalEvaluation;
import com.talrinor.ui.my.personalcore.WantRecommend;

@ContentView(R.layout.activity_myhome)
public class MyHome extends BaseChangeFragments implements IFragmentChange {

	/**
	 * Default key, kept when the intent carries no extras or no "fragment_name" entry.
	 */
	private String selectId = MyFragment.class.getName();
	/**
	 * Launch extras, kept so initData can forward them to the first fragment; null when the intent
	 * has no extras.
	 */
	private Bundle bundle;

	@Override
	protected void beforeCreate() {
		super.beforeCreate();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getString with a default returns the current selectId when the key is absent,
			// so the MyFragment fallback survives.
			selectId = bundle.getString("fragment_name", selectId);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The map is filled before the switch, because the switch is given selectId, a key that
		// initFragments adds.
		initFragments();
		switchFragmen(selectId, bundle);
	}

	private void initFragments() {

		// Each key is the class's getName string, the same value fragments pass to setId; for
		// example, AdvPayoutDetail sends AdverAccount.class.getName() to go back.
		mapFragments.put(CashAccount.class.getName(), CashAccount.getInstance());
		mapFragments.put(CashAccountUpdate.class.getName(),
				CashAccountUpdate.getInstance());
		mapFragments.put(PersonalData.class.getName(),
				PersonalData.getInstance());
		mapFragments.put(PersonalDataUpdate.class.getName(),
				PersonalDataUpdate.getInstance());
		mapFragments.put(PersonalEvaluation.class.getName(),
				PersonalEvaluation.getInstance());
		mapFragments.put(MyFragment.class.getName(), MyFragment.getInstance());
		mapFragments.put(AboutUs.class.getName(), AboutUs.getInstance());
		mapFragments.put(AdverAccount.class.getName(),
				AdverAccount.getInstance());
		mapFragments.put(AdvPayoutDetail.class.getName(),
				AdvPayoutDetail.getInstance());
		mapFragments.put(AdverPayCenter.class.getName(),
				AdverPayCenter.getInstance());
		mapFragments.put(MyCollection.class.getName(),
				MyCollection.getInstance());
		mapFragments.put(WantRecommend.class.getName(),
				WantRecommend.getInstance());
	}

	/**
	 * Integer ids are not used here; the call does nothing.
	 */
	@Override
	public void setId(int id) {
	}

	@Override
	public void setId(String id) {
		switchFragmen(id);
	}

	@Override
	public void setId(String id, Bundle bundle) {
		// Passes the caller's Bundle along with the target key, as AdverAccount does to send a
		// trade date to AdvPayoutDetail.
		switchFragmen(id, bundle);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
