/*
 * Holds the root ConstraintLayout of the community share layout together with its Lottie progress
 * animation and web view. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up both children by id and builds the instance only when both are found; a layout
 * lacking either id makes bind throw, so the fields are never null once an instance exists.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.cashhomt.R;
import com.dalritix.cashhomt.core.base.web.CommonWebView;

public final class XActivityCashHomtCommunityShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavProgressBar;

  @NonNull
  public final CommonWebView wvCommunity;

  private XActivityCashHomtCommunityShareBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lavProgressBar, @NonNull CommonWebView wvCommunity) {
    this.rootView = rootView;
    this.lavProgressBar = lavProgressBar;
    this.wvCommunity = wvCommunity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XActivityCashHomtCommunityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XActivityCashHomtCommunityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. The view is added only below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.x_activity_cash_homt_community_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XActivityCashHomtCommunityShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so when a lookup fails and the block is left, id names
    // the missing view. lavProgressBar is checked before wvCommunity.
    missingId: {
      id = R.id.lavProgressBar;
      LottieAnimationView lavProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (lavProgressBar == null) {
        break missingId;
      }

      id = R.id.wvCommunity;
      CommonWebView wvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (wvCommunity == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new XActivityCashHomtCommunityShareBinding((ConstraintLayout) rootView, lavProgressBar, wvCommunity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
