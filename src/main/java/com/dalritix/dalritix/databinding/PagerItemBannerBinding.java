/*
 * Wraps one inflated banner page: a FrameLayout root, also exposed as flParent, holding the banner
 * ImageView. bind casts the root, looks up iv_banner, and throws naming that id if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class PagerItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView ivBanner;

  private PagerItemBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flParent,
      @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params and never attaches; addView attaches on
   * request, which then needs a non-null parent.
   */
  @NonNull
  public static PagerItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    FrameLayout flParent = (FrameLayout) rootView;

    // The root cast above runs first, so a root that is not a FrameLayout fails with
    // ClassCastException before any lookup; after that iv_banner is the only id a failed bind can
    // name.
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      return new PagerItemBannerBinding((FrameLayout) rootView, flParent, ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
