/*
 * Holds the views of the content_notification_dark_expanded layout, rooted at a RelativeLayout:
 * the four children of the dark binding plus llContents. Both inflate methods build the tree and
 * pass its root to bind. bind checks the five children by id in field order and throws on the
 * first one absent, so every field of a returned binding is set.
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

public final class ContentNotificationDarkExpandedBinding implements ViewBinding {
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
   * Private: only bind calls it, after all five lookups have returned views.
   */
  private ContentNotificationDarkExpandedBinding(@NonNull RelativeLayout rootView,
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
  public static ContentNotificationDarkExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater applies none of the root's XML layout params and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNotificationDarkExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; false stops the inflater from attaching, so
    // attaching happens at most once, below.
    View root = inflater.inflate(R.layout.content_notification_dark_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNotificationDarkExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and a break leaves id at the first failure: with tvLets and
    // tvSteps both absent, the tvLets name is reported.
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

      // The cast throws ClassCastException when the root handed to bind is not a RelativeLayout.
      return new ContentNotificationDarkExpandedBinding((RelativeLayout) rootView, llContents,
          llLets, tvFeedback, tvLets, tvSteps);
    }
    // Reached only by a break; it turns the int id into a name such as
    // "com.dalritix.dalritix:id/llContents".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null field, so callers never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
