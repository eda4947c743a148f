package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for the product banner layout. rootLayout and the private root are the same view object.
 */
public final class LayoutShoppingLiveViewerProductBannerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout bannerContainer;
    @NonNull
    public final ConstraintLayout bannerMoreLayout;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final ConstraintLayout bannerRightLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView productCountText;
    @NonNull
    public final TextView productMoreText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View dividerView;

    private LayoutShoppingLiveViewerProductBannerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bannerContainer,
            @NonNull ConstraintLayout bannerMoreLayout,
            @NonNull ImageView bannerImage,
            @NonNull ConstraintLayout bannerRightLayout,
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView productCountText,
            @NonNull TextView productMoreText,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText,
            @NonNull View dividerView
    ) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.bannerMoreLayout = bannerMoreLayout;
        this.bannerImage = bannerImage;
        this.bannerRightLayout = bannerRightLayout;
        this.rootLayout = rootLayout;
        this.productCountText = productCountText;
        this.productMoreText = productMoreText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerProductBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerProductBannerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent provides the root's layout params. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_product_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerProductBannerBinding bind(@NonNull View rootView) {
        // id holds the latest looked-up id for the exception message.
        int id;
        // Lookups follow the alphabetical order of the id names. With several views absent, only
        // the first in this order is named.
        missingId: {
            id = R.id.iv_banner;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage != null) {
                // rootLayout aliases rootView rather than being a child lookup. Because this cast
                // comes after the iv_banner check, a root with a missing image is reported by the
                // exception below even if the root is also the wrong type.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                id = R.id.layout_banner_container;
                ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
                if (bannerContainer != null) {
                    id = R.id.layout_banner_more;
                    ConstraintLayout bannerMoreLayout = ViewBindings.findChildViewById(rootView, id);
                    if (bannerMoreLayout != null) {
                        id = R.id.layout_banner_right;
                        ConstraintLayout bannerRightLayout = ViewBindings.findChildViewById(rootView, id);
                        if (bannerRightLayout != null) {
                            id = R.id.tv_banner_product_count;
                            TextView productCountText = ViewBindings.findChildViewById(rootView, id);
                            if (productCountText != null) {
                                id = R.id.tv_banner_product_more;
                                TextView productMoreText = ViewBindings.findChildViewById(rootView, id);
                                if (productMoreText != null) {
                                    id = R.id.tv_banner_subtitle;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = R.id.tv_banner_title;
                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            id = R.id.view_banner_divider;
                                            // dividerView is typed as a plain View, so any view
                                            // with this id satisfies the check.
                                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                                            if (dividerView != null) {
                                                // The same root object fills both the root and
                                                // rootLayout.
                                                return new LayoutShoppingLiveViewerProductBannerBinding((ConstraintLayout) rootView, bannerContainer, bannerMoreLayout, bannerImage, bannerRightLayout, rootLayout, productCountText, productMoreText, subtitleText, titleText, dividerView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The message names that id's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
