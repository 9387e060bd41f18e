/*
 * Carries the summary fields of a sale listing shown in a list and moves them between Android
 * components through a Parcel. CREATOR builds instances through the private Parcel constructor,
 * which hands off to readFromParcel, so writeToParcel and readFromParcel must walk the same 22
 * values in the same order and with the same types. The accessors are plain field access except
 * getReleaseUserPhone, which merges the two phone fields.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 函数功能描述:出售房源简单信息bean（房源列表展示用）
 * 
 */
public class SaleHouseForShowBean implements IParcelable{
	
	//房源基本信息
	private long id;				//房源id
	private String resType;         	//房源类型
	private String featureNames;    //标签名称
	private String communityName;   //小区名称
	private String apartmentName;   //房源户型
	private String rentType;        //租赁方式
    private String conditionName;   //房间装修状况
    private String revonation;
    /**
     * priceName, areaNames, areaNumName and buildNumName are declared here among the other strings
     * but are parceled last, after sysNumber, so the order of declarations does not set the Parcel
     * order.
     */
    private String priceName;		//价格名称
    private String areaNames;	 	//区域名称
    private String areaNumName;
    private String buildNumName;    //楼号简称
	//价格相关信息
	private double price;           //价格
    private String priceUnit;       //价格单位
	//点评相关信息
	private double gradeNum;        //房源得分
	//文件资源信息
	private String smallImageUrl;    //小图片的URL
	private String soundUrl;    //房源录音URL
	//发房人信息
	private String releaseUserName; 	//发房人昵称
	/**
	 * Both phone fields are parceled separately, exactly as stored; only getReleaseUserPhone
	 * combines them.
	 */
	private String releaseUserPhone;
	private String releasePhone;
	private String releaseUserHeadImg;	//发房人头像
	private String sysNumber; //系统编号
	/**
	 * Parcelable的唯一操作对象
	 */
	public static Parcelable.Creator<SaleHouseForShowBean> CREATOR = new Parcelable.Creator<SaleHouseForShowBean>(){
		
		/**
		 * 创建单个对象
		 */
		@Override
		public SaleHouseForShowBean createFromParcel(Parcel source) {
			return new SaleHouseForShowBean(source);
		}
      
        /** 
         * 创建对象数组 
         */  
        @Override  
        public SaleHouseForShowBean[] newArray(int size) {  
            // Returns an array of the requested size whose slots all start as null.
            return new SaleHouseForShowBean[size];  
        } 
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public SaleHouseForShowBean(){
	}
	
	/**
	 * 从序列化后的对象中创建单个对象，与writeToParcel方法的读写顺序必须一致
	 * @param source
	 */
	private SaleHouseForShowBean(Parcel source){
		readFromParcel(source);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel layout by position: 0 is id as a long, 1 to 7 are the strings resType through
		// revonation, 8 is price as a double, 9 is priceUnit, 10 is gradeNum as a double, 11 to 17
		// are the strings smallImageUrl through sysNumber, and 18 to 21 are priceName through
		// buildNumName.
		dest.writeLong(id);
		dest.writeString(resType);
		dest.writeString(featureNames);
		dest.writeString(communityName);
		dest.writeString(apartmentName);
		dest.writeString(rentType);
		dest.writeString(conditionName);
		dest.writeString(revonation);
		dest.writeDouble(price);
		dest.writeString(priceUnit);
		dest.writeDouble(gradeNum);
		dest.writeString(smallImageUrl);
		dest.writeString(soundUrl);
		dest.writeString(releaseUserName);
		dest.writeString(releaseUserPhone);
		dest.writeString(releasePhone);
		dest.writeString(releaseUserHeadImg);
		dest.writeString(sysNumber);
		// These four values are appended after sysNumber to match the tail of readFromParcel, so a
		// new field is best added at the end of both methods together.
		dest.writeString(priceName);
		dest.writeString(areaNames);
		dest.writeString(areaNumName);
		dest.writeString(buildNumName);
	}
	
	@Override
	public void readFromParcel(Parcel source) {
		// Reads must mirror writeToParcel value for value; reading id with readInt instead of
		// readLong, or skipping one string, would shift every later field so that price and the
		// rest get the wrong data.
		id = source.readLong();
		resType = source.readString();
		featureNames = source.readString();
		communityName = source.readString();
		apartmentName = source.readString();
		rentType = source.readString();
		conditionName = source.readString();
		revonation = source.readString();
		// price and gradeNum are the only doubles, at positions 8 and 10; reading either one with
		// another type would misalign every value after it.
		price = source.readDouble();
		priceUnit = source.readString();
		gradeNum = source.readDouble();
		smallImageUrl = source.readString();
		soundUrl = source.readString();
		releaseUserName = source.readString();
		releaseUserPhone = source.readString();
		releasePhone = source.readString();
		releaseUserHeadImg = source.readString();
		sysNumber = source.readString();
		priceName = source.readString();
		areaNames = source.readString();
		areaNumName = source.readString();
		buildNumName = source.readString();
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getResType() {
		return resType;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}
	public String getFeatureNames() {
		return featureNames;
	}
	public void setFeatureNames(String featureNames) {
		this.featureNames = featureNames;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getRevonation() {
		return revonation;
	}
	public void setRevonation(String revonation) {
		this.revonation = revonation;
	}
	public String getApartmentName() {
		return apartmentName;
	}
	public void setApartmentName(String apartmentName) {
		this.apartmentName = apartmentName;
	}
	public String getRentType() {
		return rentType;
	}
	public void setRentType(String rentType) {
		this.rentType = rentType;
	}
	public String getConditionName() {
		return conditionName;
	}
	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getPriceUnit() {
		return priceUnit;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	public double getGradeNum() {
		return gradeNum;
	}
	public void setGradeNum(double gradeNum) {
		this.gradeNum = gradeNum;
	}
	public String getSmallImageUrl() {
		return smallImageUrl;
	}
	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}
	public String getSoundUrl() {
		return soundUrl;
	}
	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}
	public String getReleaseUserName() {
		return releaseUserName;
	}
	public void setReleaseUserName(String releaseUserName) {
		this.releaseUserName = releaseUserName;
	}
	/**
	 * The fallback applies only on null: with releaseUserPhone null and releasePhone "A" this
	 * returns "A", an empty releaseUserPhone is returned as is, and both null gives null. The
	 * field itself is not changed, and writeToParcel stores the raw fields rather than this merged
	 * value.
	 */
	public String getReleaseUserPhone() {
		// releaseUserPhone为空时使用releasePhone
		if(releaseUserPhone == null && releasePhone != null){
			return releasePhone;
		}
		return releaseUserPhone;
	}
	public void setReleaseUserPhone(String releaseUserPhone) {
		this.releaseUserPhone = releaseUserPhone;
	}
	/**
	 * Returns the raw field with no fallback, unlike getReleaseUserPhone.
	 */
	public String getReleasePhone() {
		return releasePhone;
	}
	public void setReleasePhone(String releasePhone) {
		this.releasePhone = releasePhone;
	}
	public String getReleaseUserHeadImg() {
		return releaseUserHeadImg;
	}
	public void setReleaseUserHeadImg(String releaseUserHeadImg) {
		this.releaseUserHeadImg = releaseUserHeadImg;
	}
	public String getSysNumber() {
		return sysNumber;
	}
	public void setSysNumber(String sysNumber) {
		this.sysNumber = sysNumber;
	}
	public String getPriceName() {
		return priceName;
	}
	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}
	public String getAreaNames() {
		return areaNames;
	}
	public void setAreaNames(String areaNames) {
		this.areaNames = areaNames;
	}
	public String getAreaNumName() {
		return areaNumName;
	}
	public void setAreaNumName(String areaNumName) {
		this.areaNumName = areaNumName;
	}
	public String getBuildNumName() {
		return buildNumName;
	}
	public void setBuildNumName(String buildNumName) {
		this.buildNumName = buildNumName;
	}
}
