/*
 * Shows one of four info-publishing fragments, chosen by the integer "flag" extra of the launching
 * intent. beforeCreate reads the extras and maps each flag to a fragment class name. initData then
 * registers one shared instance per class in mapFragments under that same name and switches to the
 * mapped one, passing the whole extras bundle along. Child fragments move to other screens through
 * the IFragmentChange setId methods, which forward to switchFragmen.
 */
package com.talrinor.ui.common_part;

import android.os.Bundle;
import android.util.SparseArray;

import com.lidroid.xutils.view.annotation.ContentView;
import com.talrinor.R;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.ui.base.BaseChangeFragments;
import com.talrinor.ui.common_part.releases_info.AddPorts;
import com.talrinor.ui.common_part.releases_info.HighQualityHousingPlan;
import com.talrinor.ui.common_part.releases_info.HouseCharacteristic;
import com.talrinor.ui.common_part.releases_info.MatchingFacilities;

/**
 * 
 * @Description: 当我们去发布各种信息时，这个页面切换不同的fg
 * 
 */
@ContentView(R.layout.activity_release_info)
public class ReleasesInfo extends BaseChangeFragments implements IFragmentChange {
    Bundle bundle;
    int flag;
    /**
     * Keys are flag values from the intent; values are class names that equal the keys registered
     * in initFragments.
     */
    private SparseArray<String> fragTag = new SparseArray<String>();

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        // The launching intent must carry extras; if the "flag" key is absent, getInt gives 0,
        // which no entry in fragTag maps.
        bundle = getIntent().getExtras();
        flag = bundle.getInt("flag");

        fragTag.put(6670, HighQualityHousingPlan.class.getName());
        fragTag.put(6674, AddPorts.class.getName());
        fragTag.put(6675, HouseCharacteristic.class.getName());
        fragTag.put(6677, MatchingFacilities.class.getName());
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration must come before the switch so that the name taken from fragTag is already
        // present in mapFragments.
        initFragments();
        switchFragmen(fragTag.get(flag), bundle);
    }

    private void initFragments() {
        mapFragments.put(MatchingFacilities.class.getName(), MatchingFacilities.getInstance());
        mapFragments.put(AddPorts.class.getName(), AddPorts.getInstance());
        mapFragments.put(HighQualityHousingPlan.class.getName(), HighQualityHousingPlan.getInstance());
        mapFragments.put(HouseCharacteristic.class.getName(), HouseCharacteristic.getInstance());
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

}
