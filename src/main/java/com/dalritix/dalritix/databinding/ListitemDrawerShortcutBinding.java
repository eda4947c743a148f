/*
 * Binds a drawer shortcut item whose layout root is a single TextView. bind checks the root for
 * null, casts it, and uses it both as the root and as tvMenu; there are no children to look up.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemDrawerShortcutBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView tvMenu;

    private ListitemDrawerShortcutBinding(TextView rootView, TextView tvMenu) {
        this.rootView = rootView;
        this.tvMenu = tvMenu;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    public static ListitemDrawerShortcutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemDrawerShortcutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the TextView root, not the parent, is returned; any
        // attachment follows, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.listitem_drawer_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with a NullPointerException for a null root and with a ClassCastException for a
     * non-TextView root.
     */
    public static ListitemDrawerShortcutBinding bind(View rootView) {
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            // rootView and tvMenu end up as the same object.
            return new ListitemDrawerShortcutBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
