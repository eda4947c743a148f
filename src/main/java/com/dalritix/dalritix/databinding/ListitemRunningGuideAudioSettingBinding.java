/*
 * Holds typed references to the views of the listitem_running_guide_audio_setting layout, so
 * callers avoid repeated findViewById lookups. Both inflate overloads build the view tree from
 * that layout and pass its root to bind. bind can also wrap a view tree that is already inflated.
 * bind looks up each required child by ID and builds an immutable holder, and it throws instead of
 * returning a partial holder when a child is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemRunningGuideAudioSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbMan;

  @NonNull
  public final RadioButton rbWoman;

  @NonNull
  public final RadioGroup rgAudioGenderType;

  @NonNull
  public final TextView tvAudioType;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvManPreview;

  @NonNull
  public final TextView tvWoman;

  @NonNull
  public final TextView tvWomanPreview;

  @NonNull
  public final View vClickBlocking;

  private ListitemRunningGuideAudioSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbMan, @NonNull RadioButton rbWoman,
      @NonNull RadioGroup rgAudioGenderType, @NonNull TextView tvAudioType,
      @NonNull TextView tvMan, @NonNull TextView tvManPreview, @NonNull TextView tvWoman,
      @NonNull TextView tvWomanPreview, @NonNull View vClickBlocking) {
    this.rootView = rootView;
    this.rbMan = rbMan;
    this.rbWoman = rbWoman;
    this.rgAudioGenderType = rgAudioGenderType;
    this.tvAudioType = tvAudioType;
    this.tvMan = tvMan;
    this.tvManPreview = tvManPreview;
    this.tvWoman = tvWoman;
    this.tvWomanPreview = tvWomanPreview;
    this.vClickBlocking = vClickBlocking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRunningGuideAudioSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the layout params declared on the root element, so
    // a caller that later adds this root to a ViewGroup must supply params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRunningGuideAudioSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only shapes the layout
    // params and the explicit addView below does the attaching. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.listitem_running_guide_audio_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRunningGuideAudioSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, id still holds the ID of the
    // first child that failed to resolve.
    int id;
    // Lookups run in field order, and the first null result breaks out to the error path, skipping
    // the remaining lookups.
    missingId: {
      id = R.id.rbMan;
      RadioButton rbMan = ViewBindings.findChildViewById(rootView, id);
      if (rbMan == null) {
        break missingId;
      }

      id = R.id.rbWoman;
      RadioButton rbWoman = ViewBindings.findChildViewById(rootView, id);
      if (rbWoman == null) {
        break missingId;
      }

      id = R.id.rgAudioGenderType;
      RadioGroup rgAudioGenderType = ViewBindings.findChildViewById(rootView, id);
      if (rgAudioGenderType == null) {
        break missingId;
      }

      id = R.id.tvAudioType;
      TextView tvAudioType = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioType == null) {
        break missingId;
      }

      id = R.id.tvMan;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tvManPreview;
      TextView tvManPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvManPreview == null) {
        break missingId;
      }

      id = R.id.tvWoman;
      TextView tvWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvWoman == null) {
        break missingId;
      }

      id = R.id.tvWomanPreview;
      TextView tvWomanPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvWomanPreview == null) {
        break missingId;
      }

      id = R.id.vClickBlocking;
      View vClickBlocking = ViewBindings.findChildViewById(rootView, id);
      if (vClickBlocking == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ListitemRunningGuideAudioSettingBinding((ConstraintLayout) rootView, rbMan,
          rbWoman, rgAudioGenderType, tvAudioType, tvMan, tvManPreview, tvWoman, tvWomanPreview,
          vClickBlocking);
    }
    // Converts the numeric ID to its full resource name so the message names the view. For
    // example, a layout lacking rbWoman produces a message ending in id/rbWoman.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
