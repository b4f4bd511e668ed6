package com.calvilio.union.ad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adplatform.AdPlatformServer;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calvilio.union.ad.config.RequestUrlConfig;
import com.calvilio.union.ad.db.AdDbManager;
import com.calvilio.union.ad.download.DownloadManager;
import com.calvilio.union.ad.managers.AdOrderManager;
import com.calvilio.union.ad.vo.AdOrderInfo;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Each test runs in the example host, whose Application has started the SDK, against one ad
 * platform stand-in for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected static AdPlatformServer server;
    protected Application app;

    @BeforeClass
    public static void startAdPlatform() throws Exception {
        if (server == null) {
            server = new AdPlatformServer(Files.createTempDirectory("adplatform").toFile());
            for (String image : new String[]{"icon.png", "horizontal.png", "vertical.png"}) {
                Files.copy(new File("example/adplatform", image).toPath(), new File(server.root(), image).toPath());
            }
            System.setProperty(RequestUrlConfig.API_PROPERTY, server.apiUrl());
        }
    }

    @Before
    public void useApp() {
        app = RuntimeEnvironment.getApplication();
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
    }

    /** The process ends: what the SDK keeps per process starts afresh in the next test. */
    @After
    public void endProcess() {
        AdOrderManager.getInstance().context = null;
        AdOrderManager.getInstance().orders.clear();
        AdDbManager db = AdDbManager.getInstance();
        if (db.dbHelper != null) {
            db.dbHelper.close();
            db.dbHelper = null;
        }
        DownloadManager.getInstance().mobileDownloadAllowed = false;
        DownloadManager.getInstance().listeners.clear();
        server.chunkDelayMillis = 0;
        server.reports().clear();
    }

    /** The host exits and starts again in a new process. */
    protected void restartHost() {
        UnionAdSDK.onExitApp();
        endProcess();
        UnionAdSDK.onAppCreate(app);
    }

    /**
     * Runs the main looper, its clock kept in step with the 10 ms pauses, until the condition
     * holds, for at most 30 seconds. A task posted for a little later, such as the image loader's
     * retry of a locked cache file, runs as it would in the host.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the stand-in to receive the report of action for the order. */
    protected static Map<String, String> awaitReport(final String action, final String orderId) throws Exception {
        final Map<String, String>[] found = new Map[1];
        waitFor(action + " report of " + orderId, () -> {
            for (Map<String, String> report : server.reports()) {
                if (action.equals(report.get("action")) && (orderId == null || orderId.equals(report.get("adOrderId")))) {
                    found[0] = report;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The system moves to a network of the given type (-1 for none) and tells the apps. */
    protected void setNetwork(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a package with a launcher activity on the system. */
    protected void installOnSystem(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = info.applicationInfo;
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = activity;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
    }

    /** An app order of the API: adContentType 1, its images and APK served by the stand-in. */
    protected static String appOrder(String id, String packageName, int installType) {
        return "{\"adOrderId\":\"" + id + "\",\"adTitle\":\"" + id + "\",\"adContentType\":1,\"appInstallType\":"
                + installType + images(id) + ",\"adApp\":{\"adAppId\":\"app-" + id + "\",\"adAppName\":\"App " + id
                + "\",\"adAppPkg\":\"" + packageName + "\",\"adAppDownloadUrl\":\"{server}/" + id + ".apk\"}}";
    }

    /** A web order of the API: adContentType 2. */
    protected static String webOrder(String id) {
        return "{\"adOrderId\":\"" + id + "\",\"adTitle\":\"" + id + "\",\"adContentType\":2" + images(id)
                + ",\"adWeb\":{\"adWebId\":\"web-" + id + "\",\"adWebName\":\"Site " + id
                + "\",\"adWebUrl\":\"http://www.example.com/" + id + "\",\"adWebIcon\":\"{server}/icon.png\"}}";
    }

    private static String images(String id) {
        return ",\"adIcon\":\"{server}/icon.png\",\"adHorizontalIcon\":\"{server}/horizontal.png\""
                + ",\"adVerticalIcon\":\"{server}/vertical.png\"";
    }

    /** The stand-in serves these orders from now on. */
    protected static void serveOrders(String... orders) throws Exception {
        Files.write(new File(server.root(), "orders.json").toPath(),
                ("[" + String.join(",", orders) + "]").getBytes(StandardCharsets.UTF_8));
    }

    /** An order as the SDK parses it from the API, with {server} filled in. */
    protected static AdOrderInfo parseOrder(String json) {
        return new Gson().fromJson(json.replace("{server}", server.baseUrl()), AdOrderInfo.class);
    }
}
