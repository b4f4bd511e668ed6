/*
 * Drives InterstitialAdView in the host. Each test serves orders with serveOrders, builds the view
 * on a fresh Activity with showAd and waits on the main looper for its Dialog with awaitDialog. It
 * then clicks views and checks the listener calls recorded in heard and the reports the server
 * receives through awaitReport. Download and mobile-data prompts are CommomDialog instances, told
 * apart from the ad dialog by their type. The last test drives NetWorkManager through setNetwork
 * and records the type values its listener hears.
 */
package com.calvilio.union.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.calvilio.union.ad.managers.NetWorkManager;
import com.calvilio.union.ad.views.CommomDialog;
import com.calvilio.union.ad.views.InterstitialAdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The interstitial dialog ad, and the network state. */
public class InterstitialAdViewTest extends HostTestBase {
    /**
     * Listener calls in the order they arrive. JUnit makes a new instance for each test method, so
     * each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * The view is built on a new, fully set-up Activity with slot id slot-1, which later reports
     * carry as channelAdId.
     */
    private InterstitialAdView showAd() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdView view = new InterstitialAdView(screen, "slot-1");
        view.setInterstitialAdListener(new InterstitialAdView.IInterstitialAdListener() {
            @Override
            public void onFinishShow() {
                heard.add("finish");
            }

            @Override
            public void onShow() {
                heard.add("show");
            }
        });
        return view;
    }

    /**
     * Polls until the latest dialog is showing and is an instance of type. With Dialog.class any
     * dialog matches, CommomDialog included, so callers pass the narrower class when they need the
     * prompt.
     */
    private Dialog awaitDialog(final Class<?> type) throws Exception {
        waitFor(type.getSimpleName(), () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return type.isInstance(dialog) && dialog.isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheFirstAppNotInstalledAndReportsShowAndClose() throws Exception {
        installOnSystem("com.example.installed");
        // d1's package is installed, so d1 is passed over. d2 is the first app not installed, and
        // every later report names it.
        serveOrders(appOrder("d1", "com.example.installed", 0), appOrder("d2", "com.example.new", 0),
                appOrder("d3", "com.example.other", 0));
        final InterstitialAdView view = showAd();
        final Dialog first = awaitDialog(Dialog.class);
        assertTrue(view.isShow());
        assertEquals("[show]", heard.toString());
        assertEquals("slot-1", awaitReport("show", "d2").get("channelAdId"));

        // Shown on the host's next screen, the ad moves there and the first dialog closes.
        view.showAdImage(Robolectric.buildActivity(Activity.class).setup().get());
        // The new dialog must be a different object from first, or the old dialog would satisfy
        // the check.
        waitFor("the ad on the next screen", () -> ShadowDialog.getLatestDialog() != first && view.isShow());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        // Moving the ad to the next screen fires onShow a second time.
        assertEquals("[show, show]", heard.toString());

        // A click on an app not installed, install type 0, asks to confirm its download.
        dialog.findViewById(R.id.image_ad).performClick();
        awaitReport("onclick", "d2");
        CommomDialog confirm = (CommomDialog) awaitDialog(CommomDialog.class);
        // The prompt names the app by adAppName, which appOrder builds as "App d2".
        assertTrue(((TextView) confirm.findViewById(R.id.content)).getText().toString().contains("App d2"));
        confirm.findViewById(R.id.iv_cancel).performClick();
        // Cancel closes only the prompt; the ad dialog stays open until its own cancel view is
        // clicked.
        assertFalse(confirm.isShowing());

        dialog.findViewById(R.id.cancel).performClick();
        awaitReport("close", "d2");
        // The close report and onFinishShow both come from the ad dialog's cancel, not from the
        // prompt's.
        assertEquals("[show, show, finish]", heard.toString());

        // Shown again, 确定 in the download prompt downloads the app and leaves no dialog showing.
        showAd();
        dialog = awaitDialog(Dialog.class);
        dialog.findViewById(R.id.image_ad).performClick();
        confirm = (CommomDialog) awaitDialog(CommomDialog.class);
        confirm.findViewById(R.id.btn_load).performClick();
        awaitReport("download", "d2");
        // Once the download starts, both the prompt and the ad dialog have closed.
        assertFalse(confirm.isShowing() || dialog.isShowing());
    }

    @Test
    public void aClickLaunchesAnInstalledApp() throws Exception {
        installOnSystem("com.example.all");
        serveOrders(appOrder("i1", "com.example.all", 0));
        showAd();
        Dialog dialog = awaitDialog(Dialog.class);
        dialog.findViewById(R.id.image_ad).performClick();
        // The click starts the installed package instead of asking to download, and the ad dialog
        // closes.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.all", launched.getPackage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onMobileDataTheNetworkDialogAsksFirstAndWifiClosesIt() throws Exception {
        serveOrders(appOrder("m1", "com.example.mobile", 1));
        showAd();
        Dialog dialog = awaitDialog(Dialog.class);
        // Mobile data is set after the dialog is up, so the click sees mobile data and a
        // CommomDialog asks first, while the ad dialog stays open.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        dialog.findViewById(R.id.image_ad).performClick();
        CommomDialog ask = (CommomDialog) awaitDialog(CommomDialog.class);
        assertTrue(dialog.isShowing());

        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        // setNetwork sends the connectivity broadcast and idles the looper, so the switch to wifi
        // has dismissed the prompt by this line.
        assertFalse(ask.isShowing());

        // Offline, 确定 shows a toast and both dialogs stay; on mobile data it downloads and both close.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        dialog.findViewById(R.id.image_ad).performClick();
        ask = (CommomDialog) awaitDialog(CommomDialog.class);
        setNetwork(-1, 0);
        // Counted before the click, so exactly one new toast must follow the offline 确定.
        int toasts = ShadowToast.shownToastCount();
        ask.findViewById(R.id.btn_load).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(ask.isShowing() && dialog.isShowing());
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        ask.findViewById(R.id.btn_load).performClick();
        awaitReport("download", "m1");
        assertFalse(ask.isShowing() || dialog.isShowing());
    }

    @Test
    public void anEmptyAdListOnlyEndsTheShowing() throws Exception {
        // With no arguments, serveOrders writes an empty JSON array.
        serveOrders();
        InterstitialAdView view = showAd();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        view.showAdImage(next);
        waitFor("finish", () -> !heard.isEmpty());
        // A second call on a view that has already finished adds no listener call, and no dialog
        // is ever created.
        view.showAdImage(next);
        assertEquals("[finish]", heard.toString());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void networkTypesFollowTheSystemAndListenersHearThem() {
        final List<Integer> changes = new ArrayList<>();
        NetWorkManager.NetWorkChangeListener listener = new NetWorkManager.NetWorkChangeListener() {
            @Override
            public void onNetWorkChanged(int networkType) {
                changes.add(networkType);
            }
        };
        NetWorkManager network = NetWorkManager.getInstance();
        network.addListener(listener);
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        assertTrue(network.isWifi());
        setNetwork(ConnectivityManager.TYPE_ETHERNET, 0);
        assertTrue(network.isWifi());
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(network.isConnected());
        assertFalse(network.isWifi());
        setNetwork(-1, 0);
        assertFalse(network.isConnected());
        network.removeListener(listener);
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        // One value for each setNetwork call made while the listener is registered, in call order:
        // six calls give six values, the last 0 for no network. The wifi call after removeListener
        // adds nothing.
        assertEquals("[1, 2, 3, 4, 5, 0]", changes.toString());
    }
}
