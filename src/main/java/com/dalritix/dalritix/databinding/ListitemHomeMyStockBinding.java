/*
 * Holds the root ConstraintLayout and nine child views of listitem_home_my_stock through plain
 * view binding, among them a RecyclerView, a Group and two plain Views. The inflate overloads
 * inflate without attaching, optionally add the root to a parent, then call bind. bind finds each
 * child by ID in a fixed order and either builds the object or throws a NullPointerException
 * naming the first missing view.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemHomeMyStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMore;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references together; which views
   * those are is declared in the layout, not here.
   */
  @NonNull
  public final Group groupDominoReward;

  @NonNull
  public final ImageView ivDominoReceivable;

  /**
   * Only the RecyclerView reference is exposed; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView rvDominoStock;

  @NonNull
  public final TextView tvDominoReceivable;

  @NonNull
  public final TextView tvDominoTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final View vDominoReceivableBackground;

  @NonNull
  public final View vSpace;

  private ListitemHomeMyStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMore, @NonNull Group groupDominoReward,
      @NonNull ImageView ivDominoReceivable, @NonNull RecyclerView rvDominoStock,
      @NonNull TextView tvDominoReceivable, @NonNull TextView tvDominoTitle,
      @NonNull TextView tvMore, @NonNull View vDominoReceivableBackground, @NonNull View vSpace) {
    this.rootView = rootView;
    this.clMore = clMore;
    this.groupDominoReward = groupDominoReward;
    this.ivDominoReceivable = ivDominoReceivable;
    this.rvDominoStock = rvDominoStock;
    this.tvDominoReceivable = tvDominoReceivable;
    this.tvDominoTitle = tvDominoTitle;
    this.tvMore = tvMore;
    this.vDominoReceivableBackground = vDominoReceivableBackground;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHomeMyStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeMyStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs; the
    // addView step then attaches it if asked, and needs a non-null parent for that.
    View root = inflater.inflate(R.layout.listitem_home_my_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeMyStockBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in field order and stop at the first missing view; for example, with
    // both tvMore and vSpace absent, the message names tvMore, since it is checked earlier.
    missingId: {
      id = R.id.clMore;
      ConstraintLayout clMore = ViewBindings.findChildViewById(rootView, id);
      if (clMore == null) {
        break missingId;
      }

      id = R.id.groupDominoReward;
      Group groupDominoReward = ViewBindings.findChildViewById(rootView, id);
      if (groupDominoReward == null) {
        break missingId;
      }

      id = R.id.ivDominoReceivable;
      ImageView ivDominoReceivable = ViewBindings.findChildViewById(rootView, id);
      if (ivDominoReceivable == null) {
        break missingId;
      }

      id = R.id.rvDominoStock;
      RecyclerView rvDominoStock = ViewBindings.findChildViewById(rootView, id);
      if (rvDominoStock == null) {
        break missingId;
      }

      id = R.id.tvDominoReceivable;
      TextView tvDominoReceivable = ViewBindings.findChildViewById(rootView, id);
      if (tvDominoReceivable == null) {
        break missingId;
      }

      id = R.id.tvDominoTitle;
      TextView tvDominoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDominoTitle == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.vDominoReceivableBackground;
      View vDominoReceivableBackground = ViewBindings.findChildViewById(rootView, id);
      if (vDominoReceivableBackground == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // All nine views were found; the root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ListitemHomeMyStockBinding((ConstraintLayout) rootView, clMore, groupDominoReward,
          ivDominoReceivable, rvDominoStock, tvDominoReceivable, tvDominoTitle, tvMore,
          vDominoReceivableBackground, vSpace);
    }
    // Turns id, which still holds the missing view's ID, into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
