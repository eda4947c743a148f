// Stand-in for the NAVER API HMAC signer (com.naver.api.security, not served): signs a URL with
// HmacSHA1 over the URL and a millisecond timestamp, added as the msgpad and md query parameters.
package com.naver.api.security;

import android.util.Base64;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtil {
    private HmacUtil() {
    }

    public static Mac getMac(String key) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA1");
        if (key == null) throw new InvalidKeyException("no key");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac;
    }

    public static String makeEncryptUrl(Mac mac, String url) throws Exception {
        String msgpad = String.valueOf(System.currentTimeMillis());
        byte[] digest;
        synchronized (mac) {
            digest = mac.doFinal((url + msgpad).getBytes(StandardCharsets.UTF_8));
        }
        String md = URLEncoder.encode(Base64.encodeToString(digest, Base64.NO_WRAP), "UTF-8");
        return url + (url.contains("?") ? "&" : "?") + "msgpad=" + msgpad + "&md=" + md;
    }
}
