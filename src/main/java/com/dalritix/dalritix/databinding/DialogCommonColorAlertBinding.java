/*
 * Wraps the dialog_common_color_alert layout, whose root is a FrameLayout, exposing an ImageView
 * and three TextViews. inflate produces the tree, and bind checks ivMainIcon, tvBody, tvLeftBtn
 * and tvRightBtn in that order. bind returns a holder when all four are present and otherwise
 * throws with the name of the first missing one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogCommonColorAlertBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, and getRoot returns that narrowed type so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMainIcon;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvRightBtn;

  private DialogCommonColorAlertBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMainIcon, @NonNull TextView tvBody, @NonNull TextView tvLeftBtn,
      @NonNull TextView tvRightBtn) {
    this.rootView = rootView;
    this.ivMainIcon = ivMainIcon;
    this.tvBody = tvBody;
    this.tvLeftBtn = tvLeftBtn;
    this.tvRightBtn = tvRightBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonColorAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonColorAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. addView below is called only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_color_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonColorAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivMainIcon;
      ImageView ivMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMainIcon == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvLeftBtn;
      TextView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tvRightBtn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups pass. A layout whose root is
      // another type would throw ClassCastException here.
      return new DialogCommonColorAlertBinding((FrameLayout) rootView, ivMainIcon, tvBody,
          tvLeftBtn, tvRightBtn);
    }
    // Example: if only tvRightBtn is absent, the first three lookups pass, id is R.id.tvRightBtn,
    // and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
