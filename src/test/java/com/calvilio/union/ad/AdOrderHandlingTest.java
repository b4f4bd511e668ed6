package com.calvilio.union.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.calvilio.union.ad.config.AppConfig;
import com.calvilio.union.ad.download.DownloadManager;
import com.calvilio.union.ad.download.core.DownloadEngine;
import com.calvilio.union.ad.download.core.DownloadTask2;
import com.calvilio.union.ad.download.model.DownloadRecord;
import com.calvilio.union.ad.managers.AdOrderManager;
import com.calvilio.union.ad.vo.AdOrderInfo;
import com.vsp.framework.client.core.VirtualCore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.junit.Test;

/** Handling an order, and the downloads. */
public class AdOrderHandlingTest extends HostTestBase {
    private final List<Integer> statuses = new Vector<>();

    /** The stand-in serves an APK of the given size for the order; returns its bytes. */
    private static byte[] serveApk(String id, int size) throws Exception {
        byte[] apk = new byte[size];
        new Random(size).nextBytes(apk);
        Files.write(new File(server.root(), id + ".apk").toPath(), apk);
        return apk;
    }

    private AdOrderInfo showOrder(String json) {
        AdOrderInfo order = parseOrder(json);
        AdOrderManager.getInstance().addOrder(order);
        DownloadManager.getInstance().addListener(new DownloadManager.DownloadListener() {
            @Override
            public void onTaskChanged(DownloadTask2 task) {
                statuses.add(task.status);
            }
        });
        return order;
    }

    private static void awaitStatus(final String key, final int status) throws Exception {
        waitFor("status " + status + " of " + key, () -> {
            DownloadRecord record = DownloadManager.findTask(key);
            return record != null && record.status == status;
        });
    }

    @Test
    public void anAppOrderIsDownloadedReportedAndHandedToTheSystemInstaller() throws Exception {
        byte[] apk = serveApk("sys", 300 * 1024);
        AdOrderInfo order = showOrder(appOrder("sys", "com.example.sys", 0));
        AdOrderManager.getInstance().handleAd(order, false);
        awaitReport("download", "sys");
        awaitReport("downloaded", "sys");

        File file = new File(AppConfig.sAppRootFilePath + "/download/com.example.sys.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        DownloadRecord record = DownloadManager.findTask("sys");
        assertEquals(apk.length, record.totalSize);
        assertTrue(statuses.contains(DownloadRecord.STATUS_DOWNLOADING));
        assertEquals(DownloadRecord.STATUS_FINISHED, (int) statuses.get(statuses.size() - 1));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(file.getAbsolutePath(), installer.getData().getPath());

        // The system installs it: the install is reported; without auto-start it is not launched.
        installOnSystem("com.example.sys");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.sys")));
        awaitReport("install", "sys");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installTypeOneGoesToTheEngineAndStartsWhenAutoStart() throws Exception {
        serveApk("vsp", 64 * 1024);
        AdOrderInfo order = showOrder(appOrder("vsp", "com.example.vsp", 1));
        order.setIsAutoStart(1);
        AdOrderManager.getInstance().handleAd(order, false);
        awaitReport("install", "vsp");
        awaitReport("start", "vsp");
        assertTrue(VirtualCore.get().isAppInstalled("com.example.vsp"));
        assertEquals(AdOrderInfo.HANDLE_STATUS_START, order.getHandleStatus());
    }

    @Test
    public void anInstalledAppIsLaunchedAndADownloadedOneInstalled() throws Exception {
        installOnSystem("com.example.there");
        AdOrderInfo installed = showOrder(appOrder("there", "com.example.there", 0));
        AdOrderManager.getInstance().handleAd(installed, false);
        assertEquals("com.example.there", shadowOf(app).getNextStartedActivity().getPackage());
        awaitReport("start", "there");

        AdOrderInfo downloaded = showOrder(appOrder("ready", "com.example.ready", 0));
        File apk = new File(AppConfig.sAppRootFilePath + "/download/com.example.ready.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[10]);
        AdOrderManager.getInstance().handleAd(downloaded, false);
        assertEquals(apk.getAbsolutePath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        assertNull(DownloadManager.findTask("ready"));
    }

    @Test
    public void losingTheNetworkPausesAndWifiResumesFromTheBytesItHad() throws Exception {
        byte[] apk = serveApk("slow", 400 * 1024);
        server.chunkDelayMillis = 20;
        AdOrderInfo order = showOrder(appOrder("slow", "com.example.slow", 0));
        AdOrderManager.getInstance().handleAd(order, false);
        final File part = new File(order.getAdAppInfo().getFileFullPath() + ".tmp");
        waitFor("some bytes", () -> part.length() > 0);
        setNetwork(-1, 0);
        awaitStatus("slow", DownloadRecord.STATUS_PAUSED);
        Thread.sleep(200);
        int had = (int) part.length();
        assertTrue(had > 0 && had < apk.length);

        // Ejecting the storage removes the task, mounting it again restores it.
        Uri storage = Uri.fromFile(new File(AppConfig.sSD_FilePath));
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, storage));
        waitFor("eject", () -> !DownloadEngine.getInstance().activeTasks.containsKey("slow"));
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, storage));
        waitFor("mount", () -> DownloadEngine.getInstance().activeTasks.containsKey("slow"));

        // The bytes it had are kept, not fetched again: mark them to see it.
        Files.write(part.toPath(), new byte[had]);
        server.chunkDelayMillis = 0;
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        awaitReport("downloaded", "slow");
        byte[] expected = apk.clone();
        Arrays.fill(expected, 0, had, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(new File(order.getAdAppInfo().getFileFullPath()).toPath()));
    }

