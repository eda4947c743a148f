// Stand-in for the ExelBid SDK (ad service, not served here): the views a native ad fills.
package com.onnuridmc.exelbid.common;

import android.view.View;

public final class NativeViewBinder {
    public final View adView;

    private NativeViewBinder(View adView) { this.adView = adView; }

    public static final class Builder {
        private final View adView;

        public Builder(View adView) { this.adView = adView; }

        public Builder titleTextViewId(int id) { return this; }

        public Builder textTextViewId(int id) { return this; }

        public Builder iconImageId(int id) { return this; }

        public Builder mainImageId(int id) { return this; }

        public Builder callToActionButtonId(int id) { return this; }

        public Builder adInfoImageId(int id) { return this; }

        public NativeViewBinder build() { return new NativeViewBinder(adView); }
    }
}
