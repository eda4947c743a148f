/*
 * Binds the views of the layout_running_setting layout to typed fields, so callers reach a switch,
 * three text views and an underline view without their own lookups. Either inflate overload
 * creates the view tree and hands it to bind, or a caller with an already inflated tree calls bind
 * directly. bind checks each required child in a fixed order and stops at the first one that is
 * absent, so a returned instance has every field set. The root ConstraintLayout is exposed both
 * through getRoot and as clParent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutRunningSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final SwitchCompat scSettingBtn;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSettingDescription;

  @NonNull
  public final TextView tvSettingView;

  @NonNull
  public final View vUnderLine;

  private LayoutRunningSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull SwitchCompat scSettingBtn,
      @NonNull TextView tvSetting, @NonNull TextView tvSettingDescription,
      @NonNull TextView tvSettingView, @NonNull View vUnderLine) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.scSettingBtn = scSettingBtn;
    this.tvSetting = tvSetting;
    this.tvSettingDescription = tvSettingDescription;
    this.tvSettingView = tvSettingView;
    this.vUnderLine = vUnderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRunningSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRunningSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the next step, so the root is added at most once. A true attachToParent needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_running_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRunningSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, id still
    // names that view. For example, if tvSettingView is missing, the message ends in
    // id/tvSettingView.
    missingId: {
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.scSettingBtn;
      SwitchCompat scSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (scSettingBtn == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvSettingDescription;
      TextView tvSettingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDescription == null) {
        break missingId;
      }

      id = R.id.tvSettingView;
      TextView tvSettingView = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingView == null) {
        break missingId;
      }

      id = R.id.vUnderLine;
      View vUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (vUnderLine == null) {
        break missingId;
      }

      return new LayoutRunningSettingBinding((ConstraintLayout) rootView, clParent, scSettingBtn,
          tvSetting, tvSettingDescription, tvSettingView, vUnderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
