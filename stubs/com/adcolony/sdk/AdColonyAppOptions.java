// Stand-in for the AdColony SDK (ad service, not served here): app options.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) { return this; }

    public AdColonyAppOptions setTestModeEnabled(boolean enabled) { return this; }
}
