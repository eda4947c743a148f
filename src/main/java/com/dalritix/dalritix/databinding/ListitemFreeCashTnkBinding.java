/*
 * Gives typed access to the views of a reward item in the free cash list: a main image, five text
 * views and a divider, under a ConstraintLayout root. Inflating passes the root to bind. bind
 * looks up the seven children in field order and builds the binding only when all are found. The
 * first missing ID stops the checks and is named in the thrown exception.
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

public final class ListitemFreeCashTnkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTnkMainImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRewardBtn;

  @NonNull
  public final TextView tvRewardCash;

  @NonNull
  public final TextView tvRewardType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View vDivider;

  private ListitemFreeCashTnkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTnkMainImage, @NonNull TextView tvDescription,
      @NonNull TextView tvRewardBtn, @NonNull TextView tvRewardCash, @NonNull TextView tvRewardType,
      @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivTnkMainImage = ivTnkMainImage;
    this.tvDescription = tvDescription;
    this.tvRewardBtn = tvRewardBtn;
    this.tvRewardCash = tvRewardCash;
    this.tvRewardType = tvRewardType;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFreeCashTnkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFreeCashTnkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result as the layout root, and attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.listitem_free_cash_tnk, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFreeCashTnkBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.iv_tnk_main_image;
      // findViewById is generic, so a view with this ID that is not an ImageView throws
      // ClassCastException at this assignment.
      ImageView ivTnkMainImage = rootView.findViewById(id);
      if (ivTnkMainImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // Each id assignment comes before its lookup, so the break carries the ID of the view that
      // was not found.
      id = R.id.tv_reward_btn;
      TextView tvRewardBtn = rootView.findViewById(id);
      if (tvRewardBtn == null) {
        break missingId;
      }

      id = R.id.tv_reward_cash;
      // Lookups stop at the first absent view. For example, if tv_reward_cash and tv_title are
      // both missing, the message names only tv_reward_cash.
      TextView tvRewardCash = rootView.findViewById(id);
      if (tvRewardCash == null) {
        break missingId;
      }

      id = R.id.tv_reward_type;
      TextView tvRewardType = rootView.findViewById(id);
      if (tvRewardType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title is looked up inside this item's root only, so the same ID used in other layouts
      // does not interfere.
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // Only a missing divider stops the process here, since View accepts any view subclass.
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds; any other root type
      // throws ClassCastException.
      return new ListitemFreeCashTnkBinding((ConstraintLayout) rootView, ivTnkMainImage,
          tvDescription, tvRewardBtn, tvRewardCash, tvRewardType, tvTitle, vDivider);
    }
    // This converts the recorded ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
