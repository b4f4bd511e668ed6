package com.calvilio.union.ad.managers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.calvilio.union.ad.app.AdAppManager;
import com.calvilio.union.ad.config.AppConfig;
import com.calvilio.union.ad.config.RequestUrlConfig;
import com.calvilio.union.ad.db.AdDbManager;
import com.calvilio.union.ad.download.DownloadManager;
import com.calvilio.union.ad.download.core.DownloadEngine;
import com.calvilio.union.ad.download.core.DownloadTask2;
import com.calvilio.union.ad.download.model.DownloadRecord;
import com.calvilio.union.ad.report.AdEvent;
import com.calvilio.union.ad.report.ReportManager;
import com.calvilio.union.ad.response.Response;
import com.calvilio.union.ad.utils.DeviceBasicUtils;
import com.calvilio.union.ad.vo.AdAppInfo;
import com.calvilio.union.ad.vo.AdInfo;
import com.calvilio.union.ad.vo.AdOrderInfo;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Keeps the orders the SDK shows and carries each one through its steps: download, install,
 * start, open. Every step is stored and reported.
 */
public final class AdOrderManager {
    private static final AdOrderManager instance = new AdOrderManager();

    /** The report action of each handle status, from HANDLE_STATUS_SHOW on. */
    private static final String[] STATUS_ACTIONS = {AdEvent.ACTION_SHOW, AdEvent.ACTION_ADD_DOWNLOAD,
            AdEvent.ACTION_DOWNLOADED, AdEvent.ACTION_INSTALL, AdEvent.ACTION_START, AdEvent.ACTION_OPEN,
            AdEvent.ACTION_PLAY, AdEvent.ACTION_ONCLICK, AdEvent.ACTION_CLOSE, AdEvent.ACTION_CREATE_SHORTCUT};

    public Context context;
    public List<AdOrderInfo> orders = new Vector<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdOrderManager() {
    }

    public static AdOrderManager getInstance() {
        return instance;
    }

