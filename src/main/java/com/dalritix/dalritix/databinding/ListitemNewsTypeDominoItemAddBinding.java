/*
 * Binds the listitem_news_type_domino_item_add layout, a ConstraintLayout root with two images and
 * a reward text view. inflate builds the tree, and bind finds the three children by id in a fixed
 * order, throwing for the first one absent. getRoot hands back the root.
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

public final class ListitemNewsTypeDominoItemAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCashBadge;

  @NonNull
  public final ImageView ivDominoStockImage;

  @NonNull
  public final TextView tvDominoRewardCash;

  /**
   * Private, so each instance comes from bind with all three children already found.
   */
  private ListitemNewsTypeDominoItemAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCashBadge, @NonNull ImageView ivDominoStockImage,
      @NonNull TextView tvDominoRewardCash) {
    this.rootView = rootView;
    this.ivCashBadge = ivCashBadge;
    this.ivDominoStockImage = ivDominoStockImage;
    this.tvDominoRewardCash = tvDominoRewardCash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeDominoItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeDominoItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not parent, is returned; passing parent still lets
    // the inflater derive layout params from it. Attaching through addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.listitem_news_type_domino_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeDominoItemAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is ivCashBadge, ivDominoStockImage, tvDominoRewardCash, so if the last
      // two are both missing, only ivDominoStockImage is named.
      id = R.id.ivCashBadge;
      ImageView ivCashBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivCashBadge == null) {
        break missingId;
      }

      id = R.id.ivDominoStockImage;
      ImageView ivDominoStockImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDominoStockImage == null) {
        break missingId;
      }

      id = R.id.tvDominoRewardCash;
      TextView tvDominoRewardCash = ViewBindings.findChildViewById(rootView, id);
      if (tvDominoRewardCash == null) {
        break missingId;
      }

      return new ListitemNewsTypeDominoItemAddBinding((ConstraintLayout) rootView, ivCashBadge,
          ivDominoStockImage, tvDominoRewardCash);
    }
    // id holds the failed id whenever control reaches here, because a successful pass returns from
    // inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
