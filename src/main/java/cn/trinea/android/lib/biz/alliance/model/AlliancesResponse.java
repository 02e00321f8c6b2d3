/*
 * Holds a header string and an array of Alliance entries, and carries both through a Parcel. The
 * header is written first and the array second, and the constructor reads them back in that same
 * order.
 */
package cn.trinea.android.lib.biz.alliance.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联盟主推应用返回
 */
public class AlliancesResponse implements Parcelable {

    private String     header;
    private Alliance[] allianceArray;

    public AlliancesResponse() {}

    protected AlliancesResponse(Parcel in) {
        header = in.readString();
        // Uses Alliance.CREATOR to rebuild each element. A null array written by writeTypedArray
        // comes back as null instead of an empty array.
        allianceArray = in.createTypedArray(Alliance.CREATOR);
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    @SuppressWarnings("unused")
    public static final Creator<AlliancesResponse> CREATOR = new AlliancesResponseCreator();

    @Override
    public int describeContents() {return 0;}

    public Alliance[] getAllianceArray() {return allianceArray;}

    public String getHeader() {return header;}

    public AlliancesResponse setAllianceArray(Alliance[] allianceArray) {
        this.allianceArray = allianceArray;
        return this;
    }

    public AlliancesResponse setHeader(String header) {
        this.header = header;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        // Passes flags on to each element's writeToParcel.
        dest.writeTypedArray(allianceArray, flags);
    }
}
