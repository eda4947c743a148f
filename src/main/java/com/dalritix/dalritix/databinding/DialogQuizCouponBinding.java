/*
 * Wraps the dialog_quiz_coupon layout, whose root is a LinearLayout, and exposes a RecyclerView
 * plus four text views as non-null fields. inflate turns the layout into a view tree and always
 * passes it to bind. bind searches for the five children in declared order, and only when all are
 * present does it build the binding; otherwise it throws NullPointerException naming the first one
 * not found.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class DialogQuizCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view in the layout; this binding does not set an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCoupon;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMoveCoupon;

  @NonNull
  public final TextView tvTitle;

  private DialogQuizCouponBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCoupon,
      @NonNull TextView tvConfirm, @NonNull TextView tvDescription, @NonNull TextView tvMoveCoupon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvCoupon = rvCoupon;
    this.tvConfirm = tvConfirm;
    this.tvDescription = tvDescription;
    this.tvMoveCoupon = tvMoveCoupon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuizCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuizCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the root. Attaching is done
    // separately by addView, so passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_quiz_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuizCouponBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it still holds the id that was not
    // found.
    int id;
    missingId: {
      // Search order is rvCoupon, tvConfirm, tvDescription, tvMoveCoupon, tvTitle; if tvConfirm is
      // absent, the three after it are never searched.
      id = R.id.rvCoupon;
      RecyclerView rvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupon == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.tvMoveCoupon;
      TextView tvMoveCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveCoupon == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another type fails with
      // ClassCastException.
      return new DialogQuizCouponBinding((LinearLayout) rootView, rvCoupon, tvConfirm, tvDescription,
          tvMoveCoupon, tvTitle);
    }
    // Builds the exception text from the resource name of the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
