package com.calvilio.union.ad.adadapter;

/**
 * Listener of UnionInterstitial.
 */
public interface InterstitialADListerner {
    void onNoAD();

    void onADStartShown();
}
