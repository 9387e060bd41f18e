/*
 * Holds one per-date trade summary with in and out totals, a difference kept as text, and the
 * date, and carries it through a Parcel. writeToParcel and readFromParcel handle the five fields
 * in the same order. The CREATOR builds new instances through the private constructor, which calls
 * readFromParcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class TblTradeSummaryBean implements IParcelable {
    private int id;                         //交易汇总主键
    private double tradeInMoney;            //该日期下的汇款总额
    private double tradeOutMoney;           //该日期下的回款总额
    /**
     * Stored on its own as a String; nothing here derives it from tradeInMoney and tradeOutMoney.
     * With in 500.0 and out 300.0, it still holds whatever was last set, which is null by default.
     */
    private String leftAmount;              //该日期下的汇款与回款的差额
    private String tradeDate;               //交易日期

    public static Parcelable.Creator<TblTradeSummaryBean> CREATOR = new Parcelable.Creator<TblTradeSummaryBean>() {
        @Override
        public TblTradeSummaryBean createFromParcel(Parcel parcel) {
            return new TblTradeSummaryBean(parcel);
        }

        @Override
        public TblTradeSummaryBean[] newArray(int i) {
            return new TblTradeSummaryBean[i];
        }
    };

    public TblTradeSummaryBean() {

    }

    /**
     * Private, so parcel-based construction goes through CREATOR.
     */
    private TblTradeSummaryBean(Parcel p){
        readFromParcel(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeDouble(tradeInMoney);
        parcel.writeDouble(tradeOutMoney);
        parcel.writeString(leftAmount);
        parcel.writeString(tradeDate);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        id = parcel.readInt();
        tradeInMoney = parcel.readDouble();
        tradeOutMoney = parcel.readDouble();
        leftAmount = parcel.readString();
        tradeDate = parcel.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getTradeInMoney() {
        return tradeInMoney;
    }

    public void setTradeInMoney(double tradeInMoney) {
        this.tradeInMoney = tradeInMoney;
    }

    public double getTradeOutMoney() {
        return tradeOutMoney;
    }

    public void setTradeOutMoney(double tradeOutMoney) {
        this.tradeOutMoney = tradeOutMoney;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    /**
     * Takes the string as given; no numeric format is checked.
     */
    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
