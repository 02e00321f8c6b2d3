/*
 * Holds one downloaded update's package name, whether it is a diff patch, its download id and a
 * creation timestamp, and carries them across Android Parcels. writeToParcel and the Parcel
 * constructor must use the same field order: string, flag byte, long, long.
 */
package cn.trinea.android.lib.biz.update.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Download record of an app update
 */
public class DownloadInfo implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DownloadInfo> CREATOR = new DownloadInfoCreator();

    private String                                       packageName;
    private boolean                                      isDiff;
    private long                                         downloadId;
    private long                                         time;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any nonzero byte becomes
     * true for isDiff.
     */
    protected DownloadInfo(Parcel in) {
        packageName = in.readString();
        isDiff = in.readByte() != 0;
        downloadId = in.readLong();
        time = in.readLong();
    }

    public DownloadInfo(String packageName, boolean isDiff, long downloadId) {
        this.packageName = packageName;
        this.isDiff = isDiff;
        this.downloadId = downloadId;
        // Stamps creation with wall-clock milliseconds since the epoch; setTime can overwrite it
        // later.
        this.time = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTime() {
        return time;
    }

    public boolean isDiff() {
        return isDiff;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public DownloadInfo setDiff(boolean diff) {
        isDiff = diff;
        return this;
    }

    public DownloadInfo setDownloadId(long downloadId) {
        this.downloadId = downloadId;
        return this;
    }

    public DownloadInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DownloadInfo setTime(long time) {
        this.time = time;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeByte((byte) (isDiff ? 1 : 0));
        dest.writeLong(downloadId);
        dest.writeLong(time);
    }
}
