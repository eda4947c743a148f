/*
 * Binds dialog_auto_closed_record, giving typed access to its ConstraintLayout root, nine
 * TextViews and two plain Views. Construction goes through bind, reached either directly with an
 * inflated view or through the inflate overloads. bind resolves the eleven children one after
 * another and constructs the binding only if every one is found. The first missing child stops the
 * search and becomes the subject of the exception. Fields are final, so the binding stays tied to
 * the one tree it was built from.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogAutoClosedRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvAutoClosedRecordTitle;
    @NonNull
    public final TextView tvNegativeBtn;
    @NonNull
    public final TextView tvPositiveBtn;
    @NonNull
    public final TextView tvRunningDate;
    @NonNull
    public final TextView tvRunningDateTitle;
    @NonNull
    public final TextView tvRunningDistance;
    @NonNull
    public final TextView tvRunningDistanceTitle;
    @NonNull
    public final TextView tvRunningTime;
    @NonNull
    public final TextView tvRunningTimeTitle;
    @NonNull
    public final View vCenterLine;
    @NonNull
    public final View vUnderLine;

    private DialogAutoClosedRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAutoClosedRecordTitle, @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositiveBtn, @NonNull TextView tvRunningDate, @NonNull TextView tvRunningDateTitle, @NonNull TextView tvRunningDistance, @NonNull TextView tvRunningDistanceTitle, @NonNull TextView tvRunningTime, @NonNull TextView tvRunningTimeTitle, @NonNull View vCenterLine, @NonNull View vUnderLine) {
        this.rootView = rootView;
        this.tvAutoClosedRecordTitle = tvAutoClosedRecordTitle;
        this.tvNegativeBtn = tvNegativeBtn;
        this.tvPositiveBtn = tvPositiveBtn;
        this.tvRunningDate = tvRunningDate;
        this.tvRunningDateTitle = tvRunningDateTitle;
        this.tvRunningDistance = tvRunningDistance;
        this.tvRunningDistanceTitle = tvRunningDistanceTitle;
        this.tvRunningTime = tvRunningTime;
        this.tvRunningTimeTitle = tvRunningTimeTitle;
        this.vCenterLine = vCenterLine;
        this.vUnderLine = vUnderLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogAutoClosedRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater generates no layout params for the root, so the root's
        // layout_ attributes have no effect until it is added somewhere.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogAutoClosedRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params suited to
        // parent while still returning the root itself, which bind requires.
        View root = inflater.inflate(R.layout.dialog_auto_closed_record, parent, false);
        if (attachToParent) {
            // Attaching is a separate step so that bind always receives the layout root rather
            // than parent.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogAutoClosedRecordBinding bind(@NonNull View rootView) {
        // Each nested step assigns id before its lookup and continues only on a non-null result,
        // following field order. The nesting is eleven levels deep because every child is
        // required.
        int id = R.id.tvAutoClosedRecordTitle;
        TextView tvAutoClosedRecordTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvAutoClosedRecordTitle != null) {
            id = R.id.tvNegativeBtn;
            TextView tvNegativeBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNegativeBtn != null) {
                id = R.id.tvPositiveBtn;
                TextView tvPositiveBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvPositiveBtn != null) {
                    id = R.id.tvRunningDate;
                    TextView tvRunningDate = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvRunningDate != null) {
                        id = R.id.tvRunningDateTitle;
                        TextView tvRunningDateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvRunningDateTitle != null) {
                            id = R.id.tvRunningDistance;
                            TextView tvRunningDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvRunningDistance != null) {
                                id = R.id.tvRunningDistanceTitle;
                                TextView tvRunningDistanceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvRunningDistanceTitle != null) {
                                    id = R.id.tvRunningTime;
                                    TextView tvRunningTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvRunningTime != null) {
                                        id = R.id.tvRunningTimeTitle;
                                        TextView tvRunningTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvRunningTimeTitle != null) {
                                            id = R.id.vCenterLine;
                                            // The two line views are stored as plain View, so no
                                            // cast is needed and any view type with these IDs is
                                            // accepted.
                                            View vCenterLine = ViewBindings.findChildViewById(rootView, id);
                                            if (vCenterLine != null) {
                                                id = R.id.vUnderLine;
                                                View vUnderLine = ViewBindings.findChildViewById(rootView, id);
                                                if (vUnderLine != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the cast requires the inflated root to be a
                                                    // ConstraintLayout.
                                                    return new DialogAutoClosedRecordBinding((ConstraintLayout)rootView, tvAutoClosedRecordTitle, tvNegativeBtn, tvPositiveBtn, tvRunningDate, tvRunningDateTitle, tvRunningDistance, tvRunningDistanceTitle, tvRunningTime, tvRunningTimeTitle, vCenterLine, vUnderLine);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Uses the id left over from the failed lookup. For example, if tvRunningTime is absent
        // after seven successful lookups, the message ends with the resource name for
        // tvRunningTime, and the remaining three views are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
