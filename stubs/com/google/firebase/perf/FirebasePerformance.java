// Stand-in for Firebase Performance Monitoring (not served here; it reports to Google's servers):
// hands out traces that time themselves and keep their attributes; nothing is sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private final boolean collectionEnabled = true;

    public static FirebasePerformance getInstance() { return INSTANCE; }

    public Trace newTrace(String name) { return new Trace(name); }

    public boolean isPerformanceCollectionEnabled() { return collectionEnabled; }
}
