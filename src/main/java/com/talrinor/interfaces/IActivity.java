package com.talrinor.interfaces;

import android.os.Bundle;

/**
 * 封装一些activity常用的方法,开发者可以直接使用而不用添加对应的方法
 */
public interface IActivity {
	/**
	 * 默认的开始Activity启动另一个activity的方法,无回调,默认不关闭tarActivity
	 * 
	 * @param tarActivity
	 */
	public void startActivity(Class<?> tarActivity);

	/**
	 * 默认的开始Activity启动另一个activity的方法,无回调,默认可以关闭
	 * 
	 * @param tarActivity
	 * @param isFinishCrtActivity
	 *            是否关闭当前activity
	 */

	public void startActivity(Class<?> tarActivity, boolean isFinishCrtActivity);

	/**
	 * 默认的开始Activity启动另一个activity的方法,无回调,
	 * 
	 * @param tarActivity
	 * @param bundle
	 *            向目标activity传递数据
	 * @param isFinishCrtActivity
	 *            是否关闭当前activity
	 */
	public void startActivity(Class<?> tarActivity, Bundle bundle,
			boolean isFinishCrtActivity);

	/**
	 * 有回调的另一种写法，即将requestCode作为该方法的一个属性传入
	 * 
	 * @param requestCodeOutside
	 * @param tarActivity
	 */
	public void startActivityForResult(final int requestCodeOutside,
			final Class<?> tarActivity);

	/**
	 * 有回调的写法，默认关闭当前activity
	 * 
	 * @param requestCodeOutside
	 *            外部调用时需要传回的自定义requestCode,用以区分返回数据
	 */

	public void startActivityForResult(final int requestCodeOutside);

	/**
	 * 有回调的写法，默认关闭当前activity
	 * 
	 * @param tarActivity
	 * @param requestCodeOutside
	 *            外部调用时需要传回的自定义requestCode,用以区分返回数据
	 * @param bundle
	 *            向目标activity传递的数据
	 */
	public void startActivityForResult(final int requestCodeOutside,
			final Class<?> tarActivity, final Bundle bundle);

	/**
	 * 有回调的写法，但是可以不关闭当前activity,注意回调之后背景会有闪烁。请合理使用
	 * 
	 * @param tarActivity
	 * @param requestCodeOutside
	 *            外部调用时需要传回的自定义requestCode,用以区分返回数据
	 * @param isFinishCrtActivity
	 *            是否关闭当前activity
	 */
	public void startActivityForResult(final int requestCodeOutside,
			Class<?> tarActivity, boolean isFinishCrtActivity);

}
