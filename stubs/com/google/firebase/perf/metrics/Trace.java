// Stand-in for Firebase Performance Monitoring's com.google.firebase.perf.metrics.Trace (an
// analytics service that no reachable registry serves): a named span whose timing and attributes
// are sent nowhere.
package com.google.firebase.perf.metrics;

public class Trace {
    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void putAttribute(String attribute, String value) {
    }
}
