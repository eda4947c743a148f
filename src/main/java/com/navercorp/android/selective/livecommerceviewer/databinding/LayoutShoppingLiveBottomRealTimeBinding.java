/*
 * Binds the bottom real-time layout, a ConstraintLayout holding a text view and a plain View, to
 * typed fields. inflate builds the tree from its resource and calls bind, which looks up both
 * children by id and throws a NullPointerException naming the first one missing.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * The private constructor leaves inflate and bind as the only sources of instances, so both fields
 * are always set.
 */
public final class LayoutShoppingLiveBottomRealTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBottomRealTime;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewDotBottomRealTime;

  private LayoutShoppingLiveBottomRealTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBottomRealTime, @NonNull View viewDotBottomRealTime) {
    this.rootView = rootView;
    this.tvBottomRealTime = tvBottomRealTime;
    this.viewDotBottomRealTime = viewDotBottomRealTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveBottomRealTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since the root is added to it with addView
   * after inflation.
   */
  @NonNull
  public static LayoutShoppingLiveBottomRealTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and false keeps the inflater from attaching
    // it, so the root is added at most once.
    View root = inflater.inflate(R.layout.layout_shopping_live_bottom_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveBottomRealTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If tv_bottom_real_time is missing, id still holds that id at the break and
    // view_dot_bottom_real_time is never looked up.
    missingId: {
      id = R.id.tv_bottom_real_time;
      TextView tvBottomRealTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRealTime == null) {
        break missingId;
      }

      id = R.id.view_dot_bottom_real_time;
      View viewDotBottomRealTime = ViewBindings.findChildViewById(rootView, id);
      if (viewDotBottomRealTime == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new LayoutShoppingLiveBottomRealTimeBinding((ConstraintLayout) rootView,
          tvBottomRealTime, viewDotBottomRealTime);
    }
    // getResourceName gives the full package:id/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
