// Stand-in for the Kakao AdFit SDK (ad service, not served here): the views of a native ad layout.
package com.kakao.adfit.ads.na;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Collects a native ad's container, title, media and call-to-action views through its Builder.
 */
public class AdFitNativeAdLayout {
    private final AdFitNativeAdView containerView;
    private final TextView titleView;
    private final AdFitMediaView mediaView;
    private final Button callToActionButton;

    private AdFitNativeAdLayout(Builder builder) {
        this.containerView = builder.containerView;
        this.titleView = builder.titleView;
        this.mediaView = builder.mediaView;
        this.callToActionButton = builder.callToActionButton;
    }

    public AdFitNativeAdView getContainerView() { return containerView; }

    public TextView getTitleView() { return titleView; }

    public AdFitMediaView getMediaView() { return mediaView; }

    public Button getCallToActionButton() { return callToActionButton; }

    public static class Builder {
        private final AdFitNativeAdView containerView;
        private TextView titleView;
        private AdFitMediaView mediaView;
        private Button callToActionButton;

        public Builder(AdFitNativeAdView containerView) { this.containerView = containerView; }

        public Builder setTitleView(TextView view) { titleView = view; return this; }

        /**
         * This stub drops body and profile icon views, which AdFit keeps for binding.
         */
        public Builder setBodyView(TextView view) { return this; }

        public Builder setProfileIconView(ImageView view) { return this; }

        public Builder setMediaView(AdFitMediaView view) { mediaView = view; return this; }

        public Builder setCallToActionButton(Button view) { callToActionButton = view; return this; }

        public AdFitNativeAdLayout build() { return new AdFitNativeAdLayout(this); }
    }
}
