/*
 * Gives typed access to a player control overlay for a replay card whose root is a
 * ShoppingLiveCustomOverlayLayout. Compared with the live overlay binding in this document, it
 * holds the same play and volume buttons, bottom overlay, seek bar and root-as-overlay field.
 * Instead of a nested real-time binding it holds two play-time text views. Both inflate methods
 * end in bind, which finds the children in a fixed order and throws, naming the id, for the first
 * one that is missing.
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
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomProgressPlayTimeTextView;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomTotalPlayTimeTextView;

public final class LayoutShoppingLiveViewerCardPrismComponentReplayBinding implements ViewBinding {
    @NonNull
    private final ShoppingLiveCustomOverlayLayout rootView;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView volumeButton;

    @NonNull
    public final BottomOverlayLayout bottomLayout;

    /**
     * A custom text view type, found under R.id.tv_progress_play_time; a view of another class
     * under that id fails on assignment with ClassCastException.
     */
    @NonNull
    public final ShoppingLiveCustomProgressPlayTimeTextView progressPlayTimeText;

    @NonNull
    public final ShoppingLiveCustomTotalPlayTimeTextView totalPlayTimeText;

    /**
     * Not found by id: bind assigns the cast root, so this field and getRoot are the same object.
     */
    @NonNull
    public final ShoppingLiveCustomOverlayLayout overlayLayout;

    @NonNull
    public final ShoppingLiveCustomSeekBar seekBar;

    /**
     * Private, so instances come only from bind, after every lookup has returned a non-null view.
     */
    private LayoutShoppingLiveViewerCardPrismComponentReplayBinding(
            @NonNull ShoppingLiveCustomOverlayLayout rootView, @NonNull ImageView playButton,
            @NonNull ImageView volumeButton, @NonNull BottomOverlayLayout bottomLayout,
            @NonNull ShoppingLiveCustomProgressPlayTimeTextView progressPlayTimeText,
            @NonNull ShoppingLiveCustomTotalPlayTimeTextView totalPlayTimeText,
            @NonNull ShoppingLiveCustomOverlayLayout overlayLayout,
            @NonNull ShoppingLiveCustomSeekBar seekBar) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.volumeButton = volumeButton;
        this.bottomLayout = bottomLayout;
        this.progressPlayTimeText = progressPlayTimeText;
        this.totalPlayTimeText = totalPlayTimeText;
        this.overlayLayout = overlayLayout;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public ShoppingLiveCustomOverlayLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardPrismComponentReplayBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching so that inflate returns the layout's root; the
     * root is added afterwards when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static LayoutShoppingLiveViewerCardPrismComponentReplayBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_card_prism_component_replay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardPrismComponentReplayBinding bind(
            @NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before each lookup so the error after the block names exactly the
            // view that failed.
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

            id = R.id.tv_progress_play_time;
            // Both play-time views are required; if either is absent, binding stops before the
            // seek bar is checked.
            ShoppingLiveCustomProgressPlayTimeTextView progressPlayTimeText = ViewBindings.findChildViewById(rootView, id);
            if (progressPlayTimeText == null) {
                break missingId;
            }

            id = R.id.tv_total_play_time;
            ShoppingLiveCustomTotalPlayTimeTextView totalPlayTimeText = ViewBindings.findChildViewById(rootView, id);
            if (totalPlayTimeText == null) {
                break missingId;
            }

            // Cast after five lookups have passed, so a root of another class fails here with
            // ClassCastException rather than the missing-view exception.
            ShoppingLiveCustomOverlayLayout overlayLayout = (ShoppingLiveCustomOverlayLayout) rootView;

            id = R.id.view_seek_bar;
            ShoppingLiveCustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument, so rootView and overlayLayout hold
            // the same object.
            return new LayoutShoppingLiveViewerCardPrismComponentReplayBinding(
                    (ShoppingLiveCustomOverlayLayout) rootView,
                    playButton,
                    volumeButton,
                    bottomLayout,
                    progressPlayTimeText,
                    totalPlayTimeText,
                    overlayLayout,
                    seekBar);
        }
        // Turns the failed id into its resource name; for example, a layout lacking
        // R.id.tv_total_play_time gives a message naming that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
