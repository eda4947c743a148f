// Stand-in for the AdMixer SDK (ad service, not served here): the native layout and its views.
package com.nasmedia.admixer.common.nativeads;

public final class NativeAdViewBinder {
    public final int layoutId;

    private NativeAdViewBinder(int layoutId) { this.layoutId = layoutId; }

    public static final class Builder {
        private final int layoutId;

        public Builder(int layoutId) { this.layoutId = layoutId; }

        public Builder setIconImageId(int id) { return this; }

        public Builder setTitleId(int id) { return this; }

        public Builder setDescriptionId(int id) { return this; }

        public Builder setMainViewId(int id) { return this; }

        public Builder setCtaId(int id) { return this; }

        public NativeAdViewBinder build() { return new NativeAdViewBinder(layoutId); }
    }
}
