package com.talrinor.interfaces;

import java.util.List;

/**
 * 设置adapter相关方法的接口
 * 
 */
public interface IAdapter {
	/**
	 * 获得适配器所装数据类型
	 */
	public List<?> getData();

	/**
	 * 动态设置该adapter的视图状态
	 * 
	 * @param data
	 */
	public void setData(List<?> data);
}
