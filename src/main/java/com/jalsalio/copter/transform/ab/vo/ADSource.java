package com.jalsalio.copter.transform.ab.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson maps the JSON keys sourceDescription and sourceId onto these fields.
 */
public class ADSource implements Serializable {

    @SerializedName("sourceDescription")
    public String sourceDescription;
    @SerializedName("sourceId")
    public int sourceId;

}
