/*
 * Binds the main layout, a ConstraintLayout whose one required child is the web view wvCashHomt.
 * inflate builds the view tree and passes its root to bind. bind can also be called on a root that
 * is already inflated, and it succeeds only when the web view id is found.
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
import com.dalritix.cashhomt.R;
import com.dalritix.cashhomt.core.base.web.CommonWebView;

public final class XActivityCashHomtMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonWebView wvCashHomt;

  private XActivityCashHomtMainBinding(@NonNull ConstraintLayout rootView, @NonNull CommonWebView wvCashHomt) {
    this.rootView = rootView;
    this.wvCashHomt = wvCashHomt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XActivityCashHomtMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XActivityCashHomtMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; it joins the parent only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.x_activity_cash_homt_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XActivityCashHomtMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.wvCashHomt;
      CommonWebView wvCashHomt = ViewBindings.findChildViewById(rootView, id);
      if (wvCashHomt == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new XActivityCashHomtMainBinding((ConstraintLayout) rootView, wvCashHomt);
    }
    // Reached only when the lookup fails; getResourceName turns the id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
