/*
 * Holds one house's click count, total click amount, two identifiers, a source type string and a
 * nested SaleHouseForShowBean, and moves them across Android Parcels. writeToParcel and
 * readFromParcel must use the same order: long, long, String, long, String, then the nested
 * parcelable. If one of them is changed alone, every later field is read from the wrong position.
 * CREATOR rebuilds an instance through the private constructor, which hands the Parcel to
 * readFromParcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class TradeOutDetailBean implements IParcelable{
	private long clickNums;// 点击量
	private long clickAmount;// 点击总金额
	private String fkSysnumber;// 房源标识
	private long pkId;// 我的看房标识
	private String beanType;// 来源类型
	private SaleHouseForShowBean mShowBean;// 房源实体类
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Leaves the numeric fields at 0 and the references null, so values must be filled in through
	 * the setters.
	 */
	public TradeOutDetailBean(){
		
	}
	
	/**
	 * Reached only through CREATOR, so every unmarshalled instance is filled by readFromParcel.
	 */
	private  TradeOutDetailBean(Parcel source){
		readFromParcel(source);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(clickNums);
		dest.writeLong(clickAmount);
		dest.writeString(fkSysnumber);
		dest.writeLong(pkId);
		dest.writeString(beanType);
		// The nested bean is written with flags 0 and is read back last, after beanType.
		dest.writeParcelable(mShowBean, 0);
	}

	@Override
	public void readFromParcel(Parcel source) {
		clickNums = source.readLong();
		clickAmount = source.readLong();
		fkSysnumber = source.readString();
		pkId = source.readLong();
		beanType = source.readString();
		// SaleHouseForShowBean's class loader is passed so the Parcel can resolve the nested
		// bean's class.
		mShowBean = source.readParcelable(SaleHouseForShowBean.class.getClassLoader());
	}
	
	public static Parcelable.Creator<TradeOutDetailBean> CREATOR = new Parcelable.Creator<TradeOutDetailBean>() {

		@Override
		public TradeOutDetailBean createFromParcel(Parcel source) {
			return new TradeOutDetailBean(source);
		}

		@Override
		public TradeOutDetailBean[] newArray(int size) {
			return new TradeOutDetailBean[size];
		}

	};

	public long getClickNums() {
		return clickNums;
	}

	public void setClickNums(long clickNums) {
		this.clickNums = clickNums;
	}

	public long getClickAmount() {
		return clickAmount;
	}

	public void setClickAmount(long clickAmount) {
		this.clickAmount = clickAmount;
	}

	public String getFkSysnumber() {
		return fkSysnumber;
	}

	public void setFkSysnumber(String fkSysnumber) {
		this.fkSysnumber = fkSysnumber;
	}

	public long getPkId() {
		return pkId;
	}

	public void setPkId(long pkId) {
		this.pkId = pkId;
	}

	public String getBeanType() {
		return beanType;
	}

	public void setBeanType(String beanType) {
		this.beanType = beanType;
	}

	public SaleHouseForShowBean getmShowBean() {
		return mShowBean;
	}

	public void setmShowBean(SaleHouseForShowBean mShowBean) {
		this.mShowBean = mShowBean;
	}
}
