/*
 * Holds one instant-messaging conversation entry: the linked user's identity and avatar, the
 * latest message and its time, an unread count and a status int. writeToParcel flattens the eight
 * fields into a Parcel in a fixed order. The CREATOR rebuilds an instance through the private
 * constructor, which reads them back in that same order via readFromParcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class TblImInfoBean implements IParcelable {
    private String imCode;              //IM信息主键
    private String imLoginName;         //IM关联的用户登录名
    private String imUsrName;           //IM关联的用户名
    private String imHeadImg;           //IM关联的用户头像
    private String imLastMessage;       //IM当前记录最近的信息
    /**
     * Kept as text; nothing in this bean parses or orders by it.
     */
    private String imLastTime;          //IM当前记录最后信息更新时间
    /**
     * Never adjusted inside this class. Callers set it directly, and no check keeps it
     * non-negative.
     */
    private int unReadNums;             //IM当前记录未读信息条数
    /**
     * Copied through unchanged; this bean gives its int values no meaning.
     */
    private int status;                 //IM关联用户状态

    /**
     * Android finds this field by its name CREATOR when reading the bean back from a Parcel.
     */
    public static Parcelable.Creator<TblImInfoBean> CREATOR = new Parcelable.Creator<TblImInfoBean>() {
        @Override
        public TblImInfoBean createFromParcel(Parcel p) {
            return new TblImInfoBean(p);
        }

        @Override
        public TblImInfoBean[] newArray(int i) {
            return new TblImInfoBean[i];
        }
    };

    public TblImInfoBean(){

    }

    /**
     * Private, so parcel reads go through CREATOR; all reading happens in readFromParcel.
     */
    private TblImInfoBean(Parcel p){
        readFromParcel(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imCode);
        parcel.writeString(imLoginName);
        parcel.writeString(imUsrName);
        parcel.writeString(imHeadImg);
        parcel.writeString(imLastMessage);
        parcel.writeString(imLastTime);
        parcel.writeInt(unReadNums);
        parcel.writeInt(status);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        imCode = parcel.readString();
        imLoginName = parcel.readString();
        imUsrName = parcel.readString();
        imHeadImg = parcel.readString();
        imLastMessage = parcel.readString();
        imLastTime = parcel.readString();
        unReadNums = parcel.readInt();
        status = parcel.readInt();
    }

    public String getImCode() {
        return imCode;
    }

    /**
     * The parameter is named mCode, but it is stored in imCode.
     */
    public void setImCode(String mCode) {
        this.imCode = mCode;
    }

    public String getImLoginName() {
        return imLoginName;
    }

    public void setImLoginName(String imLoginName) {
        this.imLoginName = imLoginName;
    }

    public String getImUsrName() {
        return imUsrName;
    }

    public void setImUsrName(String imUsrName) {
        this.imUsrName = imUsrName;
    }

    public String getImHeadImg() {
        return imHeadImg;
    }

    public void setImHeadImg(String imHeadImg) {
        this.imHeadImg = imHeadImg;
    }

    public String getImLastMessage() {
        return imLastMessage;
    }

    public void setImLastMessage(String imLastMessage) {
        this.imLastMessage = imLastMessage;
    }

    public String getImLastTime() {
        return imLastTime;
    }

    public void setImLastTime(String imLastTime) {
        this.imLastTime = imLastTime;
    }

    public int getUnReadNums() {
        return unReadNums;
    }

    public void setUnReadNums(int unReadNums) {
        this.unReadNums = unReadNums;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
