/*
 * Holds the views of the content_notification_dark layout, whose root is a RelativeLayout, as
 * final fields. Both inflate methods build the view tree and hand its root to bind. bind looks up
 * the four children by id in field order and throws on the first one missing, so a returned
 * binding never has a null field.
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

public final class ContentNotificationDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLets;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLets;

  @NonNull
  public final TextView tvSteps;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ContentNotificationDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLets, @NonNull TextView tvFeedback, @NonNull TextView tvLets,
      @NonNull TextView tvSteps) {
    this.rootView = rootView;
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
  public static ContentNotificationDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNotificationDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params suited to it; false
    // keeps the inflater from attaching, so the addView below is the only attach.
    View root = inflater.inflate(R.layout.content_notification_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNotificationDarkBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed; if llLets
    // and tvSteps were both absent, the llLets check breaks first and only that name is reported.
    missingId: {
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

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ContentNotificationDarkBinding((RelativeLayout) rootView, llLets, tvFeedback,
          tvLets, tvSteps);
    }
    // This is the qualified name, e.g. "com.dalritix.dalritix:id/tvLets".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
