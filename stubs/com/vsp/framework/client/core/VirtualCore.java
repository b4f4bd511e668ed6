package com.vsp.framework.client.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app-virtualisation engine, which runs APKs inside the host app without the
 * system installer. It keeps only what the SDK calls of it: the apps installed into it are held
 * in memory, and a launch only logs and answers whether the app is there. It cannot run an app.
 */
public final class VirtualCore {
    private static final String TAG = "VirtualCore";
    private static final VirtualCore INSTANCE = new VirtualCore();

    private Context context;
    /** package name to APK path */
    private final Map<String, String> installedApps = new ConcurrentHashMap<>();

    private VirtualCore() {
    }

    public static VirtualCore get() {
        return INSTANCE;
    }

    public void startup(Context context) {
        this.context = context;
    }

    /** True in the host's main process, whose name is the package name. */
    public boolean isMainProcess() {
        return context.getPackageName().equals(Application.getProcessName());
    }

    public boolean installPackage(String packageName, String apkPath) {
        if (!new File(apkPath).isFile()) {
            return false;
        }
        installedApps.put(packageName, apkPath);
        Log.i(TAG, "installed " + packageName + " from " + apkPath);
        return true;
    }

    public boolean isAppInstalled(String packageName) {
        return installedApps.containsKey(packageName);
    }

    public boolean launchApp(String packageName) {
        Log.i(TAG, "launch " + packageName);
        return isAppInstalled(packageName);
    }
}
