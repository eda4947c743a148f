/*
 * Wraps the brand_list_item layout, a LinearLayout root holding an ImageView, a nested
 * LinearLayout and a TextView, in a ViewBinding. Both inflate overloads finish in bind. It looks
 * each child up by id in a fixed order and builds the binding only when all three are found.
 * Otherwise it throws with the resource name of the first id that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class BrandListItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBrandImg;

  @NonNull
  public final LinearLayout llParentLayout;

  @NonNull
  public final TextView tvBrandName;

  private BrandListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBrandImg,
      @NonNull LinearLayout llParentLayout, @NonNull TextView tvBrandName) {
    this.rootView = rootView;
    this.ivBrandImg = ivBrandImg;
    this.llParentLayout = llParentLayout;
    this.tvBrandName = tvBrandName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the parent's layout params
    // apply. Attaching is then done by hand below, so root is always the inflated view and never
    // the parent. If attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.brand_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_brand_img;
      ImageView ivBrandImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandImg == null) {
        break missingId;
      }

      id = R.id.ll_parent_layout;
      LinearLayout llParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llParentLayout == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      // All three children were found. The cast requires the layout's top view to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new BrandListItemBinding((LinearLayout) rootView, ivBrandImg, llParentLayout,
          tvBrandName);
    }
    // id still holds the lookup that broke out of the block. For example, if only tv_brand_name is
    // absent it holds R.id.tv_brand_name, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
