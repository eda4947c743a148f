/*
 * Holds typed references to the views of the team-walk detail layout: a constraint-layout root, an
 * error-view frame and a web view. Both inflate overloads funnel into bind, which looks up each
 * required child by ID and throws if any is absent, so a returned binding has non-null views.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public final class ActivityTeamWalkDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flErrorView;

    @NonNull
    public final CommonWebView wvTeamWalk;

    private ActivityTeamWalkDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flErrorView, @NonNull CommonWebView wvTeamWalk) {
        this.rootView = rootView;
        this.flErrorView = flErrorView;
        this.wvTeamWalk = wvTeamWalk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTeamWalkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeamWalkDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the parent only supplies layout params. The
        // root is then added by hand when attachToParent is true, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_team_walk_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamWalkDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before checking, so breaking out of the labelled block
        // leaves the missing view's ID for the error message.
        missingId: {
            id = R.id.flErrorView;
            FrameLayout flErrorView = ViewBindings.findChildViewById(rootView, id);
            if (flErrorView == null) {
                break missingId;
            }

            id = R.id.wvTeamWalk;
            CommonWebView wvTeamWalk = ViewBindings.findChildViewById(rootView, id);
            if (wvTeamWalk == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout.
            return new ActivityTeamWalkDetailBinding((ConstraintLayout) rootView, flErrorView,
                    wvTeamWalk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // names the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
