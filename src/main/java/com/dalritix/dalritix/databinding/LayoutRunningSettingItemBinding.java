/*
 * Holds typed references to the switch and name label of the layout_running_setting_item layout,
 * whose root ConstraintLayout also serves as clParent. The inflate overloads build the tree and
 * defer to bind, which looks up the two children in order and throws on the first absent one,
 * naming its resource.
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

public final class LayoutRunningSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final SwitchCompat scSettingBtn;

  @NonNull
  public final TextView tvNotifySettingName;

  private LayoutRunningSettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull SwitchCompat scSettingBtn,
      @NonNull TextView tvNotifySettingName) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.scSettingBtn = scSettingBtn;
    this.tvNotifySettingName = tvNotifySettingName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRunningSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRunningSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_running_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRunningSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of looked up. A root that is not a ConstraintLayout fails here
      // with ClassCastException before any child lookup.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      // A missing switch stops the search at once, so the error names scSettingBtn even if
      // tvNotifySettingName is absent too.
      id = R.id.scSettingBtn;
      SwitchCompat scSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (scSettingBtn == null) {
        break missingId;
      }

      id = R.id.tvNotifySettingName;
      TextView tvNotifySettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySettingName == null) {
        break missingId;
      }

      return new LayoutRunningSettingItemBinding((ConstraintLayout) rootView, clParent, scSettingBtn,
          tvNotifySettingName);
    }
    // getResourceName turns the stored id into a package:type/entry name, which says more in the
    // message than the raw integer would.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
