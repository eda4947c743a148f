/*
 * Binds a tab item whose root is a LinearLayoutCompat containing an icon and a title. bind
 * resolves the icon and title as children but takes llCashdocTab from the root itself, so that
 * field and getRoot return the same object. Construction only happens once both child lookups
 * succeed.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemCashdocTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView ivCashdocTabIcon;

    /**
     * Holds the same instance as rootView, set from the cast root in bind.
     */
    @NonNull
    public final LinearLayoutCompat llCashdocTab;

    @NonNull
    public final TextView tvCashdocTabTitle;

    private ListitemCashdocTabBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView ivCashdocTabIcon, @NonNull LinearLayoutCompat llCashdocTab,
            @NonNull TextView tvCashdocTabTitle) {
        this.rootView = rootView;
        this.ivCashdocTabIcon = ivCashdocTabIcon;
        this.llCashdocTab = llCashdocTab;
        this.tvCashdocTabTitle = tvCashdocTabTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemCashdocTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemCashdocTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false yields the tab root with layout params
        // suited to that parent.
        View root = inflater.inflate(R.layout.listitem_cashdoc_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemCashdocTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCashdocTabIcon;
            ImageView ivCashdocTabIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCashdocTabIcon == null) {
                break missingId;
            }

            // No lookup is needed because this view is the root. The cast throws
            // ClassCastException if the root is another type, and it runs before the title lookup.
            LinearLayoutCompat llCashdocTab = (LinearLayoutCompat) rootView;

            id = R.id.tvCashdocTabTitle;
            TextView tvCashdocTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCashdocTabTitle == null) {
                break missingId;
            }

            return new ListitemCashdocTabBinding((LinearLayoutCompat) rootView, ivCashdocTabIcon,
                    llCashdocTab, tvCashdocTabTitle);
        }
        // Reached when the icon or the title is missing; id names whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
