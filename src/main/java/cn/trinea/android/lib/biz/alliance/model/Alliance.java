/*
 * Describes one promoted app: its name, package, icon, version, download link, features,
 * description, size and an install, open or update status. Fields are set through chained setters
 * that each return this, and read through plain getters. The object is Parcelable. The protected
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them, and
 * CREATOR is the factory Android uses to rebuild it. Neither the setters nor the parcel code check
 * the status value, so any int passes through.
 */
package cn.trinea.android.lib.biz.alliance.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推广联盟
 */
public class Alliance implements Parcelable {

    /**
     * 状态：安装
     */
    public static final int STATUS_INSTALL = 0;
    /**
     * 状态：打开
     */
    public static final int STATUS_OPEN    = 1;
    /**
     * 状态：更新
     */
    public static final int STATUS_UPDATE  = 2;

    /**
     * A new object from the no-arg constructor reports STATUS_INSTALL. The parcel constructor
     * overwrites this with the stored value.
     */
    private int             status         = STATUS_INSTALL;                                       // 状态
    private String          name;                                                                  // 应用程序名称
    private String          packageName;                                                           // 安装程序包名
    private String          iconUrl;                                                               // 图标
    private String          version;                                                               // 版本
    private int             versionCode;                                                           // 版本code
    private String          url;                                                                   // 下载地址
    private String          attraction;                                                            // 特色
    private String          desc;                                                                  // 简介
    private long            size;                                                                  // 大小

    public Alliance() {}

    /**
     * Reads fields in the same sequence writeToParcel writes them, ending with size and then
     * status. Adding or reordering a field in only one of the two methods shifts every later read
     * and gives wrong values.
     */
    protected Alliance(Parcel in) {
        name = in.readString();
        packageName = in.readString();
        iconUrl = in.readString();
        version = in.readString();
        versionCode = in.readInt();
        url = in.readString();
        attraction = in.readString();
        desc = in.readString();
        size = in.readLong();
        status = in.readInt();
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    @SuppressWarnings("unused")
    public static final Creator<Alliance> CREATOR = new AllianceCreator();

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {return 0;}

    public String getAttraction() {return attraction;}

    public String getDesc() {return desc;}

    public String getIconUrl() {return iconUrl;}

    public String getName() {return name;}

    public String getPackageName() {return packageName;}

    public long getSize() {return size;}

    public int getStatus() {return status;}

    public String getUrl() {return url;}

    public String getVersion() {return version;}

    public int getVersionCode() {return versionCode;}

    /**
     * Each setter returns this, so a full entry can be built in one chained expression.
     */
    public Alliance setAttraction(String attraction) {
        this.attraction = attraction;
        return this;
    }

    public Alliance setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public Alliance setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public Alliance setName(String name) {
        this.name = name;
        return this;
    }

    public Alliance setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Alliance setSize(long size) {
        this.size = size;
        return this;
    }

    public Alliance setStatus(int status) {
        this.status = status;
        return this;
    }

    public Alliance setUrl(String url) {
        this.url = url;
        return this;
    }

    public Alliance setVersion(String version) {
        this.version = version;
        return this;
    }

    public Alliance setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    /**
     * Writes strings, ints and a long in a fixed order that the Parcel constructor mirrors. The
     * flags are unused for these types. Null strings are allowed, because writeString records null
     * and readString gives it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(iconUrl);
        dest.writeString(version);
        dest.writeInt(versionCode);
        dest.writeString(url);
        dest.writeString(attraction);
        dest.writeString(desc);
        dest.writeLong(size);
        // Status is written last even though it is declared first, and it is read last to match.
        dest.writeInt(status);
    }
}
