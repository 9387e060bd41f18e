/*
 * Describes one house viewing application. It links the application to a rental listing, a rental
 * recruitment entry and a sale listing, and records the applicant, up to two chosen client users,
 * two proposed viewing times, remarks, refusal details, the application type and the order status.
 * It moves between Android components as a Parcelable: writeToParcel emits all twenty-one fields
 * in declaration order, and readFromParcel, called by CREATOR through the private constructor,
 * reads them back in the same order. The bean does no parsing or validation, so times, user IDs
 * and status stay as the strings they were given.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

// 看房信息
public class TblApplyInfoBean implements IParcelable {

	private long id;// 情况编号
	private String sysNumber;// 编号
	/**
	 * fkId, fkCallinId and sfkId each pair a long ID with a string number. A link that was never
	 * set stays at 0 and null and is parceled that way.
	 */
	private long fkId;// 租房信息 ID
	private String fkSysNumber;// 租房信息编号
	private long fkCallinId;//租房招募信息ID
	private String fkCallinSysNumber;//租房招募信息编号
	private long sfkId;// 售房信息 ID
	private String sfkSysNumber;// 售房信息编号
	/**
	 * From here on, person references are strings even where they hold IDs. They are written with
	 * writeString and may be null, unlike the long IDs above, which default to 0.
	 */
	private String applyUser;// 申请人 ID
	private String applyTime;// 申请时间
	private String userFirst;// 第一个选择的客户端用户 ID
	private String userFirstName;// 第一个选择的客户端用户名称
	private String userSecond;// 第二个选择的客户端用户 ID
	private String userSecondName;// 第二个选择的客户端用户名称
	/**
	 * Viewing times are kept as plain strings; no format is checked or parsed here.
	 */
	private String timeOne;// 客户选择看房时间1
	private String timeTwo;// 客户选择看房时间2
	private String applyRemark;// 申请备注
	private String refuseRemark;// 拒绝原因
	private String refuseTime;// 拒绝时间
	private String applyType;// 申请方（用户 /中介）（userapply/agencyapply/creatListening/beCalling）
	private String orderStatus;// 订单状态 6 肯定看房成功，申不成功客户无法点击，但中介可以点击 2 肯定看房不成功，申成功中介无法点击，客户可以点击

	/**
	 * Android looks up this public static CREATOR to rebuild the bean, and newArray gives a typed
	 * array whose slots are null.
	 */
	public static Parcelable.Creator<TblApplyInfoBean> CREATOR = new Parcelable.Creator<TblApplyInfoBean>() {
		public TblApplyInfoBean createFromParcel(Parcel source) {
			return new TblApplyInfoBean(source);
		}

		public TblApplyInfoBean[] newArray(int size) {
			return new TblApplyInfoBean[size];
		}
	};

	public TblApplyInfoBean() {

	}

	private TblApplyInfoBean(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout alternates long and string for the record itself and its three links, then
		// runs thirteen strings. readFromParcel must match each type and position exactly, because
		// a Parcel keeps no field names.
		dest.writeLong(id);
		dest.writeString(sysNumber);
		dest.writeLong(fkId);
		dest.writeString(fkSysNumber);
		dest.writeLong(fkCallinId);
		dest.writeString(fkCallinSysNumber);
		dest.writeLong(sfkId);
		dest.writeString(sfkSysNumber);
		dest.writeString(applyUser);
		dest.writeString(applyTime);
		dest.writeString(userFirst);
		dest.writeString(userFirstName);
		dest.writeString(userSecond);
		dest.writeString(userSecondName);
		dest.writeString(timeOne);
		dest.writeString(timeTwo);
		dest.writeString(applyRemark);
		dest.writeString(refuseRemark);
		dest.writeString(refuseTime);
		dest.writeString(applyType);
		dest.writeString(orderStatus);
	}

	@Override
	public void readFromParcel(Parcel source) {
		// Mirrors writeToParcel. A new field must be read at the same position where it is
		// written, or every later field receives the wrong value.
		id = source.readLong();
		sysNumber = source.readString();
		fkId = source.readLong();
		fkSysNumber = source.readString();
		fkCallinId = source.readLong();
		fkCallinSysNumber = source.readString();
		sfkId = source.readLong();
		sfkSysNumber = source.readString();
		applyUser = source.readString();
		applyTime = source.readString();
		userFirst = source.readString();
		userFirstName = source.readString();
		userSecond = source.readString();
		userSecondName = source.readString();
		timeOne = source.readString();
		timeTwo = source.readString();
		applyRemark = source.readString();
		refuseRemark = source.readString();
		refuseTime = source.readString();
		applyType = source.readString();
		orderStatus = source.readString();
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

	public long getFkId() {
		return fkId;
	}

	public void setFkId(long fkId) {
		this.fkId = fkId;
	}

	public String getFkSysNumber() {
		return fkSysNumber;
	}

	public void setFkSysNumber(String fkSysNumber) {
		this.fkSysNumber = fkSysNumber;
	}

	public long getFkCallinId() {
		return fkCallinId;
	}

	public void setFkCallinId(long fkCallinId) {
		this.fkCallinId = fkCallinId;
	}

	public String getFkCallinSysNumber() {
		return fkCallinSysNumber;
	}

	public void setFkCallinSysNumber(String fkCallinSysNumber) {
		this.fkCallinSysNumber = fkCallinSysNumber;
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

	public String getApplyUser() {
		return applyUser;
	}

	public void setApplyUser(String applyUser) {
		this.applyUser = applyUser;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getUserFirst() {
		return userFirst;
	}

	public void setUserFirst(String userFirst) {
		this.userFirst = userFirst;
	}

	public String getUserFirstName() {
		return userFirstName;
	}

	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}

	public String getUserSecond() {
		return userSecond;
	}

	public void setUserSecond(String userSecond) {
		this.userSecond = userSecond;
	}

	public String getUserSecondName() {
		return userSecondName;
	}

	public void setUserSecondName(String userSecondName) {
		this.userSecondName = userSecondName;
	}

	public String getTimeOne() {
		return timeOne;
	}

	public void setTimeOne(String timeOne) {
		this.timeOne = timeOne;
	}

	public String getTimeTwo() {
		return timeTwo;
	}

	public void setTimeTwo(String timeTwo) {
		this.timeTwo = timeTwo;
	}

	public String getApplyRemark() {
		return applyRemark;
	}

	public void setApplyRemark(String applyRemark) {
		this.applyRemark = applyRemark;
	}

	public String getRefuseRemark() {
		return refuseRemark;
	}

	public void setRefuseRemark(String refuseRemark) {
		this.refuseRemark = refuseRemark;
	}

	public String getRefuseTime() {
		return refuseTime;
	}

	public void setRefuseTime(String refuseTime) {
		this.refuseTime = refuseTime;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	/**
	 * Returns the raw status string; this class does not interpret what its codes mean.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

}
