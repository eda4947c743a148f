// Stand-in for the Nimbus SDK (ad service, not served here): keeps the publisher's keys; the
// auction (NimbusAdManager) never has a bid.
package com.adsbynimbus;

import android.content.Context;

public final class Nimbus {
    private static String publisherKey;
    private static String apiKey;

    private Nimbus() {}

    private static android.app.Application application;

    /** The application the SDK was started with. */
    public static android.app.Application getApplication() { return application; }

    public static void initialize(Context context, String publisherKey, String apiKey) {
        Nimbus.application = (android.app.Application) context.getApplicationContext();
        Nimbus.publisherKey = publisherKey;
        Nimbus.apiKey = apiKey;
    }
}