    /**
     * Starts the network watch, the downloads and the app receiver on context. The database at
     * dbPath is already open.
     */
    public void init(String dbPath, String downloadPath) {
        NetWorkManager.getInstance().init(context);
        final DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.context = context;
        downloadManager.tasks = new ConcurrentHashMap<>();
        downloadManager.networkListener = new DownloadManager.NetworkListener();
        NetWorkManager.getInstance().addListener(downloadManager.networkListener);
        downloadManager.storageReceiver = new DownloadManager.StorageBroadcastReceiver();
        IntentFilter storageFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        storageFilter.addDataScheme("file");
        context.registerReceiver(downloadManager.storageReceiver, storageFilter);

        DownloadEngine engine = DownloadEngine.getInstance();
        engine.callback = new DownloadManager.DownloadListener() {
            @Override
            public void onTaskChanged(DownloadTask2 task) {
                downloadManager.tasks.put(task.key, task);
                mainHandler.post(new DownloadManager.TaskNotifier(task));
            }
        };
        engine.listener = new DownloadManager.DownloadListener() {
            @Override
            public void onTaskChanged(final DownloadTask2 task) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdOrderInfo order = findOrder(task.key);
                        if (order != null && task.status == DownloadRecord.STATUS_FINISHED) {
                            updateStatus(order, AdOrderInfo.HANDLE_STATUS_DOWNLOADED);
                            install(order);
                        }
                    }
                });
            }
        };
        engine.init(context, downloadPath);

        AdAppManager appManager = AdAppManager.getInstance();
        appManager.context = context;
        appManager.appReceiver = new AdAppManager.AppReceiver();
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        context.registerReceiver(appManager.appReceiver, packageFilter);
    }

    /** Requests the first page of ads for the ad slot adId of the given channel ad type. */
    public Callback.Cancelable requestAdList(Context context, String adId, int type,
            Callback.CommonCallback<Response<AdInfo>> callback) {
        RequestParams params = new RequestParams();
        params.setUri(RequestUrlConfig.URL_GET_ADLIST);
        params.addBodyParameter("channelAppId", AppConfig.sAppId);
        params.addBodyParameter("channelAdId", adId);
        params.addBodyParameter("channelAdType", String.valueOf(type));
        params.addBodyParameter("channelDevId", AppConfig.sCpId);
        params.addBodyParameter("mac", DeviceBasicUtils.getWifiMacAddress(context));
        params.addBodyParameter("deviceId", DeviceBasicUtils.getDeviceId(context));
        params.addBodyParameter("channelPkg", this.context.getPackageName());
        params.addBodyParameter("pageNum", "1");
        params.addBodyParameter("pageSize", "10");
        params.addBodyParameter("model", Build.MODEL);
        return x.http().post(params, callback);
    }

    /** Ads are shown once the manager is started, for the known channel ad types. */
    public boolean canShow(int channelAdType) {
        return context != null && channelAdType >= AdOrderInfo.CHANNEL_AD_TYPE_BINDING
                && channelAdType <= AdOrderInfo.CHANNEL_AD_TYPE_CORNER;
    }

    public void addOrder(AdOrderInfo order) {
        if (!orders.contains(order)) {
            orders.add(order);
        }
        updateStatus(order, AdOrderInfo.HANDLE_STATUS_SHOW);
    }

    public void removeOrder(AdOrderInfo order) {
        orders.remove(order);
        AdDbManager.getInstance().delete(order);
    }

    public AdOrderInfo findOrder(String adOrderId) {
        for (AdOrderInfo order : orders) {
            if (order.getAdOrderId().equals(adOrderId)) {
                return order;
            }
        }
        return null;
    }

    /** Stores the order with its new status and reports the matching event. */
    public void updateStatus(AdOrderInfo order, int status) {
        order.setHandleStatus(status);
        AdDbManager.getInstance().save(order);
        AdEvent event = new AdEvent();
        event.setAdId(order.getChannelAdId());
        event.setAdFlowId(order.getFlowId());
        event.setAction(STATUS_ACTIONS[status - AdOrderInfo.HANDLE_STATUS_SHOW]);
        event.setAdContentType(order.getAdType());
        event.setAdOrderId(order.getAdOrderId());
        event.setChannelAdType(order.getChannelAdType());
        ReportManager.getInstance().reportAdEvent(context, event);
    }

    /**
     * An app is launched when installed, installed when its APK is downloaded and downloaded
     * otherwise; confirmed lets that download run on mobile data. A web, video or music ad opens
     * its URL, and makes a shortcut to it when the order asks.
     */
    public void handleAd(AdOrderInfo order, boolean confirmed) {
        String url;
        int status;
        switch (order.getAdType()) {
            case AdOrderInfo.AD_TYPE_APP:
                AdAppInfo app = order.getAdAppInfo();
                AdAppManager appManager = AdAppManager.getInstance();
                if (appManager.isPackageInstalled(app.getPackageName(), order.getInstallType())) {
                    launch(order);
                } else if (appManager.isApkDownloaded(app)) {
                    install(order);
                } else {
                    if (confirmed) {
                        DownloadManager.getInstance().mobileDownloadAllowed = true;
                    }
                    app.setFileFullPath(appManager.getApkFile(app).getAbsolutePath());
                    DownloadEngine.getInstance().addTask(order.getAdOrderId(), app.getDownloadUrl(),
                            app.getFileFullPath());
                    updateStatus(order, AdOrderInfo.HANDLE_STATUS_ADD_DOWNLOAD);
                }
                return;
            case AdOrderInfo.AD_TYPE_WEB:
                url = order.getAdWebInfo().getWebUrl();
                status = AdOrderInfo.HANDLE_STATUS_OPEN;
                break;
            case AdOrderInfo.AD_TYPE_VIDEO:
                url = order.getAdVideoInfo().getVideoUrl();
                status = AdOrderInfo.HANDLE_STATUS_PLAY;
                break;
            case AdOrderInfo.AD_TYPE_MUSIC:
                url = order.getAdMusicInfo().getMusicUrl();
                status = AdOrderInfo.HANDLE_STATUS_PLAY;
                break;
            default:
                return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        updateStatus(order, status);
        if (order.getIsCreateShortcut() == 1) {
            createShortcut(order, url);
        }
    }

    /** The system reported the order's app installed. */
    public void onAppInstalled(String adOrderId) {
        AdOrderInfo order = findOrder(adOrderId);
        if (order != null) {
            installed(order);
        }
    }

    private void installed(AdOrderInfo order) {
        updateStatus(order, AdOrderInfo.HANDLE_STATUS_INSTALL);
        if (order.getIsAutoStart() == 1) {
            launch(order);
        }
    }

    private void install(AdOrderInfo order) {
        if (AdAppManager.getInstance().installApp(order.getAdAppInfo(), order.getInstallType())) {
            installed(order);
        }
    }

    private void launch(AdOrderInfo order) {
        if (AdAppManager.getInstance().launchApp(order.getAdAppInfo(), order.getInstallType())) {
            updateStatus(order, AdOrderInfo.HANDLE_STATUS_START);
        }
    }

    /** Puts a launcher shortcut to url, with the order's shortcut title and icon. */
    private void createShortcut(final AdOrderInfo order, final String url) {
        x.image().loadDrawable(order.getAdShortcutIcon(), ImageOptions.DEFAULT, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, order.getShortCutTitle());
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, ((BitmapDrawable) drawable).getBitmap());
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                context.sendBroadcast(shortcut);
                updateStatus(order, AdOrderInfo.HANDLE_STATUS_CREATE_SHORTCUT);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LogUtil.e("createShortcut.onError", throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
