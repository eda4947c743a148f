/*
 * Gives typed access to a player control overlay for a live card whose root is a
 * ShoppingLiveCustomOverlayLayout. It holds play and volume image views, a bottom overlay
 * container, a seek bar and a nested binding for the bottom real-time row. bind finds children in
 * a fixed order and builds the nested binding from the view under its include id. It also reuses
 * the root itself as overlayLayout. Both inflate methods go through bind, and the first missing id
 * ends binding with an exception naming it.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar;

public final class LayoutShoppingLiveViewerCardPrismComponentLiveBinding implements ViewBinding {
    @NonNull
    private final ShoppingLiveCustomOverlayLayout rootView;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView volumeButton;

    @NonNull
    public final BottomOverlayLayout bottomLayout;

    /**
     * Built by LayoutShoppingLiveViewerCardBottomRealTimeBinding.bind from the view found under
     * R.id.view_bottom_real_time, so that row's text and dot views come through this field.
     */
    @NonNull
    public final LayoutShoppingLiveViewerCardBottomRealTimeBinding bottomRealTimeBinding;

    /**
     * Not looked up by id: bind fills it by casting the root, so it and getRoot return the same
     * object.
     */
    @NonNull
    public final ShoppingLiveCustomOverlayLayout overlayLayout;

    @NonNull
    public final ShoppingLiveCustomSeekBar seekBar;

    private LayoutShoppingLiveViewerCardPrismComponentLiveBinding(
            @NonNull ShoppingLiveCustomOverlayLayout rootView, @NonNull ImageView playButton,
            @NonNull ImageView volumeButton, @NonNull BottomOverlayLayout bottomLayout,
            @NonNull LayoutShoppingLiveViewerCardBottomRealTimeBinding bottomRealTimeBinding,
            @NonNull ShoppingLiveCustomOverlayLayout overlayLayout,
            @NonNull ShoppingLiveCustomSeekBar seekBar) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.volumeButton = volumeButton;
        this.bottomLayout = bottomLayout;
        this.bottomRealTimeBinding = bottomRealTimeBinding;
        this.overlayLayout = overlayLayout;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public ShoppingLiveCustomOverlayLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardPrismComponentLiveBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is always false so that inflate returns this layout's root for bind; when
     * attachToParent is true the root is added afterwards, and parent must be non-null.
     */
    @NonNull
    public static LayoutShoppingLiveViewerCardPrismComponentLiveBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_card_prism_component_live,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardPrismComponentLiveBinding bind(
            @NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_play_btn;
            ImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.iv_volume_btn;
            ImageView volumeButton = ViewBindings.findChildViewById(rootView, id);
            if (volumeButton == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            BottomOverlayLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.view_bottom_real_time;
            // Only its presence is checked here; the nested bind below checks the views inside it.
            View viewBottomRealTime = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomRealTime == null) {
                break missingId;
            }
            // The nested bind casts this view to ConstraintLayout and requires
            // R.id.tv_bottom_real_time and R.id.view_dot beneath it, so a gap there throws from
            // that call and names those ids, not R.id.view_bottom_real_time.
            LayoutShoppingLiveViewerCardBottomRealTimeBinding bottomRealTimeBinding = LayoutShoppingLiveViewerCardBottomRealTimeBinding.bind(viewBottomRealTime);

            // The cast sits between lookups: a root of another class fails here with
            // ClassCastException after four lookups have passed and before the seek bar is
            // checked.
            ShoppingLiveCustomOverlayLayout overlayLayout = (ShoppingLiveCustomOverlayLayout) rootView;

            id = R.id.view_seek_bar;
            ShoppingLiveCustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            return new LayoutShoppingLiveViewerCardPrismComponentLiveBinding(
                    (ShoppingLiveCustomOverlayLayout) rootView, playButton, volumeButton,
                    bottomLayout, bottomRealTimeBinding, overlayLayout, seekBar);
        }
        // id still holds the failed lookup; for example, a layout without R.id.view_seek_bar
        // yields a message naming that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
