package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Config$NetConfig implements Parcelable {

    public String     ua;
    public String     webUA;
    public String     uaSuffix;
    public String     webUASuffix;
    /**
     * -1 marks cacheSize and outLineMaxStale as not set.
     */
    public long       cacheSize       = -1;
    public String     cacheFileName;
    public long       outLineMaxStale = -1;

    public Config$NetConfig() {
    }

    /**
     * Four strings, then a long, a string and a long; the order must match writeToParcel exactly.
     */
    protected Config$NetConfig(Parcel in) {
        ua = in.readString();
        webUA = in.readString();
        uaSuffix = in.readString();
        webUASuffix = in.readString();
        cacheSize = in.readLong();
        cacheFileName = in.readString();
        outLineMaxStale = in.readLong();
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    @SuppressWarnings("unused")
    public static final Creator<Config$NetConfig> CREATOR = new NetConfigCreator();

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ua);
        dest.writeString(webUA);
        dest.writeString(uaSuffix);
        dest.writeString(webUASuffix);
        dest.writeLong(cacheSize);
        dest.writeString(cacheFileName);
        dest.writeLong(outLineMaxStale);
    }
}
