/*
 * Holds typed references to the six required children of the goods_list_item layout, under a
 * LinearLayout root. The inflate overloads route into bind. bind resolves the snake_case layout
 * IDs in order, starting with iv_cash_yellow and ending with tv_goods_price, and maps each to a
 * camelCase field. It constructs the holder only when every view is present, and otherwise throws
 * naming the first missing ID.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class GoodsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCashYellow;

  @NonNull
  public final ImageView ivGoodsImg;

  @NonNull
  public final RelativeLayout rlParentLayout;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  private GoodsListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCashYellow,
      @NonNull ImageView ivGoodsImg, @NonNull RelativeLayout rlParentLayout,
      @NonNull TextView tvBrandName, @NonNull TextView tvGoodsName,
      @NonNull TextView tvGoodsPrice) {
    this.rootView = rootView;
    this.ivCashYellow = ivCashYellow;
    this.ivGoodsImg = ivGoodsImg;
    this.rlParentLayout = rlParentLayout;
    this.tvBrandName = tvBrandName;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller must supply a parent for layout params when attaching later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is this layout's root, which bind
    // needs. Attaching, when requested, requires a non-null parent.
    View root = inflater.inflate(R.layout.goods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and a break leaves id holding the failing ID. For example, a
    // missing tv_brand_name stops the search before tv_goods_name and tv_goods_price are tried.
    missingId: {
      id = R.id.iv_cash_yellow;
      ImageView ivCashYellow = ViewBindings.findChildViewById(rootView, id);
      if (ivCashYellow == null) {
        break missingId;
      }

      id = R.id.iv_goods_img;
      ImageView ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.rl_parent_layout;
      RelativeLayout rlParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlParentLayout == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new GoodsListItemBinding((LinearLayout) rootView, ivCashYellow, ivGoodsImg,
          rlParentLayout, tvBrandName, tvGoodsName, tvGoodsPrice);
    }
    // Converts the failing numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
