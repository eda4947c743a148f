// Stand-in for play-services-wearable (see Wearable.java): a device of the link.
package com.google.android.gms.wearable;

public class Node {
    private final String id;
    private final String displayName;

    Node(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isNearby() {
        return true;
    }
}
