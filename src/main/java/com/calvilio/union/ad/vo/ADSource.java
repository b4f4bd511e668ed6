/*
 * Serializable ad source, with its numeric id and description read by Gson from same-named JSON
 * keys.
 */
package com.calvilio.union.ad.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ADSource implements Serializable {

  @SerializedName("sourceId")
  public int sourceId;

  @SerializedName("sourceDescription")
  public String sourceDescription;
}
