// Stand-in for the AdMixer SDK (ad service, not served here): the registered ad units.
package com.nasmedia.admixer.common;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdMixer {
    private static final AdMixer INSTANCE = new AdMixer();
    private final Set<String> adUnits = new LinkedHashSet<>();

    public static AdMixer getInstance() { return INSTANCE; }

    public void setAdUnit(String adUnitId) { adUnits.add(adUnitId); }

    private String mediaKey;

    /** Starts the SDK with the app's media key and registers the ad units it will serve. */
    public void initialize(android.content.Context context, String mediaKey, java.util.List<String> adUnitIds) {
        this.mediaKey = mediaKey;
        adUnits.addAll(adUnitIds);
    }

    private static java.util.List<String> browsers = new java.util.ArrayList<>();

    /** The browsers, in order, that a clicked ad opens its landing page in. */
    public static void setBrowser(java.util.List<String> packageNames) { browsers = new java.util.ArrayList<>(packageNames); }
}
