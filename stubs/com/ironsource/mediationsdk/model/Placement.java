// Stand-in for the ironSource LevelPlay SDK (ad service, not served here): a named placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) { this.placementName = placementName; }

    public String getPlacementName() { return placementName; }

    @Override
    public String toString() { return placementName; }
}
