// Stand-in for the Coupang Ads SDK (ad service, not served here): an anonymous request id.
package com.coupang.ads;

import java.util.UUID;

public final class AdsContext {
    private AdsContext() {}

    public static String generateAnonId() { return UUID.randomUUID().toString(); }

    /** The same entry as the SDK's Kotlin companion object, for Java callers that name it. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public String generateAnonId() { return AdsContext.generateAnonId(); }
    }
}
