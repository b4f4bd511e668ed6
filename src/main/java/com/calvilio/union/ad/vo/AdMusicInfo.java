/*
 * Serializable holder for the music details of an ad order: the order id and the music's id, name,
 * icon and URL. There are no SerializedName annotations, so Gson uses the field names, such as
 * "mMusicUrl", as JSON keys.
 */
package com.calvilio.union.ad.vo;

import com.google.gson.Gson;

import java.io.Serializable;

public class AdMusicInfo implements Serializable {
    /**
     * Ties this music entry to its ad order.
     */
    private String mAdOrderId;

    private String mMusicIcon;
    private String mMusicId;
    private String mMusicName;
    private String mMusicUrl;

    public String getAdOrderId() {
        return mAdOrderId;
    }

    public String getMusicIcon() {
        return mMusicIcon;
    }

    public String getMusicId() {
        return mMusicId;
    }

    public String getMusicName() {
        return mMusicName;
    }

    public String getMusicUrl() {
        return mMusicUrl;
    }

    public void setAdOrderId(String adOrderId) {
        mAdOrderId = adOrderId;
    }

    public void setMusicIcon(String musicIcon) {
        mMusicIcon = musicIcon;
    }

    public void setMusicId(String musicId) {
        mMusicId = musicId;
    }

    public void setMusicName(String musicName) {
        mMusicName = musicName;
    }

    public void setMusicUrl(String musicUrl) {
        mMusicUrl = musicUrl;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call; any unset fields are left out of the output.
        return new Gson().toJson(this);
    }
}
