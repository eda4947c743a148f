/*
 * Wraps one inflated view tree and exposes twelve of its children as typed, non-null fields: four
 * Guideline views, the ImageView fields ivLogo and vCenterLine, and six TextViews. Both inflate
 * overloads end in bind, which finds each child by resource ID in declaration order. It constructs
 * the binding only if all twelve are present; the first absent one ends bind with an exception
 * naming it. The fields are final, so a binding stays tied to the tree it was built from.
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
 * Instances exist only through bind because the constructor is private, so a binding never holds a
 * missing view.
 */
public final class LayoutTemplateDivisionLineCenterBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind supplies it by casting the view it was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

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
    public final TextView tvStepKcal;

    @NonNull
    public final TextView tvStepMeter;

    @NonNull
    public final TextView tvStepMin;

    @NonNull
    public final TextView tvTime;

    /**
     * Declared as ImageView, so the child bind finds under this ID has to be an ImageView or the
     * assignment there throws ClassCastException.
     */
    @NonNull
    public final ImageView vCenterLine;

    private LayoutTemplateDivisionLineCenterBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gBottom,
            @NonNull Guideline gEnd, @NonNull Guideline gStart, @NonNull Guideline gTop, @NonNull ImageView ivLogo,
            @NonNull TextView tvDate, @NonNull TextView tvStep, @NonNull TextView tvStepKcal,
            @NonNull TextView tvStepMeter, @NonNull TextView tvStepMin, @NonNull TextView tvTime,
            @NonNull ImageView vCenterLine) {
        this.rootView = rootView;
        this.gBottom = gBottom;
        this.gEnd = gEnd;
        this.gStart = gStart;
        this.gTop = gTop;
        this.ivLogo = ivLogo;
        this.tvDate = tvDate;
        this.tvStep = tvStep;
        this.tvStepKcal = tvStepKcal;
        this.tvStepMeter = tvStepMeter;
        this.tvStepMin = tvStepMin;
        this.tvTime = tvTime;
        this.vCenterLine = vCenterLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no container layout params and is left detached for the caller
     * to add.
     */
    @NonNull
    public static LayoutTemplateDivisionLineCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTemplateDivisionLineCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call; attaching happens only through addView below, which
        // throws NullPointerException if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.layout_template_division_line_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Sets id before every lookup, so a null result followed by the break leaves id naming the
     * first missing child; nothing after it is looked up. A found child of the wrong type fails
     * with ClassCastException at its assignment instead of reaching the missing-view path.
     */
    @NonNull
    public static LayoutTemplateDivisionLineCenterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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

            id = R.id.tvStepKcal;
            TextView tvStepKcal = ViewBindings.findChildViewById(rootView, id);
            if (tvStepKcal == null) {
                break missingId;
            }

            id = R.id.tvStepMeter;
            TextView tvStepMeter = ViewBindings.findChildViewById(rootView, id);
            if (tvStepMeter == null) {
                break missingId;
            }

            id = R.id.tvStepMin;
            TextView tvStepMin = ViewBindings.findChildViewById(rootView, id);
            if (tvStepMin == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.vCenterLine;
            ImageView vCenterLine = ViewBindings.findChildViewById(rootView, id);
            if (vCenterLine == null) {
                break missingId;
            }

            // Requires the root view itself to be a ConstraintLayout; otherwise this cast throws
            // even though every child was found.
            return new LayoutTemplateDivisionLineCenterBinding((ConstraintLayout) rootView, gBottom, gEnd, gStart,
                    gTop, ivLogo, tvDate, tvStep, tvStepKcal, tvStepMeter, tvStepMin, tvTime, vCenterLine);
        }
        // Example: if the four guidelines, ivLogo and tvDate are found but tvStep is not, id holds
        // R.id.tvStep, and its full resource name is what the exception reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
