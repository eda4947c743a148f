/*
 * Binds the splash layout, whose ConstraintLayout root is exposed both through getRoot() and as
 * clParentLayout. inflate builds the view tree from R.layout.activity_splash and passes its root
 * to bind. bind looks up seven child views by id in a fixed order. The first lookup that returns
 * null stops the search and becomes a NullPointerException naming that id, so a returned binding
 * has every field set.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Refers to the same object as rootView, not to a separate child view.
     */
    @NonNull
    public final ConstraintLayout clParentLayout;
    @NonNull
    public final ImageView ivRemoteBackgroundImage;
    @NonNull
    public final LinearLayout liBottomInfo;
    @NonNull
    public final LinearLayout liDataInfo;
    @NonNull
    public final LinearLayout liLogo;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView tvTotalCash;
    @NonNull
    public final TextView tvTotalSteps;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clParentLayout, @NonNull ImageView ivRemoteBackgroundImage,
            @NonNull LinearLayout liBottomInfo, @NonNull LinearLayout liDataInfo,
            @NonNull LinearLayout liLogo, @NonNull ProgressBar progress,
            @NonNull TextView tvTotalCash, @NonNull TextView tvTotalSteps) {
        this.rootView = rootView;
        this.clParentLayout = clParentLayout;
        this.ivRemoteBackgroundImage = ivRemoteBackgroundImage;
        this.liBottomInfo = liBottomInfo;
        this.liDataInfo = liDataInfo;
        this.liLogo = liLogo;
        this.progress = progress;
        this.tvTotalCash = tvTotalCash;
        this.tvTotalSteps = tvTotalSteps;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout's own root as the return value; with true, inflate would
        // return the parent instead. When attachToParent is true the parent must be non-null,
        // since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the id of the view that
        // was not found. The rootView cast just inside the block does no lookup, so a root of
        // another type fails with ClassCastException instead of the missing-id error.
        missingId: {
            // The root layout itself is the parent layout.
            ConstraintLayout clParentLayout = (ConstraintLayout) rootView;

            id = R.id.iv_remote_background_image;
            ImageView ivRemoteBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoteBackgroundImage == null) {
                break missingId;
            }

            id = R.id.li_bottom_info;
            LinearLayout liBottomInfo = ViewBindings.findChildViewById(rootView, id);
            if (liBottomInfo == null) {
                break missingId;
            }

            id = R.id.li_data_info;
            LinearLayout liDataInfo = ViewBindings.findChildViewById(rootView, id);
            if (liDataInfo == null) {
                break missingId;
            }

            id = R.id.li_logo;
            LinearLayout liLogo = ViewBindings.findChildViewById(rootView, id);
            if (liLogo == null) {
                break missingId;
            }

            // Example: if li_data_info and li_logo exist but progress does not, the checks pass
            // through li_logo, break here, and the error message names R.id.progress.
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tv_total_cash;
            TextView tvTotalCash = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCash == null) {
                break missingId;
            }

            id = R.id.tv_total_steps;
            TextView tvTotalSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSteps == null) {
                break missingId;
            }

            // rootView fills two parameters, once as the root and once as clParentLayout.
            return new ActivitySplashBinding((ConstraintLayout) rootView, clParentLayout,
                    ivRemoteBackgroundImage, liBottomInfo, liDataInfo, liLogo, progress,
                    tvTotalCash, tvTotalSteps);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
