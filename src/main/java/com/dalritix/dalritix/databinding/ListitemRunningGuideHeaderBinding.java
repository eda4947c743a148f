/*
 * Binds the listitem_running_guide_header layout: a Lottie animation view and two text views under
 * a ConstraintLayout root, each found by ID once and exposed as a final field. The inflate
 * overloads feed the inflated root into bind. bind fails with a NullPointerException that names
 * the first ID it cannot find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

public final class ListitemRunningGuideHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Animation view from the Lottie library. The generic lookup in bind assumes the layout declares
   * this ID with that view class, and any other class fails the cast.
   */
  @NonNull
  public final LottieAnimationView lavAudioSetting;

  @NonNull
  public final TextView tvAudioGuideDescription;

  @NonNull
  public final TextView tvAudioGuideTitle;

  private ListitemRunningGuideHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavAudioSetting, @NonNull TextView tvAudioGuideDescription,
      @NonNull TextView tvAudioGuideTitle) {
    this.rootView = rootView;
    this.lavAudioSetting = lavAudioSetting;
    this.tvAudioGuideDescription = tvAudioGuideDescription;
    this.tvAudioGuideTitle = tvAudioGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRunningGuideHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRunningGuideHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches manually only when attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_running_guide_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRunningGuideHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first child that is absent, and id then identifies that child for the exception
    // message below.
    missingId: {
      id = R.id.lavAudioSetting;
      LottieAnimationView lavAudioSetting = ViewBindings.findChildViewById(rootView, id);
      if (lavAudioSetting == null) {
        break missingId;
      }

      id = R.id.tvAudioGuideDescription;
      TextView tvAudioGuideDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioGuideDescription == null) {
        break missingId;
      }

      id = R.id.tvAudioGuideTitle;
      TextView tvAudioGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioGuideTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before the holder is created.
      return new ListitemRunningGuideHeaderBinding((ConstraintLayout) rootView, lavAudioSetting,
          tvAudioGuideDescription, tvAudioGuideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
