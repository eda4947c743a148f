/*
 * Holds the views of the content_notification_expanded layout, under a RelativeLayout root:
 * llContents, llLets, tvFeedback, tvLets and tvSteps, the same set as the dark expanded binding.
 * Both inflate methods build the tree and give its root to bind. bind looks the five children up
 * by id in field order and throws on the first missing one, so every field of a returned binding
 * is set.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ContentNotificationExpandedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContents;

  @NonNull
  public final LinearLayout llLets;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLets;

  @NonNull
  public final TextView tvSteps;

  /**
   * Private; only bind calls it, once all five lookups have succeeded.
   */
  private ContentNotificationExpandedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContents, @NonNull LinearLayout llLets, @NonNull TextView tvFeedback,
      @NonNull TextView tvLets, @NonNull TextView tvSteps) {
    this.rootView = rootView;
    this.llContents = llContents;
    this.llLets = llLets;
    this.tvFeedback = tvFeedback;
    this.tvLets = tvLets;
    this.tvSteps = tvSteps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNotificationExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNotificationExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; false keeps the inflater from
    // attaching, so attaching happens once, below.
    View root = inflater.inflate(R.layout.content_notification_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNotificationExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break leaves id at the first failure; with llLets and
    // tvSteps both missing, only llLets is reported.
    missingId: {
      id = R.id.llContents;
      LinearLayout llContents = ViewBindings.findChildViewById(rootView, id);
      if (llContents == null) {
        break missingId;
      }

      id = R.id.llLets;
      LinearLayout llLets = ViewBindings.findChildViewById(rootView, id);
      if (llLets == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvLets;
      TextView tvLets = ViewBindings.findChildViewById(rootView, id);
      if (tvLets == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ContentNotificationExpandedBinding((RelativeLayout) rootView, llContents, llLets,
          tvFeedback, tvLets, tvSteps);
    }
    // Turns the int id into a name such as "com.dalritix.dalritix:id/tvFeedback".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never get a binding with a view absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
