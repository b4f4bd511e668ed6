package com.calvilio.union.ad.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calvilio.union.ad.download.core.DownloadEngine;
import com.calvilio.union.ad.managers.AdOrderManager;
import com.calvilio.union.ad.vo.AdAppInfo;
import com.vsp.framework.client.core.VirtualCore;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Installs and launches the advertised apps. Install type 0 goes through the system's package
 * manager; any other install type through the app-virtualisation engine.
 */
public final class AdAppManager {
    private static final AdAppManager instance = new AdAppManager();

    public Context context;
    /** package name to the app handed to the system installer, until the system reports it added */
    public Map<String, AdAppInfo> adApps = new ConcurrentHashMap<>();
    public BroadcastReceiver appReceiver;
    public BroadcastReceiver checkPluginCanInstallReceiver;

    /**
     * Hears packages added to the system; an app that the SDK handed to the installer goes on.
     */
    public static final class AppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AdAppInfo app = getInstance().adApps.remove(intent.getData().getSchemeSpecificPart());
            if (app != null) {
                AdOrderManager.getInstance().onAppInstalled(app.getAdOrderId());
            }
        }
    }

    private AdAppManager() {
    }

    public static AdAppManager getInstance() {
        return instance;
    }

    public boolean isPackageInstalled(String packageName, int installType) {
        if (installType != 0) {
            return VirtualCore.get().isAppInstalled(packageName);
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Where the app's APK is downloaded to. */
    public File getApkFile(AdAppInfo app) {
        return new File(DownloadEngine.getInstance().downloadPath, app.getPackageName() + ".apk");
    }

    public boolean isApkDownloaded(AdAppInfo app) {
        return getApkFile(app).isFile();
    }

    /**
     * Returns true when the app is installed once this returns; the system installer only starts
     * here, and appReceiver hears when it is done.
     */
    public boolean installApp(AdAppInfo app, int installType) {
        File apk = getApkFile(app);
        if (installType != 0) {
            return VirtualCore.get().installPackage(app.getPackageName(), apk.getAbsolutePath());
        }
        adApps.put(app.getPackageName(), app);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    /** Returns false when the app has nothing to launch. */
    public boolean launchApp(AdAppInfo app, int installType) {
        if (installType != 0) {
            return VirtualCore.get().launchApp(app.getPackageName());
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
