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
 * Binding for the product-banner-type layout. Beyond the fields of the product banner binding, it
 * also requires layout_for_rolling, so a view tree that binds there can still fail here.
 */
public final class LayoutShoppingLiveViewerProductBannerTypeBinding implements ViewBinding {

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
    public final ConstraintLayout rollingLayout;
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

    private LayoutShoppingLiveViewerProductBannerTypeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bannerContainer,
            @NonNull ConstraintLayout bannerMoreLayout,
            @NonNull ImageView bannerImage,
            @NonNull ConstraintLayout bannerRightLayout,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout rollingLayout,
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
        this.rollingLayout = rollingLayout;
        this.productCountText = productCountText;
        this.productMoreText = productMoreText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerProductBannerTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the root without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerProductBannerTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the root's layout params here. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_product_banner_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerProductBannerTypeBinding bind(@NonNull View rootView) {
        // id records the most recent lookup so the thrown message identifies the first missing
        // view.
        int id;
        // Checks run in the alphabetical order of the id names, with layout_for_rolling between
        // layout_banner_right and the text views. That position decides which view is reported
        // when several are missing.
        missingId: {
            id = R.id.iv_banner;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage != null) {
                // rootLayout is the root itself, not a child. The cast runs only after iv_banner
                // is found, so a missing image is reported first even when the root is not a
                // ConstraintLayout.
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
                            id = R.id.layout_for_rolling;
                            ConstraintLayout rollingLayout = ViewBindings.findChildViewById(rootView, id);
                            if (rollingLayout != null) {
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
                                                // Any view type carrying this id passes, because the
                                                // field is a plain View.
                                                View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                if (dividerView != null) {
                                                    // The root object is passed twice, once as the root
                                                    // and once as rootLayout.
                                                    return new LayoutShoppingLiveViewerProductBannerTypeBinding((ConstraintLayout) rootView, bannerContainer, bannerMoreLayout, bannerImage, bannerRightLayout, rootLayout, rollingLayout, productCountText, productMoreText, subtitleText, titleText, dividerView);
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
        }

        // Only a null lookup reaches this throw. The message shows the failed id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
