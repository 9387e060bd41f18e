/*
 * Holds a city record: id, remark, name, coordinates and a flag for whether it came from location.
 * It is parcelled as six values in field order and also flattened by toString into one
 * comma-separated line.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 城市信息bean
 */
public class CityBean implements IParcelable {

    // 城市ID
    private int id;
    private String remark;
    // 城市名称
    private String valueName;
    // 纬度
    private double latitude;
    // 经度
    private double longitude;
    // 是否定位所得
    private int isLocalization;

    public static Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    public CityBean() {

    }

    private CityBean(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is int id, two strings, two doubles and the int flag; readFromParcel reads back
     * the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(remark);
        dest.writeString(valueName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(isLocalization);
    }

    @Override
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        remark = source.readString();
        valueName = source.readString();
        latitude = source.readDouble();
        longitude = source.readDouble();
        isLocalization = source.readInt();
    }

    /**
     * The form saved under "city" and parsed back by UEApp.getCityBean():
     * ID,REMARK,NAME,LATITUDE,LONGITUDE,ISLOCATION, e.g. "3,上海,上海,31.2,121.4,0".
     */
    @Override
    public String toString() {
        // A null remark or name is written as the text "null". The doubles use Java's default
        // formatting, for example 31.2.
        return id + "," + remark + "," + valueName + "," + latitude + ","
                + longitude + "," + isLocalization;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The flag has a setter but no getter. Its value leaves the object only through toString and
     * the parcel.
     */
    public void setIsLocalization(int isLocalization) {
        this.isLocalization = isLocalization;
    }

}
