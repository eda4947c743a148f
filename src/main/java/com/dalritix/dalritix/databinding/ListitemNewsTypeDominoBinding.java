/*
 * Binds the listitem_news_type_domino layout, a ConstraintLayout root holding the following views:
 * a title, a "more" row made of a LinearLayout with text and arrow image, a RecyclerView,
 * receivable image, text and background views, and a constraint Group. bind checks nine ids one by
 * one and returns a binding only if all are found; otherwise it throws, naming the first absent
 * view. The inflate overloads create the tree and then call bind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemNewsTypeDominoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint Group applies its visibility and elevation to the views it references, so
   * changing it affects several views at once.
   */
  @NonNull
  public final Group groupDominoReward;

  @NonNull
  public final ImageView ivDominoMoreArrow;

  @NonNull
  public final ImageView ivDominoReceivable;

  @NonNull
  public final LinearLayout llDominoMore;

  /**
   * This binding sets no adapter or layout manager on the RecyclerView, and without both it
   * displays no rows.
   */
  @NonNull
  public final RecyclerView rvDominoStock;

  @NonNull
  public final TextView tvDominoMore;

  @NonNull
  public final TextView tvDominoReceivable;

  @NonNull
  public final TextView tvDominoTitle;

  @NonNull
  public final View vDominoReceivableBackground;

  private ListitemNewsTypeDominoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupDominoReward, @NonNull ImageView ivDominoMoreArrow,
      @NonNull ImageView ivDominoReceivable, @NonNull LinearLayout llDominoMore,
      @NonNull RecyclerView rvDominoStock, @NonNull TextView tvDominoMore,
      @NonNull TextView tvDominoReceivable, @NonNull TextView tvDominoTitle,
      @NonNull View vDominoReceivableBackground) {
    this.rootView = rootView;
    this.groupDominoReward = groupDominoReward;
    this.ivDominoMoreArrow = ivDominoMoreArrow;
    this.ivDominoReceivable = ivDominoReceivable;
    this.llDominoMore = llDominoMore;
    this.rvDominoStock = rvDominoStock;
    this.tvDominoMore = tvDominoMore;
    this.tvDominoReceivable = tvDominoReceivable;
    this.tvDominoTitle = tvDominoTitle;
    this.vDominoReceivableBackground = vDominoReceivableBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeDominoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeDominoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root rather than parent, which
    // bind casts to ConstraintLayout. A requested attach goes through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.listitem_news_type_domino, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeDominoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupDominoReward;
      // The Group is looked up first, so a layout missing both it and later views reports
      // groupDominoReward.
      Group groupDominoReward = ViewBindings.findChildViewById(rootView, id);
      if (groupDominoReward == null) {
        break missingId;
      }

      id = R.id.ivDominoMoreArrow;
      ImageView ivDominoMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDominoMoreArrow == null) {
        break missingId;
      }

      id = R.id.ivDominoReceivable;
      ImageView ivDominoReceivable = ViewBindings.findChildViewById(rootView, id);
      if (ivDominoReceivable == null) {
        break missingId;
      }

      id = R.id.llDominoMore;
      LinearLayout llDominoMore = ViewBindings.findChildViewById(rootView, id);
      if (llDominoMore == null) {
        break missingId;
      }

      id = R.id.rvDominoStock;
      RecyclerView rvDominoStock = ViewBindings.findChildViewById(rootView, id);
      if (rvDominoStock == null) {
        break missingId;
      }

      id = R.id.tvDominoMore;
      TextView tvDominoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDominoMore == null) {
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

      id = R.id.vDominoReceivableBackground;
      View vDominoReceivableBackground = ViewBindings.findChildViewById(rootView, id);
      if (vDominoReceivableBackground == null) {
        break missingId;
      }

      // The cast requires the bound view's root to be a ConstraintLayout; any other root type
      // throws ClassCastException even after all nine lookups succeed.
      return new ListitemNewsTypeDominoBinding((ConstraintLayout) rootView, groupDominoReward,
          ivDominoMoreArrow, ivDominoReceivable, llDominoMore, rvDominoStock, tvDominoMore,
          tvDominoReceivable, tvDominoTitle, vDominoReceivableBackground);
    }
    // Runs only after a break, with id set to the lookup that returned null. For example, it holds
    // R.id.tvDominoMore when that is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
