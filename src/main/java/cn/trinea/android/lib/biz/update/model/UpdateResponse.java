/*
 * Describes an available app update and passes it between Android components as a Parcel. It holds
 * the version name and code, the update texts, the package name and full download url, the force
 * and diff flags, and the base version code plus url for a diff patch. The no-arg constructor with
 * chained setters builds one, and the protected constructor restores one from a Parcel. Parcel
 * layout is positional, so the reads in the Parcel constructor must mirror writeToParcel field for
 * field, and a new field has to be added at the same spot in both.
 */
package cn.trinea.android.lib.biz.update.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Update information of an app
 */
public class UpdateResponse implements Parcelable {

    /**
     * Android resolves this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<UpdateResponse> CREATOR = new UpdateResponseCreator();

    /** version name, app version */
    private String                                         version;
    /** version code */
    private int                                            versionCode;
    /** app update point */
    private String                                         attraction;
    /** app update description */
    private String                                         desc;
    /** app package name */
    private String                                         packageName;
    /** whether it is updated by download */
    private boolean                                        isUpdateByDownload     = false;
    /** app url */
    private String                                         url;
    /** whether it is force update */
    private boolean                                        isForce                = false;
    /** whether it is diff update */
    private boolean                                        isDiffUpdate           = false;
    /** diff patch version code base version */
    private int                                            oldVersionCode;
    /** diff patch url */
    private String                                         diffUrl;

    /**
     * Leaves the flags false, the ints 0 and the strings null until the setters fill them.
     */
    public UpdateResponse() {
    }

    /**
     * A mismatch with the write order shifts every later read, so an int could be read where a
     * string was written. Each boolean comes back true for any nonzero byte.
     */
    protected UpdateResponse(Parcel in) {
        version = in.readString();
        versionCode = in.readInt();
        attraction = in.readString();
        desc = in.readString();
        packageName = in.readString();
        isUpdateByDownload = in.readByte() != 0;
        url = in.readString();
        isForce = in.readByte() != 0;
        isDiffUpdate = in.readByte() != 0;
        oldVersionCode = in.readInt();
        diffUrl = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAttraction() {
        return attraction;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public int getOldVersionCode() {
        return oldVersionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isDiffUpdate() {
        return isDiffUpdate;
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isUpdateByDownload() {
        return isUpdateByDownload;
    }

    /**
     * Each setter returns this, so a response can be built in one chained expression such as new
     * UpdateResponse().setVersionCode(5).setForce(true).
     */
    public UpdateResponse setAttraction(String attraction) {
        this.attraction = attraction;
        return this;
    }

    public UpdateResponse setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public UpdateResponse setDiffUpdate(boolean diffUpdate) {
        isDiffUpdate = diffUpdate;
        return this;
    }

    public UpdateResponse setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
        return this;
    }

    public UpdateResponse setForce(boolean force) {
        isForce = force;
        return this;
    }

    public UpdateResponse setOldVersionCode(int oldVersionCode) {
        this.oldVersionCode = oldVersionCode;
        return this;
    }

    public UpdateResponse setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public UpdateResponse setUpdateByDownload(boolean updateByDownload) {
        isUpdateByDownload = updateByDownload;
        return this;
    }

    public UpdateResponse setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateResponse setVersion(String version) {
        this.version = version;
        return this;
    }

    public UpdateResponse setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(versionCode);
        dest.writeString(attraction);
        dest.writeString(desc);
        dest.writeString(packageName);
        // Each boolean takes one byte, 1 for true and 0 for false, which matches the != 0 test on
        // read.
        dest.writeByte((byte) (isUpdateByDownload ? 1 : 0));
        dest.writeString(url);
        dest.writeByte((byte) (isForce ? 1 : 0));
        dest.writeByte((byte) (isDiffUpdate ? 1 : 0));
        // Written between the diff flag and diffUrl, the same position the Parcel constructor
        // reads it from.
        dest.writeInt(oldVersionCode);
        dest.writeString(diffUrl);
    }
}
