// Stand-in for Firebase Performance Monitoring's com.google.firebase.perf.FirebasePerformance (an
// analytics service that no reachable registry serves): hands out traces, which are kept on the
// device only.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
