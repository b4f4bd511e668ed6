/*
 * Holds one ad order decoded from JSON, with @SerializedName mapping the server's keys onto the
 * m-prefixed fields. The channel id, channel type, flow id and handle status fields carry no
 * annotation and are set locally. The int mAdType selects which of four promotion objects (app,
 * web, video or music) describes the content, and the type-switching getters read only that
 * object. The order id is pushed into the app object whenever that object is set or fetched.
 */
package com.calvilio.union.ad.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdOrderInfo implements Serializable {
    /**
     * Values for mHandleStatus; 0 matches the field's initial value, so a new order reads as the
     * default status.
     */
    public static final int HANDLE_STATUS_DEAULT = 0;
    public static final int HANDLE_STATUS_SHOW = 1001;
    public static final int HANDLE_STATUS_ADD_DOWNLOAD = 1002;
    public static final int HANDLE_STATUS_DOWNLOADED = 1003;
    public static final int HANDLE_STATUS_INSTALL = 1004;
    public static final int HANDLE_STATUS_START = 1005;
    public static final int HANDLE_STATUS_OPEN = 1006;
    public static final int HANDLE_STATUS_PLAY = 1007;
    public static final int HANDLE_STATUS_ONCLICK = 1008;
    public static final int HANDLE_STATUS_CLOSE = 1009;
    public static final int HANDLE_STATUS_CREATE_SHORTCUT = 1010;

    /**
     * Values of mAdType, read from the JSON key adContentType; the switching getters handle 1 to 4
     * and match nothing for 0 or any other number.
     */
    public static final int AD_TYPE_UNKNOW = 0;
    public static final int AD_TYPE_APP = 1;
    public static final int AD_TYPE_WEB = 2;
    public static final int AD_TYPE_VIDEO = 3;
    public static final int AD_TYPE_MUSIC = 4;

    /**
     * Values for mChannelAdType, set through setChannelAdType and kept separate from mAdType.
     */
    public static final int CHANNEL_AD_TYPE_BINDING = 1;    //绑定
    public static final int CHANNEL_AD_TYPE_BANNER = 2;    //Banner
    public static final int CHANNEL_AD_TYPE_INFO_LOW = 3;    //信息流
    public static final int CHANNEL_AD_TYPE_APPWALL = 4;    //轻应用
    public static final int CHANNEL_AD_TYPE_INTERSTITIAL = 5;    //插屏
    public static final int CHANNEL_AD_TYPE_CORNER = 6;    //角标

    /*广告订单id*/
    @SerializedName("adOrderId")
    private String mAdOrderId;
    /*广告标题*/
    @SerializedName("adTitle")
    private String mAdOrderTitle;
    /*图标*/
    @SerializedName("adIcon")
    private String mAdIcon;
    /*快捷方式图标*/
    @SerializedName("shortcutIcon")
    private String mAdShortcutIcon;
    /*下载完成后是否直接启动*/
    @SerializedName("isAutoStart")
    private int isAutoStart;
    /*广告类型*/
    @SerializedName("adContentType")
    private int mAdType;
    /*是否在桌面创建快捷方式*/
    @SerializedName("isCreateShortcut")
    private int isCreateShortcut;
    /*应用安装方式*/
    @SerializedName("appInstallType")
    private int mInstallType;
    //图标横版
    @SerializedName("adHorizontalIcon")
    private String mAdHorizontalIcon;
    //图标竖版
    @SerializedName("adVerticalIcon")
    private String mAdVerticalIcon;
    /*应用推广*/
    @SerializedName("adApp")
    private AdAppInfo mAdAppInfo;
    /*网页推广*/
    @SerializedName("adWeb")
    private AdWebInfo mAdWebInfo;
    /*视频推广*/
    @SerializedName("adVideo")
    private AdVideoInfo mAdVideoInfo;
    /*音乐推广*/
    @SerializedName("adMusic")
    private AdMusicInfo mAdMusicInfo;


    /*渠道广告id*/
    private String mChannelAdId;
    /*渠道广告类型*/
    private int mChannelAdType;

    /*流水号*/
    private String mFlowId;

    /*广告处理状态*/
    private int mHandleStatus;

    /**
     * Copies the current order id into the app object on every call, so it is correct even if
     * setAdOrderId ran after the app object was attached; returns null untouched when there is
     * none.
     */
    public AdAppInfo getAdAppInfo() {
        if (null != mAdAppInfo) {
            mAdAppInfo.setAdOrderId(mAdOrderId);
        }
        return mAdAppInfo;
    }

    public String getAdIcon() {
        return mAdIcon;
    }

    public AdMusicInfo getAdMusicInfo() {
        return mAdMusicInfo;
    }

    public String getAdOrderId() {
        return mAdOrderId;
    }

    public String getAdOrderTitle() {
        return mAdOrderTitle;
    }

    /**
     * When the stored icon is null or empty, takes the icon from the promotion object for mAdType
     * and caches it in the field, so later calls and toString see it. For example, type 2 with no
     * shortcutIcon in the JSON returns mAdWebInfo.getWebIcon(). The object for the current type
     * must be non-null; an unknown type returns the stored value unchanged.
     */
    public String getAdShortcutIcon() {
        if (TextUtils.isEmpty(mAdShortcutIcon)) {
            switch (mAdType) {
                case AD_TYPE_APP:
                    mAdShortcutIcon = mAdAppInfo.getIcon();
                    break;

                case AD_TYPE_WEB:
                    mAdShortcutIcon = mAdWebInfo.getWebIcon();
                    break;

                case AD_TYPE_VIDEO:
                    mAdShortcutIcon = mAdVideoInfo.getVideoIcon();
                    break;

                case AD_TYPE_MUSIC:
                    mAdShortcutIcon = mAdMusicInfo.getMusicIcon();
                    break;
            }
        }
        return mAdShortcutIcon;
    }

    public int getAdType() {
        return mAdType;
    }

    public AdVideoInfo getAdVideoInfo() {
        return mAdVideoInfo;
    }

    public AdWebInfo getAdWebInfo() {
        return mAdWebInfo;
    }

    public String getChannelAdId() {
        return mChannelAdId;
    }

    public int getChannelAdType() {
        return mChannelAdType;
    }

    /**
     * Returns the promoted item's id from the object mAdType selects, for example
     * mAdVideoInfo.getVideoId() for type 3. An unknown type yields "", while a matched object may
     * still return null.
     */
    public String getContentId() {
        String value = "";
        switch (getAdType()) {
            case AD_TYPE_APP:
                value = mAdAppInfo.getAppId();
                break;

            case AD_TYPE_WEB:
                value = mAdWebInfo.getWebId();
                break;

            case AD_TYPE_VIDEO:
                value = mAdVideoInfo.getVideoId();
                break;

            case AD_TYPE_MUSIC:
                value = mAdMusicInfo.getMusicId();
                break;
        }

        return value;
    }

    public String getFlowId() {
        return mFlowId;
    }

    public int getHandleStatus() {
        return mHandleStatus;
    }

    public int getInstallType() {
        return mInstallType;
    }

    public int getIsAutoStart() {
        return isAutoStart;
    }

    public int getIsCreateShortcut() {
        return isCreateShortcut;
    }

    /**
     * Same dispatch as getContentId but reads the item's display name.
     */
    public String getShortCutTitle() {
        String value = "";
        switch (getAdType()) {
            case AD_TYPE_APP:
                value = mAdAppInfo.getName();
                break;

            case AD_TYPE_WEB:
                value = mAdWebInfo.getWebName();
                break;

            case AD_TYPE_VIDEO:
                value = mAdVideoInfo.getVideoName();
                break;

            case AD_TYPE_MUSIC:
                value = mAdMusicInfo.getMusicName();
                break;
        }

        return value;
    }

    public String getmAdHorizontalIcon() {
        return mAdHorizontalIcon;
    }

    public String getmAdVerticalIcon() {
        return mAdVerticalIcon;
    }

    /**
     * Stamps the current order id onto the new object at once, so the argument must be non-null.
     */
    public void setAdAppInfo(AdAppInfo mAdAppInfo) {
        this.mAdAppInfo = mAdAppInfo;
        this.mAdAppInfo.setAdOrderId(mAdOrderId);
    }

    public void setAdIcon(String mAdIcon) {
        this.mAdIcon = mAdIcon;
    }

    public void setAdMusicInfo(AdMusicInfo mAdMusicInfo) {
        this.mAdMusicInfo = mAdMusicInfo;
    }

    /**
     * An attached app object receives the new id only on the next getAdAppInfo call.
     */
    public void setAdOrderId(String mAdOrderId) {
        this.mAdOrderId = mAdOrderId;
    }

    public void setAdOrderTitle(String mAdOrderTitle) {
        this.mAdOrderTitle = mAdOrderTitle;
    }

    /**
     * A non-empty value here stops getAdShortcutIcon from deriving the icon.
     */
    public void setAdShortcutIcon(String mAdShortcutIcon) {
        this.mAdShortcutIcon = mAdShortcutIcon;
    }

    /**
     * Redirects getContentId and getShortCutTitle to another object, but a shortcut icon already
     * cached stays as it was.
     */
    public void setAdType(int mAdType) {
        this.mAdType = mAdType;
    }

    public void setAdVideoInfo(AdVideoInfo mAdVideoInfo) {
        this.mAdVideoInfo = mAdVideoInfo;
    }

    public void setAdWebInfo(AdWebInfo mAdWebInfo) {
        this.mAdWebInfo = mAdWebInfo;
    }

    public void setChannelAdId(String mChannelAdId) {
        this.mChannelAdId = mChannelAdId;
    }

    public void setChannelAdType(int mChannelAdType) {
        this.mChannelAdType = mChannelAdType;
    }

    public void setFlowId(String mFlowId) {
        this.mFlowId = mFlowId;
    }

    public void setHandleStatus(int mHandleStatus) {
        this.mHandleStatus = mHandleStatus;
    }

    public void setInstallType(int mInstallType) {
        this.mInstallType = mInstallType;
    }

    public void setIsAutoStart(int isAutoStart) {
        this.isAutoStart = isAutoStart;
    }

    public void setIsCreateShortcut(int isCreateShortcut) {
        this.isCreateShortcut = isCreateShortcut;
    }

    public void setmAdHorizontalIcon(String mAdHorizontalIcon) {
        this.mAdHorizontalIcon = mAdHorizontalIcon;
    }

    public void setmAdVerticalIcon(String mAdVerticalIcon) {
        this.mAdVerticalIcon = mAdVerticalIcon;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
