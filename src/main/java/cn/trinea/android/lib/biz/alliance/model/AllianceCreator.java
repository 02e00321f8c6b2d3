/*
 * A Parcelable creator that rebuilds an Alliance through its Parcel constructor and makes typed
 * arrays of it.
 */
package cn.trinea.android.lib.biz.alliance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AllianceCreator implements Parcelable.Creator<Alliance> {

    @Override
    public Alliance createFromParcel(Parcel source) {
        return new Alliance(source);
    }

    @Override
    public Alliance[] newArray(int size) {
        return new Alliance[size];
    }
}
