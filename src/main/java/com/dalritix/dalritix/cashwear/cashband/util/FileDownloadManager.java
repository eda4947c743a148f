package com.dalritix.dalritix.cashwear.cashband.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalritix.dalritix.v2.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (the band's firmware) to a path on a background thread; the listener, which
 * may be set right after download(), hears of a finished download on the main thread. A failed
 * download is logged and the listener is not called.
 */
public class FileDownloadManager {

    public interface OnDownloadFinishListener {
        void onSuccess(String filePath);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnDownloadFinishListener listener;

    public FileDownloadManager(Context context) {
    }

    public void setOnDownloadFinishListener(OnDownloadFinishListener listener) {
        this.listener = listener;
    }

    public void download(String fileUrl, String filePath) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                File file = new File(filePath);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                } finally {
                    connection.disconnect();
                }
                mainHandler.post(() -> {
                    if (listener != null) listener.onSuccess(filePath);
                });
            } catch (Exception e) {
                CLog.e(e.toString());
            }
        }).start();
    }
}
