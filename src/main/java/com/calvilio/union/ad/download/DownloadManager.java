package com.calvilio.union.ad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvilio.union.ad.download.core.DownloadEngine;
import com.calvilio.union.ad.download.core.DownloadTask2;
import com.calvilio.union.ad.download.core.DownloadTaskItem;
import com.calvilio.union.ad.download.model.DownloadRecord;
import com.calvilio.union.ad.managers.NetWorkManager;

import java.util.Map;
import java.util.Vector;

import org.xutils.common.util.LogUtil;

/**
 * 下载管理器. <br/>
 */
public final class DownloadManager {

    /**
     * Eager singleton, created when the class loads.
     */
    private static DownloadManager instance = new DownloadManager();

    /**
     * Wraps one task as a Runnable so notification can be posted elsewhere; it forwards that task
     * to every registered listener.
     */
    public static final class TaskNotifier implements Runnable {
        private final DownloadTask2 task;

        public TaskNotifier(DownloadTask2 task) {
            this.task = task;
        }

        @Override
        public void run() {
            DownloadManager.getInstance().notifyListeners(task);
        }
    }

    public static final class NetworkListener implements NetWorkManager.NetWorkChangeListener {
        @Override
        public void onNetWorkChanged(int state) {
            LogUtil.d("handlerNetworkChanged:" + state);
            // Downloads resume only on wifi or when mobile downloading is allowed; otherwise, as
            // with no network, active tasks are paused.
            if (NetWorkManager.getInstance().isConnected()) {
                // 有网络，并且wifi或允许移动网络下载时，继续下载
                if (NetWorkManager.getInstance().isWifi() || getInstance().mobileDownloadAllowed) {
                    DownloadEngine.getInstance().resumeTasks();
                } else {
                    getInstance().autoPauseDownloads();
                }

            } else {
                getInstance().autoPauseDownloads();
            }
        }
    }

    public static final class StorageBroadcastReceiver extends BroadcastReceiver {

        public StorageBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Expects the intent to carry a data URI; media broadcasts supply the storage path
            // there.
            String path = intent.getData().getPath();
            LogUtil.d("StorageBroadcastReceiver.receive " + action);
            LogUtil.d("StorageBroadcastReceiver.receive " + path);
            // Mounting restores tasks stored under the path; ejecting removes the tasks stored
            // there.
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                LogUtil.d("Storage Mounted! restoreGames()");
                DownloadEngine.getInstance().restoreTasks(path);
            } else if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                LogUtil.d("Storage Eject! Delete task in this Storage");
                DownloadEngine.getInstance().removeTasks(path);
            }
        }
    }

    public boolean mobileDownloadAllowed = false;
    private long lastSize;
    public Context context;

    public StorageBroadcastReceiver storageReceiver;
    public NetworkListener networkListener;
    /** key to the latest state of each download */
    public Map<String, DownloadTask2> tasks;

    /** 任务监听 */
    public Vector<DownloadListener> listeners = new Vector<DownloadListener>();

    /**
     * download task listener.<br/>
     */
    public interface DownloadListener {
        void onTaskChanged(DownloadTask2 task);
    }

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * 添加下载监听.
     * @param listener  监听器
     */
    public synchronized void addListener(final DownloadListener listener) {
        // Duplicates are ignored, judged by equals.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * find download task.<br/>
     * @param key   task key
     * @return      DownloadRecord
     */
    public static DownloadRecord findTask(final String key) {
        return DownloadEngine.getInstance().taskStore.findRecord(key);
    }

    /**
     * Shares the monitor with addListener, so no listener is added during iteration; callbacks run
     * while the lock is held.
     */
    private synchronized void notifyListeners(final DownloadTask2 task) {
        for (final DownloadListener listener : listeners) {
            listener.onTaskChanged(task);
        }
    }

    /**
     * Sums the sizes returned by pauseTask. lastSize is updated only when the total is above zero,
     * so a pass that pauses nothing keeps the previous value.
     */
    private void autoPauseDownloads() {
        long currentSize = 0;
        DownloadEngine engine = DownloadEngine.getInstance();
        if (engine.activeTasks != null && !engine.activeTasks.isEmpty()) {
            LogUtil.d("autoPauseDownloadTasks" + engine.activeTasks.size());
            for (DownloadTaskItem item : engine.activeTasks.values()) {
                currentSize += engine.pauseTask(item.getRecord().key);
            }
        }
        LogUtil.d("autoPause lastSize: " + lastSize + " size: " + currentSize);
        if (currentSize > 0) {
            lastSize = currentSize;
        }
    }

}
