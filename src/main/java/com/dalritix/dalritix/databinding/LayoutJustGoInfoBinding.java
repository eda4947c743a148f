/*
 * Binds the layout_just_go_info layout: a ConstraintLayout root with a background image, three
 * numbered warning text views and a warning title text view. The no-parent inflate forwards to the
 * three-argument one, which inflates the layout, optionally attaches it and passes the root to
 * bind. bind checks the five children in a fixed order, and any child missing from the layout
 * makes it throw before a binding is built.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutJustGoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvWarning1;

  @NonNull
  public final TextView tvWarning2;

  @NonNull
  public final TextView tvWarning3;

  @NonNull
  public final TextView tvWarningTitle;

  private LayoutJustGoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull TextView tvWarning1, @NonNull TextView tvWarning2,
      @NonNull TextView tvWarning3, @NonNull TextView tvWarningTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvWarning1 = tvWarning1;
    this.tvWarning2 = tvWarning2;
    this.tvWarning3 = tvWarning3;
    this.tvWarningTitle = tvWarningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJustGoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJustGoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when a parent is given. Attaching is
    // done by addView below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.layout_just_go_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJustGoInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if tv_warning_2 and
      // tv_warning_title are both missing, the search stops at tv_warning_2 and the message names
      // it.
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tv_warning_1;
      TextView tvWarning1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning1 == null) {
        break missingId;
      }

      id = R.id.tv_warning_2;
      TextView tvWarning2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning2 == null) {
        break missingId;
      }

      id = R.id.tv_warning_3;
      TextView tvWarning3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning3 == null) {
        break missingId;
      }

      id = R.id.tv_warning_title;
      TextView tvWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTitle == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new LayoutJustGoInfoBinding((ConstraintLayout) rootView, ivBackground, tvWarning1,
          tvWarning2, tvWarning3, tvWarningTitle);
    }
    // id holds the resource id of the lookup that returned null; getResourceName gives its
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
