package com.talrinor.interfaces;

import com.loopj.android.http.RequestParams;

/**
 * Listview内的按钮的点击事件
 */
public interface BtnOnClickListenter {
	/**
	 * 请求数据请求
	 * @param url
	 * @param params
	 */
	public void onClickListener(String url,RequestParams params,int type);

	/**
	 * 点击事件
	 * @param isCheck 是否选中
	 * @param whichBtn 当前按钮类型
	 * @param typeValue 当前标记位
	 */
	public void onClickListener(boolean isCheck,int whichBtn,int typeValue);
}
