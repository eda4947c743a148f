/*
 * Binds the empty-food row layout, whose only required child is a food-name TextView. Each inflate
 * overload creates the layout and hands the root to bind, which returns the holder or throws if
 * the child is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemDietEmptyFoodBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvFoodName;

    private ListitemDietEmptyFoodBinding(ConstraintLayout rootView, TextView tvFoodName) {
        this.rootView = rootView;
        this.tvFoodName = tvFoodName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListitemDietEmptyFoodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemDietEmptyFoodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the row root itself; the optional
        // attach to parent happens afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.listitem_diet_empty_food, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to ConstraintLayout without a check, so a layout with a different root type
     * fails here with a ClassCastException.
     */
    public static ListitemDietEmptyFoodBinding bind(View rootView) {
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFoodName);
        if (textView != null) {
            return new ListitemDietEmptyFoodBinding((ConstraintLayout) rootView, textView);
        }
        // Reached only when tvFoodName cannot be found under rootView; the message carries its
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvFoodName)));
    }
}
