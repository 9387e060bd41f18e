/*
 * Holds the relative paths of an attachment's full image and its thumbnail. Both are parcelled as
 * two strings, full image first.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

/**
 * 附件(图片)bean
 */
public class AffixForShowBean implements IParcelable {

    // 大图相对路径
    private String affixFolder;
    // 缩略图相对路径
    private String affixNameSmall;

    /**
     * This is the creator the Parcelable framework calls. It hands the Parcel to the private
     * constructor, which delegates to readFromParcel.
     */
    public static Parcelable.Creator<AffixForShowBean> CREATOR = new Parcelable.Creator<AffixForShowBean>() {
        public AffixForShowBean createFromParcel(Parcel source) {
            return new AffixForShowBean(source);
        }

        public AffixForShowBean[] newArray(int size) {
            return new AffixForShowBean[size];
        }
    };

    public AffixForShowBean() {

    }

    private AffixForShowBean(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(affixFolder);
        dest.writeString(affixNameSmall);
    }

    /**
     * The read order matches writeToParcel: folder first, then thumbnail; reversing it swaps the
     * two paths.
     */
    @Override
    public void readFromParcel(Parcel source) {
        affixFolder = source.readString();
        affixNameSmall = source.readString();
    }

    public String getAffixFolder() {
        return affixFolder;
    }

    public String getAffixNameSmall() {
        return affixNameSmall;
    }

}
