// Stand-in for the nstatlog ACE click client (analytics, not served): it sends nothing; it keeps
// the last event and the time it was saved.
package com.nhncorp.nstatlog.ace;

public class AceClient {
    private final String appName;
    private final String url;
    private String lastEvent;
    private long lastEventTime;

    public AceClient(String appName, String url) {
        this.appName = appName;
        this.url = url;
    }

    public void event(String site, String category, String action) {
        lastEvent = site + "." + category + "." + action;
    }

    public void saveLastEventTime() {
        lastEventTime = System.currentTimeMillis();
    }
}
