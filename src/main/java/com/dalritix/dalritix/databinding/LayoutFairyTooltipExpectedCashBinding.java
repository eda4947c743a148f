/*
 * Holds typed references to the views of the layout_fairy_tooltip_expected_cash layout, whose
 * ConstraintLayout root is also exposed as clExpectedCashTooltip, next to an image view and a text
 * view. inflate builds the tree and passes it to bind. bind casts the root, looks up the two
 * children in order and throws on the first one it cannot find, so a returned instance always has
 * every field set.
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

public final class LayoutFairyTooltipExpectedCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView. The root is exposed under this name too, so bind takes
   * it by casting rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout clExpectedCashTooltip;

  @NonNull
  public final ImageView ivExpectedCashTip;

  @NonNull
  public final TextView tvExpectedCashToolTopContent1;

  private LayoutFairyTooltipExpectedCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExpectedCashTooltip, @NonNull ImageView ivExpectedCashTip,
      @NonNull TextView tvExpectedCashToolTopContent1) {
    this.rootView = rootView;
    this.clExpectedCashTooltip = clExpectedCashTooltip;
    this.ivExpectedCashTip = ivExpectedCashTip;
    this.tvExpectedCashToolTopContent1 = tvExpectedCashToolTopContent1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFairyTooltipExpectedCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFairyTooltipExpectedCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the inflated root itself; attaching
    // happens afterwards, and only if attachToParent is true, in which case parent must not be
    // null.
    View root = inflater.inflate(R.layout.layout_fairy_tooltip_expected_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairyTooltipExpectedCashBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException, before any
      // child is looked up.
      ConstraintLayout clExpectedCashTooltip = (ConstraintLayout) rootView;

      id = R.id.ivExpectedCashTip;
      ImageView ivExpectedCashTip = ViewBindings.findChildViewById(rootView, id);
      if (ivExpectedCashTip == null) {
        break missingId;
      }

      id = R.id.tvExpectedCashToolTopContent1;
      TextView tvExpectedCashToolTopContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedCashToolTopContent1 == null) {
        break missingId;
      }

      return new LayoutFairyTooltipExpectedCashBinding((ConstraintLayout) rootView,
          clExpectedCashTooltip, ivExpectedCashTip, tvExpectedCashToolTopContent1);
    }
    // If ivExpectedCashTip is found but tvExpectedCashToolTopContent1 is not, id still holds the
    // second id and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
