/*
 * Binds the skeleton placeholder for a cashback info row: three bare views standing for the
 * commission, image and title areas. It carries no data and is only located and held. The inflate
 * overloads create the layout and call bind. bind looks the three views up in order and throws on
 * the first one that is missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemFairyCashbackInfoSkeletonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View viewCommissionArea1;
    public final View viewImgArea1;
    public final View viewTitleArea1;

    private ListitemFairyCashbackInfoSkeletonBinding(ConstraintLayout rootView, View viewCommissionArea1, View viewImgArea1, View viewTitleArea1) {
        this.rootView = rootView;
        this.viewCommissionArea1 = viewCommissionArea1;
        this.viewImgArea1 = viewImgArea1;
        this.viewTitleArea1 = viewTitleArea1;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListitemFairyCashbackInfoSkeletonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemFairyCashbackInfoSkeletonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the row root the View returned here; attaching happens
        // separately, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_fairy_cashback_info_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemFairyCashbackInfoSkeletonBinding bind(View rootView) {
        // i always holds the ID of the current lookup. If the commission and image areas are found
        // but the title area is not, i is viewTitleArea1 when the exception is built.
        int i = R.id.viewCommissionArea1;
        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.viewCommissionArea1);
        if (findChildViewById != null) {
            i = R.id.viewImgArea1;
            View findChildViewById2 = ViewBindings.findChildViewById(rootView, R.id.viewImgArea1);
            if (findChildViewById2 != null) {
                i = R.id.viewTitleArea1;
                View findChildViewById3 = ViewBindings.findChildViewById(rootView, R.id.viewTitleArea1);
                if (findChildViewById3 != null) {
                    // The children are kept as plain View because bind casts them to no narrower
                    // type.
                    return new ListitemFairyCashbackInfoSkeletonBinding((ConstraintLayout) rootView, findChildViewById, findChildViewById2, findChildViewById3);
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns the saved ID into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
