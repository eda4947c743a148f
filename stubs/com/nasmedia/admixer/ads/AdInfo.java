// Stand-in for the AdMixer SDK (ad service, not served here): a request's ad unit.
package com.nasmedia.admixer.ads;

public final class AdInfo {
    public final String adUnitId;
    public final boolean retry;

    private AdInfo(String adUnitId, boolean retry) {
        this.adUnitId = adUnitId;
        this.retry = retry;
    }

    public static final class Builder {
        private final String adUnitId;
        private boolean retry = true;

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }

        public Builder isRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public AdInfo build() { return new AdInfo(adUnitId, retry); }
    }
}
