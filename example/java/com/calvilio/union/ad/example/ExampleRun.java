package com.calvilio.union.ad.example;

import static org.robolectric.Shadows.shadowOf;

import adplatform.AdPlatformServer;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.calvilio.union.ad.R;
import com.calvilio.union.ad.UnionAdSDK;
import com.calvilio.union.ad.config.AppConfig;
import com.calvilio.union.ad.config.RequestUrlConfig;
import com.calvilio.union.ad.views.InterstitialAdView;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the example host under Robolectric against the ad platform stand-in serving
 * example/adplatform, and prints what it sees: the SDK's start, an interstitial dialog ad shown
 * and closed in a host screen, and the host's exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @BeforeClass
    public static void startAdPlatform() throws Exception {
        AdPlatformServer server = new AdPlatformServer(new File("example/adplatform"));
        System.setProperty(RequestUrlConfig.API_PROPERTY, server.apiUrl());
        System.out.println("[host] ad platform stand-in at " + server.apiUrl());
    }

    @Test
    public void run() throws Exception {
        // Robolectric has created ExampleHostApp, whose onCreate started the SDK.
        System.out.println("[host] app id " + AppConfig.sAppId + ", cp id " + AppConfig.sCpId);
        System.out.println("[host] SDK root " + AppConfig.sAppRootFilePath + ", database there: "
                + new File(AppConfig.sAppRootFilePath + "/db/union_ad.db").isFile());

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdView adView = new InterstitialAdView(screen, "example-slot");
        adView.setInterstitialAdListener(new InterstitialAdView.IInterstitialAdListener() {
            @Override
            public void onFinishShow() {
                System.out.println("[host] listener: onFinishShow");
            }

            @Override
            public void onShow() {
                System.out.println("[host] listener: onShow");
            }
        });
        Dialog dialog = null;
        for (int i = 0; i < 1000 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(10);
        }
        System.out.println("[host] dialog ad showing: " + (dialog != null && dialog.isShowing()));
        if (dialog != null) {
            dialog.findViewById(R.id.cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500);

        UnionAdSDK.onExitApp();
        System.out.println("[host] exit: SDK released");
    }
}
