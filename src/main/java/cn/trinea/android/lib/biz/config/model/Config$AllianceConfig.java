package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Config$AllianceConfig implements Parcelable {

    /**
     * Both flags default to true when not set or parsed.
     */
    public boolean isShowGoogleAd = true;
    public String  googleAdTips;
    public boolean isShowBrothers = true;

    public Config$AllianceConfig() {
    }

    protected Config$AllianceConfig(Parcel in) {
        // Booleans are stored as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        isShowGoogleAd = in.readByte() != 0;
        googleAdTips = in.readString();
        isShowBrothers = in.readByte() != 0;
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    @SuppressWarnings("unused")
    public static final Creator<Config$AllianceConfig> CREATOR = new AllianceConfigCreator();

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte, string, byte order must match the Parcel constructor.
        dest.writeByte((byte) (isShowGoogleAd ? 1 : 0));
        dest.writeString(googleAdTips);
        dest.writeByte((byte) (isShowBrothers ? 1 : 0));
    }
}
