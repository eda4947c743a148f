/*
 * Binds the dialog_end_banner_ad layout, rooted at a RelativeLayout, to a holder with typed fields
 * for its ad container, AdView, progress bar and button layouts. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up six children by id in a fixed order, stops at
 * the first absent one and throws with that id's resource name. The root itself fills both the
 * private root and the public rlExitPopup field.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.google.android.gms.ads.AdView;

public final class DialogEndBannerAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AdView admobExitBanner;

  @NonNull
  public final ProgressBar pgExitLoding;

  @NonNull
  public final RelativeLayout rlCancelBtn;

  @NonNull
  public final RelativeLayout rlExitBtn;

  @NonNull
  public final LinearLayout rlExitBtnLayout;

  @NonNull
  public final RelativeLayout rlExitPopup;

  private DialogEndBannerAdBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adLayout, @NonNull AdView admobExitBanner,
      @NonNull ProgressBar pgExitLoding, @NonNull RelativeLayout rlCancelBtn,
      @NonNull RelativeLayout rlExitBtn, @NonNull LinearLayout rlExitBtnLayout,
      @NonNull RelativeLayout rlExitPopup) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.admobExitBanner = admobExitBanner;
    this.pgExitLoding = pgExitLoding;
    this.rlCancelBtn = rlCancelBtn;
    this.rlExitBtn = rlExitBtn;
    this.rlExitBtnLayout = rlExitBtnLayout;
    this.rlExitPopup = rlExitPopup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEndBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, and parent only supplies layout
    // params. The root is added to parent separately, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_end_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndBannerAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block acts as a single exit. Any break skips the constructor call and falls
    // through to the throw below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.ad_layout;
      LinearLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.admob_exit_banner;
      AdView admobExitBanner = rootView.findViewById(id);
      if (admobExitBanner == null) {
        break missingId;
      }

      id = R.id.pg_exit_loding;
      ProgressBar pgExitLoding = rootView.findViewById(id);
      if (pgExitLoding == null) {
        break missingId;
      }

      id = R.id.rl_cancel_btn;
      RelativeLayout rlCancelBtn = rootView.findViewById(id);
      if (rlCancelBtn == null) {
        break missingId;
      }

      id = R.id.rl_exit_btn;
      RelativeLayout rlExitBtn = rootView.findViewById(id);
      if (rlExitBtn == null) {
        break missingId;
      }

      id = R.id.rl_exit_btn_layout;
      LinearLayout rlExitBtnLayout = rootView.findViewById(id);
      if (rlExitBtnLayout == null) {
        break missingId;
      }

      // rlExitPopup is the root itself, not a looked-up child, so it is never the view reported as
      // missing.
      RelativeLayout rlExitPopup = (RelativeLayout) rootView;

      return new DialogEndBannerAdBinding((RelativeLayout) rootView, adLayout, admobExitBanner,
          pgExitLoding, rlCancelBtn, rlExitBtn, rlExitBtnLayout, rlExitPopup);
    }
    // Example: if ad_layout is absent, the first break fires with id set to R.id.ad_layout and the
    // message names that resource. The later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
