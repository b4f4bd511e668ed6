package com.calvilio.union.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's ad views.
 */
public abstract class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** The channel ad type that this view requests and shows. */
    public abstract int getType();

    public abstract boolean isShow();

    public abstract void loadAd();

    public abstract void loadAd(String adId);
}
