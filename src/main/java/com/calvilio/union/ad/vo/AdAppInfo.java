/*
 * Serializable description of an app offered by an ad, parsed by Gson from "adApp…" JSON keys and
 * filled with local fields the program sets later. Status constants name the ordered stages of
 * adding, downloading, installing and starting the app, plus a failure code. Plain getters and
 * setters expose every field, and toString prints the object as JSON.
 */
package com.calvilio.union.ad.vo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdAppInfo implements Serializable {
    /**
     * Values rise in step with progress from 1 to 5; the failure code 10 stands apart from that
     * range.
     */
    public static final int ACTIVE_STATUS_ADD_DOWNLOAD = 1;
    public static final int ACTIVE_STATUS_DOWNLOADING = 2;
    public static final int ACTIVE_STATUS_DOWNLOADED = 3;
    public static final int ACTIVE_STATUS_INSTALLED = 4;
    public static final int ACTIVE_STATUS_START = 5;
    public static final int ACTIVE_STATUS_ACTIVE_FAIL=10;

    @SerializedName("adAppId")
    private String mAppId;
    /**
     * The blank line below does not detach this annotation; it still maps "adAppName" onto mName.
     */
    @SerializedName("adAppName")

    private String mName;
    @SerializedName("adAppChannel")
    private String mChannel;
    @SerializedName("adAppIcon")
    private String mIcon;
    @SerializedName("adAppPkg")
    private String mPackageName;
    @SerializedName("adAppVersionCode")
    private int mVersionCode;
    @SerializedName("adAppFileSize")
    private long mSize;
    /**
     * Expected MD5 of the downloaded file, as sent in the JSON.
     */
    @SerializedName("adAppFileMd5")
    private String mMd5;
    @SerializedName("adAppDownloadUrl")
    private String mDownloadUrl;
    /**
     * These two fields have no SerializedName, so Gson reads and writes them under their field
     * names "mFileFullPath" and "mAdOrderId".
     */
    private String mFileFullPath;
    private String mAdOrderId;


    public String getAdOrderId() {
        return mAdOrderId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getFileFullPath() {
        return mFileFullPath;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getMd5() {
        return mMd5;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public long getSize() {
        return mSize;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setAdOrderId(String adOrderId) {
        mAdOrderId = adOrderId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setFileFullPath(String fileFullPath) {
        mFileFullPath = fileFullPath;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call; fields come out under their annotated names, for
        // example "adAppId", and default Gson leaves null fields out.
        return new Gson().toJson(this);
    }
}
