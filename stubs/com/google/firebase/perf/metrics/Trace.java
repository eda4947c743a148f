// Stand-in for Firebase Performance Monitoring (not served here): a named timing with attributes.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public final class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startNanos = -1, stopNanos = -1;

    public Trace(String name) { this.name = name; }

    public void start() { startNanos = System.nanoTime(); }

    public void stop() { if (startNanos >= 0 && stopNanos < 0) stopNanos = System.nanoTime(); }

    public void putAttribute(String key, String value) { attributes.put(key, value); }
}
