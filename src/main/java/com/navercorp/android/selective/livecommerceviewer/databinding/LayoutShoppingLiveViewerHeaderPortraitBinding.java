/*
 * Binds the portrait header layout, holding its buttons, logo views, a Lottie animation view for a
 * seasonal logo, a title text and two ViewStubs for tooltips. Callers either inflate the layout
 * through one of the inflate overloads or pass an existing root to bind.
 * LayoutShoppingLiveViewerHeaderBinding builds it the second way, from its layout_header_portrait
 * child. bind checks the twelve child IDs one by one in a fixed order and builds the binding only
 * when all of them are found. At the first one missing it throws a NullPointerException carrying
 * that view's resource name.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * 쇼핑라이브 Portrait Header
 */
@SuppressWarnings("PMD")
public final class LayoutShoppingLiveViewerHeaderPortraitBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backShortClipImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final ImageView pipImage;

    @NonNull
    public final ImageView recommendImage;

    @NonNull
    public final ImageView rotationImage;

    @NonNull
    public final ImageView serviceLogoImage;

    /**
     * Found as a child of the root, not the root itself; the service logo image and the Lottie
     * view are also looked up from the root rather than from this layout.
     */
    @NonNull
    public final ConstraintLayout logoLayout;

    @NonNull
    public final LottieAnimationView seasonalServiceLogoAnimation;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Both tooltip stubs stay unresolved here; a caller that inflates one must keep the returned
     * view, since this binding does not hold it.
     */
    @NonNull
    public final ViewStub landscapeToolTipStub;

    @NonNull
    public final ViewStub portraitRelatedToolTipStub;

    /**
     * Called only by bind once every lookup has returned a view, so each field is non-null.
     */
    private LayoutShoppingLiveViewerHeaderPortraitBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView backShortClipImage,
            @NonNull final ImageView closeImage,
            @NonNull final ImageView moreImage,
            @NonNull final ImageView pipImage,
            @NonNull final ImageView recommendImage,
            @NonNull final ImageView rotationImage,
            @NonNull final ImageView serviceLogoImage,
            @NonNull final ConstraintLayout logoLayout,
            @NonNull final LottieAnimationView seasonalServiceLogoAnimation,
            @NonNull final AppCompatTextView titleText,
            @NonNull final ViewStub landscapeToolTipStub,
            @NonNull final ViewStub portraitRelatedToolTipStub) {
        this.rootView = rootView;
        this.backShortClipImage = backShortClipImage;
        this.closeImage = closeImage;
        this.moreImage = moreImage;
        this.pipImage = pipImage;
        this.recommendImage = recommendImage;
        this.rotationImage = rotationImage;
        this.serviceLogoImage = serviceLogoImage;
        this.logoLayout = logoLayout;
        this.seasonalServiceLogoAnimation = seasonalServiceLogoAnimation;
        this.titleText = titleText;
        this.landscapeToolTipStub = landscapeToolTipStub;
        this.portraitRelatedToolTipStub = portraitRelatedToolTipStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderPortraitBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderPortraitBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToParent false keeps the returned view the layout's own root; attachment, when
        // requested, happens in the next step and needs a non-null parent.
        final View root = inflater.inflate(R.layout.layout_shopping_live_viewer_header_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderPortraitBinding bind(@NonNull final View rootView) {
        // Set before each lookup so that, when the block is left early, it names the view that was
        // not found.
        int id;
        // Lookups run in the order the constructor takes its arguments; e.g. if iv_recommend is
        // absent, the seven IDs after it are never searched, id equals R.id.iv_recommend and the
        // message names that resource even if later views are also absent.
        missingId: {
            id = R.id.iv_back_short_clip;
            final ImageView ivBackShortClip = ViewBindings.findChildViewById(rootView, id);
            if (ivBackShortClip == null) {
                break missingId;
            }

            id = R.id.iv_close;
            final ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_more;
            final ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_pip;
            final ImageView ivPip = ViewBindings.findChildViewById(rootView, id);
            if (ivPip == null) {
                break missingId;
            }

            id = R.id.iv_recommend;
            final ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommend == null) {
                break missingId;
            }

            id = R.id.iv_rotation;
            final ImageView ivRotation = ViewBindings.findChildViewById(rootView, id);
            if (ivRotation == null) {
                break missingId;
            }

            id = R.id.iv_service_logo;
            final ImageView ivServiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceLogo == null) {
                break missingId;
            }

            id = R.id.layout_logo;
            final ConstraintLayout layoutLogo = ViewBindings.findChildViewById(rootView, id);
            if (layoutLogo == null) {
                break missingId;
            }

            id = R.id.lottie_seasonal_service_logo;
            final LottieAnimationView lottieSeasonalServiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (lottieSeasonalServiceLogo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Both tooltip stubs are required even though nothing here inflates them; a layout
            // lacking either one fails the whole bind.
            id = R.id.view_stub_landscape_tool_tip;
            final ViewStub viewTooltipLandscape = ViewBindings.findChildViewById(rootView, id);
            if (viewTooltipLandscape == null) {
                break missingId;
            }

            id = R.id.view_stub_related_live_tool_tip_portrait;
            final ViewStub viewTooltipRelatedLivePortrait = ViewBindings.findChildViewById(rootView, id);
            if (viewTooltipRelatedLivePortrait == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new LayoutShoppingLiveViewerHeaderPortraitBinding((ConstraintLayout) rootView, ivBackShortClip,
                    ivClose, ivMore, ivPip, ivRecommend, ivRotation, ivServiceLogo, layoutLogo,
                    lottieSeasonalServiceLogo, tvTitle, viewTooltipLandscape, viewTooltipRelatedLivePortrait);
        }
        // getResourceName throws Resources.NotFoundException for an ID these resources do not
        // know, which would replace the NullPointerException below.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
