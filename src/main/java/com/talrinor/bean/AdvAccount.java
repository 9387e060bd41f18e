/*
 * Carries an advertising account's balance and its recharge order number. Both cross a Parcel in a
 * fixed order: the balance as a double, then the order number as a string.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 广告账户bean
 */
public class AdvAccount implements IParcelable {

    // 账户余额
    private double leftAmount;
    // 充值订单号
    private String payno;

    public static Parcelable.Creator<AdvAccount> CREATOR = new Parcelable.Creator<AdvAccount>() {
        public AdvAccount createFromParcel(Parcel source) {
            return new AdvAccount(source);
        }

        public AdvAccount[] newArray(int size) {
            return new AdvAccount[size];
        }
    };

    public AdvAccount() {

    }

    private AdvAccount(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(leftAmount);
        dest.writeString(payno);
    }

    /**
     * The reads follow the exact order of writeToParcel. Swapping them would read the double's
     * bytes as a string.
     */
    @Override
    public void readFromParcel(Parcel source) {
        leftAmount = source.readDouble();
        payno = source.readString();
    }

    public double getLeftAmount() {
        return leftAmount;
    }

    public String getPayno() {
        return payno;
    }

}
