/*
 * Wraps one inflated view tree and exposes nineteen of its children as typed, non-null fields:
 * three ConstraintLayout groups, four Guideline views, five ImageView fields including
 * vBottomLine, and seven TextViews. Both inflate overloads end in bind, which resolves every child
 * by resource ID in declaration order. It constructs the binding only after all nineteen lookups
 * succeed. A single missing child aborts the whole bind with an exception naming it, so callers
 * can rely on every field being set. The root, reached through getRoot, must itself be a
 * ConstraintLayout.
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
 * Only bind calls the private constructor, so every public field below is a view that was actually
 * found in the tree.
 */
public final class LayoutTemplateDivisionLineBottomBinding implements ViewBinding {
    /**
     * Private and surfaced through getRoot, the one accessor the ViewBinding interface requires;
     * it is the same object bind was given, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * These three are nested ConstraintLayout children, distinct from the root; each is looked up
     * like any other child, so a missing group fails bind just as a missing TextView would.
     */
    @NonNull
    public final ConstraintLayout clKcal;

    @NonNull
    public final ConstraintLayout clMeter;

    @NonNull
    public final ConstraintLayout clMin;

    @NonNull
    public final Guideline gBottom;

    @NonNull
    public final Guideline gEnd;

    @NonNull
    public final Guideline gStart;

    @NonNull
    public final Guideline gTop;

    @NonNull
    public final ImageView ivIconKcal;

    @NonNull
    public final ImageView ivIconMeter;

    @NonNull
    public final ImageView ivIconMin;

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
    public final TextView tvStepText;

    @NonNull
    public final TextView tvTime;

    /**
     * Typed as ImageView, so the view found under this ID in bind must be an ImageView; any other
     * class fails there with ClassCastException.
     */
    @NonNull
    public final ImageView vBottomLine;

    /**
     * Stores the arguments as given with no checks; bind is the only caller and has already
     * verified each one is non-null.
     */
    private LayoutTemplateDivisionLineBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clKcal, @NonNull ConstraintLayout clMeter, @NonNull ConstraintLayout clMin,
            @NonNull Guideline gBottom, @NonNull Guideline gEnd, @NonNull Guideline gStart, @NonNull Guideline gTop,
            @NonNull ImageView ivIconKcal, @NonNull ImageView ivIconMeter, @NonNull ImageView ivIconMin,
            @NonNull ImageView ivLogo, @NonNull TextView tvDate, @NonNull TextView tvStep,
            @NonNull TextView tvStepKcal, @NonNull TextView tvStepMeter, @NonNull TextView tvStepMin,
            @NonNull TextView tvStepText, @NonNull TextView tvTime, @NonNull ImageView vBottomLine) {
        this.rootView = rootView;
        this.clKcal = clKcal;
        this.clMeter = clMeter;
        this.clMin = clMin;
        this.gBottom = gBottom;
        this.gEnd = gEnd;
        this.gStart = gStart;
        this.gTop = gTop;
        this.ivIconKcal = ivIconKcal;
        this.ivIconMeter = ivIconMeter;
        this.ivIconMin = ivIconMin;
        this.ivLogo = ivLogo;
        this.tvDate = tvDate;
        this.tvStep = tvStep;
        this.tvStepKcal = tvStepKcal;
        this.tvStepMeter = tvStepMeter;
        this.tvStepMin = tvStepMin;
        this.tvStepText = tvStepText;
        this.tvTime = tvTime;
        this.vBottomLine = vBottomLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so no container supplies layout params and nothing is attached; the
     * caller places getRoot itself.
     */
    @NonNull
    public static LayoutTemplateDivisionLineBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTemplateDivisionLineBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here keeps attaching separate from inflating while still letting the inflater
        // derive layout params from parent; when attachToParent is true, parent must be non-null
        // or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_template_division_line_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the nineteen children in declaration order, writing each ID into id before its lookup,
     * so a null result leaves id pointing at the first absent child when the labeled block is
     * exited; later children are not checked. Lookups are typed by assignment, so a present child
     * of the wrong class throws ClassCastException rather than being treated as missing.
     */
    @NonNull
    public static LayoutTemplateDivisionLineBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clKcal;
            ConstraintLayout clKcal = ViewBindings.findChildViewById(rootView, id);
            if (clKcal == null) {
                break missingId;
            }

            id = R.id.clMeter;
            ConstraintLayout clMeter = ViewBindings.findChildViewById(rootView, id);
            if (clMeter == null) {
                break missingId;
            }

            id = R.id.clMin;
            ConstraintLayout clMin = ViewBindings.findChildViewById(rootView, id);
            if (clMin == null) {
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

            id = R.id.ivIconKcal;
            ImageView ivIconKcal = ViewBindings.findChildViewById(rootView, id);
            if (ivIconKcal == null) {
                break missingId;
            }

            id = R.id.ivIconMeter;
            ImageView ivIconMeter = ViewBindings.findChildViewById(rootView, id);
            if (ivIconMeter == null) {
                break missingId;
            }

            id = R.id.ivIconMin;
            ImageView ivIconMin = ViewBindings.findChildViewById(rootView, id);
            if (ivIconMin == null) {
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

            // Last of the lookups; only when this one also succeeds does control reach the
            // constructor call below.
            id = R.id.vBottomLine;
            ImageView vBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (vBottomLine == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout, even with all children present.
            return new LayoutTemplateDivisionLineBottomBinding((ConstraintLayout) rootView, clKcal, clMeter, clMin,
                    gBottom, gEnd, gStart, gTop, ivIconKcal, ivIconMeter, ivIconMin, ivLogo, tvDate, tvStep, tvStepKcal,
                    tvStepMeter, tvStepMin, tvStepText, tvTime, vBottomLine);
        }
        // Reached only by a break. Example: if clKcal, clMeter and clMin are found but gBottom is
        // not, id equals R.id.gBottom, and getResourceName turns it into the package:type/entry
        // string appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
