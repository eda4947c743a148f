/*
 * Wraps the five-minute game list-item layout, whose only exposed child is a banner image inside a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds the banner by id and throws a NullPointerException naming that id if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemHomeFiveminGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFiveMinBanner;

  private ListitemHomeFiveminGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFiveMinBanner) {
    this.rootView = rootView;
    this.ivFiveMinBanner = ivFiveMinBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHomeFiveminGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeFiveminGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item's own root rather than parent, with parent used
    // only for layout params; the optional attach follows.
    View root = inflater.inflate(R.layout.listitem_home_fivemin_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeFiveminGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With a single lookup, any break here means the banner is missing, so the message below
      // always names ivFiveMinBanner.
      id = R.id.ivFiveMinBanner;
      ImageView ivFiveMinBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivFiveMinBanner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type fails this cast with ClassCastException
      // after the banner is found.
      return new ListitemHomeFiveminGameBinding((ConstraintLayout) rootView, ivFiveMinBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
