/*
 * Binds the layout_square_adpie layout, which hosts an AdPie MainAdView alongside an action
 * button, icon and info images, and title and description text. Callers inflate through either
 * overload or call bind on an existing tree. bind checks the six children one by one and builds
 * the binding only when all are present, with the root ConstraintLayout also stored as clParent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.gomfactory.adpie.sdk.nativeads.MainAdView;

public final class LayoutSquareAdpieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bAction;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivInfo;

  /**
   * Typed as the AdPie SDK's MainAdView, so the layout must use that class at mavMain for the
   * lookup's assignment to succeed.
   */
  @NonNull
  public final MainAdView mavMain;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private LayoutSquareAdpieBinding(@NonNull ConstraintLayout rootView, @NonNull Button bAction,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivIcon, @NonNull ImageView ivInfo,
      @NonNull MainAdView mavMain, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.clParent = clParent;
    this.ivIcon = ivIcon;
    this.ivInfo = ivInfo;
    this.mavMain = mavMain;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSquareAdpieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSquareAdpieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_square_adpie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSquareAdpieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bAction is checked before the root is cast, so a layout missing bAction reports the
      // missing id even if its root is not a ConstraintLayout.
      id = R.id.bAction;
      Button bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      // clParent is the root itself, not a child. findChildViewById searches only below the root,
      // so the root is cast instead of looked up.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.mavMain;
      MainAdView mavMain = ViewBindings.findChildViewById(rootView, id);
      if (mavMain == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSquareAdpieBinding((ConstraintLayout) rootView, bAction, clParent, ivIcon,
          ivInfo, mavMain, tvDescription, tvTitle);
    }
    // If ivInfo is missing, id holds R.id.ivInfo here and the message ends in id/ivInfo. Views
    // checked after it are not inspected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
