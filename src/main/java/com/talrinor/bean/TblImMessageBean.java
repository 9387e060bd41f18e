/*
 * Holds one instant message: its text or voice reference, send time, sender and receiver
 * identities, and a status int. As a Parcelable, writeToParcel writes nine strings followed by the
 * status int. The CREATOR's createFromParcel goes through the private constructor to
 * readFromParcel, which must consume those values in the same order.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class TblImMessageBean implements IParcelable {
    private String imCode;          //IM会话标识（与某一用户通信的唯一标识）
    private String msgContent;      //消息内容
    /**
     * Stored separately from soundFolder; this bean never joins the two into a path or checks that
     * either exists.
     */
    private String soundName;       //语音名称
    private String soundFolder;     //语音所在文件夹
    /**
     * Plain text with no parsing, so any ordering by time is left to callers.
     */
    private String sendTime;        //发送时间
    private String receiveLoginName;//接受者登录名
    private String sendLoginName;   //发送者登录名
    private String sendName;        //发送者名称
    private String sendHeadImg;     //发送者头像
    /**
     * Copied through the parcel unchanged; this bean gives its values no meaning.
     */
    private int status;             //消息状态

    /**
     * Android requires a static field named CREATOR to rebuild the bean from a Parcel.
     */
    public static Parcelable.Creator<TblImMessageBean> CREATOR = new Parcelable.Creator<TblImMessageBean>() {
        @Override
        public TblImMessageBean createFromParcel(Parcel parcel) {
            return new TblImMessageBean(parcel);
        }

        @Override
        public TblImMessageBean[] newArray(int i) {
            // Only allocates the array; every slot stays null until filled.
            return new TblImMessageBean[i];
        }
    };

    public TblImMessageBean(){

    }

    /**
     * Private, so parcel reads go through CREATOR and reuse the single read path in
     * readFromParcel.
     */
    private TblImMessageBean(Parcel p){
        readFromParcel(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imCode);
        parcel.writeString(msgContent);
        parcel.writeString(soundName);
        parcel.writeString(soundFolder);
        parcel.writeString(sendTime);
        parcel.writeString(receiveLoginName);
        parcel.writeString(sendLoginName);
        parcel.writeString(sendName);
        parcel.writeString(sendHeadImg);
        // The int comes last and readFromParcel reads it last too, after all nine strings. Adding
        // a string field on one side only would make readInt read string data.
        parcel.writeInt(status);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        imCode = parcel.readString();
        msgContent = parcel.readString();
        soundName = parcel.readString();
        soundFolder = parcel.readString();
        sendTime = parcel.readString();
        receiveLoginName = parcel.readString();
        sendLoginName = parcel.readString();
        sendName = parcel.readString();
        sendHeadImg = parcel.readString();
        status = parcel.readInt();
    }

    public String getImCode() {
        return imCode;
    }

    public void setImCode(String imCode) {
        this.imCode = imCode;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundFolder() {
        return soundFolder;
    }

    public void setSoundFolder(String soundFolder) {
        this.soundFolder = soundFolder;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getReceiveLoginName() {
        return receiveLoginName;
    }

    public void setReceiveLoginName(String receiveLoginName) {
        this.receiveLoginName = receiveLoginName;
    }

    public String getSendLoginName() {
        return sendLoginName;
    }

    public void setSendLoginName(String sendLoginName) {
        this.sendLoginName = sendLoginName;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendHeadImg() {
        return sendHeadImg;
    }

    public void setSendHeadImg(String sendHeadImg) {
        this.sendHeadImg = sendHeadImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
