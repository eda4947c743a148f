// Stand-in for the Coupang Ads SDK (ad service, not served here): an anonymous request id.
package com.coupang.ads;

import java.util.UUID;

public final class AdsContext {
    private AdsContext() {}

    public static String generateAnonId() { return UUID.randomUUID().toString(); }
}
