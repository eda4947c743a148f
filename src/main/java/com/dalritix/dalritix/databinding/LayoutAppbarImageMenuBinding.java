/*
 * Wraps the layout_appbar_image_menu layout, whose root is a Toolbar holding three ImageViews and
 * a title TextView, in typed fields. The inflate overloads create the tree and delegate to bind.
 * bind checks the children in order and throws with the resource name of the first missing one.
 * The toolbar field is the root itself, so toolbar and getRoot() return one object.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutAppbarImageMenuBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.Toolbar rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final ImageView ivToolbarMenu;

  @NonNull
  public final ImageView ivToolbarSubMenu;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutAppbarImageMenuBinding(@NonNull androidx.appcompat.widget.Toolbar rootView,
      @NonNull ImageView ivToolbarBack, @NonNull ImageView ivToolbarMenu,
      @NonNull ImageView ivToolbarSubMenu, @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarMenu = ivToolbarMenu;
    this.ivToolbarSubMenu = ivToolbarSubMenu;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppbarImageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root toolbar comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppbarImageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching is left to addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_appbar_image_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppbarImageMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_menu;
      ImageView ivToolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMenu == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_sub_menu;
      ImageView ivToolbarSubMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarSubMenu == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a Toolbar passes the back, menu
      // and sub-menu checks and then fails here with ClassCastException instead of the
      // missing-view exception.
      androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) rootView;

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Both the root and the toolbar arguments refer to the same Toolbar instance.
      return new LayoutAppbarImageMenuBinding((androidx.appcompat.widget.Toolbar) rootView,
          ivToolbarBack, ivToolbarMenu, ivToolbarSubMenu, toolbar, tvToolbarTitle);
    }
    // For example, if all three image views are found but tv_toolbar_title is not, id is
    // R.id.tv_toolbar_title and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
