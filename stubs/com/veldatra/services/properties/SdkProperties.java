// Stand-in for the Momento ad SDK (ad service, not shipped here): SDK settings; test mode is off.
package com.veldatra.services.properties;

public final class SdkProperties {
    private SdkProperties() {}

    public static boolean isTestMode() { return false; }
}
