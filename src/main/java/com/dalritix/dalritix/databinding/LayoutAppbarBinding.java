/*
 * Binds the app bar layout, whose AppBarLayout root contains a Toolbar, two ImageViews and a
 * TextView. inflate creates the view tree and hands its root to bind. bind looks up each required
 * child by ID in a fixed order and either returns a holder with all of them or throws naming the
 * first one not found. Callers use the public fields directly; the holder only keeps references.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.google.android.material.appbar.AppBarLayout;

public final class LayoutAppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as the root view; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackBtn;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutAppbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBackBtn, @NonNull ImageView toolbarMenu,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.toolbarBackBtn = toolbarBackBtn;
    this.toolbarMenu = toolbarMenu;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_appbar, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // rather than the missing-view error.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // id is reassigned before every lookup so that after a break it holds the view not found.
      // For example, if toolbar_menu is absent, the message reads "Missing required view with ID:
      // " followed by that ID's full resource name.
      id = R.id.toolbar_back_btn;
      ImageView toolbarBackBtn = rootView.findViewById(id);
      if (toolbarBackBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageView toolbarMenu = rootView.findViewById(id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new LayoutAppbarBinding((AppBarLayout) rootView, appBar, toolbar, toolbarBackBtn,
          toolbarMenu, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
