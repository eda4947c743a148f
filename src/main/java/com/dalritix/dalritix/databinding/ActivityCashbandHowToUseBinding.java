/*
 * Binds the activity_cashband_how_to_use layout's four ImageViews and its ScrollView to final
 * fields, with a LinearLayout as root. Both inflate overloads end in bind. bind looks up the five
 * child ids in order and throws a NullPointerException naming the first absent one, so the private
 * constructor only ever receives non-null views.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityCashbandHowToUseBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the other bindings here, because bind casts this layout's root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWatchGuide1;

  @NonNull
  public final ImageView ivWatchGuide2;

  @NonNull
  public final ImageView ivWatchGuide3;

  @NonNull
  public final ImageView ivWatchGuide4;

  @NonNull
  public final ScrollView svWatchGuide;

  private ActivityCashbandHowToUseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWatchGuide1, @NonNull ImageView ivWatchGuide2,
      @NonNull ImageView ivWatchGuide3, @NonNull ImageView ivWatchGuide4,
      @NonNull ScrollView svWatchGuide) {
    this.rootView = rootView;
    this.ivWatchGuide1 = ivWatchGuide1;
    this.ivWatchGuide2 = ivWatchGuide2;
    this.ivWatchGuide3 = ivWatchGuide3;
    this.ivWatchGuide4 = ivWatchGuide4;
    this.svWatchGuide = svWatchGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashbandHowToUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashbandHowToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root, which bind needs, while parent
    // still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_cashband_how_to_use, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashbandHowToUseBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks past the constructor call with id still set. For example, if
    // iv_watch_guide_1 to 3 exist but iv_watch_guide_4 does not, id ends as R.id.iv_watch_guide_4
    // and the message names it.
    missingId: {
      id = R.id.iv_watch_guide_1;
      ImageView ivWatchGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchGuide1 == null) {
        break missingId;
      }

      id = R.id.iv_watch_guide_2;
      ImageView ivWatchGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchGuide2 == null) {
        break missingId;
      }

      id = R.id.iv_watch_guide_3;
      ImageView ivWatchGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchGuide3 == null) {
        break missingId;
      }

      id = R.id.iv_watch_guide_4;
      ImageView ivWatchGuide4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchGuide4 == null) {
        break missingId;
      }

      id = R.id.sv_watch_guide;
      ScrollView svWatchGuide = ViewBindings.findChildViewById(rootView, id);
      if (svWatchGuide == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even when all five
      // children exist.
      return new ActivityCashbandHowToUseBinding((LinearLayout) rootView, ivWatchGuide1,
          ivWatchGuide2, ivWatchGuide3, ivWatchGuide4, svWatchGuide);
    }
    // getResourceName yields the package:type/name form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
