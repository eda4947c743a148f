/*
 * Holds typed references to the child views of the activity_chart layout under a ConstraintLayout
 * root, with no data binding or rebinding. Both inflate overloads end in bind, which looks up six
 * child views by id and builds the holder only when all of them are found. The fields are final
 * and set once, so each lookup happens only once per binding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.SegmentView;

public final class ActivityChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout childStatFragmentContainer;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final LottieAnimationView lavBannerSkeleton;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final SegmentView sgRankType;

  @NonNull
  public final TextView tvCustomToast;

  private ActivityChartBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout childStatFragmentContainer, @NonNull ImageView ivDownload, @NonNull LottieAnimationView lavBannerSkeleton, @NonNull MediationBannerView mbv, @NonNull SegmentView sgRankType, @NonNull TextView tvCustomToast) {
    this.rootView = rootView;
    this.childStatFragmentContainer = childStatFragmentContainer;
    this.ivDownload = ivDownload;
    this.lavBannerSkeleton = lavBannerSkeleton;
    this.mbv = mbv;
    this.sgRankType = sgRankType;
    this.tvCustomToast = tvCustomToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout's own root and not the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_chart, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Lookups run in field order and the first missing view breaks out. For example, if ivDownload
    // is absent, id holds R.id.ivDownload and the four views after it are never searched.
    missingId: {
      id = R.id.child_stat_fragment_container;
      FrameLayout childStatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childStatFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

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

      id = R.id.sgRankType;
      SegmentView sgRankType = ViewBindings.findChildViewById(rootView, id);
      if (sgRankType == null) {
        break missingId;
      }

      id = R.id.tvCustomToast;
      TextView tvCustomToast = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomToast == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityChartBinding((ConstraintLayout) rootView, childStatFragmentContainer, ivDownload, lavBannerSkeleton, mbv, sgRankType, tvCustomToast);
    }
    // getResourceName turns the numeric id into its qualified name for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
