/*
 * Holds one record of display data (identifiers, user names, time strings, status strings and a
 * nested SaleHouseForShowBean) and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens every field in a fixed sequence. readFromParcel, reached through CREATOR
 * and the private Parcel constructor, restores them in that same sequence, so the two methods form
 * one contract. The getters and setters do no checking or conversion. Any string may be null, and
 * the long and int fields start at 0 on a new instance.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class CalloutForShowBean implements IParcelable {
	/**
	 * The long identifiers id, fkId, fkCallinId, sfkId and applyId are parcelled with writeLong.
	 * Every other field except gradeNum and the nested bean is parcelled as a string.
	 */
	private long id;
	private String sysNumber;
	private String calloutUser;
	private String callinUser;
	private String calloutTime;
	private String callinTime;
	private long fkId;
	private String fkSysNumber;
	private long fkCallinId;
	private String fkCallinSysNumber;
	private long sfkId;
	private String sfkSysNumber;
	private String answeroutUser;
	private String answeroutTime;
	private String answerinUser;
	private long applyId;
	private String applySysNumber;
	private String applyoutUser;
	private String applyoutTime;
	private String type;
	private String commentStatus;
	private String complaintStatus;
	private String orderStatus;
	private String userFirst;
	private String userFirstPhone;
	private String userSecond;
	private String userSecondPhone;
	private String beanType;
	
	/**
	 * Written with writeParcelable, which stores the class name so the nested bean's own CREATOR
	 * can be found on read. A null value is written as a null marker and comes back as null.
	 */
	private SaleHouseForShowBean callForShowBean;
	private String rentStatus;
	private String rentTime;
	/**
	 * The only int field, parcelled last with writeInt and read last with readInt.
	 */
	private int gradeNum;
	
	/**
	 * Returning 0 declares that the flattened content holds no special objects such as file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	public CalloutForShowBean() {}
	
	/**
	 * Only CREATOR builds instances from a Parcel. Delegating to readFromParcel keeps the read
	 * order in a single place.
	 */
	private CalloutForShowBean(Parcel source) {
		readFromParcel(source);
	}
	
	/**
	 * Android's Parcel code finds this field by the name CREATOR, so renaming it stops the class
	 * from being unparcelled. newArray lets typed arrays of this bean be rebuilt.
	 */
	public static Parcelable.Creator<CalloutForShowBean> CREATOR = new Parcelable.Creator<CalloutForShowBean>() {

		@Override
		public CalloutForShowBean createFromParcel(Parcel source) {
			return new CalloutForShowBean(source);
		}

		@Override
		public CalloutForShowBean[] newArray(int size) {
			return new CalloutForShowBean[size];
		}
	};

	/**
	 * Writes 32 values with no field names, so readFromParcel must read the same types in the same
	 * order. A string added after id but not read back would land in sysNumber and shift every
	 * later value. Swapping two adjacent string writes raises no error at all: for example,
	 * calloutUser and callinUser would silently trade places on the receiving side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(sysNumber);
		dest.writeString(calloutUser);
		dest.writeString(callinUser);
		dest.writeString(calloutTime);
		dest.writeString(callinTime);
		dest.writeLong(fkId);
		dest.writeString(fkSysNumber);
		dest.writeLong(fkCallinId);
		dest.writeString(fkCallinSysNumber);
		dest.writeLong(sfkId);
		dest.writeString(sfkSysNumber);
		dest.writeString(answeroutUser);
		dest.writeString(answeroutTime);
		dest.writeString(answerinUser);
		dest.writeLong(applyId);
		dest.writeString(applySysNumber);
		dest.writeString(applyoutUser);
		dest.writeString(applyoutTime);
		dest.writeString(type);
		dest.writeString(commentStatus);
		dest.writeString(complaintStatus);
		dest.writeString(orderStatus);
		dest.writeString(userFirst);
		dest.writeString(userFirstPhone);
		dest.writeString(userSecond);
		dest.writeString(userSecondPhone);
		dest.writeString(beanType);
		// The nested bean sits between beanType and rentStatus, and the read side must keep it in
		// that slot.
		dest.writeParcelable(callForShowBean, 0);
		dest.writeString(rentStatus);
		dest.writeString(rentTime);
		dest.writeInt(gradeNum);
	}

	/**
	 * Overrides the IParcelable method, so it can also refill an existing instance. Every field is
	 * overwritten from the parcel, including ones that were set before the call.
	 */
	@Override
	public void readFromParcel(Parcel source) {
		id = source.readLong();
		sysNumber = source.readString();
		calloutUser = source.readString();
		callinUser = source.readString();
		calloutTime = source.readString();
		callinTime = source.readString();
		fkId = source.readLong();
		fkSysNumber = source.readString();
		fkCallinId = source.readLong();
		fkCallinSysNumber = source.readString();
		sfkId = source.readLong();
		sfkSysNumber = source.readString();
		answeroutUser = source.readString();
		answeroutTime = source.readString();
		answerinUser = source.readString();
		applyId = source.readLong();
		applySysNumber = source.readString();
		applyoutUser = source.readString();
		applyoutTime = source.readString();
		type = source.readString();
		commentStatus = source.readString();
		complaintStatus = source.readString();
		orderStatus = source.readString();
		userFirst = source.readString();
		userFirstPhone = source.readString();
		userSecond = source.readString();
		userSecondPhone = source.readString();
		beanType = source.readString();
		// The class loader of SaleHouseForShowBean is passed so the class name stored in the
		// parcel can be resolved to that class.
		callForShowBean = source.readParcelable(SaleHouseForShowBean.class.getClassLoader());
		rentStatus = source.readString();
		rentTime = source.readString();
		gradeNum = source.readInt();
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

	public String getCalloutUser() {
		return calloutUser;
	}

	public void setCalloutUser(String calloutUser) {
		this.calloutUser = calloutUser;
	}

	public String getCallinUser() {
		return callinUser;
	}

	public void setCallinUser(String callinUser) {
		this.callinUser = callinUser;
	}

	public String getCallinTime() {
		return callinTime;
	}

	public void setCallinTime(String callinTime) {
		this.callinTime = callinTime;
	}

	public String getCalloutTime() {
		return calloutTime;
	}

	public void setCalloutTime(String calloutTime) {
		this.calloutTime = calloutTime;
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
	
	public String getAnsweroutUser() {
		return answeroutUser;
	}

	public void setAnsweroutUser(String answeroutUser) {
		this.answeroutUser = answeroutUser;
	}

	public String getAnsweroutTime() {
		return answeroutTime;
	}

	public void setAnsweroutTime(String answeroutTime) {
		this.answeroutTime = answeroutTime;
	}

	public String getAnswerinUser() {
		return answerinUser;
	}

	public void setAnswerinUser(String answerinUser) {
		this.answerinUser = answerinUser;
	}

	public long getApplyId() {
		return applyId;
	}

	public void setApplyId(long applyId) {
		this.applyId = applyId;
	}

	public String getApplySysNumber() {
		return applySysNumber;
	}

	public void setApplySysNumber(String applySysNumber) {
		this.applySysNumber = applySysNumber;
	}

	public String getApplyoutUser() {
		return applyoutUser;
	}

	public void setApplyoutUser(String applyoutUser) {
		this.applyoutUser = applyoutUser;
	}

	public String getApplyoutTime() {
		return applyoutTime;
	}

	public void setApplyoutTime(String applyoutTime) {
		this.applyoutTime = applyoutTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getComplaintStatus() {
		return complaintStatus;
	}

	public void setComplaintStatus(String complaintStatus) {
		this.complaintStatus = complaintStatus;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getUserFirst() {
		return userFirst;
	}

	public void setUserFirst(String userFirst) {
		this.userFirst = userFirst;
	}

	public String getUserFirstPhone() {
		return userFirstPhone;
	}

	public void setUserFirstPhone(String userFirstPhone) {
		this.userFirstPhone = userFirstPhone;
	}

	public String getUserSecond() {
		return userSecond;
	}

	public void setUserSecond(String userSecond) {
		this.userSecond = userSecond;
	}

	public String getUserSecondPhone() {
		return userSecondPhone;
	}

	public void setUserSecondPhone(String userSecondPhone) {
		this.userSecondPhone = userSecondPhone;
	}

	public String getBeanType() {
		return beanType;
	}

	public void setBeanType(String beanType) {
		this.beanType = beanType;
	}

	/**
	 * Returns the held reference, not a copy, so changes made through it show up in this bean.
	 */
	public SaleHouseForShowBean getCallForShowBean() {
		return callForShowBean;
	}
	
	public void setCallForShowBean(SaleHouseForShowBean callForShowBean) {
		this.callForShowBean = callForShowBean;
	}

	public String getRentStatus() {
		return rentStatus;
	}

	public void setRentStatus(String rentStatus) {
		this.rentStatus = rentStatus;
	}

	public String getRentTime() {
		return rentTime;
	}

	public void setRentTime(String rentTime) {
		this.rentTime = rentTime;
	}

	public int getGradeNum() {
		return gradeNum;
	}

	public void setGradeNum(int gradeNum) {
		this.gradeNum = gradeNum;
	}
}
