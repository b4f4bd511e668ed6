package com.calvilio.union.ad.download.core;

import com.calvilio.union.ad.download.model.DownloadRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.common.util.LogUtil;

/**
 * The transfer of one record over HTTP. It goes on from the bytes already in the temporary file
 * and stops, keeping them, when its thread is interrupted.
 */
public class DownloadTaskItem implements Runnable {
    private final DownloadRecord record;

    public DownloadTaskItem(DownloadRecord record) {
        this.record = record;
    }

    public DownloadRecord getRecord() {
        return record;
    }

    @Override
    public synchronized void run() {
        DownloadEngine engine = DownloadEngine.getInstance();
        File temp = new File(record.filePath + ".tmp");
        HttpURLConnection connection = null;
        try {
            temp.getParentFile().mkdirs();
            record.currentSize = temp.length();
            connection = (HttpURLConnection) new URL(record.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (record.currentSize > 0) {
                connection.setRequestProperty("Range", "bytes=" + record.currentSize + "-");
            }
            int code = connection.getResponseCode();
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !partial) {
                throw new IOException("HTTP " + code);
            }
            if (!partial) {
                record.currentSize = 0;
            }
            record.totalSize = record.currentSize + connection.getContentLength();
            record.status = DownloadRecord.STATUS_DOWNLOADING;
            engine.notifyChanged(record);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp, partial);
            try {
                byte[] buffer = new byte[16 * 1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, count);
                    record.currentSize += count;
                    engine.notifyChanged(record);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!temp.renameTo(new File(record.filePath))) {
                throw new IOException("rename failed: " + record.filePath);
            }
            record.status = DownloadRecord.STATUS_FINISHED;
        } catch (IOException e) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            LogUtil.e("download failed: " + record.url, e);
            record.status = DownloadRecord.STATUS_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        engine.taskEnded(this);
    }
}
