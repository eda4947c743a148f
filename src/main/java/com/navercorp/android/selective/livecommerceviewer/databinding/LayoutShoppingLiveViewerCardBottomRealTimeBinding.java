/*
 * Gives typed access to a small layout with a ConstraintLayout root, a text view and a plain dot
 * view. Both inflate methods end in bind, which finds the two children in order and throws, naming
 * the resource, for the first one it cannot find.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerCardBottomRealTimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView realTimeText;

    /**
     * Typed as plain View, so callers get only View methods on it.
     */
    @NonNull
    public final View dotView;

    private LayoutShoppingLiveViewerCardBottomRealTimeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView realTimeText, @NonNull View dotView) {
        this.rootView = rootView;
        this.realTimeText = realTimeText;
        this.dotView = dotView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardBottomRealTimeBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardBottomRealTimeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so inflate returns the inflated root itself; when
        // attachToParent is true the root is added afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_shopping_live_viewer_card_bottom_real_time,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShoppingLiveViewerCardBottomRealTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is overwritten before each lookup so that the message after the block names the
            // view that failed, such as R.id.view_dot when only the text view exists.
            id = R.id.tv_bottom_real_time;
            TextView realTimeText = ViewBindings.findChildViewById(rootView, id);
            if (realTimeText == null) {
                break missingId;
            }

            id = R.id.view_dot;
            View dotView = ViewBindings.findChildViewById(rootView, id);
            if (dotView == null) {
                break missingId;
            }

            // The root is cast only after both lookups pass, so a root of another class with both
            // children present fails here with ClassCastException.
            return new LayoutShoppingLiveViewerCardBottomRealTimeBinding((ConstraintLayout) rootView,
                    realTimeText, dotView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
