/*
 * Binds the layout_appbar_image_menu_view_binding layout straight into a caller's container rather
 * than creating a standalone root. Its only inflate overload requires a parent: the layout's views
 * are added directly into that parent, and the parent itself then becomes the binding's root. bind
 * searches under that root for thirteen views, a Toolbar plus image and text views, and throws on
 * the first missing one. There is no no-argument inflate and no attach flag, because attaching
 * always happens.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutAppbarImageMenuViewBindingBinding implements ViewBinding {
  /**
   * Holds whatever View bind was given; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTitleBigImage;

  @NonNull
  public final ImageView ivTitleImage;

  @NonNull
  public final androidx.appcompat.widget.Toolbar tbImageMenu;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final ImageView toolbarSubMenu;

  @NonNull
  public final ImageView toolbarSubMenu2;

  @NonNull
  public final TextView toolbarTextMenu;

  @NonNull
  public final ImageView toolbarNewsTitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvToolbarMenuBadge;

  @NonNull
  public final TextView tvToolbarSubMenu2Badge;

  @NonNull
  public final TextView tvToolbarSubMenuBadge;

  private LayoutAppbarImageMenuViewBindingBinding(@NonNull View rootView,
      @NonNull ImageView ivTitleBigImage, @NonNull ImageView ivTitleImage,
      @NonNull androidx.appcompat.widget.Toolbar tbImageMenu, @NonNull ImageView toolbarBack,
      @NonNull ImageView toolbarMenu, @NonNull ImageView toolbarSubMenu,
      @NonNull ImageView toolbarSubMenu2, @NonNull TextView toolbarTextMenu,
      @NonNull ImageView toolbarNewsTitle, @NonNull TextView toolbarTitle, @NonNull TextView tvToolbarMenuBadge,
      @NonNull TextView tvToolbarSubMenu2Badge, @NonNull TextView tvToolbarSubMenuBadge) {
    this.rootView = rootView;
    this.ivTitleBigImage = ivTitleBigImage;
    this.ivTitleImage = ivTitleImage;
    this.tbImageMenu = tbImageMenu;
    this.toolbarBack = toolbarBack;
    this.toolbarMenu = toolbarMenu;
    this.toolbarSubMenu = toolbarSubMenu;
    this.toolbarSubMenu2 = toolbarSubMenu2;
    this.toolbarTextMenu = toolbarTextMenu;
    this.toolbarNewsTitle = toolbarNewsTitle;
    this.toolbarTitle = toolbarTitle;
    this.tvToolbarMenuBadge = tvToolbarMenuBadge;
    this.tvToolbarSubMenu2Badge = tvToolbarSubMenu2Badge;
    this.tvToolbarSubMenuBadge = tvToolbarSubMenuBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppbarImageMenuViewBindingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check runs even though parent is annotated @NonNull, so a null argument fails here with
    // the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the new views to it at once.
    // Calling this twice on the same parent adds a second set of views.
    inflater.inflate(R.layout.layout_appbar_image_menu_view_binding, parent);
    // Binding runs over parent, so the lookups search all of its children, including views it held
    // before this call; an earlier view with one of these IDs could be matched instead.
    return bind(parent);
  }

  @NonNull
  public static LayoutAppbarImageMenuViewBindingBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      // Thirteen lookups in field order. The first one that finds nothing breaks out, and later
      // views are not checked.
      id = R.id.ivTitleBigImage;
      ImageView ivTitleBigImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBigImage == null) {
        break missingId;
      }

      id = R.id.ivTitleImage;
      ImageView ivTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImage == null) {
        break missingId;
      }

      id = R.id.tb_image_menu;
      // Unlike the other app bar bindings, the Toolbar here is a child found by lookup, not the
      // root, so a root of any View type is accepted.
      androidx.appcompat.widget.Toolbar tbImageMenu = ViewBindings.findChildViewById(rootView, id);
      if (tbImageMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageView toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_sub_menu;
      ImageView toolbarSubMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_sub_menu2;
      ImageView toolbarSubMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubMenu2 == null) {
        break missingId;
      }

      id = R.id.toolbar_text_menu;
      TextView toolbarTextMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_news_title;
      ImageView toolbarNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarMenuBadge;
      TextView tvToolbarMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarMenuBadge == null) {
        break missingId;
      }

      id = R.id.tvToolbarSubMenu2Badge;
      TextView tvToolbarSubMenu2Badge = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSubMenu2Badge == null) {
        break missingId;
      }

      id = R.id.tvToolbarSubMenuBadge;
      TextView tvToolbarSubMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSubMenuBadge == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so no ClassCastException can arise, whatever
      // type the root is.
      return new LayoutAppbarImageMenuViewBindingBinding(rootView, ivTitleBigImage, ivTitleImage,
          tbImageMenu, toolbarBack, toolbarMenu, toolbarSubMenu, toolbarSubMenu2, toolbarTextMenu,
          toolbarNewsTitle, toolbarTitle, tvToolbarMenuBadge, tvToolbarSubMenu2Badge, tvToolbarSubMenuBadge);
    }
    // id names the view that broke out; e.g. if only the three badge views are absent, the message
    // names R.id.tvToolbarMenuBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
