/*
 * Holds one recorded touch action and carries it between processes as a Parcelable. The action has
 * a window, down/move/up coordinates and timings. The Parcel constructor and writeToParcel must
 * keep the same field order, because a Parcel is read back by position, and Android rebuilds
 * instances through CREATOR. Some getters replace an unset value with a default and store that
 * default. compareTo orders instances by id so that lists of actions can be sorted.
 */
package com.cyrevo.android.vsp.sb.collector.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 单条action事件
 */
public class EB implements Parcelable, Comparable {

    /**
     * Left null until set; getWindow turns null into "" and keeps the "".
     */
    private String window;
    private int windowType;//窗口类型
    private int id;
    private int actionType;

    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    private int upX;
    private int upY;

    private long delayTime;//当前事件距离上一个事件瞬间的时间间隔
    private long execTime;//当前事件执行的时长

    private long upTime;//up瞬间的时间戳
    private long downTime;//down瞬间的时间戳

    public EB() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, including downTime before upTime.
     * Swapping any two reads would silently shift every later value.
     */
    public EB(Parcel in) {
        window = in.readString();
        windowType = in.readInt();
        id = in.readInt();
        actionType = in.readInt();

        downX = in.readInt();
        downY = in.readInt();
        moveX = in.readInt();
        moveY = in.readInt();
        upX = in.readInt();
        upY = in.readInt();

        downTime = in.readLong();
        upTime = in.readLong();
        delayTime = in.readLong();
        execTime = in.readLong();
    }

    /**
     * Android calls this to rebuild EB objects from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<EB> CREATOR = new Creator<EB>() {
        @Override
        public EB createFromParcel(Parcel in) {
            return new EB(in);
        }

        @Override
        public EB[] newArray(int size) {
            return new EB[size];
        }
    };

    public String getWindow() {
        if (window == null) {
            window = "";
        }
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    /**
     * A stored 0 counts as unset. The first call rewrites it to 1, so from then on toString and a
     * later writeToParcel also see 1.
     */
    public int getWindowType() {
        if (windowType == 0) {
            windowType = 1;
        }
        return windowType;
    }

    public int getId() {
        return id;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    /**
     * Same rule as getWindowType: 0 is read as 1, and the 1 is stored in the field.
     */
    public int getActionType() {
        if (actionType == 0) {
            actionType = 1;
        }
        return actionType;
    }

    public void setActionType(int mActionType) {
        this.actionType = mActionType;
    }

    public void setDownX(int mDownX) {
        this.downX = mDownX;
    }

    public int getDownX() {
        return downX;
    }

    public void setDownY(int mDownY) {
        this.downY = mDownY;
    }

    public int getDownY() {
        return downY;
    }

    public void setMoveX(int mMoveX) {
        this.moveX = mMoveX;
    }

    public int getMoveX() {
        return moveX;
    }

    public void setMoveY(int mMoveY) {
        this.moveY = mMoveY;
    }

    public int getMoveY() {
        return moveY;
    }

    public void setUpX(int mUpX) {
        this.upX = mUpX;
    }

    public int getUpX() {
        return upX;
    }

    public void setUpY(int mUpY) {
        this.upY = mUpY;
    }

    public int getUpY() {
        return upY;
    }

    public void setUpTime(long mUpTime) {
        this.upTime = mUpTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setDownTime(long mDownTime) {
        this.downTime = mDownTime;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDelayTime(long mDelayTime) {
        this.delayTime = mDelayTime;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setExecTime(long mExecTime) {
        this.execTime = mExecTime;
    }

    public long getExecTime() {
        return execTime;
    }

    /**
     * 按照id进行排序
     */
    @Override
    public int compareTo(Object o) {
        // Casts without a check, so comparing against a non-EB throws ClassCastException and
        // comparing against null throws NullPointerException.
        return compareId((EB) o);
    }

    /**
     * Returns -1, 0 or 1 by comparing the ids rather than subtracting them. Extreme values such as
     * Integer.MIN_VALUE against 1 therefore still give -1 instead of an overflowed sign. Equal ids
     * give 0 even when every other field differs.
     */
    public int compareId(EB bean) {
        return this.id == bean.id ? 0 : (this.id > bean.id ? 1 : -1);
    }


    @Override
    public String toString() {
        // Prints the raw fields, not the getters. An unset window shows as null and an unset
        // actionType as 0 until the matching getter has been called once.
        return "EB{" +
                "window='" + window + '\'' +
                ", windowType=" + windowType +
                ", id=" + id +
                ", actionType=" + actionType +
                ", downX=" + downX +
                ", downY=" + downY +
                ", moveX=" + moveX +
                ", moveY=" + moveY +
                ", upX=" + upX +
                ", upY=" + upY +
                ", delayTime=" + delayTime +
                ", execTime=" + execTime +
                ", mUpTime=" + upTime +
                ", mDownTime=" + downTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null, so a null window arrives as null on the other side. It becomes
        // "" only when getWindow is called there.
        parcel.writeString(window);
        parcel.writeInt(windowType);
        parcel.writeInt(id);
        parcel.writeInt(actionType);

        parcel.writeInt(downX);
        parcel.writeInt(downY);
        parcel.writeInt(moveX);
        parcel.writeInt(moveY);
        parcel.writeInt(upX);
        parcel.writeInt(upY);

        // The four times follow the six coordinates in the order downTime, upTime, delayTime,
        // execTime, matching the Parcel constructor.
        parcel.writeLong(downTime);
        parcel.writeLong(upTime);
        parcel.writeLong(delayTime);
        parcel.writeLong(execTime);
    }
}
