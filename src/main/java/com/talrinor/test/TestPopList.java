/*
 * Test screen whose PopList method, with the View-parameter signature used by layout onClick
 * handlers, shows a list popup at the bottom of parent_linear.
 */
package com.talrinor.test;

import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.talrinor.R;
import com.talrinor.popup.UEPopupWindow;
import com.talrinor.ui.base.BaseActivity;

@ContentView(R.layout.activity_test_poplist)
public class TestPopList extends BaseActivity {
	@ViewInject(R.id.parent_linear)
	private LinearLayout parent_linear ;
	@Override
	protected void initData() {
		super.initData();
	}

	public void PopList(View view) {
		// A new popup object is made on each call, so each call inflates and builds its own
		// window.
		UEPopupWindow mPopupWindow = new UEPopupWindow();
		mPopupWindow.initPopuWindow(parent_linear,R.layout.item_pop_listview,null, true);
	}
}
