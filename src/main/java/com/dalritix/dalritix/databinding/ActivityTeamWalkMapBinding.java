/*
 * Caches typed references to the team-walk map layout: the content container, the status-bar
 * frame, the back and current-location icons, the map view, the current-location label and the
 * course pager. The static inflate methods create the view tree and delegate to bind, which
 * resolves all seven children by ID. bind keeps the ID of the view being sought so that a failure
 * can report it. No data flows through here; the class only holds view references for the screen
 * that uses it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.naver.maps.map.MapView;

public final class ActivityTeamWalkMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTeamwalkMapContent;

    @NonNull
    public final FrameLayout flStatusBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCurrentLocation;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView tvCurrentLocation;

    @NonNull
    public final ViewPager2 vpCourse;

    private ActivityTeamWalkMapBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTeamwalkMapContent, @NonNull FrameLayout flStatusBar,
            @NonNull ImageView ivBack, @NonNull ImageView ivCurrentLocation,
            @NonNull MapView mapView, @NonNull TextView tvCurrentLocation,
            @NonNull ViewPager2 vpCourse) {
        this.rootView = rootView;
        this.clTeamwalkMapContent = clTeamwalkMapContent;
        this.flStatusBar = flStatusBar;
        this.ivBack = ivBack;
        this.ivCurrentLocation = ivCurrentLocation;
        this.mapView = mapView;
        this.tvCurrentLocation = tvCurrentLocation;
        this.vpCourse = vpCourse;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTeamWalkMapBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the root receives no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeamWalkMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added to parent only when attachToParent is true, so
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_team_walk_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamWalkMapBinding bind(@NonNull View rootView) {
        int id;
        // There are seven lookups in a fixed order. The first null exits the labelled block, and
        // the remaining lookups are never attempted.
        missingId: {
            id = R.id.clTeamwalkMapContent;
            ConstraintLayout clTeamwalkMapContent = ViewBindings.findChildViewById(rootView, id);
            if (clTeamwalkMapContent == null) {
                break missingId;
            }

            id = R.id.flStatusBar;
            FrameLayout flStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (flStatusBar == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCurrentLocation;
            ImageView ivCurrentLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrentLocation == null) {
                break missingId;
            }

            id = R.id.mapView;
            // The map view is only looked up here; this class calls none of its lifecycle methods.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.tvCurrentLocation;
            TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentLocation == null) {
                break missingId;
            }

            id = R.id.vpCourse;
            ViewPager2 vpCourse = ViewBindings.findChildViewById(rootView, id);
            if (vpCourse == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout, distinct from the inner
            // clTeamwalkMapContent container.
            return new ActivityTeamWalkMapBinding((ConstraintLayout) rootView,
                    clTeamwalkMapContent, flStatusBar, ivBack, ivCurrentLocation, mapView,
                    tvCurrentLocation, vpCourse);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Because this is an unchecked NullPointerException, callers need no try block, but a
        // layout missing one of these IDs fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
