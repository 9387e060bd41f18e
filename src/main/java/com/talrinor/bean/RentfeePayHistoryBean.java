package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 函数功能描述:租房历史租金支付信息bean
 */
public class RentfeePayHistoryBean implements IParcelable{

	private int id;
	/**
	 * 支付时间
	 */
	private String payTime;
	/**
	 * 支付金额
	 */
	private double realPayAmount;
	/**
	 * 支付备注
	 */
	private String payRemark;
	/**
	 * Parcelable的唯一操作对象
	 */
	public static Parcelable.Creator<RentfeePayHistoryBean> CREATOR = new Parcelable.Creator<RentfeePayHistoryBean>(){
		
		/**
		 * 创建单个对象
		 */
		@Override
		public RentfeePayHistoryBean createFromParcel(Parcel source) {
			return new RentfeePayHistoryBean(source);
		}

		/**
		 * 创建对象数组
		 */
		@Override
		public RentfeePayHistoryBean[] newArray(int size) {
			return new RentfeePayHistoryBean[size];
		}
		
	};

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Until set, id and realPayAmount stay 0 and the strings stay null.
	 */
	public RentfeePayHistoryBean() {
	}
	
	/**
	 * 从序列化后的对象中创建单个对象，与writeToParcel方法的读写顺序必须一致
	 * @param source
	 */
	private RentfeePayHistoryBean(Parcel source){
		readFromParcel(source);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel layout is int, string, double, string. readFromParcel must mirror it with the
		// same typed calls, since a readInt or readString at the double's slot misreads every
		// value after it.
		dest.writeInt(id);
		dest.writeString(payTime);
		dest.writeDouble(realPayAmount);
		dest.writeString(payRemark);
	}

	@Override
	public void readFromParcel(Parcel source) {
		id = source.readInt();
		payTime = source.readString();
		// Pairs with writeDouble. Changing the type of realPayAmount means changing both sides
		// together.
		realPayAmount = source.readDouble();
		payRemark = source.readString();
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
	 * @return the payTime
	 */
	public String getPayTime() {
		return payTime;
	}

	/**
	 * @param payTime the payTime to set
	 */
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	/**
	 * @return the realPayAmount
	 */
	public double getRealPayAmount() {
		return realPayAmount;
	}

	/**
	 * @param realPayAmount the realPayAmount to set
	 */
	public void setRealPayAmount(double realPayAmount) {
		this.realPayAmount = realPayAmount;
	}

	/**
	 * @return the payRemark
	 */
	public String getPayRemark() {
		return payRemark;
	}

	/**
	 * @param payRemark the payRemark to set
	 */
	public void setPayRemark(String payRemark) {
		this.payRemark = payRemark;
	}
}
