/*
 * Holds typed references into dialog_around_walk_reward_received: the ConstraintLayout root, two
 * ImageViews, and the TextViews tvTitle and tvTodayRewardCount. inflate builds the view tree and
 * passes its root to bind, which resolves each child by ID. bind constructs the binding only when
 * all four children are present; otherwise it throws, naming the first one missing.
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

public final class DialogAroundWalkRewardReceivedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivCashImage;
    @NonNull
    public final ImageView ivCloseButton;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTodayRewardCount;

    private DialogAroundWalkRewardReceivedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCashImage, @NonNull ImageView ivCloseButton, @NonNull TextView tvTitle, @NonNull TextView tvTodayRewardCount) {
        this.rootView = rootView;
        this.ivCashImage = ivCashImage;
        this.ivCloseButton = ivCloseButton;
        this.tvTitle = tvTitle;
        this.tvTodayRewardCount = tvTodayRewardCount;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogAroundWalkRewardReceivedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogAroundWalkRewardReceivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here so the returned view is the layout root. When attachToParent
        // is true, the root is then added to parent as its last child.
        View root = inflater.inflate(R.layout.dialog_around_walk_reward_received, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogAroundWalkRewardReceivedBinding bind(@NonNull View rootView) {
        // Lookups proceed in the order ivCashImage, ivCloseButton, tvTitle, tvTodayRewardCount. id
        // is overwritten before each one so that it names whichever lookup failed.
        int id = R.id.ivCashImage;
        ImageView ivCashImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivCashImage != null) {
            id = R.id.ivCloseButton;
            ImageView ivCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCloseButton != null) {
                id = R.id.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    id = R.id.tvTodayRewardCount;
                    TextView tvTodayRewardCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTodayRewardCount != null) {
                        // Casting rootView assumes the layout's root element is a
                        // ConstraintLayout; any other root type throws ClassCastException here.
                        return new DialogAroundWalkRewardReceivedBinding((ConstraintLayout)rootView, ivCashImage, ivCloseButton, tvTitle, tvTodayRewardCount);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
