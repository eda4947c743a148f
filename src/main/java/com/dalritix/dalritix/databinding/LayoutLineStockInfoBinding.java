/*
 * Binds the layout_line_stock_info layout: a ConstraintLayout root with a stock name text view and
 * three price text views. The single-argument inflate forwards with no parent. The three-argument
 * inflate inflates, optionally attaches and calls bind. bind exposes the root twice, as getRoot()
 * and as clLineStockInfo, then looks up the four text views by id.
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

public final class LayoutLineStockInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field refers to the same object as rootView, since bind fills both from the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout clLineStockInfo;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockPrice;

  @NonNull
  public final TextView tvStockPriceChange;

  @NonNull
  public final TextView tvStockPriceChangeRate;

  private LayoutLineStockInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLineStockInfo, @NonNull TextView tvStockName,
      @NonNull TextView tvStockPrice, @NonNull TextView tvStockPriceChange,
      @NonNull TextView tvStockPriceChangeRate) {
    this.rootView = rootView;
    this.clLineStockInfo = clLineStockInfo;
    this.tvStockName = tvStockName;
    this.tvStockPrice = tvStockPrice;
    this.tvStockPriceChange = tvStockPriceChange;
    this.tvStockPriceChangeRate = tvStockPriceChangeRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLineStockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLineStockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps parent's layout
    // parameters while deferring the attach. If attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_line_stock_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLineStockInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken by a cast, not by a lookup, so it needs no id check; a root that is not
      // a ConstraintLayout throws ClassCastException here before any id is assigned.
      ConstraintLayout clLineStockInfo = (ConstraintLayout) rootView;

      // Each id is assigned just before its lookup, so a break leaves id naming the missing view.
      // For example, if only tvStockPriceChange is missing, the first two lookups succeed and the
      // message names tvStockPriceChange.
      id = R.id.tvStockName;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tvStockPrice;
      TextView tvStockPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStockPrice == null) {
        break missingId;
      }

      id = R.id.tvStockPriceChange;
      TextView tvStockPriceChange = ViewBindings.findChildViewById(rootView, id);
      if (tvStockPriceChange == null) {
        break missingId;
      }

      id = R.id.tvStockPriceChangeRate;
      TextView tvStockPriceChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvStockPriceChangeRate == null) {
        break missingId;
      }

      return new LayoutLineStockInfoBinding((ConstraintLayout) rootView, clLineStockInfo,
          tvStockName, tvStockPrice, tvStockPriceChange, tvStockPriceChangeRate);
    }
    // Reachable only by a break, so id is never left unassigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
