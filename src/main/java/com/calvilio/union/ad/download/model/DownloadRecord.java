package com.calvilio.union.ad.download.model;

/**
 * One download: where it comes from, where it goes and how far it got. The file is written to
 * filePath + ".tmp" and takes its name once whole.
 */
public class DownloadRecord {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_FAILED = 4;

    public final String key;
    public final String url;
    public final String filePath;
    public volatile int status = STATUS_WAITING;
    public volatile long currentSize;
    public volatile long totalSize;

    public DownloadRecord(String key, String url, String filePath) {
        this.key = key;
        this.url = url;
        this.filePath = filePath;
    }
}
