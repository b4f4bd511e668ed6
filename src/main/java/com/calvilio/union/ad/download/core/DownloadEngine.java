package com.calvilio.union.ad.download.core;

import android.content.Context;

import com.calvilio.union.ad.download.DownloadManager;
import com.calvilio.union.ad.download.model.DownloadRecord;
import com.calvilio.union.ad.managers.NetWorkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the SDK's downloads. Transfers run on workerExecutor; callback hears every change of a
 * task and listener each task that finished or failed, in order, on mainExecutor.
 */
public final class DownloadEngine {
    private static final DownloadEngine instance = new DownloadEngine();

    public boolean initialized;
    public Context context;
    /** the folder that downloads go to */
    public String downloadPath;
    public DownloadManager.DownloadListener callback;
    public DownloadManager.DownloadListener listener;
    public ExecutorService mainExecutor;
    public ExecutorService workerExecutor;
    /** key to the transfer now submitted */
    public Map<String, Future<?>> runningTasks;
    /** key to each task not yet finished: running, waiting or paused */
    public Map<String, DownloadTaskItem> activeTasks = new ConcurrentHashMap<>();
    /** every record, finished ones and those of removed tasks included */
    public final TaskStore taskStore = new TaskStore();

    public static final class TaskStore {
        private final Map<String, DownloadRecord> records = new ConcurrentHashMap<>();

        public DownloadRecord findRecord(String key) {
            return records.get(key);
        }
    }

    private DownloadEngine() {
    }

    public static DownloadEngine getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String downloadPath) {
        this.context = context;
        this.downloadPath = downloadPath;
        mainExecutor = Executors.newSingleThreadExecutor();
        workerExecutor = Executors.newFixedThreadPool(2);
        runningTasks = new ConcurrentHashMap<>();
        initialized = true;
    }

    /**
     * Adds the download of url to filePath under key; it starts when the network allows it and
     * waits paused otherwise. A key that is already active is left as it is.
     */
    public synchronized void addTask(String key, String url, String filePath) {
        if (activeTasks.containsKey(key)) {
            return;
        }
        DownloadRecord record = new DownloadRecord(key, url, filePath);
        taskStore.records.put(key, record);
        restore(new DownloadTaskItem(record));
    }

    /** Stops the task's transfer and returns the bytes it holds. */
    public synchronized long pauseTask(String key) {
        DownloadTaskItem item = activeTasks.get(key);
        if (item == null) {
            return 0;
        }
        Future<?> future = runningTasks.remove(key);
        if (future != null) {
            future.cancel(true);
        }
        item.getRecord().status = DownloadRecord.STATUS_PAUSED;
        notifyChanged(item.getRecord());
        return item.getRecord().currentSize;
    }

    public synchronized void resumeTasks() {
        for (DownloadTaskItem item : activeTasks.values()) {
            start(item);
        }
    }

    /** Puts back the unfinished tasks whose files lie under path, as after a storage mount. */
    public synchronized void restoreTasks(String path) {
        for (DownloadRecord record : taskStore.records.values()) {
            if (record.filePath.startsWith(path) && record.status != DownloadRecord.STATUS_FINISHED
                    && !activeTasks.containsKey(record.key)) {
                restore(new DownloadTaskItem(record));
            }
        }
    }

    /** Stops and drops the tasks whose files lie under path, as before a storage eject. */
    public synchronized void removeTasks(String path) {
        for (DownloadTaskItem item : activeTasks.values()) {
            if (item.getRecord().filePath.startsWith(path)) {
                pauseTask(item.getRecord().key);
                activeTasks.remove(item.getRecord().key);
            }
        }
    }

    private void restore(DownloadTaskItem item) {
        activeTasks.put(item.getRecord().key, item);
        NetWorkManager network = NetWorkManager.getInstance();
        if (network.isConnected() && (network.isWifi() || DownloadManager.getInstance().mobileDownloadAllowed)) {
            start(item);
        } else {
            pauseTask(item.getRecord().key);
        }
    }

    private void start(DownloadTaskItem item) {
        String key = item.getRecord().key;
        if (!runningTasks.containsKey(key)) {
            item.getRecord().status = DownloadRecord.STATUS_WAITING;
            runningTasks.put(key, workerExecutor.submit(item));
        }
    }

    /** A transfer finished or failed: it leaves the active tasks. */
    synchronized void taskEnded(DownloadTaskItem item) {
        if (!initialized) {
            return;
        }
        runningTasks.remove(item.getRecord().key);
        activeTasks.remove(item.getRecord().key);
        notifyChanged(item.getRecord());
    }

    void notifyChanged(DownloadRecord record) {
        if (!initialized) {
            return;
        }
        final DownloadTask2 task = new DownloadTask2(record);
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTaskChanged(task);
                }
                if (listener != null && (task.status == DownloadRecord.STATUS_FINISHED
                        || task.status == DownloadRecord.STATUS_FAILED)) {
                    listener.onTaskChanged(task);
                }
            }
        });
    }
}
