/*
 * Serializable holder for a promoted video's id, name, icon, URL and order id, which AdOrderInfo
 * reads when its type is 3. No field carries @SerializedName, so Gson uses the Java names, such as
 * mVideoId, as JSON keys.
 */
package com.calvilio.union.ad.vo;

import com.google.gson.Gson;

import java.io.Serializable;

public class AdVideoInfo implements Serializable {
    private String mAdOrderId;
    private String mVideoIcon;
    private String mVideoId;
    private String mVideoName;
    private String mVideoUrl;

    public String getAdOrderId() {
        return mAdOrderId;
    }

    public String getVideoIcon() {
        return mVideoIcon;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setAdOrderId(String mAdOrderId) {
        this.mAdOrderId = mAdOrderId;
    }

    public void setVideoIcon(String mVideoIcon) {
        this.mVideoIcon = mVideoIcon;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public void setVideoName(String mVideoName) {
        this.mVideoName = mVideoName;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    /**
     * Builds a new Gson on each call and emits every non-null field.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
