/*
 * Holds the fields of one ad event report as plain mutable properties. ReportManager.reportAdEvent
 * reads them through the getters and posts each as a request parameter.
 */
package com.calvilio.union.ad.report;

public class AdEvent {

    /**
     * Values for the action field; the AdEvent overload of ReportManager.reportAdEvent sends the
     * chosen one as the "action" parameter.
     */
    public static final String ACTION_INSTALL = "install";   // 安装
    public static final String ACTION_START = "start";
    public static final String ACTION_ADD_DOWNLOAD = "download";  // 下载
    public static final String ACTION_DOWNLOADED = "downloaded";  // 下载完成
    public static final String ACTION_OPEN = "open";   // 打开
    public static final String ACTION_SHOW = "show";  // 展示
    public static final String ACTION_CLOSE = "close";  // 关闭
    public static final String ACTION_ONCLICK = "onclick";  // 点击
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_APP_START = "app_start";
    public static final String ACTION_SPLASH_SHOW = "splash_show";
    public static final String ACTION_CREATE_SHORTCUT = "create_shortcut";
    public static final String ACTION_GAME_START = "game_start";

    /**
     * Sent as the "channelAdId" parameter.
     */
    private String mAdId;    // 渠道广告位id
    private String mAdFlowId;   //同一次广告流程中产生的上报，相同的adFlowId。
    private String mAction;    // 动作
    /**
     * The int and long fields start at 0, and ReportManager converts them with String.valueOf, so
     * an unset one is reported as "0".
     */
    private int mAdContentType;
    private int mActionResult;
    private long mActionDuration;
    /**
     * Sent as "adOrderId". Like the other String fields, it stays null until set.
     */
    private String mAdOrderId;
    /**
     * Sent as "channelAdType".
     */
    private int mChannelAdType;


    public String getAction() {
        return mAction;
    }

    public long getActionDuration() {
        return mActionDuration;
    }

    public int getActionResult() {
        return mActionResult;
    }

    public int getAdContentType() {
        return mAdContentType;
    }

    public String getAdFlowId() {
        return mAdFlowId;
    }

    public String getAdId() {
        return mAdId;
    }

    public String getAdOrderId() {
        return mAdOrderId;
    }

    public int getChannelAdType() {
        return mChannelAdType;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public void setActionDuration(long actionDuration) {
        this.mActionDuration = actionDuration;
    }

    public void setActionResult(int actionResult) {
        this.mActionResult = actionResult;
    }

    public void setAdContentType(int adContentType) {
        this.mAdContentType = adContentType;
    }

    public void setAdFlowId(String adFlowId) {
        this.mAdFlowId = adFlowId;
    }

    public void setAdId(String adId) {
        this.mAdId = adId;
    }

    public void setAdOrderId(String adOrderId) {
        this.mAdOrderId = adOrderId;
    }

    public void setChannelAdType(int channelAdType) {
        this.mChannelAdType = channelAdType;
    }

}
