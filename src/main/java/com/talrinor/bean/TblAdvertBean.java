/*
 * Holds one advert's id and two image strings and moves them between Android components as a
 * Parcelable. It writes them in the order id, uploadImageUrl, imageUrl and reads them back in that
 * same order through CREATOR and the private constructor.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class TblAdvertBean implements IParcelable {

	// 广告ID
	private int id;
	// 广告图片文件名
	private String uploadImageUrl;
	// 广告图片HostUrl地址
	private String imageUrl;

	public static Parcelable.Creator<TblAdvertBean> CREATOR = new Parcelable.Creator<TblAdvertBean>() {
		public TblAdvertBean createFromParcel(Parcel source) {
			return new TblAdvertBean(source);
		}

		public TblAdvertBean[] newArray(int size) {
			return new TblAdvertBean[size];
		}
	};

	public TblAdvertBean() {

	}

	private TblAdvertBean(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id is an int, so writeInt here pairs with readInt in readFromParcel. Both following
		// values are strings, so swapping their order in only one method would not fail but would
		// silently exchange the two image values.
		dest.writeInt(id);
		dest.writeString(uploadImageUrl);
		dest.writeString(imageUrl);

	}

	@Override
	public void readFromParcel(Parcel source) {
		id = source.readInt();
		uploadImageUrl = source.readString();
		imageUrl = source.readString();

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUploadImageUrl() {
		return uploadImageUrl;
	}

	public void setUploadImageUrl(String uploadImageUrl) {
		this.uploadImageUrl = uploadImageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
