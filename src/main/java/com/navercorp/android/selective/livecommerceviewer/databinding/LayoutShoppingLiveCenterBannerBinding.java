/*
 * Binds the center banner layout, whose two required children are ViewStub placeholders for the
 * coupon and event banners. inflate builds the tree from its resource and passes the root to bind,
 * which finds both stubs by id and throws a NullPointerException naming the first one missing.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveCenterBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub itself; once a ViewStub is inflated it is replaced in the hierarchy, so this
   * field does not point at the inflated banner, and a second inflate call on it throws.
   */
  @NonNull
  public final ViewStub viewStubCouponBanner;

  @NonNull
  public final ViewStub viewStubEventBanner;

  private LayoutShoppingLiveCenterBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub viewStubCouponBanner, @NonNull ViewStub viewStubEventBanner) {
    this.rootView = rootView;
    this.viewStubCouponBanner = viewStubCouponBanner;
    this.viewStubEventBanner = viewStubEventBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or layout params; the caller attaches the root.
   */
  @NonNull
  public static LayoutShoppingLiveCenterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the root is added below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_center_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveCenterBannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups follow the field order, so a missing coupon stub is reported even when the event
    // stub is missing too.
    missingId: {
      id = R.id.view_stub_coupon_banner;
      ViewStub viewStubCouponBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewStubCouponBanner == null) {
        break missingId;
      }

      id = R.id.view_stub_event_banner;
      ViewStub viewStubEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEventBanner == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new LayoutShoppingLiveCenterBannerBinding((ConstraintLayout) rootView,
          viewStubCouponBanner, viewStubEventBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
