/*
 * Holds one user comment: ids and system numbers for itself and for the records named by fk and
 * sfk, plus its type, text, a float rating, and the commenter's identity and time. It is a
 * Parcelable: writeToParcel writes the fourteen fields in a fixed order, and readFromParcel,
 * reached from CREATOR through the private constructor, reads them back in that same order.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class TblUserCommentBean implements IParcelable {
    /**
     * Each id is a long while its matching system number is a String. They are set independently,
     * and nothing checks one against the other.
     */
    private long id;                    //评论主键
    private String sysNumber;           //评论系统标识（唯一标识）
    private long fkId;                  //评论关联的客源或信息的主键
    private String fkSysNumber;         //评论关联的客源或信息的系统标识
    /**
     * Stays 0 unless set, and a parcel carries that 0 unchanged for a bean that never had it
     * assigned.
     */
    private long sfkId;                 //评论回复关联的评论主键
    private String sfkSysNumber;        //评论回复关联的评论系统标识
    private String sfkUser;             //评论回复关联的评论用户
    private String commentType;         //该字段表示评论类型
    private String commentContent;      //该字段表示评论内容
    /**
     * A float, written with writeFloat and read with readFloat, so a value such as 4.5 passes
     * unchanged. Both sides must agree on the type, because readDouble here would misread this
     * value and every field after it.
     */
    private float commentLevel;         //该字段表示评论满意度
    private String commentUsrLoginName; //该字段表示评论人登录名
    /**
     * Kept as text; no parsing or validation of the time happens in this bean.
     */
    private String commentTime;         //该字段表示评论时间
    private String commentUsrName;      //该字段表示评论人员姓名
    private String commentUsrHeadImg;   //该字段表示评论人头像

    /**
     * Android finds this field by its name CREATOR when unparcelling, so it must keep that name.
     */
    public static Parcelable.Creator<TblUserCommentBean> CREATOR = new Parcelable.Creator<TblUserCommentBean>() {
        @Override
        public TblUserCommentBean createFromParcel(Parcel p) {
            return new TblUserCommentBean(p);
        }

        @Override
        public TblUserCommentBean[] newArray(int i) {
            return new TblUserCommentBean[i];
        }
    };

    public TblUserCommentBean(){

    }

    /**
     * Private, so the only parcel entry point is CREATOR, and the single read path is
     * readFromParcel.
     */
    private TblUserCommentBean(Parcel p){
        readFromParcel(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(sysNumber);
        parcel.writeLong(fkId);
        parcel.writeString(fkSysNumber);
        parcel.writeLong(sfkId);
        parcel.writeString(sfkSysNumber);
        parcel.writeString(sfkUser);
        parcel.writeString(commentType);
        parcel.writeString(commentContent);
        parcel.writeFloat(commentLevel);
        parcel.writeString(commentUsrLoginName);
        parcel.writeString(commentTime);
        parcel.writeString(commentUsrName);
        parcel.writeString(commentUsrHeadImg);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        id = parcel.readLong();
        sysNumber = parcel.readString();
        fkId = parcel.readLong();
        fkSysNumber = parcel.readString();
        sfkId = parcel.readLong();
        sfkSysNumber = parcel.readString();
        sfkUser = parcel.readString();
        commentType = parcel.readString();
        commentContent = parcel.readString();
        commentLevel = parcel.readFloat();
        commentUsrLoginName = parcel.readString();
        commentTime = parcel.readString();
        commentUsrName = parcel.readString();
        commentUsrHeadImg = parcel.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSysNumber() {
        return sysNumber;
    }

    public void setSysNumber(String sysNumber) {
        this.sysNumber = sysNumber;
    }

    public long getFkId() {
        return fkId;
    }

    public void setFkId(long fkId) {
        this.fkId = fkId;
    }

    public String getFkSysNumber() {
        return fkSysNumber;
    }

    public void setFkSysNumber(String fkSysNumber) {
        this.fkSysNumber = fkSysNumber;
    }

    public long getSfkId() {
        return sfkId;
    }

    public void setSfkId(long sfkId) {
        this.sfkId = sfkId;
    }

    public String getSfkSysNumber() {
        return sfkSysNumber;
    }

    public void setSfkSysNumber(String sfkSysNumber) {
        this.sfkSysNumber = sfkSysNumber;
    }

    public String getSfkUser() {
        return sfkUser;
    }

    public void setSfkUser(String sfkUser) {
        this.sfkUser = sfkUser;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public float getCommentLevel() {
        return commentLevel;
    }

    /**
     * Any float is accepted; no range is enforced on the rating.
     */
    public void setCommentLevel(float commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getCommentUsrLoginName() {
        return commentUsrLoginName;
    }

    public void setCommentUsrLoginName(String commentUsrLoginName) {
        this.commentUsrLoginName = commentUsrLoginName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentUsrName() {
        return commentUsrName;
    }

    public void setCommentUsrName(String commentUsrName) {
        this.commentUsrName = commentUsrName;
    }

    public String getCommentUsrHeadImg() {
        return commentUsrHeadImg;
    }

    public void setCommentUsrHeadImg(String commentUsrHeadImg) {
        this.commentUsrHeadImg = commentUsrHeadImg;
    }
}
