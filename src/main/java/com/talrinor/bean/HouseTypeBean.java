package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 函数功能描述:户型信息bean
 */
public class HouseTypeBean implements IParcelable{
	
	private int id;
	private String remark;
	private String valueName;
	/**
	 * Parcelable的唯一操作对象
	 */
	public static Parcelable.Creator<HouseTypeBean> CREATOR = new Parcelable.Creator<HouseTypeBean>(){
		
		/**
		 * 创建单个对象
		 */
		@Override
		public HouseTypeBean createFromParcel(Parcel source) {
			return new HouseTypeBean(source);
		}

		/**
		 * 创建对象数组
		 */
		@Override
		public HouseTypeBean[] newArray(int size) {
			return new HouseTypeBean[size];
		}
		
	};
	
	/**
	 * Returns 0 because none of the parceled fields is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	public HouseTypeBean() {
	}
	
	/**
	 * 从序列化后的对象中创建单个对象，与writeToParcel方法的读写顺序必须一致
	 * @param source
	 */
	private HouseTypeBean(Parcel source){
		// Used only by CREATOR. Restoring goes through readFromParcel so there is a single read
		// path to keep in step with writeToParcel.
		readFromParcel(source);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout. readFromParcel must read id, remark and valueName in
		// this same order and with the same types, or every later field comes back shifted.
		dest.writeInt(id);
		dest.writeString(remark);
		dest.writeString(valueName);
	}
	
	@Override
	public void readFromParcel(Parcel source) {
		id = source.readInt();
		remark = source.readString();
		valueName = source.readString();
	}
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the valueName
	 */
	public String getValueName() {
		return valueName;
	}

	/**
	 * @param valueName the valueName to set
	 */
	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
}
