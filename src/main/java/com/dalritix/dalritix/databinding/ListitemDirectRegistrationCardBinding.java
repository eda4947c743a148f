/*
 * Binds the direct-registration card row, which holds a note icon and three text views. The
 * inflate overloads create the layout and defer to bind. bind looks up the four children one after
 * another and stops at the first one that is missing. It throws with that child's resource name,
 * so the holder it returns always has all four children non-null.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemDirectRegistrationCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivNoteIcon;
    public final TextView tvDirectRegistration;
    public final TextView tvDirectRegistrationDescription;
    public final TextView tvDirectRegistrationTitle;

    private ListitemDirectRegistrationCardBinding(ConstraintLayout rootView, ImageView ivNoteIcon, TextView tvDirectRegistration, TextView tvDirectRegistrationDescription, TextView tvDirectRegistrationTitle) {
        this.rootView = rootView;
        this.ivNoteIcon = ivNoteIcon;
        this.tvDirectRegistration = tvDirectRegistration;
        this.tvDirectRegistrationDescription = tvDirectRegistrationDescription;
        this.tvDirectRegistrationTitle = tvDirectRegistrationTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListitemDirectRegistrationCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemDirectRegistrationCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned View the card root; attaching to parent is done
        // afterwards, and it requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_direct_registration_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemDirectRegistrationCardBinding bind(View rootView) {
        // i is moved forward before each lookup, so when a lookup fails it still holds that ID.
        // For example, if the icon and the first text view are found but the description is not, i
        // is tvDirectRegistrationDescription when the throw is reached.
        int i = R.id.ivNoteIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivNoteIcon);
        if (imageView != null) {
            i = R.id.tvDirectRegistration;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDirectRegistration);
            if (textView != null) {
                i = R.id.tvDirectRegistrationDescription;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDirectRegistrationDescription);
                if (textView2 != null) {
                    i = R.id.tvDirectRegistrationTitle;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDirectRegistrationTitle);
                    if (textView3 != null) {
                        // The root cast to ConstraintLayout is kept as rootView and returned by
                        // getRoot.
                        return new ListitemDirectRegistrationCardBinding((ConstraintLayout) rootView, imageView, textView, textView2, textView3);
                    }
                }
            }
        }
        // Every failed lookup falls through to here, because the nested ifs have no else branches.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
