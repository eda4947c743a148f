/*
 * Binds the activity_open_range layout to typed fields for two ImageViews and two LinearLayouts
 * under a LinearLayout root. inflate creates the tree and defers to bind, which looks up the four
 * IDs in order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityOpenRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final ImageView ivPublic;

  @NonNull
  public final LinearLayout liPrivateLayout;

  @NonNull
  public final LinearLayout liPublicLayout;

  private ActivityOpenRangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPrivate,
      @NonNull ImageView ivPublic, @NonNull LinearLayout liPrivateLayout,
      @NonNull LinearLayout liPublicLayout) {
    this.rootView = rootView;
    this.ivPrivate = ivPrivate;
    this.ivPublic = ivPublic;
    this.liPrivateLayout = liPrivateLayout;
    this.liPublicLayout = liPublicLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back; attaching, when asked for,
    // happens afterward and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_open_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenRangeBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's ID; for example, a missing
    // li_private_layout skips the li_public_layout lookup, and the error reports
    // li_private_layout.
    missingId: {
      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.iv_public;
      ImageView ivPublic = rootView.findViewById(id);
      if (ivPublic == null) {
        break missingId;
      }

      id = R.id.li_private_layout;
      LinearLayout liPrivateLayout = rootView.findViewById(id);
      if (liPrivateLayout == null) {
        break missingId;
      }

      id = R.id.li_public_layout;
      LinearLayout liPublicLayout = rootView.findViewById(id);
      if (liPublicLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-ID error.
      return new ActivityOpenRangeBinding((LinearLayout) rootView, ivPrivate, ivPublic,
          liPrivateLayout, liPublicLayout);
    }
    // Resolving the resource name makes the message name the view, such as
    // com.dalritix.dalritix:id/iv_public, rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
