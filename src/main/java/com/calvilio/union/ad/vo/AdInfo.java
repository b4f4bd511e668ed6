/*
 * Serializable ad response parsed by Gson: a flow id plus the list of orders found under the
 * "adContent" key.
 */
package com.calvilio.union.ad.vo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdInfo implements Serializable{
    @SerializedName("adFlowId")
    private String mFlowId;
    @SerializedName("adContent")
    private List<AdOrderInfo> mAdOrderInfos;

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public List<AdOrderInfo> getAdOrderInfos() {
        return mAdOrderInfos;
    }

    public String getFlowId() {
        return mFlowId;
    }

    public void setAdOrderInfos(List<AdOrderInfo> adOrderInfos) {
        mAdOrderInfos = adOrderInfos;
    }

    public void setFlowId(String flowId) {
        mFlowId = flowId;
    }

    @Override
    public String toString(){
        // Serializes the nested order list along with the flow id.
        return  new Gson().toJson(this);
    }
}
