/*
 * Rebuilds Config objects from a Parcel through Config's Parcel constructor, and makes typed
 * Config arrays for the Parcelable framework.
 */
package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigCreator implements Parcelable.Creator<Config> {

    @Override
    public Config createFromParcel(Parcel source) {
        return new Config(source);
    }

    @Override
    public Config[] newArray(int size) {
        return new Config[size];
    }
}
