/*
 * Binds the content_notification layout, a RelativeLayout root holding a LinearLayout and three
 * TextViews whose ids are camel-cased. Both inflate overloads end in bind. It looks up the four
 * children in a fixed order and returns a binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first id that was not found. getRoot returns the root view typed
 * as RelativeLayout.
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

public final class ContentNotificationBinding implements ViewBinding {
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

  private ContentNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLets, @NonNull TextView tvFeedback, @NonNull TextView tvLets,
      @NonNull TextView tvSteps) {
    // The root is stored as given by bind, already cast to RelativeLayout there.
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
  public static ContentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params but leaves the view
    // detached. The next step attaches it only on request, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.content_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // These ids are camel-cased, so the generated R.id names match the view ids exactly, for
      // example R.id.llLets.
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

      // Every child was found. A root that is not a RelativeLayout fails this cast with
      // ClassCastException rather than the missing-view message.
      return new ContentNotificationBinding((RelativeLayout) rootView, llLets, tvFeedback, tvLets,
          tvSteps);
    }
    // id is the lookup that broke the block. For example, with only tvSteps absent the three
    // earlier lookups pass and the message names tvSteps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
