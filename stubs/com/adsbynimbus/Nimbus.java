// Stand-in for the Nimbus SDK (ad service, not served here): keeps the publisher's keys; the
// auction (NimbusAdManager) never has a bid.
package com.adsbynimbus;

import android.content.Context;

public final class Nimbus {
    private static String publisherKey;
    private static String apiKey;

    private Nimbus() {}

    public static void initialize(Context context, String publisherKey, String apiKey) {
        Nimbus.publisherKey = publisherKey;
        Nimbus.apiKey = apiKey;
    }
}
