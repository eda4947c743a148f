/*
 * Wraps the listitem_main_advantage_middle_ad layout, exposing a LottieAnimationView and a
 * MediationBannerView as typed, non-null fields. Both inflate methods build the tree and pass it
 * to bind, which looks for the two ids in order. bind returns the binding around the
 * ConstraintLayout root, or throws a NullPointerException naming the first id it could not find.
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
import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;

public final class ListitemMainAdvantageMiddleAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavBannerSkeleton;

  @NonNull
  public final MediationBannerView mbv;

  private ListitemMainAdvantageMiddleAdBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lavBannerSkeleton, @NonNull MediationBannerView mbv) {
    this.rootView = rootView;
    this.lavBannerSkeleton = lavBannerSkeleton;
    this.mbv = mbv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMainAdvantageMiddleAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMainAdvantageMiddleAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent supplying only layout params; it is added
    // afterward only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_main_advantage_middle_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMainAdvantageMiddleAdBinding bind(@NonNull View rootView) {
    int id;
    // If lavBannerSkeleton is present but mbv is not, id still equals R.id.mbv at the break, so
    // the message names mbv.
    missingId: {
      id = R.id.lavBannerSkeleton;
      LottieAnimationView lavBannerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (lavBannerSkeleton == null) {
        break missingId;
      }
      id = R.id.mbv;
      MediationBannerView mbv = ViewBindings.findChildViewById(rootView, id);
      if (mbv == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ListitemMainAdvantageMiddleAdBinding((ConstraintLayout) rootView, lavBannerSkeleton, mbv);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
