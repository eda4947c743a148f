package com.dalritix.dalritix.util;

import com.dalritix.util.common.UrlUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns an image key that the server or the app stores (a path such as
 * "0_admin/background/test/3.jpg") into the full URL on the image host, and keeps each one made.
 */
public class ImageUrlCache {
    private static final ImageUrlCache INSTANCE = new ImageUrlCache();

    private final ConcurrentHashMap<String, String> urls = new ConcurrentHashMap<>();

    public static ImageUrlCache getInstance() {
        return INSTANCE;
    }

    public String getImageUrl(String key) {
        if (key == null) return null;
        return urls.computeIfAbsent(key, k -> {
            String bucketUrl = UrlUtils.getIMAGE_S3_BUCKET_URL();
            String host = bucketUrl.substring(0, bucketUrl.length() - (UrlUtils.S3_BUCKET_IMG_PROD_FOLDER + "/").length());
            return host + (k.startsWith("/") ? k.substring(1) : k);
        });
    }
}
