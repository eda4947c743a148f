/*
 * Binds the layout_live_broadcast_tooltip layout, a ConstraintLayout root holding one tooltip text
 * view. The no-parent inflate forwards to the three-argument inflate, which inflates the layout,
 * optionally attaches it and calls bind. bind finds the text view by id, or throws with the id's
 * resource name if the view is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutLiveBroadcastTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLiveBroadcastTooltip;

  private LayoutLiveBroadcastTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLiveBroadcastTooltip) {
    this.rootView = rootView;
    this.tvLiveBroadcastTooltip = tvLiveBroadcastTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveBroadcastTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveBroadcastTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only supplies layout parameters. addView
    // below attaches it and throws NullPointerException if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.layout_live_broadcast_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveBroadcastTooltipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // As the only lookup, this id is the only one a missing-view exception can report.
      id = R.id.tv_live_broadcast_tooltip;
      TextView tvLiveBroadcastTooltip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastTooltip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new LayoutLiveBroadcastTooltipBinding((ConstraintLayout) rootView,
          tvLiveBroadcastTooltip);
    }
    // Runs only after the text view lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
