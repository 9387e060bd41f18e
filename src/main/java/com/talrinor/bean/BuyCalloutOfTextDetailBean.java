/*
 * Holds the profile of the user who published a purchase request: identity, rating, personal
 * details, company details, contact phone and pay status. The class has no setters, so
 * readFromParcel is the only method that assigns the fields. It writes and reads them in one fixed
 * order.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 求购发布者的个人信息bean
 */
public class BuyCalloutOfTextDetailBean implements IParcelable {

    // 登录名(手机号)
    private String loginName;
    // 昵称
    private String name;
    // 头像相对路径
    private String headImg;
    // 评价分数
    private double gradeNum;
    // 用户类型 00个人 01经纪人 02公司
    private String userType;
    // 性别 00男 01女 02保密
    private String userSex;
    // 年龄
    private int userAge;
    // 学历
    private String userGraduation;
    // 身份证号
    private String idCard;
    // 户籍
    private String houseHold;
    // 工作单位
    private String workAddr;
    // 微信号
    private String email;
    // 公司名
    private String companyName;
    // 公司电话
    private String companyTel;
    // 公司地址
    private String companyAddr;
    // 公司介绍
    private String companyDescribe;
    // 代理地
    private String sellingPlace;
    // 联系电话
    private String phone;
    // 付费状态 01为忙
    private String payMoneyStatus;

    /**
     * createFromParcel builds an instance through the private constructor, and newArray allocates
     * a typed array whose slots start as null.
     */
    public static Parcelable.Creator<BuyCalloutOfTextDetailBean> CREATOR = new Parcelable.Creator<BuyCalloutOfTextDetailBean>() {
        public BuyCalloutOfTextDetailBean createFromParcel(Parcel source) {
            return new BuyCalloutOfTextDetailBean(source);
        }

        public BuyCalloutOfTextDetailBean[] newArray(int size) {
            return new BuyCalloutOfTextDetailBean[size];
        }
    };

    public BuyCalloutOfTextDetailBean() {

    }

    /**
     * This constructor is private, so unparcelling goes through CREATOR and all state comes from
     * readFromParcel.
     */
    private BuyCalloutOfTextDetailBean(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nineteen values in declaration order. gradeNum goes as a double and userAge as an
     * int; all the others are strings. readFromParcel must read in exactly this order and with the
     * same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginName);
        dest.writeString(name);
        dest.writeString(headImg);
        dest.writeDouble(gradeNum);
        dest.writeString(userType);
        dest.writeString(userSex);
        dest.writeInt(userAge);
        dest.writeString(userGraduation);
        dest.writeString(idCard);
        dest.writeString(houseHold);
        dest.writeString(workAddr);
        dest.writeString(email);
        dest.writeString(companyName);
        dest.writeString(companyTel);
        dest.writeString(companyAddr);
        dest.writeString(companyDescribe);
        dest.writeString(sellingPlace);
        dest.writeString(phone);
        dest.writeString(payMoneyStatus);
    }

    /**
     * Mirrors writeToParcel field by field. A new field must go into the same position in both
     * methods, or every later value lands in the wrong field.
     */
    @Override
    public void readFromParcel(Parcel source) {
        loginName = source.readString();
        name = source.readString();
        headImg = source.readString();
        gradeNum = source.readDouble();
        userType = source.readString();
        userSex = source.readString();
        userAge = source.readInt();
        userGraduation = source.readString();
        idCard = source.readString();
        houseHold = source.readString();
        workAddr = source.readString();
        email = source.readString();
        companyName = source.readString();
        companyTel = source.readString();
        companyAddr = source.readString();
        companyDescribe = source.readString();
        sellingPlace = source.readString();
        phone = source.readString();
        payMoneyStatus = source.readString();
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public double getGradeNum() {
        return gradeNum;
    }

    /**
     * Returns the raw code 00, 01 or 02, not a display label.
     */
    public String getUserType() {
        return userType;
    }

    /**
     * Returns the raw code 00, 01 or 02 as listed on the field, not a display label.
     */
    public String getUserSex() {
        return userSex;
    }

    public int getUserAge() {
        return userAge;
    }

    public String getUserGraduation() {
        return userGraduation;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getHouseHold() {
        return houseHold;
    }

    public String getWorkAddr() {
        return workAddr;
    }

    /**
     * The field is named email, but its declaration comment says it holds the WeChat ID.
     */
    public String getEmail() {
        return email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public String getCompanyDescribe() {
        return companyDescribe;
    }

    public String getSellingPlace() {
        return sellingPlace;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the raw status code; the field comment marks 01 as busy.
     */
    public String getPayMoneyStatus() {
        return payMoneyStatus;
    }

}
