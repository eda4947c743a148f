package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the five child views of fragment_shopping_live_viewer_modal_coupon. bind sets every field
 * or throws, so none is null once constructed.
 */
public final class FragmentShoppingLiveViewerModalCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutBtnDownloadCoupons;

  @NonNull
  public final RecyclerView rcvCouponList;

  @NonNull
  public final TextView tvBtnDownloadCoupons;

  @NonNull
  public final View viewBtnDivider;

  @NonNull
  public final View viewBtnPlaceholder;

  /**
   * viewBtnDivider and viewBtnPlaceholder are both plain Views. Swapping them would compile
   * silently, so the order must match the call in bind.
   */
  private FragmentShoppingLiveViewerModalCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutBtnDownloadCoupons, @NonNull RecyclerView rcvCouponList,
      @NonNull TextView tvBtnDownloadCoupons, @NonNull View viewBtnDivider,
      @NonNull View viewBtnPlaceholder) {
    this.rootView = rootView;
    this.layoutBtnDownloadCoupons = layoutBtnDownloadCoupons;
    this.rcvCouponList = rcvCouponList;
    this.tvBtnDownloadCoupons = tvBtnDownloadCoupons;
    this.viewBtnDivider = viewBtnDivider;
    this.viewBtnPlaceholder = viewBtnPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingLiveViewerModalCouponBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingLiveViewerModalCouponBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params but stays detached until addView below. attachToParent
    // set to true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_shopping_live_viewer_modal_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingLiveViewerModalCouponBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layout_btn_download_coupons;
      FrameLayout layoutBtnDownloadCoupons = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnDownloadCoupons == null) {
        break missingId;
      }

      id = R.id.rcv_coupon_list;
      RecyclerView rcvCouponList = ViewBindings.findChildViewById(rootView, id);
      if (rcvCouponList == null) {
        break missingId;
      }

      id = R.id.tv_btn_download_coupons;
      TextView tvBtnDownloadCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDownloadCoupons == null) {
        break missingId;
      }

      id = R.id.view_btn_divider;
      View viewBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnDivider == null) {
        break missingId;
      }

      id = R.id.view_btn_placeholder;
      View viewBtnPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnPlaceholder == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new FragmentShoppingLiveViewerModalCouponBinding((ConstraintLayout) rootView,
          layoutBtnDownloadCoupons, rcvCouponList, tvBtnDownloadCoupons, viewBtnDivider,
          viewBtnPlaceholder);
    }
    // Only a break reaches this line, so id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