    @Test
    public void onMobileDataADownloadWaitsUnlessConfirmed() throws Exception {
        serveApk("wait", 32 * 1024);
        serveApk("go", 32 * 1024);
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        AdOrderManager.getInstance().handleAd(showOrder(appOrder("wait", "com.example.wait", 0)), false);
        awaitStatus("wait", DownloadRecord.STATUS_PAUSED);
        AdOrderManager.getInstance().handleAd(showOrder(appOrder("go", "com.example.go", 0)), true);
        awaitReport("downloaded", "go");
    }

    @Test
    public void aFailedDownloadLeavesTheActiveTasksUnreported() throws Exception {
        AdOrderInfo order = showOrder(appOrder("gone", "com.example.gone", 0));
        AdOrderManager.getInstance().handleAd(order, false);
        awaitStatus("gone", DownloadRecord.STATUS_FAILED);
        assertFalse(DownloadEngine.getInstance().activeTasks.containsKey("gone"));
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(AdOrderInfo.HANDLE_STATUS_ADD_DOWNLOAD, order.getHandleStatus());
    }

    @Test
    public void aWebOrderOpensItsUrlAndMakesAShortcutWhenAsked() throws Exception {
        AdOrderInfo order = showOrder(webOrder("site"));
        order.setIsCreateShortcut(1);
        AdOrderManager.getInstance().handleAd(order, false);
        assertEquals("http://www.example.com/site", shadowOf(app).getNextStartedActivity().getDataString());
        awaitReport("open", "site");
        awaitReport("create_shortcut", "site");
        Intent shortcut = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcut = sent;
            }
        }
        assertEquals("Site site", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals("http://www.example.com/site",
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
    }

    @Test
    public void eachStatusIsStoredAndReportedAsItsAction() throws Exception {
        AdOrderInfo order = showOrder(webOrder("steps"));
        String[] actions = {"show", "download", "downloaded", "install", "start", "open", "play", "onclick",
                "close", "create_shortcut"};
        for (int i = 0; i < actions.length; i++) {
            AdOrderManager.getInstance().updateStatus(order, AdOrderInfo.HANDLE_STATUS_SHOW + i);
            assertEquals(actions[i], awaitReport(actions[i], "steps").get("action"));
        }
        restartHost();
        assertEquals(AdOrderInfo.HANDLE_STATUS_CREATE_SHORTCUT,
                AdOrderManager.getInstance().findOrder("steps").getHandleStatus());
    }
}
