/*
 * Holds typed references to the views of the update-require dialog layout: a LinearLayout root
 * with title, subtitle and message TextViews, cancel and update buttons and a divider. inflate
 * builds the view tree from R.layout.dialog_update_require and hands it to bind. bind looks up
 * every child by id and either returns a complete binding or throws. The constructor is private,
 * so bind is the only way an instance is made.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogUpdateRequireBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancelBtn;

    @NonNull
    public final TextView tvDialogMsg;

    @NonNull
    public final TextView tvDialogSubtitle;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final TextView tvUpdateBtn;

    @NonNull
    public final View vDivider;

    /**
     * Only bind calls this, after every view has been found non-null.
     */
    private DialogUpdateRequireBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancelBtn,
            @NonNull TextView tvDialogMsg, @NonNull TextView tvDialogSubtitle,
            @NonNull TextView tvDialogTitle, @NonNull TextView tvUpdateBtn, @NonNull View vDivider) {
        this.rootView = rootView;
        this.tvCancelBtn = tvCancelBtn;
        this.tvDialogMsg = tvDialogMsg;
        this.tvDialogSubtitle = tvDialogSubtitle;
        this.tvDialogTitle = tvDialogTitle;
        this.tvUpdateBtn = tvUpdateBtn;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateRequireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateRequireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root by hand when asked, so a given
        // parent supplies layout parameters either way; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_update_require, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateRequireBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its resource name.
        int id;
        // Each lookup assigns id before searching, so when a break leaves the block, id holds the
        // view that was not found.
        missingId: {
            id = R.id.tv_cancel_btn;
            TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelBtn == null) {
                break missingId;
            }

            id = R.id.tv_dialog_msg;
            TextView tvDialogMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMsg == null) {
                break missingId;
            }

            id = R.id.tv_dialog_subtitle;
            TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_btn;
            TextView tvUpdateBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateBtn == null) {
                break missingId;
            }

            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogUpdateRequireBinding((LinearLayout) rootView, tvCancelBtn, tvDialogMsg,
                    tvDialogSubtitle, tvDialogTitle, tvUpdateBtn, vDivider);
        }
        // Example: if tv_dialog_msg is absent, id still holds R.id.tv_dialog_msg and the message
        // ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
