// Stand-in for Google Analytics (analytics service; play-services-analytics is not served here):
// a tracker made from a configuration resource.
package com.google.android.gms.analytics;

public class Tracker {
    private final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
