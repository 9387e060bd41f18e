/*
 * Holds a user's full profile: login, nickname, type and rating, personal details, payment and
 * company details, contact phone, pay status, and a linked rental request id and number. Education
 * and household registration are kept both as numeric ids and as names. The profile travels
 * through a Parcel as 24 values, written and read in one fixed order. Only getters are public, so
 * within this class readFromParcel is the only method that changes the values.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 用户信息bean
 */
public class TblUsrInfoBean implements IParcelable {

    // 登录名(手机号)
    private String loginName;
    // 昵称
    private String name;
    // 用户类型 00个人 01经纪人 02公司
    private String userType;
    // 头像相对路径
    private String headImg;
    // 评价分数
    private String commentLevel;
    // 年龄
    private int age;
    // 性别 00男 01女 02保密
    private String sex;
    // 学历ID
    private int graduation;
    // 学历
    private String graduationName;
    // 户籍ID
    private int houseHold;
    // 户籍
    private String houseHoldName;
    // 身份证号
    private String idCard;
    // 工作单位
    private String workAddr;
    // 微信号
    private String email;
    // 支付宝账号
    private String alipayAcct;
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
    // 求租ID
    private long hireCalloutOfTextId;
    // 求租编号
    private String hireCalloutOfTextSysNumber;

    /**
     * createFromParcel goes through the private constructor, and newArray allocates a typed array
     * of nulls.
     */
    public static Parcelable.Creator<TblUsrInfoBean> CREATOR = new Parcelable.Creator<TblUsrInfoBean>() {
        public TblUsrInfoBean createFromParcel(Parcel source) {
            return new TblUsrInfoBean(source);
        }

        public TblUsrInfoBean[] newArray(int size) {
            return new TblUsrInfoBean[size];
        }
    };

    public TblUsrInfoBean() {

    }

    /**
     * This constructor is private, so a Parcel becomes an instance only through CREATOR.
     */
    private TblUsrInfoBean(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value is a string except four. age, graduation and houseHold are ints at positions 6,
     * 8 and 10, and hireCalloutOfTextId is a long at position 23. Any change must be repeated at
     * the same position in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginName);
        dest.writeString(name);
        dest.writeString(userType);
        dest.writeString(headImg);
        dest.writeString(commentLevel);
        dest.writeInt(age);
        dest.writeString(sex);
        dest.writeInt(graduation);
        dest.writeString(graduationName);
        dest.writeInt(houseHold);
        dest.writeString(houseHoldName);
        dest.writeString(idCard);
        dest.writeString(workAddr);
        dest.writeString(email);
        dest.writeString(alipayAcct);
        dest.writeString(companyName);
        dest.writeString(companyTel);
        dest.writeString(companyAddr);
        dest.writeString(companyDescribe);
        dest.writeString(sellingPlace);
        dest.writeString(phone);
        dest.writeString(payMoneyStatus);
        dest.writeLong(hireCalloutOfTextId);
        dest.writeString(hireCalloutOfTextSysNumber);
    }

    /**
     * Reads back in write order. One misplaced read would shift every later field and break the
     * int and long reads.
     */
    @Override
    public void readFromParcel(Parcel source) {
        loginName = source.readString();
        name = source.readString();
        userType = source.readString();
        headImg = source.readString();
        commentLevel = source.readString();
        age = source.readInt();
        sex = source.readString();
        graduation = source.readInt();
        graduationName = source.readString();
        houseHold = source.readInt();
        houseHoldName = source.readString();
        idCard = source.readString();
        workAddr = source.readString();
        email = source.readString();
        alipayAcct = source.readString();
        companyName = source.readString();
        companyTel = source.readString();
        companyAddr = source.readString();
        companyDescribe = source.readString();
        sellingPlace = source.readString();
        phone = source.readString();
        payMoneyStatus = source.readString();
        hireCalloutOfTextId = source.readLong();
        hireCalloutOfTextSysNumber = source.readString();
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public String getUserType() {
        return userType;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * The rating is kept as a string, so numeric use needs parsing first.
     */
    public String getCommentLevel() {
        return commentLevel;
    }

    public int getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Returns the numeric id of the education level; getGraduationName returns its text.
     */
    public int getGraduation() {
        return graduation;
    }

    public String getGraduationName() {
        return graduationName;
    }

    /**
     * Returns the numeric id of the household registration; getHouseHoldName returns its text.
     */
    public int getHouseHold() {
        return houseHold;
    }

    public String getHouseHoldName() {
        return houseHoldName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getWorkAddr() {
        return workAddr;
    }

    public String getEmail() {
        return email;
    }

    public String getAlipayAcct() {
        return alipayAcct;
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

    public String getPayMoneyStatus() {
        return payMoneyStatus;
    }

    /**
     * On an instance built by the public constructor this stays 0 until readFromParcel fills it.
     */
    public long getHireCalloutOfTextId() {
        return hireCalloutOfTextId;
    }

    public String getHireCalloutOfTextSysNumber() {
        return hireCalloutOfTextSysNumber;
    }

}
