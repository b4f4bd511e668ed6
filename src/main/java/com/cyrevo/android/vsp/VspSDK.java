package com.cyrevo.android.vsp;

import android.app.Application;
import android.content.Context;

import com.vsp.framework.client.core.VirtualCore;

/**
 * Starts the app-virtualisation engine for the host app.
 */
public final class VspSDK {

    private VspSDK() {
    }

    public static void attachBaseContext(Context base) {
        VirtualCore.get().startup(base);
    }

    /** Hands the engine the Application, which outlives the base context. */
    public static void onCreate(Application app) {
        VirtualCore.get().startup(app);
    }
}
