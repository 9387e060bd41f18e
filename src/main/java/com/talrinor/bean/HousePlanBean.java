/*
 * Holds two groups of three strings, one under the fine prefix and one under the time prefix, each
 * with a type, a unit price and a total price. All six are parcelled as strings. Prices stay text:
 * nothing here parses them or checks that a total matches a unit price, so a value such as "12.50"
 * round-trips exactly as given. CREATOR rebuilds instances through the private constructor, which
 * calls readFromParcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class HousePlanBean implements IParcelable {
	private String fineType;
	private String fineUnitPrice;
	private String fineTotalPrice;
	private String timeType;
	private String timeUnitPrice;
	private String timeTotalPrice;

	@Override
	public int describeContents() {
		return 0;
	}

	public HousePlanBean() {
	}

	private HousePlanBean(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Android finds this field by the name CREATOR. newArray supports typed arrays of this bean.
	 */
	public static Parcelable.Creator<HousePlanBean> CREATOR = new Parcelable.Creator<HousePlanBean>() {

		@Override
		public HousePlanBean createFromParcel(Parcel source) {
			return new HousePlanBean(source);
		}

		@Override
		public HousePlanBean[] newArray(int size) {
			return new HousePlanBean[size];
		}
	};

	/**
	 * All six values share one type, so a write order that differs from readFromParcel raises no
	 * error. Instead it silently moves data, for example putting fineTotalPrice into
	 * fineUnitPrice.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fineType);
		dest.writeString(fineUnitPrice);
		dest.writeString(fineTotalPrice);
		dest.writeString(timeType);
		dest.writeString(timeUnitPrice);
		dest.writeString(timeTotalPrice);
	}

	/**
	 * Reads the fine group first and the time group second, mirroring writeToParcel. Null strings
	 * come back as null.
	 */
	@Override
	public void readFromParcel(Parcel source) {
		fineType = source.readString();
		fineUnitPrice = source.readString();
		fineTotalPrice = source.readString();

		timeType = source.readString();
		timeUnitPrice = source.readString();
		timeTotalPrice = source.readString();
	}

	public String getFineType() {
		return fineType;
	}

	public void setFineType(String fineType) {
		this.fineType = fineType;
	}

	public String getFineUnitPrice() {
		return fineUnitPrice;
	}

	public void setFineUnitPrice(String fineUnitPrice) {
		this.fineUnitPrice = fineUnitPrice;
	}

	public String getFineTotalPrice() {
		return fineTotalPrice;
	}

	public void setFineTotalPrice(String fineTotalPrice) {
		this.fineTotalPrice = fineTotalPrice;
	}

	public String getTimeType() {
		return timeType;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}

	public String getTimeUnitPrice() {
		return timeUnitPrice;
	}

	public void setTimeUnitPrice(String timeUnitPrice) {
		this.timeUnitPrice = timeUnitPrice;
	}

	public String getTimeTotalPrice() {
		return timeTotalPrice;
	}

	public void setTimeTotalPrice(String timeTotalPrice) {
		this.timeTotalPrice = timeTotalPrice;
	}
}
