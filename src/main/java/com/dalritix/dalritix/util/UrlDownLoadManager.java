package com.dalritix.dalritix.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves the file at url (a story's photo or GIF) into the device's pictures folder, under dalritix/, through the
 * system download manager, which shows its progress. extension (".jpg") is added to the file's name; with "" the
 * name that the url gives is kept.
 */
public class UrlDownLoadManager {
    private static final String SAVE_FOLDER = "dalritix";

    public UrlDownLoadManager(Context context, String url, String extension) {
        String name = extension.isEmpty()
                ? URLUtil.guessFileName(url, null, null)
                : new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date()) + extension;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, SAVE_FOLDER + "/" + name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
