/*
 * Holds typed references to the team-walk main layout: an error frame, a banner view, a back-fill
 * view, a mediation ad view and a web view under a constraint-layout root. Inflation goes through
 * bind, which resolves the five children in a fixed order and stops at the first missing one,
 * throwing with its resource name. Callers therefore receive either a fully populated binding or
 * an exception.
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
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.CommonWebView;
import com.dalritix.mediation.ad.ui.MediationAdView;

public final class ActivityTeamWalkMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flErrorView;

    @NonNull
    public final MediationBannerView mbv;

    @NonNull
    public final View vBackFill;

    @NonNull
    public final MediationAdView vMediationAdView;

    @NonNull
    public final CommonWebView wvTeamWalk;

    private ActivityTeamWalkMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flErrorView, @NonNull MediationBannerView mbv,
            @NonNull View vBackFill, @NonNull MediationAdView vMediationAdView,
            @NonNull CommonWebView wvTeamWalk) {
        this.rootView = rootView;
        this.flErrorView = flErrorView;
        this.mbv = mbv;
        this.vBackFill = vBackFill;
        this.vMediationAdView = vMediationAdView;
        this.wvTeamWalk = wvTeamWalk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTeamWalkMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeamWalkMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added to parent afterwards only when attachToParent
        // is true; passing true also requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_team_walk_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamWalkMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order decides which ID is reported. If both mbv and vBackFill are missing, the
        // error names mbv because it is checked first.
        missingId: {
            id = R.id.flErrorView;
            FrameLayout flErrorView = ViewBindings.findChildViewById(rootView, id);
            if (flErrorView == null) {
                break missingId;
            }

            id = R.id.mbv;
            MediationBannerView mbv = ViewBindings.findChildViewById(rootView, id);
            if (mbv == null) {
                break missingId;
            }

            // vBackFill is found as a plain View, so any view type with this ID satisfies the
            // lookup.
            id = R.id.vBackFill;
            View vBackFill = ViewBindings.findChildViewById(rootView, id);
            if (vBackFill == null) {
                break missingId;
            }

            id = R.id.vMediationAdView;
            MediationAdView vMediationAdView = ViewBindings.findChildViewById(rootView, id);
            if (vMediationAdView == null) {
                break missingId;
            }

            id = R.id.wvTeamWalk;
            CommonWebView wvTeamWalk = ViewBindings.findChildViewById(rootView, id);
            if (wvTeamWalk == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout.
            return new ActivityTeamWalkMainBinding((ConstraintLayout) rootView, flErrorView, mbv,
                    vBackFill, vMediationAdView, wvTeamWalk);
        }
        // id still holds the ID whose lookup failed, because each step assigns it before checking.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
