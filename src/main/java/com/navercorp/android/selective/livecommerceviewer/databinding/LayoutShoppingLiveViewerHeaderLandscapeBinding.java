/*
 * Binds the landscape header layout: a row of image buttons, a button container, a title text and
 * a ViewStub for a tooltip. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up all eight children by ID in a fixed order and builds the binding only when every
 * one is present. At the first missing child it throws a NullPointerException carrying that
 * child's resource name. Several IDs here, such as iv_close, iv_more and tv_title, also occur in
 * the portrait header binding, but each lookup searches only beneath this root.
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

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * 쇼핑라이브 Landscape Header
 */
@SuppressWarnings("PMD")
public final class LayoutShoppingLiveViewerHeaderLandscapeBinding implements ViewBinding {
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
    public final ImageView rotationImage;

    @NonNull
    public final ConstraintLayout buttonsLayout;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Held as the stub only; the tooltip view produced by inflating it is not stored in this
     * binding.
     */
    @NonNull
    public final ViewStub relatedToolTipStub;

    /**
     * Reached only from bind after all eight lookups succeed, so none of the arguments is null.
     */
    private LayoutShoppingLiveViewerHeaderLandscapeBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView backShortClipImage,
            @NonNull final ImageView closeImage,
            @NonNull final ImageView moreImage,
            @NonNull final ImageView pipImage,
            @NonNull final ImageView rotationImage,
            @NonNull final ConstraintLayout buttonsLayout,
            @NonNull final AppCompatTextView titleText,
            @NonNull final ViewStub relatedToolTipStub) {
        this.rootView = rootView;
        this.backShortClipImage = backShortClipImage;
        this.closeImage = closeImage;
        this.moreImage = moreImage;
        this.pipImage = pipImage;
        this.rotationImage = rotationImage;
        this.buttonsLayout = buttonsLayout;
        this.titleText = titleText;
        this.relatedToolTipStub = relatedToolTipStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderLandscapeBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderLandscapeBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passing false keeps the returned view the layout's own root for bind; attachment, when
        // requested, needs a non-null parent.
        final View root = inflater.inflate(R.layout.layout_shopping_live_viewer_header_landscape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerHeaderLandscapeBinding bind(@NonNull final View rootView) {
        // Updated before each lookup so the failure path below can report which view was absent.
        int id;
        // The first null leaves this block and skips the rest; e.g. with iv_pip missing, the
        // lookups from iv_rotation through the tooltip stub never run and the message names
        // R.id.iv_pip.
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

            id = R.id.iv_rotation;
            final ImageView ivRotation = ViewBindings.findChildViewById(rootView, id);
            if (ivRotation == null) {
                break missingId;
            }

            // The button container is found as a child by ID, unlike the root, which is only cast.
            id = R.id.layout_buttons;
            final ConstraintLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtons == null) {
                break missingId;
            }

            id = R.id.tv_title;
            final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_stub_related_live_tool_tip_landscape;
            final ViewStub viewStubTooltipLandscape = ViewBindings.findChildViewById(rootView, id);
            if (viewStubTooltipLandscape == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new LayoutShoppingLiveViewerHeaderLandscapeBinding((ConstraintLayout) rootView, ivBackShortClip,
                    ivClose, ivMore, ivPip, ivRotation, layoutButtons, tvTitle, viewStubTooltipLandscape);
        }
        // getResourceName throws Resources.NotFoundException for an ID these resources do not
        // know, which would replace the NullPointerException.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
