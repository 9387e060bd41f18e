/*
 * Carries a display record of ids, user names, a time string, a type string and a nested
 * SaleHouseForShowBean, and makes it Parcelable so Android components can pass it along.
 * writeToParcel and readFromParcel handle the same nine values in the same order. CREATOR rebuilds
 * an instance through the private Parcel constructor, which simply calls readFromParcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * Every string may be null. writeString and readString carry null through unchanged, and the two
 * longs default to 0.
 */
public class CollectionForShowBean implements IParcelable {
	private long id;
	private String sysNumber;
	private long sfkId;
	private String sfkSysNumber;
	private String releaseUser;
	private String collectUser;
	private String collectTime;
	private String beanType;
	private SaleHouseForShowBean collForShowBean;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public CollectionForShowBean() {}
	
	/**
	 * Only CREATOR reaches this constructor, so readFromParcel is the single place that defines
	 * the read sequence.
	 */
	private CollectionForShowBean(Parcel source) {
		readFromParcel(source);
	}
	
	/**
	 * Android locates this field by the exact name CREATOR when unparcelling. newArray supports
	 * rebuilding typed arrays of this bean.
	 */
	public static Parcelable.Creator<CollectionForShowBean> CREATOR = new Parcelable.Creator<CollectionForShowBean>() {

		@Override
		public CollectionForShowBean createFromParcel(Parcel source) {
			return new CollectionForShowBean(source);
		}

		@Override
		public CollectionForShowBean[] newArray(int size) {
			return new CollectionForShowBean[size];
		}
	};

	/**
	 * Values are read back by position. This order must match readFromParcel exactly: long,
	 * string, long, five strings, then the nested bean.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(sysNumber);
		dest.writeLong(sfkId);
		dest.writeString(sfkSysNumber);
		dest.writeString(releaseUser);
		dest.writeString(collectUser);
		dest.writeString(collectTime);
		dest.writeString(beanType);
		
		// The class name is written with the nested bean so the read side can pick its CREATOR. A
		// null bean is written as a null marker and read back as null.
		dest.writeParcelable(collForShowBean, 0);
	}

	@Override
	public void readFromParcel(Parcel source) {
		id = source.readLong();
		sysNumber = source.readString();
		sfkId = source.readLong();
		sfkSysNumber = source.readString();
		
		releaseUser = source.readString();		
		collectUser = source.readString();
		collectTime = source.readString();
		beanType = source.readString();
		
		// The class loader of SaleHouseForShowBean lets the class named in the parcel be resolved.
		collForShowBean = source.readParcelable(SaleHouseForShowBean.class.getClassLoader());
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSysNumber() {
		return sysNumber;
	}

	public void setSysNumber(String sysNumber) {
		this.sysNumber = sysNumber;
	}
	
	public long getSfkId() {
		return sfkId;
	}
	
	public void setSfkId(long sfkId) {
		this.sfkId = sfkId;
	}

	public String getSfkSysNumber() {
		return sfkSysNumber;
	}

	public void setSfkSysNumber(String sfkSysNumber) {
		this.sfkSysNumber = sfkSysNumber;
	}
	
	public String getReleaseUser() {
		return releaseUser;
	}
	
	public void setReleaseUser(String releaseUser) {
		this.releaseUser = releaseUser;
	}

	public String getCollectUser() {
		return collectUser;
	}

	public void setCollectUser(String collectUser) {
		this.collectUser = collectUser;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}

	public String getBeanType() {
		return beanType;
	}

	public void setBeanType(String beanType) {
		this.beanType = beanType;
	}

	/**
	 * Returns the held reference rather than a copy.
	 */
	public SaleHouseForShowBean getCollForShowBean() {
		return collForShowBean;
	}

	public void setCollForShowBean(SaleHouseForShowBean collForShowBean) {
		this.collForShowBean = collForShowBean;
	}
}
