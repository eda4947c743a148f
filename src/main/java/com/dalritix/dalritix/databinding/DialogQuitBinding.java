/*
 * Binds the dialog_quit layout: four TextViews and a divider view under a ConstraintLayout root.
 * inflate hands the inflated root to bind. bind finds the five ids in order and returns a binding
 * only when all exist, throwing for the first one that does not.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * vDivider has the same field name as in the news attendance binding but is found through
 * R.id.v_divider, a separately named id from R.id.vDivider.
 */
public final class DialogQuitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNoBtn;

  @NonNull
  public final TextView tvQuitDescription;

  @NonNull
  public final TextView tvQuitTitle;

  @NonNull
  public final TextView tvYesBtn;

  /**
   * Typed as plain View, so the binding guarantees only that some view exists under v_divider, not
   * its class.
   */
  @NonNull
  public final View vDivider;

  private DialogQuitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNoBtn,
      @NonNull TextView tvQuitDescription, @NonNull TextView tvQuitTitle,
      @NonNull TextView tvYesBtn, @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvNoBtn = tvNoBtn;
    this.tvQuitDescription = tvQuitDescription;
    this.tvQuitTitle = tvQuitTitle;
    this.tvYesBtn = tvYesBtn;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached so that this call returns it rather than parent. If
   * attachToParent is true, it is then added to parent, which must not be null.
   */
  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Any lookup that yields null breaks out here, skipping the constructor and reaching the throw
    // below.
    missingId: {
      id = R.id.tv_no_btn;
      TextView tvNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBtn == null) {
        break missingId;
      }

      id = R.id.tv_quit_description;
      TextView tvQuitDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitDescription == null) {
        break missingId;
      }

      id = R.id.tv_quit_title;
      TextView tvQuitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes_btn;
      TextView tvYesBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvYesBtn == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException when the layout's root is
      // of another class.
      return new DialogQuitBinding((ConstraintLayout) rootView, tvNoBtn, tvQuitDescription,
          tvQuitTitle, tvYesBtn, vDivider);
    }
    // Turns the failed id into its full resource name, such as
    // "com.dalritix.dalritix:id/v_divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
