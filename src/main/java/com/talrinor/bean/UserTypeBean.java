/*
 * Holds a user type as a code and a display title, parcelled as two strings. Both fields have
 * setters, so an instance can also be filled without a Parcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 用户类型bean
 */
public class UserTypeBean implements IParcelable {

    // 类型 00个人 01经纪人 02公司
    private String type;
    // 类型名称
    private String title;

    public static Parcelable.Creator<UserTypeBean> CREATOR = new Parcelable.Creator<UserTypeBean>() {
        public UserTypeBean createFromParcel(Parcel source) {
            return new UserTypeBean(source);
        }

        public UserTypeBean[] newArray(int size) {
            return new UserTypeBean[size];
        }
    };

    public UserTypeBean() {

    }

    private UserTypeBean(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
    }

    /**
     * type is read before title, the same order writeToParcel uses.
     */
    @Override
    public void readFromParcel(Parcel source) {
        type = source.readString();
        title = source.readString();
    }

    /**
     * Returns the raw code 00, 01 or 02, as listed on the field.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
