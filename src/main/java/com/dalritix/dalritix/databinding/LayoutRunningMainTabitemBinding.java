/*
 * Wraps a tab item layout that has one required TextView under a ConstraintLayout root. Both
 * inflate overloads end in bind, which either returns the binding or throws naming tvTabName when
 * that view is absent.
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

public final class LayoutRunningMainTabitemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTabName;

    private LayoutRunningMainTabitemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvTabName) {
        this.rootView = rootView;
        this.tvTabName = tvTabName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRunningMainTabitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached and attaches by hand, so the binding wraps the item root even
     * when it is added to the parent; attaching requires a non-null parent.
     */
    @NonNull
    public static LayoutRunningMainTabitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_running_main_tabitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRunningMainTabitemBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.tvTabName;
            TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
            if (tvTabName == null) {
                break missingId;
            }

            // The root cast happens only after tvTabName is found, so a wrongly typed root throws
            // ClassCastException here.
            return new LayoutRunningMainTabitemBinding((ConstraintLayout) rootView, tvTabName);
        }
        // With a single lookup, id is always R.id.tvTabName whenever this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
