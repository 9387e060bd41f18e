/*
 * Holds one selectable item with an int id, two strings and an int selection marker. It parcels
 * them as int, string, string, int, and readFromParcel must keep that exact order. CREATOR uses
 * the private constructor to rebuild instances from a Parcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class HouseCharacteristicBean implements IParcelable {
	private int id;
	private String remark;
	private String valueName;
	/**
	 * An int rather than a boolean, passed through unchanged. No range is checked, so any int
	 * survives a parcel round trip.
	 */
	private int isSelected;

	@Override
	public int describeContents() {
		return 0;
	}
	
	public HouseCharacteristicBean() {}
	
	private HouseCharacteristicBean(Parcel source) {
		readFromParcel(source);
	}
	
	public static Parcelable.Creator<HouseCharacteristicBean> CREATOR = new Parcelable.Creator<HouseCharacteristicBean>() {

		@Override
		public HouseCharacteristicBean createFromParcel(Parcel source) {
			return new HouseCharacteristicBean(source);
		}

		@Override
		public HouseCharacteristicBean[] newArray(int size) {
			return new HouseCharacteristicBean[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Swapping remark and valueName here without the same swap on read raises no error; the
		// two strings would silently trade places.
		dest.writeInt(id);
		dest.writeString(remark);
		dest.writeString(valueName);
		dest.writeInt(isSelected);
	}

	@Override
	public void readFromParcel(Parcel source) {
		id = source.readInt();
		remark = source.readString();
		valueName = source.readString();
		isSelected = source.readInt();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
	
	public int getIsSelected() {
		return isSelected;
	}
	
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
}
