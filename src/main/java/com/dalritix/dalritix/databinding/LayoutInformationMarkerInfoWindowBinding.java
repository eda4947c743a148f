/*
 * Binds the layout_information_marker_info_window layout, a ConstraintLayout root holding a cash
 * icon image and a cash amount text view. The single-argument inflate calls the three-argument one
 * with no parent. That overload inflates the layout and passes its root to bind, which looks up
 * both children by id and throws if either is absent.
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

public final class LayoutInformationMarkerInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInformationMarkerInfoWindowCashIcon;

  @NonNull
  public final TextView tvInformationMarkerInfoWindowCashAmount;

  private LayoutInformationMarkerInfoWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivInformationMarkerInfoWindowCashIcon,
      @NonNull TextView tvInformationMarkerInfoWindowCashAmount) {
    this.rootView = rootView;
    this.ivInformationMarkerInfoWindowCashIcon = ivInformationMarkerInfoWindowCashIcon;
    this.tvInformationMarkerInfoWindowCashAmount = tvInformationMarkerInfoWindowCashAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInformationMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInformationMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. The view is added to it
    // afterwards, and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_information_marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInformationMarkerInfoWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The icon is checked first, so if both children are missing, the exception names only the
      // icon's id.
      id = R.id.iv_information_marker_info_window_cash_icon;
      ImageView ivInformationMarkerInfoWindowCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInformationMarkerInfoWindowCashIcon == null) {
        break missingId;
      }

      id = R.id.tv_information_marker_info_window_cash_amount;
      TextView tvInformationMarkerInfoWindowCashAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationMarkerInfoWindowCashAmount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type gives ClassCastException,
      // not the missing-view error.
      return new LayoutInformationMarkerInfoWindowBinding((ConstraintLayout) rootView,
          ivInformationMarkerInfoWindowCashIcon, tvInformationMarkerInfoWindowCashAmount);
    }
    // This line is reached only through a break, so id is always the id whose lookup returned
    // null. getResourceName turns that int into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
