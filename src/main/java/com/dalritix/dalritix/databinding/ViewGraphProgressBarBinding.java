/*
 * Binds the view_graph_progress_bar layout, whose root is a ConstraintLayout, to fields for its
 * track layout, label, dim and indicator views and three vTrack views. The inflate overloads
 * inflate the layout and pass its root to bind. bind casts the root, then looks up the seven
 * children by ID in order and throws at the first one that is absent. clParent and getRoot refer
 * to the same root object.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ViewGraphProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, the same object as rootView, so changes through either field reach one
   * view.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final LinearLayout llTrack;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View vDim;

  @NonNull
  public final View vIndicator;

  @NonNull
  public final View vTrackAverage;

  @NonNull
  public final View vTrackHigh;

  @NonNull
  public final View vTrackLow;

  private ViewGraphProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull LinearLayout llTrack, @NonNull TextView tvLabel,
      @NonNull View vDim, @NonNull View vIndicator, @NonNull View vTrackAverage,
      @NonNull View vTrackHigh, @NonNull View vTrackLow) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.llTrack = llTrack;
    this.tvLabel = tvLabel;
    this.vDim = vDim;
    this.vIndicator = vIndicator;
    this.vTrackAverage = vTrackAverage;
    this.vTrackHigh = vTrackHigh;
    this.vTrackLow = vTrackLow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGraphProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGraphProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the layout's root, then adds it by hand when asked;
    // parent must be non-null in that case or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_graph_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGraphProgressBarBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing-ID check.
    ConstraintLayout clParent = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup leaves the block with id set to the ID being sought, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.llTrack;
      LinearLayout llTrack = ViewBindings.findChildViewById(rootView, id);
      if (llTrack == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.vDim;
      View vDim = ViewBindings.findChildViewById(rootView, id);
      if (vDim == null) {
        break missingId;
      }

      id = R.id.vIndicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.vTrackAverage;
      View vTrackAverage = ViewBindings.findChildViewById(rootView, id);
      if (vTrackAverage == null) {
        break missingId;
      }

      id = R.id.vTrackHigh;
      View vTrackHigh = ViewBindings.findChildViewById(rootView, id);
      if (vTrackHigh == null) {
        break missingId;
      }

      id = R.id.vTrackLow;
      View vTrackLow = ViewBindings.findChildViewById(rootView, id);
      if (vTrackLow == null) {
        break missingId;
      }

      // Both of the first two arguments are the same root view.
      return new ViewGraphProgressBarBinding((ConstraintLayout) rootView, clParent, llTrack,
          tvLabel, vDim, vIndicator, vTrackAverage, vTrackHigh, vTrackLow);
    }
    // For example, if vIndicator is missing, id holds R.id.vIndicator and the message gives its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
