/*
 * View binding for fragment_cash_review_web_layout that inflates the layout and checks that its
 * one required web view is present. inflate always builds the tree detached and adds it to the
 * parent afterwards if asked. Both paths end in bind, which throws when the view is missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public final class FragmentCashReviewWebLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonWebView wbCommon;

  private FragmentCashReviewWebLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonWebView wbCommon) {
    this.rootView = rootView;
    this.wbCommon = wbCommon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashReviewWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashReviewWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_cash_review_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashReviewWebLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.wb_common;
      CommonWebView wbCommon = ViewBindings.findChildViewById(rootView, id);
      if (wbCommon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentCashReviewWebLayoutBinding((ConstraintLayout) rootView, wbCommon);
    }
    // The resource name of the missing id lets the exception name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
