// Stand-in for the AdPopcorn SSP SDK (ad service, not served here): which view shows the ad.
package com.igaworks.ssp.part.nativead.binder;

public final class AdFitViewBinder {
    public final int nativeAdViewId;
    public final boolean bizBoardAd;

    private AdFitViewBinder(Builder builder) {
        nativeAdViewId = builder.nativeAdViewId;
        bizBoardAd = builder.bizBoardAd;
    }

    public static final class Builder {
        private final int nativeAdViewId;
        private boolean bizBoardAd;

        public Builder(int nativeAdViewId) { this.nativeAdViewId = nativeAdViewId; }

        public Builder bizBoardAd(boolean bizBoardAd) {
            this.bizBoardAd = bizBoardAd;
            return this;
        }

        public AdFitViewBinder build() { return new AdFitViewBinder(this); }
    }
}
