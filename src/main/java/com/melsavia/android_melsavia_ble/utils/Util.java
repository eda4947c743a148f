/*
 * Byte and text helpers: zero-terminated ASCII and raw bytes turned into strings, a string turned
 * into a UTF-8 stream, and a stream's contents appended to a file under external storage.
 */
package com.melsavia.android_melsavia_ble.utils;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Util {
    /** The bytes up to the first zero as ASCII text. */
    public static String ascii2String(byte[] bytes) {
        // Stops at the first zero byte, or at the array's end if there is none; {0x41, 0x42, 0x00,
        // 0x43} gives "AB".
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) end++;
        return new String(bytes, 0, end, StandardCharsets.US_ASCII);
    }

    /**
     * Each byte becomes two upper-case hex digits and a space, then trim drops the last space:
     * {0x0A, 0xFF} gives "0A FF", and an empty array gives "".
     */
    public static String bytesToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) builder.append(String.format("%02X ", b & 0xFF));
        return builder.toString().trim();
    }

    public static InputStream StringTOInputStream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Appends the stream to fileName in the folder path of external storage. */
    public static File write2SDFromInput(String path, String fileName, InputStream input) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        folder.mkdirs();
        File file = new File(folder, fileName);
        // Opened in append mode, so an existing file is added to. Only the output stream is closed
        // here; the caller still owns the input stream.
        try (OutputStream output = new FileOutputStream(file, true)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
        }
        return file;
    }
}
