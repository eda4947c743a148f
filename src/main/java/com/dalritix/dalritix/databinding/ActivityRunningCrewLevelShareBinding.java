/*
 * Holds direct references to the views of the crew level share screen: a page indicator row, four
 * share image views, a description text and a ViewPager2. The inflate overloads build the view
 * tree and pass it to bind, which looks up each child by id and fails fast on the first one it
 * cannot find. No state changes after construction.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ShareImageView;

public final class ActivityRunningCrewLevelShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageIndicator;

  @NonNull
  public final ShareImageView ivEtc;

  @NonNull
  public final ShareImageView ivFacebook;

  @NonNull
  public final ShareImageView ivInstagram;

  @NonNull
  public final ShareImageView ivKakao;

  @NonNull
  public final TextView tvShareDesc;

  @NonNull
  public final ViewPager2 vpShareImage;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * present.
   */
  private ActivityRunningCrewLevelShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageIndicator, @NonNull ShareImageView ivEtc,
      @NonNull ShareImageView ivFacebook, @NonNull ShareImageView ivInstagram,
      @NonNull ShareImageView ivKakao, @NonNull TextView tvShareDesc,
      @NonNull ViewPager2 vpShareImage) {
    this.rootView = rootView;
    this.imageIndicator = imageIndicator;
    this.ivEtc = ivEtc;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivKakao = ivKakao;
    this.tvShareDesc = tvShareDesc;
    this.vpShareImage = vpShareImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRunningCrewLevelShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params from the layout root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunningCrewLevelShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflate; attaching happens below, and attachToParent true
    // with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_running_crew_level_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunningCrewLevelShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id naming the first
    // missing view; for example, a layout without ivFacebook exits here with id set to
    // R.id.ivFacebook.
    missingId: {
      id = R.id.imageIndicator;
      LinearLayout imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.ivEtc;
      ShareImageView ivEtc = ViewBindings.findChildViewById(rootView, id);
      if (ivEtc == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ShareImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      ShareImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivKakao;
      ShareImageView ivKakao = ViewBindings.findChildViewById(rootView, id);
      if (ivKakao == null) {
        break missingId;
      }

      id = R.id.tvShareDesc;
      TextView tvShareDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDesc == null) {
        break missingId;
      }

      id = R.id.vpShareImage;
      ViewPager2 vpShareImage = ViewBindings.findChildViewById(rootView, id);
      if (vpShareImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException here instead of reporting a missing id.
      return new ActivityRunningCrewLevelShareBinding((ConstraintLayout) rootView, imageIndicator,
          ivEtc, ivFacebook, ivInstagram, ivKakao, tvShareDesc, vpShareImage);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
