// Stand-in for the AdColony SDK (ad service, not served here): a zone, named by its id.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneID;

    public AdColonyZone(String zoneID) { this.zoneID = zoneID; }

    public String getZoneID() { return zoneID; }
}
