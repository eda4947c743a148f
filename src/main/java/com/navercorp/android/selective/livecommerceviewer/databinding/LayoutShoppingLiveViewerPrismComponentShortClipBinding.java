/*
 * Binds the short clip player component layout to typed fields. These are a play control button, a
 * seek bar, progress and total time labels with a divider, overlay layouts, a watermark, a bottom
 * padding space and a nested seek preview. inflate builds the view tree from the layout resource
 * and hands its root to bind. bind checks ten child IDs in a fixed order and binds the
 * seeking_layout child through its own binding. It returns an instance only when all are present
 * and otherwise throws naming the first missing ID, so every public field is non-null for the life
 * of the instance.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomPlayControlButton;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomProgressPlayTimeTextView;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar;
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomTotalPlayTimeTextView;

public final class LayoutShoppingLiveViewerPrismComponentShortClipBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A Space child with ID space_bottom_padding; Space draws nothing and only takes up room in
     * the layout.
     */
    @NonNull
    public final Space bottomPaddingSpace;
    @NonNull
    public final BottomOverlayLayout bottomLayout;
    @NonNull
    public final AppCompatTextView dividerText;
    @NonNull
    public final ShoppingLiveCustomOverlayLayout customOverlayLayout;
    @NonNull
    public final ShoppingLiveCustomPlayControlButton playControlButton;
    @NonNull
    public final ShoppingLiveCustomProgressPlayTimeTextView progressPlayTimeText;
    @NonNull
    public final ShoppingLiveCustomSeekBar seekBar;
    /**
     * Nested binding over the seeking_layout child, with the same type as the replay binding's
     * field of the same name.
     */
    @NonNull
    public final LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding seekingLayout;
    @NonNull
    public final ShoppingLiveCustomTotalPlayTimeTextView totalPlayTimeText;
    @NonNull
    public final AppCompatImageView watermarkImage;

    /**
     * Private so that instances come only from bind after every lookup has succeeded; all
     * parameter types are distinct, so a swapped argument fails to compile.
     */
    private LayoutShoppingLiveViewerPrismComponentShortClipBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Space bottomPaddingSpace,
            @NonNull BottomOverlayLayout bottomLayout,
            @NonNull AppCompatTextView dividerText,
            @NonNull ShoppingLiveCustomOverlayLayout customOverlayLayout,
            @NonNull ShoppingLiveCustomPlayControlButton playControlButton,
            @NonNull ShoppingLiveCustomProgressPlayTimeTextView progressPlayTimeText,
            @NonNull ShoppingLiveCustomSeekBar seekBar,
            @NonNull LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding seekingLayout,
            @NonNull ShoppingLiveCustomTotalPlayTimeTextView totalPlayTimeText,
            @NonNull AppCompatImageView watermarkImage
    ) {
        this.rootView = rootView;
        this.bottomPaddingSpace = bottomPaddingSpace;
        this.bottomLayout = bottomLayout;
        this.dividerText = dividerText;
        this.customOverlayLayout = customOverlayLayout;
        this.playControlButton = playControlButton;
        this.progressPlayTimeText = progressPlayTimeText;
        this.seekBar = seekBar;
        this.seekingLayout = seekingLayout;
        this.totalPlayTimeText = totalPlayTimeText;
        this.watermarkImage = watermarkImage;
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentShortClipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentShortClipBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so that bind gets the layout root rather than the parent, then
        // attaches by hand; parent must be non-null when attachToParent is true, or addView throws
        // a NullPointerException.
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_prism_component_short_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerPrismComponentShortClipBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, which the throw below reports when a lookup returns null.
        int id;
        missingId: {
            // Lookups run in alphabetical order of the ID names rather than field order. The play
            // control button is checked first, so it is the one reported when the layout has none
            // of these children.
            id = R.id.ib_custom_play_control;
            ShoppingLiveCustomPlayControlButton playControlButton = ViewBindings.findChildViewById(rootView, id);
            if (playControlButton != null) {
                id = R.id.iv_watermark;
                AppCompatImageView watermarkImage = ViewBindings.findChildViewById(rootView, id);
                if (watermarkImage != null) {
                    id = R.id.layout_bottom;
                    BottomOverlayLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                    if (bottomLayout != null) {
                        id = R.id.seek_bar;
                        ShoppingLiveCustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
                        if (seekBar != null) {
                            id = R.id.seeking_layout;
                            View seeking_layout = ViewBindings.findChildViewById(rootView, id);
                            if (seeking_layout != null) {
                                // The nested bind throws its own missing-view exception, naming
                                // iv_seek_thumbnail or tv_seek_position, before the remaining
                                // lookups run.
                                LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding seekingLayout = LayoutShoppingLiveViewerPrismComponentSeekingLayoutBinding.bind(seeking_layout);
                                // If seeking_layout was present but space_bottom_padding is
                                // missing, id stays at R.id.space_bottom_padding and the message
                                // names it.
                                id = R.id.space_bottom_padding;
                                Space bottomPaddingSpace = ViewBindings.findChildViewById(rootView, id);
                                if (bottomPaddingSpace != null) {
                                    id = R.id.tv_divider;
                                    AppCompatTextView dividerText = ViewBindings.findChildViewById(rootView, id);
                                    if (dividerText != null) {
                                        id = R.id.tv_progress_play_time;
                                        ShoppingLiveCustomProgressPlayTimeTextView progressPlayTimeText = ViewBindings.findChildViewById(rootView, id);
                                        if (progressPlayTimeText != null) {
                                            id = R.id.tv_total_play_time;
                                            ShoppingLiveCustomTotalPlayTimeTextView totalPlayTimeText = ViewBindings.findChildViewById(rootView, id);
                                            if (totalPlayTimeText != null) {
                                                id = R.id.view_custom_overlay_layout;
                                                ShoppingLiveCustomOverlayLayout customOverlayLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (customOverlayLayout != null) {
                                                    // The unchecked cast needs the layout root to be a
                                                    // ConstraintLayout, or it throws a
                                                    // ClassCastException.
                                                    return new LayoutShoppingLiveViewerPrismComponentShortClipBinding((ConstraintLayout) rootView, bottomPaddingSpace, bottomLayout, dividerText, customOverlayLayout, playControlButton, progressPlayTimeText, seekBar, seekingLayout, totalPlayTimeText, watermarkImage);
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

        // Reached only through a failed lookup; the message carries the full resource name of id,
        // not the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root typed as ConstraintLayout, narrowing the View return type of
        // ViewBinding.getRoot.
        return rootView;
    }

}
