package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 函数功能描述:租房费用支付信息bean
 */
public class RentfeePayInfoBean implements IParcelable{
	
	private String receiveName;
	private String payType;
	private String receiveAlipayAccount;
	/**
	 * 押金
	 */
	private String depositFee;
	/**
	 * 租金
	 */
	private String rentFee;
	/**
	 * 金额
	 */
	private String totalFee;
	/**
	 * Parcelable的唯一操作对象
	 */
	public static Parcelable.Creator<RentfeePayInfoBean> CREATOR = new Parcelable.Creator<RentfeePayInfoBean>(){

		/**
		 * 创建单个对象
		 */
		@Override
		public RentfeePayInfoBean createFromParcel(Parcel source) {
			return new RentfeePayInfoBean(source);
		}

		/**
		 * 创建对象数组
		 */
		@Override
		public RentfeePayInfoBean[] newArray(int size) {
			return new RentfeePayInfoBean[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public RentfeePayInfoBean(){
	}
	
	/**
	 * 从序列化后的对象中创建单个对象，与writeToParcel方法的读写顺序必须一致
	 * @param source
	 */
	private RentfeePayInfoBean(Parcel source){
		readFromParcel(source);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel is six strings in a fixed order. Because they all share one type, a swap
		// between writeToParcel and readFromParcel raises no error but silently puts values into
		// the wrong fields, such as a fee into the account name.
		dest.writeString(receiveName);
		dest.writeString(payType);
		dest.writeString(receiveAlipayAccount);
		// The three amounts are carried as text, not numbers. Nothing in this class parses them or
		// checks how totalFee relates to depositFee and rentFee, so whatever format the caller
		// sets is passed through unchanged.
		dest.writeString(depositFee);
		dest.writeString(rentFee);
		dest.writeString(totalFee);
	}

	@Override
	public void readFromParcel(Parcel source) {
		// Reads must follow the write order above exactly, one readString per writeString.
		receiveName = source.readString();
		payType = source.readString();
		receiveAlipayAccount = source.readString();
		depositFee = source.readString();
		rentFee = source.readString();
		totalFee = source.readString();
	}

	/**
	 * @return the receiveName
	 */
	public String getReceiveName() {
		return receiveName;
	}

	/**
	 * @param receiveName the receiveName to set
	 */
	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	/**
	 * @return the payType
	 */
	public String getPayType() {
		return payType;
	}

	/**
	 * @param payType the payType to set
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * @return the receiveAlipayAccount
	 */
	public String getReceiveAlipayAccount() {
		return receiveAlipayAccount;
	}

	/**
	 * @param receiveAlipayAccount the receiveAlipayAccount to set
	 */
	public void setReceiveAlipayAccount(String receiveAlipayAccount) {
		this.receiveAlipayAccount = receiveAlipayAccount;
	}

	/**
	 * @return the depositFee
	 */
	public String getDepositFee() {
		return depositFee;
	}

	/**
	 * @param depositFee the depositFee to set
	 */
	public void setDepositFee(String depositFee) {
		this.depositFee = depositFee;
	}

	/**
	 * @return the rentFee
	 */
	public String getRentFee() {
		return rentFee;
	}

	/**
	 * @param rentFee the rentFee to set
	 */
	public void setRentFee(String rentFee) {
		this.rentFee = rentFee;
	}

	/**
	 * @return the totalFee
	 */
	public String getTotalFee() {
		return totalFee;
	}

	/**
	 * @param totalFee the totalFee to set
	 */
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
}
