/*
 * Binds the dialog_around_walk_reward_exceeded layout to typed fields: its ConstraintLayout root
 * plus two ImageViews and three TextViews, all required. Both inflate overloads end in bind, and
 * only bind creates instances through the private constructor, so a binding exists only once every
 * child has been found. This class exposes the same field names and looks up the same child IDs as
 * the reward-completed binding; the two differ only in the layout resource they inflate.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogAroundWalkRewardExceededBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivCashImage;
    @NonNull
    public final ImageView ivCloseButton;
    @NonNull
    public final TextView tvGoToTrailRecordBtn;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTodayRewardCompleted;

    private DialogAroundWalkRewardExceededBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCashImage, @NonNull ImageView ivCloseButton, @NonNull TextView tvGoToTrailRecordBtn, @NonNull TextView tvTitle, @NonNull TextView tvTodayRewardCompleted) {
        this.rootView = rootView;
        this.ivCashImage = ivCashImage;
        this.ivCloseButton = ivCloseButton;
        this.tvGoToTrailRecordBtn = tvGoToTrailRecordBtn;
        this.tvTitle = tvTitle;
        this.tvTodayRewardCompleted = tvTodayRewardCompleted;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogAroundWalkRewardExceededBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and never attaches, leaving the caller
        // to place getRoot() itself.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogAroundWalkRewardExceededBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching is requested. This way inflate
        // returns the layout's root instead of the parent, and the addView below performs the
        // attach.
        View root = inflater.inflate(R.layout.dialog_around_walk_reward_exceeded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogAroundWalkRewardExceededBinding bind(@NonNull View rootView) {
        // Each lookup reuses id, and a null result skips every remaining check and reaches the
        // throw with id still naming that view. For example, if ivCloseButton is absent the
        // message names ivCloseButton, and tvGoToTrailRecordBtn is never searched.
        int id = R.id.ivCashImage;
        ImageView ivCashImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivCashImage != null) {
            id = R.id.ivCloseButton;
            ImageView ivCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCloseButton != null) {
                id = R.id.tvGoToTrailRecordBtn;
                TextView tvGoToTrailRecordBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvGoToTrailRecordBtn != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        id = R.id.tvTodayRewardCompleted;
                        TextView tvTodayRewardCompleted = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvTodayRewardCompleted != null) {
                            return new DialogAroundWalkRewardExceededBinding((ConstraintLayout)rootView, ivCashImage, ivCloseButton, tvGoToTrailRecordBtn, tvTitle, tvTodayRewardCompleted);
                        }
                    }
                }
            }
        }

        // Failure surfaces as a NullPointerException carrying the resource name, instead of
        // returning a partially filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
