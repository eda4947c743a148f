/*
 * Holds typed references to the two ad views of fragment_drawer_mediation_ad, a
 * MediationBannerView and a MediationAdView under a ConstraintLayout root. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks each view up by id and fails with a
 * NullPointerException naming the first id it cannot find.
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
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.mediation.ad.ui.MediationAdView;

public final class FragmentDrawerMediationAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final MediationAdView vMediationAdView;

  private FragmentDrawerMediationAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediationBannerView mbv, @NonNull MediationAdView vMediationAdView) {
    this.rootView = rootView;
    this.mbv = mbv;
    this.vMediationAdView = vMediationAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerMediationAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerMediationAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but attaching is done below with
    // addView, and only when asked.
    View root = inflater.inflate(R.layout.fragment_drawer_mediation_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerMediationAdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is missing the break leaves id holding
    // that view's resource id for the error message.
    missingId: {
      id = R.id.mbv;
      MediationBannerView mbv = ViewBindings.findChildViewById(rootView, id);
      if (mbv == null) {
        break missingId;
      }

      id = R.id.vMediationAdView;
      MediationAdView vMediationAdView = ViewBindings.findChildViewById(rootView, id);
      if (vMediationAdView == null) {
        break missingId;
      }

      // The root view itself must be a ConstraintLayout for this cast to succeed.
      return new FragmentDrawerMediationAdBinding((ConstraintLayout) rootView, mbv,
          vMediationAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
