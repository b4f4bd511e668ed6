package com.calvilio.union.ad.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.common.util.LogUtil;

/**
 * Keeps the current network type and tells the listeners of each change. Types: 0 none, 1 wifi,
 * 2 another unmetered network, 3 mobile 2G, 4 mobile 3G, 5 mobile 4G or later.
 */
public final class NetWorkManager {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_MOBILE_2G = 3;
    public static final int TYPE_MOBILE_3G = 4;
    public static final int TYPE_MOBILE_4G = 5;

    private static final NetWorkManager instance = new NetWorkManager();

    public int networkType = TYPE_NONE;
    private final List<NetWorkChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface NetWorkChangeListener {
        void onNetWorkChanged(int networkType);
    }

    private NetWorkManager() {
    }

    public static NetWorkManager getInstance() {
        return instance;
    }

    /**
     * Reads the current type and registers the connectivity receiver on the context.
     */
    public void init(Context context) {
        networkType = readType(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                networkType = readType(context);
                LogUtil.d("onNetWorkChanged:" + networkType);
                for (NetWorkChangeListener listener : listeners) {
                    listener.onNetWorkChanged(networkType);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isConnected() {
        return networkType != TYPE_NONE;
    }

    /** True on wifi and on any other unmetered network. */
    public boolean isWifi() {
        return networkType == TYPE_WIFI || networkType == TYPE_OTHER;
    }

    public void addListener(NetWorkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetWorkChangeListener listener) {
        listeners.remove(listener);
    }

    private static int readType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_MOBILE_4G;
            default:
                return TYPE_MOBILE_3G;
        }
    }
}
