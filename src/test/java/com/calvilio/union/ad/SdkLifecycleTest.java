/*
 * Checks what UnionAdSDK.onAppCreate sets up from the host manifest and what onExitApp tears down,
 * reading the singletons' fields directly. It also checks the fields and manifest ids that each
 * ReportManager report carries to the server. restartHost ends the process and starts it again, so
 * the test can see which state carries over on disk, such as the database and the marker files.
 */
package com.calvilio.union.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;

import com.calvilio.union.ad.app.AdAppManager;
import com.calvilio.union.ad.config.AppConfig;
import com.calvilio.union.ad.download.DownloadManager;
import com.calvilio.union.ad.download.core.DownloadEngine;
import com.calvilio.union.ad.managers.AdOrderManager;
import com.calvilio.union.ad.report.AdEvent;
import com.calvilio.union.ad.report.ReportManager;
import com.calvilio.union.ad.vo.AdOrderInfo;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The SDK's start and exit, and the event reports. */
public class SdkLifecycleTest extends HostTestBase {

    @Test
    public void startReadsTheManifestOpensTheDatabaseAndReportsStartUp() throws Exception {
        // Both ids come from the host manifest's meta-data; the root path is the SD path plus
        // /union/ plus the app id.
        assertEquals("1001", AppConfig.sAppId);
        assertEquals("cp-2001", AppConfig.sCpId);
        assertEquals(AppConfig.sSD_FilePath + "/union/1001", AppConfig.sAppRootFilePath);
        assertTrue(new File(AppConfig.sAppRootFilePath + "/db/union_ad.db").isFile());
        // A null order id matches the first startup report, whatever order id it has.
        Map<String, String> startUp = awaitReport("startup", null);
        assertEquals("1001", startUp.get("channelAppId"));
        assertEquals(app.getPackageName(), startUp.get("channelPkg"));

        // An order stored in this run is loaded again by the next one, and the marker files
        // switch debug and test mode on.
        AdOrderManager.getInstance().addOrder(parseOrder(webOrder("kept")));
        // The marker files exist before restartHost, so the next onAppCreate reads them.
        new File(AppConfig.sSD_FilePath + "/union/.debug").createNewFile();
        new File(AppConfig.sSD_FilePath + "/union/.test").createNewFile();
        restartHost();
        AdOrderInfo loaded = AdOrderManager.getInstance().findOrder("kept");
        assertEquals(AdOrderInfo.HANDLE_STATUS_SHOW, loaded.getHandleStatus());
        assertEquals("http://www.example.com/kept", loaded.getAdWebInfo().getWebUrl());
        assertTrue(AppConfig.sIsDebug);
        assertTrue(AppConfig.sIsTest);
    }

    @Test
    public void exitStopsDownloadsAndReleasesReceiversAndListeners() throws Exception {
        // Slows each served chunk by 50 ms, so the 256 KB download is still running when onExitApp
        // stops it.
        server.chunkDelayMillis = 50;
        java.nio.file.Files.write(new File(server.root(), "exit.apk").toPath(), new byte[256 * 1024]);
        AdOrderInfo order = parseOrder(appOrder("exit", "com.example.exit", 0));
        AdOrderManager.getInstance().addOrder(order);
        AdOrderManager.getInstance().handleAd(order, false);
        // The download writes to the APK path plus .tmp, so a non-empty .tmp file shows that it
        // has started.
        final File part = new File(order.getAdAppInfo().getFileFullPath() + ".tmp");
        waitFor("download to start", () -> part.length() > 0);

        UnionAdSDK.onExitApp();

        // After exit the engine is uninitialised and the task maps and contexts are null, not just
        // emptied.
        DownloadEngine engine = DownloadEngine.getInstance();
        assertFalse(engine.initialized);
        assertNull(engine.runningTasks);
        assertNull(DownloadManager.getInstance().tasks);
        assertNull(DownloadManager.getInstance().context);
        assertNull(AdAppManager.getInstance().context);
        // No storage or app receiver may stay registered with the application after exit.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            assertFalse(receiver instanceof DownloadManager.StorageBroadcastReceiver);
            assertFalse(receiver instanceof AdAppManager.AppReceiver);
        }
        long stopped = part.length();
        Thread.sleep(300);
        // An unchanged length after 300 ms shows that no writes continue after exit.
        assertEquals(stopped, part.length());
    }

    @Test
    public void eventReportsCarryTheirFieldsAndNeedAnAppId() throws Exception {
        AdEvent event = new AdEvent();
        event.setAdId("slot-7");
        event.setAdFlowId("flow-7");
        event.setAction(AdEvent.ACTION_ONCLICK);
        event.setAdContentType(2);
        event.setActionResult(1);
        event.setActionDuration(1500);
        event.setAdOrderId("order-7");
        event.setChannelAdType(5);
        // reportAdEvent takes either a full AdEvent or a bare action name. The bare form still
        // carries the manifest's CP id as channelDevId and the host package.
        ReportManager.getInstance().reportAdEvent(app, event);
        ReportManager.getInstance().reportAdEvent(app, AdEvent.ACTION_GAME_START);
        Map<String, String> report = awaitReport(AdEvent.ACTION_ONCLICK, "order-7");
        assertEquals("slot-7", report.get("channelAdId"));
        assertEquals("flow-7", report.get("adFlowId"));
        assertEquals("2", report.get("adContentType"));
        assertEquals("1", report.get("actionResult"));
        assertEquals("1500", report.get("actionDuration"));
        assertEquals("5", report.get("channelAdType"));
        // channelAppId comes from the manifest app id, since the event never sets it.
        assertEquals("1001", report.get("channelAppId"));
        Map<String, String> bare = awaitReport(AdEvent.ACTION_GAME_START, null);
        assertEquals("cp-2001", bare.get("channelDevId"));
        assertEquals(app.getPackageName(), bare.get("channelPkg"));

        // Without an app id in the manifest only a toast shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("UNION_AD_APP_ID");
        // With UNION_AD_APP_ID removed, onAppCreate again leaves sAppId empty.
        UnionAdSDK.onAppCreate(app);
        assertEquals("", AppConfig.sAppId);
        // Cleared here, so any report seen later could only come from the two calls below.
        server.reports().clear();
        ReportManager.getInstance().reportAdEvent(app, event);
        ReportManager.getInstance().reportAdEvent(app, AdEvent.ACTION_GAME_START);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("appid"));
        // Waits so that a report, had one been sent, would have time to reach the server.
        Thread.sleep(300);
        assertTrue(server.reports().isEmpty());
    }
}
