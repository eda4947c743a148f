// Stand-in for the Momento ad SDK (ad service, not shipped here): the Audience Network placement that a banner's resource names ("placementId|impressionTracker").
package com.veldatra.services.banner.ads.model;

public class FacebookAdData {
    private final String placementId;
    private final String impressionTracker;

    public FacebookAdData(String placementId, String impressionTracker) {
        this.placementId = placementId;
        this.impressionTracker = impressionTracker;
    }

    public static FacebookAdData parseFacebookData(String resource) {
        if (resource == null || resource.isEmpty()) return null;
        String[] parts = resource.split("\\|", 2);
        return new FacebookAdData(parts[0], parts.length > 1 ? parts[1] : null);
    }

    public String getPlacementId() { return placementId; }

    public String getImpressionTracker() { return impressionTracker; }
}
