/*
 * Pairs an emptiness check with changeStatus, which receives a View to update.
 */
package com.talrinor.interfaces;

import android.view.View;

public interface ITextEmpty {

	/**
	 * 判断View视图是否有值,可能要做不同的判断
	 * @return
	 */
	public boolean getEmpty();
	public void changeStatus(View view);
	
	
}
