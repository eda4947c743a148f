/*
 * Holds typed references to a shop list item under a RelativeLayout root: the goods image, the
 * content container, and the brand name, goods name, price and section label. inflate loads
 * listitem_shop_item and passes the new view to bind. bind finds the six children by id in order
 * and throws if any one is absent. The public root field and the private rootView both refer to
 * the view given to bind.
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

/**
 * A view binding class for the layout resource {@code listitem_shop_item}.
 */
public final class ListitemShopItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGoodsImg;

  @NonNull
  public final LinearLayout llContentLayout;

  /**
   * This is the same object as rootView, exposed directly instead of only through getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvSection;

  private ListitemShopItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGoodsImg,
      @NonNull LinearLayout llContentLayout, @NonNull RelativeLayout root,
      @NonNull TextView tvBrandName, @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsPrice,
      @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.llContentLayout = llContentLayout;
    this.root = root;
    this.tvBrandName = tvBrandName;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps the item itself as root; passing
    // true would make the inflater return the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.listitem_shop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemShopItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a miss reports exactly that id.
    missingId: {
      id = R.id.iv_goods_img;
      ImageView ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      // The root needs no lookup because it is the bound view itself; the cast fails with
      // ClassCastException for any other layout type.
      RelativeLayout root = (RelativeLayout) rootView;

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

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // The holder is built only after every lookup has found its view.
      return new ListitemShopItemBinding((RelativeLayout) rootView, ivGoodsImg, llContentLayout,
          root, tvBrandName, tvGoodsName, tvGoodsPrice, tvSection);
    }
    // The resource name of the absent id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
