/*
 * Holds a withdrawal account record: id, holder name, account number, account type and a default
 * flag. It is parcelled as a long and then four strings. Name, number and the default flag have
 * setters, while id and type change only through readFromParcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 提现账户bean
 */
public class TblUserAlipayAccountBean implements IParcelable {

    // 账户ID
    private long id;
    // 姓名
    private String accName;
    // 账号
    private String accCode;
    // 账户类型 00支付宝
    private String accType;
    // 是否默认 01默认
    private String isDefault;

    /**
     * This creator is used by the Parcelable framework and rebuilds instances through the private
     * constructor.
     */
    public static Parcelable.Creator<TblUserAlipayAccountBean> CREATOR = new Parcelable.Creator<TblUserAlipayAccountBean>() {
        public TblUserAlipayAccountBean createFromParcel(Parcel source) {
            return new TblUserAlipayAccountBean(source);
        }

        public TblUserAlipayAccountBean[] newArray(int size) {
            return new TblUserAlipayAccountBean[size];
        }
    };

    public TblUserAlipayAccountBean() {

    }

    private TblUserAlipayAccountBean(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(accName);
        dest.writeString(accCode);
        dest.writeString(accType);
        dest.writeString(isDefault);
    }

    /**
     * The long id is read first, just as it was written. Reading it as an int would shift every
     * string after it.
     */
    @Override
    public void readFromParcel(Parcel source) {
        id = source.readLong();
        accName = source.readString();
        accCode = source.readString();
        accType = source.readString();
        isDefault = source.readString();
    }

    public long getId() {
        return id;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getAccCode() {
        return accCode;
    }

    public void setAccCode(String accCode) {
        this.accCode = accCode;
    }

    /**
     * Returns the raw type code; the field comment lists 00 as the only documented value.
     */
    public String getAccType() {
        return accType;
    }

    /**
     * Returns the raw code string, with 01 marking the default account, not a boolean.
     */
    public String getIsDefault() {
        return isDefault;
    }

    /**
     * Takes the same raw code form; for example, "01" marks this account as the default.
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

}
