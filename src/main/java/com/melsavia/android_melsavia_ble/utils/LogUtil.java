/*
 * Passes messages to android.util.Log at four levels, each either with a caller's tag or with the
 * fixed tag "LogUtil". file appends one line per call to a text file in a folder under external
 * storage.
 */
package com.melsavia.android_melsavia_ble.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Logcat under a tag (or "LogUtil"), and trace lines appended to a file in external storage. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void d(String msg) { Log.d(TAG, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
    public static void i(String msg) { Log.i(TAG, msg); }
    public static void w(String msg) { Log.w(TAG, msg); }

    public static void file(String content, String fileName, String dir) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        // The second argument opens the file in append mode, so lines build up across calls;
        // try-with-resources closes the writer after each line.
        try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
            writer.write(content + "\n");
        } catch (IOException e) {
            // A failed write is logged as a warning and goes no further, so the caller never sees
            // it.
            Log.w(TAG, e);
        }
    }
}
