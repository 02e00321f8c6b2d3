/*
 * Rebuilds Config.UpdateConfig objects from a Parcel through its Parcel constructor, and makes
 * typed arrays of it for the Parcelable framework.
 */
package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateConfigCreator implements Parcelable.Creator<Config.UpdateConfig> {

    @Override
    public Config.UpdateConfig createFromParcel(Parcel source) {
        return new Config.UpdateConfig(source);
    }

    @Override
    public Config.UpdateConfig[] newArray(int size) {
        return new Config.UpdateConfig[size];
    }
}
