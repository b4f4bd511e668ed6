/*
 * Describes one application entry as a Parcelable so it can be passed between processes: package,
 * app name, version, device and screen size. The Parcel constructor reads the fields in the order
 * writeToParcel writes them: pkg, app, ver, dev, width, height. CREATOR is how Android rebuilds an
 * instance. Unlike EB and ScriptConfig, its getters return null strings unchanged.
 */
package com.cyrevo.android.vsp.sb.collector.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 应用列表item实体
 */
public class PB implements Parcelable {

    private String pkg; // 包名
    private String app; // 应用名
    private int ver; // 版本号
    private String dev; // 设备
    private int width; // 分辨率 width
    private int height; // 分辨率 height

    public PB() {}

    /**
     * Protected, so code outside the package and subclasses gets instances from a Parcel through
     * CREATOR. Any change to the read order here must be mirrored in writeToParcel.
     */
    protected PB(Parcel in) {
        pkg = in.readString();
        app = in.readString();
        ver = in.readInt();
        dev = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<PB> CREATOR = new Creator<PB>() {
        @Override
        public PB createFromParcel(Parcel in) {
            return new PB(in);
        }

        @Override
        public PB[] newArray(int size) {
            return new PB[size];
        }
    };


    public String getApp() {
        return app;
    }

    public void setApp(String mApp) {
        this.app = mApp;
    }

    public String getDev() {
        return dev;
    }

    public void setVer(int mVer) {
        this.ver = mVer;
    }

    public void setDev(String mDev) {
        this.dev = mDev;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int mHeight) {
        this.height = mHeight;
    }

    public void setWidth(int mWidth) {
        this.width = mWidth;
    }

    public void setPkg(String mPkg) {
        this.pkg = mPkg;
    }

    public String getPkg() {
        return pkg;
    }

    public int getVer() {
        return ver;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PB{" +
                "app='" + app + '\'' +
                ", pkg='" + pkg + '\'' +
                ", ver=" + ver +
                ", dev='" + dev + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null strings are written as null and come back as null, since no getter in this class
        // substitutes "".
        parcel.writeString(pkg);
        parcel.writeString(app);
        parcel.writeInt(ver);
        parcel.writeString(dev);
        parcel.writeInt(width);
        parcel.writeInt(height);
    }
}
