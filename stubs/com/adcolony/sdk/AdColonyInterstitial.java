// Stand-in for the AdColony SDK (ad service, not served here): a filled interstitial; requests never fill, so none is handed out.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneID;

    AdColonyInterstitial(String zoneID) { this.zoneID = zoneID; }

    public String getZoneID() { return zoneID; }

    public boolean isExpired() { return true; }

    public boolean show() { return false; }
}
