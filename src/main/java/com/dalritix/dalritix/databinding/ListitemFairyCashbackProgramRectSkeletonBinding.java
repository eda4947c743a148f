/*
 * Wraps the root ConstraintLayout of the rect skeleton layout; no child views are exposed, so the
 * root is all this binding holds.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemFairyCashbackProgramRectSkeletonBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    private ListitemFairyCashbackProgramRectSkeletonBinding(
        @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemFairyCashbackProgramRectSkeletonBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemFairyCashbackProgramRectSkeletonBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent can supply layout params, then adds the view itself
        // only when asked; attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.listitem_fairy_cashback_program_rect_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemFairyCashbackProgramRectSkeletonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // The cast throws ClassCastException if the given root is not a ConstraintLayout.
        return new ListitemFairyCashbackProgramRectSkeletonBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
