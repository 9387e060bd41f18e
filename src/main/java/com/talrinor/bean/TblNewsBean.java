/*
 * Holds a news item: id, title, summary, HTML body, publish time and title image path. It is
 * parcelled as a long followed by five strings in field order.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 资讯bean
 */
public class TblNewsBean implements IParcelable {

    // 资讯ID
    private long id;
    // 标题
    private String title;
    // 摘要
    private String newsDesc;
    // 正文(HTML)
    private String newsContent;
    // 发布时间
    private String publishTime;
    // 标题图片相对路径
    private String titleImg;

    /**
     * createFromParcel delegates to the private constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static Parcelable.Creator<TblNewsBean> CREATOR = new Parcelable.Creator<TblNewsBean>() {
        public TblNewsBean createFromParcel(Parcel source) {
            return new TblNewsBean(source);
        }

        public TblNewsBean[] newArray(int size) {
            return new TblNewsBean[size];
        }
    };

    public TblNewsBean() {

    }

    private TblNewsBean(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All six values are written even when null, since writeString accepts null and readString
     * later returns null in its place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(newsDesc);
        dest.writeString(newsContent);
        dest.writeString(publishTime);
        dest.writeString(titleImg);
    }

    /**
     * Reads the long id first and then the five strings, exactly in the order written.
     */
    @Override
    public void readFromParcel(Parcel source) {
        id = source.readLong();
        title = source.readString();
        newsDesc = source.readString();
        newsContent = source.readString();
        publishTime = source.readString();
        titleImg = source.readString();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNewsDesc() {
        return newsDesc;
    }

    public String getNewsContent() {
        return newsContent;
    }

    /**
     * The publish time is kept as text; no date parsing happens in this class.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public String getTitleImg() {
        return titleImg;
    }

}
