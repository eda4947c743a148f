/*
 * Wraps the layout_appbar_supple layout, a Toolbar root containing three ImageViews and a title
 * TextView, in typed fields. The inflate overloads create the tree and delegate to bind. bind
 * checks the children in a fixed order and throws with the resource name of the first one absent.
 * The toolbar field is the root, not a child, so toolbar and getRoot() return the same object.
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

public final class LayoutAppbarSuppleBinding implements ViewBinding {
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

  private LayoutAppbarSuppleBinding(@NonNull androidx.appcompat.widget.Toolbar rootView,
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
  public static LayoutAppbarSuppleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root toolbar is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppbarSuppleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params, and attaching happens through addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_appbar_supple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppbarSuppleBinding bind(@NonNull View rootView) {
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

      // The root cannot be found by findChildViewById, which searches only below rootView, so it
      // is cast instead. A root of another type passes the three image lookups and then fails here
      // with ClassCastException.
      androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) rootView;

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Both the root and toolbar arguments are the same cast Toolbar.
      return new LayoutAppbarSuppleBinding((androidx.appcompat.widget.Toolbar) rootView,
          ivToolbarBack, ivToolbarMenu, ivToolbarSubMenu, toolbar, tvToolbarTitle);
    }
    // id is left at the failing lookup; e.g. back and menu found but no sub-menu gives a message
    // naming R.id.iv_toolbar_sub_menu, and the title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
