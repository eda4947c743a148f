// Stand-in for the AdPie SDK (ad service, not served here): which views of a native ad layout show
// which part of the ad.
package com.gomfactory.adpie.sdk.nativeads;

public final class NativeAdViewBinder {
    public final int layoutId;

    private NativeAdViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static final class Builder {
        private final int layoutId;

        public Builder(int layoutId) { this.layoutId = layoutId; }

        public Builder setIconImageId(int id) { return this; }

        public Builder setTitleId(int id) { return this; }

        public Builder setDescriptionId(int id) { return this; }

        public Builder setMainId(int id) { return this; }

        public Builder setCallToActionId(int id) { return this; }

        public Builder setOptOutId(int id) { return this; }

        public NativeAdViewBinder build() { return new NativeAdViewBinder(layoutId); }
    }
}
