/*
 * Binds the seek preview sub-layout to typed fields: a thumbnail image and a position label inside
 * a player seeking container. inflate creates the tree from the layout resource and passes its
 * root to bind. bind finds the two children by ID and throws, naming the first one missing. The
 * replay and short clip bindings call bind directly on their seeking_layout child instead of
 * inflating it.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.prismplayer.ui.component.viewgroup.SeekingLayout;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekPositionTextView;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekThumbnailImageView;

public final class LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding implements ViewBinding {

    @NonNull
    private final SeekingLayout rootView;
    @NonNull
    public final ShoppingLiveCustomSeekPositionTextView positionText;
    @NonNull
    public final ShoppingLiveCustomSeekThumbnailImageView thumbnailImage;

    /**
     * Private so that only bind, after finding both children, can build an instance.
     */
    private LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding(
            @NonNull SeekingLayout rootView,
            @NonNull ShoppingLiveCustomSeekThumbnailImageView thumbnailImage,
            @NonNull ShoppingLiveCustomSeekPositionTextView positionText
    ) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.positionText = positionText;
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done separately so that bind receives the layout root rather than the
        // parent; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_prism_component_seeking_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run thumbnail first, so if both children are missing the exception names
            // iv_seek_thumbnail.
            id = R.id.iv_seek_thumbnail;
            ShoppingLiveCustomSeekThumbnailImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage != null) {
                id = R.id.tv_seek_position;
                ShoppingLiveCustomSeekPositionTextView positionText = ViewBindings.findChildViewById(rootView, id);
                if (positionText != null) {
                    // Requires the root itself to be a SeekingLayout; any other root type throws a
                    // ClassCastException.
                    return new LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding((SeekingLayout) rootView, thumbnailImage, positionText);
                }
                // Leaves the block with id still set to R.id.tv_seek_position, so the message
                // names the position label.
                break missingId;
            }
        }

        // getResourceName turns the int ID into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public SeekingLayout getRoot() {
        return rootView;
    }

}
