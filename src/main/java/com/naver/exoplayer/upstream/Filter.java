/*
 * Defines a single-method predicate plus ready-made filters that reject null input and recognise
 * HLS either by MIME type, compared case-insensitively, or by the ending of a URI's encoded path.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

public interface Filter<T> {

    boolean accept(T t);

    Filter<String> MIMETYPE_HLS = mimeType -> {
        if (mimeType == null) {
            return false;
        }
        String lowerCase = mimeType.toLowerCase();
        return "application/vnd.apple.mpegurl".equals(lowerCase)
                || "vnd.apple.mpegurl".equals(lowerCase)
                || "application/x-mpegurl".equals(lowerCase)
                || "video/m3u8".equals(lowerCase);
    };

    Filter<Uri> URI_HLS_PLAYLIST = uri -> {
        if (uri != null && uri.getEncodedPath() != null) {
            String lowerCasePath = uri.getEncodedPath().toLowerCase();
            return lowerCasePath.endsWith("m3u8");
        }
        return false;
    };

    Filter<Uri> URI_HLS_KEY = uri -> {
        if (uri != null && uri.getEncodedPath() != null) {
            String lowerCasePath = uri.getEncodedPath().toLowerCase();
            // The suffix check has no dot, so any path ending in key, such as /a/monkey, passes.
            return lowerCasePath.endsWith("key");
        }
        return false;
    };

}
