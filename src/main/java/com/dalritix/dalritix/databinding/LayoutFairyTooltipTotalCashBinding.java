/*
 * Holds typed references to the views of the layout_fairy_tooltip_total_cash layout: a
 * ConstraintLayout root, also exposed as clTotalCashToolTip, an image view and a text view.
 * Instances come only from bind, either called directly on an existing tree or through inflate.
 * bind fails with an exception naming the first required child that is absent, so the fields are
 * never null.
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

public final class LayoutFairyTooltipTotalCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, not to a child, so changes made through either field
   * affect the same view.
   */
  @NonNull
  public final ConstraintLayout clTotalCashToolTip;

  @NonNull
  public final ImageView ivTotalCashTip;

  @NonNull
  public final TextView tvTotalCashToolTipContent;

  private LayoutFairyTooltipTotalCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTotalCashToolTip, @NonNull ImageView ivTotalCashTip,
      @NonNull TextView tvTotalCashToolTipContent) {
    this.rootView = rootView;
    this.clTotalCashToolTip = clTotalCashToolTip;
    this.ivTotalCashTip = ivTotalCashTip;
    this.tvTotalCashToolTipContent = tvTotalCashToolTipContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFairyTooltipTotalCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not part of
    // any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFairyTooltipTotalCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added with addView only when attachToParent is true. A
    // null parent combined with true therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_fairy_tooltip_total_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairyTooltipTotalCashBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The cast runs first and throws a ClassCastException if the root is not a ConstraintLayout.
      // The same cast is repeated when the constructor is called.
      ConstraintLayout clTotalCashToolTip = (ConstraintLayout) rootView;

      id = R.id.ivTotalCashTip;
      ImageView ivTotalCashTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalCashTip == null) {
        break missingId;
      }

      id = R.id.tvTotalCashToolTipContent;
      TextView tvTotalCashToolTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCashToolTipContent == null) {
        break missingId;
      }

      return new LayoutFairyTooltipTotalCashBinding((ConstraintLayout) rootView,
          clTotalCashToolTip, ivTotalCashTip, tvTotalCashToolTipContent);
    }
    // For example, a layout lacking ivTotalCashTip leaves the block at the first check, and the
    // exception then names ivTotalCashTip without ever looking up the text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
