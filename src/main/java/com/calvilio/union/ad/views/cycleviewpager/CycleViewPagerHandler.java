/*
 * Handler bound to the constructing thread's Looper, holding a Context and adding no message
 * handling.
 */
package com.calvilio.union.ad.views.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

    Context context;

    public CycleViewPagerHandler(Context context) {
        super();
        this.context = context;
    }
}
