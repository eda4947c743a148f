/*
 * Binds the location agreement layout, a ConstraintLayout root holding one required CommonWebView
 * found by the id wvAgreement. Inflating and binding an existing root both end in bind, which
 * returns the binding or throws naming the missing id.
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

public final class ActivityLocationAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own CommonWebView; a view with this id of a different class fails the
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final CommonWebView wvAgreement;

  private ActivityLocationAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonWebView wvAgreement) {
    this.rootView = rootView;
    this.wvAgreement = wvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root; the root is added by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationAgreementBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast to ConstraintLayout only after the lookup succeeds, so a missing child is
    // reported before a wrong root type.
    missingId: {
      id = R.id.wvAgreement;
      CommonWebView wvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (wvAgreement == null) {
        break missingId;
      }

      return new ActivityLocationAgreementBinding((ConstraintLayout) rootView, wvAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
