/*
 * Binds the lock screen layout, whose root is a DrawerLayout holding a FixViewPager, an ImageView
 * and a RelativeLayout. The root is exposed twice, once through getRoot and once as the
 * drawerLayout field. bind finds the other three views by id, so every field is non-null once it
 * returns.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.FixViewPager;

public final class ActivityLockscreenBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView: bind casts the root instead of searching for a child, so this
   * field has no lookup and no missing-id check.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FixViewPager fvpMain;

  @NonNull
  public final ImageView ivWatermarkImage;

  @NonNull
  public final RelativeLayout rlBackground;

  private ActivityLockscreenBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FixViewPager fvpMain,
      @NonNull ImageView ivWatermarkImage, @NonNull RelativeLayout rlBackground) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fvpMain = fvpMain;
    this.ivWatermarkImage = ivWatermarkImage;
    this.rlBackground = rlBackground;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the DrawerLayout root, then adds it to parent by
    // hand only when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_lockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockscreenBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a DrawerLayout fails with a
    // ClassCastException before a missing child could be reported.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    missingId: {
      id = R.id.fvp_main;
      FixViewPager fvpMain = ViewBindings.findChildViewById(rootView, id);
      if (fvpMain == null) {
        break missingId;
      }

      id = R.id.iv_watermark_image;
      ImageView ivWatermarkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkImage == null) {
        break missingId;
      }

      id = R.id.rl_background;
      RelativeLayout rlBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlBackground == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded; rootView is passed in twice, as the root
      // and as drawerLayout.
      return new ActivityLockscreenBinding((DrawerLayout) rootView, drawerLayout, fvpMain,
          ivWatermarkImage, rlBackground);
    }
    // Resolves the id that was current when the block was left into its resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
