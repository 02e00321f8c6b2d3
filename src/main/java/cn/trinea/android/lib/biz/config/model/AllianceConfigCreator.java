/*
 * Rebuilds Config.AllianceConfig objects from a Parcel through that class's Parcel constructor,
 * and makes typed arrays of it for the Parcelable framework.
 */
package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AllianceConfigCreator implements Parcelable.Creator<Config.AllianceConfig> {

    @Override
    public Config.AllianceConfig createFromParcel(Parcel source) {
        return new Config.AllianceConfig(source);
    }

    @Override
    public Config.AllianceConfig[] newArray(int size) {
        return new Config.AllianceConfig[size];
    }
}
