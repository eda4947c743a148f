package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Typed views of fragment_live_viewer_product_detail. A layout missing any of these views fails to
 * bind, so a partly filled object is never returned.
 */
public final class FragmentLiveViewerProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final Group purchaseGroup;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView errorBackground;

  @NonNull
  public final LayoutLiveViewerProductDetailPurchaseCartGiftBinding purchaseLayout;

  @NonNull
  public final NestedScrollView productListScroll;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final AppCompatTextView errorDescription;

  @NonNull
  public final AppCompatTextView errorRetry;

  @NonNull
  public final AppCompatTextView errorTitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final View topBorder;

  private FragmentLiveViewerProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group errorGroup, @NonNull Group purchaseGroup,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView errorBackground,
      @NonNull LayoutLiveViewerProductDetailPurchaseCartGiftBinding purchaseLayout,
      @NonNull NestedScrollView productListScroll, @NonNull RecyclerView productList,
      @NonNull AppCompatTextView errorDescription, @NonNull AppCompatTextView errorRetry,
      @NonNull AppCompatTextView errorTitle, @NonNull AppCompatTextView title,
      @NonNull LottieAnimationView loadingView, @NonNull View topBorder) {
    this.rootView = rootView;
    this.errorGroup = errorGroup;
    this.purchaseGroup = purchaseGroup;
    this.backButton = backButton;
    this.errorBackground = errorBackground;
    this.purchaseLayout = purchaseLayout;
    this.productListScroll = productListScroll;
    this.productList = productList;
    this.errorDescription = errorDescription;
    this.errorRetry = errorRetry;
    this.errorTitle = errorTitle;
    this.title = title;
    this.loadingView = loadingView;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveViewerProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveViewerProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, with the parent used only for layout
    // params. Attaching happens below and only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_viewer_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveViewerProductDetailBinding bind(@NonNull View rootView) {
    // Any missing child view jumps to the error below with its id.
    int id;
    // Each id is tried in turn. On the first null, the break leaves id holding that lookup's
    // value, which the code after the block reports.
    missingId: {
      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.group_purchase;
      Group purchaseGroup = ViewBindings.findChildViewById(rootView, id);
      if (purchaseGroup == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_error_bg;
      AppCompatImageView errorBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBackground == null) {
        break missingId;
      }

      id = R.id.layout_purchase;
      // layout_purchase is an included layout. Only its root is checked here, and its children are
      // bound through its own binding class.
      View layoutPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchase == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so if binding the included layout fails, it fails
      // before any later id in this list is checked.
      LayoutLiveViewerProductDetailPurchaseCartGiftBinding purchaseLayout = LayoutLiveViewerProductDetailPurchaseCartGiftBinding.bind(layoutPurchase);

      id = R.id.nsv_list_product_detail;
      NestedScrollView productListScroll = ViewBindings.findChildViewById(rootView, id);
      if (productListScroll == null) {
        break missingId;
      }

      id = R.id.rv_list_product_detail;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.tv_error_description;
      AppCompatTextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.tv_error_retry;
      AppCompatTextView errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.view_top_border_layout_purchase;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view error.
      return new FragmentLiveViewerProductDetailBinding((ConstraintLayout) rootView, errorGroup,
          purchaseGroup, backButton, errorBackground, purchaseLayout, productListScroll,
          productList, errorDescription, errorRetry, errorTitle, title, loadingView, topBorder);
    }
    // Reached only when a lookup returned null. getResourceName turns that int id into its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
