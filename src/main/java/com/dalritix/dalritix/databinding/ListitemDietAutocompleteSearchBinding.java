/*
 * Holds typed references to the views of the diet autocomplete search row, so callers can fill in
 * a row without looking views up again. Both inflate overloads create the layout and pass its root
 * to bind. bind finds each required child by ID and builds the holder, and it stores the root
 * twice, as rootView and as clItem. If a required child is missing, bind throws with that
 * resource's name instead of returning a partial holder.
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

public final class ListitemDietAutocompleteSearchBinding implements ViewBinding {
    /**
     * Same object as rootView: bind passes the cast root for both parameters.
     */
    public final ConstraintLayout clItem;
    private final ConstraintLayout rootView;
    public final TextView tvFoodDetail;
    public final TextView tvFoodName;

    private ListitemDietAutocompleteSearchBinding(ConstraintLayout rootView, ConstraintLayout clItem, TextView tvFoodDetail, TextView tvFoodName) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.tvFoodDetail = tvFoodDetail;
        this.tvFoodName = tvFoodName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListitemDietAutocompleteSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemDietAutocompleteSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the row's own root rather than
        // the parent, while still letting the parent supply layout params; attaching is done
        // separately so bind always receives the row root. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_diet_autocomplete_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemDietAutocompleteSearchBinding bind(View rootView) {
        int i;
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // The detail text is checked before the name, so if both are absent the error names
        // tvFoodDetail.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFoodDetail);
        if (textView != null) {
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFoodName);
            if (textView2 != null) {
                return new ListitemDietAutocompleteSearchBinding(constraintLayout, constraintLayout, textView, textView2);
            }
            i = R.id.tvFoodName;
        } else {
            i = R.id.tvFoodDetail;
        }
        // i holds whichever lookup failed first, and its resource name is put into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
