/*
 * Carries a single agreement text between Android components as a Parcelable: writeToParcel writes
 * the one string, and readFromParcel, called by CREATOR through the private constructor, reads it
 * back.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

public class TbProtocol implements IParcelable {
	// 隐私条款
	private String agreementContent;

	public static Parcelable.Creator<TbProtocol> CREATOR = new Parcelable.Creator<TbProtocol>() {
		public TbProtocol createFromParcel(Parcel source) {
			return new TbProtocol(source);
		}

		public TbProtocol[] newArray(int size) {
			return new TbProtocol[size];
		}
	};

	public TbProtocol() {

	}

	private TbProtocol(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString records a null as null, so an unset agreementContent comes back null rather
		// than empty.
		dest.writeString(agreementContent);
	}

	@Override
	public void readFromParcel(Parcel source) {
		agreementContent = source.readString();
	}

	public String getAgreementContent() {
		return agreementContent;
	}

	public void setAgreementContent(String agreementContent) {
		this.agreementContent = agreementContent;
	}

}
