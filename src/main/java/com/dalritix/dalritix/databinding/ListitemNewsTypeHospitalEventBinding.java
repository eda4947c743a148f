/*
 * Wraps the hospital-event news list item and gives typed access to its root ConstraintLayout and
 * one image view. Both inflate overloads end in bind, which checks for the image child before
 * building the instance, so a returned object never has a null field.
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

public final class ListitemNewsTypeHospitalEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivImg;

  private ListitemNewsTypeHospitalEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeHospitalEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeHospitalEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; the parent only supplies layout params. When
    // attachToParent is true the view is added by hand, and that path needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.listitem_news_type_hospital_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeHospitalEventBinding bind(@NonNull View rootView) {
    // clParent is the root itself, so clParent and getRoot() return the same view; a root of
    // another type fails this cast with a ClassCastException.
    ConstraintLayout clParent = (ConstraintLayout) rootView;

    ImageView ivImg = ViewBindings.findChildViewById(rootView, R.id.iv_img);
    if (ivImg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_img);
      // The message carries the full resource name, for example "package:id/iv_img", so a layout
      // missing the image is named in the stack trace.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListitemNewsTypeHospitalEventBinding((ConstraintLayout) rootView, clParent, ivImg);
  }
}
