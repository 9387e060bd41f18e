/*
 * Adds readFromParcel to Parcelable so an object can refill its fields from a Parcel.
 */
package com.talrinor.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

public interface IParcelable extends Parcelable {
	public void readFromParcel(Parcel source); // 实体类转换方法
}
