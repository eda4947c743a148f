/*
 * Binds the seven required TextViews of the dialog_purchase layout, held under a LinearLayout
 * root, so callers can set and read them as fields. Both inflate overloads end in bind, which
 * fetches the ids one at a time and builds the binding only after all seven are found. The first
 * missing id ends the search and is reported in a NullPointerException.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * The constructor takes the root plus seven views in the order bind finds them, so adding a view
 * means changing the field list, the constructor and bind together.
 */
public final class DialogPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBuyBtn;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvCashNow;

  @NonNull
  public final TextView tvCashRemain;

  @NonNull
  public final TextView tvItemBrand;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemTitle;

  private DialogPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBuyBtn,
      @NonNull TextView tvCancelBtn, @NonNull TextView tvCashNow, @NonNull TextView tvCashRemain,
      @NonNull TextView tvItemBrand, @NonNull TextView tvItemPrice, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.tvBuyBtn = tvBuyBtn;
    this.tvCancelBtn = tvCancelBtn;
    this.tvCashNow = tvCashNow;
    this.tvCashRemain = tvCashRemain;
    this.tvItemBrand = tvItemBrand;
    this.tvItemPrice = tvItemPrice;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies LayoutParams during inflation. The root is attached by
   * addView afterwards so that the inflated root, not parent, reaches bind. A true attachToParent
   * with a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Leaving this labeled block early through break is the only way to reach the code after it,
    // since a full pass returns from inside.
    missingId: {
      id = R.id.tv_buy_btn;
      TextView tvBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_cash_now;
      TextView tvCashNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCashNow == null) {
        break missingId;
      }

      id = R.id.tv_cash_remain;
      TextView tvCashRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvCashRemain == null) {
        break missingId;
      }

      id = R.id.tv_item_brand;
      TextView tvItemBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBrand == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; if it is not, ClassCastException is
      // thrown even though every child was found.
      return new DialogPurchaseBinding((LinearLayout) rootView, tvBuyBtn, tvCancelBtn, tvCashNow,
          tvCashRemain, tvItemBrand, tvItemPrice, tvItemTitle);
    }
    // For instance, a layout lacking tv_cash_remain produces the message "Missing required view
    // with ID: com.dalritix.dalritix:id/tv_cash_remain".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
