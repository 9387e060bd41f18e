/*
 * Holds the text detail of one house listing, with sale fields, rental fields, estate fields,
 * publisher fields and two image lists, and lets it travel between Android components as a
 * Parcelable. writeToParcel writes every field in one fixed sequence, and readFromParcel, reached
 * through CREATOR and the private constructor, reads them back in that same sequence, because a
 * Parcel stores values by position and carries no field names. Any field that is added, removed or
 * retyped must be changed at the same spot in both methods. The rest of the class is getters and
 * setters over mutable fields, with no checks.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

import java.util.ArrayList;

// 售房二手,租房
public class SaleHouseOfTextDetailBean implements IParcelable {

	private long saleHouseId;// 售房Id
	private String saleHouseSysNumber;// 售房编号
	private String saleRole;// 我是（中介/卖方）
	private String property;// 房源（住宅/商铺……）
	private String rentRole;// 房源角色（业主/中介与业主合谈）
	private String featureNames;// 特色名称集
	private String releaseTime;// 发布时间

	private double totalPrice;// 总价
	private String totalPriceUnit;// 总价单位
	private double price;// 单价
	private String priceUnit;// 单价单位

	private String faceName;// 朝向
	private String curFloor;// 当前楼层
	private String totalFloor;// 楼层总数
	private String apartmentName;// 户型名
	private String conditionName;// 装修情况名
	private String buildTime;// 建筑年代
	private double areaNum;// 房屋面积
	private String areaNumUnit;// 房屋面积单位
	private String houseTypeName;// 房屋类型名
	private String description;// 描述

	private int rentingHouseId;// 租房房源Id
	private String rentingHouseSysNumber;// 租房房源编号
	/**
	 * Boxed Double, unlike the other numeric fields, so it is null until set. writeToParcel turns
	 * that null into 0, and after a round trip through a Parcel it comes back as 0.0, so null rent
	 * and zero rent can no longer be told apart.
	 */
	private Double rentFee;// 租金
	private String rentFeeUnit;// 租金单位
	private String rentType;// 租房类型（个人/品牌公寓）
	private String payType;// 付款方式（押五付一……）
	private double rentMesure;// 租赁面积

	private int communityId;// 小区Id
	private String estateCode;// 小区编号
	private String estateName;// 小区名
	private String areaBusinessName;// 商圈区域名称
	private String buildingTime;// 建筑年代
	private String estateAddr;// 小区地址
	private String estateDescribe;// 小区描述
	private String aroundInfo;// 周边信息
	private String trafficConition;// 交通情况

	private String releaseUserName;// 发布用户名
	private String releaseUserPhone;// 发布用户电话
	private String releaseUserHeadImg;// 发布用户头像
	private double gradeNum;// 用户评分
	private String payMoneyStatus;// 收费状态（0=等待支付，1=已支付，2=免费）

	private String configNames;// 配置设施名称

	/**
	 * Both image lists start out empty rather than null. Field initializers run before the body of
	 * the private Parcel constructor, so readFromParcel has a list to read into when that
	 * constructor calls it.
	 */
	private ArrayList<AffixForShowBean> saleHouseImgList = new ArrayList<AffixForShowBean>();// 售房图片
	private ArrayList<AffixForShowBean> rentingHouseImgList = new ArrayList<AffixForShowBean>();// 租房房源图片

	/**
	 * Android rebuilds a Parcelable by looking up this public static CREATOR field.
	 * createFromParcel builds the bean from the Parcel, and newArray supplies a typed array of the
	 * requested size whose slots are null.
	 */
	public static Parcelable.Creator<SaleHouseOfTextDetailBean> CREATOR = new Parcelable.Creator<SaleHouseOfTextDetailBean>() {
		public SaleHouseOfTextDetailBean createFromParcel(Parcel source) {
			return new SaleHouseOfTextDetailBean(source);
		}

		public SaleHouseOfTextDetailBean[] newArray(int size) {
			return new SaleHouseOfTextDetailBean[size];
		}
	};

	/**
	 * Leaves the strings and the rent fee null, the other numbers at zero and both image lists
	 * empty.
	 */
	public SaleHouseOfTextDetailBean() {

	}

	/**
	 * Private, so beans are rebuilt from a Parcel only through CREATOR. It fills the fields
	 * starting from the current read position of source.
	 */
	private SaleHouseOfTextDetailBean(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		// No field holds a file descriptor, so no special contents flag is reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// From here on, the write order is the Parcel layout, and readFromParcel must consume the
		// same types in the same order. For example, saleHouseId goes first as a 64-bit value via
		// writeLong, so readFromParcel must start with readLong.
		dest.writeLong(saleHouseId);
		dest.writeString(saleHouseSysNumber);
		dest.writeString(saleRole);
		dest.writeString(property);
		dest.writeString(rentRole);
		dest.writeString(featureNames);
		dest.writeString(releaseTime);
		dest.writeDouble(totalPrice);
		dest.writeString(totalPriceUnit);
		dest.writeDouble(price);
		dest.writeString(priceUnit);

		dest.writeString(faceName);
		dest.writeString(curFloor);
		dest.writeString(totalFloor);
		dest.writeString(apartmentName);
		dest.writeString(conditionName);
		dest.writeString(buildTime);
		dest.writeDouble(areaNum);
		dest.writeString(areaNumUnit);
		dest.writeString(houseTypeName);
		dest.writeString(description);

		// rentingHouseId and communityId are ints while saleHouseId is a long, so these use
		// writeInt. Reading one of them with readLong would misalign every later value.
		dest.writeInt(rentingHouseId);
		dest.writeString(rentingHouseSysNumber);
		// A rentFee that was never set is written as 0 so the positional layout stays intact.
		dest.writeDouble(rentFee == null ? 0 : rentFee);
		dest.writeString(rentFeeUnit);
		dest.writeString(rentType);
		dest.writeString(payType);
		dest.writeDouble(rentMesure);

		dest.writeInt(communityId);
		dest.writeString(estateCode);
		dest.writeString(estateName);
		dest.writeString(areaBusinessName);
		dest.writeString(buildingTime);
		dest.writeString(estateAddr);
		dest.writeString(estateDescribe);
		dest.writeString(aroundInfo);
		dest.writeString(trafficConition);

		dest.writeString(releaseUserName);
		dest.writeString(releaseUserPhone);
		// After gradeNum the order is payMoneyStatus and then releaseUserHeadImg, which is not the
		// field declaration order. readFromParcel follows this same order, and the two methods
		// must keep matching.
		dest.writeDouble(gradeNum);
		dest.writeString(payMoneyStatus);
		dest.writeString(releaseUserHeadImg);

		dest.writeString(configNames);

		// writeList stores the list size followed by each element through writeValue, so every
		// element has to be a type that a Parcel can write. An empty list is stored as a zero
		// size.
		dest.writeList(saleHouseImgList);
		dest.writeList(rentingHouseImgList);
	}

	@Override
	public void readFromParcel(Parcel source) {
		// Reads mirror writeToParcel one for one, which assumes source is positioned at the start
		// of data written by writeToParcel.
		saleHouseId = source.readLong();
		saleHouseSysNumber = source.readString();
		saleRole = source.readString();
		property = source.readString();
		rentRole = source.readString();
		featureNames = source.readString();
		releaseTime = source.readString();
		totalPrice = source.readDouble();
		totalPriceUnit = source.readString();
		price = source.readDouble();
		priceUnit = source.readString();

		faceName = source.readString();
		curFloor = source.readString();
		totalFloor = source.readString();
		apartmentName = source.readString();
		conditionName = source.readString();
		buildTime = source.readString();
		areaNum = source.readDouble();
		areaNumUnit = source.readString();
		houseTypeName = source.readString();
		description = source.readString();

		rentingHouseId = source.readInt();
		rentingHouseSysNumber = source.readString();
		// readDouble returns a primitive that is boxed into rentFee, so a bean read from a Parcel
		// never has a null rentFee; an unset fee arrives as 0.0.
		rentFee = source.readDouble();
		rentFeeUnit = source.readString();
		rentType = source.readString();
		payType = source.readString();
		rentMesure = source.readDouble();

		communityId = source.readInt();
		estateCode = source.readString();
		estateName = source.readString();
		areaBusinessName = source.readString();
		buildingTime = source.readString();
		estateAddr = source.readString();
		estateDescribe = source.readString();
		aroundInfo = source.readString();
		trafficConition = source.readString();

		releaseUserName = source.readString();
		releaseUserPhone = source.readString();
		gradeNum = source.readDouble();
		payMoneyStatus = source.readString();
		// Read after payMoneyStatus to match the write order, even though this field is declared
		// earlier.
		releaseUserHeadImg = source.readString();

		configNames = source.readString();

		// readList adds the read elements into the list the field already holds, and the class
		// loader of AffixForShowBean lets those elements be recreated as that type. On a bean
		// whose lists already hold items, the read items are appended after the existing ones.
		source.readList(saleHouseImgList,
				AffixForShowBean.class.getClassLoader());
		source.readList(rentingHouseImgList,
				AffixForShowBean.class.getClassLoader());

	}

	public long getSaleHouseId() {
		return saleHouseId;
	}

	public void setSaleHouseId(long saleHouseId) {
		this.saleHouseId = saleHouseId;
	}

	public String getSaleHouseSysNumber() {
		return saleHouseSysNumber;
	}

	public void setSaleHouseSysNumber(String saleHouseSysNumber) {
		this.saleHouseSysNumber = saleHouseSysNumber;
	}

	public String getSaleRole() {
		return saleRole;
	}

	public void setSaleRole(String saleRole) {
		this.saleRole = saleRole;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getRentRole() {
		return rentRole;
	}

	public void setRentRole(String rentRole) {
		this.rentRole = rentRole;
	}

	public String getFeatureNames() {
		return featureNames;
	}

	public void setFeatureNames(String featureNames) {
		this.featureNames = featureNames;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalPriceUnit() {
		return totalPriceUnit;
	}

	public void setTotalPriceUnit(String totalPriceUnit) {
		this.totalPriceUnit = totalPriceUnit;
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

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public String getCurFloor() {
		return curFloor;
	}

	public void setCurFloor(String curFloor) {
		this.curFloor = curFloor;
	}

	public String getTotalFloor() {
		return totalFloor;
	}

	public void setTotalFloor(String totalFloor) {
		this.totalFloor = totalFloor;
	}

	public String getApartmentName() {
		return apartmentName;
	}

	public void setApartmentName(String apartmentName) {
		this.apartmentName = apartmentName;
	}

	public String getConditionName() {
		return conditionName;
	}

	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}

	public String getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

	public double getAreaNum() {
		return areaNum;
	}

	public void setAreaNum(double areaNum) {
		this.areaNum = areaNum;
	}

	public String getAreaNumUnit() {
		return areaNumUnit;
	}

	public void setAreaNumUnit(String areaNumUnit) {
		this.areaNumUnit = areaNumUnit;
	}

	public String getHouseTypeName() {
		return houseTypeName;
	}

	public void setHouseTypeName(String houseTypeName) {
		this.houseTypeName = houseTypeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRentingHouseId() {
		return rentingHouseId;
	}

	public void setRentingHouseId(int rentingHouseId) {
		this.rentingHouseId = rentingHouseId;
	}

	public String getRentingHouseSysNumber() {
		return rentingHouseSysNumber;
	}

	public void setRentingHouseSysNumber(String rentingHouseSysNumber) {
		this.rentingHouseSysNumber = rentingHouseSysNumber;
	}

	/**
	 * Returns null for a bean built with the default constructor until setRentFee is given a
	 * value, so a caller that unboxes the result to double must check for null first.
	 */
	public Double getRentFee() {
		return rentFee;
	}

	public void setRentFee(Double rentFee) {
		this.rentFee = rentFee;
	}

	public String getRentFeeUnit() {
		return rentFeeUnit;
	}

	public void setRentFeeUnit(String rentFeeUnit) {
		this.rentFeeUnit = rentFeeUnit;
	}

	public String getRentType() {
		return rentType;
	}

	public void setRentType(String rentType) {
		this.rentType = rentType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public double getRentMesure() {
		return rentMesure;
	}

	public void setRentMesure(double rentMesure) {
		this.rentMesure = rentMesure;
	}

	public int getCommunityId() {
		return communityId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public String getEstateCode() {
		return estateCode;
	}

	public void setEstateCode(String estateCode) {
		this.estateCode = estateCode;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public String getAreaBusinessName() {
		return areaBusinessName;
	}

	public void setAreaBusinessName(String areaBusinessName) {
		this.areaBusinessName = areaBusinessName;
	}

	public String getBuildingTime() {
		return buildingTime;
	}

	public void setBuildingTime(String buildingTime) {
		this.buildingTime = buildingTime;
	}

	public String getEstateAddr() {
		return estateAddr;
	}

	public void setEstateAddr(String estateAddr) {
		this.estateAddr = estateAddr;
	}

	public String getEstateDescribe() {
		return estateDescribe;
	}

	public void setEstateDescribe(String estateDescribe) {
		this.estateDescribe = estateDescribe;
	}

	public String getAroundInfo() {
		return aroundInfo;
	}

	public void setAroundInfo(String aroundInfo) {
		this.aroundInfo = aroundInfo;
	}

	public String getTrafficConition() {
		return trafficConition;
	}

	public void setTrafficConition(String trafficConition) {
		this.trafficConition = trafficConition;
	}

	public String getReleaseUserName() {
		return releaseUserName;
	}

	public void setReleaseUserName(String releaseUserName) {
		this.releaseUserName = releaseUserName;
	}

	public String getReleaseUserPhone() {
		return releaseUserPhone;
	}

	public void setReleaseUserPhone(String releaseUserPhone) {
		this.releaseUserPhone = releaseUserPhone;
	}

	public double getGradeNum() {
		return gradeNum;
	}

	public void setGradeNum(double gradeNum) {
		this.gradeNum = gradeNum;
	}

	public String getPayMoneyStatus() {
		return payMoneyStatus;
	}

	public void setPayMoneyStatus(String payMoneyStatus) {
		this.payMoneyStatus = payMoneyStatus;
	}

	public String getConfigNames() {
		return configNames;
	}

	public void setConfigNames(String configNames) {
		this.configNames = configNames;
	}

	/**
	 * Returns the field itself, not a copy. Changes made through the returned list show up in this
	 * bean and in anything written to a Parcel afterwards.
	 */
	public ArrayList<AffixForShowBean> getSaleHouseImgList() {
		return saleHouseImgList;
	}

	/**
	 * Stores the given list itself. readFromParcel needs a non-null list in this field to read
	 * into.
	 */
	public void setSaleHouseImgList(
			ArrayList<AffixForShowBean> saleHouseImgList) {
		this.saleHouseImgList = saleHouseImgList;
	}

	public ArrayList<AffixForShowBean> getRentingHouseImgList() {
		return rentingHouseImgList;
	}

	public void setRentingHouseImgList(
			ArrayList<AffixForShowBean> rentingHouseImgList) {
		this.rentingHouseImgList = rentingHouseImgList;
	}

	public String getReleaseUserHeadImg() {
		return releaseUserHeadImg;
	}

	public void setReleaseUserHeadImg(String releaseUserHeadImg) {
		this.releaseUserHeadImg = releaseUserHeadImg;
	}

}
