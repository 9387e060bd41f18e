/*
 * Holds one recommended app entry, with its id, name, logo image and two download addresses, and
 * passes it between Android components as a Parcelable. It writes the five strings in declaration
 * order and reads them back in that order through CREATOR and the private constructor.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

// 推荐APP实体
public class TblAppsRecommendBean implements IParcelable {

	/**
	 * The id is a String rather than a number, so it goes through writeString. The setters and
	 * readFromParcel accept and keep null for every field, including those noted as required.
	 */
	private String id;// 推荐APP编号，不可为空

	private String appName;// APP名称，不可为空

	private String appLogoImg;// APP图标，不能为空

	private String adroidUrl;// 安卓下载地址，可以为空

	private String iosUrl;// IOS下载地址，可以为空

	public static Parcelable.Creator<TblAppsRecommendBean> CREATOR = new Parcelable.Creator<TblAppsRecommendBean>() {
		public TblAppsRecommendBean createFromParcel(Parcel source) {
			return new TblAppsRecommendBean(source);
		}

		public TblAppsRecommendBean[] newArray(int size) {
			return new TblAppsRecommendBean[size];
		}
	};

	public TblAppsRecommendBean() {
	}

	private TblAppsRecommendBean(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(appName);
		dest.writeString(appLogoImg);
		dest.writeString(adroidUrl);
		dest.writeString(iosUrl);
	}

	@Override
	public void readFromParcel(Parcel source) {
		// All five values are strings, so reordering these reads against writeToParcel would not
		// fail but would move values into the wrong fields.
		id = source.readString();
		appName = source.readString();
		appLogoImg = source.readString();
		adroidUrl = source.readString();
		iosUrl = source.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppLogoImg() {
		return appLogoImg;
	}

	public void setAppLogoImg(String appLogoImg) {
		this.appLogoImg = appLogoImg;
	}

	public String getAdroidUrl() {
		return adroidUrl;
	}

	public void setAdroidUrl(String adroidUrl) {
		this.adroidUrl = adroidUrl;
	}

	public String getIosUrl() {
		return iosUrl;
	}

	public void setIosUrl(String iosUrl) {
		this.iosUrl = iosUrl;
	}

}
