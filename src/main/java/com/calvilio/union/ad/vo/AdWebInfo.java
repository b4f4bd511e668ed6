/*
 * Serializable holder for a promoted web page's id, name, URL and icon, which AdOrderInfo reads
 * when its type is 2. The four content fields map to the adWeb* JSON keys. mAdOrderId has no
 * annotation, so a JSON key of that exact name or setAdOrderId fills it.
 */
package com.calvilio.union.ad.vo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdWebInfo implements Serializable {
    public static final int ACTIVE_STATUS_OPEN = 1;

    private String mAdOrderId;
    @SerializedName("adWebId")
    private String mWebId;
    @SerializedName("adWebName")
    private String mWebName;
    @SerializedName("adWebUrl")
    private String mWebUrl;
    @SerializedName("adWebIcon")
    private String mWebIcon;

    public String getAdOrderId() {
        return mAdOrderId;
    }

    public String getWebIcon() {
        return mWebIcon;
    }

    public String getWebId() {
        return mWebId;
    }

    public String getWebName() {
        return mWebName;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public void setAdOrderId(String mAdOrderId) {
        this.mAdOrderId = mAdOrderId;
    }

    public void setWebIcon(String mWebIcon) {
        this.mWebIcon = mWebIcon;
    }

    public void setWebId(String mWebId) {
        this.mWebId = mWebId;
    }

    public void setWebName(String mWebName) {
        this.mWebName = mWebName;
    }

    public void setWebUrl(String mWebUrl) {
        this.mWebUrl = mWebUrl;
    }

    /**
     * Output uses the adWeb* keys for annotated fields and the name mAdOrderId for the order id.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
