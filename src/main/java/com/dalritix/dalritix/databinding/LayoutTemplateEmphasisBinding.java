/*
 * Wraps one inflated view tree and exposes seven of its children as typed, non-null fields: the
 * guidelines gBottom and gTop, ivLogo and four TextViews. Both inflate overloads end in bind,
 * which finds each child by resource ID in declaration order. It builds the binding only when all
 * seven exist, and otherwise throws with the missing child's name. getRoot returns the root, which
 * must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Only bind creates instances, so every field of a live binding holds a found view.
 */
public final class LayoutTemplateEmphasisBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline gBottom;

    @NonNull
    public final Guideline gTop;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvStep;

    @NonNull
    public final TextView tvStepText;

    @NonNull
    public final TextView tvTime;

    private LayoutTemplateEmphasisBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gBottom,
            @NonNull Guideline gTop, @NonNull ImageView ivLogo, @NonNull TextView tvDate, @NonNull TextView tvStep,
            @NonNull TextView tvStepText, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.gBottom = gBottom;
        this.gTop = gTop;
        this.ivLogo = ivLogo;
        this.tvDate = tvDate;
        this.tvStep = tvStep;
        this.tvStepText = tvStepText;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root is neither attached nor given a container's layout params.
     */
    @NonNull
    public static LayoutTemplateEmphasisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTemplateEmphasisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the addView below; a true attachToParent with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.layout_template_emphasis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Assigning id ahead of each lookup means that, after a break, id names the first child that
     * was absent, and later children go unchecked.
     */
    @NonNull
    public static LayoutTemplateEmphasisBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.gBottom;
            Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
            if (gBottom == null) {
                break missingId;
            }

            id = R.id.gTop;
            Guideline gTop = ViewBindings.findChildViewById(rootView, id);
            if (gTop == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvStep;
            TextView tvStep = ViewBindings.findChildViewById(rootView, id);
            if (tvStep == null) {
                break missingId;
            }

            id = R.id.tvStepText;
            TextView tvStepText = ViewBindings.findChildViewById(rootView, id);
            if (tvStepText == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Throws ClassCastException if the root itself is not a ConstraintLayout.
            return new LayoutTemplateEmphasisBinding((ConstraintLayout) rootView, gBottom, gTop, ivLogo, tvDate,
                    tvStep, tvStepText, tvTime);
        }
        // Example: with gBottom, gTop and ivLogo present but tvDate absent, id is R.id.tvDate, and
        // its resource name completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
