/*
 * Wraps a sport-mode list item: a LinearLayout root holding a mode icon and a mode name. inflate
 * loads listitem_sport_mode and passes the new view to bind. bind looks up iv_mode_icon and then
 * tv_mode_name, throwing with the name of the first one absent; otherwise both views and the root
 * are kept for callers.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * A view binding class for the layout resource {@code listitem_sport_mode}.
 */
public final class ListitemSportModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final TextView tvModeName;

  private ListitemSportModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivModeIcon,
      @NonNull TextView tvModeName) {
    this.rootView = rootView;
    this.ivModeIcon = ivModeIcon;
    this.tvModeName = tvModeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSportModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSportModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand so that bind gets the item rather than the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_sport_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSportModeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a miss, it names the id that failed.
    int id;
    missingId: {
      id = R.id.iv_mode_icon;
      ImageView ivModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivModeIcon == null) {
        break missingId;
      }

      id = R.id.tv_mode_name;
      TextView tvModeName = ViewBindings.findChildViewById(rootView, id);
      if (tvModeName == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the root is any other type.
      return new ListitemSportModeBinding((LinearLayout) rootView, ivModeIcon, tvModeName);
    }
    // Only iv_mode_icon or tv_mode_name can end up in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
