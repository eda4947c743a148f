/*
 * Gives typed access to the views of a free cash list item: three images, two text views, two
 * plain views and the ConstraintLayout root. Inflating passes the root to bind. bind casts the
 * root for clParent, then looks up the seven children in field order. Any missing child stops the
 * process and throws with its ID name, so a binding is only built when the layout has all of them.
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

import com.dalritix.dalritix.R;

public final class ListitemFreeCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCashYellowIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvEarnEnableCash;

  @NonNull
  public final TextView tvEarnEnableCashNumber;

  /**
   * Typed as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vIconBackground;

  private ListitemFreeCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCashYellowIcon, @NonNull ImageView ivIcon,
      @NonNull TextView tvEarnEnableCash, @NonNull TextView tvEarnEnableCashNumber,
      @NonNull View vDivider, @NonNull View vIconBackground) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivArrow = ivArrow;
    this.ivCashYellowIcon = ivCashYellowIcon;
    this.ivIcon = ivIcon;
    this.tvEarnEnableCash = tvEarnEnableCash;
    this.tvEarnEnableCashNumber = tvEarnEnableCashNumber;
    this.vDivider = vDivider;
    this.vIconBackground = vIconBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFreeCashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFreeCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind; a non-null parent is still used for
    // layout params.
    View root = inflater.inflate(R.layout.listitem_free_cash, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFreeCashBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      // This cast throws ClassCastException before any lookup if the root is not a
      // ConstraintLayout.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.iv_arrow;
      // findViewById is generic, so a view with this ID that is not an ImageView throws
      // ClassCastException here instead of returning null.
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      // Lookups stop at the first missing view. For example, if both iv_cash_yellow_icon and
      // v_divider are absent, only iv_cash_yellow_icon appears in the message.
      id = R.id.iv_cash_yellow_icon;
      ImageView ivCashYellowIcon = rootView.findViewById(id);
      if (ivCashYellowIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_earn_enable_cash;
      TextView tvEarnEnableCash = rootView.findViewById(id);
      if (tvEarnEnableCash == null) {
        break missingId;
      }

      id = R.id.tv_earn_enable_cash_number;
      TextView tvEarnEnableCashNumber = rootView.findViewById(id);
      if (tvEarnEnableCashNumber == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // Only a missing view fails here, since the View type accepts any view subclass.
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_icon_background;
      View vIconBackground = rootView.findViewById(id);
      if (vIconBackground == null) {
        break missingId;
      }

      // The root appears twice in the arguments, as rootView and as clParent, and both refer to
      // the same object.
      return new ListitemFreeCashBinding((ConstraintLayout) rootView, clParent, ivArrow,
          ivCashYellowIcon, ivIcon, tvEarnEnableCash, tvEarnEnableCashNumber, vDivider,
          vIconBackground);
    }
    // This turns the last ID set before the break into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
