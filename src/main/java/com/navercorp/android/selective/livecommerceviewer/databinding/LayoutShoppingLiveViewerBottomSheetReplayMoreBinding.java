/*
 * Gives typed access to the views of an inflated bottom-sheet layout of replay options: a
 * ConstraintLayout root, five container layouts, five icons, five label texts, three option texts,
 * a heading text and a list. Callers get an instance either from an inflate method, which inflates
 * the layout and passes the new root to bind, or by passing an already inflated root straight to
 * bind. bind looks up twenty children by resource id in a fixed order. It stops at the first one
 * it cannot find and throws an exception naming that id. A finished instance holds only the views
 * it was given and has no other state.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerBottomSheetReplayMoreBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns it, and container
     * refers to the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id: bind fills it by casting the root itself, so it is always the same object
     * as rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView playbackSpeedIcon;

    @NonNull
    public final ImageView reportIcon;

    @NonNull
    public final ImageView resolutionIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView subtitleIcon;

    @NonNull
    public final ConstraintLayout playbackSpeedLayout;

    @NonNull
    public final ConstraintLayout reportLayout;

    @NonNull
    public final ConstraintLayout resolutionLayout;

    @NonNull
    public final ConstraintLayout shareLayout;

    @NonNull
    public final ConstraintLayout subtitleLayout;

    /**
     * Found under R.id.rv_sublist; what fills it with items is not set up here.
     */
    @NonNull
    public final RecyclerView sublistView;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final TextView playbackSpeedText;

    @NonNull
    public final TextView playbackSpeedOptionText;

    @NonNull
    public final TextView reportText;

    @NonNull
    public final TextView resolutionText;

    @NonNull
    public final TextView resolutionOptionText;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView subtitleOptionText;

    /**
     * Private, so every instance comes from bind, which passes a non-null value for each argument
     * only after all lookups succeed.
     */
    private LayoutShoppingLiveViewerBottomSheetReplayMoreBinding(
            @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull ImageView playbackSpeedIcon, @NonNull ImageView reportIcon,
            @NonNull ImageView resolutionIcon, @NonNull ImageView shareIcon,
            @NonNull ImageView subtitleIcon, @NonNull ConstraintLayout playbackSpeedLayout,
            @NonNull ConstraintLayout reportLayout, @NonNull ConstraintLayout resolutionLayout,
            @NonNull ConstraintLayout shareLayout, @NonNull ConstraintLayout subtitleLayout,
            @NonNull RecyclerView sublistView, @NonNull TextView moreText,
            @NonNull TextView playbackSpeedText, @NonNull TextView playbackSpeedOptionText,
            @NonNull TextView reportText, @NonNull TextView resolutionText,
            @NonNull TextView resolutionOptionText, @NonNull TextView shareText,
            @NonNull TextView subtitleText, @NonNull TextView subtitleOptionText) {
        this.rootView = rootView;
        this.container = container;
        this.playbackSpeedIcon = playbackSpeedIcon;
        this.reportIcon = reportIcon;
        this.resolutionIcon = resolutionIcon;
        this.shareIcon = shareIcon;
        this.subtitleIcon = subtitleIcon;
        this.playbackSpeedLayout = playbackSpeedLayout;
        this.reportLayout = reportLayout;
        this.resolutionLayout = resolutionLayout;
        this.shareLayout = shareLayout;
        this.subtitleLayout = subtitleLayout;
        this.sublistView = sublistView;
        this.moreText = moreText;
        this.playbackSpeedText = playbackSpeedText;
        this.playbackSpeedOptionText = playbackSpeedOptionText;
        this.reportText = reportText;
        this.resolutionText = resolutionText;
        this.resolutionOptionText = resolutionOptionText;
        this.shareText = shareText;
        this.subtitleText = subtitleText;
        this.subtitleOptionText = subtitleOptionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the root is left detached and its layout params
     * are not resolved against any parent.
     */
    @NonNull
    public static LayoutShoppingLiveViewerBottomSheetReplayMoreBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach false so that inflate returns the layout's own root rather than
     * the parent; the root is then added by hand when attachToParent is true, and parent must not
     * be null in that case or addView fails.
     */
    @NonNull
    public static LayoutShoppingLiveViewerBottomSheetReplayMoreBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_bottom_sheet_replay_more,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerBottomSheetReplayMoreBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup, so after a break it still holds the id that failed; for
        // example, if tv_report is absent, id is R.id.tv_report when the block exits.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; full success
        // returns from inside it, so the throw is reached only on a missing view.
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException instead of the missing-view exception.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.iv_playback_speed;
            // The generic result is cast to the declared type on assignment, so a view of some
            // other class under this id raises ClassCastException instead of breaking out.
            ImageView playbackSpeedIcon = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedIcon == null) {
                break missingId;
            }

            id = R.id.iv_report;
            ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
            if (reportIcon == null) {
                break missingId;
            }

            id = R.id.iv_resolution;
            ImageView resolutionIcon = ViewBindings.findChildViewById(rootView, id);
            if (resolutionIcon == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.iv_subtitle;
            ImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (subtitleIcon == null) {
                break missingId;
            }

            id = R.id.layout_playback_speed;
            ConstraintLayout playbackSpeedLayout = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedLayout == null) {
                break missingId;
            }

            id = R.id.layout_report;
            ConstraintLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportLayout == null) {
                break missingId;
            }

            id = R.id.layout_resolution;
            ConstraintLayout resolutionLayout = ViewBindings.findChildViewById(rootView, id);
            if (resolutionLayout == null) {
                break missingId;
            }

            id = R.id.layout_share;
            ConstraintLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.layout_subtitle;
            ConstraintLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLayout == null) {
                break missingId;
            }

            id = R.id.rv_sublist;
            RecyclerView sublistView = ViewBindings.findChildViewById(rootView, id);
            if (sublistView == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.tv_playback_speed;
            TextView playbackSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedText == null) {
                break missingId;
            }

            id = R.id.tv_playback_speed_option;
            TextView playbackSpeedOptionText = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedOptionText == null) {
                break missingId;
            }

            id = R.id.tv_report;
            TextView reportText = ViewBindings.findChildViewById(rootView, id);
            if (reportText == null) {
                break missingId;
            }

            id = R.id.tv_resolution;
            TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
            if (resolutionText == null) {
                break missingId;
            }

            id = R.id.tv_resolution_option;
            TextView resolutionOptionText = ViewBindings.findChildViewById(rootView, id);
            if (resolutionOptionText == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_option;
            TextView subtitleOptionText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleOptionText == null) {
                break missingId;
            }

            // The root is cast again here, so getRoot and container end up as the same object.
            return new LayoutShoppingLiveViewerBottomSheetReplayMoreBinding((ConstraintLayout) rootView, container,
                    playbackSpeedIcon, reportIcon, resolutionIcon, shareIcon, subtitleIcon,
                    playbackSpeedLayout, reportLayout, resolutionLayout, shareLayout, subtitleLayout,
                    sublistView, moreText, playbackSpeedText, playbackSpeedOptionText, reportText,
                    resolutionText, resolutionOptionText, shareText, subtitleText,
                    subtitleOptionText);
        }
        // getResourceName turns the numeric id into its full resource name, giving a readable
        // message instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is used for a required view that is absent from the layout, and the
        // first absent one ends binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
