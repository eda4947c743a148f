/*
 * Wraps the layout_advantage_skeleton layout, a ConstraintLayout root with one ImageView and three
 * plain Views, in typed fields. The inflate overloads build the tree and hand it to bind. bind
 * checks the four children in a fixed order and throws with the resource name of the first one it
 * cannot find. clSkeleton is not looked up: it is the root itself, so it and getRoot() return the
 * same object.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutAdvantageSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSkeleton;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final View vSkeleton1;

  @NonNull
  public final View vSkeleton2;

  @NonNull
  public final View vSkeleton3;

  private LayoutAdvantageSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSkeleton, @NonNull ImageView ivMove, @NonNull View vSkeleton1,
      @NonNull View vSkeleton2, @NonNull View vSkeleton3) {
    this.rootView = rootView;
    this.clSkeleton = clSkeleton;
    this.ivMove = ivMove;
    this.vSkeleton1 = vSkeleton1;
    this.vSkeleton2 = vSkeleton2;
    this.vSkeleton3 = vSkeleton3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvantageSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvantageSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and never attaches here; attaching is done
    // by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_advantage_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvantageSkeletonBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      // The root is reused as clSkeleton instead of searched for, because findChildViewById looks
      // below rootView, not at it. A root that is not a ConstraintLayout fails here with
      // ClassCastException before any lookup runs.
      ConstraintLayout clSkeleton = (ConstraintLayout) rootView;

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.vSkeleton1;
      View vSkeleton1 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton1 == null) {
        break missingId;
      }

      id = R.id.vSkeleton2;
      View vSkeleton2 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton2 == null) {
        break missingId;
      }

      id = R.id.vSkeleton3;
      View vSkeleton3 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton3 == null) {
        break missingId;
      }

      return new LayoutAdvantageSkeletonBinding((ConstraintLayout) rootView, clSkeleton, ivMove,
          vSkeleton1, vSkeleton2, vSkeleton3);
    }
    // Because id holds whichever lookup broke out, the message names that exact view, e.g.
    // vSkeleton2 when ivMove and vSkeleton1 were both present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
