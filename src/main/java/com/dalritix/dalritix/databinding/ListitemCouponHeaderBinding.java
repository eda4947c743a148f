/*
 * Wraps the coupon header row, a ConstraintLayout root with one title TextView, in a typed holder.
 * The title is looked up by R.id.tvHeaderTitle, a different id from the tv_header_title used by
 * the coupon item layout. Creation goes through inflate or bind, and only bind checks that the
 * view exists.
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

public final class ListitemCouponHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderTitle;

  private ListitemCouponHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCouponHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached header root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCouponHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_coupon_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCouponHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvHeaderTitle;
      // A null result means the layout has no descendant with this id.
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new ListitemCouponHeaderBinding((ConstraintLayout) rootView, tvHeaderTitle);
    }
    // The message is built from the id's resource name, so the failing view is identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
