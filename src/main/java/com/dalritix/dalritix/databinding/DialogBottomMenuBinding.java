/*
 * Binds the dialog_bottom_menu layout: a ConstraintLayout root with a title row, a title text, a
 * RecyclerView and a background view. Both inflate overloads pass the inflated root to bind. bind
 * looks up llDialogTitle, rvBottomMenu, tvDialogTitle and vDialogBackground in that order and
 * throws a NullPointerException naming the first one absent. Only a complete set reaches the
 * private constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogBottomMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llDialogTitle;

    @NonNull
    public final RecyclerView rvBottomMenu;

    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Typed as plain View, so any widget class under vDialogBackground satisfies bind without a
     * cast failure.
     */
    @NonNull
    public final View vDialogBackground;

    private DialogBottomMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llDialogTitle, @NonNull RecyclerView rvBottomMenu,
            @NonNull TextView tvDialogTitle, @NonNull View vDialogBackground) {
        this.rootView = rootView;
        this.llDialogTitle = llDialogTitle;
        this.rvBottomMenu = rvBottomMenu;
        this.tvDialogTitle = tvDialogTitle;
        this.vDialogBackground = vDialogBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so bind always receives the layout root. With
        // attachToParent true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_bottom_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomMenuBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.llDialogTitle;
            LinearLayout llDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (llDialogTitle == null) {
                break missingId;
            }

            id = R.id.rvBottomMenu;
            // bind only finds the RecyclerView. No adapter or layout manager is set here, and a
            // RecyclerView shows no items until both are supplied.
            RecyclerView rvBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvBottomMenu == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.vDialogBackground;
            View vDialogBackground = ViewBindings.findChildViewById(rootView, id);
            if (vDialogBackground == null) {
                break missingId;
            }

            // No field refers to the root, so the root is reachable only through getRoot.
            return new DialogBottomMenuBinding((ConstraintLayout) rootView, llDialogTitle,
                    rvBottomMenu, tvDialogTitle, vDialogBackground);
        }
        // id still holds the ID whose lookup returned null, for example rvBottomMenu's when the
        // list is absent, and that ID's resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
