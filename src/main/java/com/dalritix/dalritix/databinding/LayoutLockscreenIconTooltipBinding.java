/*
 * Binds the layout_lockscreen_icon_tooltip layout: a ConstraintLayout root holding a tooltip icon
 * and tooltip text. The single-argument inflate forwards with no parent to the three-argument one,
 * which inflates the layout and passes its root to bind. bind exposes the root both as getRoot()
 * and as clIconTooltip, then finds the image and text by id. It throws, naming the first absent
 * child, if either child is absent.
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

public final class LayoutLockscreenIconTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is the same object as rootView, because bind fills both from the one root.
   */
  @NonNull
  public final ConstraintLayout clIconTooltip;

  @NonNull
  public final ImageView ivIconTooltip;

  @NonNull
  public final TextView tvIconTooltip;

  private LayoutLockscreenIconTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIconTooltip, @NonNull ImageView ivIconTooltip,
      @NonNull TextView tvIconTooltip) {
    this.rootView = rootView;
    this.clIconTooltip = clIconTooltip;
    this.ivIconTooltip = ivIconTooltip;
    this.tvIconTooltip = tvIconTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockscreenIconTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockscreenIconTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout parameters. The later addView needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_lockscreen_icon_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockscreenIconTooltipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast instead of looked up, so it needs no id check. A root of another type
      // throws ClassCastException here, before any id is assigned.
      ConstraintLayout clIconTooltip = (ConstraintLayout) rootView;

      // The icon is checked before the text, so if both are missing, the message names
      // ivIconTooltip.
      id = R.id.ivIconTooltip;
      ImageView ivIconTooltip = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTooltip == null) {
        break missingId;
      }

      id = R.id.tvIconTooltip;
      TextView tvIconTooltip = ViewBindings.findChildViewById(rootView, id);
      if (tvIconTooltip == null) {
        break missingId;
      }

      return new LayoutLockscreenIconTooltipBinding((ConstraintLayout) rootView, clIconTooltip,
          ivIconTooltip, tvIconTooltip);
    }
    // id holds the id of the failed lookup; getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
