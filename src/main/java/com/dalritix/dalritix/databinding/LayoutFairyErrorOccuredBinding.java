/*
 * Holds typed references to the views of the layout_fairy_error_occured layout: a ConstraintLayout
 * root with one image view and one text view. Callers get an instance from inflate, which builds
 * the view tree and then hands it to bind, or from bind on a tree they already hold. bind checks
 * that each required child exists before the private constructor stores the references, so no
 * public field is ever null.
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

public final class LayoutFairyErrorOccuredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFairyEmpty;

  @NonNull
  public final TextView tvErrorMessage;

  private LayoutFairyErrorOccuredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFairyEmpty, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.ivFairyEmpty = ivFairyEmpty;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFairyErrorOccuredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFairyErrorOccuredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_fairy_error_occured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairyErrorOccuredBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivFairyEmpty;
      ImageView ivFairyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivFairyEmpty == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new LayoutFairyErrorOccuredBinding((ConstraintLayout) rootView, ivFairyEmpty,
          tvErrorMessage);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a layout
    // without tvErrorMessage reports that name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
