// Stand-in for Firebase Performance Monitoring (not served here): URL connections pass through as they are.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static URLConnection instrument(URLConnection connection) { return connection; }
}
