// Stand-in for the Momento ad SDK (ad service, not shipped here): maps an ad format such as "320_50" to an Audience Network banner size.
package com.veldatra.services.properties;

import com.facebook.ads.AdSize;

public final class FacebookProperties {
    private FacebookProperties() {}

    public static AdSize convertFacebookAdSize(String format) {
        return format != null && format.endsWith("_90") ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
    }
}
