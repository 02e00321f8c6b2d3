/*
 * Holds the app configuration in four nested sections: network, alliance display, update and
 * donation. Each section is its own Parcelable. The outer Config writes the sections with
 * writeParcelable in a fixed order and reads them back in that order, passing each nested class's
 * loader so its CREATOR can be found. Fields are public and mutable. The fastjson annotation on
 * the update section maps a differently named JSON key onto a field.
 */
package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 配置信息
 */
public class Config implements Parcelable {

    /**
     * Any section may be null. writeParcelable records null, and readParcelable returns null for
     * it.
     */
    public NetConfig      net;
    public AllianceConfig alliance;
    public UpdateConfig   update;
    public DonationConfig donation;

    public Config() {
    }

    protected Config(Parcel in) {
        // The read order net, alliance, update, donation must match the write order in
        // writeToParcel.
        net = in.readParcelable(NetConfig.class.getClassLoader());
        alliance = in.readParcelable(AllianceConfig.class.getClassLoader());
        update = in.readParcelable(UpdateConfig.class.getClassLoader());
        donation = in.readParcelable(DonationConfig.class.getClassLoader());
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    @SuppressWarnings("unused")
    public static final Creator<Config> CREATOR = new ConfigCreator();

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(net, flags);
        dest.writeParcelable(alliance, flags);
        dest.writeParcelable(update, flags);
        dest.writeParcelable(donation, flags);
    }

    public static class NetConfig implements Parcelable {

        public String     ua;
        public String     webUA;
        public String     uaSuffix;
        public String     webUASuffix;
        /**
         * Both limits default to -1 until set, and the parcel carries them through unchanged as
         * longs.
         */
        public long       cacheSize       = -1;
        public String     cacheFileName;
        public long       outLineMaxStale = -1;

        public NetConfig() {
        }

        /**
         * Reads the seven fields in the order writeToParcel writes them: four strings, a long, a
         * string, then a long.
         */
        protected NetConfig(Parcel in) {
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
        public static final Creator<NetConfig> CREATOR = new NetConfigCreator();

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

    public static class AllianceConfig implements Parcelable {

        /**
         * Both flags start as true when the object is built with the no-arg constructor. The
         * parcel constructor replaces them with the stored values.
         */
        public boolean isShowGoogleAd = true;
        public String  googleAdTips;
        public boolean isShowBrothers = true;

        public AllianceConfig() {
        }

        protected AllianceConfig(Parcel in) {
            // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            isShowGoogleAd = in.readByte() != 0;
            googleAdTips = in.readString();
            isShowBrothers = in.readByte() != 0;
        }

        /**
         * @see android.os.Parcelable.Creator
         */
        @SuppressWarnings("unused")
        public static final Creator<AllianceConfig> CREATOR = new AllianceConfigCreator();

        @Override
        public int describeContents() {return 0;}

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isShowGoogleAd ? 1 : 0));
            dest.writeString(googleAdTips);
            dest.writeByte((byte) (isShowBrothers ? 1 : 0));
        }
    }

    public static class UpdateConfig implements Parcelable {

        /**
         * fastjson fills this field from the JSON key localDownloadValidTime. Parceling ignores
         * the annotation and writes the field by position.
         */
        @JSONField(name = "localDownloadValidTime")
        public long localDlValidTime = -1;      // 应用下载包更新数据缓存有效期
        /**
         * Defaults to 0, unlike localDlValidTime, which defaults to -1.
         */
        public long checkInterval;              // 应用包更新检测间隔

        public UpdateConfig() {
        }

        protected UpdateConfig(Parcel in) {
            localDlValidTime = in.readLong();
            checkInterval = in.readLong();
        }

        /**
         * @see android.os.Parcelable.Creator
         */
        @SuppressWarnings("unused")
        public static final Creator<UpdateConfig> CREATOR = new UpdateConfigCreator();

        @Override
        public int describeContents() {return 0;}

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(localDlValidTime);
            dest.writeLong(checkInterval);
        }
    }

    public static class DonationConfig implements Parcelable {
        public String name;
        public String iconUrl;
        /**
         * Defaults to false, unlike the true defaults in AllianceConfig.
         */
        public boolean isShow;
        public String packageName;
        public String version;
        public int versionCode;
        public String packageUrl;
        public String attraction;
        public String desc;

        public DonationConfig() {
        }

        /**
         * Reads nine values in the same order writeToParcel writes them. isShow is third and
         * stored as a byte, and versionCode is the only int.
         */
        protected DonationConfig(Parcel in) {
            name = in.readString();
            iconUrl = in.readString();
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
        public static final Creator<DonationConfig> CREATOR = new DonationConfigCreator();

        @Override
        public int describeContents() {
            return 0;
        }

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
}
