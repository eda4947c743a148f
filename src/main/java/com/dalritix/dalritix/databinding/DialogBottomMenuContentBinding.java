/*
 * Binds the dialog_bottom_menu_content layout, whose root is a LinearLayout holding an ImageView
 * and two TextViews. inflate passes the new root to bind. bind finds ivDialogBottomMenu,
 * tvDialogBottomContent and tvDialogBottomMenu by ID, takes llDialogBottomMenu from the root
 * itself, and throws a NullPointerException naming the first missing ID. It uses the same
 * ivDialogBottomMenu and tvDialogBottomMenu IDs as DialogBottomMenuItemBinding and adds
 * tvDialogBottomContent.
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

public final class DialogBottomMenuContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDialogBottomMenu;

    /**
     * Same object as getRoot(): bind casts the root rather than looking it up.
     */
    @NonNull
    public final LinearLayout llDialogBottomMenu;

    @NonNull
    public final TextView tvDialogBottomContent;

    @NonNull
    public final TextView tvDialogBottomMenu;

    private DialogBottomMenuContentBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDialogBottomMenu, @NonNull LinearLayout llDialogBottomMenu,
            @NonNull TextView tvDialogBottomContent, @NonNull TextView tvDialogBottomMenu) {
        this.rootView = rootView;
        this.ivDialogBottomMenu = ivDialogBottomMenu;
        this.llDialogBottomMenu = llDialogBottomMenu;
        this.tvDialogBottomContent = tvDialogBottomContent;
        this.tvDialogBottomMenu = tvDialogBottomMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomMenuContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomMenuContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while never attaching still lets the inflater give the LinearLayout root
        // layout params that suit parent. bind always gets that root, not parent.
        View root = inflater.inflate(R.layout.dialog_bottom_menu_content, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomMenuContentBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // id is updated before each lookup, so a break leaves it holding the ID that was not
        // found.
        missingId: {
            id = R.id.ivDialogBottomMenu;
            ImageView ivDialogBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogBottomMenu == null) {
                break missingId;
            }

            // The root cast sits between two lookups, so a root that is not a LinearLayout passes
            // the image check and then throws ClassCastException here.
            LinearLayout llDialogBottomMenu = (LinearLayout) rootView;

            id = R.id.tvDialogBottomContent;
            TextView tvDialogBottomContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBottomContent == null) {
                break missingId;
            }

            id = R.id.tvDialogBottomMenu;
            TextView tvDialogBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBottomMenu == null) {
                break missingId;
            }

            // Reached only when both text lookups succeed. rootView is cast again for the root
            // field, which yields the same object as llDialogBottomMenu.
            return new DialogBottomMenuContentBinding((LinearLayout) rootView, ivDialogBottomMenu,
                    llDialogBottomMenu, tvDialogBottomContent, tvDialogBottomMenu);
        }
        // If tvDialogBottomContent is the first view missing, id holds its ID here, and the
        // message ends with a name of the form package:id/tvDialogBottomContent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
