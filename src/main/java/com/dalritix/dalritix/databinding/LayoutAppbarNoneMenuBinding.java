/*
 * Wraps the layout_appbar_none_menu layout, a Toolbar root holding a back ImageView and a title
 * TextView, in typed fields. The inflate overloads create the tree and pass it to bind. bind
 * resolves the two children and throws with the first missing ID. The toolbar field is the root
 * itself, so toolbar and getRoot() are the same object.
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

public final class LayoutAppbarNoneMenuBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.Toolbar rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutAppbarNoneMenuBinding(@NonNull androidx.appcompat.widget.Toolbar rootView,
      @NonNull ImageView ivToolbarBack, @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppbarNoneMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the toolbar is inflated detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppbarNoneMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_appbar_none_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppbarNoneMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      // Taken from the root by cast because findChildViewById does not match rootView itself. If
      // the root is not a Toolbar, this throws ClassCastException after the back-button check has
      // already passed.
      androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) rootView;

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root and the toolbar arguments refer to one Toolbar instance.
      return new LayoutAppbarNoneMenuBinding((androidx.appcompat.widget.Toolbar) rootView,
          ivToolbarBack, toolbar, tvToolbarTitle);
    }
    // With the back button found but no title view, id is R.id.tv_toolbar_title and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
