package com.calvilio.union.ad.download.core;

import com.calvilio.union.ad.download.model.DownloadRecord;

/**
 * The state of a download at one moment, as listeners receive it.
 */
public final class DownloadTask2 {
    public final String key;
    public final int status;
    public final long currentSize;
    public final long totalSize;

    public DownloadTask2(DownloadRecord record) {
        key = record.key;
        status = record.status;
        currentSize = record.currentSize;
        totalSize = record.totalSize;
    }
}
