/*
 * Gives typed access to a live card layout with a ConstraintLayout root: one content container, a
 * badge view and four nested bindings for included sub-layouts. For each include, bind first finds
 * the include's root by id here and then passes that view to the nested binding's own bind. Any
 * checks on views inside an include are therefore done in that nested call, not in this class.
 * Both inflate methods end in bind. Lookups run in a fixed order, and the first missing id ends
 * binding with an exception naming it.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge;

public final class LayoutShoppingLiveViewerCardLiveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentsLayout;

    /**
     * Holds a nested binding rather than a view; its root is the view found under
     * R.id.layout_live_chat, and the other three binding fields are built the same way from their
     * own ids.
     */
    @NonNull
    public final LayoutShoppingLiveChatBinding liveChatBinding;

    @NonNull
    public final LayoutLiveLikeLottieShoppingBinding likeLottieBinding;

    @NonNull
    public final LayoutLiveViewerCardTypeStatusBinding liveStatusBinding;

    @NonNull
    public final LayoutShoppingLiveWatchRealTimeBinding watchRealTimeBinding;

    /**
     * A view class of its own, assigned through an implicit cast, so a view of another class under
     * this id fails with ClassCastException.
     */
    @NonNull
    public final ShoppingLiveViewerContentsBadge contentsBadge;

    /**
     * Private, so only bind creates instances, and only after every id has been found.
     */
    private LayoutShoppingLiveViewerCardLiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentsLayout,
            @NonNull LayoutShoppingLiveChatBinding liveChatBinding,
            @NonNull LayoutLiveLikeLottieShoppingBinding likeLottieBinding,
            @NonNull LayoutLiveViewerCardTypeStatusBinding liveStatusBinding,
            @NonNull LayoutShoppingLiveWatchRealTimeBinding watchRealTimeBinding,
            @NonNull ShoppingLiveViewerContentsBadge contentsBadge) {
        this.rootView = rootView;
        this.contentsLayout = contentsLayout;
        this.liveChatBinding = liveChatBinding;
        this.likeLottieBinding = likeLottieBinding;
        this.liveStatusBinding = liveStatusBinding;
        this.watchRealTimeBinding = watchRealTimeBinding;
        this.contentsBadge = contentsBadge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardLiveBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and adds the root by hand when attachToParent is true, so bind
     * always gets the layout's root; parent must be non-null in that case.
     */
    @NonNull
    public static LayoutShoppingLiveViewerCardLiveBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_card_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardLiveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_contents;
            ConstraintLayout contentsLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentsLayout == null) {
                break missingId;
            }

            id = R.id.layout_live_chat;
            // Taken as a plain View because only its presence is checked here; typed access to its
            // contents comes from the nested binding built from it.
            View layoutLiveChat = ViewBindings.findChildViewById(rootView, id);
            if (layoutLiveChat == null) {
                break missingId;
            }
            // Each nested binding is built right after its root is found and before the remaining
            // ids are checked, so this order decides which failure a broken layout reports first.
            LayoutShoppingLiveChatBinding liveChatBinding = LayoutShoppingLiveChatBinding.bind(layoutLiveChat);

            id = R.id.layout_live_like_lottie;
            View layoutLiveLikeLottie = ViewBindings.findChildViewById(rootView, id);
            if (layoutLiveLikeLottie == null) {
                break missingId;
            }
            LayoutLiveLikeLottieShoppingBinding likeLottieBinding = LayoutLiveLikeLottieShoppingBinding.bind(layoutLiveLikeLottie);

            id = R.id.layout_live_status;
            View layoutLiveStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutLiveStatus == null) {
                break missingId;
            }
            LayoutLiveViewerCardTypeStatusBinding liveStatusBinding = LayoutLiveViewerCardTypeStatusBinding.bind(layoutLiveStatus);

            id = R.id.layout_watch_real_time;
            View layoutWatchRealTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutWatchRealTime == null) {
                break missingId;
            }
            LayoutShoppingLiveWatchRealTimeBinding watchRealTimeBinding = LayoutShoppingLiveWatchRealTimeBinding.bind(layoutWatchRealTime);

            id = R.id.view_contents_badge;
            // Checked last, so the four nested bindings are already built when a missing badge
            // aborts binding.
            ShoppingLiveViewerContentsBadge contentsBadge = ViewBindings.findChildViewById(rootView, id);
            if (contentsBadge == null) {
                break missingId;
            }

            // The root cast happens only here at the end, after all lookups have passed.
            return new LayoutShoppingLiveViewerCardLiveBinding((ConstraintLayout) rootView,
                    contentsLayout,
                    liveChatBinding,
                    likeLottieBinding,
                    liveStatusBinding,
                    watchRealTimeBinding,
                    contentsBadge);
        }
        // After a break, id names the failed lookup; for example, if the include under
        // R.id.layout_watch_real_time is absent, the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
