// Stand-in for the Kakao AdFit SDK (ad service, not served here): the views of a native ad layout.
package com.kakao.adfit.ads.na;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AdFitNativeAdLayout {
    private final AdFitNativeAdView containerView;

    private AdFitNativeAdLayout(AdFitNativeAdView containerView) {
        this.containerView = containerView;
    }

    public AdFitNativeAdView getContainerView() { return containerView; }

    public static class Builder {
        private final AdFitNativeAdView containerView;

        public Builder(AdFitNativeAdView containerView) { this.containerView = containerView; }

        public Builder setTitleView(TextView view) { return this; }

        public Builder setBodyView(TextView view) { return this; }

        public Builder setProfileIconView(ImageView view) { return this; }

        public Builder setMediaView(AdFitMediaView view) { return this; }

        public Builder setCallToActionButton(Button view) { return this; }

        public AdFitNativeAdLayout build() { return new AdFitNativeAdLayout(containerView); }
    }
}
