/*
 * Holds typed references to the views of the activity_battery_guide layout, so callers avoid
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up each required child by id and throws as soon as one is absent. getRoot returns the
 * LinearLayout at the top of the tree.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.RadiusGifImageView;

public final class ActivityBatteryGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final RadiusGifImageView ivCategoryGif;

  @NonNull
  public final TextView tvClose;

  private ActivityBatteryGuideBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull RadiusGifImageView ivCategoryGif,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivCategoryGif = ivCategoryGif;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left false.
    // The addView below attaches only when asked, so the binding is built the same way in both
    // cases.
    View root = inflater.inflate(R.layout.activity_battery_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check. On the first missing view, the break
    // therefore leaves id naming that view for the error message.
    missingId: {
      id = R.id.fl_background;
      FrameLayout flBackground = rootView.findViewById(id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_category_gif;
      RadiusGifImageView ivCategoryGif = rootView.findViewById(id);
      if (ivCategoryGif == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      return new ActivityBatteryGuideBinding((LinearLayout) rootView, flBackground, ivCategoryGif,
          tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
