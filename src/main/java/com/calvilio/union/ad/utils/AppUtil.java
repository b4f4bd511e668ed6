package com.calvilio.union.ad.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the host app's manifest meta-data.
 */
public final class AppUtil {
    /** meta-data name of the app id given by the ad platform */
    public static final String META_APP_ID = "UNION_AD_APP_ID";
    /** meta-data name of the cp (developer) id */
    public static final String META_CP_ID = "UNION_AD_CP_ID";

    private AppUtil() {
    }

    public static String getAppId(Context context) {
        return getMetaData(context, META_APP_ID);
    }

    public static String getCpId(Context context) {
        return getMetaData(context, META_CP_ID);
    }

    /**
     * A numeric value is parsed by the system as a number, so any value is returned as text; ""
     * when the key is absent.
     */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
