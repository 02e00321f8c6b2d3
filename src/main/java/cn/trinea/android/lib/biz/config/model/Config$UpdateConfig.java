package cn.trinea.android.lib.biz.config.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Config$UpdateConfig implements Parcelable {

    /**
     * Read from the JSON key localDownloadValidTime, not from the field name; -1 marks it as not
     * set.
     */
    @JSONField(name = "localDownloadValidTime")
    public long localDlValidTime = -1;      // 应用下载包更新数据缓存有效期
    public long checkInterval;              // 应用包更新检测间隔

    public Config$UpdateConfig() {
    }

    /**
     * The two longs are read in the same order writeToParcel writes them.
     */
    protected Config$UpdateConfig(Parcel in) {
        localDlValidTime = in.readLong();
        checkInterval = in.readLong();
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    @SuppressWarnings("unused")
    public static final Creator<Config$UpdateConfig> CREATOR = new UpdateConfigCreator();

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(localDlValidTime);
        dest.writeLong(checkInterval);
    }
}
