package com.calvilio.union.ad.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class DownloadStateUtils {

    private DownloadStateUtils() {
    }

    /**
     * The external storage root when it is mounted, else the app's private files folder.
     */
    public static String getSdCardPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
