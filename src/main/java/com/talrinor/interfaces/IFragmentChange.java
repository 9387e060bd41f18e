/*
 * Three setId overloads accept a string id, a string id with a Bundle, or an int id.
 */
package com.talrinor.interfaces;

import android.os.Bundle;

/**
 * @Description:通过此接口来获取切换到当前fragment所传入的id
 */
public interface IFragmentChange {

	public void setId(String id);

	public void setId(String id, Bundle bundle);

	public void setId(int id);// 针对中介业务
}
