/*
 * Binds the full-type shadow layout, which combines a nested portrait shadow binding, a full-size
 * shadow view and a ViewStub for the landscape shadow. bind finds each child by ID in a fixed
 * order and stops at the first one missing, throwing a NullPointerException with that view's
 * resource name. The portrait child is passed to the nested binding's own bind before the
 * remaining lookups run. Both inflate overloads inflate the layout and then go through bind.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * 쇼핑라이브 상세뷰어 - 풀타입 그림자
 */
@SuppressWarnings("PMD")
public final class LayoutShoppingLiveViewerFullTypeShadowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Built from the child found under shadow_player_top_and_bottom_portrait, so it covers only
     * that subtree.
     */
    @NonNull
    public final LayoutShoppingLiveViewerShadowPortraitBinding shadowPortraitBinding;

    @NonNull
    public final View fullShadowView;

    /**
     * Kept as the stub itself; once inflated, a ViewStub removes itself from the view hierarchy,
     * so this field then points at a detached view.
     */
    @NonNull
    public final ViewStub landscapeShadowStub;

    private LayoutShoppingLiveViewerFullTypeShadowBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final LayoutShoppingLiveViewerShadowPortraitBinding shadowPortraitBinding,
            @NonNull final View fullShadowView,
            @NonNull final ViewStub landscapeShadowStub) {
        this.rootView = rootView;
        this.shadowPortraitBinding = shadowPortraitBinding;
        this.fullShadowView = fullShadowView;
        this.landscapeShadowStub = landscapeShadowStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerFullTypeShadowBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerFullTypeShadowBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passes false so the layout's own root comes back for bind; when attachToParent is true,
        // parent must be non-null for addView.
        final View root = inflater.inflate(R.layout.layout_shopping_live_viewer_full_type_shadow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerFullTypeShadowBinding bind(@NonNull final View rootView) {
        int id;
        // A null lookup leaves this block carrying the failing ID to the throw; e.g. if
        // view_shadow_full is absent, id equals R.id.view_shadow_full and the landscape stub is
        // never searched.
        missingId: {
            id = R.id.shadow_player_top_and_bottom_portrait;
            final View layoutShadowPlayerTopAndBottomPortrait = ViewBindings.findChildViewById(rootView, id);
            if (layoutShadowPlayerTopAndBottomPortrait == null) {
                break missingId;
            }
            // The nested bind runs before the later lookups, so any exception it throws propagates
            // before a missing view_shadow_full or stub is checked.
            final LayoutShoppingLiveViewerShadowPortraitBinding shadowPortraitBinding = LayoutShoppingLiveViewerShadowPortraitBinding.bind(layoutShadowPlayerTopAndBottomPortrait);

            id = R.id.view_shadow_full;
            final View viewShadowFull = ViewBindings.findChildViewById(rootView, id);
            if (viewShadowFull == null) {
                break missingId;
            }

            id = R.id.view_stub_shadow_player_top_and_bottom_landscape;
            final ViewStub viewStubShadowPlayerTopAndBottomLandscape = ViewBindings.findChildViewById(rootView, id);
            if (viewStubShadowPlayerTopAndBottomLandscape == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new LayoutShoppingLiveViewerFullTypeShadowBinding((ConstraintLayout) rootView, shadowPortraitBinding,
                    viewShadowFull, viewStubShadowPlayerTopAndBottomLandscape);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
