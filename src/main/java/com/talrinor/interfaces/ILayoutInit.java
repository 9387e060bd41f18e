/*
 * One-method contract: each implementer decides what initLayout sets up.
 */
package com.talrinor.interfaces;

public interface ILayoutInit {
	/**
	 * @说明 : 初始化各个视图
	 */
	public void initLayout();
}
