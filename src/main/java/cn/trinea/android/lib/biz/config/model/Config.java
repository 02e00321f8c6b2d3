package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配置信息
 */
public class Config implements Parcelable {

    public Config$NetConfig      net;
    public Config$AllianceConfig alliance;
    public Config$UpdateConfig   update;
    public Config$DonationConfig donation;

    public Config() {
    }

    /**
     * Each part is read with its own class loader, so its CREATOR can be found when unparcelling;
     * null parts read back as null.
     */
    protected Config(Parcel in) {
        net = in.readParcelable(Config$NetConfig.class.getClassLoader());
        alliance = in.readParcelable(Config$AllianceConfig.class.getClassLoader());
        update = in.readParcelable(Config$UpdateConfig.class.getClassLoader());
        donation = in.readParcelable(Config$DonationConfig.class.getClassLoader());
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
        // Order net, alliance, update, donation must match the Parcel constructor.
        dest.writeParcelable(net, flags);
        dest.writeParcelable(alliance, flags);
        dest.writeParcelable(update, flags);
        dest.writeParcelable(donation, flags);
    }
}
