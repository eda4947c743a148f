/*
 * Binds dialog_auth_noti, exposing its ConstraintLayout root, the TextViews tvAuthNoti and tvOk,
 * and a plain View vLine. Both inflate paths funnel into bind, which checks the three children in
 * that order and either builds the binding or throws.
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

public final class DialogAuthNotiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvAuthNoti;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final View vLine;

    private DialogAuthNotiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAuthNoti, @NonNull TextView tvOk, @NonNull View vLine) {
        this.rootView = rootView;
        this.tvAuthNoti = tvAuthNoti;
        this.tvOk = tvOk;
        this.vLine = vLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogAuthNotiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogAuthNotiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_auth_noti, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogAuthNotiBinding bind(@NonNull View rootView) {
        int id = R.id.tvAuthNoti;
        TextView tvAuthNoti = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvAuthNoti != null) {
            id = R.id.tvOk;
            TextView tvOk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOk != null) {
                id = R.id.vLine;
                // vLine needs no cast because it is stored as a plain View, so any view type with
                // this ID satisfies the lookup.
                View vLine = ViewBindings.findChildViewById(rootView, id);
                if (vLine != null) {
                    return new DialogAuthNotiBinding((ConstraintLayout)rootView, tvAuthNoti, tvOk, vLine);
                }
            }
        }

        // Reached only when a lookup returned null, with id holding that view's ID. A layout
        // missing tvOk therefore yields a message naming tvOk, and vLine goes unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
