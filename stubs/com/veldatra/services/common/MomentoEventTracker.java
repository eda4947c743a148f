// Stand-in for the Momento ad SDK (ad service, not shipped here): tracking requests are not sent anywhere.
package com.veldatra.services.common;

import java.util.List;

public final class MomentoEventTracker {
    private MomentoEventTracker() {}

    public static void doTrackingRequest(List<String> urls) {}
}
