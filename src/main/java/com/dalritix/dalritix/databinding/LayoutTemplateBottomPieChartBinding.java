/*
 * Wraps one inflated view tree and gives callers typed, non-null references to ten of its
 * children: a CircleProgressView, four Guideline views, an ImageView and four TextViews. Both
 * inflate overloads end in bind, which looks up each child by resource ID in a fixed order. It
 * builds the binding only when all ten are found, and throws otherwise. The fields are final, so a
 * binding stays tied to the single tree it was made from, and getRoot returns that tree's
 * ConstraintLayout root.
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
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;

/**
 * The constructor is private, so an instance exists only after bind has found every child below;
 * callers never receive a partly filled binding.
 */
public final class LayoutTemplateBottomPieChartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleProgressView cpvProgress;

    @NonNull
    public final Guideline gBottom;

    @NonNull
    public final Guideline gEnd;

    @NonNull
    public final Guideline gStart;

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

    private LayoutTemplateBottomPieChartBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleProgressView cpvProgress, @NonNull Guideline gBottom, @NonNull Guideline gEnd,
            @NonNull Guideline gStart, @NonNull Guideline gTop, @NonNull ImageView ivLogo, @NonNull TextView tvDate,
            @NonNull TextView tvStep, @NonNull TextView tvStepText, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.cpvProgress = cpvProgress;
        this.gBottom = gBottom;
        this.gEnd = gEnd;
        this.gStart = gStart;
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
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add getRoot to a parent itself.
     */
    @NonNull
    public static LayoutTemplateBottomPieChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTemplateBottomPieChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed with attach set to false so the inflater can still build layout params
        // from it, while attaching is done by the explicit addView below; attachToParent true with
        // a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.layout_template_bottom_pie_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the ID in id before the lookup, so after a null result breaks out of the
     * labeled block, id names the first missing child and the remaining lookups are skipped. The
     * generic result takes the local's type, so a child of the wrong class fails with
     * ClassCastException instead of being reported as missing.
     */
    @NonNull
    public static LayoutTemplateBottomPieChartBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cpvProgress;
            CircleProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
            if (cpvProgress == null) {
                break missingId;
            }

            id = R.id.gBottom;
            Guideline gBottom = ViewBindings.findChildViewById(rootView, id);
            if (gBottom == null) {
                break missingId;
            }

            id = R.id.gEnd;
            Guideline gEnd = ViewBindings.findChildViewById(rootView, id);
            if (gEnd == null) {
                break missingId;
            }

            id = R.id.gStart;
            Guideline gStart = ViewBindings.findChildViewById(rootView, id);
            if (gStart == null) {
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

            // Also requires rootView itself to be a ConstraintLayout, or this cast throws.
            return new LayoutTemplateBottomPieChartBinding((ConstraintLayout) rootView, cpvProgress, gBottom, gEnd,
                    gStart, gTop, ivLogo, tvDate, tvStep, tvStepText, tvTime);
        }
        // Example: if cpvProgress through gTop are found but ivLogo is not, id still holds
        // R.id.ivLogo, and its full resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
