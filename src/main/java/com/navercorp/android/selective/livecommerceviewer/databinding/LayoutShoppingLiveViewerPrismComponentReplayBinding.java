/*
 * Binds the views of the replay player component layout to typed fields, so callers reach them
 * without repeated lookups. The inflate overloads build the view tree from the layout resource and
 * hand its root to bind. bind looks up each required child by ID and wraps the two nested
 * sub-layouts in their own bindings. It then either returns a fully populated instance or throws,
 * naming the first ID it could not find. Every field is final and set once in the private
 * constructor, so an instance exists only when every view was found.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomDoubleTapView;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout;

public final class LayoutShoppingLiveViewerPrismComponentReplayBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BottomOverlayLayout bottomLayout;
    /**
     * Wraps the child with ID layout_bottom_vod_controller, bound through its own binding class so
     * that its inner views are reachable as fields.
     */
    @NonNull
    public final LayoutShoppingLiveViewerSeekControllerBinding seekController;
    @NonNull
    public final RecyclerView highlightList;
    @NonNull
    public final ShoppingLiveCustomOverlayLayout customOverlayLayout;
    @NonNull
    public final ShoppingLiveCustomDoubleTapView doubleTapView;
    /**
     * Nested binding over the seeking_layout child; the short clip binding exposes a field of this
     * same type and name.
     */
    @NonNull
    public final LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding seekingLayout;
    @NonNull
    public final AppCompatImageView watermarkImage;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is present; the parameter order differs from the field order, so a caller must follow the
     * parameter list.
     */
    private LayoutShoppingLiveViewerPrismComponentReplayBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView watermarkImage,
            @NonNull BottomOverlayLayout bottomLayout,
            @NonNull LayoutShoppingLiveViewerSeekControllerBinding seekController,
            @NonNull RecyclerView highlightList,
            @NonNull LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding seekingLayout,
            @NonNull ShoppingLiveCustomOverlayLayout customOverlayLayout,
            @NonNull ShoppingLiveCustomDoubleTapView doubleTapView
    ) {
        this.rootView = rootView;
        this.watermarkImage = watermarkImage;
        this.bottomLayout = bottomLayout;
        this.seekController = seekController;
        this.highlightList = highlightList;
        this.customOverlayLayout = customOverlayLayout;
        this.doubleTapView = doubleTapView;
        this.seekingLayout = seekingLayout;
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentReplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentReplayBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, because LayoutInflater would otherwise return the
        // parent instead of the layout root; passing parent still gives the root layout params
        // suited to that parent. parent must be non-null when attachToParent is true, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_prism_component_replay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentReplayBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so when a lookup returns null the throw below
        // names that view. For example, if iv_watermark is found but layout_bottom is not, id is
        // left at R.id.layout_bottom.
        int id;
        missingId: {
            id = R.id.iv_watermark;
            AppCompatImageView watermarkImage = ViewBindings.findChildViewById(rootView, id);
            if (watermarkImage != null) {
                id = R.id.layout_bottom;
                BottomOverlayLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomLayout != null) {
                    id = R.id.layout_bottom_vod_controller;
                    View seek_controller = ViewBindings.findChildViewById(rootView, id);
                    if (seek_controller != null) {
                        // If the nested layout lacks one of its own required children, this throws
                        // its own missing-view exception before the lookups below run.
                        LayoutShoppingLiveViewerSeekControllerBinding seekController = LayoutShoppingLiveViewerSeekControllerBinding.bind(seek_controller);
                        id = R.id.rv_highlight;
                        RecyclerView highlightList = ViewBindings.findChildViewById(rootView, id);
                        if (highlightList != null) {
                            id = R.id.seeking_layout;
                            View seeking_layout = ViewBindings.findChildViewById(rootView, id);
                            if (seeking_layout != null) {
                                LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding seekingLayout = LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding.bind(seeking_layout);
                                id = R.id.view_custom_overlay_layout;
                                ShoppingLiveCustomOverlayLayout customOverlayLayout = ViewBindings.findChildViewById(rootView, id);
                                if (customOverlayLayout != null) {
                                    id = R.id.view_double_tap;
                                    ShoppingLiveCustomDoubleTapView doubleTapView = ViewBindings.findChildViewById(rootView, id);
                                    if (doubleTapView != null) {
                                        // The root is cast without a check; a layout whose root is
                                        // not a ConstraintLayout fails here with a
                                        // ClassCastException.
                                        return new LayoutShoppingLiveViewerPrismComponentReplayBinding((ConstraintLayout) rootView, watermarkImage, bottomLayout, seekController, highlightList, seekingLayout, customOverlayLayout, doubleTapView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/entry name of the missing ID for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Covariant override of ViewBinding.getRoot, so callers get the ConstraintLayout type
        // without casting.
        return rootView;
    }

}
