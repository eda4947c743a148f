/*
 * Wraps the inflated fragment_drawer_adfit layout, whose root is a FrameLayout, and exposes its
 * BannerAdView child as a final field. Callers get an instance in one of two ways: from inflate,
 * which builds the view tree and then calls bind, or from bind on a view they already hold. bind
 * looks the child up once, so the field stays fixed for the life of the binding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.kakao.adfit.ads.ba.BannerAdView;

public final class FragmentDrawerAdfitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerAdView bavAdfit;

  private FragmentDrawerAdfitBinding(@NonNull FrameLayout rootView,
      @NonNull BannerAdView bavAdfit) {
    this.rootView = rootView;
    this.bavAdfit = bavAdfit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerAdfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerAdfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching LayoutParams. Attaching
    // is done by hand below, so attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_drawer_adfit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerAdfitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      BannerAdView bavAdfit = rootView.findViewById(R.id.bav_adfit);
      if (bavAdfit == null) {
        id = R.id.bav_adfit;
        break missingId;
      }
      return new FragmentDrawerAdfitBinding((FrameLayout) rootView, bavAdfit);
    }
    // Turns the numeric id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
