/*
 * Wraps the layout_appbar_text_menu layout, a Toolbar root holding a back ImageView and two
 * TextViews (a menu and a title), in typed fields. The inflate overloads create the tree and pass
 * it to bind. bind resolves the three children in order and throws on the first missing one.
 * toolbar is the root itself, so it and getRoot() are one object.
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

public final class LayoutAppbarTextMenuBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.Toolbar rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarMenu;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutAppbarTextMenuBinding(@NonNull androidx.appcompat.widget.Toolbar rootView,
      @NonNull ImageView ivToolbarBack, @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @NonNull TextView tvToolbarMenu, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.toolbar = toolbar;
    this.tvToolbarMenu = tvToolbarMenu;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppbarTextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppbarTextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding to it is left to addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_appbar_text_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppbarTextMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById never matches rootView
      // itself. A non-Toolbar root throws ClassCastException here, after the back-button lookup
      // has already run.
      androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) rootView;

      id = R.id.tv_toolbar_menu;
      TextView tvToolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarMenu == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root and the toolbar arguments are the same Toolbar object.
      return new LayoutAppbarTextMenuBinding((androidx.appcompat.widget.Toolbar) rootView,
          ivToolbarBack, toolbar, tvToolbarMenu, tvToolbarTitle);
    }
    // For example, if the back button and menu text are found but the title is missing, id is
    // R.id.tv_toolbar_title and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
