/*
 * Tests UnionInterstitial.loadAd, which picks orders from the server and starts
 * InterstitialActivity with them, then tests that activity itself. loadAd waits until the listener
 * records onNoAD or onADStartShown, then reads the AdOrderInfo extra of the started activity; a
 * null result means no page was started. The page test builds InterstitialActivity directly with
 * two parsed orders and drives its ViewPager by advancing the main looper clock.
 */
package com.calvilio.union.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.Scroller;

import com.calvilio.union.ad.activity.InterstitialActivity;
import com.calvilio.union.ad.adadapter.InterstitialADListerner;
import com.calvilio.union.ad.config.AppConfig;
import com.calvilio.union.ad.misc.UnionInterstitial;
import com.calvilio.union.ad.vo.AdOrderInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The interstitial page ad, its page and the pager helpers. */
public class UnionInterstitialTest extends HostTestBase {
    private final List<String> heard = new ArrayList<>();

    /** Loads the ad as a host screen does and returns the orders that reach the page, or null. */
    @SuppressWarnings("unchecked")
    private List<AdOrderInfo> loadAd() throws Exception {
        new UnionInterstitial(app, new InterstitialADListerner() {
            @Override
            public void onNoAD() {
                heard.add("noAD");
            }

            @Override
            public void onADStartShown() {
                heard.add("startShown");
            }
        }).loadAd("page-slot");
        // Waits for the first listener call; both outcomes end the wait.
        waitFor("the listener", () -> !heard.isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        // No started activity means onNoAD was heard and no orders reached a page.
        return started == null ? null : (List<AdOrderInfo>) started.getSerializableExtra("AdOrderInfo");
    }

    private static List<String> ids(List<AdOrderInfo> orders) {
        List<String> ids = new ArrayList<>();
        for (AdOrderInfo order : orders) {
            ids.add(order.getAdOrderId());
        }
        return ids;
    }

    @Test
    public void collectsThreeOrdersAcrossPagesSkippingInstalledOfficialApps() throws Exception {
        List<String> orders = new ArrayList<>();
        // The nine installed apps come first and are all skipped. The three orders taken are w1,
        // w2 and a3, and w4 is left out.
        for (int i = 0; i < 9; i++) {
            installOnSystem("com.example.official" + i);
            orders.add(appOrder("o" + i, "com.example.official" + i, 0));
        }
        orders.add(webOrder("w1"));
        orders.add(webOrder("w2"));
        orders.add(appOrder("a3", "com.example.a3", 0));
        orders.add(webOrder("w4"));
        serveOrders(orders.toArray(new String[0]));
        assertEquals("[w1, w2, a3]", ids(loadAd()).toString());
        assertEquals("[startShown]", heard.toString());
    }

    @Test
    public void twoOrdersInAllBothReachThePage() throws Exception {
        serveOrders(webOrder("t1"), appOrder("t2", "com.example.t2", 0));
        // Fewer than three orders in all are still passed to the page, in the order served.
        assertEquals("[t1, t2]", ids(loadAd()).toString());
    }

    @Test
    public void noAdsOrNoAppIdGiveNoAd() throws Exception {
        serveOrders();
        assertEquals(null, loadAd());
        assertEquals("[noAD]", heard.toString());

        // The platform answers with an error code and no data.
        heard.clear();
        // With orders.json gone, the server answers with an error code and no data, which also
        // gives onNoAD.
        Files.delete(new File(server.root(), "orders.json").toPath());
        assertEquals(null, loadAd());
        assertEquals("[noAD]", heard.toString());

        heard.clear();
        serveOrders(webOrder("n1"));
        // Removing the manifest app id and restarting makes loadAd give onNoAD with a toast
        // instead of a request.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("UNION_AD_APP_ID");
        UnionAdSDK.onAppCreate(app);
        assertEquals("", AppConfig.sAppId);
        assertEquals(null, loadAd());
        assertEquals("[noAD]", heard.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("appid or cpid"));
    }

    @Test
    public void thePageShowsTheOrdersTurnsAndHandsOnAClickedOne() throws Exception {
        ArrayList<AdOrderInfo> orders = new ArrayList<>();
        orders.add(parseOrder(webOrder("p1")));
        orders.add(parseOrder(webOrder("p2")));
        Intent intent = new Intent(app, InterstitialActivity.class).putExtra("AdOrderInfo", orders);
        InterstitialActivity page = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());

        // The handler turns the page after 3 s, in the time given to controlViewPagerSpeed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        // mScroller is private in ViewPager, so reflection reads the Scroller set by
        // controlViewPagerSpeed to check its 800 ms duration.
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        assertEquals(800, ((Scroller) scroller.get(pager)).getDuration());

        // waitFor polls because the page images are set only after the page is built.
        waitFor("the page images", () -> ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        awaitReport("show", "p1");
        awaitReport("show", "p2");

        // Child 1 holds p2's image. Its click reports onclick, starts an activity whose data is
        // p2's adWebUrl, then reports open.
        ImageView shown = (ImageView) pager.getChildAt(1);
        shown.performClick();
        awaitReport("onclick", "p2");
        assertEquals("http://www.example.com/p2", shadowOf(app).getNextStartedActivity().getDataString());
        awaitReport("open", "p2");

        // The cancel view finishes the activity.
        page.findViewById(R.id.interstiaial_activity_cancel).performClick();
        assertTrue(page.isFinishing());
    }
}
