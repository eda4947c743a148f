// Stand-in for Firebase Performance Monitoring (not served here): URL connections pass through as they are.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static URLConnection instrument(URLConnection connection) { return connection; }

    public static InputStream openStream(URL url) throws IOException { return url.openStream(); }
}
