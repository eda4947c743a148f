package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * 쇼핑라이브 이벤트 배너 영역
 */
@SuppressWarnings("PMD")
public final class LayoutShoppingLiveViewerEventBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView eventBannerCard;

    @NonNull
    public final ImageView eventBannerImage;

    @NonNull
    public final ImageView eventBannerCloseImage;

    private LayoutShoppingLiveViewerEventBannerBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final CardView eventBannerCard,
            @NonNull final ImageView eventBannerImage,
            @NonNull final ImageView eventBannerCloseImage) {
        this.rootView = rootView;
        this.eventBannerCard = eventBannerCard;
        this.eventBannerImage = eventBannerImage;
        this.eventBannerCloseImage = eventBannerCloseImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerEventBannerBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerEventBannerBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passing false keeps root as the inflated layout. With attachToParent true, the root is
        // added to parent only after inflation.
        final View root = inflater.inflate(R.layout.layout_shopping_live_viewer_event_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerEventBannerBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            // The first null lookup breaks out, and id is left on that view's ID for the exception
            // message.
            id = R.id.cv_event_banner;
            final CardView cvEventBanner = ViewBindings.findChildViewById(rootView, id);
            if (cvEventBanner == null) {
                break missingId;
            }

            id = R.id.iv_event_banner;
            final ImageView ivEventBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivEventBanner == null) {
                break missingId;
            }

            id = R.id.iv_event_banner_close;
            final ImageView ivEventBannerClose = ViewBindings.findChildViewById(rootView, id);
            if (ivEventBannerClose == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, otherwise
            // ClassCastException. The card and both images are direct lookups below the root.
            return new LayoutShoppingLiveViewerEventBannerBinding((ConstraintLayout) rootView, cvEventBanner, ivEventBanner, ivEventBannerClose);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
