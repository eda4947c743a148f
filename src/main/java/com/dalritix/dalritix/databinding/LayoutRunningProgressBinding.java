/*
 * Holds a SeekBar and two TextViews from the running progress layout, so callers can update them
 * without id lookups. Every binding goes through bind, either directly or after inflate. bind
 * checks seekProgress, tvLevel and tvPercentText in that order and throws with the first missing
 * id's resource name.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutRunningProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as SeekBar, so a view with this id but of another type makes bind throw
     * ClassCastException at the assignment.
     */
    @NonNull
    public final SeekBar seekProgress;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvPercentText;

    private LayoutRunningProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull SeekBar seekProgress, @NonNull TextView tvLevel,
            @NonNull TextView tvPercentText) {
        this.rootView = rootView;
        this.seekProgress = seekProgress;
        this.tvLevel = tvLevel;
        this.tvPercentText = tvPercentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRunningProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it.
     */
    @NonNull
    public static LayoutRunningProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_running_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRunningProgressBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.seekProgress;
            SeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
            if (seekProgress == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvPercentText;
            TextView tvPercentText = ViewBindings.findChildViewById(rootView, id);
            if (tvPercentText == null) {
                break missingId;
            }

            // Reached only when all three children exist; the root must be a ConstraintLayout or
            // this cast throws.
            return new LayoutRunningProgressBinding((ConstraintLayout) rootView, seekProgress,
                    tvLevel, tvPercentText);
        }
        // For example, if only tvPercentText is absent, id equals R.id.tvPercentText and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
