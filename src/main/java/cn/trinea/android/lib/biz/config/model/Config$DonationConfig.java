package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Config$DonationConfig implements Parcelable {
    public String name;
    public String iconUrl;
    public boolean isShow;
    public String packageName;
    public String version;
    public int versionCode;
    public String packageUrl;
    public String attraction;
    public String desc;

    public Config$DonationConfig() {
    }

    /**
     * The read order must match writeToParcel: name, iconUrl, isShow, packageName, version,
     * versionCode, packageUrl, attraction, desc.
     */
    protected Config$DonationConfig(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        // The boolean is stored as one byte, with nonzero meaning true.
        isShow = in.readByte() != 0;
        packageName = in.readString();
        version = in.readString();
        versionCode = in.readInt();
        packageUrl = in.readString();
        attraction = in.readString();
        desc = in.readString();
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    @SuppressWarnings("unused")
    public static final Creator<Config$DonationConfig> CREATOR = new DonationConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added here must go at the same place in the Parcel constructor, or later fields
     * shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeString(packageName);
        dest.writeString(version);
        dest.writeInt(versionCode);
        dest.writeString(packageUrl);
        dest.writeString(attraction);
        dest.writeString(desc);
    }
}
