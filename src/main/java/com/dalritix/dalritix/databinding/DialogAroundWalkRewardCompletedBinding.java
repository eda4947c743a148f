/*
 * Wraps the dialog_around_walk_reward_completed layout, holding its root ConstraintLayout and five
 * required child views as final fields. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated view to bind. Both routes end in bind, which looks
 * up every child and is the only caller of the private constructor. The fields never change after
 * construction, so a binding describes exactly one view tree.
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

public final class DialogAroundWalkRewardCompletedBinding implements ViewBinding {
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

    private DialogAroundWalkRewardCompletedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCashImage, @NonNull ImageView ivCloseButton, @NonNull TextView tvGoToTrailRecordBtn, @NonNull TextView tvTitle, @NonNull TextView tvTodayRewardCompleted) {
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
    public static DialogAroundWalkRewardCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogAroundWalkRewardCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater build layout params
        // suited to parent without adding the view. Attaching is done separately below, so bind
        // always receives the layout's own root rather than the parent that inflate would
        // otherwise return.
        View root = inflater.inflate(R.layout.dialog_around_walk_reward_completed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogAroundWalkRewardCompletedBinding bind(@NonNull View rootView) {
        // id always holds the last ID tried, so a null lookup falls through to the throw carrying
        // the ID of the first missing view. The checks run in field order: ivCashImage,
        // ivCloseButton, tvGoToTrailRecordBtn, tvTitle, tvTodayRewardCompleted.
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
                            // The root is cast directly, so a root that is not a ConstraintLayout
                            // fails here with ClassCastException even when all five children
                            // exist.
                            return new DialogAroundWalkRewardCompletedBinding((ConstraintLayout)rootView, ivCashImage, ivCloseButton, tvGoToTrailRecordBtn, tvTitle, tvTodayRewardCompleted);
                        }
                    }
                }
            }
        }

        // Converts the numeric ID into its package:type/entry resource name so the exception
        // message names the missing view. For example, a layout lacking tvTitle reports that ID
        // after the first three lookups succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
