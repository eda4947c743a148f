/*
 * Wraps the listitem_main_home_cashdeal_item layout in a view binding. The binding holds the root
 * ConstraintLayout plus ten required child views: a thumbnail ImageView, one LinearLayout and
 * eight TextViews. Both inflate overloads create the view tree and pass it to bind. bind looks up
 * each child by id in a fixed order and fails fast with a NullPointerException naming the first id
 * it cannot find. Only once every lookup succeeds is the immutable binding built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ListitemMainHomeCashdealItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemThumbnail;

  @NonNull
  public final LinearLayout llAccumulation;

  @NonNull
  public final TextView tvAccumulation;

  @NonNull
  public final TextView tvDiscountPercent;

  @NonNull
  public final TextView tvFreeDelivery;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemPriceBefore;

  @NonNull
  public final TextView tvItemRanking;

  @NonNull
  public final TextView tvItemRating;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * Private so that instances exist only after bind has checked every required view.
   */
  private ListitemMainHomeCashdealItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemThumbnail, @NonNull LinearLayout llAccumulation, @NonNull TextView tvAccumulation, @NonNull TextView tvDiscountPercent, @NonNull TextView tvFreeDelivery, @NonNull TextView tvItemPrice, @NonNull TextView tvItemPriceBefore, @NonNull TextView tvItemRanking, @NonNull TextView tvItemRating, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.ivItemThumbnail = ivItemThumbnail;
    this.llAccumulation = llAccumulation;
    this.tvAccumulation = tvAccumulation;
    this.tvDiscountPercent = tvDiscountPercent;
    this.tvFreeDelivery = tvFreeDelivery;
    this.tvItemPrice = tvItemPrice;
    this.tvItemPriceBefore = tvItemPriceBefore;
    this.tvItemRanking = tvItemRanking;
    this.tvItemRating = tvItemRating;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMainHomeCashdealItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMainHomeCashdealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the returned root equal to the
    // inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.listitem_main_home_cashdeal_item, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMainHomeCashdealItemBinding bind(@NonNull View rootView) {
    // The id variable is updated before each lookup, so after a break it still holds the id that
    // failed.
    int id;
    // The labeled block lets any missing view jump past the constructor call to the single error
    // path below.
    missingId: {
      id = R.id.ivItemThumbnail;
      // findChildViewById searches the children of rootView for this id; null means the layout has
      // no such view.
      ImageView ivItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivItemThumbnail == null) {
        break missingId;
      }
      id = R.id.llAccumulation;
      LinearLayout llAccumulation = ViewBindings.findChildViewById(rootView, id);
      if (llAccumulation == null) {
        break missingId;
      }
      id = R.id.tvAccumulation;
      TextView tvAccumulation = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumulation == null) {
        break missingId;
      }
      id = R.id.tvDiscountPercent;
      TextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercent == null) {
        break missingId;
      }
      id = R.id.tvFreeDelivery;
      TextView tvFreeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeDelivery == null) {
        break missingId;
      }
      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }
      id = R.id.tvItemPriceBefore;
      TextView tvItemPriceBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPriceBefore == null) {
        break missingId;
      }
      id = R.id.tvItemRanking;
      TextView tvItemRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRanking == null) {
        break missingId;
      }
      id = R.id.tvItemRating;
      TextView tvItemRating = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRating == null) {
        break missingId;
      }
      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root cast throws ClassCastException
      // if the root is another type.
      return new ListitemMainHomeCashdealItemBinding((ConstraintLayout) rootView, ivItemThumbnail, llAccumulation, tvAccumulation, tvDiscountPercent, tvFreeDelivery, tvItemPrice, tvItemPriceBefore, tvItemRanking, tvItemRating, tvItemTitle);
    }
    // Example: if tvItemPrice is absent, the lookups stop there with id still set to
    // R.id.tvItemPrice, and the message carries that resource's full name. Views found earlier are
    // discarded, and later ids are never checked. If several are missing, only the first one in
    // this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
