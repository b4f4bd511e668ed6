/*
 * Groups a recorded script for one app, and is passed around as a Serializable rather than a
 * Parcelable. It holds identifying data (package, app name, version, device, resolution) and
 * scheduling data (active id, rate, activePeriod, play time). It also holds the actions
 * themselves, split per window as WindowEvents. The getters for the strings, the script list and
 * the time replace an unset value with a default and keep it.
 */
package com.cyrevo.android.vsp.sb.collector.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 脚本集合item
 */
public class ScriptConfig implements Serializable {

    /**
     * An instance field rather than a static one, so it is written along with every serialized
     * object.
     */
    private final long defaultTime = 30 * 1000;//默认脚本播放的时长(毫秒)

    private int activeId;
    private String pkg;//包名
    private String app;//应用名称
    private int ver;//版本号
    private int id;//脚本连的id
    private int rate;
    /**
     * Each String[] is one period; the shown code stores and prints the list without checking the
     * shape of its entries.
     */
    private List<String[]> activePeriod;//播放脚本的时间段
    private String dev;//设备
    private int width;//分辨率width
    private int height;//分辨率height
    
    /**
     * Stored separately from scripts. Nothing in this class converts one into the other, so
     * setting one leaves the other unchanged.
     */
    private String scriptsStr;//字符串格式的动作集合
    private List<WindowEvents> scripts;//真实格式的动作集合
    private long time;//脚本播放的时长

    public ScriptConfig() {
    }

    public String getPkg() {
        if (pkg == null) {
            pkg = "";
        }
        return pkg;
    }

    public void setVer(int mVer) {
        this.ver = mVer;
    }

    public void setTime(long mTime) {
        this.time = mTime;
    }

    public void setPkg(String mPkg) {
        this.pkg = mPkg;
    }

    public void setActivePeriod(List<String[]> mActivePeriod) {
        this.activePeriod = mActivePeriod;
    }

    public String getApp() {
        if (app == null) {
            app = "";
        }
        return app;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    public void setApp(String mApp) {
        this.app = mApp;
    }

    public void setScripts(List<WindowEvents> mScripts) {
        this.scripts = mScripts;
    }

    public int getVer() {
        return ver;
    }

    public void setRate(int mRate) {
        this.rate = mRate;
    }

    public void setDev(String mDev) {
        this.dev = mDev;
    }

    public int getId() {
        return id;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public void setScriptsStr(String scriptsStr) {
        this.scriptsStr = scriptsStr;
    }

    public int getActiveId() {
        return activeId;
    }

    public void setWidth(int mWidth) {
        this.width = mWidth;
    }

    public String getDev() {
        if (dev == null) {
            dev = "";
        }
        return dev;
    }

    public void setHeight(int mHeight) {
        this.height = mHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getScriptsStr() {
        if (scriptsStr == null) {
            scriptsStr = "";
        }
        return scriptsStr;
    }

    /**
     * Creates and stores an empty list on the first call. Callers can add WindowEvents to the
     * returned list and so change this config directly.
     */
    public List<WindowEvents> getScripts() {
        if (this.scripts == null) {
            this.scripts = new ArrayList<>();
        }
        return scripts;
    }

    /**
     * 0 means unset: setTime(0) followed by getTime() returns 30000 and stores it. Negative values
     * are returned unchanged.
     */
    public long getTime() {
        if(time == 0){
            time = defaultTime;
        }
        return time;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so unset values print as null or 0 rather than the getter
        // defaults.
        return "SB{" +
                "activeId=" + activeId +
                ", pkg='" + pkg + '\'' +
                ", app='" + app + '\'' +
                ", ver=" + ver +
                ", id=" + id +
                ", rate=" + rate +
                ", activePeriod=" + activePeriod +
                ", dev='" + dev + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", scriptsStr='" + scriptsStr + '\'' +
                ", scripts=" + scripts +
                ", time=" + time +
                '}';
    }
}
