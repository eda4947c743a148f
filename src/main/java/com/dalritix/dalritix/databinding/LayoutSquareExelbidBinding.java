/*
 * Binds the layout_square_exelbid layout, whose root is the app's ClickInterceptorLayout holding
 * two images and four text views. The inflate overloads produce the tree, and bind attaches typed
 * references in order, failing on the first absent child with its resource name. The root is
 * exposed twice, through getRoot and as clParent, so both refer to one ClickInterceptorLayout.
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
import com.dalritix.dalritix.view.lockscreen.main.ClickInterceptorLayout;

public final class LayoutSquareExelbidBinding implements ViewBinding {
  @NonNull
  private final ClickInterceptorLayout rootView;

  /**
   * Same instance as rootView. It is public, while rootView is reachable only through getRoot.
   */
  @NonNull
  public final ClickInterceptorLayout clParent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private LayoutSquareExelbidBinding(@NonNull ClickInterceptorLayout rootView,
      @NonNull ClickInterceptorLayout clParent, @NonNull ImageView ivIcon,
      @NonNull ImageView ivImage, @NonNull TextView tvButton, @NonNull TextView tvDescription,
      @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.tvButton = tvButton;
    this.tvDescription = tvDescription;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ClickInterceptorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSquareExelbidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSquareExelbidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the container. addView below does the attaching when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_square_exelbid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSquareExelbidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any child lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-id message.
      ClickInterceptorLayout clParent = (ClickInterceptorLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // tvTitle is the last check, so reaching the return means all six children were found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSquareExelbidBinding((ClickInterceptorLayout) rootView, clParent, ivIcon,
          ivImage, tvButton, tvDescription, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
