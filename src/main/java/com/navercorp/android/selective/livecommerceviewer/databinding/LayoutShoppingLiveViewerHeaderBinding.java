/*
 * Binds the viewer header layout, which holds a portrait header already in the tree and a ViewStub
 * for the landscape header. bind first finds layout_header_portrait and builds a
 * LayoutShoppingLiveViewerHeaderPortraitBinding from it, whose own bind looks up its twelve views
 * within that subtree. Only then does it find the landscape stub. A missing view at either level
 * ends in a NullPointerException naming that view's resource.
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
 * 쇼핑라이브 Header
 */
@SuppressWarnings("PMD")
public final class LayoutShoppingLiveViewerHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutShoppingLiveViewerHeaderPortraitBinding portraitBinding;

    /**
     * This binding keeps no reference to what the stub inflates; a caller that inflates it must
     * keep the view that ViewStub.inflate returns.
     */
    @NonNull
    public final ViewStub landscapeHeaderStub;

    private LayoutShoppingLiveViewerHeaderBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final LayoutShoppingLiveViewerHeaderPortraitBinding portraitBinding,
            @NonNull final ViewStub landscapeHeaderStub) {
        this.rootView = rootView;
        this.portraitBinding = portraitBinding;
        this.landscapeHeaderStub = landscapeHeaderStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflates without attaching so bind receives the header's own root; a null parent with
        // attachToParent true makes addView throw.
        final View root = inflater.inflate(R.layout.layout_shopping_live_viewer_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.layout_header_portrait;
            final View layoutHeaderPortrait = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeaderPortrait == null) {
                break missingId;
            }
            // The portrait lookups run before the landscape stub is searched, so a missing
            // portrait view is the one reported even when the stub is also absent.
            final LayoutShoppingLiveViewerHeaderPortraitBinding portraitBinding = LayoutShoppingLiveViewerHeaderPortraitBinding.bind(layoutHeaderPortrait);

            id = R.id.view_stub_header_landscape;
            final ViewStub viewStubLandscapeHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewStubLandscapeHeader == null) {
                break missingId;
            }

            return new LayoutShoppingLiveViewerHeaderBinding((ConstraintLayout) rootView, portraitBinding,
                    viewStubLandscapeHeader);
        }
        // id still holds the last ID looked up, which is the one whose view was missing.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
