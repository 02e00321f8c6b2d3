/*
 * A Parcelable creator for AlliancesResponse: createFromParcel hands the parcel to its Parcel
 * constructor, and newArray returns a null-filled array of the given size.
 */
package cn.trinea.android.lib.biz.alliance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlliancesResponseCreator implements Parcelable.Creator<AlliancesResponse> {

    @Override
    public AlliancesResponse createFromParcel(Parcel source) {
        return new AlliancesResponse(source);
    }

    @Override
    public AlliancesResponse[] newArray(int size) {
        return new AlliancesResponse[size];
    }
}
