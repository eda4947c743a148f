/*
 * Binds a drawer grid shortcut item whose layout root is itself the single TextView. bind performs
 * no child lookups: it casts the root and stores it both as rootView and as tvMenu.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemDrawerGridShortcutBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView tvMenu;

    private ListitemDrawerGridShortcutBinding(TextView rootView, TextView tvMenu) {
        this.rootView = rootView;
        this.tvMenu = tvMenu;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    public static ListitemDrawerGridShortcutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemDrawerGridShortcutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned View is the TextView itself, which bind then
        // casts; parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_drawer_grid_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null rootView throws a NullPointerException naming the parameter. A root that is not a
     * TextView fails the cast with a ClassCastException.
     */
    public static ListitemDrawerGridShortcutBinding bind(View rootView) {
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            // The same TextView goes into both fields, so getRoot() and tvMenu refer to one view.
            return new ListitemDrawerGridShortcutBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
