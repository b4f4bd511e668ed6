package com.calvilio.union.ad;

import android.app.Application;
import android.content.Context;

import com.calvilio.union.ad.app.AdAppManager;
import com.calvilio.union.ad.config.AppConfig;
import com.calvilio.union.ad.db.AdDbManager;
import com.calvilio.union.ad.db.DatabaseHelper;
import com.calvilio.union.ad.download.DownloadManager;
import com.calvilio.union.ad.download.core.DownloadEngine;
import com.calvilio.union.ad.managers.AdOrderManager;
import com.calvilio.union.ad.managers.NetWorkManager;
import com.calvilio.union.ad.report.ReportManager;
import com.calvilio.union.ad.utils.AppUtil;
import com.calvilio.union.ad.utils.DownloadStateUtils;
import com.vsp.framework.client.core.VirtualCore;
import com.cyrevo.android.vsp.VspSDK;

import java.io.File;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Static entry points that the host Application forwards its lifecycle callbacks to. The class
 * cannot be instantiated.
 */
public final class UnionAdSDK {
    /**
     * debug 标志文件，存在时启用 debug 模式
     */
    private static final String DEBUG_CONFIG = "/.debug";
    /**
     * 测试标志文件，存在时启用测试模式
     */
    private static final String TEST_CONFIG = "/.test";

    private UnionAdSDK() {
    }

    /**
     * Fills AppConfig. For example, an SD path "/sdcard" and app id 42 give the root
     * "/sdcard/union/42". Debug and test modes depend only on whether the marker files exist under
     * "/sdcard/union/".
     */
    private static void initAppConfig(Context context) {
        AppConfig.sAppId = AppUtil.getAppId(context);
        AppConfig.sCpId = AppUtil.getCpId(context);
        AppConfig.sSD_FilePath = DownloadStateUtils.getSdCardPath(context);
        AppConfig.sAppRootFilePath = new StringBuffer(AppConfig.sSD_FilePath).append("/union/").append(AppConfig.sAppId)
                .toString();

        String filePath = new StringBuffer(AppConfig.sSD_FilePath).append("/union/").toString();
        String debugConfigFilePath = filePath + DEBUG_CONFIG;
        String testConfigFilePath = filePath + TEST_CONFIG;
        AppConfig.sIsDebug = DownloadStateUtils.fileExists(debugConfigFilePath);
        AppConfig.sIsTest = DownloadStateUtils.fileExists(testConfigFilePath);
    }

    /**
     * Forward this from Application.attachBaseContext, before onAppCreate runs.
     */
    public static void onAppAttachBaseContext(Context base) {
        VspSDK.attachBaseContext(base);
    }

    public static void onAppCreate(Application app) {
        VspSDK.onCreate(app);

        // x.Ext.init runs in every process. Config, database and order setup run only in the main
        // process.
        x.Ext.init(app);
        if (VirtualCore.get().isMainProcess()) {
            initAppConfig(app);

            // Must follow initAppConfig, which sets sIsDebug.
            x.Ext.setDebug(AppConfig.sIsDebug);
            AdOrderManager adOrderManager = AdOrderManager.getInstance();
            // Only initialise once
            if (adOrderManager.context == null) {
                LogUtil.d("init");
                adOrderManager.context = app;
                String dbPath = new StringBuffer(AppConfig.sAppRootFilePath).append("/db").toString();
                String downloadPath = new StringBuffer(AppConfig.sAppRootFilePath).append("/download").toString();
                AdDbManager adDbManager = AdDbManager.getInstance();
                if (adDbManager.dbHelper == null) {
                    File dbDir = new File(dbPath);
                    // Creates the db directory if it is missing. If mkdirs fails, dbHelper stays
                    // null.
                    if (dbDir.exists() || !dbDir.exists() && dbDir.mkdirs()) {
                        adDbManager.dbHelper = new DatabaseHelper(adOrderManager.context, dbPath);
                    }
                }
                // Stored orders are loaded before init receives the db and download paths.
                adOrderManager.orders.addAll(AdDbManager.getInstance().queryAll());
                adOrderManager.init(dbPath, downloadPath);
            }
            // Runs on every main-process onAppCreate, even when the one-time setup was skipped.
            ReportManager.getInstance().reportAppStartUp(app);
        }
    }

    /**
     * Download teardown runs only if DownloadManager holds a context. Afterwards tasks and
     * runningTasks are null, not empty.
     */
    public static void onExitApp(){
        AdAppManager adAppManager = AdAppManager.getInstance();
        adAppManager.adApps.clear();
        DownloadManager downloadManager = DownloadManager.getInstance();
        if (downloadManager.context != null) {
            DownloadEngine downloadEngine = DownloadEngine.getInstance();
            if (!downloadEngine.initialized) {
                LogUtil.d("DownloadEngine is not init");
            } else {
                downloadEngine.initialized = false;
                downloadEngine.callback = null;
                downloadEngine.listener = null;
                if (downloadEngine.mainExecutor != null) {
                    // shutdownNow interrupts tasks that are running and drops queued ones.
                    downloadEngine.mainExecutor.shutdownNow();
                }
                if (downloadEngine.workerExecutor != null) {
                    downloadEngine.workerExecutor.shutdownNow();
                }
                if (downloadEngine.runningTasks != null) {
                    downloadEngine.runningTasks.clear();
                    downloadEngine.runningTasks = null;
                }
                downloadEngine.context = null;
            }
            NetWorkManager.getInstance().removeListener(downloadManager.networkListener);
            if (downloadManager.storageReceiver != null) {
                LogUtil.d("unregistStorageBroadcastReceiver");
                // Must run before the context is set to null below.
                downloadManager.context.unregisterReceiver(downloadManager.storageReceiver);
                downloadManager.storageReceiver = null;
            }
            downloadManager.tasks.clear();
            downloadManager.tasks = null;
            downloadManager.networkListener = null;
            downloadManager.context = null;
        }
        if (adAppManager.appReceiver != null) {
            // Receivers are unregistered through adAppManager.context, so this must precede
            // setting it to null.
            adAppManager.context.unregisterReceiver(adAppManager.appReceiver);
            adAppManager.appReceiver = null;
        }
        LogUtil.d("registerCheckPluginCanInstallReceiver");
        if (adAppManager.checkPluginCanInstallReceiver != null) {
            adAppManager.context.unregisterReceiver(adAppManager.checkPluginCanInstallReceiver);
            adAppManager.checkPluginCanInstallReceiver = null;
        }
        adAppManager.context = null;
    }

}
