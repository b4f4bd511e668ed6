package com.calvilio.union.ad.example;

import android.app.Application;
import android.content.Context;

import com.calvilio.union.ad.UnionAdSDK;

/**
 * The host app's part: its Application forwards attachBaseContext, onCreate and its exit to the
 * SDK. The app id and cp id are meta-data of its manifest.
 */
public class ExampleHostApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        UnionAdSDK.onAppAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UnionAdSDK.onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        UnionAdSDK.onExitApp();
        super.onTerminate();
    }
}
