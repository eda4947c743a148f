/*
 * Gives typed access to the views of the layout_shopping_live_watch_real_time layout: it holds the
 * ConstraintLayout root together with the tvWatchRealTime text view and the viewDotWatchRealTime
 * view. Both inflate overloads build the view tree and pass it to bind, and bind is the only way
 * to create an instance because the constructor is private. If a required child is missing, bind
 * throws a NullPointerException that names the missing view's resource.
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

public final class LayoutShoppingLiveWatchRealTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvWatchRealTime;

  @NonNull
  public final View viewDotWatchRealTime;

  private LayoutShoppingLiveWatchRealTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvWatchRealTime, @NonNull View viewDotWatchRealTime) {
    this.rootView = rootView;
    this.tvWatchRealTime = tvWatchRealTime;
    this.viewDotWatchRealTime = viewDotWatchRealTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveWatchRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes take effect only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveWatchRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to
    // parent without attaching the view; the view is attached only on the next line, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_watch_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveWatchRealTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when the block breaks it still holds the id of the
    // first view not found under rootView; the line after the block turns that id into the
    // resource name used in the message.
    missingId: {
      id = R.id.tv_watch_real_time;
      TextView tvWatchRealTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchRealTime == null) {
        break missingId;
      }

      id = R.id.view_dot_watch_real_time;
      View viewDotWatchRealTime = ViewBindings.findChildViewById(rootView, id);
      if (viewDotWatchRealTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new LayoutShoppingLiveWatchRealTimeBinding((ConstraintLayout) rootView, tvWatchRealTime,
          viewDotWatchRealTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
