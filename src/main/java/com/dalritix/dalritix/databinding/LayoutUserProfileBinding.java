/*
 * Binds the user profile layout, whose root is a RelativeLayout, to six children: two ImageViews,
 * a FrameLayout, a LinearLayout and two TextViews. The inflate overloads create the tree from
 * layout_user_profile and hand its root to bind. bind resolves each child by id, stops at the
 * first absent one, and only then calls the private constructor. The resulting object just stores
 * references, so calling bind again on the same root yields a new, equivalent holder.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutUserProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBubbleArrow;

  /**
   * Typed as FrameLayout. bind assigns the lookup for R.id.ivBubbleBody to a FrameLayout variable,
   * so the view with that id must be a FrameLayout or a ClassCastException follows.
   */
  @NonNull
  public final FrameLayout ivBubbleBody;

  @NonNull
  public final ImageView ivUserPhoto;

  @NonNull
  public final LinearLayout liUserPoint;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPoint;

  private LayoutUserProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBubbleArrow, @NonNull FrameLayout ivBubbleBody,
      @NonNull ImageView ivUserPhoto, @NonNull LinearLayout liUserPoint,
      @NonNull TextView tvUserName, @NonNull TextView tvUserPoint) {
    this.rootView = rootView;
    this.ivBubbleArrow = ivBubbleArrow;
    this.ivBubbleBody = ivBubbleBody;
    this.ivUserPhoto = ivUserPhoto;
    this.liUserPoint = liUserPoint;
    this.tvUserName = tvUserName;
    this.tvUserPoint = tvUserPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The actual attach is the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is ivBubbleArrow, ivBubbleBody, ivUserPhoto, liUserPoint, tvUserName, tvUserPoint. If
    // only tvUserPoint is missing, five lookups succeed and the sixth leaves id at
    // R.id.tvUserPoint before breaking.
    missingId: {
      id = R.id.ivBubbleArrow;
      // Each lookup result is cast to its declared type at assignment, so a view of the wrong
      // class under a right id throws ClassCastException here rather than the missing-view error.
      ImageView ivBubbleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleArrow == null) {
        break missingId;
      }

      id = R.id.ivBubbleBody;
      FrameLayout ivBubbleBody = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleBody == null) {
        break missingId;
      }

      id = R.id.ivUserPhoto;
      ImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      id = R.id.liUserPoint;
      LinearLayout liUserPoint = ViewBindings.findChildViewById(rootView, id);
      if (liUserPoint == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPoint;
      TextView tvUserPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPoint == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of any other class makes this cast throw
      // ClassCastException.
      return new LayoutUserProfileBinding((RelativeLayout) rootView, ivBubbleArrow, ivBubbleBody,
          ivUserPhoto, liUserPoint, tvUserName, tvUserPoint);
    }
    // Reached only via a break, with id naming the first absent view. The thrown message is the
    // fixed prefix followed by the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
