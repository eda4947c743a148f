/*
 * Binds the dialog_bottom_menu_item layout: a LinearLayout root with one ImageView and one
 * TextView. inflate passes the new root to bind, which requires ivDialogBottomMenu and
 * tvDialogBottomMenu, uses the root itself as llDialogBottomMenu, and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Only bind can create instances, because the constructor is private, so all three view fields and
 * the root are non-null whenever a binding exists.
 */
public final class DialogBottomMenuItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDialogBottomMenu;

    @NonNull
    public final LinearLayout llDialogBottomMenu;

    @NonNull
    public final TextView tvDialogBottomMenu;

    private DialogBottomMenuItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDialogBottomMenu, @NonNull LinearLayout llDialogBottomMenu,
            @NonNull TextView tvDialogBottomMenu) {
        this.rootView = rootView;
        this.ivDialogBottomMenu = ivDialogBottomMenu;
        this.llDialogBottomMenu = llDialogBottomMenu;
        this.tvDialogBottomMenu = tvDialogBottomMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the root passed to bind is the item layout itself. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_bottom_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomMenuItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // The image is checked first, so when both views are absent, the message names
        // ivDialogBottomMenu.
        missingId: {
            id = R.id.ivDialogBottomMenu;
            ImageView ivDialogBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogBottomMenu == null) {
                break missingId;
            }

            // The root doubles as llDialogBottomMenu. This cast throws ClassCastException if the
            // root is not a LinearLayout.
            LinearLayout llDialogBottomMenu = (LinearLayout) rootView;

            id = R.id.tvDialogBottomMenu;
            TextView tvDialogBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBottomMenu == null) {
                break missingId;
            }

            // Casting rootView again yields the same object as llDialogBottomMenu, so getRoot()
            // and that field always match.
            return new DialogBottomMenuItemBinding((LinearLayout) rootView, ivDialogBottomMenu,
                    llDialogBottomMenu, tvDialogBottomMenu);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into the
        // readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
