/*
 * Pairs a business-circle id with its district name and circle name. They are parcelled as an int
 * followed by two strings.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 区域与商圈bean
 */
public class TblAreaBean implements IParcelable {

    // 商圈ID
    private int id;
    // 区域名称
    private String areaName;
    // 商圈名称
    private String businessName;

    /**
     * This creator is required by Parcelable and rebuilds instances through the private
     * constructor.
     */
    public static Parcelable.Creator<TblAreaBean> CREATOR = new Parcelable.Creator<TblAreaBean>() {
        public TblAreaBean createFromParcel(Parcel source) {
            return new TblAreaBean(source);
        }

        public TblAreaBean[] newArray(int size) {
            return new TblAreaBean[size];
        }
    };

    public TblAreaBean() {

    }

    private TblAreaBean(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(areaName);
        dest.writeString(businessName);
    }

    /**
     * The read order (id, area, business) mirrors writeToParcel. Changing one method without the
     * other swaps the two name strings.
     */
    @Override
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        areaName = source.readString();
        businessName = source.readString();
    }

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBusinessName() {
        return businessName;
    }

}
