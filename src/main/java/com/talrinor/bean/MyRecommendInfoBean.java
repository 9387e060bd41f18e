/*
 * Holds a single recommendation-code string and passes it between Android components through a
 * Parcel. CREATOR rebuilds instances through the private Parcel constructor, which hands off to
 * readFromParcel, so the one readString there must stay paired with the one writeString in
 * writeToParcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 函数功能描述:我的推荐信息bean
 */
public class MyRecommendInfoBean implements IParcelable{

	/**
	 * 推荐码信息
	 */
	private String recommendStr;
	/**
	 * Parcelable的唯一操作对象
	 */
	public static Parcelable.Creator<MyRecommendInfoBean> CREATOR = new Parcelable.Creator<MyRecommendInfoBean>(){

		/**
		 * 创建单个对象
		 */
		@Override
		public MyRecommendInfoBean createFromParcel(Parcel source) {
			return new MyRecommendInfoBean(source);
		}

		/**
		 * 创建对象数组
		 */
		@Override
		public MyRecommendInfoBean[] newArray(int size) {
			return new MyRecommendInfoBean[size];
		}
		
	};

	@Override
	public int describeContents() {
		return 0;
	}
	
	public MyRecommendInfoBean() {
	}
	
	/**
	 * 从序列化后的对象中创建单个对象，与writeToParcel方法的读写顺序必须一致
	 * @param source
	 */
	private MyRecommendInfoBean(Parcel source){
		readFromParcel(source);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is the only value written, and a null code is written and read back as null.
		dest.writeString(recommendStr);
	}
	
	@Override
	public void readFromParcel(Parcel source) {
		// Because it is public, this can also refill an existing instance, overwriting its code in
		// place.
		recommendStr = source.readString();
	}

	/**
	 * @return the recommendStr
	 */
	public String getRecommendStr() {
		return recommendStr;
	}

	/**
	 * @param recommendStr the recommendStr to set
	 */
	public void setRecommendStr(String recommendStr) {
		this.recommendStr = recommendStr;
	}
}
