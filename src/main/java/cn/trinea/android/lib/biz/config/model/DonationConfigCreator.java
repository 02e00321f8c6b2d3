/*
 * Rebuilds Config.DonationConfig objects from a Parcel through that class's Parcel constructor,
 * and makes typed arrays of it for the Parcelable framework.
 */
package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DonationConfigCreator implements Parcelable.Creator<Config.DonationConfig> {

    @Override
    public Config.DonationConfig createFromParcel(Parcel source) {
        return new Config.DonationConfig(source);
    }

    @Override
    public Config.DonationConfig[] newArray(int size) {
        return new Config.DonationConfig[size];
    }
}
