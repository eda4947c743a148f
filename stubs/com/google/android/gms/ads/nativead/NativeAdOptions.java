// Stand-in for the Google Mobile Ads SDK (ad service, not served here): native ad options.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;

    private final int adChoicesPlacement;

    private NativeAdOptions(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public int getAdChoicesPlacement() { return adChoicesPlacement; }

    public static final class Builder {
        private int adChoicesPlacement;

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() { return new NativeAdOptions(adChoicesPlacement); }
    }
}
