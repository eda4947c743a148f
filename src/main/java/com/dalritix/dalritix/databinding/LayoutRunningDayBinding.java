/*
 * Binds the two text views of a single running-day layout under a ConstraintLayout root. The
 * binding comes either from inflating the layout or from wrapping an existing view through bind.
 * bind resolves tvDay before tvDayOfWeek and throws with the resource name of the first one
 * missing.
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

public final class LayoutRunningDayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvDayOfWeek;

    private LayoutRunningDayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDay,
            @NonNull TextView tvDayOfWeek) {
        this.rootView = rootView;
        this.tvDay = tvDay;
        this.tvDayOfWeek = tvDayOfWeek;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRunningDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so that bind gets the new root; when attachToParent is true, parent must
     * be non-null for the manual addView.
     */
    @NonNull
    public static LayoutRunningDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_running_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a ConstraintLayout throws ClassCastException, but only after both
     * children have been found.
     */
    @NonNull
    public static LayoutRunningDayBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvDayOfWeek;
            TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvDayOfWeek == null) {
                break missingId;
            }

            return new LayoutRunningDayBinding((ConstraintLayout) rootView, tvDay, tvDayOfWeek);
        }
        // If tvDay exists and tvDayOfWeek does not, id is R.id.tvDayOfWeek here, and the message
        // ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
