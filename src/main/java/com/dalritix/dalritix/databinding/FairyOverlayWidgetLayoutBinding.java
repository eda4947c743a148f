/*
 * Gives typed access to the views of the fairy_overlay_widget_layout resource, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated root to bind. Both paths end in bind, which looks up five child views
 * by id and passes them to the private constructor. A binding is created only when every one of
 * those lookups succeeds, and its fields cannot change afterwards.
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

public final class FairyOverlayWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAccumulate;

  @NonNull
  public final ConstraintLayout clOverlayContainer;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAccumulateOn;

  @NonNull
  public final TextView tvTitle;

  private FairyOverlayWidgetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAccumulate, @NonNull ConstraintLayout clOverlayContainer,
      @NonNull ImageView ivAppIcon, @NonNull TextView tvAccumulateOn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAccumulate = clAccumulate;
    this.clOverlayContainer = clOverlayContainer;
    this.ivAppIcon = ivAppIcon;
    this.tvAccumulateOn = tvAccumulateOn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FairyOverlayWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FairyOverlayWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent still lets the inflater build layout params
    // for the root from it, and the attach is done separately by addView below.
    View root = inflater.inflate(R.layout.fairy_overlay_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FairyOverlayWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.clAccumulate;
      ConstraintLayout clAccumulate = ViewBindings.findChildViewById(rootView, id);
      if (clAccumulate == null) {
        break missingId;
      }

      id = R.id.clOverlayContainer;
      ConstraintLayout clOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOverlayContainer == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAccumulateOn;
      TextView tvAccumulateOn = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumulateOn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new FairyOverlayWidgetLayoutBinding((ConstraintLayout) rootView, clAccumulate,
          clOverlayContainer, ivAppIcon, tvAccumulateOn, tvTitle);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message,
    // for example a name ending in id/tvTitle when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
