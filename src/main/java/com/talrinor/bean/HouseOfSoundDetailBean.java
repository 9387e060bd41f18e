/*
 * Holds a record with a long id, five strings and a double grade, and makes it Parcelable. The
 * write order is long, five strings, then double, and readFromParcel reads back the same sequence.
 * CREATOR rebuilds instances through the private constructor, which just calls readFromParcel.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class HouseOfSoundDetailBean implements IParcelable {
	private long id;
	private String sysNumber;
	/**
	 * Kept as a plain string; nothing here parses or checks it.
	 */
	private String soundUrl;
	private String releaseUserName;
	private String releaseUserPhone;
	private String releaseUserHeadImg;
	/**
	 * A double, unlike the int gradeNum in CalloutForShowBean. Moving a value into that field
	 * needs an explicit cast that drops the fraction, so 4.5 becomes 4.
	 */
	private double gradeNum;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public HouseOfSoundDetailBean() {}
	
	private HouseOfSoundDetailBean(Parcel source) {
		readFromParcel(source);
	}
	
	public static Parcelable.Creator<HouseOfSoundDetailBean> CREATOR = new Parcelable.Creator<HouseOfSoundDetailBean>() {

		@Override
		public HouseOfSoundDetailBean createFromParcel(Parcel source) {
			return new HouseOfSoundDetailBean(source);
		}

		@Override
		public HouseOfSoundDetailBean[] newArray(int size) {
			return new HouseOfSoundDetailBean[size];
		}
	};

	/**
	 * Null strings are carried through by writeString and readString. The double must stay last,
	 * because it is read last with readDouble.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(sysNumber);
		dest.writeString(soundUrl);
		dest.writeString(releaseUserName);
		dest.writeString(releaseUserPhone);
		dest.writeString(releaseUserHeadImg);
		dest.writeDouble(gradeNum);
	}

	@Override
	public void readFromParcel(Parcel source) {
		id = source.readLong();
		sysNumber = source.readString();
		soundUrl = source.readString();
		
		releaseUserName = source.readString();
		releaseUserPhone = source.readString();
		
		releaseUserHeadImg = source.readString();
		
		gradeNum = source.readDouble();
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

	public String getSoundUrl() {
		return soundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public String getReleaseUserName() {
		return releaseUserName;
	}

	public void setReleaseUserName(String releaseUserName) {
		this.releaseUserName = releaseUserName;
	}

	public String getReleaseUserPhone() {
		return releaseUserPhone;
	}

	public void setReleaseUserPhone(String releaseUserPhone) {
		this.releaseUserPhone = releaseUserPhone;
	}

	public String getReleaseUserHeadImg() {
		return releaseUserHeadImg;
	}

	public void setReleaseUserHeadImg(String releaseUserHeadImg) {
		this.releaseUserHeadImg = releaseUserHeadImg;
	}

	public double getGradeNum() {
		return gradeNum;
	}

	public void setGradeNum(double gradeNum) {
		this.gradeNum = gradeNum;
	}
}
