package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Typed views of fragment_product_and_coupon. rootContainer is the root itself, so it and
 * getRoot() return the same object.
 */
public final class FragmentProductAndCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentProductAndCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cartIcon, @NonNull ImageView closeIcon,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout topLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cartIcon = cartIcon;
    this.closeIcon = closeIcon;
    this.rootContainer = rootContainer;
    this.topLayout = topLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductAndCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductAndCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view, not the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_and_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductAndCouponBinding bind(@NonNull View rootView) {
    // Any missing child view jumps to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_cart;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Taken by cast rather than by id, because the lookup searches only below the root. A root
      // of another type throws ClassCastException here, after iv_cart and iv_close were already
      // found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.layout_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again and passed alongside rootContainer, so both fields refer to one
      // view.
      return new FragmentProductAndCouponBinding((ConstraintLayout) rootView, cartIcon, closeIcon,
          rootContainer, topLayout, tabLayout, viewPager);
    }
    // Names the first missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
