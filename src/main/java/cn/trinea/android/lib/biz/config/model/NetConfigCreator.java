/*
 * Rebuilds Config.NetConfig objects from a Parcel through its Parcel constructor, and makes typed
 * arrays of it for the Parcelable framework.
 */
package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NetConfigCreator implements Parcelable.Creator<Config.NetConfig> {

    @Override
    public Config.NetConfig createFromParcel(Parcel source) {
        return new Config.NetConfig(source);
    }

    @Override
    public Config.NetConfig[] newArray(int size) {
        return new Config.NetConfig[size];
    }
}
